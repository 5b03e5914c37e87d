/*
 * Backend stand-in, account area: sign up, sign in, forgot password and the post-login download
 * (Api_V8/unit), answered from the Store in the shapes SignUpActivity, SignInActivity.Login_V2,
 * ForgotPasswordActivity and Loading parse.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

final class AccountApi {

    /** Record kind in the Store -> array of the Api_V8/unit reply that lists it. */
    static final String[][] DOWNLOADS = {
            {"visit", "visit_data"}, {"test", "test_data"}, {"volunteer", "volunteer_info"},
            {"monthly_attendance", "monthly_attendance"}, {"mothers_group", "mothers_group"},
            {"verification_child", "verification_child"}, {"verification", "verifications"}};

    static void register(StubServer s) {
        Store store = s.store;
        s.route("index.php/Api_V8/signup", req -> req.json(signUp(store, req.rawForm())));
        s.route("index.php/Api_V8/user", req -> req.json(signIn(store, req.form())));
        s.route("index.php/Api_V8/forgot_password", req -> req.json(forgotPassword(store, req.rawForm())));
        s.route("index.php/Api_V8/unit", req -> req.zlibJson(units(store, req.form())));
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static String field(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    static JsonObject signUp(Store store, Map<String, String> f) {
        String mobile = field(f, "mobile_number").trim();
        if (mobile.isEmpty() || field(f, "password").isEmpty()) {
            return status("fail", "Mobile number and password are required.");
        }
        synchronized (store) {
            if (store.userByMobile(mobile) != null) {
                return status("fail", "This mobile number is already registered.");
            }
            JsonObject u = new JsonObject();
            u.addProperty("name", field(f, "name"));
            u.addProperty("age", field(f, "age"));
            u.addProperty("gender", field(f, "gender"));
            u.addProperty("state", field(f, "state"));
            u.addProperty("state_id", store.stateId(field(f, "state")));
            u.addProperty("personnel_type", field(f, "personnel_type"));
            u.addProperty("personnel_type_id", field(f, "personnel_type_id"));
            u.addProperty("mobile_number", mobile);
            u.addProperty("activationCode", field(f, "activationcode"));
            u.addProperty("preferred_language_id", "1");
            u.addProperty("password", field(f, "password"));
            u.addProperty("fcm_id", field(f, "fcm_id"));
            u.addProperty("device_info", field(f, "device_info"));
            store.addUser(u);
            JsonObject o = status("success", "Registration successful.");
            o.addProperty("user_id", Store.str(u, "user_id"));
            return o;
        }
    }

    static JsonObject signIn(Store store, Map<String, String> f) {
        JsonObject u = store.userByMobile(field(f, "mobile_number").trim());
        if (u == null || !Store.str(u, "password").equals(field(f, "password"))) {
            return status("fail", "Username or password is invalid.");
        }
        JsonObject profile = new JsonObject();
        for (String k : new String[]{"user_id", "name", "age", "gender", "state", "state_id", "personnel_type",
                "personnel_type_id", "mobile_number", "activationCode", "preferred_language_id"}) {
            profile.addProperty(k, Store.str(u, k));
        }
        Set<String> allotted = store.allottedProgramIds(Store.str(u, "user_id"));
        JsonArray programs = new JsonArray();
        for (int i = 0; i < store.programs.size(); i++) {
            JsonObject p = store.programs.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("ProgramId", Store.str(p, "ProgramId"));
            o.addProperty("program", Store.str(p, "program"));
            o.addProperty("alloted", allotted.contains(Store.str(p, "ProgramId")) ? "1" : "0");
            o.addProperty("group_ids", Store.str(p, "group_ids"));
            programs.add(o);
        }
        store.signedIn(Store.str(u, "user_id"));
        JsonObject o = status("success", "Logged in.");
        o.add("user_profile", profile);
        o.add("program", programs);
        o.add("language", store.languages.deepCopy());
        return o;
    }

    static JsonObject forgotPassword(Store store, Map<String, String> f) {
        if (store.userByMobile(field(f, "mobile_number").trim()) == null) {
            return status("fail", "This phone number is not registered.");
        }
        return status("success", "Password sent to the registered mobile number.");
    }

    /** Post-login download: the user's units, the tools and what was uploaded for those units. */
    static JsonObject units(Store store, Map<String, String> f) {
        String userId = field(f, "userid");
        if (store.user(userId) == null) return status("fail", "Unknown user.");
        JsonObject o = status("success", "");
        JsonArray dataUnit = new JsonArray();
        for (JsonObject u : store.allottedUnits(userId)) dataUnit.add(u);
        o.add("data_unit", dataUnit);
        o.add("visit_tool", store.visitTool(store.allottedProgramIds(userId)));
        o.add("test_tool", store.testTool.deepCopy());
        Set<String> unitIds = store.allottedUnitIds(userId);
        for (String[] d : DOWNLOADS) {
            JsonArray arr = new JsonArray();
            for (JsonObject r : store.records(d[0], r -> unitIds.contains(Store.str(r, "unit_id"))
                    && !Store.str(r, "active").equals("0"))) {
                arr.add(SyncApi.download(store, d[0], r));
            }
            if (d[0].equals("visit")) SyncApi.downloaded(store, userId, arr);
            o.add(d[1], arr);
        }
        return o;
    }
}
