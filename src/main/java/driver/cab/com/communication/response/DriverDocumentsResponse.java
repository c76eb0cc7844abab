/*
 * Holds one driver's set of compliance documents, each as a DriverDocument, along with an
 * identifier, an untyped company value and two timestamp strings. Each document getter works the
 * same way. If the field is null, it first stores a new empty DriverDocument in it. It then stamps
 * that object with a localized title from the application's string resources and a fixed key
 * spelled like the field, and returns it. Document getters therefore never return null, and they
 * change the object they hand back, so repeated calls return the same instance with the same
 * labels. The getters need MyApplication.getApplication() to be usable, so they must run only
 * after the application object exists; setters only store what they are given.
 */
package driver.cab.com.communication.response;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.models.DriverDocument;

/**
 * There is no explicit constructor, so a new instance starts with every field null until a setter
 * runs or a document getter fills its own field.
 */
public class DriverDocumentsResponse {

    /**
     * Record identifier, stored and returned unchanged with no default, so get_id can return null.
     */
    private String _id;
    /**
     * Each DriverDocument field from here down stays null until its setter or its getter assigns
     * it. Once the getter has created an instance, that instance stays in the field, and later
     * calls reuse it.
     */
    private DriverDocument license;
    private DriverDocument vehicleRecord;
    private DriverDocument standardCheck;
    private DriverDocument vehicleInspection;
    private DriverDocument drivingRecord;
    private DriverDocument criminalCheck;
    private DriverDocument offenderCheck;
    private DriverDocument criminalRecord;
    private DriverDocument liveScan;
    private DriverDocument liveScanDOJ;
    private DriverDocument policeClearance;
    private DriverDocument fingerPrint;
    private DriverDocument drugTest;
    private DriverDocument drugVerification;
    private DriverDocument alcoholScreening;
    private DriverDocument alcoholVerification;
    private DriverDocument tbTest;
    private DriverDocument fluVaccine;
    private DriverDocument covidVaccine;
    private DriverDocument fluVaccineDeclined;
    private DriverDocument covidVaccineDeclined;
    private DriverDocument dotPhysicalExam;
    private DriverDocument accidentTraining;
    private DriverDocument handsFree;
    private DriverDocument emergencyTraining;
    private DriverDocument harrassmentTraining;
    private DriverDocument elderAbuse;
    private DriverDocument smokeFree;
    private DriverDocument attestation;
    private DriverDocument hippaTraining;
    private DriverDocument defensiveDriving;
    private DriverDocument pathogenTraining;
    private DriverDocument assisstanceTraining;
    private DriverDocument wheelchairTraining;
    private DriverDocument gurneyTraining;
    private DriverDocument complianceTraining;
    private DriverDocument cprStartDate;
    private DriverDocument cprExpiryDate;
    private DriverDocument roadTraining;
    private DriverDocument competencyAssessment;
    private DriverDocument oigScreening;
    private DriverDocument samScreening;
    private DriverDocument completionCertificate;
    private DriverDocument complianceAcknowledge;
    /**
     * Typed as Object, so nothing about its structure is fixed here. Whatever setCompany stores
     * comes back unchanged, and callers must check its runtime type before using it.
     */
    private Object company;
    /**
     * Both timestamps are kept as raw strings; nothing in this class parses, validates or compares
     * them.
     */
    private String createdAt;
    private String updatedAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Trace on a fresh object: license is null, so a new DriverDocument is stored, then given its
     * title and the "license" key, and that same instance is returned. A second call skips
     * creation and writes the same two values onto the existing instance again.
     */
    public DriverDocument getLicense() {
        // Without this check, setTitle would throw a NullPointerException whenever the license was
        // never set or was set to null.
        if(license == null){
            license = new DriverDocument();
        }
        // The title is looked up again on every call rather than cached, so it follows the
        // application's current resources. It also means this getter fails if
        // MyApplication.getApplication() does not return a live application.
        license.setTitle(MyApplication.getApplication().getString(R.string.license));
        // The key is a literal that matches the field name. Renaming the field does not change it,
        // so the two must be edited together to stay matched.
        license.setParamName("license");
        return license;
    }

