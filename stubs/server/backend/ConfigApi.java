package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The configurations the trip and fleet forms read: funding sources, levels of service, space types, drivers. */
public class ConfigApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/api/configurations", this::configurations);
    }

    private Object configurations(Request req) {
        Store store = req.store();
        String company = Json.str(req.user(), "company");
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonObject u : store.where("users", u -> "driver".equals(Json.str(u, "profileRole"))
                && (company == null || company.equals(Json.str(u, "company"))))) {
            drivers.add(Json.obj("_id", Json.str(u, "_id"), "displayName", Json.str(u, "displayName"),
                    "profileImageURL", Json.str(u, "profileImageURL"), "contactNumber", Json.str(u, "contactNumber")));
        }
        return Json.obj("success", true,
                "cooperates", Json.arr(store.all("cooperates")),
                "levelofservices", Json.arr(store.all("levelofservices")),
                "spacetypes", Json.arr(store.all("spacetypes")),
                "drivers", Json.arr(drivers));
    }
}
