/*
 * Stand-in backend: the topic paths (/v1/interaction/topic/*, followed topics, categories, CP
 * homepages). Topic answers are built from the seeded topics plus the caller's follow state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import static backend.StubBackend.find;
import static backend.StubBackend.str;

final class TopicRoutes {

    private TopicRoutes() {
    }

    /** A topic's public videos, newest first. */
    static List<JsonObject> videosOf(StubBackend s, String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.videos.values()) {
            if (topicId.equals(str(v, "topicId")) && VideoRoutes.isPublic(v)) {
                out.add(v);
            }
        }
        out.sort(VideoRoutes.NEWEST);
        return out;
    }

    /** TopicInfo as the caller sees it; with its three newest videos when withVideos. */
    static JsonObject topic(StubBackend s, JsonObject t, StubBackend.Viewer me, boolean withVideos) {
        JsonObject o = t.deepCopy();
        String id = str(t, "topicId");
        List<JsonObject> videos = videosOf(s, id);
        JsonObject follow = me == null ? null : me.follows.get(id);
        o.addProperty("topicVideoCount", videos.size());
        o.addProperty("followed", follow != null ? 1 : 0);
        o.addProperty("push", follow != null ? follow.get("push").getAsInt() : 0);
        o.addProperty("uuid", s.newId());
        if (withVideos) {
            o.add("videoList", VideoRoutes.videos(s, videos.subList(0, Math.min(3, videos.size())), me));
        }
        return o;
    }

    static List<JsonObject> topics(StubBackend s, Collection<JsonObject> list, StubBackend.Viewer me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list) {
            out.add(topic(s, t, me, true));
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Topics by follower count, most followed first. */
    static List<JsonObject> popular(StubBackend s) {
        List<JsonObject> all = new ArrayList<>(s.topics.values());
        all.sort(Comparator.comparingInt((JsonObject t) -> t.get("topicFollowCount").getAsInt()).reversed());
        return all;
    }

    static void setFollow(StubBackend s, StubBackend.Viewer me, String topicId, boolean on) {
        JsonObject t = find(s.topics, topicId);
        if (on && !me.follows.containsKey(topicId)) {
            s.follow(me, topicId);
            StubBackend.bump(t, "topicFollowCount", 1);
        } else if (!on && me.follows.remove(topicId) != null) {
            StubBackend.bump(t, "topicFollowCount", -1);
        }
    }

    static JsonObject one(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    static void register(final StubBackend s) {
        s.route("/v1/interaction/topic/latest/list", call -> {
            List<JsonObject> all = new ArrayList<>(s.topics.values());
            all.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
            JsonObject out = StubBackend.page("latestTopicList",
                    topics(s, all, s.viewer(call)), call.num("pageId", 0));
            out.remove("hasMore");
            return out;
        });
        s.route("/v1/interaction/topic/suggest/list", call -> {
            StubBackend.Viewer me = s.viewer(call);
            int from = me == null || call.num("refreshType", 1) == 1 ? 0 : me.suggestOffset;
            if (me != null) {
                me.suggestOffset = from + StubBackend.PAGE;
            }
            List<JsonObject> all = popular(s);
            all = all.subList(Math.min(from, all.size()), Math.min(from + StubBackend.PAGE, all.size()));
            return one("suggestTopicList", array(topics(s, all, me)));
        });
        s.route("/v1/interaction/topic/update/check", call -> {
            StubBackend.Viewer me = s.viewer(call);
            int has = 0;
            for (String topicId : me == null ? new ArrayList<String>() : me.follows.keySet()) {
                for (JsonObject v : videosOf(s, topicId)) {
                    has |= v.get("createTime").getAsLong() > me.seenUpdates ? 1 : 0;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("hasUpdate", has);
            return out;
        });
        s.route("/v1/interaction/topic/initial/list", call -> {
            StubBackend.Viewer me = s.viewer(call);
            List<JsonObject> defaults = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject t : popular(s)) {
                boolean isDefault = t.has("isDefault") && t.get("isDefault").getAsInt() == 1;
                JsonObject o = topic(s, t, me, true);
                if (isDefault) {
                    o.addProperty("followed", 1);
                }
                (isDefault ? defaults : others).add(o);
            }
            JsonObject out = one("defaultTopicList", array(defaults));
            out.add("suggestTopicList", array(others));
            return out;
        });
        s.route("/v1/interaction/topic/initial/follow", call -> {
            StubBackend.Viewer me = s.need(call);
            JsonArray ids = call.data.has("topicIds") ? call.data.getAsJsonArray("topicIds") : new JsonArray();
            for (JsonElement id : ids) {
                setFollow(s, me, id.getAsString(), true);
            }
            return null;
        });
        s.route("/v1/interaction/topic/follow", call -> {
            setFollow(s, s.need(call), call.str("topicId"), true);
            return null;
        });
        s.route("/v1/interaction/topic/unfollow", call -> {
            setFollow(s, s.need(call), call.str("topicId"), false);
            return null;
        });
        s.route("/v1/interaction/topic/video/list", call -> {
            find(s.topics, call.str("topicId"));
            JsonObject out = StubBackend.page("videoList", videosOf(s, call.str("topicId")), call.num("pageId", 0));
            out.add("videoList", VideoRoutes.videos(s, out.getAsJsonArray("videoList"), s.viewer(call)));
            return out;
        });
        s.route("/v1/interaction/topic/detail/get", call ->
                one("topicDetail", topic(s, find(s.topics, call.str("topicId")), s.viewer(call), true)));
        s.route("/v1/interaction/topic/recommend", call -> {
            // Topics the caller doesn't follow, those of the same category first.
            JsonObject t = find(s.topics, call.str("topicId"));
            StubBackend.Viewer me = s.viewer(call);
            List<JsonObject> related = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : popular(s)) {
                if (o != t && (me == null || !me.follows.containsKey(str(o, "topicId")))) {
                    (String.valueOf(str(t, "categoryId")).equals(str(o, "categoryId")) ? related : others).add(o);
                }
            }
            related.addAll(others);
            return one("suggestTopicList", array(topics(s, related.subList(0, Math.min(StubBackend.PAGE, related.size())), me)));
        });
        s.route("/v1/interaction/topic/push/switch", call -> {
            JsonObject follow = s.need(call).follows.get(call.str("topicId"));
            if (follow == null) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "订阅后才能开启推送", 0);
            }
            follow.addProperty("push", call.num("push", 0) == 1 ? 1 : 0);
            return null;
        });
        s.route("/v1/interaction/topic/share", call -> {
            StubBackend.bump(find(s.topics, call.str("topicId")), "topicShareCount", 1);
            return null;
        });
        s.route("/v1/interaction/topic/recommend/list", call -> {
            StubBackend.Viewer me = s.viewer(call);
            JsonObject out = StubBackend.page("topicList", topics(s, popular(s), me), call.num("pageId", 0));
            out.addProperty("totalCount", s.topics.size());
            return out;
        });
        s.route("/v1/interaction/category/list", call -> {
            JsonObject out = one("categoryList", array(new ArrayList<>(s.categories.values())));
            out.addProperty("enforceCount", s.seed.get("enforceCount").getAsInt());
            return out;
        });
        s.route("/v1/user/topic/follow/list", call -> {
            StubBackend.Viewer me = s.need(call);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : me.follows.values()) {
                JsonObject t = topic(s, s.topics.get(str(r, "topicId")), me, false);
                List<JsonObject> videos = videosOf(s, str(r, "topicId"));
                t.addProperty("recordId", str(r, "recordId"));
                t.addProperty("lastUpdateTime", videos.isEmpty() ? 0L : videos.get(0).get("createTime").getAsLong());
                t.addProperty("videoId", videos.isEmpty() ? 0 : Integer.parseInt(str(videos.get(0), "videoId")));
                records.add(0, t);
            }
            JsonObject out = StubBackend.cursor("topics", records, call.str("lastRecordId"));
            out.addProperty("TotalCount", records.size());
            return out;
        });
        s.route("/v1/action/user/topic/list", call -> {
            JsonArray tags = new JsonArray();
            for (JsonObject t : s.topics.values()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("topicId", str(t, "topicId"));
                tag.addProperty("topicName", str(t, "topicName"));
                tags.add(tag);
            }
            return one("topics", tags);
        });
        s.route("/v1/cp/homepage/get", call -> {
            JsonObject cp = find(s.cps, call.str("cpId")).deepCopy();
            List<JsonObject> own = new ArrayList<>();
            int plays = 0;
            int fans = 0;
            for (JsonObject t : s.topics.values()) {
                if (str(cp, "cpId").equals(str(t, "cpId"))) {
                    own.add(t);
                    fans += t.get("topicFollowCount").getAsInt();
                    for (JsonObject v : videosOf(s, str(t, "topicId"))) {
                        plays += v.get("videoPlayCount").getAsInt();
                    }
                }
            }
            cp.addProperty("cpPlayCount", plays);
            cp.addProperty("cpFollowCount", fans);
            cp.add("topicList", array(topics(s, own, s.viewer(call))));
            return cp;
        });
    }
}
