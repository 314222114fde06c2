// Stand-in for Alibaba IM SDK's YWMessageChannel: makes the messages to send, written from its
// callers in this app.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(YWMessage.SUB_TYPE_TEXT, new YWMessageBody(text, text));
    }

    /** An image message; the content is the image's path or URI. */
    public static YWMessage createImageMessage(String uri) {
        return new YWMessage(YWMessage.SUB_TYPE_IMAGE, new YWMessageBody(uri, "[图片]"));
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_CUSTOM, body);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_TRIBE_CUSTOM, body);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(YWMessage.SUB_TYPE_GEO, new YWGeoMessageBody(latitude, longitude, address));
    }
}
