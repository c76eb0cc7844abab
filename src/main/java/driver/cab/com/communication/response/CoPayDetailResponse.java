/*
 * Models a trip-assignment response that Gson fills from JSON: a success flag, a message, a list
 * of trail entries and one AssignDetail describing the assigned trip. AssignDetail carries
 * addresses, coordinates, times, notes, flags and rates for the trip. It stores job and driver as
 * plain Object fields, so the same JSON key can hold either an id string or a nested object, and
 * getJob and getDriver convert them on every call. getCombineNotes joins several note fields, the
 * escort count, the confirmed and VIP flags, the logged-in user's role and the extra address
 * details into one string. Several getters replace null with a default and write it back into the
 * field.
 */
package driver.cab.com.communication.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import driver.cab.com.DynamicFareModule.models.AdditionalInfoObject;
import driver.cab.com.DynamicFareModule.models.InternalTripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.FormoutObject;
import driver.cab.com.models.TrailObject;
import driver.cab.com.utils.UserData;

import java.util.List;

/**
 * Top-level response holder; when Gson fills it, each key maps to the field of the same name.
 */
public class CoPayDetailResponse {
     private boolean success;
     private String message;
     private AssignDetail assign;
     /**
      * The JSON key is the field name "trail", even though the accessors are named getTrails and
      * setTrails.
      */
     private List<TrailObject> trail;

     public List<TrailObject> getTrails() {
          return trail;
     }

     public void setTrails(List<TrailObject> trail) {
          this.trail = trail;
     }

     public boolean isSuccess() {
          return success;
     }

     public void setSuccess(boolean success) {
          this.success = success;
     }

     public String getMessage() {
          return message;
     }

     public void setMessage(String message) {
          this.message = message;
     }

     public AssignDetail getAssign() {
          return assign;
     }

     public void setAssign(AssignDetail assign) {
          this.assign = assign;
     }

     public static class AssignDetail {
          public static final String AMBULATORY = "Ambulatory";
          public static final String WAV = "WheelChair";
          public static final String LIVERY = "Livery";
          /**
           * Declared as Object so Gson accepts either a bare id string or a nested object here; a
           * nested object arrives as a generic map, not as InternalTripInfo, so callers should
           * read it through getJob.
           */
          @SerializedName("job")
          public Object job;
          private String los;
          private String serviceArea;
          private String specialRate;
          private String preSpecialRate;
          private String customerSpecialRate;
          private String company;
          private String status;
          private String cooperate;
          private String spaceType;
          private String attachment;
          private String associateImage;
          private String billerNote;
          private String fundingSource;
          private String tripId;
          private String jobDestinationAddress;
          private double jobDestinationLatitude;
          private double jobDestinationLongitude;
          private String jobOriginAddress;
          private double jobOriginLatitude;
          private double jobOriginLongitude;
          private String appointmentTime;
          private String readySince;
          private String internalCode;
          private int jobPassengerNumber;
          private String created;
          private String scheduleTime;
          private String jobType;
          private String trackId;
          private String signatureImage;
          private String jobStatus;
          private String note;
          private String companyNote;
          private String dispatchNoteTwo;
          private String driverNote;
          /**
           * Numeric primitives such as milage, copay, coordinates and counts stay 0 when their key
           * is missing, and booleans stay false.
           */
          private double milage;
          private String tripRequirement;
          private double copay;
          private boolean isOdometer;
          private boolean takeSignaturesOnly;
          private int noOfEscorts;
          private int requiredOdometers;
          private boolean isReadyForPickup;
          private boolean isConfirmedTrip;
          private boolean isVipTrip;
          private boolean isMultiLoad;
          private boolean isWillCallActivated;
          private PriorityClient priorityClient;
          private boolean isBreakTrip;
          /**
           * Read from the JSON key "_id".
           */
          @SerializedName("_id")
          private String id;
          // Field name is the JSON key used by Gson; holds either a driver id string or a driver object
          private Object driver_2;
          /**
           * Optional extra address details; getCombineNotes reads floor, room, apt or suite and
           * place from these when present.
           */
          private AdditionalInfoObject originAddressAdditional;
          private AdditionalInfoObject destinationAddressAdditional;
          /**
           * getFarmoutObject returns this object as is, while getFarmout returns only its request
           * id.
           */
          private FormoutObject farmout;
          private String displayMode;

