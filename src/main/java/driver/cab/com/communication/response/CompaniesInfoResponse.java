package driver.cab.com.communication.response;

import driver.cab.com.communication.models.CompanyInfo;

import java.util.List;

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
