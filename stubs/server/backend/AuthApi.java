package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * Start and sign-in: the company selection list, sign-in, forgot password and the current user.
 * Paths: APIUtils.GET_COMPANIES_INFO_URL, SIGNIN_URL, FORGOT_PASSWORD, GET_DRIVER_INFO_URL on
 * SERVER_URL (server + "/api/").
 */
public class AuthApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.openGet("/api/companyselections/list", this::companySelections);
        routes.openPost("/api/auth/signin", this::signIn);
        routes.openPost("/api/auth/forgot", this::forgot);
        routes.get("/api/users/me", req -> Json.obj("success", true, "user", req.store().shown(req.user())));
    }

    /** {show, companySelections}: whether the app asks for a company first, and the companies to pick from. */
    private Object companySelections(Request req) {
        JsonObject answer = req.store().object("companySelection").deepCopy();
        answer.addProperty("success", true);
        answer.add("companySelections", Json.arr(req.store().all("companySelections")));
        return answer;
    }

    private static JsonObject userByEmail(Store store, String email) {
        return email == null ? null : store.first("users", u -> email.trim().equalsIgnoreCase(Json.str(u, "email")));
    }

    private static boolean hasRole(JsonObject user, String role) {
        if (role == null || !user.has("roles")) return role == null;
        for (JsonElement r : user.getAsJsonArray("roles")) {
            if (r.getAsString().equalsIgnoreCase(role)) return true;
        }
        return false;
    }

    /** Checks the stored e-mail, password and role; answers the stored user and a new token. */
    private Object signIn(Request req) {
        JsonObject user = userByEmail(req.store(), req.param("email"));
        if (user == null || !String.valueOf(req.param("password")).equals(Json.str(user, "password"))) {
            return Json.obj("success", false, "message", "Invalid email or password");
        }
        if (!hasRole(user, req.param("role"))) {
            return Json.obj("success", false, "message", "This account can not sign in as " + req.param("role"));
        }
        if (!"active".equalsIgnoreCase(Json.str(user, "accountStatus"))
                && !"pending".equalsIgnoreCase(Json.str(user, "accountStatus"))) {
            return Json.obj("success", false, "message", "This account is not active, please contact your company");
        }
        user.addProperty("lastLogin", Store.ISO.format(Instant.now()));
        String token = req.store().signIn(user);
        return Json.obj("success", true, "message", "Signed in", "token", token, "user", req.store().shown(user));
    }

    /** Stores a reset request for a known e-mail of that role (a mail would go out). */
    private Object forgot(Request req) {
        JsonObject user = userByEmail(req.store(), req.param("email"));
        if (user == null || !hasRole(user, req.param("role"))) {
            return Json.obj("success", false, "message", "No account with that email has been found");
        }
        req.store().add("passwordResets", Json.obj("user", Json.str(user, "_id"), "email", Json.str(user, "email")));
        return Json.obj("success", true,
                "message", "An email has been sent to " + Json.str(user, "email") + " with further instructions.");
    }
}