    /**
     * Stores the argument as given, null included. After storing null, the next getLicense call
     * creates a fresh empty document in its place.
     */
    public void setLicense(DriverDocument license) {
        this.license = license;
    }

    /**
     * Same lazy create-and-label steps as getLicense, using the vehicle_record title and the
     * "vehicleRecord" key.
     */
    public DriverDocument getVehicleRecord() {
        if(vehicleRecord == null){
            vehicleRecord = new DriverDocument();
        }
        vehicleRecord.setTitle(MyApplication.getApplication().getString(R.string.vehicle_record));
        vehicleRecord.setParamName("vehicleRecord");
        return vehicleRecord;
    }

    /**
     * A document passed in keeps whatever title and key it arrived with until getVehicleRecord
     * overwrites them.
     */
    public void setVehicleRecord(DriverDocument vehicleRecord) {
        this.vehicleRecord = vehicleRecord;
    }

    /**
     * Returns the standard check document, created empty if absent, labeled with the
     * standard_check title and the "standardCheck" key.
     */
    public DriverDocument getStandardCheck() {
        if(standardCheck == null){
            standardCheck = new DriverDocument();
        }
        standardCheck.setTitle(MyApplication.getApplication().getString(R.string.standard_check));
        standardCheck.setParamName("standardCheck");
        return standardCheck;
    }

    public void setStandardCheck(DriverDocument standardCheck) {
        this.standardCheck = standardCheck;
    }

    /**
     * Same pattern for the vehicle inspection document: the null field is filled once, then the
     * title and key are rewritten on each call.
     */
    public DriverDocument getVehicleInspection() {
        if(vehicleInspection == null){
            vehicleInspection = new DriverDocument();
        }
        vehicleInspection.setTitle(MyApplication.getApplication().getString(R.string.vehicle_inspection));
        vehicleInspection.setParamName("vehicleInspection");
        return vehicleInspection;
    }

    public void setVehicleInspection(DriverDocument vehicleInspection) {
        this.vehicleInspection = vehicleInspection;
    }

    /**
     * Returns the driving record document; an unset field yields an empty document that still
     * carries a title and the "drivingRecord" key.
     */
    public DriverDocument getDrivingRecord() {
        if(drivingRecord == null){
            drivingRecord = new DriverDocument();
        }
        drivingRecord.setTitle(MyApplication.getApplication().getString(R.string.driving_record));
        drivingRecord.setParamName("drivingRecord");
        return drivingRecord;
    }

    public void setDrivingRecord(DriverDocument drivingRecord) {
        this.drivingRecord = drivingRecord;
    }

    /**
     * Criminal check follows the same steps. Its key "criminalCheck" is distinct from the
     * "criminalRecord" key used below, so the two documents never share an instance.
     */
    public DriverDocument getCriminalCheck() {
        if(criminalCheck == null){
            criminalCheck = new DriverDocument();
        }
        criminalCheck.setTitle(MyApplication.getApplication().getString(R.string.criminal_check));
        criminalCheck.setParamName("criminalCheck");
        return criminalCheck;
    }

    public void setCriminalCheck(DriverDocument criminalCheck) {
        this.criminalCheck = criminalCheck;
    }

    /**
     * Lazily creates and labels the offender check document with the offender_check title.
     */
    public DriverDocument getOffenderCheck() {
        if(offenderCheck == null){
            offenderCheck = new DriverDocument();
        }
        offenderCheck.setTitle(MyApplication.getApplication().getString(R.string.offender_check));
        offenderCheck.setParamName("offenderCheck");
        return offenderCheck;
    }

    public void setOffenderCheck(DriverDocument offenderCheck) {
        this.offenderCheck = offenderCheck;
    }

    /**
     * Criminal record document, created on first access when unset and labeled with the
     * "criminalRecord" key.
     */
    public DriverDocument getCriminalRecord() {
        if(criminalRecord == null){
            criminalRecord = new DriverDocument();
        }
        criminalRecord.setTitle(MyApplication.getApplication().getString(R.string.criminal_record));
        criminalRecord.setParamName("criminalRecord");
        return criminalRecord;
    }

