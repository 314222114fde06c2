// Stand-in for the IM server behind Alibaba's IM SDK (com.alibaba.mobileim): the one store of the
// local IM replacement. Every account, conversation, message, read mark, tribe and profile goes
// through this class and nothing else keeps IM data.
// For now it keeps its data in memory and saves it in SharedPreferences, inside this process. A
// later step will move the store onto the local HTTP server, so its interface stays small and plain:
// log an account in, send a message to an account (or a tribe "tribe_<id>"), list the conversations
// of an account, list the messages of a conversation, mark read, delete, join a tribe, profiles, and
// a listener that hears of new messages and other changes.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YWStore {

    /** Address prefix of a tribe (group); every other address is an account. */
    public static final String TRIBE_PREFIX = "tribe_";

    private static final String PREFS = "yw_store";
    private static final String KEY_DATA = "data";

    private static YWStore instance;

    /** One stored message. {@code read} is worked out for the account that asked. */
    public static class Message {
        public long id;
        public String from;
        public String to;
        public int subType;
        public String content;
        public String summary;
        public long time;
        public List<String> hiddenFor = new ArrayList<>();
        public transient boolean read;
    }

    /** One conversation as an account sees it; {@code peer} is an account or a tribe address. */
    public static class Conversation {
        public String peer;
        public int unreadCount;
        public String latestContent;
        public long latestTime;
    }

    public static class Profile {
        public String userId;
        public String name;
        public String avatar;
    }

    public interface Listener {
        /** A message was stored. */
        void onMessage(Message message);

        /** Read marks or deletions changed. */
        void onChanged();
    }

    private static class Data {
        long lastId;
        long lastTime;
        List<Message> messages = new ArrayList<>();
        Map<String, Long> readTimes = new HashMap<>();
        Map<String, Long> clearTimes = new HashMap<>();
        Map<String, Profile> profiles = new LinkedHashMap<>();
        Map<String, List<String>> tribes = new HashMap<>();
    }

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Data data;

    private YWStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        data = gson.fromJson(prefs.getString(KEY_DATA, "{}"), Data.class);
    }

    public static synchronized YWStore get(Context context) {
        if (instance == null) {
            instance = new YWStore(context);
        }
        return instance;
    }

    public static boolean isTribe(String address) {
        return address != null && address.startsWith(TRIBE_PREFIX);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Records that the account logged in; any password is taken. */
    public synchronized void login(String account) {
        if (!data.profiles.containsKey(account)) {
            Profile profile = new Profile();
            profile.userId = account;
            data.profiles.put(account, profile);
            save();
        }
    }

    public Message send(String from, String to, int subType, String content, String summary) {
        Message message = new Message();
        synchronized (this) {
            message.id = ++data.lastId;
            message.time = Math.max(System.currentTimeMillis(), data.lastTime + 1);
            data.lastTime = message.time;
            message.from = from;
            message.to = to;
            message.subType = subType;
            message.content = content;
            message.summary = summary;
            data.messages.add(message);
            save();
        }
        for (Listener listener : listeners) {
            listener.onMessage(message);
        }
        return message;
    }

    public synchronized List<Conversation> conversations(String account) {
        Map<String, Conversation> rows = new HashMap<>();
        for (Message message : data.messages) {
            String peer = peerOf(account, message);
            if (peer == null || !isVisible(account, peer, message)) {
                continue;
            }
            Conversation row = rows.get(peer);
            if (row == null) {
                row = new Conversation();
                row.peer = peer;
                rows.put(peer, row);
            }
            if (!account.equals(message.from) && message.time > readTime(account, peer)) {
                row.unreadCount++;
            }
            if (message.time >= row.latestTime) {
                row.latestTime = message.time;
                row.latestContent = message.summary;
            }
        }
        List<Conversation> list = new ArrayList<>(rows.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.latestTime, a.latestTime);
            }
        });
        return list;
    }

    public synchronized List<Message> messages(String account, String peer) {
        List<Message> list = new ArrayList<>();
        for (Message message : data.messages) {
            if (peer.equals(peerOf(account, message)) && isVisible(account, peer, message)) {
                Message copy = gson.fromJson(gson.toJson(message), Message.class);
                if (!account.equals(message.from)) {
                    copy.read = message.time <= readTime(account, peer);
                } else if (!isTribe(peer)) {
                    copy.read = message.time <= readTime(peer, account);
                }
                list.add(copy);
            }
        }
        return list;
    }

    /** Marks the account's messages from the peer (or in the tribe) read up to the given time. */
    public void markRead(String account, String peer, long upToTime) {
        synchronized (this) {
            if (upToTime <= readTime(account, peer)) {
                return;
            }
            data.readTimes.put(key(account, peer), upToTime);
            save();
        }
        fireChanged();
    }

    public void deleteMessage(String account, long messageId) {
        synchronized (this) {
            for (Message message : data.messages) {
                if (message.id == messageId && !message.hiddenFor.contains(account)) {
                    message.hiddenFor.add(account);
                }
            }
            save();
        }
        fireChanged();
    }

    /** Clears the conversation for this account only; the peer keeps its copy. */
    public void deleteConversation(String account, String peer) {
        synchronized (this) {
            data.clearTimes.put(key(account, peer), data.lastTime);
            save();
        }
        fireChanged();
    }

    public synchronized void joinTribe(String account, String tribe) {
        List<String> members = data.tribes.get(tribe);
        if (members == null) {
            members = new ArrayList<>();
            data.tribes.put(tribe, members);
        }
        if (!members.contains(account)) {
            members.add(account);
            save();
        }
    }

    public synchronized List<String> members(String tribe) {
        List<String> members = data.tribes.get(tribe);
        return members != null ? new ArrayList<>(members) : new ArrayList<String>();
    }

    /** The profile of an account or tribe, or null when none is known. */
    public synchronized Profile profile(String userId) {
        Profile profile = data.profiles.get(userId);
        return profile != null ? gson.fromJson(gson.toJson(profile), Profile.class) : null;
    }

    public synchronized void saveProfile(String userId, String name, String avatar) {
        Profile profile = new Profile();
        profile.userId = userId;
        profile.name = name;
        profile.avatar = avatar;
        data.profiles.put(userId, profile);
        save();
    }

    /** The conversation a message belongs to, seen from the account, or null if not its own. */
    private String peerOf(String account, Message message) {
        if (isTribe(message.to)) {
            List<String> members = data.tribes.get(message.to);
            return members != null && members.contains(account) ? message.to : null;
        }
        if (account.equals(message.from)) {
            return message.to;
        }
        return account.equals(message.to) ? message.from : null;
    }

    private boolean isVisible(String account, String peer, Message message) {
        Long cleared = data.clearTimes.get(key(account, peer));
        return !message.hiddenFor.contains(account) && (cleared == null || message.time > cleared);
    }

    private long readTime(String account, String peer) {
        Long time = data.readTimes.get(key(account, peer));
        return time != null ? time : 0;
    }

    private static String key(String account, String peer) {
        return account + "|" + peer;
    }

    private void save() {
        prefs.edit().putString(KEY_DATA, gson.toJson(data)).apply();
    }

    private void fireChanged() {
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }
}
