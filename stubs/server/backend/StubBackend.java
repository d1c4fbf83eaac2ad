/*
 * Stand-in for the app's backend server (the real one can't be had here). It serves the paths
 * the app calls on 127.0.0.1 with the app's JSON envelope: request {deviceId, userId, sid,
 * latitude, longitude, timestamp, sign, data} plus headers Metadata / User-Id / Device-Id / Sid;
 * answer {errorCode, errorMessage, errorDescription, command, data}. Its state lives in memory,
 * seeded from stubs/server/seed.json. Tests and the start command run it. Besides the JSON paths
 * (grouped in *Routes) it serves the OSS object calls of uploads and /cdn downloads (OssRoutes),
 * the analytics upload and the /message WebSocket (MessageChannel).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubBackend extends Dispatcher {

    /** The port the app's setting (res/values/config.xml, server_url) points at. */
    public static final int PORT = 18080;

    /** Error codes this server answers with. */
    public static final int ERROR_PARAM = 1001;
    public static final int ERROR_PASSCODE = 1002;
    public static final int ERROR_SESSION = 1003;
    public static final int ERROR_TOKEN = 1004;
    public static final int ERROR_NOT_FOUND = 1404;
    public static final int ERROR_BALANCE = 1005;

    /** Server commands carried in the envelope. */
    public static final int COMMAND_RELOGIN = -1;
    public static final int COMMAND_LOGOUT = -3;

    /** Page size of the pageId lists and of the lastRecordId cursors. */
    public static final int PAGE = 5;

    /** A request as a handler sees it: envelope data and the caller's session. */
    public static class Call {
        public final String path;
        public final JsonObject envelope;
        public final JsonObject data;
        public final String sid;
        public final String userId;
        public final String deviceId;

        Call(String path, JsonObject envelope, String sid, String userId, String deviceId) {
            this.path = path;
            this.envelope = envelope;
            JsonElement d = envelope.get("data");
            this.data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
            this.sid = sid;
            this.userId = userId;
            this.deviceId = deviceId;
        }

        public String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key, int fallback) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        }
    }

    /** A refusal: becomes an envelope with errorCode != 0. */
    public static class Refusal extends RuntimeException {
        final int code;
        final String description;
        final int command;

        public Refusal(int code, String description, int command) {
            super(description);
            this.code = code;
            this.description = description;
            this.command = command;
        }
    }

    public interface Handler {
        JsonElement handle(Call call);
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    /** Seeded state. */
    final JsonObject seed;
    /** userId -> account (AccountInfo fields). */
    final Map<String, JsonObject> users = new HashMap<>();
    /** sid -> userId ("" for a session without an account). */
    final Map<String, String> sessions = new HashMap<>();
    /** phone -> the last pass code issued. */
    final Map<String, String> passcodes = new HashMap<>();
    /** The catalogue, by id, in seed order. */
    final Map<String, JsonObject> topics;
    final Map<String, JsonObject> videos;
    final Map<String, JsonObject> lives;
    final Map<String, JsonObject> magazines;
    final Map<String, JsonObject> cps;
    final Map<String, JsonObject> cards;
    final Map<String, JsonObject> categories;
    final List<JsonObject> comments = new ArrayList<>();
    final Set<String> tags = new LinkedHashSet<>();
    /** Per-viewer state: userId (or "~" + sid for a session without an account) -> state. */
    final Map<String, Viewer> viewers = new HashMap<>();
    /** Everything reported or posted that nothing reads back but tests: live reports, push reports, push ids. */
    final List<JsonObject> reports = new ArrayList<>();
    /** short code -> long url. */
    final Map<String, String> shortUrls = new LinkedHashMap<>();
    /** orderId -> order. */
    final Map<String, JsonObject> orders = new HashMap<>();
    final OssRoutes oss = new OssRoutes(this);
    final MessageChannel channel = new MessageChannel(this);
    /** Record ids and new numeric ids count up from here. */
    private int seq = 10000;

    /** What one viewer follows, favours, watched and owns. Lists are newest first. */
    static final class Viewer {
        final String userId;
        final Map<String, JsonObject> follows = new LinkedHashMap<>();
        final List<JsonObject> favors = new ArrayList<>();
        final List<JsonObject> watches = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> feedbacks = new ArrayList<>();
        final List<String> vouchers = new ArrayList<>();
        final Set<String> followedUsers = new HashSet<>();
        final Set<String> likedLives = new HashSet<>();
        final Map<String, JsonObject> storyReports = new HashMap<>();
        String balance = "0.00";
        String alipay = "";
        long seenUpdates;
        int suggestOffset;

        Viewer(String userId) {
            this.userId = userId;
        }

        boolean favors(String videoId) {
            return indexOf(favors, "videoId", videoId) >= 0;
        }

        boolean watched(String videoId) {
            return indexOf(watches, "videoId", videoId) >= 0;
        }
    }

    public StubBackend() {
        this(Paths.get("stubs", "server", "seed.json").toString());
    }

    public StubBackend(String seedFile) {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + seedFile, e);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("userId").getAsString(), user);
        }
        topics = index("topics", "topicId");
        videos = index("videos", "videoId");
        lives = index("lives", "videoId");
        magazines = index("magazines", "magazineId");
        cps = index("cps", "cpId");
        cards = index("cards", "cardId");
        categories = index("categories", "categoryId");
        for (JsonElement c : arr(seed, "comments")) {
            comments.add(0, c.getAsJsonObject().deepCopy());
        }
        for (JsonElement t : arr(seed, "tags")) {
            tags.add(t.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("viewers").entrySet()) {
            seedViewer(mine(e.getKey()), e.getValue().getAsJsonObject());
        }
        server.setDispatcher(this);
        PassportRoutes.register(this);
        UserRoutes.register(this);
        TopicRoutes.register(this);
        VideoRoutes.register(this);
        LiveRoutes.register(this);
        StoryRoutes.register(this);
        MiscRoutes.register(this);
    }

    private Map<String, JsonObject> index(String name, String idField) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : arr(seed, name)) {
            map.put(e.getAsJsonObject().get(idField).getAsString(), e.getAsJsonObject().deepCopy());
        }
        return map;
    }

    /** Seeds a viewer: follows, favors and watches as id lists (oldest first), the rest as they are. */
    private void seedViewer(Viewer v, JsonObject o) {
        for (JsonElement id : arr(o, "follows")) {
            follow(v, id.getAsString());
        }
        for (JsonElement id : arr(o, "favors")) {
            v.favors.add(0, record("videoId", id.getAsString()));
        }
        for (JsonElement id : arr(o, "watches")) {
            v.watches.add(0, record("videoId", id.getAsString()));
        }
        for (JsonElement a : arr(o, "addresses")) {
            v.addresses.add(a.getAsJsonObject().deepCopy());
        }
        for (JsonElement f : arr(o, "feedbacks")) {
            JsonObject msg = f.getAsJsonObject().deepCopy();
            msg.addProperty("messageId", nextId());
            v.feedbacks.add(msg);
        }
        for (JsonElement id : arr(o, "vouchers")) {
            v.vouchers.add(id.getAsString());
        }
        for (JsonElement id : arr(o, "followedUsers")) {
            v.followedUsers.add(id.getAsString());
        }
        v.balance = o.has("balance") ? o.get("balance").getAsString() : v.balance;
        v.alipay = o.has("alipay") ? o.get("alipay").getAsString() : v.alipay;
    }

    static com.google.gson.JsonArray arr(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new com.google.gson.JsonArray();
    }

    /** Serves path with handler from now on; returns the handler it served before. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    public void start() throws IOException {
        start(PORT);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void stop() throws IOException {
        try {
            server.shutdown();
        } catch (IOException e) {
            // The port is closed by then; a connection accepted as it closed waits for its client.
            if (!String.valueOf(e.getMessage()).startsWith("Gave up waiting")) {
                throw e;
            }
        }
    }

    public String url() {
        return server.url("/").toString();
    }

    /** What the server received, oldest first (for tests: the path and the envelope). */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    /** The update the next autologin reports (hasUpdate 1), as the release server would publish it. */
    public synchronized void setUpdate(boolean force, String description, String installUrl, long size) {
        JsonObject u = seed.getAsJsonObject("update");
        u.addProperty("hasUpdate", 1);
        u.addProperty("forceUpdate", force ? 1 : 0);
        u.addProperty("updateDescription", description);
        u.addProperty("installUrl", installUrl);
        u.addProperty("size", size);
    }

    /** How many requests the server has received so far (for tests: what takeRequest can give). */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** The pass code last issued to a phone: what the user would read from the SMS. */
    public String issuedPasscode(String phone) {
        return passcodes.get(phone);
    }

    /** An account's balance (for tests). */
    public synchronized String balance(String userId) {
        return mine(userId).balance;
    }

    /** Sets a live's online and like counts and pushes them to the live's WebSocket subscribers. */
    public synchronized void setLiveCounts(String videoId, int online, int likes) {
        JsonObject live = lives.get(videoId);
        live.addProperty("watchNumber", online);
        live.addProperty("likeNumber", likes);
        channel.push(live);
    }

    /** Sets a live's status (1 notice, 3 live, 4 ended, ...) and pushes it to its subscribers. */
    public synchronized void setLiveStatus(String videoId, int status) {
        JsonObject live = lives.get(videoId);
        live.addProperty("status", status);
        channel.push(live);
    }

    /** How many WebSocket clients are subscribed to a live's channel. */
    public int subscribers(String videoId) {
        return channel.subscribers(videoId);
    }

    /** The bytes of an object uploaded to the OSS bucket, or null. */
    public byte[] uploaded(String objectKey) {
        return oss.object(objectKey);
    }

    /** Analytics events received through POST /analytics/app, and GET /analytics/notify calls. */
    public int analyticsEvents() {
        return oss.analyticsEvents;
    }

    public int analyticsNotifies() {
        return oss.analyticsNotifies;
    }

    /** Reports received, each with "kind": "report" (live: videoId, illegalType), "push" (msgId, action), "pushId" (deviceToken or token/type). */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/message")) {
            return new MockResponse().withWebSocketUpgrade(channel);
        }
        if (!path.startsWith("/v1/")) {
            return oss.dispatch(request, path);
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject envelope;
        try {
            String body = request.getBody().clone().readUtf8();
            JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            envelope = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return answer(ERROR_PARAM, "bad request", "请求格式有误", 0, null);
        }
        Call call = new Call(path, envelope, request.getHeader("Sid"), request.getHeader("User-Id"),
                request.getHeader("Device-Id"));
        try {
            JsonElement data;
            synchronized (this) {
                data = handler.handle(call);
            }
            return answer(0, "", "", 0, data);
        } catch (Refusal r) {
            return answer(r.code, r.getMessage(), r.description, r.command, null);
        } catch (RuntimeException e) {
            // A request the handler can't read (wrong types, missing fields) is the caller's fault.
            return answer(ERROR_PARAM, String.valueOf(e), "请求参数有误", 0, null);
        }
    }

    MockResponse answer(int code, String message, String description, int command, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.addProperty("errorMessage", message);
        out.addProperty("errorDescription", description);
        out.addProperty("command", command);
        if (data != null) {
            out.add("data", resolve(data.deepCopy()));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(gson.toJson(out));
    }

    /** Seed URLs are written from this server's root ("/cdn/..."); answers carry them whole. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(resolve(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, resolve(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/cdn/")) {
            return new com.google.gson.JsonPrimitive(base() + e.getAsString());
        }
        return e;
    }

    /** This server's root by IP, without the trailing slash (an IP endpoint makes the OSS SDK use path-style URLs). */
    String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    // ---- shared state helpers for the route classes ----

    /** A new numeric id (video, comment, record, address, message ids). */
    String nextId() {
        return String.valueOf(++seq);
    }

    JsonObject record(String field, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("recordId", nextId());
        r.addProperty(field, id);
        r.addProperty("time", (long) now());
        return r;
    }

    void follow(Viewer v, String topicId) {
        JsonObject r = record("topicId", topicId);
        r.addProperty("push", 1);
        v.follows.put(topicId, r);
    }

    /** The state of a userId (or "~" + sid), made on first use. */
    Viewer mine(String key) {
        return viewers.computeIfAbsent(key, Viewer::new);
    }

    /** The caller's state, or null when the session is unknown (public lists answer anyway). */
    Viewer viewer(Call call) {
        String userId = call.sid == null ? null : sessions.get(call.sid);
        if (userId == null) {
            return null;
        }
        return mine(userId.isEmpty() ? "~" + call.sid : userId);
    }

    /** The caller's state; refuses with command -1 when the session is unknown. */
    Viewer need(Call call) {
        Viewer v = viewer(call);
        if (v == null) {
            throw new Refusal(ERROR_SESSION, "会话已失效", COMMAND_RELOGIN);
        }
        return v;
    }

    /** The state of the caller's account; refuses when the session is unknown or has no account. */
    Viewer account(Call call) {
        return mine(requireUser(call).get("userId").getAsString());
    }

    static JsonObject find(Map<String, JsonObject> map, String id) {
        JsonObject o = id == null ? null : map.get(id);
        if (o == null) {
            throw new Refusal(ERROR_NOT_FOUND, "内容不存在或已删除", 0);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int indexOf(List<JsonObject> list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value != null && value.equals(str(list.get(i), field))) {
                return i;
            }
        }
        return -1;
    }

    /** Adds delta to an int field. */
    static void bump(JsonObject o, String field, int delta) {
        o.addProperty(field, Math.max(0, (o.has(field) ? o.get(field).getAsInt() : 0) + delta));
    }

    /** Page pageId (from 0) of a list: {<name>: [...], hasMore}. */
    static JsonObject page(String name, List<JsonObject> all, int pageId) {
        JsonObject out = new JsonObject();
        int from = Math.max(0, pageId) * PAGE;
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            items.add(all.get(i));
        }
        out.add(name, items);
        out.addProperty("hasMore", from + PAGE < all.size());
        return out;
    }

    /** The records after lastRecordId ("0" or empty: from the start): {<name>: [...], isEnd:int}. */
    static JsonObject cursor(String name, List<JsonObject> records, String lastRecordId) {
        boolean first = lastRecordId == null || lastRecordId.isEmpty() || "0".equals(lastRecordId);
        int at = first ? -1 : indexOf(records, "recordId", lastRecordId);
        // A cursor no longer in the list (its record was removed) ends the list.
        int from = first ? 0 : at < 0 ? records.size() : at + 1;
        JsonObject out = new JsonObject();
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (int i = from; i < Math.min(records.size(), from + PAGE); i++) {
            items.add(records.get(i));
        }
        // A list with no records at all is left out: the app shows its empty placeholder for that.
        if (!records.isEmpty()) {
            out.add(name, items);
        }
        out.addProperty("isEnd", from + PAGE >= records.size() ? 1 : 0);
        return out;
    }

    int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String newPasscode() {
        return String.format("%04d", random.nextInt(10000));
    }

    String openSession(String userId) {
        String sid = newId();
        sessions.put(sid, userId == null ? "" : userId);
        return sid;
    }

    /** The account behind the caller's session; refuses with command -1 when the session is unknown. */
    JsonObject requireUser(Call call) {
        String userId = call.sid == null ? null : sessions.get(call.sid);
        if (userId == null) {
            throw new Refusal(ERROR_SESSION, "会话已失效", COMMAND_RELOGIN);
        }
        JsonObject user = users.get(userId);
        if (user == null) {
            throw new Refusal(ERROR_SESSION, "请先登录", 0);
        }
        return user;
    }

    JsonObject userByField(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (u.has(field) && value.equals(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }
}