          /**
           * Builds a new InternalTripInfo on every call, so changes made to the returned object
           * are not stored back into job.
           */
          public InternalTripInfo getJob() {
               // A bare string is taken as the job id, and every other field of the result is left
               // at its default.
               if (job instanceof String) {
                    InternalTripInfo internalTripInfo = new InternalTripInfo();
                    internalTripInfo.setId(job.toString());
                    return internalTripInfo;
               } else if (job != null) {
                    // Converting the map to JSON and back turns Gson's generic map into the typed
                    // class; a value already set as an InternalTripInfo takes the same path and
                    // comes back as a copy.
                    String json = new Gson().toJson(job);
                    return new Gson().fromJson(json, InternalTripInfo.class);
               } else
                    return null;
          }

          public void setJob(InternalTripInfo job) {
               this.job = job;
          }

          public boolean isBreakTrip() {
               return isBreakTrip;
          }

          public void setBreakTrip(boolean breakTrip) {
               isBreakTrip = breakTrip;
          }

          public String getSignatureImage() {
               return signatureImage;
          }

          public void setSignatureImage(String signatureImage) {
               this.signatureImage = signatureImage;
          }

          public FormoutObject getFarmoutObject() {
               return farmout;
          }

          /**
           * Returns "" when there is no farmout object or it has no request id, so callers always
           * get a non-null string.
           */
          public String getFarmout() {
               if (farmout != null && farmout.getRequestId() != null) {
                    return farmout.getRequestId();
               } else {
                    return "";
               }
          }

          public void setFarmout(FormoutObject farmout) {
               this.farmout = farmout;
          }

          public String getSpecialRate() {
               return specialRate;
          }

          public void setSpecialRate(String specialRate) {
               this.specialRate = specialRate;
          }

          public String getPreSpecialRate() {
               return preSpecialRate;
          }

          public void setPreSpecialRate(String preSpecialRate) {
               this.preSpecialRate = preSpecialRate;
          }

          public String getCustomerSpecialRate() {
               return customerSpecialRate;
          }

          public void setCustomerSpecialRate(String customerSpecialRate) {
               this.customerSpecialRate = customerSpecialRate;
          }

          public boolean isMultiLoad() {
               return isMultiLoad;
          }

          public void setMultiLoad(boolean multiLoad) {
               isMultiLoad = multiLoad;
          }

          /**
           * This overload is used for a raw value, such as an id string or a map; getJob handles
           * both forms.
           */
          public void setJob(Object job) {
               this.job = job;
          }

          /**
           * Accepts a raw id string or object for the driver key, in the same way as
           * setJob(Object).
           */
          public void setDriver(Object driver) {
               this.driver_2 = driver;
          }

          public boolean isWillCallActivated() {
               return isWillCallActivated;
          }

          public void setWillCallActivated(boolean willCallActivated) {
               isWillCallActivated = willCallActivated;
          }

          public String getDisplayMode() {
               return displayMode;
          }

          public void setDisplayMode(String displayMode) {
               this.displayMode = displayMode;
          }

          public String getAssociateImage() {
               return associateImage;
          }

          public void setAssociateImage(String associateImage) {
               this.associateImage = associateImage;
          }

          public String getAttachment() {
               return attachment;
          }

          public void setAttachment(String attachment) {
               this.attachment = attachment;
          }

          public String getReadySince() {
               return readySince;
          }

          public void setReadySince(String readySince) {
               this.readySince = readySince;
          }

          /**
           * Reads the same field as isConfirmedTrip; setConfirmed and setConfirmedTrip both write
           * it.
           */
          public boolean isConfirmed() {
               return isConfirmedTrip;
          }

          public void setConfirmed(boolean confirmed) {
               isConfirmedTrip = confirmed;
          }

          /**
           * Reads the same field as isVipTrip; setVIP and setVipTrip both write it.
           */
          public boolean isVIP() {
               return isVipTrip;
          }

          public void setVIP(boolean VIP) {
               isVipTrip = VIP;
          }

          public int getNoOfEscorts() {
               return noOfEscorts;
          }

          public void setNoOfEscorts(int noOfEscorts) {
               this.noOfEscorts = noOfEscorts;
          }

          public String getDriverNote() {
               return driverNote;
          }

          public void setDriverNote(String driverNote) {
               this.driverNote = driverNote;
          }

