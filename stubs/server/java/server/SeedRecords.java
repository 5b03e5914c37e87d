/*
 * Backend stand-in: records already on the server when it starts (seed/records.json, kind ->
 * records in the Store's shapes), as uploaded earlier by the seed's own user "0". The post-login
 * download hands them to every user allotted their units.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class SeedRecords {

    static void register(StubServer s) throws IOException {
        Path file = Store.seedDir().resolve("records.json");
        if (!Files.exists(file)) return;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> kind : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                if (!kind.getValue().isJsonArray()) continue;
                for (JsonElement e : kind.getValue().getAsJsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    s.store.save(kind.getKey(), "0", Store.str(rec, "local_id"), rec);
                }
            }
        }
    }
}
