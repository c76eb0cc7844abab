/*
 * Gson model of a company existence check.
 */
package driver.cab.com.communication.response;

public class CompanyResponse {
    private boolean isExist;
    private boolean success;

    /**
     * Returns the isExist field; false also when the key is missing.
     */
    public boolean isIsExist() {
        return isExist;
    }

    public boolean isSuccess() {
        return success;
    }
}
