/*
 * Stand-in backend: the live paths (/v1/action/*: create, edit, detail, status, like, report).
 * Count changes are pushed to the live's /message WebSocket subscribers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.StubBackend.find;
import static backend.StubBackend.str;

/**
 * Registers the live handlers on a StubBackend, sharing its lives, users, tags and reports and
 * pushing counts through its channel. add and edit copy only EDITABLE fields, only the host may
 * edit, and both answer pushUrl, videoId and conversationId; add sets status 1 when the given
 * startTime is after now, else 3. Detail of a status-3 live counts one watch, and like adds at
 * least one. live() shapes a copy per caller: host fields, a like flag, and pushUrl kept only for
 * the host.
 */
final class LiveRoutes {

    /** Fields of LiveAddInfo a host may set. */
    private static final String[] EDITABLE = {"videoName", "introduction", "videoCoverUrl", "startTime", "longitude",
            "latitude", "city", "screenMode", "videoEnvironment", "isPrivate", "itemId", "topicId", "tags"};

    private LiveRoutes() {
    }

    /** LiveInfo as the caller sees it; tags as [{tagName}] (LiveInfo) or as names (LiveAddInfo). */
    static JsonObject live(StubBackend s, JsonObject l, StubBackend.Viewer me, boolean tagNames) {
        JsonObject o = l.deepCopy();
        JsonObject host = s.users.get(str(l, "hostId"));
        if (host != null) {
            o.addProperty("hostName", str(host, "nickname"));
            o.addProperty("hostPicUrl", str(host, "imageUrl"));
            o.addProperty("hostIntro", str(host, "introduction"));
        }
        o.addProperty("like", me != null && me.likedLives.contains(str(l, "videoId")) ? 1 : 0);
        if (me == null || !str(l, "hostId").equals(me.userId)) {
            o.remove("pushUrl");
        }
        if (!tagNames && l.has("tags")) {
            JsonArray tags = new JsonArray();
            for (JsonElement t : l.getAsJsonArray("tags")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagName", t.getAsString());
                tags.add(tag);
            }
            o.add("tags", tags);
        }
        return o;
    }

    private static JsonObject saved(JsonObject l) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"pushUrl", "videoId", "conversationId"}) {
            out.addProperty(f, str(l, f));
        }
        return out;
    }

    private static void edit(StubBackend s, JsonObject l, StubBackend.Call call) {
        for (String f : EDITABLE) {
            if (call.data.has(f)) {
                l.add(f, call.data.get(f));
            }
        }
        if (call.data.has("tags")) {
            for (JsonElement t : call.data.getAsJsonArray("tags")) {
                s.tags.add(t.getAsString());
            }
        }
        l.addProperty("lastModifyTime", (long) s.now());
    }

    static void register(final StubBackend s) {
        s.route("/v1/action/live/add", call -> {
            JsonObject user = s.requireUser(call);
            String id = s.nextId();
            JsonObject l = new JsonObject();
            l.addProperty("videoId", id);
            l.addProperty("hostId", str(user, "userId"));
            l.addProperty("status", call.num("startTime", 0) > s.now() ? 1 : 3);
            l.addProperty("startTime", (long) s.now());
            l.addProperty("pushUrl", "rtmp://127.0.0.1/live/" + id);
            l.addProperty("pullUrl", "/cdn/live/" + id + ".m3u8");
            l.addProperty("conversationId", s.newId());
            l.addProperty("watchNumber", 0);
            l.addProperty("likeNumber", 0);
            l.addProperty("duration", "0");
            edit(s, l, call);
            s.lives.put(id, l);
            return saved(l);
        });
        s.route("/v1/action/live/edit", call -> {
            JsonObject user = s.requireUser(call);
            JsonObject l = find(s.lives, call.str("videoId"));
            if (!str(user, "userId").equals(str(l, "hostId"))) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "只能修改自己的直播", 0);
            }
            edit(s, l, call);
            return saved(l);
        });
        s.route("/v1/action/preview/detail/get", call ->
                live(s, find(s.lives, call.str("videoId")), s.viewer(call), true));
        s.route("/v1/action/live/detail/get", call -> {
            JsonObject l = find(s.lives, call.str("videoId"));
            if (l.get("status").getAsInt() == 3) {
                StubBackend.bump(l, "watchNumber", 1);
                s.channel.push(l);
            }
            return live(s, l, s.viewer(call), false);
        });
        s.route("/v1/action/live/status/get", call ->
                live(s, find(s.lives, call.str("videoId")), s.viewer(call), false));
        s.route("/v1/action/video/like", call -> {
            StubBackend.Viewer me = s.need(call);
            JsonObject l = find(s.lives, call.str("videoId"));
            StubBackend.bump(l, "likeNumber", Math.max(1, call.num("likeCount", 1)));
            me.likedLives.add(str(l, "videoId"));
            s.channel.push(l);
            return null;
        });
        s.route("/v1/action/video/report", call -> {
            s.need(call);
            String id = call.str("videoId");
            if (!s.lives.containsKey(id) && !s.videos.containsKey(id)) {
                find(s.lives, id);
            }
            JsonObject r = new JsonObject();
            r.addProperty("kind", "report");
            r.addProperty("videoId", id);
            r.addProperty("illegalType", call.num("illegalType", 4));
            s.reports.add(r);
            return null;
        });
    }
}
