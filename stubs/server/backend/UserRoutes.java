/*
 * Stand-in backend: the account's own paths (profile, watch and favour lists, counts, vouchers,
 * addresses, balance, withdrawals, Alipay account).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static backend.StubBackend.find;
import static backend.StubBackend.str;
import static backend.TopicRoutes.one;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(final StubBackend s) {
        s.route("/v1/user/profile/modify", call -> {
            JsonObject user = s.requireUser(call);
            for (String f : new String[]{"nickname", "imageUrl", "introduction"}) {
                if (call.str(f) != null) {
                    user.addProperty(f, call.str(f));
                }
            }
            return null;
        });
        s.route("/v1/action/user/profile/get", call -> {
            JsonObject user = find(s.users, call.str("userId"));
            StubBackend.Viewer me = s.viewer(call);
            JsonObject out = new JsonObject();
            for (String f : new String[]{"userId", "nickname", "imageUrl", "introduction"}) {
                out.addProperty(f, str(user, f));
            }
            out.addProperty("isFollowed", me != null && me.followedUsers.contains(str(user, "userId")) ? 1 : 0);
            out.addProperty("isSelf", me != null && str(user, "userId").equals(me.userId) ? 1 : 0);
            return out;
        });
        s.route("/v1/user/video/watch/list", call -> {
            StubBackend.Viewer me = s.need(call);
            return StubBackend.cursor("videos", VideoRoutes.rows(s, me.watches, me), call.str("lastRecordId"));
        });
        s.route("/v1/user/video/favor/list", call -> {
            StubBackend.Viewer me = s.need(call);
            return StubBackend.cursor("videos", VideoRoutes.rows(s, me.favors, me), call.str("lastRecordId"));
        });
        s.route("/v1/user/count", call -> {
            StubBackend.Viewer me = s.need(call);
            JsonObject out = new JsonObject();
            out.addProperty("videoFavorCount", me.favors.size());
            out.addProperty("videoWatchCount", me.watches.size());
            return out;
        });
        s.route("/v1/voucher/host/list", call -> {
            JsonArray list = new JsonArray();
            for (String id : s.account(call).vouchers) {
                JsonObject v = new JsonObject();
                v.addProperty("voucherId", id);
                list.add(v);
            }
            return one("voucherList", list);
        });
        s.route("/v1/account/address/list", call -> {
            JsonArray list = new JsonArray();
            s.account(call).addresses.forEach(list::add);
            return one("addresses", list);
        });
        s.route("/v1/account/address/add", call -> {
            StubBackend.Viewer me = s.account(call);
            JsonObject a = address(call);
            a.addProperty("addressId", s.nextId());
            a.addProperty("isDefault", me.addresses.isEmpty() ? 1 : call.num("isDefault", 0));
            me.addresses.add(a);
            setDefault(me, a);
            JsonObject out = new JsonObject();
            out.addProperty("addressId", str(a, "addressId"));
            return out;
        });
        s.route("/v1/account/address/modify", call -> {
            StubBackend.Viewer me = s.account(call);
            int at = StubBackend.indexOf(me.addresses, "addressId", call.str("addressId"));
            if (at < 0) {
                throw new StubBackend.Refusal(StubBackend.ERROR_NOT_FOUND, "地址不存在", 0);
            }
            JsonObject a = me.addresses.get(at);
            for (String f : new String[]{"name", "phone", "address"}) {
                if (call.str(f) != null) {
                    a.addProperty(f, call.str(f));
                }
            }
            a.addProperty("isDefault", call.num("isDefault", a.get("isDefault").getAsInt()));
            setDefault(me, a);
            return null;
        });
        s.route("/v1/account/balance", call -> {
            StubBackend.Viewer me = s.account(call);
            JsonObject out = new JsonObject();
            out.addProperty("balance", me.balance);
            out.addProperty("alipay", me.alipay);
            return out;
        });
        s.route("/v1/account/balance/withdraw", call -> {
            StubBackend.Viewer me = s.account(call);
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.str("balance"));
            } catch (RuntimeException e) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "提现金额有误", 0);
            }
            if (me.alipay.isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "请先绑定支付宝账号", 0);
            }
            BigDecimal balance = new BigDecimal(me.balance);
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                throw new StubBackend.Refusal(StubBackend.ERROR_BALANCE, "余额不足", 0);
            }
            me.balance = balance.subtract(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            return null;
        });
        s.route("/v1/account/alipay/modify", call -> {
            String alipay = call.str("alipay");
            if (alipay == null || alipay.trim().isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "请输入支付宝账号", 0);
            }
            s.account(call).alipay = alipay.trim();
            return null;
        });
    }

    private static JsonObject address(StubBackend.Call call) {
        JsonObject a = new JsonObject();
        for (String f : new String[]{"name", "phone", "address"}) {
            if (call.str(f) == null || call.str(f).isEmpty()) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "请填写完整的地址信息", 0);
            }
            a.addProperty(f, call.str(f));
        }
        return a;
    }

    /** When the address is the default one, the others stop being. */
    private static void setDefault(StubBackend.Viewer me, JsonObject a) {
        if (a.get("isDefault").getAsInt() == 1) {
            for (JsonObject o : me.addresses) {
                o.addProperty("isDefault", o == a ? 1 : 0);
            }
        }
    }
}
