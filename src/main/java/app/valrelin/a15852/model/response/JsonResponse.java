package app.valrelin.a15852.model.response;

import org.json.JSONObject;

/**
 * A server reply read from its JSON (see {@link ApiResponse}).
 */
public class JsonResponse extends ApiResponse {

    public JsonResponse(JSONObject json) {
        super(json);
    }
}
