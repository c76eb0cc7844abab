package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Sign-up and the driver's own profile: the e-mail check, creating a pending driver account, the
 * driver's fields and documents (driver update, briefcase documents), the driver's vehicle
 * ("fleets/driver", "fleets/:id"), the profile edit and the profile picture. Multipart text parts
 * and JSON fields are read alike (Request.param); an uploaded file becomes a URL under /files/.
 */
public class SignupApi implements Api {

    /** The text fields a driver sends on sign-up and on the driver update. */
    private static final String[] DRIVER_FIELDS = {"firstName", "lastName", "displayName", "email", "contactNumber",
            "address", "city", "state", "zipCode", "legalName", "driverLicenseNumber", "licenseRegistrationExpiry"};
    private static final String[] DRIVER_FILES = {"profileImageURL", "driverLicenseImage"};
    /** The briefcase documents: picture field, expiry field beside it ("<field>Expiry"). */
    private static final String[] DOCUMENTS = {"countyHackLicenseImage", "physicalOrMedicalExamCertificate",
            "firstAidCertificate", "cprCertificate", "patPassCertificate", "defensiveDriverCertificate",
            "fraudWasteAbuseCertificate", "hipaaCertificate"};
    private static final String[] VEHICLE_FIELDS = {"driverCar", "driverCarModel", "driverCarColor", "capacity", "vin",
            "realOdometer", "ownerName", "ownerBusiness", "ownerPhone", "ownerAddress", "licenseNo", "insuranceCompany",
            "kindOfInsurance", "carRegistrationExpiry", "insuranceCardExpiry", "stateInspectionCardExpiry"};
    private static final String[] VEHICLE_FILES = {"driverCarRegistrationImage", "driverInsuranceCardImage",
            "driverStateInspectionImage", "ownerImage"};

    @Override
    public void register(Routes routes) {
        routes.openGet("/api/drivers/isemail/:email", this::emailFree);
        routes.openPost("/api/auth/signupdriver", this::signUp);
        routes.put("/api/drivers/:id", req -> req.store().shown(updateDriver(req, driver(req))));
        routes.post("/api/drivers/:id", req -> req.store().shown(updateDriver(req, driver(req))));
        routes.post("/api/users/picture", this::picture);
        routes.get("/api/briefcases/documents/:id", req -> documents(driver(req)));
        routes.put("/api/briefcases/documents/:id", this::uploadDocument);
        routes.post("/api/drivers/documents/:id", this::otherDocuments);
        routes.get("/api/fleets/driver", this::myVehicle);
        routes.post("/api/fleets/driver", this::addVehicle);
        routes.put("/api/fleets/:id", this::updateVehicle);
    }

    private static JsonObject userByEmail(Store store, String email) {
        return email == null ? null : store.first("users", u -> email.trim().equalsIgnoreCase(Json.str(u, "email")));
    }

    /** success true when no account has the e-mail yet (the sign-up may go on). */
    private Object emailFree(Request req) {
        if (userByEmail(req.store(), req.param("email")) != null) {
            return Json.obj("success", false, "message", "An account with this email already exists");
        }
        return Json.obj("success", true, "message", "Email is available");
    }

    /** Creates a driver account in "pending" status (a company approves it) and signs it in. */
    private Object signUp(Request req) {
        String email = req.param("email");
        String password = req.param("password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Json.obj("success", false, "message", "Email and password are required");
        }
        if (userByEmail(req.store(), email) != null) {
            return Json.obj("success", false, "message", "An account with this email already exists");
        }
        JsonObject user = Json.obj("email", email.trim(), "password", password, "roles", Json.arr(java.util.List.of("driver")),
                "profileRole", "driver", "accountStatus", "pending", "status", new JsonArray(), "rating", 0);
        String code = req.param("driverCompanyCode");
        JsonObject company = code == null || code.isEmpty() ? null
                : req.store().first("companies", c -> code.equalsIgnoreCase(Json.str(c, "code")));
        if (company != null) user.addProperty("company", Json.str(company, "_id"));
        updateDriver(req, user);
        req.store().add("users", user);
        String token = req.store().signIn(user);
        return Json.obj("success", true, "message", "Your account has been created", "token", token,
                "user", req.store().shown(user));
    }

    /** The driver the path names (404 when there is none): the caller or a dispatcher of the driver's company. */
    private static JsonObject driver(Request req) {
        JsonObject user = req.store().find("users", req.param("id"));
        if (user == null) throw new Fail(404, "No driver with that id");
        if (!req.param("id").equals(Json.str(req.user(), "_id")) && !("dispatcher".equals(Json.str(req.user(), "profileRole"))
                && String.valueOf(Json.str(req.user(), "company")).equals(Json.str(user, "company")))) {
            throw new Fail(403, "This is another driver's account");
        }
        return user;
    }

    /** The driver's fields sent: text, coordinates, pictures; the display name follows a changed name. */
    private static JsonObject updateDriver(Request req, JsonObject user) {
        update(req, user, DRIVER_FIELDS, DRIVER_FILES);
        setDouble(user, "latitude", req.param("latitude"));
        setDouble(user, "longitude", req.param("longitude"));
        if (req.param("displayName") == null && (req.param("firstName") != null || req.param("lastName") != null)) {
            user.addProperty("displayName", Json.str(user, "firstName") + " " + Json.str(user, "lastName"));
        }
        return user;
    }

