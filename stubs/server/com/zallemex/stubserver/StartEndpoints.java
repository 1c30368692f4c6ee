// Stand-in for the app's backend: start-up endpoints (activation, system setting, menu, ad counter, reminder).
package com.zallemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.zallemex.stubserver.BackendServer.boolOf;
import static com.zallemex.stubserver.BackendServer.intOf;
import static com.zallemex.stubserver.BackendServer.strOf;

public class StartEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(final BackendServer server) {
        // 用户激活: one device user per device id (mid); signing out also comes back here.
        server.route("POST", "user/active", req -> {
            String mid = req.require("mid");
            JsonObject user = server.find("users", "mid", mid);
            if (user == null) {
                user = AccountEndpoints.newUser(server, "device", 3000);
                user.addProperty("mid", mid);
                user.addProperty("name", "橘子网友" + strOf(user, "id", ""));
                server.list("users").add(user);
            }
            return AccountEndpoints.userOut(user);
        });

        // 系统设置: the upgrade block only when the server has a newer version than vercode.
        server.route("GET", "/explore/common/setting", req -> {
            JsonObject setting = server.object("setting").deepCopy();
            int vercode = req.intParam("vercode", 0);
            JsonObject upgrade = setting.has("upgrade") && setting.get("upgrade").isJsonObject()
                    ? setting.getAsJsonObject("upgrade") : null;
            if (upgrade == null || intOf(upgrade, "vercode", 0) <= vercode) {
                setting.remove("upgrade");
            }
            JsonObject user = server.currentUser(req);
            if (user != null) {
                setting.addProperty("is_init_sub", boolOf(user, "is_init_sub"));
            }
            return setting;
        });

        // 导航栏
        server.route("GET", "/explore/common/menu", req -> server.object("menu"));

        // 广告计数
        server.route("GET", "/explore/ad/counter", req -> {
            JsonObject ad = server.find("ads", req.intParam("id", 0));
            if (ad == null) {
                throw BackendServer.fail(BackendServer.CODE_NOT_FOUND, "广告不存在");
            }
            BackendServer.increment(ad, "counter", 1);
            return null;
        });

        // 订阅提醒: counters computed from the store for the asking user.
        server.route("GET", "/explore/subscribe/reminder", req -> reminder(server, server.currentUser(req)));
    }

    /** The Reminder: replies, own comments and pushes newer than the user last fetched (see markRead), credits... */
    static JsonObject reminder(BackendServer server, JsonObject user) {
        JsonObject r = new JsonObject();
        String uid = BackendServer.uidOf(user);
        int replyNum = 0;
        int commentNum = 0;
        for (JsonElement e : server.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (uid == null) {
                break;
            }
            if (uid.equals(strOf(c, "uid", null))) {
                if (intOf(c, "id", 0) > intOf(user, "comment_read", 0)) {
                    commentNum++;
                }
            } else {
                JsonObject parent = server.find("comments", intOf(c, "replyid", 0));
                if (parent != null && uid.equals(strOf(parent, "uid", null))
                        && intOf(c, "id", 0) > intOf(user, "reply_read", 0)) {
                    replyNum++;
                }
            }
        }
        int sysid = 0;
        String sysmsg = "";
        int pushNum = 0;
        for (JsonElement e : server.list("pushes")) {
            int id = intOf(e.getAsJsonObject(), "id", 0);
            if (id > sysid) {
                sysid = id;
                sysmsg = strOf(e.getAsJsonObject(), "title", "");
            }
            if (id > intOf(user, "push_read", 0)) {
                pushNum++;
            }
        }
        int feedback = 0;
        String feedmsg = "";
        if (uid != null) {
            for (JsonElement e : server.list("feedback")) {
                JsonObject f = e.getAsJsonObject();
                if (uid.equals(strOf(f, "uid", null)) && intOf(f, "type", 0) == 1) {
                    feedback++;
                    feedmsg = strOf(f, "message", "");
                }
            }
        }
        int newspaper = 0;
        for (JsonElement e : server.list("newspapers")) {
            newspaper = Math.max(newspaper, intOf(e.getAsJsonObject(), "id", 0));
        }
        r.addProperty("newspaper_id", String.valueOf(newspaper));
        r.addProperty("sysid", sysid);
        r.addProperty("reply_num", replyNum);
        r.addProperty("comment_num", commentNum);
        r.addProperty("push_num", pushNum);
        r.addProperty("credits", intOf(user, "credits", 0));
        r.addProperty("count", replyNum + feedback);
        r.addProperty("vip2credits", intOf(user, "vip2credits", 0));
        r.addProperty("feedback", feedback);
        r.addProperty("feedmsg", feedmsg);
        r.addProperty("sysmsg", sysmsg);
        return r;
    }

    /** On a message list's first page (newest first), the user's key (e.g. reply_read) keeps the newest id. */
    static void markRead(BackendServer server, BackendServer.Request req, String key, JsonArray newestFirst) {
        JsonObject user = server.currentUser(req);
        if (user != null && req.intParam("page", 1) <= 1 && newestFirst.size() > 0) {
            int newest = intOf(newestFirst.get(0).getAsJsonObject(), "id", 0);
            user.addProperty(key, Math.max(newest, intOf(user, key, 0)));
        }
    }
}