    public void setCriminalRecord(DriverDocument criminalRecord) {
        this.criminalRecord = criminalRecord;
    }

    /**
     * Live scan document. It is a separate field and instance from liveScanDOJ, so filling one
     * leaves the other untouched.
     */
    public DriverDocument getLiveScan() {
        if(liveScan == null){
            liveScan = new DriverDocument();
        }
        liveScan.setTitle(MyApplication.getApplication().getString(R.string.live_scan));
        liveScan.setParamName("liveScan");
        return liveScan;
    }

    public void setLiveScan(DriverDocument liveScan) {
        this.liveScan = liveScan;
    }

    /**
     * The key keeps the capitalized DOJ suffix exactly as the field is spelled, while the title
     * resource is named live_scan_doj.
     */
    public DriverDocument getLiveScanDOJ() {
        if(liveScanDOJ == null){
            liveScanDOJ = new DriverDocument();
        }
        liveScanDOJ.setTitle(MyApplication.getApplication().getString(R.string.live_scan_doj));
        liveScanDOJ.setParamName("liveScanDOJ");
        return liveScanDOJ;
    }

    public void setLiveScanDOJ(DriverDocument liveScanDOJ) {
        this.liveScanDOJ = liveScanDOJ;
    }

    /**
     * Police clearance document, created empty if absent and labeled on every call.
     */
    public DriverDocument getPoliceClearance() {
        if(policeClearance == null){
            policeClearance = new DriverDocument();
        }
        policeClearance.setTitle(MyApplication.getApplication().getString(R.string.police_clearance));
        policeClearance.setParamName("policeClearance");
        return policeClearance;
    }

    public void setPoliceClearance(DriverDocument policeClearance) {
        this.policeClearance = policeClearance;
    }

    /**
     * Fingerprint document, labeled with the finger_print title and the "fingerPrint" key.
     */
    public DriverDocument getFingerPrint() {
        if(fingerPrint == null){
            fingerPrint = new DriverDocument();
        }
        fingerPrint.setTitle(MyApplication.getApplication().getString(R.string.finger_print));
        fingerPrint.setParamName("fingerPrint");
        return fingerPrint;
    }

