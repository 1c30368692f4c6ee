// Stand-in for the backend's live endpoints: live rooms (/explore/live/info) and picture lives (/explore/imgtxt/*), on the seed collections lives, piclives, piclive_contents, piclive_comments, piclive_marks, piclive_diggs.
package com.zallemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.zallemex.stubserver.BackendServer.intOf;
import static com.zallemex.stubserver.BackendServer.strOf;

/** Start times are kept in the seed as offsets from now (time_offset, start_offset). */
public class LiveEndpoints implements BackendServer.Endpoints {

    private static final int PAGE_SIZE = 10;

    @Override
    public void register(final BackendServer server) {

        // 直播信息
        server.route("GET", "/explore/live/info", req -> {
            JsonObject live = BackendServer.copy(server.require("lives", req.intParam("id", 0)), "time_offset");
            JsonObject seed = server.find("lives", req.intParam("id", 0));
            live.addProperty("time", nowSeconds() + intOf(seed, "time_offset", 0));
            return live;
        });

        // 图文内容 (with the live's info)
        server.route("GET", "/explore/imgtxt/contents", req -> {
            int id = req.intParam("id", 0);
            JsonObject live = server.require("piclives", id);
            JsonObject user = server.currentUser(req);
            String uid = BackendServer.uidOf(user);
            List<JsonObject> items = newestFirst(server.filter("piclive_contents", "live_id", id));
            JsonArray page = page(items, req.intParam("type", 0), req.longParam("ts", 0));
            for (JsonElement e : page) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("isdigg", uid != null && marked(server, "piclive_diggs", "content_id", intOf(c, "id", 0), uid));
            }
            JsonObject data = new JsonObject();
            if (req.intParam("info", 0) == 1) {
                data.add("info", info(server, live, uid));
            }
            data.add("list", page);
            data.addProperty("ts", lastTs(page, req.longParam("ts", 0)));
            return data;
        });

        // 图文评论列表
        server.route("GET", "/explore/imgtxt/comments", req -> {
            int id = req.intParam("id", 0);
            server.require("piclives", id);
            List<JsonObject> items = newestFirst(server.filter("piclive_comments", "live_id", id));
            JsonArray page = page(items, req.intParam("type", 0), req.longParam("ts", 0));
            JsonArray list = new JsonArray();
            for (JsonElement e : page) {
                JsonObject c = e.getAsJsonObject();
                JsonObject chat = new JsonObject();
                chat.addProperty("id", intOf(c, "id", 0));
                chat.addProperty("ts", c.get("ts").getAsLong());
                chat.addProperty("ctime", strOf(c, "ctime", ""));
                String content = strOf(c, "content", "");
                JsonObject replied = server.find("piclive_comments", intOf(c, "reply_id", 0));
                if (replied != null) {
                    JsonObject to = BackendServer.userBrief(server.find("users", strOf(replied, "uid", "")));
                    content = "回复@" + strOf(to, "name", "") + "：" + content;
                }
                chat.addProperty("content", content);
                chat.add("user", BackendServer.userBrief(server.find("users", strOf(c, "uid", ""))));
                list.add(chat);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("ts", lastTs(page, req.longParam("ts", 0)));
            return data;
        });

        // 图文点赞
        server.route("POST", "/explore/imgtxt/digg", req -> {
            String uid = server.requireUid(req);
            int cid = req.intParam("id", 0);
            JsonObject content = server.find("piclive_contents", cid);
            if (content == null || intOf(content, "live_id", 0) != req.intParam("live_id", 0)) {
                throw BackendServer.fail(BackendServer.CODE_NOT_FOUND, "内容不存在");
            }
            addOnce(server, "piclive_diggs", "content_id", cid, uid, "已经赞过了", content, "digg");
            return null;
        });

        // 图文预约
        server.route("POST", "/explore/imgtxt/mark", req -> {
            String uid = server.requireUid(req);
            int id = req.intParam("id", 0);
            JsonObject live = server.require("piclives", id);
            if (intOf(live, "status", 0) != 0) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "直播已经开始了");
            }
            addOnce(server, "piclive_marks", "live_id", id, uid, "已经预约过了", live, "mark_num");
            return null;
        });

        // 图文评论
        server.route("POST", "/explore/imgtxt/comment/create", req -> {
            JsonObject user = server.requireUser(req);
            int liveId = req.intParam("live_id", 0);
            server.require("piclives", liveId);
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "评论内容不能为空");
            }
            int replyId = req.intParam("id", 0);
            if (replyId != 0 && server.find("piclive_comments", replyId) == null) {
                throw BackendServer.fail(BackendServer.CODE_NOT_FOUND, "评论不存在");
            }
            long ts = nowSeconds();
            for (JsonElement e : server.filter("piclive_comments", "live_id", liveId)) {
                ts = Math.max(ts, e.getAsJsonObject().get("ts").getAsLong() + 1);
            }
            server.add("piclive_comments", "id", server.nextId("piclive_comments"), "live_id", liveId, "uid", strOf(user, "id", ""),
                    "reply_id", replyId, "ts", ts, "ctime", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(ts * 1000)),
                    "content", content);
            return null;
        });
    }

    private static JsonObject info(BackendServer server, JsonObject live, String uid) {
        JsonObject info = BackendServer.copy(live, "start_offset");
        info.addProperty("start_time", nowSeconds() + intOf(live, "start_offset", 0));
        info.addProperty("is_mark", uid != null && marked(server, "piclive_marks", "live_id", intOf(live, "id", 0), uid));
        return info;
    }

    private static boolean marked(BackendServer server, String collection, String field, int id, String uid) {
        return server.has(collection, field, id, "uid", uid);
    }

    /** Records {field: id, uid} in collection once and adds one to target's counter. */
    private static void addOnce(BackendServer server, String collection, String field, int id, String uid,
                                String already, JsonObject target, String counter) {
        server.addOnce(collection, already, field, id, "uid", uid);
        BackendServer.increment(target, counter, 1);
    }

    private static List<JsonObject> newestFirst(JsonArray all) {
        return FeedEndpoints.sorted(all, "ts", true);
    }

    /** Type 0: the newest page; type 1: the page older than ts (code 20000 when there is none). */
    private static JsonArray page(List<JsonObject> items, int type, long ts) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            if (out.size() >= PAGE_SIZE) {
                break;
            }
            if (type == 1 && o.get("ts").getAsLong() >= ts) {
                continue;
            }
            out.add(o.deepCopy());
        }
        if (type == 1 && out.size() == 0) {
            throw BackendServer.empty();
        }
        return out;
    }

    private static long lastTs(JsonArray page, long ts) {
        return page.size() == 0 ? ts : page.get(page.size() - 1).getAsJsonObject().get("ts").getAsLong();
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
