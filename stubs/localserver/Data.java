// Part of the server stand-in (see LocalServer): the data file it reads and writes, a JSON object whose keys
// name lists of records ("guiders", "customers", "orders", ...). A missing file starts from the data that
// ships with the server: stubs/localserver/data.json and each stubs/localserver/data-<area>.json beside it.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class Data {
    static final File SEEDS = new File("stubs/localserver");

    private final File file;
    private JsonObject root;

    Data(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                root = read(file);
            } else {
                root = new JsonObject();
                File[] seeds = SEEDS.listFiles((dir, name) -> name.matches("data(-.*)?\\.json"));
                for (File seed : seeds) {
                    for (Map.Entry<String, JsonElement> entry : read(seed).entrySet()) {
                        root.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read the server's data: " + e);
        }
    }

    private static JsonObject read(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The records under a key, made empty if the file has none. */
    public JsonArray list(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** The first record of a list whose field has the given value, or null. */
    public JsonObject find(String key, String field, Object value) {
        for (JsonElement record : list(key)) {
            JsonElement v = record.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next free number for a list's id field. */
    public int nextId(String key, String field) {
        int max = 0;
        for (JsonElement record : list(key)) {
            JsonElement v = record.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull()) {
                max = Math.max(max, v.getAsInt());
            }
        }
        return max + 1;
    }

    void save() throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Files.write(Paths.get(file.getPath()), LocalServer.GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    /** A record's field as text: "" when the record or the field is missing or null. */
    static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A record's field as a number: 0 when it is missing or not one. */
    static double number(JsonObject record, String field) {
        try {
            return Double.parseDouble(text(record, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
