package app.valrelin.a15852.model.json;

import app.valrelin.a15852.model.response.ApiResponse;

import org.json.JSONObject;

/**
 * A server reply read from its JSON (see {@link ApiResponse}).
 */
public class JsonResult extends ApiResponse {

    public JsonResult(JSONObject json) {
        super(json);
    }
}