    /** Copies the given text fields and uploaded files of the request into o. */
    private static JsonObject update(Request req, JsonObject o, String[] fields, String[] files) {
        for (String f : fields) {
            String value = req.param(f);
            if (value != null) o.addProperty(f, value);
        }
        for (String f : files) {
            if (req.file(f) != null) o.addProperty(f, fileUrl(req, f, f));
        }
        return o;
    }

    private static void setDouble(JsonObject o, String key, String value) {
        if (value == null || value.isEmpty()) return;
        try {
            o.addProperty(key, Double.parseDouble(value));
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " is not a number");
        }
    }

    /** Keeps the uploaded file of part under folder; answers the URL that serves it. */
    static String fileUrl(Request req, String folder, String part) {
        return req.store().keepFile(folder + "/" + Store.newId() + ".jpg", req.file(part));
    }

    /** The new profile picture of the signed-in user: {success, user}. */
    private Object picture(Request req) {
        if (req.file("newProfilePicture") == null) return Json.obj("success", false, "message", "No picture has been uploaded");
        req.user().addProperty("profileImageURL", fileUrl(req, "profile", "newProfilePicture"));
        return Json.obj("success", true, "message", "Profile picture changed", "user", req.store().shown(req.user()));
    }

    private static JsonObject documents(JsonObject user) {
        if (!user.has("briefcaseDocuments")) user.add("briefcaseDocuments", new JsonObject());
        return user.getAsJsonObject("briefcaseDocuments");
    }

    /**
     * The driver's other documents: each name "documentNames[i]" with its picture (the "otherImages" parts) added to
     * the driver's documentNames and otherImages.
     */
    private Object otherDocuments(Request req) {
        JsonObject driver = driver(req);
        if (req.param("documentNames[0]") == null || req.file("otherImages") == null) {
            return Json.obj("success", false, "message", "No document has been uploaded");
        }
        if (!driver.has("documentNames")) driver.add("documentNames", new JsonArray());
        if (!driver.has("otherImages")) driver.add("otherImages", new JsonArray());
        for (int i = 0; req.param("documentNames[" + i + "]") != null; i++) {
            driver.getAsJsonArray("documentNames").add(req.param("documentNames[" + i + "]"));
            driver.getAsJsonArray("otherImages").add(fileUrl(req, "documents", "otherImages"));
        }
        return Json.obj("success", true, "message", "Your documents have been updated",
                "driver", Json.obj("driverSignatureImage", Json.str(driver, "driverSignatureImage")));
    }

    /** Stores the documents sent (picture and/or expiry) in the driver's briefcase; answers the briefcase. */
    private Object uploadDocument(Request req) {
        JsonObject briefcase = documents(driver(req));
        boolean any = false;
        for (String d : DOCUMENTS) {
            if (req.file(d) != null) {
                briefcase.addProperty(d, fileUrl(req, d, d));
                any = true;
            }
            String expiry = req.param(d + "Expiry");
            if (expiry != null) {
                briefcase.addProperty(d + "Expiry", expiry);
                any = true;
            }
        }
        if (!any) throw new Fail(400, "No document has been sent");
        return briefcase;
    }

    private static JsonObject fleetOf(Store store, JsonObject user) {
        return store.find("fleets", Json.str(user, "fleet"));
    }

    private Object myVehicle(Request req) {
        JsonObject fleet = fleetOf(req.store(), req.user());
        if (fleet == null) return Json.obj("success", false, "message", "No vehicle has been registered");
        return Json.obj("success", true, "message", "Vehicle", "fleet", fleet);
    }

    /** Registers the signed-in driver's own vehicle (once) and makes it the driver's fleet. */
    private Object addVehicle(Request req) {
        if (fleetOf(req.store(), req.user()) != null) throw new Fail(409, "A vehicle is already registered");
        JsonObject fleet = update(req, Json.obj("driver", Json.str(req.user(), "_id"), "status", "pending"),
                VEHICLE_FIELDS, VEHICLE_FILES);
        if (req.user().has("company")) fleet.addProperty("company", Json.str(req.user(), "company"));
        req.store().add("fleets", fleet);
        req.user().addProperty("fleet", Json.str(fleet, "_id"));
        return fleet;
    }

    /** Changes a vehicle of the driver (or of the dispatcher's company). */
    private Object updateVehicle(Request req) {
        JsonObject fleet = req.store().find("fleets", req.param("id"));
        if (fleet == null) throw new Fail(404, "No vehicle with that id");
        String me = Json.str(req.user(), "_id");
        boolean mine = me.equals(Json.str(fleet, "driver"));
        boolean company = "dispatcher".equals(Json.str(req.user(), "profileRole"))
                && String.valueOf(Json.str(req.user(), "company")).equals(Json.str(fleet, "company"));
        if (!mine && !company) throw new Fail(403, "This vehicle belongs to another driver");
        return update(req, fleet, VEHICLE_FIELDS, VEHICLE_FILES);
    }
}
