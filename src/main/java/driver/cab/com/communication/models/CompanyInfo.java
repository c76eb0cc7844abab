package driver.cab.com.communication.models;

public class CompanyInfo {
    private CompanyBean company;
    private String serverURL;
    private boolean selected;

    public CompanyBean getCompany() {
        return company;
    }

    public String getServerURL() {
        return serverURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class CompanyBean {
        private String companyImageURL;
        private String companyName;

        public String getCompanyImageURL() {
            return companyImageURL;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
