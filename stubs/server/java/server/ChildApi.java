/*
 * Backend stand-in, child and student lists: Child_info/Childinfo and Student_form/Studentform,
 * answered zlib-deflated and paged from the Store's "child_info" and "student_form" records (kept
 * as Syncv7/sync uploads them, see Store), in the shapes service/FetchChildData and
 * service/FetchStudentData parse. The seed (child_info.json, student_form.json, in the same upload
 * shape) gives a unit some children and students so that a first download has data.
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

final class ChildApi {

    /** Records per page; the app asks for page_no + 1 until last_page is "true". */
    static final int PAGE_SIZE = 2;

    static void register(StubServer s) throws IOException {
        Store store = s.store;
        seed(store, "child_info");
        seed(store, "student_form");
        s.route("index.php/Child_info/Childinfo", req -> req.zlibJson(children(store, req.form())));
        s.route("index.php/Student_form/Studentform", req -> req.zlibJson(students(store, req.form())));
    }

    private static void seed(Store store, String kind) throws IOException {
        try (Reader r = Files.newBufferedReader(Store.seedDir().resolve(kind + ".json"), StandardCharsets.UTF_8)) {
            int n = 0;
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) {
                JsonObject rec = store.save(kind, "0", "seed-" + (++n), e.getAsJsonObject());
                rec.addProperty(kind + "_id", Store.str(rec, "_id"));
                for (JsonElement row : rec.getAsJsonArray("data")) {
                    row.getAsJsonObject().addProperty(kind.equals("child_info") ? "child_info_data_id" : "studentFormDataId",
                            store.nextId(kind + "_data"));
                }
            }
        }
    }

    static JsonObject children(Store store, Map<String, String> f) {
        String hamlet = f.getOrDefault("hamlet_no", "0");
        List<JsonObject> list = store.records("child_info", r -> matches(r, f)
                && (hamlet.equals("0") || Store.str(r, "hamlet_no").equals(hamlet)));
        JsonObject o = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject r : page(list, f, o)) {
            JsonObject c = new JsonObject();
            String program = Store.str(r, "program_id"), ref = Store.str(r, "reference_visit_server_id");
            c.addProperty("child_info_id", Store.str(r, "_id"));
            c.addProperty("unit_id", Store.str(r, "unit_id"));
            c.addProperty("program_id", program);
            c.addProperty("reference_visit_id", ref.isEmpty() ? "0" : ref);
            c.addProperty("reference_visit_server_id", ref.isEmpty() ? "0" : ref);
            c.addProperty("child_full_name", Store.str(r, "child_full_name"));
            c.addProperty("age", Store.str(r, "age"));
            // The upload codes these answers (SyncService); the list gives back the form's option ids.
            c.addProperty("gender", option(store, program, Store.str(r, "gender"), "0", "1594", "1720", "1867", "2990"));
            c.addProperty("child_tested", option(store, program, Store.str(r, "child_tested"), "1", "1644", "1763", "1929"));
            c.addProperty("covered_lc_19_20", option(store, program, Store.str(r, "covered_lc_19_20"), "1", "1656", "1904"));
            String available = Store.str(r, "is_available_19_20");
            c.addProperty("is_available_19_20", available.matches("[012]") ? String.valueOf(1658 + Integer.parseInt(available)) : "");
            c.addProperty("user_id", Store.str(r, "_user"));
            c.add("childData", rows(r, "cdata_id", "child_info_data_id", "vparameter_id", "vparameter_id",
                    "vpvalue_id", "vpvalue_id", "vpvalue_text", "vpvalue_text"));
            items.add(c);
        }
        o.add("childDetails", items);
        return o;
    }

    static JsonObject students(Store store, Map<String, String> f) {
        List<JsonObject> list = store.records("student_form", r -> matches(r, f));
        JsonObject o = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject r : page(list, f, o)) {
            JsonObject st = new JsonObject();
            String ref = Store.str(r, "reference_st_form_server_id");
            st.addProperty("st_info_id", Store.str(r, "_id"));
            st.addProperty("unit_id", Store.str(r, "unit_id"));
            st.addProperty("program_id", Store.str(r, "program_id"));
            st.addProperty("is_category", Store.str(r, "is_category"));
            st.addProperty("enrollment_number", Store.str(r, "enrollment_number"));
            st.addProperty("reference_st_form_id", ref.isEmpty() ? "0" : ref);
            st.addProperty("reference_st_form_server_id", ref.isEmpty() ? "0" : ref);
            st.add("studentData", rows(r, "st_form_data_id", "studentFormDataId", "vparameter_id", "vParameterId",
                    "vpvalue_id", "vpValueId", "vpvalue_text", "vpValueText"));
            items.add(st);
        }
        o.add("studentDetails", items);
        return o;
    }

    /** A record of the requested unit and program. */
    private static boolean matches(JsonObject r, Map<String, String> f) {
        return Store.str(r, "unit_id").equals(f.get("unit_id")) && Store.str(r, "program_id").equals(f.get("program_id"));
    }

    /** The records of page page_no (from 1); sets status and last_page on the reply. */
    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> f, JsonObject reply) {
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page_no", "1")));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE), to = Math.min(list.size(), page * PAGE_SIZE);
        reply.addProperty("status", "success");
        reply.addProperty("last_page", to >= list.size() ? "true" : "false");
        return list.subList(from, to);
    }

    /** The record's active data rows with their members renamed: pairs of (list key, uploaded key). */
    private static JsonArray rows(JsonObject r, String... names) {
        JsonArray out = new JsonArray();
        if (!r.has("data")) return out;
        for (JsonElement e : r.getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject(), o = new JsonObject();
            if (Store.str(row, "active").equals("0") || Store.str(row, "is_valid").equals("0")) continue;
            for (int i = 0; i < names.length; i += 2) o.addProperty(names[i], Store.str(row, names[i + 1]));
            out.add(o);
        }
        return out;
    }

    /**
     * The option id an uploaded code stands for: the program's question that has one of the given
     * options answers code with that option and any other code with its other option.
     */
    private static String option(Store store, String program, String value, String code, String... options) {
        if (value.isEmpty()) return value;
        for (JsonElement e : store.visitTool(java.util.Collections.singleton(program))) {
            JsonArray values = e.getAsJsonObject().getAsJsonArray("values");
            for (JsonElement v : values) {
                if (!java.util.Arrays.asList(options).contains(Store.str(v.getAsJsonObject(), "vpvalue_id"))) continue;
                for (JsonElement w : values) {
                    if ((v == w) == value.equals(code)) return Store.str(w.getAsJsonObject(), "vpvalue_id");
                }
            }
        }
        return value;
    }
}
