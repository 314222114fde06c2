// Stand-in for the IM server behind Alibaba's IM SDK (com.alibaba.mobileim): the one store of the
// local IM replacement. Every account, conversation, message, read mark, tribe and profile lives on
// the server stand-in (localserver.ImApis, at the host of AppSettings.shopSupportUrl); this class is
// its client. Calls go over HTTP on one background thread, which also fetches each account's
// conversations, messages and the profiles (imSync) every POLL_MS, keeps that copy for reads, and
// tells the listeners of new messages and other changes. Writes answer through a Result once the
// server has stored them. The first look at an account waits (at most WAIT_MS) for its first copy.
package com.alibaba.mobileim;

import android.content.Context;
import android.util.Log;

import app.valrelin.a15852.core.AppSettings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class YWStore {

    /** Address prefix of a tribe (group); every other address is an account. */
    public static final String TRIBE_PREFIX = "tribe_";

    private static final String TAG = "YWStore";
    private static final long POLL_MS = 500;
    private static final long WAIT_MS = 3000;

    private static YWStore instance;

    /** One stored message as an account sees it: its conversation ({@code peer}) and read flag. */
    public static class Message {
        public long id;
        public String from;
        public String to;
        public String peer;
        public int subType;
        public String content;
        public String summary;
        public long time;
        public boolean read;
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
        /** A message of the account's conversations was stored. */
        void onMessage(String account, Message message);

        /** Read marks, deletions or profiles changed. */
        void onChanged();
    }

    /** The answer of a write, on the store's thread: the value, or null when the server refused or was not reached. */
    public interface Result<T> {
        void done(T value);
    }

    private static class Copy {
        List<Conversation> conversations = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Profile> profiles = new ArrayList<>();
    }

    /** What the store last fetched for one account. */
    private static class Mirror {
        Copy copy = new Copy();
        String json = "";
        boolean synced;
        long lastId;
        final CountDownLatch first = new CountDownLatch(1);
    }

    private final Context app;
    private final Gson gson = new Gson();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Mirror> mirrors = new HashMap<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final ScheduledExecutorService worker;
    private Thread workerThread;
    private String server = "";

    private YWStore(Context app) {
        this.app = app;
        worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            workerThread = new Thread(runnable, "yw-store");
            workerThread.setDaemon(true);
            return workerThread;
        });
        worker.scheduleWithFixedDelay(() -> {
            try {
                syncAll();
            } catch (RuntimeException e) {
                Log.w(TAG, "poll: " + e);
            }
        }, POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
    }

    /** The store of the running application; a new application (process) gets a new one. */
    public static synchronized YWStore get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            if (instance != null) {
                instance.worker.shutdownNow();
            }
            instance = new YWStore(app);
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

    /** Logs the account in (any password is taken) and fetches its first copy; true when the server took it. */
    public void login(final String account, final Result<Boolean> done) {
        synchronized (this) {
            mirror(account);
        }
        worker.execute(() -> {
            boolean ok = call(null, "imLogin", "account", account) != null;
            sync(account);
            done.done(ok);
        });
    }

    public void send(String from, String to, int subType, String content, String summary, Result<Message> done) {
        write(done, Message.class, "imSend", "from", from, "to", to, "subType", String.valueOf(subType),
                "content", content, "summary", summary);
    }

    public List<Conversation> conversations(String account) {
        return new ArrayList<>(copyOf(account).conversations);
    }

    public List<Message> messages(String account, String peer) {
        List<Message> list = new ArrayList<>();
        for (Message message : copyOf(account).messages) {
            if (peer.equals(message.peer)) {
                list.add(message);
            }
        }
        return list;
    }

    /** Marks the account's messages from the peer (or in the tribe) read up to the given time. */
    public void markRead(String account, String peer, long upToTime) {
        write(null, null, "imMarkRead", "account", account, "peer", peer, "time", String.valueOf(upToTime));
    }

    public void deleteMessage(String account, long messageId) {
        write(null, null, "imDeleteMessage", "account", account, "id", String.valueOf(messageId));
    }

    /** Clears the conversation for this account only; the peer keeps its copy. */
    public void deleteConversation(String account, String peer) {
        write(null, null, "imDeleteConversation", "account", account, "peer", peer);
    }

    public void joinTribe(String account, String tribe) {
        write(null, null, "imJoinTribe", "account", account, "tribe", tribe);
    }

    /** The profile of an account or tribe, or null when none is known. */
    public synchronized Profile profile(String userId) {
        return profiles.get(userId);
    }

    public void saveProfile(String userId, String name, String avatar) {
        write(null, null, "imSaveProfile", "userId", userId, "name", name, "avatar", avatar);
    }

    /** Sends a call on the store's thread, then refreshes the copies and answers. */
    private <T> void write(final Result<T> done, final Type type, final String method, final String... namesAndValues) {
        worker.execute(() -> {
            Object result = call(type, method, namesAndValues);
            syncAll();
            if (done != null) {
                @SuppressWarnings("unchecked")
                T value = type != null ? (T) result : null;
                done.done(value);
            }
        });
    }

    private Copy copyOf(String account) {
        Mirror mirror;
        synchronized (this) {
            mirror = mirror(account);
        }
        if (!mirror.synced && Thread.currentThread() != workerThread) {
            try {
                mirror.first.await(WAIT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            return mirror.copy;
        }
    }

    /** The account's copy, made (and first fetched) on first use; copies of another server are dropped. */
    private Mirror mirror(final String account) {
        dropIfMoved();
        Mirror mirror = mirrors.get(account);
        if (mirror == null) {
            mirror = new Mirror();
            mirrors.put(account, mirror);
            worker.execute(() -> sync(account));
        }
        return mirror;
    }

    private void dropIfMoved() {
        String base = base();
        if (!base.equals(server)) {
            mirrors.clear();
            profiles.clear();
            server = base;
        }
    }

    private void syncAll() {
        List<String> accounts;
        synchronized (this) {
            dropIfMoved();
            accounts = new ArrayList<>(mirrors.keySet());
        }
        for (String account : accounts) {
            sync(account);
        }
    }

    /** Fetches the account's copy and tells the listeners what is new. */
    private void sync(String account) {
        Mirror mirror;
        String base;
        synchronized (this) {
            mirror = mirrors.get(account);
            base = server;
        }
        if (mirror == null) {
            return;
        }
        Copy copy = (Copy) call(Copy.class, "imSync", "account", account);
        List<Message> arrived = new ArrayList<>();
        boolean changed = false;
        synchronized (this) {
            if (copy != null && mirrors.get(account) == mirror && base.equals(server)) {
                String json = gson.toJson(copy);
                changed = !json.equals(mirror.json);
                for (Message message : copy.messages) {
                    if (mirror.synced && message.id > mirror.lastId) {
                        arrived.add(message);
                    }
                }
                for (Message message : copy.messages) {
                    mirror.lastId = Math.max(mirror.lastId, message.id);
                }
                mirror.copy = copy;
                mirror.json = json;
                mirror.synced = true;
                profiles.clear();
                for (Profile profile : copy.profiles) {
                    profiles.put(profile.userId, profile);
                }
            }
        }
        mirror.first.countDown();
        for (Message message : arrived) {
            for (Listener listener : listeners) {
                listener.onMessage(account, message);
            }
        }
        if (changed) {
            for (Listener listener : listeners) {
                listener.onChanged();
            }
        }
    }

    /** The IM calls' address: the host of the shop's server. */
    private static String base() {
        try {
            URL url = new URL(AppSettings.shopSupportUrl);
            return url.getProtocol() + "://" + url.getAuthority() + "/im/";
        } catch (IOException e) {
            return "";
        }
    }

    /** POSTs a call; returns its Result read as the type (any non-null value when no type), or null on failure. */
    private Object call(Type type, String method, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                form.append(form.length() > 0 ? "&" : "").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1] != null ? namesAndValues[i + 1] : "", "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base() + method).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            JsonObject reply = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
            if (!"000".equals(reply.get("Code").getAsString())) {
                Log.w(TAG, method + ": " + reply.get("Message").getAsString());
                return null;
            }
            return type != null ? gson.fromJson(reply.get("Result").getAsString(), type) : Boolean.TRUE;
        } catch (Exception e) {
            Log.w(TAG, method + ": " + e);
            return null;
        }
    }
}
