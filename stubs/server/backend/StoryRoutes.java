/*
 * Stand-in backend: the story paths (/v1/story/*: magazine layouts, magazine details, stories
 * with their clips, the latest story, watch reports) and the daily card (/v1/daily/card/*).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.StubBackend.find;
import static backend.StubBackend.str;
import static backend.TopicRoutes.one;

final class StoryRoutes {

    /** Layout cells: two stories a row, each half the page wide and this many widths high. */
    private static final double CELL = 0.6;

    private StoryRoutes() {
    }

    static List<JsonObject> storiesOf(JsonObject magazine) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : magazine.getAsJsonArray("stories")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** StoryInfo with its magazine's name and logo; the clips (video clips with their VideoInfo) when withClips. */
    static JsonObject story(StubBackend s, JsonObject magazine, JsonObject st, StubBackend.Viewer me, boolean withClips) {
        JsonObject o = st.deepCopy();
        for (String f : new String[]{"magazineId", "magazineName", "magazineLogo"}) {
            o.addProperty(f, str(magazine, f));
        }
        if (!withClips) {
            o.remove("clipList");
            return o;
        }
        for (JsonElement e : o.getAsJsonArray("clipList")) {
            JsonObject clip = e.getAsJsonObject();
            // A video clip's entityId is "topicId,videoId".
            String id = str(clip, "entityId");
            JsonObject v = clip.get("entityType").getAsInt() == 1 ? s.videos.get(id.substring(id.lastIndexOf(',') + 1)) : null;
            if (v != null) {
                clip.add("videoInfo", VideoRoutes.video(s, v, me));
            }
        }
        return o;
    }

    static JsonObject findStory(JsonObject magazine, String storyId) {
        for (JsonObject st : storiesOf(magazine)) {
            if (str(st, "storyId").equals(storyId)) {
                return st;
            }
        }
        throw new StubBackend.Refusal(StubBackend.ERROR_NOT_FOUND, "故事不存在", 0);
    }

    private static boolean finished(StubBackend.Viewer me, JsonObject st) {
        JsonObject r = me == null ? null : me.storyReports.get(str(st, "storyId"));
        return r != null && r.get("clipWatchCount").getAsInt() >= r.get("clipTotalCount").getAsInt();
    }

    /** The magazine's first story the viewer hasn't watched to the end, else its last one. */
    static JsonObject latest(JsonObject magazine, StubBackend.Viewer me) {
        List<JsonObject> stories = storiesOf(magazine);
        for (JsonObject st : stories) {
            if (!finished(me, st)) {
                return st;
            }
        }
        return stories.get(stories.size() - 1);
    }

    /** A magazine's layout: its latest story first, then the others, two a row. */
    static JsonObject layout(StubBackend s, JsonObject magazine, StubBackend.Viewer me) {
        List<JsonObject> stories = storiesOf(magazine);
        JsonObject first = latest(magazine, me);
        stories.remove(first);
        stories.add(0, first);
        JsonArray cells = new JsonArray();
        for (int i = 0; i < stories.size(); i++) {
            JsonObject cell = new JsonObject();
            cell.addProperty("infoType", 0);
            cell.addProperty("x", (i % 2) * 0.5);
            cell.addProperty("y", (i / 2) * CELL);
            cell.addProperty("width", 0.5);
            cell.addProperty("height", CELL);
            cell.addProperty("leftMargin", 0.0);
            cell.addProperty("topMargin", 0.0);
            cell.addProperty("showGif", i == 0);
            cell.add("storyInfo", story(s, magazine, stories.get(i), me, false));
            cells.add(cell);
        }
        JsonObject out = one("layoutInfo", cells);
        out.addProperty("totalHeight", ((stories.size() + 1) / 2) * CELL);
        return out;
    }

    /** The daily card with the names and counts of its video or topic. */
    static JsonObject card(StubBackend s, JsonObject c) {
        JsonObject o = c.deepCopy();
        if (c.get("type").getAsInt() == 1) {
            JsonObject v = find(s.videos, str(c, "videoId"));
            o.addProperty("videoName", str(v, "videoName"));
            o.addProperty("videoDuration", str(v, "videoDuration"));
            o.addProperty("topicId", str(v, "topicId"));
            c = v;
        }
        JsonObject t = s.topics.get(str(c, "topicId"));
        if (t != null) {
            o.addProperty("topicName", str(t, "topicName"));
            o.addProperty("topicVideoCount", TopicRoutes.videosOf(s, str(t, "topicId")).size());
        }
        return o;
    }

    static void register(final StubBackend s) {
        s.route("/v1/story/layout/list", call -> {
            StubBackend.Viewer me = s.viewer(call);
            List<JsonObject> layouts = new ArrayList<>();
            for (JsonObject m : s.magazines.values()) {
                layouts.add(layout(s, m, me));
            }
            JsonObject out = StubBackend.page("magazineList", layouts, call.num("pageId", 0));
            out.addProperty("hasMore", out.get("hasMore").getAsBoolean() ? 1 : 0);
            return out;
        });
        s.route("/v1/story/latest/get", call -> {
            JsonObject m = find(s.magazines, call.str("magazineId"));
            StubBackend.Viewer me = s.viewer(call);
            return one("storyInfo", story(s, m, latest(m, me), me, false));
        });
        s.route("/v1/story/magazine/detail", call -> {
            JsonObject m = find(s.magazines, call.str("magazineId"));
            StubBackend.Viewer me = s.viewer(call);
            List<JsonObject> stories = new ArrayList<>();
            for (JsonObject st : storiesOf(m)) {
                stories.add(story(s, m, st, me, false));
            }
            JsonObject out = StubBackend.page("storyList", stories, call.num("pageId", 0));
            out.addProperty("hasMore", out.get("hasMore").getAsBoolean() ? 1 : 0);
            for (String f : new String[]{"magazineId", "magazineName", "magazineLogo", "magazineIntro", "magazineCoverUrl"}) {
                out.addProperty(f, str(m, f));
            }
            return out;
        });
        s.route("/v1/story/get", call -> {
            JsonObject m = find(s.magazines, call.str("magazineId"));
            return story(s, m, findStory(m, call.str("storyId")), s.viewer(call), true);
        });
        s.route("/v1/story/report", call -> {
            StubBackend.Viewer me = s.need(call);
            JsonObject st = findStory(find(s.magazines, call.str("magazineId")), call.str("storyId"));
            JsonObject r = new JsonObject();
            r.addProperty("clipWatchCount", call.num("clipWatchCount", 0));
            r.addProperty("clipTotalCount", call.num("clipTotalCount", st.getAsJsonArray("clipList").size()));
            me.storyReports.put(str(st, "storyId"), r);
            return null;
        });
        s.route("/v1/daily/card/get", call -> {
            // Today's card: the newest whose day has come.
            JsonObject today = null;
            for (JsonObject c : s.cards.values()) {
                if (c.get("day").getAsLong() <= s.now() && (today == null || c.get("day").getAsLong() > today.get("day").getAsLong())) {
                    today = c;
                }
            }
            if (today == null) {
                throw new StubBackend.Refusal(StubBackend.ERROR_NOT_FOUND, "今日卡片还没有准备好", 0);
            }
            return one("card", card(s, today));
        });
        s.route("/v1/daily/card/edit", call -> {
            s.need(call);
            String text = call.str("depiction");
            if (text == null || text.trim().isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "内容不能为空", 0);
            }
            find(s.cards, call.str("cardId")).addProperty("depiction", text);
            return null;
        });
    }
}