          public String getStatus() {
               return status;
          }

          public void setStatus(String status) {
               this.status = status;
          }

          public String getBillerNote() {
               return billerNote;
          }

          public void setBillerNote(String billerNote) {
               this.billerNote = billerNote;
          }

          public int getRequiredOdometers() {
               return requiredOdometers;
          }

          public void setRequiredOdometers(int requiredOdometers) {
               this.requiredOdometers = requiredOdometers;
          }

          /**
           * Recomputes the flag from requiredOdometers on every call and stores it, so any value
           * from JSON or setOdometer is overwritten; for example, requiredOdometers 2 gives true
           * and 0 gives false.
           */
          public boolean isOdometer() {
               isOdometer = requiredOdometers > 0;
               return isOdometer;
          }

          public boolean isTakeSignaturesOnly() {
               return takeSignaturesOnly;
          }

          public void setTakeSignaturesOnly(boolean takeSignaturesOnly) {
               this.takeSignaturesOnly = takeSignaturesOnly;
          }

          /**
           * The stored value lasts only until the next isOdometer call replaces it.
           */
          public void setOdometer(boolean odometer) {
               isOdometer = odometer;
          }

          public boolean isReadyForPickup() {
               return isReadyForPickup;
          }

          public void setReadyForPickup(boolean readyForPickup) {
               isReadyForPickup = readyForPickup;
          }

          public double getMilage() {
               return milage;
          }

          public void setMilage(double milage) {
               this.milage = milage;
          }

          public String getCompanyNote() {
               return companyNote;
          }

