package app.valrelin.guide.model.response;

import app.valrelin.a15852.model.response.ApiResponse;

import org.json.JSONObject;

/**
 * The server's reply to binding a bank card (see {@link ApiResponse}).
 */
public class BindBankResponse extends ApiResponse {

    public BindBankResponse(JSONObject json) {
        super(json);
    }
}
