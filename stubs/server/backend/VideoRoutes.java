/*
 * Stand-in backend: the video paths (/v1/interaction/video/*, comments, short-video publishing,
 * search and tag suggestions). Video answers are built from the seeded videos plus the caller's
 * favours, watch history and follows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.StubBackend.find;
import static backend.StubBackend.str;
import static backend.TopicRoutes.array;
import static backend.TopicRoutes.one;

final class VideoRoutes {

    static final Comparator<JsonObject> NEWEST =
            Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed();

    private VideoRoutes() {
    }

    static boolean isPublic(JsonObject v) {
        return !v.has("isPrivate") || v.get("isPrivate").getAsInt() != 1;
    }

    /** VideoInfo as the caller sees it. */
    static JsonObject video(StubBackend s, JsonObject v, StubBackend.Viewer me) {
        JsonObject o = v.deepCopy();
        String id = str(v, "videoId");
        JsonObject topic = str(v, "topicId") == null ? null : s.topics.get(str(v, "topicId"));
        if (topic != null) {
            o.addProperty("topicName", str(topic, "topicName"));
            o.addProperty("topicVideoCount", TopicRoutes.videosOf(s, str(topic, "topicId")).size());
        }
        o.addProperty("favorite", me != null && me.favors(id) ? 1 : 0);
        o.addProperty("watched", me != null && me.watched(id) ? 1 : 0);
        o.addProperty("followed", me != null && topic != null && me.follows.containsKey(str(topic, "topicId")) ? 1 : 0);
        o.addProperty("uuid", s.newId());
        return o;
    }

    static JsonArray videos(StubBackend s, Iterable<? extends JsonElement> list, StubBackend.Viewer me) {
        JsonArray a = new JsonArray();
        for (JsonElement v : list) {
            a.add(video(s, v.getAsJsonObject(), me));
        }
        return a;
    }

    static List<JsonObject> publicVideos(StubBackend s, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.videos.values()) {
            if (isPublic(v) && str(v, "topicId") != null) {
                out.add(v);
            }
        }
        out.sort(order);
        return out;
    }

    static JsonObject videoPage(StubBackend s, List<JsonObject> all, StubBackend.Call call) {
        JsonObject out = StubBackend.page("videoList", all, call.num("pageId", 0));
        out.add("videoList", videos(s, out.getAsJsonArray("videoList"), s.viewer(call)));
        return out;
    }

    /** LikeVideoInfo rows of a favour or watch record list. */
    static List<JsonObject> rows(StubBackend s, List<JsonObject> records, StubBackend.Viewer me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            JsonObject v = s.videos.get(str(r, "videoId"));
            if (v != null) {
                JsonObject full = video(s, v, me);
                JsonObject row = new JsonObject();
                row.addProperty("recordId", str(r, "recordId"));
                for (String f : new String[]{"videoId", "videoName", "videoCoverUrl", "videoDuration", "topicId", "topicName", "favorite"}) {
                    if (full.has(f)) {
                        row.add(f, full.get(f));
                    }
                }
                out.add(row);
            }
        }
        return out;
    }

    static void setFavor(StubBackend s, StubBackend.Viewer me, String videoId, boolean on) {
        JsonObject v = find(s.videos, videoId);
        int at = StubBackend.indexOf(me.favors, "videoId", videoId);
        if (on && at < 0) {
            me.favors.add(0, s.record("videoId", videoId));
            StubBackend.bump(v, "videoFavorCount", 1);
        } else if (!on && at >= 0) {
            me.favors.remove(at);
            StubBackend.bump(v, "videoFavorCount", -1);
        }
    }

    static JsonObject comment(StubBackend s, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject user = s.users.get(str(c, "userId"));
        o.addProperty("nickname", user == null ? "" : str(user, "nickname"));
        o.addProperty("userImage", user == null ? "" : str(user, "imageUrl"));
        return o;
    }

    static void register(final StubBackend s) {
        s.route("/v1/interaction/video/follow/list", call -> {
            StubBackend.Viewer me = s.viewer(call);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject v : publicVideos(s, NEWEST)) {
                if (me != null && me.follows.containsKey(str(v, "topicId"))) {
                    all.add(v);
                }
            }
            if (me != null && call.num("pageId", 0) == 0) {
                me.seenUpdates = s.now();
            }
            return videoPage(s, all, call);
        });
        s.route("/v1/interaction/video/trending/list", call -> videoPage(s, publicVideos(s,
                Comparator.comparingInt((JsonObject v) -> v.get("videoPlayCount").getAsInt()).reversed()), call));
        s.route("/v1/interaction/video/daily/list", call -> {
            List<JsonObject> daily = new ArrayList<>();
            for (JsonObject v : publicVideos(s, Comparator.comparingLong(
                    (JsonObject v) -> v.has("dailyDate") ? v.get("dailyDate").getAsLong() : 0L).reversed())) {
                if (v.has("dailyDate")) {
                    daily.add(v);
                }
            }
            return videoPage(s, daily, call);
        });
        s.route("/v1/interaction/video/detail/get", call -> {
            StubBackend.Viewer me = s.viewer(call);
            JsonObject v = find(s.videos, call.str("videoId"));
            JsonObject out = one("videoDetail", video(s, v, me));
            JsonObject topic = str(v, "topicId") == null ? null : s.topics.get(str(v, "topicId"));
            if (topic != null) {
                out.add("topicDetail", TopicRoutes.topic(s, topic, me, true));
            }
            return out;
        });
        s.route("/v1/interaction/video/recommend", call -> {
            JsonObject v = find(s.videos, call.str("videoId"));
            List<JsonObject> same = new ArrayList<>();
            List<JsonObject> other = new ArrayList<>();
            for (JsonObject o : publicVideos(s, NEWEST)) {
                if (o != v) {
                    (str(v, "topicId") != null && str(v, "topicId").equals(str(o, "topicId")) ? same : other).add(o);
                }
            }
            same.addAll(other);
            return one("suggestVideoList", videos(s, same.subList(0, Math.min(6, same.size())), s.viewer(call)));
        });
        s.route("/v1/interaction/video/play", call -> {
            StubBackend.Viewer me = s.viewer(call);
            JsonObject v = find(s.videos, call.str("videoId"));
            StubBackend.bump(v, "videoPlayCount", 1);
            if (me != null) {
                int at = StubBackend.indexOf(me.watches, "videoId", str(v, "videoId"));
                if (at >= 0) {
                    me.watches.remove(at);
                }
                me.watches.add(0, s.record("videoId", str(v, "videoId")));
            }
            return null;
        });
        s.route("/v1/interaction/video/favor", call -> {
            setFavor(s, s.need(call), call.str("videoId"), true);
            return null;
        });
        s.route("/v1/interaction/video/unfavor", call -> {
            setFavor(s, s.need(call), call.str("videoId"), false);
            return null;
        });
        s.route("/v1/interaction/video/share", call -> {
            StubBackend.bump(find(s.videos, call.str("videoId")), "videoShareCount", 1);
            return null;
        });
        s.route("/v1/interaction/video/tv/list", call -> {
            // Videos not yet fed back, those of topics watched long or liked first, then by plays.
            Set<String> seen = new HashSet<>();
            Set<String> liked = new HashSet<>();
            JsonArray feedback = call.data.has("feedbackList") ? call.data.getAsJsonArray("feedbackList") : new JsonArray();
            for (JsonElement e : feedback) {
                JsonObject f = e.getAsJsonObject();
                seen.add(str(f, "videoId"));
                if ((f.has("favorite") && f.get("favorite").getAsInt() == 1)
                        || (f.has("dwellRatio") && f.get("dwellRatio").getAsDouble() >= 0.5)) {
                    liked.add(str(f, "topicId"));
                }
            }
            List<JsonObject> first = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject v : publicVideos(s, Comparator.comparingInt(
                    (JsonObject v) -> v.get("videoPlayCount").getAsInt()).reversed())) {
                if (!seen.contains(str(v, "videoId"))) {
                    (liked.contains(str(v, "topicId")) ? first : rest).add(v);
                }
            }
            first.addAll(rest);
            return one("suggestVideoList", videos(s, first.subList(0, Math.min(StubBackend.PAGE, first.size())), s.viewer(call)));
        });
        s.route("/v1/short/video/add", call -> {
            JsonObject user = s.requireUser(call);
            if (call.str("videoLocation") == null || call.str("videoName") == null) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "视频信息不完整", 0);
            }
            JsonObject v = new JsonObject();
            v.addProperty("videoId", s.nextId());
            v.addProperty("videoName", call.str("videoName"));
            v.addProperty("videoCoverUrl", call.str("coverLocation"));
            v.addProperty("videoPlayUrl", call.str("videoLocation"));
            v.addProperty("videoDuration", String.valueOf(call.num("duration", 0)));
            v.addProperty("userId", str(user, "userId"));
            v.addProperty("isPrivate", call.num("isPrivate", 0));
            v.addProperty("createTime", (long) s.now());
            for (String f : new String[]{"videoPlayCount", "videoShareCount", "videoFavorCount"}) {
                v.addProperty(f, 0);
            }
            for (String f : new String[]{"city", "latitude", "longitude", "activityId"}) {
                if (call.data.has(f)) {
                    v.add(f, call.data.get(f));
                }
            }
            if (call.data.has("tags")) {
                for (JsonElement t : call.data.getAsJsonArray("tags")) {
                    s.tags.add(t.getAsString());
                }
                v.add("tags", call.data.get("tags"));
            }
            s.videos.put(str(v, "videoId"), v);
            JsonObject out = new JsonObject();
            out.addProperty("videoId", str(v, "videoId"));
            return out;
        });
        s.route("/v1/comment/list", call -> {
            find(s.videos, call.str("videoId"));
            int before = call.num("timestamp", 0);
            List<JsonObject> all = new ArrayList<>();
            int count = 0;
            for (JsonObject c : s.comments) {
                if (call.str("videoId").equals(str(c, "videoId"))) {
                    count++;
                    if (before <= 0 || c.get("createTime").getAsLong() <= before) {
                        all.add(comment(s, c));
                    }
                }
            }
            JsonObject out = StubBackend.page("messages", all, call.num("pageId", 0));
            out.addProperty("isEnd", !out.remove("hasMore").getAsBoolean());
            out.addProperty("count", count);
            return out;
        });
        s.route("/v1/comment/send", call -> {
            JsonObject user = s.requireUser(call);
            find(s.videos, call.str("videoId"));
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "评论内容不能为空", 0);
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", s.nextId());
            c.addProperty("videoId", call.str("videoId"));
            c.addProperty("userId", str(user, "userId"));
            c.addProperty("content", content);
            c.addProperty("createTime", (long) s.now());
            s.comments.add(0, c);
            return null;
        });
        s.route("/v1/search", call -> {
            String q = call.str("name") == null ? "" : call.str("name").trim();
            StubBackend.Viewer me = s.viewer(call);
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject t : s.topics.values()) {
                if (!q.isEmpty() && (str(t, "topicName").contains(q) || str(t, "topicIntro").contains(q))) {
                    topics.add(TopicRoutes.topic(s, t, me, false));
                }
            }
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject v : publicVideos(s, NEWEST)) {
                if (!q.isEmpty() && str(v, "videoName").contains(q)) {
                    videos.add(v);
                }
            }
            JsonObject out = one("topics", array(topics));
            out.add("videos", videos(s, videos, me));
            return out;
        });
        s.route("/v1/tag/suggestions/get", call -> {
            String prefix = call.str("prefixWord") == null ? "" : call.str("prefixWord");
            JsonArray out = new JsonArray();
            for (String tag : s.tags) {
                if (tag.startsWith(prefix)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tagName", tag);
                    out.add(o);
                }
            }
            return one("suggestions", out);
        });
    }
}
