/*
 * Stand-in backend: the /v1/passport paths (pass codes, logins, auto-login, logout).
 */
package backend;

import com.google.gson.JsonObject;

final class PassportRoutes {

    private PassportRoutes() {
    }

    static void register(final StubBackend s) {
        s.route("/v1/passport/passcode/send", call -> {
            String phone = call.str("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "手机号格式不正确", 0);
            }
            s.passcodes.put(phone, s.newPasscode());
            return null;
        });
        s.route("/v1/passport/phone/login", call -> {
            String phone = call.str("phone");
            String code = call.str("passcode");
            if (phone == null || code == null || !code.equals(s.passcodes.get(phone))) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PASSCODE, "验证码错误", 0);
            }
            s.passcodes.remove(phone);
            JsonObject user = s.userByField("phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", s.newId());
                user.addProperty("phone", phone);
                user.addProperty("nickname", "用户" + phone.substring(7));
                user.addProperty("isNew", 1);
                s.users.put(user.get("userId").getAsString(), user);
            } else {
                user.addProperty("isNew", 0);
            }
            return login(s, user);
        });
        s.route("/v1/passport/autologin", call -> {
            String token = call.str("token");
            String userId = null;
            if (token != null && !token.isEmpty()) {
                JsonObject user = s.userByField("token", token);
                if (user == null) {
                    throw new StubBackend.Refusal(StubBackend.ERROR_TOKEN, "登录已过期,请重新登录",
                            StubBackend.COMMAND_LOGOUT);
                }
                userId = user.get("userId").getAsString();
            }
            JsonObject info = s.seed.getAsJsonObject("update").deepCopy();
            info.addProperty("sid", s.openSession(userId));
            if (userId != null) {
                info.addProperty("userId", userId);
            }
            info.addProperty("serverTimestamp", s.now());
            return info;
        });
        s.route("/v1/passport/logout", call -> {
            JsonObject user = s.requireUser(call);
            user.remove("token");
            s.sessions.remove(call.sid);
            return null;
        });
    }

    /** Issues a new token and session for the account and answers with its AccountInfo. */
    static JsonObject login(StubBackend s, JsonObject user) {
        user.addProperty("token", s.newId());
        JsonObject account = user.deepCopy();
        account.addProperty("sid", s.openSession(user.get("userId").getAsString()));
        return account;
    }
}
