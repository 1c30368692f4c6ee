// Stand-in for the app's backend: account endpoints (/user/*).
package com.zallemex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;

import static com.zallemex.stubserver.BackendServer.strOf;

/** Users keep mobile and pass; a verification code (collection "codes") is used once; tests read it from the store. */
public class AccountEndpoints implements BackendServer.Endpoints {

    /**
     * A fixed seed makes this Random give the same sequence of verification codes on each run of
     * the server, counted across all code requests this instance serves.
     */
    private final Random random = new Random(20);

    /**
     * Each handler either returns the response body or throws what BackendServer.fail builds from
     * CODE_BAD_REQUEST and a message; the handlers share the server's "users", "codes" and
     * "cities" collections.
     */
    @Override
    public void register(final BackendServer server) {
        // 获取注册状态
        server.route("GET", "/user/is_registerd", req -> server.find("users", "mobile", mobile(req)) != null);

        // 获取验证码
        server.route("POST", "/user/code/get", req -> {
            String mobile = mobile(req);
            // A missing type counts as "reg": a "reg" code needs an unregistered mobile, and any
            // other type needs a registered one, so a "reset" request for an unknown mobile fails.
            String type = req.param("type", "reg");
            boolean registered = server.find("users", "mobile", mobile) != null;
            if ("reg".equals(type) && registered) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "该手机号用户已存在");
            }
            if (!"reg".equals(type) && !registered) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "该手机号未注册");
            }
            // Removing first keeps at most one code per mobile, so a new request replaces any
            // earlier code, whatever its type.
            server.remove("codes", "mobile", mobile);
            // %04d pads to four digits, so 7 becomes "0007" and every code lies between "0000" and
            // "9999".
            server.add("codes", "mobile", mobile, "type", type, "code", String.format("%04d", random.nextInt(10000)));
            return "验证码已发送";
        });

        // 用户登录
        server.route("POST", "/user/login", req -> {
            JsonObject user = server.find("users", "mobile", mobile(req));
            if (user == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "该手机号未注册");
            }
            // A missing pass becomes "", and a user with no stored pass compares against null, so
            // that login always fails.
            if (!req.param("pass", "").equals(strOf(user, "pass", null))) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "密码错误");
            }
            keepClientId(req, user);
            return userOut(user);
        });

        // 用户注册
        server.route("POST", "/user/register", req -> {
            String mobile = mobile(req);
            // The password is checked before the code, so a short password fails without using up
            // a valid code.
            String pass = password(req);
            if (server.find("users", "mobile", mobile) != null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "该手机号已注册");
            }
            // useCode throws before removing anything, so a wrong code leaves the stored code
            // usable for another try.
            useCode(server, mobile, "reg", req.param("code", ""));
            // With floor 1000 and no users yet, the first user gets id "1001".
            JsonObject user = newUser(server, "mobile", 1000);
            user.addProperty("mobile", mobile);
            user.addProperty("pass", pass);
            // The default name takes the mobile's last four digits: 13812345678 gives 橘子5678.
            user.addProperty("name", "橘子" + mobile.substring(mobile.length() - 4));
            keepClientId(req, user);
            // The record is stored only after every field is set and the code is used.
            server.list("users").add(user);
            return userOut(user);
        });

        // 用户重置密码
        server.route("POST", "/user/pass/reset", req -> {
            String mobile = mobile(req);
            String pass = password(req);
            JsonObject user = server.find("users", "mobile", mobile);
            if (user == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "该手机号未注册");
            }
            // A null type accepts a code of any type except "reg", so a registration code cannot
            // reset a password.
            useCode(server, mobile, null, req.param("code", ""));
            user.addProperty("pass", pass);
            return userOut(user);
        });

        // 用户登录(三方): userinfo is the JSON the sign-in service gave (openid, username, avatar, from, sex...).
        server.route("POST", "/user/create", req -> {
            JsonObject info;
            try {
                // Bad JSON and JSON that is not an object both throw RuntimeExceptions and get the
                // same message.
                info = new JsonParser().parse(req.require("userinfo")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "用户信息有误");
            }
            String openid = strOf(info, "openid", "");
            if (openid.isEmpty()) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "授权失败");
            }
            // The openid picks the account: a later sign-in reuses the record, and that sign-in's
            // username, avatar and sex are not applied.
            JsonObject user = server.find("users", "openid", openid);
            if (user == null) {
                user = newUser(server, strOf(info, "from", "third"), 1000);
                user.addProperty("openid", openid);
                user.addProperty("name", strOf(info, "username", "橘子网友"));
                user.addProperty("avatar", strOf(info, "avatar", ""));
                user.addProperty("sex", strOf(info, "sex", ""));
                server.list("users").add(user);
            }
            // has_unoinid is only ever set to true here; a later sign-in without a union id leaves
            // it as it was.
            if (info.has("t_wx_unionId") && !strOf(info, "t_wx_unionId", "").isEmpty()) {
                user.addProperty("has_unoinid", true);
            }
            keepClientId(req, user);
            return userOut(user);
        });

        // 用户信息(修改): fields left out keep their value.
        server.route("POST", "/user/update", req -> {
            JsonObject user = server.requireUser(req);
            String nickname = req.param("nickname");
            if (nickname != null) {
                // A nickname that is sent but blank is refused; otherwise it is stored trimmed.
                if (nickname.trim().isEmpty()) {
                    throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "昵称不能为空");
                }
                user.addProperty("name", nickname.trim());
            }
            // Each listed field is stored as a string only when sent, so sending an empty value
            // clears it.
            for (String f : new String[]{"avatar", "sex", "birthday", "sign", "career", "education", "follow_star"}) {
                String v = req.param(f);
                if (v != null) {
                    user.addProperty(f, v);
                }
            }
            if (req.param("location") != null) {
                int location = req.intParam("location", 0);
                user.addProperty("location", location);
                JsonObject city = server.find("cities", location);
                // The address changes only when the cities collection has a record for that
                // location; otherwise the old address stays beside the new location.
                if (city != null) {
                    user.addProperty("address", strOf(city, "name", ""));
                }
            }
            return userOut(user);
        });

        // 用户信息(获取)
        server.route("GET", "/user/info", req -> userOut(server.requireUser(req)));

        // 上传用户头像: the picture is kept and its URL returned as DataFile.path.
        server.route("POST", "/user/portrait", req -> {
            // This call only requires a signed-in user; the record it returns is not used.
            server.requireUser(req);
            BackendServer.Part file = req.filePart();
            // A missing file part and an empty one are refused alike.
            if (file == null || file.data.length == 0) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "没有上传图片");
            }
            JsonObject out = new JsonObject();
            out.addProperty("path", server.storeUpload(file));
            return out;
        });

        // 兑换积分: vip credits into credits.
        server.route("POST", "/explore/user/vip2credit", req -> {
            JsonObject user = server.requireUser(req);
            int n = req.intParam("n", 0);
            int have = BackendServer.intOf(user, "vip2credits", 0);
            // n must be between 1 and the balance: with 5 vip2credits, n = 3 leaves 2 and adds 3
            // to credits, while n = 6 or a missing n (0) fails.
            if (n <= 0 || n > have) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "可兑换积分不足");
            }
            user.addProperty("vip2credits", have - n);
            BackendServer.increment(user, "credits", n);
            JsonObject out = new JsonObject();
            out.addProperty("credits", BackendServer.intOf(user, "credits", 0));
            return out;
        });
    }

    private static String mobile(BackendServer.Request req) {
        String mobile = req.param("mobile", "").trim();
        // After trimming, the whole string must be 11 digits starting with 1, so "+8613812345678"
        // is refused.
        if (!mobile.matches("1\\d{10}")) {
            throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "请输入正确的手机号");
        }
        return mobile;
    }

    private static String password(BackendServer.Request req) {
        String pass = req.param("pass", "");
        // Length counts chars, so six spaces pass.
        if (pass.length() < 6) {
            throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "密码至少6位");
        }
        return pass;
    }

    /** Checks and uses up a verification code (type null: any type but "reg"). */
    private static void useCode(BackendServer server, String mobile, String type, String code) {
        JsonObject c = server.find("codes", "mobile", mobile);
        // typeOk stays false when no code exists, and a stored code without a type only matches a
        // null type.
        boolean typeOk = c != null && (type == null ? !"reg".equals(strOf(c, "type", "")) : type.equals(strOf(c, "type", "")));
        if (c == null || !typeOk || !code.equals(strOf(c, "code", null))) {
            throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "验证码错误");
        }
        server.remove("codes", "mobile", mobile);
    }

    /** A new user record (not yet stored); its id is one more than every user's and than floor. */
    static JsonObject newUser(BackendServer server, String from, int floor) {
        // Ids are stored as strings and parsed back; non-numeric ones are skipped, so ids "1001"
        // and "1005" give "1006", and every id stays above floor.
        int id = floor;
        for (JsonElement e : server.list("users")) {
            try {
                id = Math.max(id, Integer.parseInt(strOf(e.getAsJsonObject(), "id", "0")));
            } catch (NumberFormatException ignored) {
            }
        }
        return BackendServer.record("id", String.valueOf(id + 1), "name", "橘子网友", "avatar", "", "sex", "", "birthday", "",
                "location", 0, "address", "", "sign", "", "career", "", "education", "", "follow_star", "", "from", from,
                "has_unoinid", false, "is_init_sub", false, "credits", 0, "vip2credits", 0, "regdate", server.now());
    }

    /** Keeps the push client id the request carries, if any, on the user. */
    private static void keepClientId(BackendServer.Request req, JsonObject user) {
        // A request without clientid keeps the one stored from earlier.
        if (req.param("clientid") != null) {
            user.addProperty("clientid", req.param("clientid"));
        }
    }

    /** A user as the app reads it (User): no password or device id; nickname mirrors name. */
    static JsonObject userOut(JsonObject user) {
        JsonObject u = BackendServer.publicUser(user);
        // Name and nickname are the same field, so /user/update's nickname shows in both.
        u.addProperty("nickname", strOf(user, "name", ""));
        return u;
    }
}
