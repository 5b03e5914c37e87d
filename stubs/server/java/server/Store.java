/*
 * In-memory state of the backend stand-in (see StubServer): seed catalogs, users, allotments and
 * the records the app uploads, kept per kind and keyed by (user, local id).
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class Store {

    // Seed catalogs (read-only after loading).
    public final JsonArray programs, languages, states, districts, blocks, villages, units, visitTool, testTool;
    private final List<String> defaultUnits = new ArrayList<>();

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** user_id -> unit_id -> {unit_id, program_id, combination_id, active} */
    private final Map<String, Map<String, JsonObject>> allotments = new HashMap<>();
    /** kind -> (user_id + '\0' + local_id) -> record */
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    /** System property server.seed, else stubs/server/seed under the working directory or a parent of it. */
    static Path seedDir() {
        String prop = System.getProperty("server.seed");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/seed");
            if (Files.isDirectory(p)) return p;
        }
        throw new IllegalStateException("stubs/server/seed not found; set -Dserver.seed");
    }

    Store(Path dir) throws IOException {
        programs = read(dir, "programs.json").getAsJsonArray();
        languages = read(dir, "languages.json").getAsJsonArray();
        JsonObject geo = read(dir, "geography.json").getAsJsonObject();
        states = geo.getAsJsonArray("states");
        districts = geo.getAsJsonArray("districts");
        blocks = geo.getAsJsonArray("blocks");
        villages = geo.getAsJsonArray("villages");
        units = read(dir, "units.json").getAsJsonArray();
        // The unit master carries the location names the app shows, taken from the geography.
        for (JsonElement e : units) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("PrathamDistrictName", str(find(districts, "DistrictId", str(u, "DistrictId")), "PrathamDistrictName"));
            u.addProperty("PrathamBlockName", str(find(blocks, "BlockId", str(u, "BlockId")), "PrathamBlockName"));
        }
        visitTool = read(dir, "visit_tool.json").getAsJsonArray();
        // Form definitions of further areas (visit_tool_<area>.json): a new item is appended, an item
        // whose vparameter_id is listed already adds its mappings to that item.
        try (java.nio.file.DirectoryStream<Path> more = Files.newDirectoryStream(dir, "visit_tool_*.json")) {
            for (Path f : more) {
                for (JsonElement e : read(dir, f.getFileName().toString()).getAsJsonArray()) {
                    JsonObject known = find(visitTool, "vparameter_id", str(e.getAsJsonObject(), "vparameter_id"));
                    if (known == null) visitTool.add(e);
                    else known.getAsJsonArray("mappings").addAll(e.getAsJsonObject().getAsJsonArray("mappings"));
                }
            }
        }
        testTool = read(dir, "test_tool.json").getAsJsonArray();
        for (JsonElement e : read(dir, "allotment.json").getAsJsonObject().getAsJsonArray("default_units")) {
            defaultUnits.add(e.getAsString());
        }
        if (Files.exists(dir.resolve("users.json"))) {
            for (JsonElement e : read(dir, "users.json").getAsJsonArray()) addUser(e.getAsJsonObject());
        }
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    /** The member's text ("" when absent or null). */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        return o.get(key).getAsString();
    }

    /** First object of the array whose key has the given text value, or null. */
    public static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A copy without the store's own "_" members, for replies. */
    public static JsonObject strip(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** Next server id of a kind ("user", "visit", ...), counting from 1. */
    public synchronized String nextId(String kind) {
        int id = lastIds.getOrDefault(kind, 0) + 1;
        lastIds.put(kind, id);
        return String.valueOf(id);
    }

    // ---- users --------------------------------------------------------------------------------

    public synchronized JsonObject user(String userId) {
        return users.get(userId);
    }

    public synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (str(u, "mobile_number").equals(mobile)) return u;
        }
        return null;
    }

    /** Stores a new user under a new user_id and gives it the seed's default allotment. */
    public synchronized JsonObject addUser(JsonObject u) {
        String id = nextId("user");
        u.addProperty("user_id", id);
        users.put(id, u);
        for (String unitId : defaultUnits) {
            allot(id, unitId, str(unit(unitId), "combination_id"), true);
        }
        return u;
    }

    public String stateId(String stateName) {
        for (JsonElement e : states) {
            if (str(e.getAsJsonObject(), "StateName").equalsIgnoreCase(stateName.trim())) {
                return str(e.getAsJsonObject(), "StateId");
            }
        }
        return "0";
    }

    // ---- units and allotments -----------------------------------------------------------------

    /** The unit master entry, or null. */
    public JsonObject unit(String unitId) {
        return find(units, "UnitId", unitId);
    }

    /** Adds, re-activates or (active=false) removes a unit from a user's list. */
    public synchronized void allot(String userId, String unitId, String combinationId, boolean active) {
        JsonObject u = unit(unitId);
        if (u == null) return;
        JsonObject a = new JsonObject();
        a.addProperty("unit_id", unitId);
        a.addProperty("program_id", str(u, "ProgramId"));
        a.addProperty("combination_id", combinationId);
        a.addProperty("active", active ? "1" : "0");
        allotments.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(unitId, a);
    }

    /** The user's active units: unit master copies with the allotment's combination_id. */
    public synchronized List<JsonObject> allottedUnits(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : allotments.getOrDefault(userId, new LinkedHashMap<>()).values()) {
            if (!str(a, "active").equals("1")) continue;
            JsonObject u = unit(str(a, "unit_id")).deepCopy();
            if (!str(a, "combination_id").isEmpty()) u.addProperty("combination_id", str(a, "combination_id"));
            list.add(u);
        }
        return list;
    }

    public synchronized Set<String> allottedUnitIds(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject u : allottedUnits(userId)) ids.add(str(u, "UnitId"));
        return ids;
    }

    public synchronized Set<String> allottedProgramIds(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject u : allottedUnits(userId)) ids.add(str(u, "ProgramId"));
        return ids;
    }

    // ---- tools --------------------------------------------------------------------------------

    /** Visit tool items mapped to any of the programs, each with only those programs' mappings. */
    public JsonArray visitTool(Set<String> programIds) {
        JsonArray out = new JsonArray();
        for (JsonElement e : visitTool) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonArray maps = new JsonArray();
            for (JsonElement m : p.getAsJsonArray("mappings")) {
                if (programIds.contains(str(m.getAsJsonObject(), "program_id"))) maps.add(m);
            }
            if (maps.size() == 0) continue;
            p.add("mappings", maps);
            out.add(p);
        }
        return out;
    }

    // ---- uploaded records ---------------------------------------------------------------------
    // A record is a JsonObject as the app uploaded it in Syncv7/sync (an item of a section of the
    // request, without "action"; SyncApi writes the server id into the item's own id member and
    // fills the server ids of the records it names), plus the store's members: _id (server id),
    // _user, _local (the app's local id + "@" + the user's sign-in count, since each sign-in starts
    // the app's database afresh), _created and _modified (epoch ms). Inactive (deleted) records are
    // removed. SyncApi.download turns them into Api_V8/unit items. Kinds and main members:
    //  visit          local_id, visit_id, unit_id, program_id, visit_date (dd-MM-yyyy), reference_visit_id
    //                 (local), reference_visit_server_id, type_of_data, geo_location {lat,long}, arrival_time,
    //                 departure_time, enrolled..., visit_type, comment, ratings, active, visit_images (a file
    //                 in images), data[] {LocalID, VisitDataID, VisitParamID, VisitParamValID, VisitParamValue,
    //                 VisitGroupNo, Active}. Child registration visits (program 142) name a child_info.
    //  test           test_id, unit_id, program_id, owner_id, test_date (dd-MM-yyyy), test_type, is_category,
    //                 type_of_data, total_students, total_enrolled, applicable_class, ref_test_server_id,
    //                 geo_location, local_created_at, data[] {LocalID, TestDataID, TestParamID, TestParamValID,
    //                 TestParamValue, TestGroupNo, Active}
    //  child_info     child_info_id, unit_id, program_id, hamlet_no, child_full_name, age, gender,
    //                 child_tested, is_available_19_20, covered_lc_19_20 (coded by the app as 0/1/2),
    //                 reference_visit_server_id, local_created_at, data[] {local_id, child_info_data_id,
    //                 vparameter_id, vpvalue_id, vpvalue_text, is_valid}
    //  student_form   student_form_id, enrollment_number (given by the server), academic_year, unit_id,
    //                 program_id, is_category, reference_st_form_server_id, data[] {id, studentFormDataId,
    //                 vParameterId, vpValueId, vpValueText, active}
    //  monthly_attendance (monthly_attendance_id, unit_id, month, aw_holidays, training_days,
    //                 volunteer_present, volunteer_absent), mothers_group (mother_info_id, unit_id, month,
    //                 no_of_groups, ..., total_attendace), teachers_monthly_update (teacher_mu_id, teacher_id,
    //                 month, ...), brg_ratings (brg_ratings_id, visit_server_id, library_structure, ...)
    //  verification   tverification_id, unit_id, program_id, assessment_cycle, date_of_testing,
    //                 date_of_verification, total_verified, confidence, type_of_data, group_id, child_data[]
    //                 {local_id, child_id, child_code, group_id, parameter_data[] {user_type, parameter_id}}
    //  verification_child  a child_data item without parameter_data, plus unit_id; child_id = _id
    //  downloaded_visit    visit_id of the visit a user's device holds under a local id given at sign-in
    // Callers that change a returned record hold the store's lock (synchronized (store) {...}).

    private static String key(String userId, String localId) {
        return userId + '\0' + localId;
    }

    /** The record a user uploaded under a local id, or null. */
    public synchronized JsonObject record(String kind, String userId, String localId) {
        return records.getOrDefault(kind, new HashMap<>()).get(key(userId, localId));
    }

    /**
     * Inserts or updates the record of (kind, user, local id): a re-sent record keeps its server
     * id (_id) and creation time; its members are replaced by those given. Returns the stored record.
     */
    public synchronized JsonObject save(String kind, String userId, String localId, JsonObject fields) {
        Map<String, JsonObject> byKey = records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        JsonObject rec = byKey.get(key(userId, localId));
        long now = System.currentTimeMillis();
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("_id", nextId(kind));
            rec.addProperty("_user", userId);
            rec.addProperty("_local", localId);
            rec.addProperty("_created", now);
            byKey.put(key(userId, localId), rec);
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().startsWith("_")) rec.add(e.getKey(), e.getValue());
        }
        rec.addProperty("_modified", now);
        return rec;
    }

    /** The record of a kind with this server id, or null. */
    public synchronized JsonObject byServerId(String kind, String id) {
        for (JsonObject r : records.getOrDefault(kind, new HashMap<>()).values()) {
            if (str(r, "_id").equals(id)) return r;
        }
        return null;
    }

    /** Removes the record a user uploaded under a local id (sync's deletes). */
    public synchronized void remove(String kind, String userId, String localId) {
        records.getOrDefault(kind, new HashMap<>()).remove(key(userId, localId));
    }

    /** Files uploaded with records (sync's visit_images[]), by file name. */
    public final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();

    private final Map<String, Integer> signIns = new HashMap<>();

    /** Counts a user's sign-ins (AccountApi): each starts the app's database, and its local ids, afresh. */
    public synchronized void signedIn(String userId) {
        signIns.merge(userId, 1, Integer::sum);
    }

    public synchronized int signIns(String userId) {
        return signIns.getOrDefault(userId, 0);
    }

    /** Records of a kind that match, in upload order (e.g. r -> units.contains(str(r, "unit_id"))). */
    public synchronized List<JsonObject> records(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records.getOrDefault(kind, new HashMap<>()).values()) {
            if (filter.test(r)) list.add(r);
        }
        return list;
    }
}
