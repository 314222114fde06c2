// Stand-in for the maker's framework class com.u1city.androidframe.common.http.HttpXmlUtil:
// written from its callers in this app: the flat XML of a pay request, sent by HTTP POST, and the
// flat XML answer read back into a map.
package com.u1city.androidframe.common.http;

import android.util.Log;
import android.util.Xml;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpXmlUtil {

    private static final String TAG = "HttpXmlUtil";

    private HttpXmlUtil() {
    }

    /** The pairs as <xml><name>value</name>...</xml>, in their order. */
    public static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (NameValuePair pair : params) {
            sb.append('<').append(pair.getName()).append('>')
                    .append(pair.getValue() == null ? "" : pair.getValue())
                    .append("</").append(pair.getName()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    /** Posts the text (sent as ISO-8859-1) and returns the answer's bytes, empty on failure. */
    public static byte[] post(String url, String entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "text/xml");
            OutputStream out = connection.getOutputStream();
            out.write(entity == null ? new byte[0] : entity.getBytes(Charset.forName("ISO-8859-1")));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return body.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "post " + url, e);
            return new byte[0];
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The text of each element below the root, by element name; empty when it does not parse. */
    public static Map<String, String> parseXml(String content) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int depth = 0;
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && depth == 2 && name != null) {
                    map.put(name, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    depth--;
                    name = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseXml", e);
        }
        return map;
    }
}
