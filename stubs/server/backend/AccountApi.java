package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;

/**
 * The signed-in user's account: change password (POST /api/users/password), the driver's
 * signature (POST /api/drivers/signature/{driverId}, multipart "driverSignatureImage"), the
 * company's time zone and place ("getCompanyTimeZone"), the training videos ("getVideoUrls", from
 * the data's "videos") and signing out on the socket ("signOutv2").
 */
public class AccountApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/api/users/password", this::password);
        routes.post("/api/drivers/signature/:driverId", this::signature);
        routes.on("getCompanyTimeZone", this::companyTimeZone);
        routes.on("getVideoUrls", ev -> Json.obj("success", true, "videos", Json.arr(ev.store().all("videos"))));
        routes.on("signOutv2", ev -> {
            ev.user().addProperty("lastLogout", Store.ISO.format(Instant.now()));
            return null;
        });
    }

    /** {currentPassword, newPassword, verifyPassword}: the current one must match, the new one twice. */
    private Object password(Request req) {
        JsonObject user = req.user();
        String current = req.param("currentPassword");
        String next = req.param("newPassword");
        if (current == null || !current.equals(Json.str(user, "password"))) {
            return Json.obj("success", false, "message", "Current password is incorrect");
        }
        if (next == null || next.length() < 6) {
            return Json.obj("success", false, "message", "The new password must have at least 6 characters");
        }
        if (!next.equals(req.param("verifyPassword"))) {
            return Json.obj("success", false, "message", "Passwords do not match");
        }
        user.addProperty("password", next);
        return Json.obj("success", true, "message", "Password changed successfully");
    }

    private Object signature(Request req) {
        JsonObject driver = req.store().find("users", req.param("driverId"));
        if (driver == null) throw new Fail(404, "No driver with that id");
        if (req.file("driverSignatureImage") == null) {
            return Json.obj("success", false, "message", "No signature has been uploaded");
        }
        driver.addProperty("driverSignatureImage", req.store().keepFile("signature/" + Store.newId() + ".png", req.file("driverSignatureImage")));
        return Json.obj("success", true, "message", "Signature updated",
                "driver", Json.obj("_id", Json.str(driver, "_id"), "driverSignatureImage", Json.str(driver, "driverSignatureImage")));
    }

    /** The user's company: its time zone, its offset now ("-04:00"), its address and position. */
    private Object companyTimeZone(Event ev) {
        JsonObject company = ev.store().find("companies", Json.str(ev.user(), "company"));
        if (company == null) return Json.obj("success", false, "message", "No company");
        String zone = Json.str(company, "timeZone");
        return Json.obj("success", true, "timeZone", zone,
                "companyTimezoneOffset", ZoneId.of(zone).getRules().getOffset(Instant.now()).getId(),
                "address", Json.str(company, "address"),
                "latitude", company.get("latitude"), "longitude", company.get("longitude"));
    }
}
