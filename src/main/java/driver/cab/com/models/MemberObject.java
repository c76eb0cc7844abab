/*
 * Read-only member record with contact numbers, client id, display name, dob, email, gender,
 * weight and record id, all kept as strings. With no setters, its fields come only from
 * reflection-based parsing, so dob and weight stay unconverted text.
 */
package driver.cab.com.models;

public class MemberObject {
    private String cellPhone;
    private String clientId;
    private String contactNumber;
    private String displayName;
    private String dob;
    private String email;
    private String gender;
    private String weight;
    private String _id;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getClientId() {
        return clientId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getWeight() {
        return weight;
    }

    public String get_id() {
        return _id;
    }
}
