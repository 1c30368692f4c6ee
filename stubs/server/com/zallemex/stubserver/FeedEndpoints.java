// Stand-in for the app's backend: feed endpoints (home, GIF, channel, user feed, remove, comment, flash, newspaper, search).
package com.zallemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.zallemex.stubserver.BackendServer.boolOf;
import static com.zallemex.stubserver.BackendServer.intOf;
import static com.zallemex.stubserver.BackendServer.strOf;

/** Article lists: the home list is channel 0, the GIF tab channel 91, other tabs their channel id. */
public class FeedEndpoints implements BackendServer.Endpoints {

    /** Article fields that are the server's own bookkeeping, never sent in a card. */
    static final String[] SERVER_FIELDS = {"channels", "banner", "contents", "resources", "tags",
            "recommend", "stars", "videocat"};

    /** Search result type for stars (searchStarData); any other type lists articles. */
    static final int SEARCH_TYPE_STAR = 3;

    @Override
    public void register(final BackendServer server) {
        // 首页文章列表
        server.route("GET", "explore/article/list/home", req -> homeData(server, req, channel(server, req, 0)));

        // 我的关注列表: articles about the user's subscriptions first, then the rest of home. Like a
        // recommendation server it deals out each article once between two startup requests: a page
        // gets the next ones not yet sent, a refresh (startup 0, page 1, the ts of the last answer)
        // only the unsent ones newer than ts.
        server.route("GET", "explore/article/list/userfeed", req -> {
            JsonObject user = server.requireUser(req);
            String uid = strOf(user, "id", "");
            long ts = req.longParam("ts", 0);
            boolean refresh = req.intParam("startup", 1) == 0 && ts > 0 && req.intParam("page", 1) <= 1;
            if (req.intParam("startup", 1) == 1) {
                server.remove("userfeed_sent", "uid", uid);
            }
            List<JsonObject> home = channel(server, req, 0);
            List<JsonObject> mine = new ArrayList<JsonObject>();
            List<JsonObject> rest = new ArrayList<JsonObject>();
            for (JsonObject a : home) {
                if (!boolOf(a, "banner") && (server.has("userfeed_sent", "uid", uid, "aid", intOf(a, "id", 0)) || refresh && publishedAt(a) <= ts)) {
                    continue;
                }
                if (aboutSubscriptions(server, a, uid)) {
                    mine.add(a);
                } else {
                    rest.add(a);
                }
            }
            mine.addAll(rest);
            JsonObject out = homeData(server, req, mine, 1);
            for (JsonElement card : out.getAsJsonArray("list")) {
                server.add("userfeed_sent", "uid", uid, "aid", intOf(card.getAsJsonObject(), "id", 0));
            }
            if (refresh) {
                out.addProperty("ts", server.now());
            }
            return out;
        });

        // gif列表
        server.route("GET", "explore/article/list/gif", req -> {
            int id = req.intParam("id", 91);
            return homeData(server, req, channel(server, req, id == 0 ? 91 : id));
        });

        // 栏目文章列表
        server.route("GET", "explore/article/list/channel", req -> homeData(server, req, channel(server, req, req.intParam("id", 0))));

        // 删除文章 ("fewer like this"): hidden from this user's lists from now on.
        server.route("POST", "explore/article/remove", req -> {
            int id = req.intParam("id", 0);
            server.require("articles", id);
            if (!isRemoved(server, id, req.uidOrZero())) {
                server.add("removed", "uid", req.uidOrZero(), "aid", id);
            }
            return null;
        });

        // 发表评论 (also used for bullet comments and replies)
        server.route("POST", "/explore/comment/create", req -> {
            JsonObject user = server.requireUser(req);
            int aid = req.intParam("aid", 0);
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "评论内容不能为空");
            }
            server.require("articles", aid);
            int replyid = req.intParam("replyid", 0);
            if (replyid != 0 && server.find("comments", replyid) == null) {
                throw BackendServer.fail(BackendServer.CODE_NOT_FOUND, "回复的评论不存在");
            }
            JsonObject c = addComment(server, aid, strOf(user, "id", "0"), content, replyid);
            JsonObject out = ArticleEndpoints.commentOut(server, c, user, true);
            out.addProperty("isPublish", true);
            return out;
        });

        // gif详情: one article as its card.
        server.route("GET", "/explore/article/gif", req -> {
            JsonObject a = server.require("articles", req.intParam("id", 0));
            return card(server, a, server.currentUser(req));
        });

        // flash快讯: newest first; a non-zero id puts that item first, then the ones after it.
        server.route("GET", "explore/flash/list", req -> {
            List<JsonObject> all = sorted(server.list("flash"), "id", true);
            int id = req.intParam("id", 0);
            int start = 0;
            for (int i = 0; i < all.size(); i++) {
                if (intOf(all.get(i), "id", 0) == id) {
                    start = i;
                }
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                list.add(all.get((start + i) % all.size()));
            }
            return server.page(list, req);
        });

        // flash详情
        server.route("GET", "explore/flash/info", req -> server.require("flash", req.intParam("id", 0)));

        // 报纸: the newest paper of a channel (id), with its articles and NewsInfo.
        server.route("GET", "/explore/article/newspaper", req -> {
            int channel = req.intParam("id", 0);
            JsonObject paper = null;
            for (JsonElement e : server.list("newspapers")) {
                JsonObject p = e.getAsJsonObject();
                if ((intOf(p, "channel", 0) == channel || intOf(p, "id", 0) == channel)
                        && (paper == null || intOf(p, "id", 0) > intOf(paper, "id", 0))) {
                    paper = p;
                }
            }
            if (paper == null) {
                throw BackendServer.empty();
            }
            JsonArray list = cards(server, paper.getAsJsonArray("articles"), server.currentUser(req));
            JsonObject info = BackendServer.copy(paper, "articles", "channel");
            info.addProperty("count", list.size());
            JsonObject out = server.listData(list);
            out.add("info", info);
            return out;
        });

        // 搜索热门标签: hot keywords, and the user's own recent searches.
        server.route("GET", "explore/search/index", req -> {
            JsonObject search = server.object("search");
            JsonObject out = new JsonObject();
            out.add("hot", keys(search.getAsJsonArray("hot")));
            JsonArray history = new JsonArray();
            String uid = req.uidOrZero();
            JsonArray all = server.list("search_history");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject h = all.get(i).getAsJsonObject();
                if (uid.equals(strOf(h, "uid", ""))) {
                    JsonObject k = new JsonObject();
                    k.addProperty("item", strOf(h, "keyword", ""));
                    history.add(k);
                }
            }
            out.add("history", history);
            return out;
        });

        // 搜索时关键字标签: keywords containing what was typed.
        server.route("GET", "explore/search/prompt", req -> {
            String keyword = req.param("keyword", "").trim();
            JsonArray found = new JsonArray();
            if (!keyword.isEmpty()) {
                for (JsonElement e : server.object("search").getAsJsonArray("keys")) {
                    if (e.getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                        found.add(e);
                    }
                }
            }
            if (found.size() == 0) {
                throw BackendServer.empty();
            }
            JsonObject out = new JsonObject();
            out.add("list", keys(found));
            return out;
        });

        // 搜索: articles whose title or lead contains the keyword; type 3 searches stars by name.
        server.route("GET", "explore/search/list/article", req -> {
            String keyword = req.param("keyword", "").trim();
            if (keyword.isEmpty()) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "请输入搜索内容");
            }
            if (req.intParam("page", 1) <= 1) {
                server.add("search_history", "uid", req.uidOrZero(), "keyword", keyword);
            }
            JsonArray found = new JsonArray();
            JsonObject user = server.currentUser(req);
            if (req.intParam("type", 0) == SEARCH_TYPE_STAR) {
                for (JsonElement e : server.list("stars")) {
                    JsonObject s = e.getAsJsonObject();
                    if (strOf(s, "name", "").contains(keyword) || strOf(s, "engname", "").contains(keyword)) {
                        found.add(MoreEndpoints.starOut(server, s, user));
                    }
                }
            } else {
                for (JsonObject a : visible(server, req)) {
                    if (strOf(a, "title", "").contains(keyword) || strOf(a, "txtlead", "").contains(keyword)) {
                        found.add(card(server, a, user));
                    }
                }
            }
            return server.page(found, req);
        });
    }

    /** Stores a new comment on article (or live room) aid. */
    static JsonObject addComment(BackendServer server, int aid, String uid, String content, int replyid) {
        return server.add("comments", "id", server.nextId("comments"), "aid", aid, "uid", uid, "content", content,
                "publish_time", server.nowText(), "digg", 0, "replyid", replyid, "type", 0, "comment_style", 0);
    }

    private static JsonArray keys(JsonArray words) {
        JsonArray out = new JsonArray();
        if (words == null) {
            return out;
        }
        for (JsonElement w : words) {
            JsonObject k = new JsonObject();
            k.addProperty("item", w.getAsString());
            out.add(k);
        }
        return out;
    }

    // ------------------------------------------------------------------ shared helpers

    /** Articles not removed by the asking user, newest (highest id) first. */
    static List<JsonObject> visible(BackendServer server, BackendServer.Request req) {
        String uid = req.uidOrZero();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : sorted(server.list("articles"), "id", true)) {
            if (!isRemoved(server, intOf(a, "id", 0), uid)) {
                out.add(a);
            }
        }
        return out;
    }

    /** Visible articles of one channel (field "channels" holds the channel ids). */
    static List<JsonObject> channel(BackendServer server, BackendServer.Request req, int channel) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : visible(server, req)) {
            JsonArray channels = a.getAsJsonArray("channels");
            if (channels == null) {
                continue;
            }
            for (JsonElement c : channels) {
                if (c.getAsInt() == channel) {
                    out.add(a);
                    break;
                }
            }
        }
        return out;
    }

    static boolean isRemoved(BackendServer server, int aid, String uid) {
        return server.has("removed", "aid", aid, "uid", uid);
    }

    private static boolean aboutSubscriptions(BackendServer server, JsonObject article, String uid) {
        for (JsonElement e : server.list("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (!uid.equals(strOf(s, "uid", ""))) {
                continue;
            }
            String field = intOf(s, "type", 0) == MoreEndpoints.SUB_TYPE_STAR ? "stars" : "tags";
            JsonArray ids = article.getAsJsonArray(field);
            if (ids != null) {
                for (JsonElement id : ids) {
                    if (id.getAsInt() == intOf(s, "id", 0)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** HomeData: a page of cards without the banner articles; on page 1 also banners (info), flash and ads. */
    static JsonObject homeData(BackendServer server, BackendServer.Request req, List<JsonObject> articles) {
        return homeData(server, req, articles, req.intParam("page", 1));
    }

    /** Like homeData, with the cards of page slicePage (the banners and flash still go with the request's page 1). */
    static JsonObject homeData(BackendServer server, BackendServer.Request req, List<JsonObject> articles, int slicePage) {
        JsonObject user = server.currentUser(req);
        int page = req.intParam("page", 1);
        JsonArray list = new JsonArray();
        JsonArray banners = new JsonArray();
        for (JsonObject a : articles) {
            if (boolOf(a, "banner")) {
                banners.add(card(server, a, user));
            } else {
                list.add(card(server, a, user));
            }
        }
        JsonObject out = server.page(list, slicePage, BackendServer.pageSize(req), req.longParam("ts", 0));
        if (page <= 1) {
            out.add("info", banners);
            JsonArray flash = new JsonArray();
            for (JsonObject f : sorted(server.list("flash"), "id", true)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", intOf(f, "id", 0));
                item.addProperty("title", strOf(f, "title", ""));
                flash.add(item);
            }
            out.add("flash", flash);
            JsonObject advertise = new JsonObject();
            JsonArray feed = new JsonArray();
            JsonArray banner = new JsonArray();
            for (JsonElement e : server.list("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if ("feed".equals(strOf(ad, "place", "")) && ad.has("article")) {
                    JsonObject art = ad.getAsJsonObject("article").deepCopy();
                    art.addProperty("location", intOf(ad, "location", 1));
                    feed.add(art);
                } else if ("banner".equals(strOf(ad, "place", "")) && ad.has("article")) {
                    banner.add(ad.getAsJsonObject("article").deepCopy());
                }
            }
            advertise.add("feed", feed);
            advertise.add("banner", banner);
            out.add("advertise", advertise);
        } else {
            out.add("info", new JsonArray());
            out.add("flash", new JsonArray());
        }
        return out;
    }

    /** An article as a feed card: server fields dropped, replynum counted, iscollected for the user. */
    static JsonObject card(BackendServer server, JsonObject article, JsonObject user) {
        JsonObject c = BackendServer.copy(article, SERVER_FIELDS);
        int aid = intOf(article, "id", 0);
        c.addProperty("replynum", server.filter("comments", "aid", aid).size());
        c.addProperty("iscollected", user != null && ArticleEndpoints.isCollected(server, strOf(user, "id", ""), aid));
        return c;
    }

    /** The cards of the articles a list of ids names, in its order (ids of no article left out). */
    static JsonArray cards(BackendServer server, JsonArray ids, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject a = server.find("articles", id.getAsInt());
            if (a != null) {
                out.add(card(server, a, user));
            }
        }
        return out;
    }

    /** An article's publish_time ("yyyy-MM-dd HH:mm", seconds optional) in seconds; 0 if unreadable. */
    static long publishedAt(JsonObject article) {
        String time = strOf(article, "publish_time", "");
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000;
            } catch (ParseException ignored) {
                // try the shorter form
            }
        }
        return 0;
    }

    /** The records of a collection sorted by an int field. */
    static List<JsonObject> sorted(JsonArray all, final String field, final boolean descending) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : all) {
            out.add(e.getAsJsonObject());
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int d = Integer.compare(intOf(a, field, 0), intOf(b, field, 0));
                return descending ? -d : d;
            }
        });
        return out;
    }
}
