/*
 * Backend stand-in, phase-2 area: index.php/Phase_2_data_entry/unit, the download of
 * TestPage.FetchData and VisitPhase2SummaryActivity.FetchData: the tests held for the unit and
 * program (of the categories asked for, when asked) stored after lastTimestamp, as items of its
 * test_data array, with their owner's name and personnel type.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class TestApi {

    static void register(StubServer s) {
        s.route("index.php/Phase_2_data_entry/unit", req -> req.json(unit(s.store, req.form())));
    }

    static JsonObject unit(Store store, Map<String, String> f) throws Exception {
        String unitId = f.get("unit_id"), programId = f.get("program_id"), last = f.get("lastTimestamp");
        List<String> categories = f.get("is_category") == null ? null : Arrays.asList(f.get("is_category").split(","));
        long since = last == null || last.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(last).getTime();
        JsonArray tests = new JsonArray();
        synchronized (store) {
            for (JsonObject r : store.records("test", r -> Store.str(r, "unit_id").equals(unitId)
                    && Store.str(r, "program_id").equals(programId) && !Store.str(r, "active").equals("0")
                    && (categories == null || categories.contains(Store.str(r, "is_category")))
                    && r.get("_modified").getAsLong() >= since)) {
                JsonObject t = SyncApi.download(store, "test", r);
                JsonObject owner = store.user(Store.str(t, "user_id"));
                t.addProperty("user_name", Store.str(owner, "name"));
                t.addProperty("Personnel_Type", Store.str(owner, "personnel_type"));
                tests.add(t);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("test_data", tests);
        return o;
    }
}