          /**
           * Builds one notes string in a fixed order: escorts, the VIP or confirmed line, the
           * company note, the "For Driver" note (dispatchers only), the biller note, the driver
           * note, dispatcher notes (dispatchers only), then the origin and destination address
           * details. Any exception in this process is caught, and the text built up to that point
           * is returned.
           */
          public String getCombineNotes() {
               String notes = "";
               try {
                    // Example: with noOfEscorts 2, VIP true, confirmed false and companyNote "Gate
                    // B", the result begins "Escorts: 2\n\nThis is a VIP Trip\n\nCompany / Driver
                    // Notes:\nGate B".
                    if (noOfEscorts > 0) {
                         notes = notes + "Escorts: " + noOfEscorts + "\n\n";
                    }
                    // Only one of the three lines is added; when neither flag is set, nothing is
                    // added.
                    if (isConfirmedTrip && isVipTrip) {
                         notes = notes + "This is a VIP trip confirmed with Member" + "\n\n";
                    } else if (!isConfirmedTrip && isVipTrip) {
                         notes = notes + "This is a VIP Trip" + "\n\n";
                    } else if (isConfirmedTrip && !isVipTrip) {
                         notes = notes + "This is a confirmed trip with Member" + "\n\n";
                    }
                    // No separator is added here, because the earlier sections already end with
                    // "\n\n".
                    if (companyNote != null && companyNote.length() > 0) {
                         notes = notes + "Company / Driver Notes:" + "\n" + companyNote;
                    }

                    // The role comparison ignores case, so "Dispatcher" also matches; for other
                    // roles the note field is left out of the result.
                    if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                         if (note != null && note.length() > 0) {
                              // The blank-line separator is added only when text came before, so
                              // the result never starts with blank lines from this section.
                              if (notes.length() > 0) {
                                   notes = notes + "\n\n" + "For Driver:\n" + note.trim();
                              } else {
                                   notes = notes + "For Driver:\n" + note.trim();
                              }
                         }
                    }
                    // The heading comes from a string resource, so its wording follows the app's
                    // current language.
                    if (billerNote != null && billerNote.length() > 0) {
                         if (notes.length() > 0) {
                              notes = notes + "\n\n" + MyApplication.getApplication().getString(R.string.biller_notes1) + ":\n" + billerNote;
                         } else {
                              notes = notes + MyApplication.getApplication().getString(R.string.biller_notes1) + ":\n" + billerNote;
                         }
                    }
                    if (driverNote != null && driverNote.length() > 0) {
                         if (notes.length() > 0) {
                              notes = notes + "\n\n" + MyApplication.getApplication().getString(R.string.driver_notess) + ":\n" + driverNote;
                         } else {
                              notes = notes + MyApplication.getApplication().getString(R.string.driver_notess) + ":\n" + driverNote;
                         }
                    }
                    // The user's role is read again here rather than reused from the earlier
                    // check.
                    if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                         if (dispatchNoteTwo != null && dispatchNoteTwo.length() > 0) {
                              if (notes.length() > 0) {
                                   notes = notes + "\n\n" + "Dispatcher Notes:\n" + dispatchNoteTwo;
                              } else {
                                   notes = notes + "Dispatcher Notes:\n" + dispatchNoteTwo;
                              }
                         }
                    }
                    // The address details have their own try block, so a failure here keeps all
                    // the notes built above and skips the rest of this section.
                    try {
                         // The heading is added only when at least one of floor, room, apt or
                         // suite and place is non-empty; each value's isEmpty is called directly,
                         // so a null value throws and is caught below, leaving any lines already
                         // added.
                         if (originAddressAdditional != null &&
                                 !(originAddressAdditional.getFloor().isEmpty() && originAddressAdditional.getRoom().isEmpty() &&
                                         originAddressAdditional.getAptOrSuite().isEmpty() && originAddressAdditional.getPlace().isEmpty())) {
                              notes = notes + "\n\n" + "Origin Additional Info:";
                              if (!originAddressAdditional.getFloor().isEmpty()) {
                                   notes = notes + "\n" + "Floor: " + originAddressAdditional.getFloor();
                              }
                              if (!originAddressAdditional.getRoom().isEmpty()) {
                                   notes = notes + "\n" + "Room: " + originAddressAdditional.getRoom();
                              }
                              if (!originAddressAdditional.getAptOrSuite().isEmpty()) {
                                   notes = notes + "\n" + "Apt Or Suite: " + originAddressAdditional.getAptOrSuite();
                              }
                              if (!originAddressAdditional.getPlace().isEmpty()) {
                                   notes = notes + "\n" + "Home/Family Name: " + originAddressAdditional.getPlace();
                              }
                         }
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
                    // Same rules as the origin block; the destination block runs even if the
                    // origin block failed.
                    try {
                         if (destinationAddressAdditional != null &&
                                 !(destinationAddressAdditional.getFloor().isEmpty() && destinationAddressAdditional.getRoom().isEmpty() &&
                                         destinationAddressAdditional.getAptOrSuite().isEmpty() && destinationAddressAdditional.getPlace().isEmpty())) {
                              notes = notes + "\n\n" + "Destination Additional Info:";
                              if (!destinationAddressAdditional.getFloor().isEmpty()) {
                                   notes = notes + "\n" + "Floor: " + destinationAddressAdditional.getFloor();
                              }
                              if (!destinationAddressAdditional.getRoom().isEmpty()) {
                                   notes = notes + "\n" + "Room: " + destinationAddressAdditional.getRoom();
                              }
                              if (!destinationAddressAdditional.getAptOrSuite().isEmpty()) {
                                   notes = notes + "\n" + "Apt Or Suite: " + destinationAddressAdditional.getAptOrSuite();
                              }
                              if (!destinationAddressAdditional.getPlace().isEmpty()) {
                                   notes = notes + "\n" + "Home/Family Name: " + destinationAddressAdditional.getPlace();
                              }
                         }
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
               } catch (Exception e) {
                    // Catches failures from the role lookup or the note sections, so the method
                    // returns text instead of throwing.
                    e.printStackTrace();
               }
               return notes;
          }

          /**
           * Returns "" for both a null and an empty companyNote, so callers never get null.
           */
          public String getCompanyNotes() {
               if (companyNote == null || companyNote.isEmpty()) {
                    return "";
               } else {
                    return companyNote;
               }
          }

          public String getDispatchNoteTwo() {
               return dispatchNoteTwo;
          }

          public void setDispatchNoteTwo(String dispatchNoteTwo) {
               this.dispatchNoteTwo = dispatchNoteTwo;
          }

          public boolean isConfirmedTrip() {
               return isConfirmedTrip;
          }

          public void setConfirmedTrip(boolean confirmedTrip) {
               isConfirmedTrip = confirmedTrip;
          }

          public boolean isVipTrip() {
               return isVipTrip;
          }

          public void setVipTrip(boolean vipTrip) {
               isVipTrip = vipTrip;
          }

