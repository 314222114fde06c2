package app.valrelin.a15852.model.result;

import app.valrelin.a15852.model.response.ApiResponse;

import org.json.JSONObject;

/**
 * A server reply read from its JSON (see {@link ApiResponse}).
 */
public class ApiResult extends ApiResponse {

    public ApiResult(JSONObject json) {
        super(json);
    }
}
