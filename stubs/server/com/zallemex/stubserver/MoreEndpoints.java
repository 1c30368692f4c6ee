// Stand-in for the app's backend: the remaining areas (stars, interact, video, messages, feedback, tasks, subscriptions, topics, tag lists, network check).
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

/** Subscriptions (collection "subscriptions": uid, type, id) use the app's types, see SUB_TYPE_*. */
public class MoreEndpoints implements BackendServer.Endpoints {

    static final int SUB_TYPE_TAG = 1;
    static final int SUB_TYPE_AUTHOR = 2;
    static final int SUB_TYPE_CATEGORY = 3;
    static final int SUB_TYPE_STAR = 6;

    /** Credits a star sign-in adds to the star's weekly bonus and to the user. */
    static final int SIGN_IN_BONUS = 10;

    @Override
    public void register(final BackendServer server) {
        registerStars(server);
        registerInteractAndVideo(server);
        registerMessages(server);
        registerSubscriptions(server);
        registerLists(server);
    }

    // ------------------------------------------------------------------ stars

    private void registerStars(final BackendServer server) {
        // 明星姓名列表 / 订阅明星列表: stars by rank.
        server.route("GET", "/explore/star/starlist", req -> {
            JsonObject user = server.currentUser(req);
            JsonArray list = new JsonArray();
            JsonArray hot = new JsonArray();
            for (JsonObject s : FeedEndpoints.sorted(server.list("stars"), "rank", false)) {
                list.add(starOut(server, s, user));
                if (intOf(s, "stype", 0) == 1) {
                    hot.add(starOut(server, s, user));
                }
            }
            JsonObject out = server.page(list, req);
            // 明星库's first page also carries the hot stars shown above the grid.
            if (req.intParam("page", 1) == 1) {
                out.add("hot", hot);
            }
            return out;
        });

        // 明星新闻
        server.route("GET", "/explore/star/news", req -> {
            int sid = req.intParam("sid", 0);
            server.require("stars", sid);
            return server.page(articlesWith(server, req, "stars", sid), req);
        });

        // 明星详情
        server.route("GET", "/explore/star/starinfo", req -> {
            JsonObject star = server.require("stars", req.intParam("sid", 0));
            JsonObject user = server.currentUser(req);
            String uid = BackendServer.uidOf(user);
            JsonObject info = BackendServer.copy(star, "praise", "praised_num", "stype", "pic", "ename", "urlroute");
            info.addProperty("sub", isSubscribed(server, uid, SUB_TYPE_STAR, intOf(star, "id", 0)));
            info.addProperty("subtype", SUB_TYPE_STAR);
            info.addProperty("subid", intOf(star, "id", 0));
            info.addProperty("is_signin", uid != null && signedInToday(server, uid, intOf(star, "id", 0)));
            JsonObject out = new JsonObject();
            out.add("star", info);
            return out;
        });

        // 点赞明星 (daily sign-in): once a day per user and star.
        server.route("GET", "/explore/star/praisestar", req -> {
            JsonObject user = server.requireUser(req);
            String uid = strOf(user, "id", "");
            JsonObject star = server.require("stars", req.intParam("sid", 0));
            int sid = intOf(star, "id", 0);
            if (signedInToday(server, uid, sid)) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "今天已经签到过了");
            }
            server.add("star_signins", "uid", uid, "sid", sid, "day", today());
            BackendServer.increment(star, "week_bonus", SIGN_IN_BONUS);
            BackendServer.increment(star, "praise", SIGN_IN_BONUS);
            BackendServer.increment(star, "praised_num", 1);
            BackendServer.increment(user, "credits", SIGN_IN_BONUS);
            JsonObject out = new JsonObject();
            out.addProperty("add", SIGN_IN_BONUS);
            out.addProperty("week_bonus", intOf(star, "week_bonus", 0));
            out.addProperty("rank", rankOf(server, star));
            return out;
        });

        // 明星行程
        server.route("GET", "/explore/star/route", req -> server.page(server.filter("star_routes", "sid", req.intParam("sid", 0)), req));

        // 明星图片
        server.route("GET", "/explore/star/picture", req -> server.page(server.filter("star_pictures", "sid", req.intParam("sid", 0)), req));

        // 明星许愿获取: newest first.
        server.route("GET", "/explore/star/wish", req -> {
            String uid = req.uid();
            JsonArray list = new JsonArray();
            for (JsonObject w : FeedEndpoints.sorted(server.filter("wishes", "sid", req.intParam("sid", 0)), "id", true)) {
                list.add(wishOut(server, w, uid));
            }
            return server.page(list, req);
        });

        // 明星许愿产生 (text, or multipart with a picture)
        server.route("POST", "/explore/star/addwish", req -> {
            JsonObject user = server.requireUser(req);
            int sid = req.intParam("sid", 0);
            server.require("stars", sid);
            String content = req.param("content", "").trim();
            BackendServer.Part file = req.filePart();
            if (content.isEmpty() && file == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "说点什么吧");
            }
            JsonObject w = server.add("wishes", "id", server.nextId("wishes"), "sid", sid, "uid", strOf(user, "id", ""),
                    "content", content, "add_time", server.nowText(), "img", file == null ? "" : server.storeUpload(file), "praise", 0);
            return wishOut(server, w, strOf(user, "id", ""));
        });

        // 点赞许愿: once per user and wish.
        server.route("POST", "/explore/star/praisewish", req -> {
            String uid = server.requireUid(req);
            JsonObject w = server.require("wishes", req.intParam("wid", 0));
            server.addOnce("wish_praises", "已经赞过了", "uid", uid, "wid", intOf(w, "id", 0));
            BackendServer.increment(w, "praise", 1);
            return null;
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static boolean signedInToday(BackendServer server, String uid, int sid) {
        return server.has("star_signins", "uid", uid, "sid", sid, "day", today());
    }

    private static int rankOf(BackendServer server, JsonObject star) {
        int rank = 1;
        for (JsonElement e : server.list("stars")) {
            if (intOf(e.getAsJsonObject(), "week_bonus", 0) > intOf(star, "week_bonus", 0)) {
                rank++;
            }
        }
        star.addProperty("rank", rank);
        return rank;
    }

    private static boolean wishPraised(BackendServer server, String uid, int wid) {
        return server.has("wish_praises", "uid", uid, "wid", wid);
    }

    /** StarWish: id, praise, content, add_time, img (the server's picture), is_praised, usr {portrait, name}. */
    private static JsonObject wishOut(BackendServer server, JsonObject w, String uid) {
        JsonObject o = BackendServer.copy(w, "uid", "sid");
        JsonObject author = server.find("users", strOf(w, "uid", ""));
        JsonObject usr = new JsonObject();
        usr.addProperty("name", author == null ? "橘子网友" : strOf(author, "name", ""));
        usr.addProperty("portrait", author == null ? "" : strOf(author, "avatar", ""));
        o.add("usr", usr);
        o.addProperty("is_praised", wishPraised(server, uid, intOf(w, "id", 0)));
        return o;
    }

    // ------------------------------------------------------------------ interact and video

    private void registerInteractAndVideo(final BackendServer server) {
        // 互动首页: banners, activities, the user's idols (subscribed stars) or hot stars, top three.
        server.route("GET", "explore/interact/home", req -> {
            JsonObject user = server.currentUser(req);
            String uid = BackendServer.uidOf(user);
            JsonObject out = server.listData(new JsonArray());
            out.add("banner", server.list("banners").deepCopy());
            out.add("activity", server.list("activities").deepCopy());
            JsonArray idols = new JsonArray();
            JsonArray hot = new JsonArray();
            JsonArray top3 = new JsonArray();
            for (JsonObject s : FeedEndpoints.sorted(server.list("stars"), "week_bonus", true)) {
                JsonObject star = starOut(server, s, user);
                if (isSubscribed(server, uid, SUB_TYPE_STAR, intOf(s, "id", 0))) {
                    idols.add(idolOut(server, s, uid));
                }
                star.addProperty("type", SUB_TYPE_STAR);
                hot.add(star);
                if (top3.size() < 3) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", intOf(s, "id", 0));
                    t.addProperty("portrait", strOf(s, "portrait", ""));
                    t.addProperty("name", strOf(s, "name", ""));
                    top3.add(t);
                }
            }
            out.add("idol", idols);
            out.add("star", hot);
            out.add("top3", top3);
            out.addProperty("issub", idols.size() > 0);
            // 你还订阅了…等N位爱豆: the user's idols after the first (the one shown open).
            JsonObject other = new JsonObject();
            other.addProperty("name", idols.size() > 1 ? strOf(idols.get(1).getAsJsonObject(), "name", "") : "");
            other.addProperty("number", Math.max(0, idols.size() - 1));
            out.add("other_idol", other);
            return out;
        });

        // 我的爱豆
        server.route("GET", "explore/interact/star", req -> {
            String uid = server.requireUid(req);
            JsonArray list = new JsonArray();
            for (JsonObject s : FeedEndpoints.sorted(server.list("stars"), "week_bonus", true)) {
                if (isSubscribed(server, uid, SUB_TYPE_STAR, intOf(s, "id", 0))) {
                    list.add(idolOut(server, s, uid));
                }
            }
            return server.page(list, req);
        });

        // 活动列表
        server.route("GET", "/explore/interact/activity", req -> server.page(server.list("activities"), req));

        // 视频首页: one row per video category of the system setting, with its newest videos.
        server.route("GET", "/explore/video/home", req -> {
            JsonArray rows = new JsonArray();
            JsonObject config = server.object("setting").getAsJsonObject("config");
            for (JsonElement c : config.getAsJsonArray("video")) {
                JsonObject cat = c.getAsJsonObject();
                int cid = intOf(cat, "id", 0);
                if (cid == 0) {
                    continue;
                }
                JsonArray items = videos(server, req, cid);
                if (items.size() == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("cid", cid);
                row.addProperty("name", strOf(cat, "name", ""));
                row.addProperty("urlroute", "explore://video/category?id=" + cid);
                row.add("list", items);
                rows.add(row);
            }
            return server.listData(rows);
        });

        // 点播分类内容
        server.route("GET", "/explore/video/category", req -> server.page(videos(server, req, req.intParam("id", 0)), req));
    }

    private static JsonArray videos(BackendServer server, BackendServer.Request req, int cid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : articlesWithList(server, req, "videocat", cid)) {
            out.add(BackendServer.record("id", intOf(a, "id", 0), "pic", strOf(a, "pic", ""), "title", strOf(a, "title", ""),
                    "urlroute", strOf(a, "urlroute", "")));
        }
        return out;
    }

    /** Idol: the star with isHide false and whether the user signed in today. */
    private static JsonObject idolOut(BackendServer server, JsonObject star, String uid) {
        JsonObject i = star.deepCopy();
        int sid = intOf(star, "id", 0);
        JsonArray pics = new JsonArray();
        for (JsonElement p : server.filter("star_pictures", "sid", sid)) {
            pics.add(strOf(p.getAsJsonObject(), "img", ""));
        }
        i.add("pics", pics);
        String wish = "";
        for (JsonObject w : FeedEndpoints.sorted(server.filter("wishes", "sid", sid), "id", true)) {
            wish = strOf(w, "content", "");
            break;
        }
        i.addProperty("wish", wish);
        i.addProperty("social", "");
        JsonArray news = new JsonArray();
        for (JsonObject a : FeedEndpoints.sorted(server.list("articles"), "id", true)) {
            if (hasInList(a, "stars", sid) && news.size() < 2) {
                news.add(FeedEndpoints.card(server, a, uid == null ? null : server.find("users", uid)));
            }
        }
        i.add("news", news);
        i.addProperty("isHide", false);
        i.addProperty("issub", true);
        i.addProperty("is_signin", uid != null && signedInToday(server, uid, intOf(star, "id", 0)));
        return i;
    }

    // ------------------------------------------------------------------ messages, feedback, tasks

    private void registerMessages(final BackendServer server) {
        // 我的消息
        server.route("GET", "/explore/message/list", req -> {
            String uid = server.requireUid(req);
            JsonArray list = new JsonArray();
            for (JsonObject m : FeedEndpoints.sorted(server.filter("messages", "uid", uid), "id", true)) {
                list.add(BackendServer.copy(m, "uid"));
            }
            return server.page(list, req);
        });

        // 回复我的: comments answering the user's comments, newest first.
        server.route("GET", "/explore/comment/list/reply", req -> {
            String uid = server.requireUid(req);
            JsonArray list = new JsonArray();
            for (JsonObject c : FeedEndpoints.sorted(server.list("comments"), "id", true)) {
                JsonObject parent = server.find("comments", intOf(c, "replyid", 0));
                if (parent != null && uid.equals(strOf(parent, "uid", "")) && !uid.equals(strOf(c, "uid", ""))) {
                    list.add(ArticleEndpoints.commentOut(server, c, server.find("users", strOf(c, "uid", "")), true));
                }
            }
            StartEndpoints.markRead(server, req, "reply_read", list);
            return server.page(list, req);
        });

        // 我的评论
        server.route("GET", "/explore/comment/list/user", req -> {
            JsonObject user = server.requireUser(req);
            String uid = strOf(user, "id", "");
            JsonArray list = new JsonArray();
            for (JsonObject c : FeedEndpoints.sorted(server.filter("comments", "uid", uid), "id", true)) {
                list.add(ArticleEndpoints.commentOut(server, c, user, true));
            }
            StartEndpoints.markRead(server, req, "comment_read", list);
            return server.page(list, req);
        });

        // 系统推送
        server.route("GET", "/explore/push/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : FeedEndpoints.sorted(server.list("pushes"), "id", true)) {
                list.add(p.deepCopy());
            }
            StartEndpoints.markRead(server, req, "push_read", list);
            return server.page(list, req);
        });

        // 意见反馈列表: the conversation of this user (or device), messages after msgid, or with
        // type=1 (pulling for older ones) messages before it.
        server.route("GET", "/explore/feedback/list", req -> {
            String who = feedbackOwner(req);
            int msgid = req.intParam("msgid", 0);
            boolean older = req.intParam("type", 0) == 1;
            JsonArray list = new JsonArray();
            for (JsonObject f : FeedEndpoints.sorted(server.filter("feedback", "uid", who), "msgid", false)) {
                if (older ? intOf(f, "msgid", 0) < msgid : intOf(f, "msgid", 0) > msgid) {
                    list.add(BackendServer.copy(f, "uid"));
                }
            }
            if (list.size() == 0) {
                throw BackendServer.empty();
            }
            return server.listData(list);
        });

        // 提交意见反馈 (text, or multipart with a picture). The first message gets the helpdesk's greeting.
        server.route("POST", "/explore/feedback/create", req -> {
            String who = feedbackOwner(req);
            String message = req.param("message", "").trim();
            BackendServer.Part file = req.filePart();
            if (message.isEmpty() && file == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "请输入反馈内容");
            }
            boolean first = server.filter("feedback", "uid", who).size() == 0;
            JsonObject f = server.add("feedback", "msgid", server.list("feedback").size() + 1, "uid", who, "type", 0,
                    "ctime", server.nowText(), "message", message, "pic", file == null ? "" : server.storeUpload(file),
                    "from", req.param("from", ""), "device", req.param("device", ""), "system", req.param("system", ""));
            if (first) {
                server.add("feedback", "msgid", server.list("feedback").size() + 1, "uid", who, "type", 1,
                        "ctime", server.nowText(), "message", "您好，橘子君已收到您的反馈，会尽快处理。", "pic", "");
            }
            return BackendServer.copy(f, "uid", "from", "device", "system");
        });

        // 任务配置: the user's tasks with done worked out from what they have done.
        server.route("GET", "/explore/taskConfig/items", req -> {
            JsonObject user = server.currentUser(req);
            JsonArray all = new JsonArray();
            JsonArray advance = new JsonArray();
            JsonArray normal = new JsonArray();
            JsonArray guess = new JsonArray();
            for (JsonElement e : server.list("tasks")) {
                JsonObject t = BackendServer.copy(e.getAsJsonObject(), "group");
                boolean done = taskDone(server, intOf(t, "id", 0), user);
                t.addProperty("done", done);
                t.addProperty("status", done ? 1 : 0);
                all.add(t);
                String group = strOf(e.getAsJsonObject(), "group", "normal");
                ("advance".equals(group) ? advance : "guess".equals(group) ? guess : normal).add(t);
            }
            JsonObject out = server.listData(all);
            out.add("advance", advance);
            out.add("normal", normal);
            out.add("guess", guess);
            JsonObject info = new JsonObject();
            info.addProperty("credits", intOf(user, "credits", 0));
            out.add("info", info);
            return out;
        });

        // 网络诊断上传: the report (zip) is kept.
        server.route("POST", "/explore/network/check", req -> {
            BackendServer.Part file = req.filePart();
            if (file == null || file.data.length == 0) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "没有诊断报告");
            }
            server.add("network_checks", "uid", req.uidOrZero(), "url", server.storeUpload(file), "size", file.data.length);
            return null;
        });
    }

    /** The feedback conversation belongs to the user, else to the device that writes. */
    private static String feedbackOwner(BackendServer.Request req) {
        if (req.uid() != null) {
            return req.uid();
        }
        return "device:" + req.param("device", "");
    }

    private static boolean taskDone(BackendServer server, int taskId, JsonObject user) {
        if (user == null) {
            return false;
        }
        String uid = strOf(user, "id", "");
        switch (taskId) {
            case 1:
                return !strOf(user, "career", "").isEmpty() && !strOf(user, "education", "").isEmpty()
                        && !strOf(user, "follow_star", "").isEmpty();
            case 2:
                return server.has("star_signins", "uid", uid, "day", today());
            case 3:
                String day = today();
                for (JsonElement e : server.filter("comments", "uid", uid)) {
                    if (strOf(e.getAsJsonObject(), "publish_time", "").startsWith(day)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    // ------------------------------------------------------------------ subscriptions

    private void registerSubscriptions(final BackendServer server) {
        server.route("POST", "/explore/subscribe/add", req -> {
            String uid = server.requireUid(req);
            int type = req.intParam("type", 0);
            int id = req.intParam("id", 0);
            requireSubject(server, type, id);
            server.addOnce("subscriptions", "已经订阅过了", "uid", uid, "type", type, "id", id);
            return null;
        });

        server.route("POST", "/explore/subscribe/cancel", req -> {
            server.removeExisting("subscriptions", "还没有订阅", "uid", server.requireUid(req),
                    "type", req.intParam("type", 0), "id", req.intParam("id", 0));
            return null;
        });

        // 订阅列表: list = all subscriptions (SubscribeManager), star and label split out, show = labels' pictures.
        server.route("GET", "/explore/subscribe/mylist", req -> {
            String uid = server.requireUid(req);
            JsonArray list = new JsonArray();
            JsonArray stars = new JsonArray();
            JsonArray labels = new JsonArray();
            JsonArray show = new JsonArray();
            for (JsonElement e : server.filter("subscriptions", "uid", uid)) {
                JsonObject s = e.getAsJsonObject();
                JsonObject m = subscribeManager(server, intOf(s, "type", 0), intOf(s, "id", 0), uid);
                if (m == null) {
                    continue;
                }
                list.add(m);
                if (intOf(s, "type", 0) == SUB_TYPE_STAR) {
                    stars.add(m);
                } else {
                    labels.add(m);
                    JsonObject l = new JsonObject();
                    l.addProperty("pic", strOf(m, "pic", ""));
                    l.addProperty("name", strOf(m, "name", ""));
                    show.add(l);
                }
            }
            // field 2: the subscribed stars, field 1: the subscribed content, none: both
            int field = req.intParam("field", 0);
            JsonObject out = server.listData(field == 2 ? stars : field == 1 ? labels : list);
            out.add("star", stars);
            out.add("label", labels);
            out.add("show", show);
            return out;
        });

        // 订阅标签列表: every tag, with issub.
        server.route("GET", "/explore/subscribe/lablist", req -> {
            String uid = req.uid();
            JsonArray list = new JsonArray();
            for (JsonElement e : server.list("tags")) {
                JsonObject t = e.getAsJsonObject();
                list.add(subscribeManager(server, intOf(t, "type", SUB_TYPE_TAG), intOf(t, "id", 0), uid));
            }
            return server.page(list, req);
        });
    }

    private static void requireSubject(BackendServer server, int type, int id) {
        if (subscribeManager(server, type, id, null) == null) {
            throw BackendServer.fail(BackendServer.CODE_NOT_FOUND, "订阅的内容不存在");
        }
    }

    /** SubscribeManager of a star, tag, author or category: id, type, name, pic, portrait, engname, urlroute, issub. */
    static JsonObject subscribeManager(BackendServer server, int type, int id, String uid) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("type", type);
        if (type == SUB_TYPE_STAR) {
            JsonObject s = server.find("stars", id);
            if (s == null) {
                return null;
            }
            m.addProperty("name", strOf(s, "name", ""));
            m.addProperty("pic", strOf(s, "pic", ""));
            m.addProperty("portrait", strOf(s, "portrait", ""));
            m.addProperty("engname", strOf(s, "engname", ""));
            m.addProperty("urlroute", strOf(s, "urlroute", ""));
        } else {
            JsonObject t = tagInfo(server, type, id);
            if (t == null) {
                return null;
            }
            m.addProperty("name", strOf(t, "name", ""));
            m.addProperty("pic", strOf(t, "img", ""));
            m.addProperty("portrait", strOf(t, "img", ""));
            m.addProperty("engname", "");
            m.addProperty("urlroute", strOf(t, "urlroute", ""));
        }
        m.addProperty("issub", isSubscribed(server, uid, type, id));
        return m;
    }

    /** Whether an article is about a subscription subject. */
    private static boolean about(JsonObject a, int type, int id) {
        switch (type) {
            case SUB_TYPE_STAR:
                return hasInList(a, "stars", id);
            case SUB_TYPE_TAG:
                return hasInList(a, "tags", id);
            case SUB_TYPE_AUTHOR:
                return a.has("author") && intOf(a.getAsJsonObject("author"), "id", -1) == id;
            case SUB_TYPE_CATEGORY:
                return hasInList(a, "channels", id);
            default:
                return false;
        }
    }

    private static boolean hasInList(JsonObject a, String field, int id) {
        JsonArray ids = a.has(field) && a.get(field).isJsonArray() ? a.getAsJsonArray(field) : null;
        if (ids != null) {
            for (JsonElement e : ids) {
                if (e.getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ tag lists, topics, misc

    private void registerLists(final BackendServer server) {
        route(server, "/explore/article/list/tag", SUB_TYPE_TAG);
        route(server, "/explore/article/list/author", SUB_TYPE_AUTHOR);
        route(server, "/explore/article/list/category", SUB_TYPE_CATEGORY);

        // 探索文章列表: every visible article.
        server.route("GET", "/explore/article/preview", req -> {
            JsonObject user = server.currentUser(req);
            JsonArray list = new JsonArray();
            for (JsonObject a : FeedEndpoints.visible(server, req)) {
                list.add(FeedEndpoints.card(server, a, user));
            }
            return server.page(list, req);
        });

        // 话题详情 (special report): tags with their articles.
        server.route("GET", "/explore/topic/get", req -> {
            JsonObject topic = server.require("topics", req.intParam("id", 0));
            JsonObject user = server.currentUser(req);
            JsonObject out = BackendServer.copy(topic, "tags");
            JsonArray tags = new JsonArray();
            JsonArray articles = new JsonArray();
            for (JsonElement t : topic.getAsJsonArray("tags")) {
                JsonObject tag = t.getAsJsonObject();
                JsonObject tt = new JsonObject();
                tt.addProperty("id", intOf(tag, "id", 0));
                tt.addProperty("name", strOf(tag, "name", ""));
                tags.add(tt);
                JsonObject group = tt.deepCopy();
                group.add("article", FeedEndpoints.cards(server, tag.getAsJsonArray("articles"), user));
                articles.add(group);
            }
            out.add("tags", tags);
            out.add("articles", articles);
            return out;
        });

        // 城市列表
        server.route("GET", "/explore/city/list", req -> {
            JsonArray list = server.filter("cities", "pid", req.intParam("pid", 0));
            if (list.size() == 0) {
                throw BackendServer.empty();
            }
            return list;
        });
    }

    private static void route(final BackendServer server, String path, final int type) {
        server.route("GET", path, req -> {
            int id = req.intParam("id", 0);
            JsonObject user = server.currentUser(req);
            String uid = BackendServer.uidOf(user);
            JsonObject info = tagInfo(server, type, id);
            if (info == null) {
                throw BackendServer.empty();
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : FeedEndpoints.visible(server, req)) {
                if (about(a, type, id)) {
                    list.add(FeedEndpoints.card(server, a, user));
                }
            }
            JsonObject out = server.page(list, req);
            info.addProperty("issub", isSubscribed(server, uid, type, id));
            out.add("info", info);
            return out;
        });
    }

    /** Tag of a tag list: a tag record, or an author / category (navigation channel) made into one. */
    static JsonObject tagInfo(BackendServer server, int type, int id) {
        if (type == SUB_TYPE_TAG) {
            JsonObject t = server.find("tags", id);
            return t == null ? null : t.deepCopy();
        }
        JsonObject t = BackendServer.record("id", id, "sid", 0, "type", type, "kind", 0, "enablesub", true);
        if (type == SUB_TYPE_AUTHOR) {
            for (JsonElement e : server.list("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("author") && intOf(a.getAsJsonObject("author"), "id", -1) == id) {
                    JsonObject author = a.getAsJsonObject("author");
                    t.addProperty("name", strOf(author, "name", ""));
                    t.addProperty("img", strOf(author, "pic", ""));
                    t.addProperty("desc", strOf(author, "name", "") + "的文章");
                    t.addProperty("urlroute", strOf(author, "urlroute", ""));
                    return t;
                }
            }
            return null;
        }
        if (type == SUB_TYPE_CATEGORY) {
            for (JsonElement e : server.object("menu").getAsJsonArray("home")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "id", -1) == id) {
                    t.addProperty("name", strOf(c, "name", ""));
                    t.addProperty("img", strOf(c, "pic", ""));
                    t.addProperty("desc", strOf(c, "name", "") + "频道");
                    t.addProperty("urlroute", "explore://article/list/category?id=" + id + "&name=" + strOf(c, "name", ""));
                    return t;
                }
            }
            return null;
        }
        return null;
    }

    /** Visible articles whose list field holds id, newest first. */
    private static JsonArray articlesWith(BackendServer server, BackendServer.Request req, String field, int id) {
        JsonObject user = server.currentUser(req);
        JsonArray out = new JsonArray();
        for (JsonObject a : articlesWithList(server, req, field, id)) {
            out.add(FeedEndpoints.card(server, a, user));
        }
        return out;
    }

    private static List<JsonObject> articlesWithList(BackendServer server, BackendServer.Request req, String field, int id) {
        List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject a : FeedEndpoints.visible(server, req)) {
            if (hasInList(a, field, id)) {
                out.add(a);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ shared

    static boolean isSubscribed(BackendServer server, String uid, int type, int id) {
        return server.has("subscriptions", "uid", uid, "type", type, "id", id);
    }

    /** A tag (Tag: id, name, img, desc, type, urlroute, issub, enablesub). */
    static JsonObject tagOut(BackendServer server, JsonObject tag, String uid) {
        JsonObject t = tag.deepCopy();
        t.addProperty("issub", isSubscribed(server, uid, intOf(tag, "type", SUB_TYPE_TAG), intOf(tag, "id", 0)));
        return t;
    }

    /** A star as the search and star lists show it (Star / SubscribeManager fields). */
    static JsonObject starOut(BackendServer server, JsonObject star, JsonObject user) {
        JsonObject s = star.deepCopy();
        s.addProperty("issub", isSubscribed(server, BackendServer.uidOf(user), SUB_TYPE_STAR, intOf(star, "id", 0)));
        s.addProperty("is_praised", user != null && signedInToday(server, strOf(user, "id", ""), intOf(star, "id", 0)));
        s.addProperty("type", SUB_TYPE_STAR);
        return s;
    }
}