          /**
           * Older combination: the company note, then the note field under a dispatcher heading
           * taken from a string resource, separated by a blank line only when both are present;
           * for example, companyNote "A" and note "B" give "A\n\n<heading>:\nB".
           */
          public String getCombineNotesOld() {
               String notes = "";
               if (companyNote != null && companyNote.length() > 0) {
                    notes = companyNote;
               }
               if (note != null && note.length() > 0) {
                    if (notes.length() > 0) {
                         notes = notes + "\n\n" + MyApplication.getApplication().getString(R.string.dispature_notess) + ":\n" + note;
                    } else {
                         notes = notes + MyApplication.getApplication().getString(R.string.dispature_notess) + ":\n" + note;
                    }
               }
               return notes;
          }

          public void setCompanyNote(String companyNote) {
               this.companyNote = companyNote;
          }

          public String getServiceArea() {
               return serviceArea;
          }

          public void setServiceArea(String serviceArea) {
               this.serviceArea = serviceArea;
          }

          public String getFundingSource() {
               return fundingSource;
          }

          public void setFundingSource(String fundingSource) {
               this.fundingSource = fundingSource;
          }

          public String getLos() {
               return los;
          }

          public void setLos(String los) {
               this.los = los;
          }

          public String getSpaceType() {
               return spaceType;
          }

          public void setSpaceType(String spaceType) {
               this.spaceType = spaceType;
          }

          public String getCooperate() {
               return cooperate;
          }

          public void setCooperate(String cooperate) {
               this.cooperate = cooperate;
          }

          public AdditionalInfoObject getOriginAddressAdditional() {
               return originAddressAdditional;
          }

          public void setOriginAddressAdditional(AdditionalInfoObject originAddressAdditional) {
               this.originAddressAdditional = originAddressAdditional;
          }

          public AdditionalInfoObject getDestinationAddressAdditional() {
               return destinationAddressAdditional;
          }

          public void setDestinationAddressAdditional(AdditionalInfoObject destinationAddressAdditional) {
               this.destinationAddressAdditional = destinationAddressAdditional;
          }

          public String getAppointmentTime() {
               return appointmentTime;
          }

          public void setAppointmentTime(String appointmentTime) {
               this.appointmentTime = appointmentTime;
          }

          public String getId() {
               return id;
          }

          public void setId(String id) {
               this.id = id;
          }

          public String getCompany() {
               return company;
          }

          public void setCompany(String company) {
               this.company = company;
          }

          /**
           * Builds a new User on every call, in the same way as getJob: a string becomes a User
           * that has only the id set, any other value is turned into a User through a Gson round
           * trip, and null gives null.
           */
          public User getDriver() {
               if (driver_2 instanceof String) {
                    User user = new User();
                    user.setId(driver_2.toString());
                    return user;
               } else if (driver_2 != null) {
                    String json = new Gson().toJson(driver_2);
                    return new Gson().fromJson(json, User.class);
               } else {
                    return null;
               }
          }

          /**
           * A User set here is still copied through Gson when it is read back with getDriver.
           */
          public void setDriver(User driver) {
               this.driver_2 = driver;
          }

          public String getTripId() {
               return tripId;
          }

          public void setTripId(String tripId) {
               this.tripId = tripId;
          }

          public String getTrackId() {
               return trackId;
          }

          public void setTrackId(String trackId) {
               this.trackId = trackId;
          }

          public String getJobStatus() {
               return jobStatus;
          }

          public void setJobStatus(String jobStatus) {
               this.jobStatus = jobStatus;
          }

          public double getJobDestinationLatitude() {
               return jobDestinationLatitude;
          }

          public void setJobDestinationLatitude(double jobDestinationLatitude) {
               this.jobDestinationLatitude = jobDestinationLatitude;
          }

          public double getJobDestinationLongitude() {
               return jobDestinationLongitude;
          }

          public void setJobDestinationLongitude(double jobDestinationLongitude) {
               this.jobDestinationLongitude = jobDestinationLongitude;
          }

          public String getJobDestinationAddress() {
               return jobDestinationAddress;
          }

          public void setJobDestinationAddress(String jobDestinationAddress) {
               this.jobDestinationAddress = jobDestinationAddress;
          }

          public double getJobOriginLatitude() {
               return jobOriginLatitude;
          }

          public void setJobOriginLatitude(double jobOriginLatitude) {
               this.jobOriginLatitude = jobOriginLatitude;
          }

