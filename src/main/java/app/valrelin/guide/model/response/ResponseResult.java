package app.valrelin.guide.model.response;

import app.valrelin.a15852.model.response.ApiResponse;

import org.json.JSONObject;

/**
 * A server reply read from its JSON (see {@link ApiResponse}).
 */
public class ResponseResult extends ApiResponse {

    public ResponseResult(JSONObject json) {
        super(json);
    }
}
