/*
 * Backend stand-in, units area: the district, block and unit autocompletes of the add-unit screen,
 * the paged search of the unit master and the allotment of units to a user, answered from the
 * Store in the shapes DistrictAutoCompleteAdapter, BlockAutoCompleteAdapter,
 * UnitAutoCompleteAdapter and UnitAddResults parse.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UnitApi {

    /** Units per page of Api_V8/unitdetailsList. */
    static final int PAGE_SIZE = 5;

    static void register(StubServer s) {
        Store store = s.store;
        s.route("index.php/Api_V8/districtlist", req -> req.json(
                names(store.districts, "StateId", "DistrictId", "PrathamDistrictName", req.form())));
        s.route("index.php/Api_V8/blocklist", req -> req.json(
                names(store.blocks, "DistrictId", "BlockId", "PrathamBlockName", req.form())));
        s.route("index.php/Api_V8/unitlist", req -> req.json(unitList(store, req.form())));
        s.route("index.php/Api_V8/unitdetailsList", req -> req.json(unitDetails(store, req.form())));
        s.route("index.php/Api_V8/userallotedschools", req -> req.json(allot(store, req.form())));
    }

    private static String field(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    /** {data:[{id, name}]}: the places under filter_id whose name contains filter_value. */
    static JsonObject names(JsonArray places, String parentKey, String idKey, String nameKey, Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (Store.str(p, parentKey).equals(field(f, "filter_id")) && contains(Store.str(p, nameKey), field(f, "filter_value"))) {
                JsonObject o = new JsonObject();
                o.addProperty(idKey, Store.str(p, idKey));
                o.addProperty(nameKey, Store.str(p, nameKey));
                data.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return o;
    }

    /** {data:[{UnitId, UnitCode}]}: the units of block filter_id and program_id whose code or name contains filter_value. */
    static JsonObject unitList(Store store, Map<String, String> f) {
        JsonArray data = new JsonArray();
        String text = field(f, "filter_value");
        for (JsonElement e : store.units) {
            JsonObject u = e.getAsJsonObject();
            if (Store.str(u, "BlockId").equals(field(f, "filter_id")) && Store.str(u, "ProgramId").equals(field(f, "program_id"))
                    && (contains(Store.str(u, "UnitCode"), text) || contains(Store.str(u, "UnitName"), text))) {
                JsonObject o = new JsonObject();
                o.addProperty("UnitId", Store.str(u, "UnitId"));
                o.addProperty("UnitCode", Store.str(u, "UnitCode"));
                data.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return o;
    }

    /** One page of the program's units in the chosen district, block and unit (empty ones match all). */
    static JsonObject unitDetails(Store store, Map<String, String> f) {
        JsonArray matches = new JsonArray();
        for (JsonElement e : store.units) {
            JsonObject u = e.getAsJsonObject();
            if (Store.str(u, "ProgramId").equals(field(f, "program_id"))
                    && (field(f, "district_id").isEmpty() || Store.str(u, "DistrictId").equals(field(f, "district_id")))
                    && (field(f, "block_id").isEmpty() || Store.str(u, "BlockId").equals(field(f, "block_id")))
                    && (field(f, "unit_id").isEmpty() || Store.str(u, "UnitId").equals(field(f, "unit_id")))) {
                matches.add(u.deepCopy());
            }
        }
        int page = field(f, "page_no").isEmpty() ? 1 : Integer.parseInt(field(f, "page_no"));
        int from = (page - 1) * PAGE_SIZE, to = Math.min(from + PAGE_SIZE, matches.size());
        JsonObject o = new JsonObject();
        if (from >= to) {
            o.addProperty("status", "fail");
            o.addProperty("message", "No units found.");
            return o;
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) data.add(matches.get(i));
        o.addProperty("status", "success");
        o.add("data", data);
        o.addProperty("last_page", to >= matches.size() ? "true" : "false");
        return o;
    }

    /**
     * Allots the listed units (unit_id and combination_id: comma-separated, in step) to user_id, so
     * that Api_V8/user and Api_V8/unit include them, and returns the program's visit tool and the
     * visits already recorded on those units.
     */
    static JsonObject allot(Store store, Map<String, String> f) {
        String userId = field(f, "user_id");
        JsonObject o = new JsonObject();
        if (store.user(userId) == null) {
            o.addProperty("status", "fail");
            o.addProperty("message", "Unknown user.");
            return o;
        }
        List<String> unitIds = field(f, "unit_id").isEmpty() ? Collections.emptyList() : Arrays.asList(field(f, "unit_id").split(","));
        String[] combinations = field(f, "combination_id").split(",");
        for (int i = 0; i < unitIds.size(); i++) {
            String combination = combinations.length == unitIds.size() ? combinations[i] : Store.str(store.unit(unitIds.get(i)), "combination_id");
            store.allot(userId, unitIds.get(i), combination, true);
        }
        Set<String> units = new HashSet<>(unitIds);
        JsonArray visits = new JsonArray();
        for (JsonObject r : store.records("visit", r -> units.contains(Store.str(r, "unit_id")) && !Store.str(r, "active").equals("0"))) {
            visits.add(SyncApi.download(store, "visit", r));
        }
        o.addProperty("status", "success");
        o.addProperty("message", "Units allotted.");
        o.add("visit_tool", store.visitTool(Collections.singleton(field(f, "program_id"))));
        o.add("visit_data", visits);
        return o;
    }
}