          public double getJobOriginLongitude() {
               return jobOriginLongitude;
          }

          public void setJobOriginLongitude(double jobOriginLongitude) {
               this.jobOriginLongitude = jobOriginLongitude;
          }

          public String getJobOriginAddress() {
               return jobOriginAddress;
          }

          public void setJobOriginAddress(String jobOriginAddress) {
               this.jobOriginAddress = jobOriginAddress;
          }

          public String getNote() {
               return note;
          }

          public void setNote(String note) {
               this.note = note;
          }

          /**
           * Replaces null with "" and keeps it, so later reads of the field also see "".
           */
          public String getTripRequirement() {
               if (tripRequirement == null) {
                    tripRequirement = "";
               }
               return tripRequirement;
          }

          public void setTripRequirement(String tripRequirement) {
               this.tripRequirement = tripRequirement;
          }

          public double getCopay() {
               return copay;
          }

          public void setCopay(double copay) {
               this.copay = copay;
          }

          public PriorityClient getPriorityClient() {
               return priorityClient;
          }

          public void setPriorityClient(PriorityClient priorityClient) {
               this.priorityClient = priorityClient;
          }

          /**
           * Adds a trailing space to a present code, so "A1" gives "A1 " and the result can be put
           * directly in front of other text; null gives "".
           */
          public String getInternalCode() {
               if (internalCode != null) {
                    return internalCode + " ";
               } else {
                    return "";
               }
          }

          public void setInternalCode(String internalCode) {
               this.internalCode = internalCode;
          }

          public int getJobPassengerNumber() {
               return jobPassengerNumber;
          }

          public void setJobPassengerNumber(int jobPassengerNumber) {
               this.jobPassengerNumber = jobPassengerNumber;
          }

          public String getCreated() {
               return created;
          }

          public void setCreated(String created) {
               this.created = created;
          }

          public String getScheduleTime() {
               return scheduleTime;
          }

          public void setScheduleTime(String scheduleTime) {
               this.scheduleTime = scheduleTime;
          }

          /**
           * A null or empty job type becomes "cooperate" and is written back into the field, so
           * the result is never empty.
           */
          public String getJobType() {
               if (jobType == null) {
                    jobType = "";
               }
               if (jobType.isEmpty()) {
                    jobType = "cooperate";
               }
               return jobType;
          }

          public void setJobType(String jobType) {
               this.jobType = jobType;
          }

          /**
           * Contact details of the priority client, filled from the nested JSON object under
           * priorityClient.
           */
          public static class PriorityClient {
               private String displayName;
               private String clientId;
               private String cellPhone;
               private String contactNumber;

               public String getClientId() {
                    return clientId;
               }

               public void setClientId(String clientId) {
                    this.clientId = clientId;
               }

               public String getCellPhone() {
                    return cellPhone;
               }

               public void setCellPhone(String cellPhone) {
                    this.cellPhone = cellPhone;
               }

               public String getContactNumber() {
                    return contactNumber;
               }

               public void setContactNumber(String contactNumber) {
                    this.contactNumber = contactNumber;
               }

               public String getDisplayName() {
                    return displayName;
               }

               public void setDisplayName(String displayName) {
                    this.displayName = displayName;
               }
          }

          /**
           * Gson model for a job record with odometer readings kept as strings; the keys are set
           * explicitly, with the id read from "_id".
           */
          public static class Job {
               @SerializedName("_id")
               public String _id;
               @SerializedName("odometerBegin")
               public String odometerBegin;
               @SerializedName("odometerStart")
               public String odometerStart;
               @SerializedName("odometerStop")
               public String odometerStop;

               public String getOdometerBegin() {
                    return odometerBegin;
               }

               public void setOdometerBegin(String odometerBegin) {
                    this.odometerBegin = odometerBegin;
               }

               public String getOdometerStart() {
                    return odometerStart;
               }

               public void setOdometerStart(String odometerStart) {
                    this.odometerStart = odometerStart;
               }

               public String getOdometerStop() {
                    return odometerStop;
               }

               public void setOdometerStop(String odometerStop) {
                    this.odometerStop = odometerStop;
               }

               public String get_id() {
                    return _id;
               }

               public void set_id(String _id) {
                    this._id = _id;
               }
          }
     }


}
