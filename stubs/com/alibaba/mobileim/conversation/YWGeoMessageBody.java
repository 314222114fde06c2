// Stand-in for Alibaba IM SDK's YWGeoMessageBody: written from its callers in this app. The stored
// content is a JSON object with latitude, longitude and address.
package com.alibaba.mobileim.conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class YWGeoMessageBody extends YWMessageBody {
    private final double latitude;
    private final double longitude;
    private final String address;

    public YWGeoMessageBody(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("address", address);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        setContent(json.toString());
        setSummary("[位置]");
    }

    /** Reads a body back from its stored content. */
    public static YWGeoMessageBody fromContent(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return new YWGeoMessageBody(json.optDouble("latitude", 0), json.optDouble("longitude", 0),
                json.optString("address"));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
