/*
 * Stand-in for the app's backend server (the real one can't be had here). It serves the paths
 * the app calls on 127.0.0.1 with the app's JSON envelope: request {deviceId, userId, sid,
 * latitude, longitude, timestamp, sign, data} plus headers Metadata / User-Id / Device-Id / Sid;
 * answer {errorCode, errorMessage, errorDescription, command, data}. Its state lives in memory,
 * seeded from stubs/server/seed.json. Tests and the start command run it.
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
import java.util.HashMap;
import java.util.Map;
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

    /** Server commands carried in the envelope. */
    public static final int COMMAND_RELOGIN = -1;
    public static final int COMMAND_LOGOUT = -3;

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
        server.setDispatcher(this);
        PassportRoutes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void start() throws IOException {
        start(PORT);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String url() {
        return server.url("/").toString();
    }

    /** What the server received, oldest first (for tests: the path and the envelope). */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    /** The pass code last issued to a phone: what the user would read from the SMS. */
    public String issuedPasscode(String phone) {
        return passcodes.get(phone);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Handler handler = routes.get(path);
        if (handler == null) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject envelope;
        try {
            String body = request.getBody().readUtf8();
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
        }
    }

    private MockResponse answer(int code, String message, String description, int command, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.addProperty("errorMessage", message);
        out.addProperty("errorDescription", description);
        out.addProperty("command", command);
        if (data != null) {
            out.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(gson.toJson(out));
    }

    // ---- shared state helpers for the route classes ----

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
