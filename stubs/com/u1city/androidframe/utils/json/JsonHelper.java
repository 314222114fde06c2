// Stand-in for the maker's framework class com.u1city.androidframe.utils.json.JsonHelper:
// written from its callers in this app, over Gson. The same helper was called GsonUtils,
// JsonUtil, JsonUtils and (obfuscated) common.d.a; those callers use this class.
package com.u1city.androidframe.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class JsonHelper {

    private static final Gson GSON = new Gson();
    private static final JsonHelper INSTANCE = new JsonHelper();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public static Gson getGson() {
        return GSON;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The items of a JSON array; an empty text gives an empty list. */
    public <T> List<T> listFromJson(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}
