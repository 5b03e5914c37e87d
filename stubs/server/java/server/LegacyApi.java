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

    static final String SCHOOL = "legacy_school", DAY = "legacy_campday", TEST = "legacy_test", STUDENT = "legacy_student";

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
        s.route("2.0/api/test.php", req -> req.json(test(store, req.params())));
        s.route("2.0/api/student.php", req -> req.json(student(store, req.params())));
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

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** The request's fields as a record, JSON texts (levels, tools, dates of birth) as JSON. */
    private static JsonObject fields(Map<String, String> f, String... skip) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (java.util.Arrays.asList(skip).contains(e.getKey())) continue;
            String v = e.getValue();
            if (v.startsWith("{") || v.startsWith("[")) o.add(e.getKey(), JsonParser.parseString(v));
            else o.addProperty(e.getKey(), v);
        }
        return o;
    }

    /** School tests and RI tests (those carry class_group): add, update and delete by "action". */
    private static JsonObject test(Store store, Map<String, String> f) {
        String userId = field(f, "user_id"), action = field(f, "action");
        synchronized (store) {
            if (action.equals("add")) {
                if (school(store, field(f, "school_id")) == null) return status("Error", "School does not exist");
                String local = (f.containsKey("class_group") ? "ri-" : "") + field(f, "test_id");
                JsonObject rec = store.save(TEST, userId, local, fields(f, "action", "user_id"));
                JsonObject o = status("success", "Test added successfully");
                o.addProperty("test_id", Store.str(rec, "_id"));
                return o;
            }
            if (action.equals("update")) {
                JsonObject rec = store.record(TEST, userId, field(f, "app_local_id"));
                if (rec == null) return status("fail", "Test does not exist");
                for (Map.Entry<String, JsonElement> e : fields(f, "action", "user_id", "app_local_id").entrySet()) {
                    rec.add(e.getKey(), e.getValue());
                }
                JsonObject o = status("success", "Test updated successfully");
                o.addProperty("test_id", Store.str(rec, "_id"));
                return o;
            }
            if (action.equals("delete")) {
                String local = field(f, "app_local_id");
                List<JsonObject> found = store.records(TEST, r -> !field(f, "test_id").isEmpty()
                        ? Store.str(r, "_id").equals(field(f, "test_id"))
                        : Store.str(r, "_user").equals(userId) && (Store.str(r, "_local").equals(local) || Store.str(r, "_local").equals("ri-" + local))
                        && Store.str(r, "school_id").equals(field(f, "school_id")) && Store.str(r, "test_date").equals(field(f, "test_date")));
                if (found.isEmpty()) return status("Fail", "Test does not exist");
                store.remove(TEST, Store.str(found.get(0), "_user"), Store.str(found.get(0), "_local"));
                return status("Success", "Test deleted successfully");
            }
            return status("fail", "Unknown action");
        }
    }

    /**
     * Children: add (a new child with its baseline, or, with its student_id, a further test),
     * delete, and an "action" of 0 or 1 that sets the child's selected flag.
     */
    private static JsonObject student(Store store, Map<String, String> f) {
        String userId = field(f, "user_id"), action = field(f, "action");
        synchronized (store) {
            if (action.equals("add")) {
                String studentId = field(f, "student_id");
                JsonObject rec;
                if (studentId.isEmpty() || studentId.equals("0")) {
                    rec = store.save(STUDENT, userId, field(f, "child_id"), fields(f, "action", "user_id", "child_id", "student_tests"));
                    rec.add("student_tests", new JsonArray());
                } else {
                    rec = store.byServerId(STUDENT, studentId);
                    if (rec == null) return status("fail", "Student does not exist");
                }
                JsonArray tests = new JsonArray();
                for (JsonElement e : JsonParser.parseString(f.containsKey("student_tests") ? field(f, "student_tests") : "[]").getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    t.addProperty("student_test_id", store.nextId(STUDENT + "_test"));
                    rec.getAsJsonArray("student_tests").add(t);
                    JsonObject ids = new JsonObject();
                    ids.addProperty("app_test_id", Store.str(t, "child_test_id"));
                    ids.addProperty("student_test_id", Store.str(t, "student_test_id"));
                    tests.add(ids);
                }
                JsonObject o = status("success", "Student saved successfully");
                o.addProperty("app_student_id", field(f, "child_id"));
                o.addProperty("student_id", Store.str(rec, "_id"));
                o.add("tests", tests);
                return o;
            }
            JsonObject rec = !field(f, "student_id").isEmpty() ? store.byServerId(STUDENT, field(f, "student_id"))
                    : !field(f, "child_id").isEmpty() ? store.byServerId(STUDENT, field(f, "child_id"))
                    : store.record(STUDENT, userId, field(f, "app_local_id"));
            if (rec == null) return status("Fail", "Student does not exist");
            if (action.equals("delete")) {
                store.remove(STUDENT, Store.str(rec, "_user"), Store.str(rec, "_local"));
                return status("Success", "Student deleted successfully");
            }
            rec.addProperty("is_selected", action);
            return status("Success", "Student updated successfully");
        }
    }
}
