/*
 * Stand-in backend: the /v1/passport paths (pass codes, logins, auto-login, logout, binds).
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
        registerProviders(s);
    }

    /** The data field that carries each provider's account id, and the account field it is kept in. */
    private static final String[][] PROVIDERS = {
            {"wechat", "code"}, {"qq", "openId"}, {"weibo", "uid"}, {"xiaomi", "token"}};

    private static String providerId(StubBackend.Call call, String idField) {
        String id = call.str(idField);
        if (id == null || id.isEmpty()) {
            throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "授权信息不完整", 0);
        }
        return id;
    }

    /** The caller's account with its current token and session (bind answers). */
    private static JsonObject current(StubBackend.Call call, JsonObject user) {
        JsonObject account = user.deepCopy();
        account.addProperty("sid", call.sid);
        return account;
    }

    private static void registerProviders(final StubBackend s) {
        for (String[] p : PROVIDERS) {
            final String field = p[0];
            final String idField = p[1];
            // Finds the account by the provider's id; a signed-in caller without one gets it bound
            // (QQ binding goes through its login); otherwise a new account is made.
            s.route("/v1/passport/" + field + "/login", call -> {
                String id = providerId(call, idField);
                JsonObject user = s.userByField(field, id);
                String callerId = call.sid == null ? null : s.sessions.get(call.sid);
                if (user == null && callerId != null && s.users.containsKey(callerId)) {
                    // Bound to the signed-in caller, who keeps its token and session.
                    user = s.users.get(callerId);
                    user.addProperty(field, id);
                    user.addProperty("isNew", 0);
                    return current(call, user);
                } else if (user == null) {
                    user = new JsonObject();
                    user.addProperty("userId", s.newId());
                    user.addProperty(field, id);
                    user.addProperty("nickname", field + "用户" + id.substring(Math.max(0, id.length() - 4)));
                    user.addProperty("imageUrl", "");
                    user.addProperty("isNew", 1);
                    s.users.put(user.get("userId").getAsString(), user);
                } else {
                    user.addProperty("isNew", 0);
                }
                return login(s, user);
            });
            s.route("/v1/passport/" + field + "/bind", call -> {
                JsonObject user = s.requireUser(call);
                String id = providerId(call, idField);
                JsonObject owner = s.userByField(field, id);
                if (owner != null && owner != user) {
                    throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "该账号已绑定其他用户", 0);
                }
                user.addProperty(field, id);
                return current(call, user);
            });
            s.route("/v1/passport/" + field + "/unbind", call -> {
                s.requireUser(call).addProperty(field, "");
                return null;
            });
        }
        s.route("/v1/passport/phone/bind", call -> {
            JsonObject user = s.requireUser(call);
            String phone = call.str("phone");
            if (phone == null || call.str("passcode") == null || !call.str("passcode").equals(s.passcodes.get(phone))) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PASSCODE, "验证码错误", 0);
            }
            JsonObject owner = s.userByField("phone", phone);
            if (owner != null && owner != user) {
                throw new StubBackend.Refusal(StubBackend.ERROR_PARAM, "该手机号已绑定其他账号", 0);
            }
            s.passcodes.remove(phone);
            user.addProperty("phone", phone);
            return current(call, user);
        });
        s.route("/v1/passport/phone/unbind", call -> {
            s.requireUser(call).addProperty("phone", "");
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
