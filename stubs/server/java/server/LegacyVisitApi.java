/*
 * Backend stand-in, older school module: the visit kinds of a school (2.0/api/visit.php,
 * visit/ri-plus.php, visit/upper-primary.php, visit/sponsor.php, brg-visit.php,
 * visit/balwadi-balvachan.php, science-fair.php, visit/science.php, visit/ri-opgc.php), added and
 * deleted by "action". Kept in the Store under the kind legacy_visit, one server id sequence for
 * all of them (an RI Plus visit is deleted through visit.php), each record marked with its _type.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

final class LegacyVisitApi {

    static final String VISIT = "legacy_visit";

    /** Reply shapes: full (id, school, visits), id only, id with app_local_id, fair ("id"). */
    private enum Reply { FULL, ID, ID_LOCAL, FAIR }

    static void register(StubServer s) {
        Store store = s.store;
        route(s, store, "2.0/api/visit.php", "visit", "visit_id", Reply.FULL);
        route(s, store, "2.0/api/visit/ri-plus.php", "ri-plus", "visit_id", Reply.FULL);
        route(s, store, "2.0/api/visit/upper-primary.php", "upper-primary", "visit_id", Reply.FULL);
        route(s, store, "2.0/api/visit/sponsor.php", "sponsor", "app_local_id", Reply.FULL);
        route(s, store, "2.0/api/visit/science.php", "science", "app_local_id", Reply.FULL);
        route(s, store, "2.0/api/brg-visit.php", "brg", "visit_id", Reply.ID);
        route(s, store, "2.0/api/visit/balwadi-balvachan.php", "balwadi-balvachan", "app_local_id", Reply.ID);
        route(s, store, "2.0/api/visit/ri-opgc.php", "opgc", "visit_id", Reply.ID_LOCAL);
        route(s, store, "2.0/api/science-fair.php", "science-fair", "app_local_id", Reply.FAIR);
    }

    private static void route(StubServer s, Store store, String path, String type, String localKey, Reply reply) {
        s.route(path, req -> {
            Map<String, String> f = req.params();
            String action = LegacyApi.field(f, "action");
            if (action.equals("add")) {
                req.json(add(store, req, f, type, localKey, reply));
            } else if (action.equals("delete")) {
                req.json(delete(store, f, type, reply == Reply.FAIR ? "id" : "visit_id"));
            } else {
                req.json(LegacyApi.status("fail", "Unknown action"));
            }
        });
    }

    /** The school by its server id, else by its code, or null. */
    private static JsonObject school(Store store, Map<String, String> f) {
        JsonObject school = LegacyApi.school(store, LegacyApi.field(f, "school_id"));
        if (school != null) return school;
        List<JsonObject> same = store.records(LegacyApi.SCHOOL, r -> Store.str(r, "schoolcode").equals(LegacyApi.field(f, "school_code")));
        return same.isEmpty() ? null : same.get(0);
    }

    private static JsonObject add(Store store, StubServer.Req req, Map<String, String> f, String type, String localKey, Reply reply) {
        String userId = LegacyApi.field(f, "user_id"), local = LegacyApi.field(f, localKey);
        synchronized (store) {
            JsonObject school = school(store, f);
            if (school == null) {
                JsonObject o = LegacyApi.status("fail", "School does not exist");
                o.addProperty("school_code", LegacyApi.field(f, "school_code"));
                return o;
            }
            JsonObject visit = new JsonObject();
            for (Map.Entry<String, String> e : f.entrySet()) {
                if (!e.getKey().equals("action") && !e.getKey().equals("user_id")) visit.addProperty(e.getKey(), e.getValue());
            }
            visit.addProperty("app_local_id", local);
            visit.addProperty("school_id", Store.str(school, "schoolid"));
            visit.addProperty("school_primary_key", f.containsKey("school_program_key") ? LegacyApi.field(f, "school_program_key")
                    : f.containsKey("school_primary_key") ? LegacyApi.field(f, "school_primary_key") : "0");
            visit.addProperty("user_name", Store.str(store.user(userId), "name"));
            String duration = f.containsKey("duration") ? LegacyApi.field(f, "duration") : LegacyApi.field(f, "visit_duration");
            visit.addProperty("duration", duration);
            visit.addProperty("visit_duration", duration);
            visit.addProperty("comments", LegacyApi.field(f, "comments"));
            visit.addProperty("total_attendance", LegacyApi.field(f, "total_attendance"));
            String geo = LegacyApi.field(f, "geo_location");
            if (geo.startsWith("{")) visit.add("geo_location", JsonParser.parseString(geo));
            else visit.add("geo_location", com.google.gson.JsonNull.INSTANCE);
            JsonObject rec = store.save(VISIT, userId, type + "/" + local + "@" + store.signIns(userId), visit);
            rec.addProperty("_type", type);
            String id = Store.str(rec, "_id");
            rec.addProperty("visit_id", id);
            rec.addProperty("visit_images", "");
            for (StubServer.Part p : req.multipartFiles()) {
                if (p.name.equals("visit_images")) store.images.put("visit-" + id + ".jpg", p.data);
            }
            JsonObject o = LegacyApi.status("success", "Visit added successfully");
            o.addProperty(reply == Reply.FAIR ? "id" : "visit_id", id);
            if (reply == Reply.ID_LOCAL) o.addProperty("app_local_id", local);
            if (reply == Reply.FULL) {
                o.add("school", school(school));
                JsonArray visits = new JsonArray();
                String schoolId = Store.str(school, "schoolid");
                for (JsonObject r : store.records(VISIT, r -> Store.str(r, "_type").equals(type) && Store.str(r, "school_id").equals(schoolId))) {
                    visits.add(Store.strip(r));
                }
                o.add("visits", visits);
            }
            return o;
        }
    }

    /** The SCHOOL object of the add replies: every member the app reads, as text. */
    private static JsonObject school(JsonObject rec) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"schoolid", "district", "schoolcode", "school_name", "block", "worktype", "programtype", "target",
                "std1_2", "std3_5", "std6_8", "pre_school", "enrolment", "date_sch", "lat", "lng", "image", "boolsuccess",
                "programBucket", "programName", "donor", "subject"}) {
            o.addProperty(k, Store.str(rec, k));
        }
        return o;
    }

    /** Deletes by the server id the app sends, else by the user's local id. */
    private static JsonObject delete(Store store, Map<String, String> f, String type, String idKey) {
        String userId = LegacyApi.field(f, "user_id"), serverId = LegacyApi.field(f, idKey);
        synchronized (store) {
            JsonObject rec = serverId.isEmpty() || serverId.equals("0") ? null : store.byServerId(VISIT, serverId);
            if (rec == null) {
                rec = store.record(VISIT, userId, type + "/" + LegacyApi.field(f, "app_local_id") + "@" + store.signIns(userId));
            }
            if (rec == null) return LegacyApi.status("Fail", "Visit does not exist");
            store.remove(VISIT, Store.str(rec, "_user"), Store.str(rec, "_local"));
            return LegacyApi.status("Success", "Visit deleted successfully");
        }
    }
}
