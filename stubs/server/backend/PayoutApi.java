package backend;

import com.google.gson.JsonObject;

/**
 * The driver's payout details ("createMerchantDriver"): the personal details (fn, ln, lSSSn, db),
 * the address (sta, lc, re, pos) and the bank account ("accountNumber"), all required, kept in
 * "merchantDrivers" under the driver ("driver"); the driver then has a bank account ("isBank").
 */
public class PayoutApi implements Api {

    private static final String[] FIELDS = {"fn", "ln", "lSSSn", "db", "sta", "lc", "re", "pos", "accountNumber"};

    @Override
    public void register(Routes routes) {
        routes.on("createMerchantDriver", this::createMerchant);
    }

    private Object createMerchant(Event ev) {
        JsonObject merchant = new JsonObject();
        for (String field : FIELDS) {
            String value = Json.str(ev.data(), field);
            if (value == null || value.trim().isEmpty()) {
                return Json.obj("success", false, "message", "Missing " + field);
            }
            merchant.addProperty(field, value.trim());
        }
        merchant.addProperty("driver", Json.str(ev.user(), "_id"));
        ev.store().add("merchantDrivers", merchant);
        ev.user().addProperty("isBank", true);
        return Json.obj("success", true, "message", "Your bank account has been added");
    }
}