    public void setFingerPrint(DriverDocument fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    /**
     * Drug test document. It has its own instance, apart from drugVerification, even when both are
     * absent.
     */
    public DriverDocument getDrugTest() {
        if(drugTest == null){
            drugTest = new DriverDocument();
        }
        drugTest.setTitle(MyApplication.getApplication().getString(R.string.drug_test));
        drugTest.setParamName("drugTest");
        return drugTest;
    }

    public void setDrugTest(DriverDocument drugTest) {
        this.drugTest = drugTest;
    }

    /**
     * Drug verification document, lazily created and labeled with the drug_verification title.
     */
    public DriverDocument getDrugVerification() {
        if(drugVerification == null){
            drugVerification = new DriverDocument();
        }
        drugVerification.setTitle(MyApplication.getApplication().getString(R.string.drug_verification));
        drugVerification.setParamName("drugVerification");
        return drugVerification;
    }

    public void setDrugVerification(DriverDocument drugVerification) {
        this.drugVerification = drugVerification;
    }

    /**
     * Alcohol screening document, created on first access if unset.
     */
    public DriverDocument getAlcoholScreening() {
        if(alcoholScreening == null){
            alcoholScreening = new DriverDocument();
        }
        alcoholScreening.setTitle(MyApplication.getApplication().getString(R.string.alcohol_screening));
        alcoholScreening.setParamName("alcoholScreening");
        return alcoholScreening;
    }

    public void setAlcoholScreening(DriverDocument alcoholScreening) {
        this.alcoholScreening = alcoholScreening;
    }

    /**
     * Alcohol verification document, labeled with the "alcoholVerification" key on every call.
     */
    public DriverDocument getAlcoholVerification() {
        if(alcoholVerification == null){
            alcoholVerification = new DriverDocument();
        }
        alcoholVerification.setTitle(MyApplication.getApplication().getString(R.string.alcohol_verification));
        alcoholVerification.setParamName("alcoholVerification");
        return alcoholVerification;
    }

    public void setAlcoholVerification(DriverDocument alcoholVerification) {
        this.alcoholVerification = alcoholVerification;
    }

    /**
     * TB test document, following the same null-fill, label and return steps.
     */
    public DriverDocument getTbTest() {
        if(tbTest == null){
            tbTest = new DriverDocument();
        }
        tbTest.setTitle(MyApplication.getApplication().getString(R.string.tb_test));
        tbTest.setParamName("tbTest");
        return tbTest;
    }

    public void setTbTest(DriverDocument tbTest) {
        this.tbTest = tbTest;
    }

    /**
     * Flu vaccine document. Each vaccine field and its declined counterpart get separate
     * instances, so filling one never fills the other.
     */
    public DriverDocument getFluVaccine() {
        if(fluVaccine == null){
            fluVaccine = new DriverDocument();
        }
        fluVaccine.setTitle(MyApplication.getApplication().getString(R.string.flu_vaccine));
        fluVaccine.setParamName("fluVaccine");
        return fluVaccine;
    }

    public void setFluVaccine(DriverDocument fluVaccine) {
        this.fluVaccine = fluVaccine;
    }

    /**
     * Declined flu vaccine document, with its own key "fluVaccineDeclined" distinct from
     * "fluVaccine".
     */
    public DriverDocument getFluVaccineDeclined() {
        if(fluVaccineDeclined == null){
            fluVaccineDeclined = new DriverDocument();
        }
        fluVaccineDeclined.setTitle(MyApplication.getApplication().getString(R.string.flu_vaccine_declined));
        fluVaccineDeclined.setParamName("fluVaccineDeclined");
        return fluVaccineDeclined;
    }

    public void setFluVaccineDeclined(DriverDocument fluVaccineDeclined) {
        this.fluVaccineDeclined = fluVaccineDeclined;
    }

    /**
     * COVID vaccine document, lazily created and labeled with the covid_vaccine title.
     */
    public DriverDocument getCovidVaccine() {
        if(covidVaccine == null){
            covidVaccine = new DriverDocument();
        }
        covidVaccine.setTitle(MyApplication.getApplication().getString(R.string.covid_vaccine));
        covidVaccine.setParamName("covidVaccine");
        return covidVaccine;
    }

    public void setCovidVaccine(DriverDocument covidVaccine) {
        this.covidVaccine = covidVaccine;
    }

    /**
     * Declined COVID vaccine document, separate from covidVaccine and keyed
     * "covidVaccineDeclined".
     */
    public DriverDocument getCovidVaccineDeclined() {
        if(covidVaccineDeclined == null){
            covidVaccineDeclined = new DriverDocument();
        }
        covidVaccineDeclined.setTitle(MyApplication.getApplication().getString(R.string.covid_vaccine_declined));
        covidVaccineDeclined.setParamName("covidVaccineDeclined");
        return covidVaccineDeclined;
    }

    public void setCovidVaccineDeclined(DriverDocument covidVaccineDeclined) {
        this.covidVaccineDeclined = covidVaccineDeclined;
    }

    /**
     * Physical exam document, labeled with the dot_physical_exam title and the "dotPhysicalExam"
     * key.
     */
    public DriverDocument getDotPhysicalExam() {
        if(dotPhysicalExam == null){
            dotPhysicalExam = new DriverDocument();
        }
        dotPhysicalExam.setTitle(MyApplication.getApplication().getString(R.string.dot_physical_exam));
        dotPhysicalExam.setParamName("dotPhysicalExam");
        return dotPhysicalExam;
    }

    public void setDotPhysicalExam(DriverDocument dotPhysicalExam) {
        this.dotPhysicalExam = dotPhysicalExam;
    }

    /**
     * Accident training document, created empty if the field is null.
     */
    public DriverDocument getAccidentTraining() {
        if(accidentTraining == null){
            accidentTraining = new DriverDocument();
        }
        accidentTraining.setTitle(MyApplication.getApplication().getString(R.string.accident_training));
        accidentTraining.setParamName("accidentTraining");
        return accidentTraining;
    }

    public void setAccidentTraining(DriverDocument accidentTraining) {
        this.accidentTraining = accidentTraining;
    }

    /**
     * Hands-free document; an unset value becomes an empty labeled document rather than null.
     */
    public DriverDocument getHandsFree() {
        if(handsFree == null){
            handsFree = new DriverDocument();
        }
        handsFree.setTitle(MyApplication.getApplication().getString(R.string.hands_free));
        handsFree.setParamName("handsFree");
        return handsFree;
    }

    public void setHandsFree(DriverDocument handsFree) {
        this.handsFree = handsFree;
    }

    /**
     * Emergency training document, labeled each time it is read.
     */
    public DriverDocument getEmergencyTraining() {
        if(emergencyTraining == null){
            emergencyTraining = new DriverDocument();
        }
        emergencyTraining.setTitle(MyApplication.getApplication().getString(R.string.emergency_training));
        emergencyTraining.setParamName("emergencyTraining");
        return emergencyTraining;
    }

    public void setEmergencyTraining(DriverDocument emergencyTraining) {
        this.emergencyTraining = emergencyTraining;
    }

    /**
     * The title comes from R.string.harassment_training, while the key keeps the field's spelling
     * "harrassmentTraining". The two names differ, so a search for one spelling will not find the
     * other.
     */
    public DriverDocument getHarrassmentTraining() {
        if(harrassmentTraining == null){
            harrassmentTraining = new DriverDocument();
        }
        harrassmentTraining.setTitle(MyApplication.getApplication().getString(R.string.harassment_training));
        harrassmentTraining.setParamName("harrassmentTraining");
        return harrassmentTraining;
    }

    public void setHarrassmentTraining(DriverDocument harrassmentTraining) {
        this.harrassmentTraining = harrassmentTraining;
    }

    /**
     * Elder abuse document, lazily created and labeled with the elder_abuse title.
     */
    public DriverDocument getElderAbuse() {
        if(elderAbuse == null){
            elderAbuse = new DriverDocument();
        }
        elderAbuse.setTitle(MyApplication.getApplication().getString(R.string.elder_abuse));
        elderAbuse.setParamName("elderAbuse");
        return elderAbuse;
    }

    public void setElderAbuse(DriverDocument elderAbuse) {
        this.elderAbuse = elderAbuse;
    }

    /**
     * Smoke-free document, labeled with the "smokeFree" key.
     */
    public DriverDocument getSmokeFree() {
        if(smokeFree == null){
            smokeFree = new DriverDocument();
        }
        smokeFree.setTitle(MyApplication.getApplication().getString(R.string.smoke_free));
        smokeFree.setParamName("smokeFree");
        return smokeFree;
    }

    public void setSmokeFree(DriverDocument smokeFree) {
        this.smokeFree = smokeFree;
    }

    /**
     * Attestation document, following the same create-if-null then label steps.
     */
    public DriverDocument getAttestation() {
        if(attestation == null){
            attestation = new DriverDocument();
        }
        attestation.setTitle(MyApplication.getApplication().getString(R.string.attestation));
        attestation.setParamName("attestation");
        return attestation;
    }

    public void setAttestation(DriverDocument attestation) {
        this.attestation = attestation;
    }

    /**
     * HIPPA training document; the title resource and the key both use the hippa spelling.
     */
    public DriverDocument getHippaTraining() {
        if(hippaTraining == null){
            hippaTraining = new DriverDocument();
        }
        hippaTraining.setTitle(MyApplication.getApplication().getString(R.string.hippa_training));
        hippaTraining.setParamName("hippaTraining");
        return hippaTraining;
    }

    public void setHippaTraining(DriverDocument hippaTraining) {
        this.hippaTraining = hippaTraining;
    }

    /**
     * Defensive driving document, created empty when unset.
     */
    public DriverDocument getDefensiveDriving() {
        if(defensiveDriving == null){
            defensiveDriving = new DriverDocument();
        }
        defensiveDriving.setTitle(MyApplication.getApplication().getString(R.string.defensive_driving));
        defensiveDriving.setParamName("defensiveDriving");
        return defensiveDriving;
    }

    public void setDefensiveDriving(DriverDocument defensiveDriving) {
        this.defensiveDriving = defensiveDriving;
    }

    /**
     * Pathogen training document, labeled with the pathogen_training title on every call.
     */
    public DriverDocument getPathogenTraining() {
        if(pathogenTraining == null){
            pathogenTraining = new DriverDocument();
        }
        pathogenTraining.setTitle(MyApplication.getApplication().getString(R.string.pathogen_training));
        pathogenTraining.setParamName("pathogenTraining");
        return pathogenTraining;
    }

    public void setPathogenTraining(DriverDocument pathogenTraining) {
        this.pathogenTraining = pathogenTraining;
    }

    /**
     * The title comes from R.string.assistance_training, but the key keeps the field's spelling
     * "assisstanceTraining". Rename either one only with the other in view.
     */
    public DriverDocument getAssisstanceTraining() {
        if(assisstanceTraining == null){
            assisstanceTraining = new DriverDocument();
        }
        assisstanceTraining.setTitle(MyApplication.getApplication().getString(R.string.assistance_training));
        assisstanceTraining.setParamName("assisstanceTraining");
        return assisstanceTraining;
    }

    public void setAssisstanceTraining(DriverDocument assisstanceTraining) {
        this.assisstanceTraining = assisstanceTraining;
    }

    /**
     * Wheelchair training document, lazily created and keyed "wheelchairTraining".
     */
    public DriverDocument getWheelchairTraining() {
        if(wheelchairTraining == null){
            wheelchairTraining = new DriverDocument();
        }
        wheelchairTraining.setTitle(MyApplication.getApplication().getString(R.string.wheelchair_training));
        wheelchairTraining.setParamName("wheelchairTraining");
        return wheelchairTraining;
    }

    public void setWheelchairTraining(DriverDocument wheelchairTraining) {
        this.wheelchairTraining = wheelchairTraining;
    }

    /**
     * Gurney training document, labeled on each read.
     */
    public DriverDocument getGurneyTraining() {
        if(gurneyTraining == null){
            gurneyTraining = new DriverDocument();
        }
        gurneyTraining.setTitle(MyApplication.getApplication().getString(R.string.gurney_training));
        gurneyTraining.setParamName("gurneyTraining");
        return gurneyTraining;
    }

    public void setGurneyTraining(DriverDocument gurneyTraining) {
        this.gurneyTraining = gurneyTraining;
    }

    /**
     * Compliance training document. It is distinct from complianceAcknowledge, and each has its
     * own key.
     */
    public DriverDocument getComplianceTraining() {
        if(complianceTraining == null){
            complianceTraining = new DriverDocument();
        }
        complianceTraining.setTitle(MyApplication.getApplication().getString(R.string.compliance_training));
        complianceTraining.setParamName("complianceTraining");
        return complianceTraining;
    }

    public void setComplianceTraining(DriverDocument complianceTraining) {
        this.complianceTraining = complianceTraining;
    }

    /**
     * Held as a full DriverDocument, not a date value, and labeled like every other document here.
     */
    public DriverDocument getCprStartDate() {
        if(cprStartDate == null){
            cprStartDate = new DriverDocument();
        }
        cprStartDate.setTitle(MyApplication.getApplication().getString(R.string.cpr_start_date));
        cprStartDate.setParamName("cprStartDate");
        return cprStartDate;
    }

    public void setCprStartDate(DriverDocument cprStartDate) {
        this.cprStartDate = cprStartDate;
    }

    /**
     * Also a full DriverDocument, with the cpr_expiry_date title and the "cprExpiryDate" key; it
     * is independent of cprStartDate.
     */
    public DriverDocument getCprExpiryDate() {
        if(cprExpiryDate == null){
            cprExpiryDate = new DriverDocument();
        }
        cprExpiryDate.setTitle(MyApplication.getApplication().getString(R.string.cpr_expiry_date));
        cprExpiryDate.setParamName("cprExpiryDate");
        return cprExpiryDate;
    }

    public void setCprExpiryDate(DriverDocument cprExpiryDate) {
        this.cprExpiryDate = cprExpiryDate;
    }

    /**
     * Road training document, created empty if the field is null.
     */
    public DriverDocument getRoadTraining() {
        if(roadTraining == null){
            roadTraining = new DriverDocument();
        }
        roadTraining.setTitle(MyApplication.getApplication().getString(R.string.road_training));
        roadTraining.setParamName("roadTraining");
        return roadTraining;
    }

    public void setRoadTraining(DriverDocument roadTraining) {
        this.roadTraining = roadTraining;
    }

    /**
     * Competency assessment document, labeled with the "competencyAssessment" key.
     */
    public DriverDocument getCompetencyAssessment() {
        if(competencyAssessment == null){
            competencyAssessment = new DriverDocument();
        }
        competencyAssessment.setTitle(MyApplication.getApplication().getString(R.string.competency_assessment));
        competencyAssessment.setParamName("competencyAssessment");
        return competencyAssessment;
    }

    public void setCompetencyAssessment(DriverDocument competencyAssessment) {
        this.competencyAssessment = competencyAssessment;
    }

    /**
     * OIG screening document, lazily created and labeled with the oig_screening title.
     */
    public DriverDocument getOigScreening() {
        if(oigScreening == null){
            oigScreening = new DriverDocument();
        }
        oigScreening.setTitle(MyApplication.getApplication().getString(R.string.oig_screening));
        oigScreening.setParamName("oigScreening");
        return oigScreening;
    }

    public void setOigScreening(DriverDocument oigScreening) {
        this.oigScreening = oigScreening;
    }

    /**
     * SAM screening document, following the same steps as oigScreening but with its own field and
     * key.
     */
    public DriverDocument getSamScreening() {
        if(samScreening == null){
            samScreening = new DriverDocument();
        }
        samScreening.setTitle(MyApplication.getApplication().getString(R.string.sam_screening));
        samScreening.setParamName("samScreening");
        return samScreening;
    }

    public void setSamScreening(DriverDocument samScreening) {
        this.samScreening = samScreening;
    }

    /**
     * Completion certificate document, created on first access when unset.
     */
    public DriverDocument getCompletionCertificate() {
        if(completionCertificate == null){
            completionCertificate = new DriverDocument();
        }
        completionCertificate.setTitle(MyApplication.getApplication().getString(R.string.completion_certificate));
        completionCertificate.setParamName("completionCertificate");
        return completionCertificate;
    }

    public void setCompletionCertificate(DriverDocument completionCertificate) {
        this.completionCertificate = completionCertificate;
    }

    /**
     * Compliance acknowledgement document, the last one handled with the lazy create-and-label
     * pattern; the fields after it are plain pass-through values.
     */
    public DriverDocument getComplianceAcknowledge() {
        if(complianceAcknowledge == null){
            complianceAcknowledge = new DriverDocument();
        }
        complianceAcknowledge.setTitle(MyApplication.getApplication().getString(R.string.compliance_acknowledge));
        complianceAcknowledge.setParamName("complianceAcknowledge");
        return complianceAcknowledge;
    }

    /**
     * Stores the argument as given. A null stored here is replaced with an empty document on the
     * next getComplianceAcknowledge call.
     */
    public void setComplianceAcknowledge(DriverDocument complianceAcknowledge) {
        this.complianceAcknowledge = complianceAcknowledge;
    }

    /**
     * Unlike the document getters, this returns the stored value with no default, so it can be
     * null.
     */
    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    /**
     * Returns the stored string unchanged, or null if it was never set.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the stored string unchanged; nothing here checks it against createdAt.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
