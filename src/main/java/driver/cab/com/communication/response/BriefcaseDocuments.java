/*
 * Gson model of a driver's briefcase, returned by both the read and the upload calls for driver
 * documents. Each document is a pair: the document string and its expiry string, both kept exactly
 * as the server sends them and never parsed here. A document not yet uploaded leaves both fields
 * of its pair null.
 */
package driver.cab.com.communication.response;

public class BriefcaseDocuments {
    /**
     * County hack license and its expiry; every pair below follows the same name plus Expiry
     * pattern.
     */
    private String countyHackLicenseImage;
    private String countyHackLicenseImageExpiry;
    /**
     * CPR certificate pair.
     */
    private String cprCertificate;
    private String cprCertificateExpiry;
    /**
     * Defensive driver certificate pair.
     */
    private String defensiveDriverCertificate;
    private String defensiveDriverCertificateExpiry;
    /**
     * First aid certificate pair.
     */
    private String firstAidCertificate;
    private String firstAidCertificateExpiry;
    /**
     * Fraud, waste and abuse certificate pair.
     */
    private String fraudWasteAbuseCertificate;
    private String fraudWasteAbuseCertificateExpiry;
    /**
     * HIPAA certificate pair.
     */
    private String hipaaCertificate;
    private String hipaaCertificateExpiry;
    /**
     * PAT pass certificate pair.
     */
    private String patPassCertificate;
    private String patPassCertificateExpiry;
    /**
     * Physical or medical exam certificate pair.
     */
    private String physicalOrMedicalExamCertificate;
    private String physicalOrMedicalExamCertificateExpiry;

    public String getCountyHackLicenseImage() {
        return countyHackLicenseImage;
    }

    public String getCountyHackLicenseImageExpiry() {
        return countyHackLicenseImageExpiry;
    }

    public String getCprCertificate() {
        return cprCertificate;
    }

    public String getCprCertificateExpiry() {
        return cprCertificateExpiry;
    }

    public String getDefensiveDriverCertificate() {
        return defensiveDriverCertificate;
    }

    public String getDefensiveDriverCertificateExpiry() {
        return defensiveDriverCertificateExpiry;
    }

    public String getFirstAidCertificate() {
        return firstAidCertificate;
    }

    public String getFirstAidCertificateExpiry() {
        return firstAidCertificateExpiry;
    }

    public String getFraudWasteAbuseCertificate() {
        return fraudWasteAbuseCertificate;
    }

    public String getFraudWasteAbuseCertificateExpiry() {
        return fraudWasteAbuseCertificateExpiry;
    }

    public String getHipaaCertificate() {
        return hipaaCertificate;
    }

    public String getHipaaCertificateExpiry() {
        return hipaaCertificateExpiry;
    }

    public String getPatPassCertificate() {
        return patPassCertificate;
    }

    public String getPatPassCertificateExpiry() {
        return patPassCertificateExpiry;
    }

    public String getPhysicalOrMedicalExamCertificate() {
        return physicalOrMedicalExamCertificate;
    }

    public String getPhysicalOrMedicalExamCertificateExpiry() {
        return physicalOrMedicalExamCertificateExpiry;
    }
}
