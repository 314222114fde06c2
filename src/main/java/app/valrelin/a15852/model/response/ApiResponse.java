package app.valrelin.a15852.model.response;

import org.json.JSONObject;

/**
 * A server reply read from its JSON: the framework's reply ({@link com.u1city.module.common.ApiResponse})
 * with {@link #hasError()}.
 */
public class ApiResponse extends com.u1city.module.common.ApiResponse {

    public ApiResponse(JSONObject json) {
        super(json);
    }

    /** True when the server answered with a code other than success. */
    public boolean hasError() {
        return getCode().length() > 0 && !isSuccess();
    }
}
