// Stand-in for Umeng push's com.umeng.message.entity.UMessage (Umeng is not rebuilt here): a push message over its raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
