/*
 * Backend stand-in, sync area: index.php/Syncv7/sync, the upload of service/SyncService. Each item
 * of the request is stored as a record of the Store (kind, user, local id; see the kinds there),
 * gets its server id (a record sent again keeps it), has the local ids it names resolved to
 * server ids, and is echoed in the shape SyncService.onPostExecute reads. download() turns the
 * records back into the items of the Api_V8/unit download that Loading imports.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class SyncApi {

    private static final String[] VISIT_ROWS = {"data", "LocalID", "VisitDataID", "visit_data"};

    static void register(StubServer s) {
        s.route("index.php/Syncv7/sync", req -> req.json(sync(s.store, req)));
    }

    private static String str(JsonObject o, String key) {
        return Store.str(o, key);
    }

    private static List<JsonObject> items(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject sync(Store store, StubServer.Req req) {
        JsonObject in = JsonParser.parseString(req.multipartFields().get("request")).getAsJsonObject();
        String user = str(in, "user_id");
        JsonObject out = new JsonObject();
        if (store.user(user) == null) {
            out.addProperty("status", "fail");
            out.addProperty("message", "Unknown user.");
            return out;
        }
        for (StubServer.Part p : req.multipartFiles()) store.images.put(p.filename, p.data);
        String at = "@" + store.signIns(user);
        JsonArray profile = new JsonArray(), uas = new JsonArray(), visits = new JsonArray(), tests = new JsonArray(),
                tmu = new JsonArray(), brg = new JsonArray(), attendance = new JsonArray(), mothers = new JsonArray(),
                verifications = new JsonArray(), children = new JsonArray(), forms = new JsonArray();
        synchronized (store) {
            JsonObject p = in.has("user_profile") ? in.getAsJsonObject("user_profile") : new JsonObject();
            if (p.size() > 0) {
                for (String k : p.keySet()) store.user(user).add(k, p.get(k));
                JsonObject ack = new JsonObject();
                ack.addProperty("action", "u");
                ack.addProperty("user_id", user);
                profile.add(ack);
            }
            for (JsonObject u : items(in, "uas")) {
                String unitId = str(u, "unit_id"), combination = "";
                for (JsonObject a : store.allottedUnits(user)) {
                    if (str(a, "UnitId").equals(unitId)) combination = str(a, "combination_id");
                }
                store.allot(user, unitId, combination, str(u, "active").equals("1"));
                JsonObject ack = new JsonObject();
                ack.addProperty("action", "u");
                ack.addProperty("local_id", str(u, "local_id"));
                ack.addProperty("unit_id", unitId);
                uas.add(ack);
            }
            for (JsonObject v : items(in, "visits")) visits.add(visit(store, user, at, v));
            // Children name the visit they were recorded on; child registration visits (program
            // 142, in child_visit) name the child.
            for (JsonObject c : items(in, "child_info")) {
                children.add(put(store, user, at, "child_info", "child_info_id", c,
                        new String[]{"visit", "reference_visit_id", "reference_visit_server_id"},
                        new String[]{"data", "local_id", "child_info_data_id", "child_info_data"}));
            }
            for (JsonObject v : items(in, "child_visit")) visits.add(visit(store, user, at, v));
            for (JsonObject t : items(in, "tests")) {
                tests.add(put(store, user, at, "test", "test_id", t,
                        new String[]{"test", "ref_test_id", "ref_test_server_id"},
                        new String[]{"data", "LocalID", "TestDataID", "test_data"}));
            }
            for (JsonObject m : items(in, "monthly_attendance")) {
                attendance.add(put(store, user, at, "monthly_attendance", "monthly_attendance_id", m, null, null));
            }
            for (JsonObject m : items(in, "teachers_monthly_update")) {
                tmu.add(put(store, user, at, "teachers_monthly_update", "teacher_mu_id", m, null, null));
            }
            for (JsonObject b : items(in, "brg_ratings")) {
                brg.add(put(store, user, at, "brg_ratings", "brg_ratings_id", b, new String[]{"visit", "visit_id", "visit_server_id"}, null));
            }
            for (JsonObject m : items(in, "mothers_group")) {
                mothers.add(put(store, user, at, "mothers_group", "mother_info_id", m, null, null));
            }
            for (JsonObject t : items(in, "test_verifications")) verifications.add(verification(store, user, at, t));
            for (JsonObject f : items(in, "student_form")) forms.add(studentForm(store, user, at, f));
        }
        out.addProperty("status", "success");
        out.add("user_profile", profile);
        out.add("uas", uas);
        out.add("visits", visits);
        out.add("tests", tests);
        out.add("teachers", new JsonArray());
        out.add("teachers_monthly_update", tmu);
        out.add("brg_ratings", brg);
        out.add("monthly_attendance", attendance);
        out.add("mothers_group", mothers);
        out.add("test_verifications", verifications);
        out.add("child_info", children);
        out.add("student_form", forms);
        return out;
    }

    private static JsonObject visit(Store store, String user, String at, JsonObject v) {
        String refKind = str(v, "program_id").equals("142") ? "child_info" : "visit";
        JsonObject ack = put(store, user, at, "visit", "visit_id", v,
                new String[]{refKind, "reference_visit_id", "reference_visit_server_id"}, VISIT_ROWS);
        ack.addProperty("program_id", str(v, "program_id"));
        return ack;
    }

    private static JsonObject verification(Store store, String user, String at, JsonObject t) {
        JsonArray childAcks = new JsonArray();
        for (JsonObject c : items(t, "child_data")) {
            JsonObject child = c.deepCopy();
            child.remove("parameter_data");
            child.addProperty("unit_id", str(t, "unit_id"));
            c.addProperty("child_id", str(put(store, user, at, "verification_child", "child_id", child, null, null), "child_id"));
            JsonObject ack = new JsonObject();
            ack.addProperty("local_id", str(c, "local_id"));
            ack.addProperty("child_id", str(c, "child_id"));
            childAcks.add(ack);
        }
        JsonObject ack = put(store, user, at, "verification", "tverification_id", t, null,
                new String[]{"child_data", "local_id", "child_id", null});
        ack.remove("data");
        ack.add("child_data", childAcks);
        return ack;
    }

    /** A new form gets the enrollment number it was sent with, else its reference form's, else a new one. */
    private static JsonObject studentForm(Store store, String user, String at, JsonObject f) {
        JsonObject ack = put(store, user, at, "student_form", "student_form_id", f,
                new String[]{"student_form", "reference_st_form_id", "reference_st_form_server_id"},
                new String[]{"data", "id", "studentFormDataId", "student_form_data"});
        JsonObject rec = store.byServerId("student_form", str(ack, "student_form_id"));
        if (rec != null && str(rec, "enrollment_number").isEmpty()) {
            String number = str(rec, "enrollment_no");
            JsonObject ref = store.byServerId("student_form", str(rec, "reference_st_form_server_id"));
            if (number.isEmpty() && ref != null) number = str(ref, "enrollment_number");
            rec.addProperty("enrollment_number", number.isEmpty() ? store.nextId("enrollment_number") : number);
        }
        ack.addProperty("enrollment_number", rec == null ? "" : str(rec, "enrollment_number"));
        return ack;
    }

    /**
     * Stores one uploaded item as a record of kind, or removes the record when the item is
     * inactive, and returns its acknowledgement (action, local_id, the server id under idKey).
     * ref: {kind, key of its local id, key of its server id} of the record the item names, or null.
     * rows: {array, key of a row's local id, key of its server id, kind of new row ids} or null.
     */
    private static JsonObject put(Store store, String user, String at, String kind, String idKey, JsonObject item,
                                  String[] ref, String[] rows) {
        String id = str(item, idKey);
        JsonObject old = id.isEmpty() ? null : store.byServerId(kind, id);
        String owner = old == null ? user : str(old, "_user");
        String local = old == null ? str(item, "local_id") + at : str(old, "_local");
        if (old == null) old = store.record(kind, user, local);
        JsonObject ack = new JsonObject();
        ack.addProperty("action", str(item, "action"));
        ack.addProperty("local_id", str(item, "local_id"));
        if (ref != null) {
            String server = reference(store, user, at, ref[0], str(item, ref[1]), str(item, ref[2]));
            if (item.has(ref[1]) || item.has(ref[2])) item.addProperty(ref[2], server);
            ack.addProperty(ref[2], server);
        }
        JsonObject fields = item.deepCopy();
        fields.remove("action");
        if (rows != null && item.has(rows[0])) fields.add(rows[0], rows(store, old, item, rows));
        String given;
        if (str(item, "active").equals("0")) {
            if (old != null) store.remove(kind, owner, local);
            given = old != null ? str(old, "_id") : store.nextId(kind);
        } else {
            JsonObject rec = store.save(kind, owner, local, fields);
            rec.addProperty(idKey, str(rec, "_id"));
            given = str(rec, "_id");
        }
        // The app marks an update synced by the id it sent.
        ack.addProperty(idKey, id.isEmpty() ? given : id);
        if (rows != null) {
            JsonArray data = new JsonArray();
            for (JsonObject row : items(item, rows[0])) {
                JsonObject d = new JsonObject();
                d.addProperty("data_id", str(row, rows[2]));
                d.addProperty("local_id", str(row, rows[1]));
                data.add(d);
            }
            ack.add("data", data);
        }
        return ack;
    }

    /**
     * The server id of the named record: as sent when the app knew it, else that of the record the
     * user uploaded, or was given in the sign-in download, under the local id in this sign-in.
     */
    private static String reference(Store store, String user, String at, String kind, String localId, String serverId) {
        if (!serverId.isEmpty() && !serverId.equals("0")) return serverId;
        String none = serverId.isEmpty() ? "0" : serverId;
        if (localId.isEmpty() || localId.equals("0")) return none;
        JsonObject r = store.record(kind, user, localId + at);
        if (r != null) return str(r, "_id");
        JsonObject d = kind.equals("visit") ? store.record("downloaded_visit", user, localId + at) : null;
        return d != null ? str(d, "visit_id") : none;
    }

    /**
     * Notes the local ids the app gives the visits of the sign-in download (1, 2, ... in the
     * database it starts afresh), so that a rating naming one by its local id finds it.
     */
    static void downloaded(Store store, String user, JsonArray visits) {
        for (int i = 0; i < visits.size(); i++) {
            JsonObject visit = new JsonObject();
            visit.addProperty("visit_id", str(visits.get(i).getAsJsonObject(), "visit_id"));
            store.save("downloaded_visit", user, (i + 1) + "@" + store.signIns(user), visit);
        }
    }

    /**
     * The record's rows after an upload: a sent row replaces the stored row with its server id
     * (or, having none, its local id) and takes that id; other sent rows get new ids. Rows not
     * sent again are kept, since an update sends only the rows changed.
     */
    private static JsonArray rows(Store store, JsonObject old, JsonObject item, String[] rows) {
        JsonArray merged = old != null && old.has(rows[0]) ? old.getAsJsonArray(rows[0]).deepCopy() : new JsonArray();
        for (JsonObject row : items(item, rows[0])) {
            String id = str(row, rows[2]);
            int found = -1;
            for (int i = 0; i < merged.size() && found < 0; i++) {
                JsonObject m = merged.get(i).getAsJsonObject();
                if (id.isEmpty() ? str(m, rows[1]).equals(str(row, rows[1])) : str(m, rows[2]).equals(id)) found = i;
            }
            if (found >= 0) {
                row.addProperty(rows[2], str(merged.get(found).getAsJsonObject(), rows[2]));
                merged.set(found, row.deepCopy());
            } else {
                if (id.isEmpty() && rows[3] != null) row.addProperty(rows[2], store.nextId(rows[3]));
                merged.add(row.deepCopy());
            }
        }
        return merged;
    }

    // ---- the records as Api_V8/unit items (AccountApi.units) -----------------------------------

    /** A stored record as an item of the Api_V8/unit download, in the key names and date formats Loading reads. */
    static JsonObject download(Store store, String kind, JsonObject r) {
        JsonObject o = new JsonObject();
        switch (kind) {
            case "visit":
                o.addProperty("visit_id", str(r, "_id"));
                o.addProperty("date_of_visit", serverDate(str(r, "visit_date")));
                o.add("geo_location", r.has("geo_location") ? r.get("geo_location") : new JsonPrimitive(""));
                copy(o, r, true, "unit_id", "program_id", "applicable_class", "arrival_time", "departure_time", "enrolled",
                        "enrolled_attendance", "not_enrolled_attendance", "visit_type", "camp_conducted",
                        "camp_conducted_months", "groups_made");
                copy(o, r, false, "type_of_data", "camp_number", "camp_day", "ratings", "comment", "reason_id");
                o.addProperty("user_id", str(r, "_user"));
                o.addProperty("reference_visit_id", str(r, "reference_visit_server_id").isEmpty() ? "0" : str(r, "reference_visit_server_id"));
                o.add("visit_data", dataRows(r, "vdata_id", "VisitDataID", "vparameter_id", "VisitParamID",
                        "vpvalue_id", "VisitParamValID", "vpvalue_text", "VisitParamValue"));
                JsonArray ratings = new JsonArray();
                for (JsonObject b : store.records("brg_ratings", b -> str(b, "visit_server_id").equals(str(r, "_id")))) {
                    JsonObject rating = new JsonObject();
                    copy(rating, b, true, "library_structure", "activities", "project_work", "familiar", "guide",
                            "aware_library", "aware_support", "aware_library_material");
                    ratings.add(rating);
                }
                o.add("brg_ratings", ratings);
                return o;
            case "test":
                o.addProperty("test_id", str(r, "_id"));
                copy(o, r, true, "unit_id", "program_id", "applicable_class", "is_category", "type_of_data");
                o.addProperty("user_id", str(r, "owner_id").isEmpty() ? str(r, "_user") : str(r, "owner_id"));
                o.addProperty("date_of_testing", serverDate(str(r, "test_date")));
                o.addProperty("type_of_testing", str(r, "test_type"));
                o.addProperty("total_students_tested", str(r, "total_students"));
                o.addProperty("total_students_enrolled", str(r, "total_enrolled"));
                if (r.has("geo_location")) o.add("geo_location", r.get("geo_location"));
                o.addProperty("ref_test_id", str(r, "ref_test_server_id").isEmpty() ? "0" : str(r, "ref_test_server_id"));
                o.addProperty("ref_test_server_id", str(o, "ref_test_id"));
                o.add("data", dataRows(r, "tdata_id", "TestDataID", "tparameter_id", "TestParamID", "tpvalue_id", "TestParamValID",
                        "tpvalue_text", "TestParamValue", "group_no", "TestGroupNo"));
                return o;
            case "monthly_attendance":
                o.addProperty("monthly_attendance_id", str(r, "_id"));
                o.addProperty("app_local_id", str(r, "local_id"));
                o.addProperty("user_id", str(r, "_user"));
                copy(o, r, true, "unit_id", "month", "aw_holidays", "training_days", "volunteer_present", "volunteer_absent");
                return o;
            case "mothers_group":
                o.addProperty("mother_info_id", str(r, "_id"));
                o.addProperty("app_local_id", str(r, "local_id"));
                o.addProperty("user_id", str(r, "_user"));
                copy(o, r, true, "unit_id", "month", "no_of_groups", "no_of_children", "no_of_mother", "no_of_groups_one_mother",
                        "no_of_meeting_conducted", "mother_present", "total_attendace", "completed_worksheet",
                        "total_completed_worksheet");
                return o;
            case "verification_child":
                o.addProperty("child_id", str(r, "_id"));
                o.addProperty("group", str(r, "group_id"));
                copy(o, r, true, "unit_id", "child_code");
                return o;
            case "verification":
                o.addProperty("tverification_id", str(r, "_id"));
                copy(o, r, true, "unit_id", "program_id", "assessment_cycle", "date_of_testing", "date_of_verification",
                        "reason_for_selection", "total_verified", "confidence", "type_of_data", "group_id");
                JsonArray data = new JsonArray();
                for (JsonObject c : items(r, "child_data")) {
                    for (JsonObject p : items(c, "parameter_data")) {
                        JsonObject d = new JsonObject();
                        d.addProperty("user_type", str(p, "user_type"));
                        d.addProperty("child_id", str(c, "child_id"));
                        d.addProperty("tparameter_id", str(p, "parameter_id"));
                        data.add(d);
                    }
                }
                o.add("verification_data", data);
                return o;
            default:
                return Store.strip(r);
        }
    }

    /** Copies members as text; absent ones as "" when required, else not at all. */
    private static void copy(JsonObject to, JsonObject from, boolean required, String... keys) {
        for (String k : keys) {
            if (required || from.has(k)) to.addProperty(k, str(from, k));
        }
    }

    /** The record's data rows with their members renamed: pairs of (download key, uploaded key). */
    private static JsonArray dataRows(JsonObject r, String... names) {
        JsonArray out = new JsonArray();
        for (JsonObject row : items(r, "data")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < names.length; i += 2) o.addProperty(names[i], str(row, names[i + 1]));
            out.add(o);
        }
        return out;
    }

    /** dd-MM-yyyy, as the app stores dates, to the server's yyyy-MM-dd; other text as it is. */
    private static String serverDate(String date) {
        SimpleDateFormat app = new SimpleDateFormat("dd-MM-yyyy");
        app.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(app.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
