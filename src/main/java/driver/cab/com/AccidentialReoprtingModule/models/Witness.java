/*
 * A witness with address, name and phone as plain strings, written through the setters and read by
 * WitnessListAdapter for display.
 */
package driver.cab.com.AccidentialReoprtingModule.models;

public class Witness {
    private String address;
    private String name;
    private String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
