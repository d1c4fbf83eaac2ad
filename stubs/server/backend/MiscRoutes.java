/*
 * Stand-in backend: the remaining JSON paths: STS upload keys, feedback (form and chat), push ids
 * and push reports, short URLs, the H5 order add and the order pay token.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.StubBackend.str;
import static backend.TopicRoutes.one;

final class MiscRoutes {

    /** Longest feedback message accepted. */
    private static final int MAX_FEEDBACK = 200;

    private MiscRoutes() {
    }

    private static JsonObject message(StubBackend s, StubBackend.Viewer me, int type, String content, String pageUrl) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", s.nextId());
        m.addProperty("messageType", type);
        m.addProperty("content", content);
        m.addProperty("pageUrl", pageUrl);
        m.addProperty("createTime", (long) s.now());
        m.addProperty("isSelf", 1);
        me.feedbacks.add(m);
        return m;
    }

    private static void report(StubBackend s, StubBackend.Call call, String kind) {
        JsonObject r = call.data.deepCopy();
        r.addProperty("kind", kind);
        r.addProperty("deviceId", call.deviceId);
        s.reports.add(r);
    }

    static void register(final StubBackend s) {
        s.route("/v1/user/sts/get", call -> {
            s.need(call);
            JsonObject out = new JsonObject();
            out.addProperty("endpoint", s.base());
            out.addProperty("cdnUrl", s.base() + "/cdn");
            out.addProperty("accesskeyId", "STS." + s.newId().substring(0, 16));
            out.addProperty("accesskeySecret", s.newId());
            out.addProperty("securityToken", s.newId() + s.newId());
            out.addProperty("expiration", s.now() + 3600);
            return out;
        });
        s.route("/v1/user/feedback", call -> {
            String text = call.str("message");
            if (text == null || text.trim().isEmpty() || text.length() > MAX_FEEDBACK) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "反馈内容为1到200个字", 0);
            }
            message(s, s.need(call), 0, text, null).addProperty("feedbackType", call.num("type", 0));
            return null;
        });
        s.route("/v1/user/feedback/list", call -> {
            // Newest first (the chat reverses each page); page 0 holds the newest messages.
            List<JsonObject> all = new ArrayList<>(s.need(call).feedbacks);
            java.util.Collections.reverse(all);
            JsonObject out = StubBackend.page("feedbacks", all, call.num("pageId", 0));
            out.addProperty("isEnd", out.remove("hasMore").getAsBoolean() ? 0 : 1);
            return out;
        });
        s.route("/v1/user/feedback/add", call -> {
            String content = call.str("content");
            String pageUrl = call.str("pageUrl");
            if ((content == null || content.isEmpty()) && (pageUrl == null || pageUrl.isEmpty())) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "消息不能为空", 0);
            }
            JsonObject m = message(s, s.need(call), call.num("messageType", 0), content, pageUrl);
            return one("messageId", m.get("messageId"));
        });
        s.route("/v1/user/feedback/delete", call -> {
            StubBackend.Viewer me = s.need(call);
            int at = StubBackend.indexOf(me.feedbacks, "messageId", call.str("messageId"));
            if (at < 0) {
                throw new StubBackend.Refusal(StubBackend.ERROR_NOT_FOUND, "消息不存在", 0);
            }
            me.feedbacks.remove(at);
            return null;
        });
        s.route("/v1/user/pushid/modify", call -> {
            if (call.str("deviceToken") == null && call.str("token") == null) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "push id missing", 0);
            }
            report(s, call, "pushId");
            return null;
        });
        s.route("/v1/user/push/report", call -> {
            report(s, call, "push");
            return null;
        });
        s.route("/v1/url/short", call -> {
            String url = call.str("url");
            if (url == null || url.isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "url missing", 0);
            }
            String code = null;
            for (java.util.Map.Entry<String, String> e : s.shortUrls.entrySet()) {
                code = e.getValue().equals(url) ? e.getKey() : code;
            }
            if (code == null) {
                code = Integer.toString(s.shortUrls.size() + 1, 36);
                s.shortUrls.put(code, url);
            }
            return one("url", new com.google.gson.JsonPrimitive(s.base() + "/s/" + code));
        });
        s.route("/v1/transaction/order/add", call -> {
            JsonObject user = s.requireUser(call);
            String orderId = s.nextId();
            JsonObject order = call.data.deepCopy();
            order.addProperty("userId", str(user, "userId"));
            s.orders.put(orderId, order);
            JsonObject out = new JsonObject();
            out.addProperty("orderId", orderId);
            out.addProperty("paySign", "out_trade_no=" + orderId + "&buyer_id=" + str(user, "userId")
                    + "&timestamp=" + s.now());
            return out;
        });
        s.route("/v1/transaction/order/unpayed/token", call -> {
            JsonObject user = s.requireUser(call);
            String orderId = call.str("orderId");
            if (orderId == null || orderId.isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "订单号为空", 0);
            }
            JsonObject order = s.orders.computeIfAbsent(orderId, id -> call.data.deepCopy());
            order.addProperty("userId", str(user, "userId"));
            JsonObject out = new JsonObject();
            out.addProperty("paySign", "out_trade_no=" + orderId + "&pay_tool=" + call.num("payTool", 0)
                    + "&buyer_id=" + str(user, "userId") + "&timestamp=" + s.now());
            return out;
        });
    }
}
