/*
 * Backend stand-in, report area: the aggregates behind the drawer's report screens, computed from
 * the records the Store holds, per location level (state, district, block, village, unit of the
 * unit master), in the shapes the report screens parse. Records read: "verification" and "visit"
 * (uploaded by sync, read as SyncApi.download gives them), "legacy_school", "legacy_campday" and
 * "legacy_test" (the older school module's schools, camp days and tests), whose school photos it
 * serves at "uploads".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ReportApi {

    /** The location level listed for each filter_type: a state's rows are its districts, and so on. */
    private static final Map<String, String> BELOW = new LinkedHashMap<>();
    /** The same for the comparison chart, which lists a block's villages (clusters). */
    private static final Map<String, String> COMPARED = new LinkedHashMap<>();

    static {
        for (String[] l : new String[][]{{"national", "state"}, {"state", "district"}, {"district", "block"}, {"block", "unit"}, {"unit", "unit"}}) {
            BELOW.put(l[0], l[1]);
            COMPARED.put(l[0], l[1]);
        }
        COMPARED.put("block", "cluster");
        COMPARED.put("cluster", "unit");
    }

    static void register(StubServer s) {
        Store store = s.store;
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Store.seedDir().resolve("reports.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.programs.addAll(seed.getAsJsonArray("programs"));
        for (JsonElement e : seed.getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("PrathamDistrictName", name(store, "district", str(u, "DistrictId")));
            u.addProperty("PrathamBlockName", name(store, "block", str(u, "BlockId")));
            store.units.add(u);
        }
        s.route("index.php/Verificationreport/report", req -> req.json(verification(store, req.form())));
        s.route("index.php/Tracking_report_v2/report", req -> req.json(tracking(store, req.form())));
        s.route("index.php/Report/visitreportcomparision", req -> req.json(comparison(store, req.form())));
        s.route("2.0/api/report/test-report.php", req -> req.json(testReport(store, req.form())));
        s.route("2.0/api/report/1.php", req -> req.json(reach(store, req.form(), s.url)));
        s.route("uploads", req -> req.send(200, "image/jpeg", store.images.get(req.query().get("file"))));
        s.route("app_api_getreport_2.aspx", req -> req.json(yesterday(store, req.form())));
        s.route("2.0/api/chat/update-fcm.php", req -> req.json(fcm(store, req.form())));
    }

    private static String str(JsonObject o, String key) {
        return Store.str(o, key);
    }

    private static String field(Map<String, String> f, String key) {
        return f.get(key) == null ? "" : f.get(key).trim();
    }

    private static Set<String> list(String csv) {
        Set<String> set = new HashSet<>();
        for (String v : csv.split("\\s*,\\s*")) {
            if (!v.isEmpty()) set.add(v.toLowerCase());
        }
        return set;
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- locations -----------------------------------------------------------------------------

    /** The id of the unit's location at a level (state, district, block, cluster, unit). */
    private static String at(JsonObject unit, String level) {
        switch (level) {
            case "state": return str(unit, "StateId");
            case "district": return str(unit, "DistrictId");
            case "block": return str(unit, "BlockId");
            case "cluster": return str(unit, "VillageId");
            default: return str(unit, "UnitId");
        }
    }

    private static String name(Store store, String level, String id) {
        switch (level) {
            case "state": return str(Store.find(store.states, "StateId", id), "StateName");
            case "district": return str(Store.find(store.districts, "DistrictId", id), "PrathamDistrictName");
            case "block": return str(Store.find(store.blocks, "BlockId", id), "PrathamBlockName");
            case "cluster": return str(Store.find(store.villages, "VillageId", id), "VillageName");
            default: return str(store.unit(id), "UnitName");
        }
    }

    /** Download items of a kind for the program whose unit lies in the filter's location, grouped by their location at a level. */
    private static Map<String, List<JsonObject>> byPlace(Store store, String kind, Map<String, String> f, String level) {
        String type = field(f, "filter_type"), value = field(f, "filter_value");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject r : store.records(kind, r -> !str(r, "active").equals("0"))) {
            JsonObject item = SyncApi.download(store, kind, r);
            item.addProperty("_user", str(r, "_user"));
            JsonObject unit = store.unit(str(item, "unit_id"));
            if (unit == null || !str(item, "program_id").equals(field(f, "program_id"))) continue;
            if (!type.equals("national") && !at(unit, type).equals(value)) continue;
            groups.computeIfAbsent(at(unit, level), k -> new ArrayList<>()).add(item);
        }
        return groups;
    }

    private static JsonObject data(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return o;
    }

    // ---- Verificationreport/report ---------------------------------------------------------------

    static JsonObject verification(Store store, Map<String, String> f) {
        String type = field(f, "filter_type");
        String level = BELOW.getOrDefault(type, "unit");
        Set<String> cycles = list(field(f, "assessment_cycle"));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : byPlace(store, "verification", f, level).entrySet()) {
            Map<String, List<JsonObject>> parts = new TreeMap<>();
            for (JsonObject v : g.getValue()) {
                if (!str(v, "type_of_data").equals(field(f, "type_of_data")) || !cycles.contains(str(v, "assessment_cycle"))) continue;
                if (type.equals("unit") && !str(v, "group_id").equals(field(f, "group_id"))) continue;
                // Units are listed per group of classes; the levels above take all groups together.
                parts.computeIfAbsent(level.equals("unit") ? str(v, "group_id") : "", k -> new ArrayList<>()).add(v);
            }
            for (Map.Entry<String, List<JsonObject>> p : parts.entrySet()) {
                if (type.equals("unit")) {
                    childLevels(p.getValue(), rows);
                    continue;
                }
                Set<String> units = new HashSet<>(), users = new HashSet<>(), below = new HashSet<>();
                double confidence = 0;
                int verified = 0;
                for (JsonObject v : p.getValue()) {
                    units.add(str(v, "unit_id"));
                    users.add(str(v, "_user"));
                    below.add(at(store.unit(str(v, "unit_id")), BELOW.get(level)));
                    confidence += num(str(v, "confidence"));
                    verified += (int) num(str(v, "total_verified"));
                }
                JsonObject row = new JsonObject();
                row.addProperty("location_id", g.getKey());
                row.addProperty("location_name", name(store, level, g.getKey()));
                row.addProperty("total_units", String.valueOf(units.size()));
                row.addProperty("total_location", String.valueOf(below.size()));
                row.addProperty("total_users", String.valueOf(users.size()));
                row.addProperty("average_confidence", String.valueOf(Math.round(confidence / p.getValue().size())));
                row.addProperty("total_verified", String.valueOf(verified));
                row.addProperty("group_id", p.getKey());
                rows.add(row);
            }
        }
        return data(rows);
    }

    /**
     * A unit's verified children: per child the highest reading (test parameters under 1) and
     * arithmetic (under 7) level marked by the teacher (user_type 1) and by the verifier (2).
     */
    private static void childLevels(List<JsonObject> verifications, JsonArray rows) {
        for (JsonObject v : verifications) {
            Map<String, JsonObject> children = new LinkedHashMap<>();
            for (JsonElement e : v.getAsJsonArray("verification_data")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject child = children.computeIfAbsent(str(d, "child_id"), k -> new JsonObject());
                int id = (int) num(str(d, "tparameter_id"));
                String key = (str(d, "user_type").equals("1") ? "T_" : "R_") + (id >= 2 && id <= 6 ? "reading" : "math");
                if (num(str(child, key)) < id) child.addProperty(key, String.valueOf(id));
            }
            for (JsonObject child : children.values()) {
                for (String k : new String[]{"T_reading", "R_reading", "T_math", "R_math"}) {
                    if (!child.has(k)) child.addProperty(k, "");
                }
                rows.add(child);
            }
        }
    }

    // ---- Tracking_report_v2/report (comparable report) -------------------------------------------

    /** Per location: each reporting parameter of the program's visit form, summed over the visits up to select_date. */
    static JsonObject tracking(Store store, Map<String, String> f) {
        String level = BELOW.getOrDefault(field(f, "filter_type"), "unit");
        List<JsonObject> params = new ArrayList<>();
        for (JsonElement e : store.visitTool(new HashSet<>(Arrays.asList(field(f, "program_id"))))) {
            if (str(e.getAsJsonObject(), "use_for_reporting").equals("1")) params.add(e.getAsJsonObject());
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : byPlace(store, "visit", f, level).entrySet()) {
            List<JsonObject> visits = new ArrayList<>();
            for (JsonObject v : g.getValue()) {
                if (str(v, "date_of_visit").compareTo(field(f, "select_date")) <= 0) visits.add(v);
            }
            if (visits.isEmpty()) continue;
            JsonArray results = new JsonArray();
            for (JsonObject p : params) {
                double total = 0;
                for (JsonObject v : visits) {
                    for (JsonElement d : v.getAsJsonArray("visit_data")) {
                        if (!str(d.getAsJsonObject(), "vparameter_id").equals(str(p, "vparameter_id"))) continue;
                        String text = str(d.getAsJsonObject(), "vpvalue_text");
                        total += str(p, "value_type").equals("number") ? num(text) : 1;
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("reporting_parameter_name", str(p, "reporting_parameter_name"));
                r.addProperty("total", String.valueOf(Math.round(total)));
                results.add(r);
            }
            JsonObject row = new JsonObject();
            row.addProperty("location_id", g.getKey());
            row.addProperty("location_name", name(store, level, g.getKey()));
            row.add("parameters_result", results);
            rows.add(row);
        }
        return data(rows);
    }

    // ---- Report/visitreportcomparision -----------------------------------------------------------

    /** Per location: the Yes and No answers to one parameter at each unit's 1st, 2nd, ... visit. */
    static JsonObject comparison(Store store, Map<String, String> f) {
        String level = COMPARED.getOrDefault(field(f, "filter_type"), "unit");
        Set<String> wanted = list(field(f, "visit_no"));
        JsonObject param = Store.find(store.visitTool, "vparameter_id", field(f, "vparameter_id"));
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : byPlace(store, "visit", f, level).entrySet()) {
            List<JsonObject> list = new ArrayList<>(e.getValue());
            list.sort((a, b) -> str(a, "date_of_visit").compareTo(str(b, "date_of_visit")));
            Map<String, Integer> seen = new LinkedHashMap<>();
            JsonObject visits = new JsonObject();
            for (JsonObject v : list) {
                String no = String.valueOf(seen.merge(str(v, "unit_id"), 1, Integer::sum));
                if (param == null || !wanted.contains("0") && !wanted.contains(no)) continue;
                for (JsonElement d : v.getAsJsonArray("visit_data")) {
                    JsonObject row = d.getAsJsonObject();
                    if (!str(row, "vparameter_id").equals(str(param, "vparameter_id"))) continue;
                    String answer = str(Store.find(param.getAsJsonArray("values"), "vpvalue_id", str(row, "vpvalue_id")), "parameter_value");
                    if (!visits.has(no)) visits.add(no, new JsonObject());
                    JsonObject counts = visits.getAsJsonObject(no);
                    counts.addProperty(answer, (counts.has(answer) ? counts.get(answer).getAsInt() : 0) + 1);
                }
            }
            if (visits.size() == 0) continue;
            JsonObject loc = new JsonObject();
            loc.addProperty("location_id", name(store, level, e.getKey()));
            loc.add("visits", visits);
            out.add(e.getKey(), loc);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        JsonObject c = new JsonObject();
        c.add("visit_data", out);
        o.add("comparision_data", c);
        return o;
    }

    // ---- 2.0/api/report/test-report.php (learning levels) ----------------------------------------

    /** Program -> {two level names as headed, key of each in the reply, its path in a school test}. */
    private static final String[][] LEVELS = {
            {"Learning Camp", "Story", "story", "language_learning_levels.story", "Subtraction", "sub", "math_learning_levels.operations.subtraction"},
            {"Learning Camp Urdu", "Story", "story", "language_learning_levels.story", "Subtraction", "sub", "math_learning_levels.operations.subtraction"},
            {"Upper Primary English", "Word/Sentence", "word_sentence", "basic_reading.sentence", "Story Reading", "story_reading", "story_reading"},
            {"Upper Primary Math", "Division Numerical", "div_num_problem", "division_numerical_problems", "Division Word Problem", "div_word_problem", "division_word_problems"},
            {"Upper Primary Language", "Story", "story", "listening_comprehension", "Reading", "reading", "reading_comprehension"},
            {"Read India Plus", "Writing", "writing", "pen_paper.writing", "Word Problem Division", "wp_division", "pen_paper.division"},
            {"Learning Camp Urdu (RI Plus)", "Writing", "writing", "pen_paper.writing", "Word Problem Division", "wp_division", "pen_paper.division"}};

    /** The number at a dotted path of a test field that holds JSON (as an object or as its text). */
    private static double level(JsonObject test, String path) {
        String[] keys = path.split("\\.");
        JsonElement e = test.get(keys[0]);
        for (int i = 0; e != null && i < keys.length; i++) {
            if (i > 0) e = e.getAsJsonObject().get(keys[i]);
            if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("{")) e = JsonParser.parseString(e.getAsString());
            if (e != null && i < keys.length - 1 && !e.isJsonObject()) return 0;
        }
        return e == null || !e.isJsonPrimitive() ? 0 : num(e.getAsString());
    }

    /**
     * Per state, block (state given), user (block given) or school (user given) of the program's
     * school tests: children tested and the two levels, summed over the baselines (BL) and over
     * each school's last endline (EL1, EL2, ...).
     */
    static JsonObject testReport(Store store, Map<String, String> f) {
        String program = field(f, "program_name"), subject = field(f, "subject");
        String[] lv = null;
        for (String[] l : LEVELS) {
            if (l[0].equals(program) || l[0].equals(program + " " + subject)) lv = l;
        }
        JsonObject o = new JsonObject();
        if (lv == null) return o;
        int depth = !field(f, "name").isEmpty() ? 4 : !field(f, "block").isEmpty() ? 3 : !field(f, "state").isEmpty() ? 2 : 1;
        Map<String, JsonObject> rows = new TreeMap<>();
        Map<String, JsonObject> lastEndlines = new TreeMap<>();
        Map<String, Set<String>> schools = new HashMap<>();
        for (JsonObject t : store.records("legacy_test", t -> str(t, "program_name").equals(program))) {
            JsonObject school = null;
            for (JsonObject s : store.records("legacy_school", s -> str(s, "schoolcode").equals(str(t, "school_code")))) school = s;
            String[] key = {str(school, "state"), str(school, "block"), str(store.user(str(t, "_user")), "name"), str(t, "school_code")};
            if (school == null || !subject.isEmpty() && !str(school, "subject").equals(subject)
                    || !field(f, "class").isEmpty() && !str(t, "class_group").equals(field(f, "class"))) continue;
            String[] asked = {field(f, "state"), field(f, "block"), field(f, "name")};
            boolean match = true;
            for (int i = 0; i < depth - 1; i++) match &= key[i].equals(asked[i]);
            if (!match) continue;
            String group = String.join("/", Arrays.copyOf(key, depth));
            JsonObject row = rows.computeIfAbsent(group, k -> new JsonObject());
            schools.computeIfAbsent(group, k -> new HashSet<>()).add(str(school, "_id"));
            for (int i = 0; i < 4; i++) row.addProperty(new String[]{"state", "block", "name", "school_code"}[i], i < depth ? key[i] : "");
            if (str(t, "test_type").equals("BL")) {
                add(row, "children_tested", num(str(t, "total_students_tested")));
                add(row, lv[2] + "_bl", level(t, lv[3]));
                add(row, lv[5] + "_bl", level(t, lv[6]));
            } else {
                JsonObject last = lastEndlines.get(group + "/" + key[3]);
                if (last == null || str(t, "test_type").compareTo(str(last, "test_type")) > 0) lastEndlines.put(group + "/" + key[3], t);
            }
        }
        for (Map.Entry<String, JsonObject> e : lastEndlines.entrySet()) {
            JsonObject row = rows.get(e.getKey().substring(0, e.getKey().lastIndexOf('/')));
            add(row, lv[2] + "_last_el", level(e.getValue(), lv[3]));
            add(row, lv[5] + "_last_el", level(e.getValue(), lv[6]));
        }
        JsonArray values = new JsonArray();
        for (Map.Entry<String, JsonObject> e : rows.entrySet()) {
            JsonObject row = e.getValue();
            for (String k : new String[]{"children_tested", lv[2] + "_bl", lv[2] + "_last_el", lv[5] + "_bl", lv[5] + "_last_el"}) {
                row.addProperty(k, String.valueOf((int) num(str(row, k))));
            }
            // Children present on the camp days of the row's schools, on average.
            List<JsonObject> days = store.records(LegacyApi.DAY, d -> schools.get(e.getKey()).contains(str(d, "schoolid")));
            double att = 0;
            for (JsonObject d : days) att += num(str(d, "childrenstargeted"));
            row.addProperty("avg_attendance", days.isEmpty() ? "N/A" : String.valueOf(Math.round(att / days.size())));
            values.add(row);
        }
        // An empty object is how the screens learn that nothing matched.
        if (values.size() == 0) return o;
        JsonArray headers = new JsonArray();
        for (String h : new String[]{"State", "District", "Block", "Name", "School", "Children Tested", lv[1] + " BL",
                lv[1] + " Last EL", lv[4] + " BL", lv[4] + " Last EL", "Avg. Attendance"}) headers.add(h);
        o.add("headers", headers);
        o.add("values", values);
        return o;
    }

    private static void add(JsonObject row, String key, double n) {
        row.addProperty(key, num(str(row, key)) + n);
    }

    // ---- 2.0/api/report/1.php (reach) and app_api_getreport_2.aspx (yesterday) --------------------

    private static Date date(String text, String pattern) {
        try {
            return text.isEmpty() ? null : new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The value under the first key the request has (the app names some filters two ways). */
    private static String either(Map<String, String> f, String key, String other) {
        return f.containsKey(key) ? field(f, key) : field(f, other);
    }

    /**
     * Camp days (copies with their "_school" and "_day") of schools in the states, districts and
     * blocks named, of the program buckets, programs and donors named, on the days from one date
     * to the other.
     */
    private static List<JsonObject> campDays(Store store, Map<String, String> f, String from, String to) {
        String[][] wanted = {{"state", field(f, "state")}, {"district", field(f, "district")}, {"block", field(f, "block")},
                {"programBucket", either(f, "ProgramBucket", "program_bucket")},
                {"programName", either(f, "ProgramName", "program_name")}, {"donor", field(f, "donor")}};
        Date a = date(from, "dd/MM/yyyy"), b = date(to, "dd/MM/yyyy");
        if (a != null && b != null && a.after(b)) {
            Date t = a;
            a = b;
            b = t;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.records(LegacyApi.DAY, r -> true)) {
            JsonObject school = LegacyApi.school(store, str(d, "schoolid"));
            Date day = date(str(d, "date_sch"), "d-M-yyyy");
            if (school == null || day == null || a != null && day.before(a) || b != null && day.after(b)) continue;
            boolean match = true;
            for (String[] w : wanted) match &= w[1].isEmpty() || list(w[1]).contains(str(school, w[0]).toLowerCase());
            if (!match) continue;
            JsonObject c = d.deepCopy();
            c.add("_school", school);
            c.addProperty("_day", day.getTime());
            out.add(c);
        }
        return out;
    }

    /** State rows (no state given), block rows (states given) or school rows (blocks given) of the schools' camp days. */
    static JsonArray reach(Store store, Map<String, String> f, String url) {
        List<JsonObject> days = campDays(store, f, either(f, "from_dt", "from_date"), either(f, "to_dt", "to_date"));
        String level = !field(f, "block").isEmpty() ? "school" : !field(f, "state").isEmpty() ? "block" : "state";
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject d : days) {
            String key = level.equals("school") ? str(d, "schoolid") : str(d.getAsJsonObject("_school"), level);
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(d);
        }
        JsonArray rows = new JsonArray();
        for (List<JsonObject> g : groups.values()) {
            Set<String> users = new HashSet<>(), blocks = new HashSet<>();
            Map<String, JsonObject> schools = new HashMap<>();
            double att = 0, size = 0;
            JsonObject last = g.get(0);
            for (JsonObject d : g) {
                users.add(str(d, "_user"));
                blocks.add(str(d.getAsJsonObject("_school"), "block"));
                schools.put(str(d, "schoolid"), d.getAsJsonObject("_school"));
                att += num(str(d, "childrenstargeted"));
                if (d.get("_day").getAsLong() >= last.get("_day").getAsLong()) last = d;
            }
            for (JsonObject s : schools.values()) size += num(str(s, "enrolment"));
            JsonObject school = last.getAsJsonObject("_school");
            JsonObject row = new JsonObject();
            row.addProperty("state", str(school, "state"));
            row.addProperty("block", level.equals("state") ? String.valueOf(blocks.size()) : str(school, "block"));
            row.addProperty("usercount", String.valueOf(users.size()));
            row.addProperty("unitcount", String.valueOf(schools.size()));
            row.addProperty("avgatt", String.valueOf(Math.round(att / g.size())));
            row.addProperty("avgclasssize", String.valueOf(Math.round(size / schools.size())));
            if (level.equals("school")) {
                row.addProperty("schoolcount", str(school, "schoolcode"));
                row.addProperty("last_campday", str(last, "campday"));
                row.addProperty("enroll", str(school, "enrolment"));
                row.addProperty("last_date_sch", str(last, "date_sch"));
                row.addProperty("date_created", str(school, "date_sch"));
                String photo = "school-" + str(school, "_id") + ".jpg";
                if (store.images.containsKey(photo)) row.addProperty("img", url + "uploads?file=" + photo);
                else row.add("img", JsonNull.INSTANCE);
                for (String k : new String[]{"district", "programName", "lat", "lng", "worktype", "target", "std1_2", "std3_5", "std6_8", "programBucket"}) {
                    row.addProperty(k, str(school, k));
                }
                // The app sends "0" for a school without a donor or a subject.
                for (String k : new String[]{"subject", "donor"}) row.addProperty(k, str(school, k).equals("0") ? "" : str(school, k));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The schools whose camp day fell on from_dt and the children present on those days ("" when none). */
    static JsonArray yesterday(Store store, Map<String, String> f) {
        List<JsonObject> days = campDays(store, f, field(f, "from_dt"), field(f, "from_dt"));
        Set<String> schools = new HashSet<>();
        double children = 0;
        for (JsonObject d : days) {
            schools.add(str(d, "schoolid"));
            children += num(str(d, "childrenstargeted"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("unit", String.valueOf(schools.size()));
        o.addProperty("children", days.isEmpty() ? "" : String.valueOf(Math.round(children)));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    // ---- 2.0/api/chat/update-fcm.php, sent at the end of the sign-in ---------------------------

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** Keeps the device's messaging token with the user it names. */
    static JsonArray fcm(Store store, Map<String, String> f) {
        synchronized (store) {
            JsonObject u = store.user(field(f, "user_id"));
            if (u != null) u.addProperty("fcm_id", field(f, "fcm_id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return one(o);
    }
}
