// Stand-in for the maker's framework class com.u1city.module.common.ApiResponse: written from its callers in this app.
//
// One reply of the shop's (and live) server, read with org.json. The reply format, which the server stand-in
// produces for every call, is one JSON object:
//
//   {"Code": "000", "Message": "...", "Result": "<payload>", ...}
//
//   Code     a string: "000" success, "001" failure (Message says why), "002" failure because there is no data.
//   Message  text for the user, mostly with a failure; may be empty on success.
//   Result   a string holding the payload, usually the JSON text of an object (the app parses it a second time);
//            it may also be plain text, such as an URL or a notice. Lists come inside that object under their own
//            keys (e.g. "orderList": [...]), with the full size of the list, over all pages, in "total".
//   Any other key at the root (for example an H5 address) is an extra, read with getExtra/getRootValue.
package com.u1city.module.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    public static final String CODE_SUCCESS = "000";
    public static final String CODE_FAILURE = "001";
    public static final String CODE_NO_DATA = "002";

    private final JSONObject root;
    private JSONObject result;

    public ApiResponse(JSONObject root) {
        this.root = root == null ? new JSONObject() : root;
    }

    public String getCode() {
        return text(root, "Code");
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(getCode());
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public boolean isFailure() {
        return isFailed();
    }

    public boolean isNoData() {
        return CODE_NO_DATA.equals(getCode());
    }

    public String getMessage() {
        return text(root, "Message");
    }

    public String getMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    /** The payload text ("Result"), or "" when there is none. */
    public String getResult() {
        return text(root, "Result");
    }

    public String getData() {
        return getResult();
    }

    /** The payload as an object; empty when the payload is not a JSON object. */
    public JSONObject getJsonObject() {
        if (result == null) {
            Object value = root.opt("Result");
            if (value instanceof JSONObject) {
                result = (JSONObject) value;
            } else {
                try {
                    result = new JSONObject(getResult());
                } catch (JSONException e) {
                    result = new JSONObject();
                }
            }
        }
        return result;
    }

    /** A value of the payload object as text (nested objects and arrays as their JSON text), "" if absent. */
    public String getString(String key) {
        return text(getJsonObject(), key);
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public String getJsonString(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** The JSON text of an array in the payload. */
    public String getJsonArray(String key) {
        return getString(key);
    }

    public String getArray(String key) {
        return getString(key);
    }

    /** An array of the payload, or null when there is none. */
    public JSONArray getJSONArray(String key) {
        Object value = getJsonObject().opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public int getInt(String key) {
        return getJsonObject().optInt(key, 0);
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    public double getDouble(String key) {
        return getJsonObject().optDouble(key, 0);
    }

    /** The full size of the list the payload holds a page of ("total"). */
    public int getTotal() {
        return getInt("total");
    }

    public int getTotalCount() {
        return getTotal();
    }

    public int getCount() {
        return getTotal();
    }

    public int getPages() {
        return getTotal();
    }

    /** A value at the root of the reply, beside Code, Message and Result; "" if absent. */
    public String getRootValue(String key) {
        return text(root, key);
    }

    public String getExtra(String key) {
        return getRootValue(key);
    }

    /** The whole reply as JSON text. */
    public String getContent() {
        return root.toString();
    }

    @Override
    public String toString() {
        return getContent();
    }

    private static String text(JSONObject object, String key) {
        if (key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }
}
