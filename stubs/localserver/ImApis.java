// Part of the server stand-in (see LocalServer): the IM server behind the Alibaba IM stand-in
// (com.alibaba.mobileim.YWStore talks to it). It keeps accounts ("dg_<guiderId>", "ldy_<customerId>"),
// messages, read and clear marks, tribes ("tribe_<id>") and profiles in the data file, under the keys
// imMessages, imMarks, imTribes and imProfiles. A message sent to an account is stored and shows in that
// account's conversations, so a customer's message can come from outside the app, e.g.
//   curl -d from=ldy_1 -d to=dg_1 -d content=Hello http://127.0.0.1:8089/imSend
// Calls: imSend, imConversations, imMessages, imSync (both, with the profiles), imMarkRead, imDeleteMessage,
// imDeleteConversation, imJoinTribe, imLogin, imSaveProfile.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ImApis {
    private static final String TRIBE = "tribe_";

    static void register(LocalServer server) {
        Data data = server.data;

        server.on("imLogin", p -> profile(data, account(p, "account")));
        server.on("imSend", p -> {
            String from = account(p, "from");
            String to = account(p, "to");
            if (p.str("content").trim().isEmpty()) {
                throw new LocalServer.ApiError("empty message");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", data.nextId("imMessages", "id"));
            message.addProperty("from", from);
            message.addProperty("to", to);
            message.addProperty("subType", p.integer("subType", 0));
            message.addProperty("content", p.str("content"));
            message.addProperty("summary", p.has("summary") ? p.str("summary") : p.str("content"));
            message.addProperty("time", Math.max(System.currentTimeMillis(), lastTime(data) + 1));
            message.add("hiddenFor", new JsonArray());
            data.list("imMessages").add(message);
            return seenBy(data, from, message);
        });
        server.on("imConversations", p -> conversations(data, account(p, "account")));
        server.on("imMessages", p -> messages(data, account(p, "account"), account(p, "peer")));
        server.on("imSync", p -> {
            String account = account(p, "account");
            JsonObject result = new JsonObject();
            result.add("conversations", conversations(data, account));
            result.add("messages", messages(data, account, null));
            result.add("profiles", data.list("imProfiles"));
            return result;
        });
        // Marks the account's messages from the peer read up to the time given (all of them without one).
        server.on("imMarkRead", p -> {
            JsonObject mark = mark(data, account(p, "account"), account(p, "peer"));
            long time = p.has("time") ? Long.parseLong(p.str("time")) : lastTime(data);
            mark.addProperty("readTime", Math.max(mark.get("readTime").getAsLong(), time));
            return "";
        });
        server.on("imDeleteMessage", p -> {
            String account = account(p, "account");
            JsonObject message = data.find("imMessages", "id", p.str("id"));
            if (message != null && !contains(message.getAsJsonArray("hiddenFor"), account)) {
                message.getAsJsonArray("hiddenFor").add(account);
            }
            return "";
        });
        // Clears the conversation for this account only; the peer keeps its copy.
        server.on("imDeleteConversation", p -> {
            mark(data, account(p, "account"), account(p, "peer")).addProperty("clearTime", lastTime(data));
            return "";
        });
        server.on("imJoinTribe", p -> {
            String account = account(p, "account");
            String tribe = account(p, "tribe");
            JsonObject record = data.find("imTribes", "tribe", tribe);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("tribe", tribe);
                record.add("members", new JsonArray());
                data.list("imTribes").add(record);
            }
            if (!contains(record.getAsJsonArray("members"), account)) {
                record.getAsJsonArray("members").add(account);
            }
            return "";
        });
        server.on("imSaveProfile", p -> {
            JsonObject profile = profile(data, account(p, "userId"));
            profile.addProperty("name", p.str("name"));
            profile.addProperty("avatar", p.str("avatar"));
            return profile;
        });
    }

    private static String account(Params p, String name) throws LocalServer.ApiError {
        if (!p.has(name)) {
            throw new LocalServer.ApiError("no " + name);
        }
        return p.str(name);
    }

    private static long lastTime(Data data) {
        JsonArray messages = data.list("imMessages");
        return messages.size() == 0 ? 0 : messages.get(messages.size() - 1).getAsJsonObject().get("time").getAsLong();
    }

    private static JsonObject profile(Data data, String userId) {
        JsonObject profile = data.find("imProfiles", "userId", userId);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userId", userId);
            data.list("imProfiles").add(profile);
        }
        return profile;
    }

    private static JsonObject mark(Data data, String account, String peer) {
        for (JsonElement element : data.list("imMarks")) {
            JsonObject mark = element.getAsJsonObject();
            if (account.equals(mark.get("account").getAsString()) && peer.equals(mark.get("peer").getAsString())) {
                return mark;
            }
        }
        JsonObject mark = new JsonObject();
        mark.addProperty("account", account);
        mark.addProperty("peer", peer);
        mark.addProperty("readTime", 0L);
        mark.addProperty("clearTime", 0L);
        data.list("imMarks").add(mark);
        return mark;
    }

    /** The account's conversations, newest first: peer, unread count, latest content and time. */
    private static JsonArray conversations(Data data, String account) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject message : visible(data, account)) {
            String peer = message.get("peer").getAsString();
            JsonObject row = rows.remove(peer);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("peer", peer);
                row.addProperty("unreadCount", 0);
            }
            if (!message.get("read").getAsBoolean() && !account.equals(message.get("from").getAsString())) {
                row.addProperty("unreadCount", row.get("unreadCount").getAsInt() + 1);
            }
            row.add("latestContent", message.get("summary"));
            row.add("latestTime", message.get("time"));
            rows.put(peer, row);
        }
        JsonArray list = new JsonArray();
        List<JsonObject> newestLast = new ArrayList<>(rows.values());
        for (int i = newestLast.size() - 1; i >= 0; i--) {
            list.add(newestLast.get(i));
        }
        return list;
    }

    /** The account's messages with one peer (every peer when null), oldest first. */
    private static JsonArray messages(Data data, String account, String peer) {
        JsonArray list = new JsonArray();
        for (JsonObject message : visible(data, account)) {
            if (peer == null || peer.equals(message.get("peer").getAsString())) {
                list.add(message);
            }
        }
        return list;
    }

    /** Copies of the messages the account sees, each with its conversation ("peer") and read flag. */
    private static List<JsonObject> visible(Data data, String account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.list("imMessages")) {
            JsonObject message = seenBy(data, account, element.getAsJsonObject());
            if (message != null && !contains(element.getAsJsonObject().getAsJsonArray("hiddenFor"), account)
                    && message.get("time").getAsLong() > time(data, account, message.get("peer").getAsString(), "clearTime")) {
                list.add(message);
            }
        }
        return list;
    }

    /** The message as the account sees it, or null when it is not in one of its conversations. */
    private static JsonObject seenBy(Data data, String account, JsonObject message) {
        String from = message.get("from").getAsString();
        String to = message.get("to").getAsString();
        String peer;
        if (to.startsWith(TRIBE)) {
            JsonObject tribe = data.find("imTribes", "tribe", to);
            peer = tribe != null && contains(tribe.getAsJsonArray("members"), account) ? to : null;
        } else {
            peer = account.equals(from) ? to : account.equals(to) ? from : null;
        }
        if (peer == null) {
            return null;
        }
        long time = message.get("time").getAsLong();
        JsonObject copy = message.deepCopy();
        copy.remove("hiddenFor");
        copy.addProperty("peer", peer);
        // A received message is read when the account read it; a sent one when the peer did.
        copy.addProperty("read", !account.equals(from) ? time <= time(data, account, peer, "readTime")
                : !peer.startsWith(TRIBE) && time <= time(data, peer, account, "readTime"));
        return copy;
    }

    private static long time(Data data, String account, String peer, String field) {
        for (JsonElement element : data.list("imMarks")) {
            JsonObject mark = element.getAsJsonObject();
            if (account.equals(mark.get("account").getAsString()) && peer.equals(mark.get("peer").getAsString())) {
                return mark.get(field).getAsLong();
            }
        }
        return 0;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
