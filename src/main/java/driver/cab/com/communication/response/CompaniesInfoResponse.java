/*
 * Gson model with no success or message field, so an empty answer leaves companySelections null
 * and show false.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.CompanyInfo;

import java.util.List;

/**
 * Answer of the company selection list: whether to ask for a company first, and the choices.
 */
public class CompaniesInfoResponse {
    private List<CompanyInfo> companySelections;
    private boolean show;

    public List<CompanyInfo> getCompanySelections() {
        return companySelections;
    }

    public boolean isShow() {
        return show;
    }
}
