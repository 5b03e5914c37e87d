/*
 * Backend stand-in, older school module: schools, camp days and the master lists (the .aspx
 * endpoints, answered with a JSON array whose element 0 the app reads), and school tests, RI tests
 * and students (2.0/api/test.php, 2.0/api/student.php, answered with a JSON object). Kept in the
 * Store under the kinds legacy_school, legacy_campday, legacy_test and legacy_student; the master
 * lists come from seed/legacy_master.json and the Store's geography.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

final class LegacyApi {

    static final String SCHOOL = "legacy_school", DAY = "legacy_campday";

    static void register(StubServer s) throws IOException {
        Store store = s.store;
        JsonObject master;
        try (Reader r = Files.newBufferedReader(Store.seedDir().resolve("legacy_master.json"), StandardCharsets.UTF_8)) {
            master = JsonParser.parseReader(r).getAsJsonObject();
        }
        s.route("app_api_getmaster.aspx", req -> req.json(one(master.deepCopy())));
        s.route("app_api_getmasterloc.aspx", req -> req.json(one(locations(store))));
        s.route("app_api_schoolenroll.aspx", req -> req.json(one(saveSchool(store, req, false))));
        s.route("app_api_school_update.aspx", req -> req.json(one(saveSchool(store, req, true))));
        s.route("app_api_del_school.aspx", req -> req.json(one(deleteSchool(store, req.params()))));
        s.route("app_api_campday.aspx", req -> req.json(one(saveDay(store, req.params()))));
        s.route("app_api_campdaydelete.aspx", req -> req.json(one(deleteDay(store, req.params()))));
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonObject msg(String msg, String schoolId) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        if (schoolId != null) o.addProperty("schoolid", schoolId);
        return o;
    }

    static String field(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    /** The user id the app sent ("usreid" from one of its callers). */
    static String user(Map<String, String> f) {
        return f.containsKey("userid") ? field(f, "userid") : field(f, "usreid");
    }

    private static JsonObject locations(Store store) {
        JsonObject o = new JsonObject();
        o.add("statedata", store.states.deepCopy());
        o.add("districtdata", store.districts.deepCopy());
        JsonArray blocks = new JsonArray();
        for (JsonElement e : store.blocks) {
            JsonObject b = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("Districtid", Store.str(b, "DistrictId"));
            c.addProperty("BlockId", Store.str(b, "BlockId"));
            c.addProperty("PrathamBlockName", Store.str(b, "PrathamBlockName"));
            blocks.add(c);
        }
        o.add("blockdata", blocks);
        return o;
    }

    /** The school of that server id, or null. */
    static JsonObject school(Store store, String schoolId) {
        return store.byServerId(SCHOOL, schoolId);
    }

    /**
     * Adds a school (a code is enrolled once: a second enrolment is refused with the owner's name
     * and phone, "Error.../name/phone") or, with its schoolId, updates one.
     */
    private static JsonObject saveSchool(Store store, StubServer.Req req, boolean update) {
        Map<String, String> f = req.params();
        String userId = user(f), code = field(f, "schoolCode");
        synchronized (store) {
            JsonObject rec;
            if (update) {
                rec = school(store, field(f, "schoolId"));
                if (rec == null) return msg("School does not exist", null);
            } else {
                List<JsonObject> same = store.records(SCHOOL, r -> Store.str(r, "schoolcode").equals(code));
                if (!same.isEmpty()) {
                    JsonObject owner = store.user(Store.str(same.get(0), "_user"));
                    return msg("Error: school code already exist/" + Store.str(owner, "name") + "/"
                            + Store.str(owner, "mobile_number"), null);
                }
                rec = store.save(SCHOOL, userId, code, new JsonObject());
            }
            String[][] keys = {{"schoolCode", "schoolcode"}, {"schoolName", "school_name"}, {"district", "district"},
                    {"block", "block"}, {"worktype", "worktype"}, {"programtype", "programtype"}, {"target", "target"},
                    {"std1_2", "std1_2"}, {"std3_5", "std3_5"}, {"std6_8", "std6_8"}, {"pre_school", "pre_school"},
                    {"enrolment", "enrolment"}, {"startDate", "date_sch"}, {"latitude", "lat"}, {"longitude", "lng"},
                    {"boolSuccess", "boolsuccess"}, {"programBucket", "programBucket"}, {"programName", "programName"},
                    {"donor", "donor"}, {"subject", "subject"}, {"state", "state"}};
            for (String[] k : keys) {
                if (f.containsKey(k[0])) rec.addProperty(k[1], f.get(k[0]));
            }
            for (StubServer.Part p : req.multipartFiles()) {
                if (p.name.equals("img")) store.images.put("school-" + Store.str(rec, "_id") + ".jpg", p.data);
            }
            rec.addProperty("schoolid", Store.str(rec, "_id"));
            return msg("success", Store.str(rec, "_id"));
        }
    }

    private static JsonObject deleteSchool(Store store, Map<String, String> f) {
        String schoolId = field(f, "schoolid");
        synchronized (store) {
            JsonObject rec = school(store, schoolId);
            if (rec == null) return msg("School does not exist", schoolId);
            store.remove(SCHOOL, Store.str(rec, "_user"), Store.str(rec, "_local"));
            for (JsonObject d : store.records(DAY, r -> Store.str(r, "schoolid").equals(schoolId))) {
                store.remove(DAY, Store.str(d, "_user"), Store.str(d, "_local"));
            }
            return msg("Success", schoolId);
        }
    }

    /** Adds a camp day to a school; a day sent again replaces the one of the same number. */
    private static JsonObject saveDay(Store store, Map<String, String> f) {
        String schoolId = field(f, "schoolid");
        synchronized (store) {
            if (school(store, schoolId) == null) return msg("School does not exist", schoolId);
            JsonObject day = new JsonObject();
            day.addProperty("campday", field(f, "campday"));
            day.addProperty("date_sch", field(f, "date"));
            day.addProperty("childrenstargeted", field(f, "childrenstargeted"));
            day.addProperty("volunteers_targeted", field(f, "volunteers_targeted"));
            day.addProperty("schoolid", schoolId);
            day.addProperty("schoolcode", Store.str(school(store, schoolId), "schoolcode"));
            store.save(DAY, user(f), schoolId + "/" + field(f, "campday"), day);
            return msg("success", schoolId);
        }
    }

    private static JsonObject deleteDay(Store store, Map<String, String> f) {
        String schoolId = field(f, "schoolid"), date = field(f, "date");
        synchronized (store) {
            List<JsonObject> days = store.records(DAY, r -> Store.str(r, "schoolid").equals(schoolId)
                    && Store.str(r, "date_sch").equals(date));
            if (days.isEmpty()) return msg("Day does not exist", schoolId);
            for (JsonObject d : days) store.remove(DAY, Store.str(d, "_user"), Store.str(d, "_local"));
            return msg("Success", schoolId);
        }
    }
}
