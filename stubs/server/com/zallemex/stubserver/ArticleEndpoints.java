// Stand-in for the app's backend: article endpoints (info, detail, collections, moods, votes, comments, gallery).
package com.zallemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.zallemex.stubserver.BackendServer.intOf;
import static com.zallemex.stubserver.BackendServer.strOf;

/** Votes count one answer per user ("vote_records"); moods keep one choice per user and article; comments reply by replyid. */
public class ArticleEndpoints implements BackendServer.Endpoints {

    /** How many comments make the hot list on page 1. */
    static final int HOT_COUNT = 3;

    @Override
    public void register(final BackendServer server) {
        // 文章详情 (dynamic part): counts, votes, moods, hot comments, ads; each call is one read.
        server.route("GET", "/explore/article/info", req -> {
            JsonObject a = server.require("articles", req.intParam("id", 0));
            BackendServer.increment(a, "readnum", 1);
            JsonObject user = server.currentUser(req);
            return info(server, a, user);
        });

        // 新版文章详情 (static part): body, header info, footer, resources.
        server.route("GET", "/explore/article/detail", req -> {
            JsonObject a = server.require("articles", req.intParam("id", 0));
            return detail(server, a, server.currentUser(req));
        });

        // 收藏
        server.route("POST", "/explore/collection/add", req -> {
            String uid = server.requireUid(req);
            int aid = req.intParam("aid", 0);
            server.require("articles", aid);
            if (isCollected(server, uid, aid)) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "已经收藏过了");
            }
            server.add("collections", "uid", uid, "aid", aid, "ts", server.now());
            return null;
        });

        // 取消收藏
        server.route("POST", "/explore/collection/cancel", req -> {
            server.removeExisting("collections", "还没有收藏", "uid", server.requireUid(req), "aid", req.intParam("aid", 0));
            return null;
        });

        // 收藏列表: newest first.
        server.route("GET", "/explore/collection/list", req -> {
            JsonObject user = server.requireUser(req);
            JsonArray mine = server.filter("collections", "uid", strOf(user, "id", ""));
            JsonArray list = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject a = server.find("articles", intOf(mine.get(i).getAsJsonObject(), "aid", 0));
                if (a != null) {
                    list.add(FeedEndpoints.card(server, a, user));
                }
            }
            return server.page(list, req);
        });

        // 提交态度: one mood per user per article; choosing another moves the count.
        server.route("POST", "/explore/attitude/submit", req -> {
            String uid = server.requireUid(req);
            int aid = req.intParam("aid", 0);
            int id = req.intParam("id", 0);
            server.require("articles", aid);
            if (server.find("attitude_kinds", id) == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "没有这种态度");
            }
            JsonObject mine = null;
            for (JsonElement e : server.list("attitude_votes")) {
                JsonObject v = e.getAsJsonObject();
                if (intOf(v, "aid", 0) == aid && uid.equals(strOf(v, "uid", ""))) {
                    mine = v;
                }
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("aid", aid);
                mine.addProperty("uid", uid);
                server.list("attitude_votes").add(mine);
            }
            mine.addProperty("id", id);
            return attitudes(server, aid, uid);
        });

        // 投票选项: optionids is a comma list (multiple choice).
        server.route("POST", "/explore/vote/option/submit", req -> {
            String uid = server.requireUid(req);
            JsonObject vote = server.require("votes", req.intParam("id", 0));
            vote(server, vote, uid, ids(req.require("optionids")));
            return voteOut(server, vote, uid);
        });

        // 投票组: one option per vote of the group; the answer has the score and the rule it falls in.
        server.route("POST", "/explore/vote/group/submit", req -> {
            String uid = server.requireUid(req);
            JsonObject group = server.require("votegroups", req.intParam("id", 0));
            int[] options = ids(req.require("optionids"));
            int score = 0;
            int right = 0;
            for (JsonElement e : server.filter("votes", "group", intOf(group, "id", 0))) {
                JsonObject vote = e.getAsJsonObject();
                List<Integer> chosen = new ArrayList<Integer>();
                for (JsonElement o : vote.getAsJsonArray("options")) {
                    JsonObject opt = o.getAsJsonObject();
                    for (int id : options) {
                        if (id == intOf(opt, "id", 0)) {
                            chosen.add(id);
                            score += intOf(opt, "score", 0);
                            if (BackendServer.boolOf(opt, "isright")) {
                                right++;
                            }
                        }
                    }
                }
                if (!chosen.isEmpty()) {
                    int[] c = new int[chosen.size()];
                    for (int i = 0; i < c.length; i++) {
                        c[i] = chosen.get(i);
                    }
                    vote(server, vote, uid, c);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("score", score);
            out.addProperty("right", right);
            if (group.has("rule")) {
                for (JsonElement r : group.getAsJsonArray("rule")) {
                    JsonObject rule = r.getAsJsonObject();
                    if (score >= intOf(rule, "min", 0) && score <= intOf(rule, "max", 0)) {
                        out.add("rule", rule);
                    }
                }
            }
            return out;
        });

        // 评论列表 (with page size) and 评论列表(楼层信息)
        BackendServer.Handler commentList = req -> {
            int aid = req.intParam("id", 0);
            server.require("articles", aid);
            return commentPage(server, req, aid);
        };
        server.route("GET", "/explore/comment/list", commentList);
        server.route("GET", "/explore/comment/floor/list", commentList);

        // 评论点赞: once per user and comment.
        server.route("POST", "/explore/comment/digg", req -> {
            String uid = server.requireUid(req);
            JsonObject c = server.require("comments", req.intParam("id", 0));
            if (hasDigg(server, uid, intOf(c, "id", 0))) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "已经赞过了");
            }
            server.add("comment_diggs", "uid", uid, "cid", intOf(c, "id", 0), "type", req.intParam("type", 1));
            BackendServer.increment(c, "digg", 1);
            return null;
        });

        // 举报评论
        server.route("POST", "/explore/comment/complaint", req -> {
            JsonObject c = server.require("comments", req.intParam("id", 0));
            server.add("complaints", "uid", req.uidOrZero(), "cid", intOf(c, "id", 0), "ts", server.now());
            return null;
        });

        // 评论对话列表 (live chat history): an article's comments as chat messages, oldest first.
        server.route("GET", "/explore/comment/chat", req -> {
            int aid = req.intParam("id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject c : FeedEndpoints.sorted(server.filter("comments", "aid", aid), "id", false)) {
                JsonObject user = server.find("users", strOf(c, "uid", ""));
                list.add(BackendServer.record("id", intOf(c, "id", 0), "type", 1, "ts", intOf(c, "id", 0), "text", strOf(c, "content", ""),
                        "content", BackendServer.record("text", strOf(c, "content", "")), "user", BackendServer.userBrief(user)));
            }
            return server.page(list, req);
        });

        // 图集
        server.route("GET", "/explore/article/photo", req -> {
            JsonObject a = server.require("articles", req.intParam("id", 0));
            JsonObject user = server.currentUser(req);
            JsonObject card = FeedEndpoints.card(server, a, user);
            JsonObject info = new JsonObject();
            for (String f : new String[]{"id", "title", "txtlead", "img", "shareurl", "iscollected", "replynum"}) {
                info.add(f, card.get(f));
            }
            JsonObject out = new JsonObject();
            out.add("info", info);
            JsonArray contents = a.has("gallary") ? a.getAsJsonArray("gallary").deepCopy() : resources(a, "IMG");
            if (contents.size() == 0) {
                throw BackendServer.empty();
            }
            out.add("contents", contents);
            return out;
        });
    }

    // ------------------------------------------------------------------ articles

    static boolean isCollected(BackendServer server, String uid, int aid) {
        return server.has("collections", "uid", uid, "aid", aid);
    }

    private static JsonArray resources(JsonObject article, String kind) {
        JsonObject r = article.has("resources") ? article.getAsJsonObject("resources") : null;
        if (r != null && r.has(kind)) {
            return r.getAsJsonArray(kind).deepCopy();
        }
        return new JsonArray();
    }

    /** Info: article card, votes, vote groups, ads, hot comments, moods, tags, video. */
    static JsonObject info(BackendServer server, JsonObject a, JsonObject user) {
        int aid = intOf(a, "id", 0);
        String uid = BackendServer.uidOf(user);
        JsonObject info = new JsonObject();
        info.add("article", FeedEndpoints.card(server, a, user));
        info.add("vote", votes(server, aid, uid));
        info.add("votegroup", groups(server, aid, uid));
        JsonObject advertise = new JsonObject();
        for (JsonElement e : server.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if ("detail_top".equals(strOf(ad, "place", ""))) {
                advertise.add("top", ad.get("ad"));
            } else if ("detail_bottom".equals(strOf(ad, "place", ""))) {
                advertise.add("bottom", ad.get("ad"));
            }
        }
        info.add("advertise", advertise);
        JsonObject comment = new JsonObject();
        JsonArray all = server.filter("comments", "aid", aid);
        comment.addProperty("type", 0);
        comment.addProperty("count", all.size());
        comment.add("list", hot(server, all, uid));
        info.add("comment", comment);
        JsonObject attitude = new JsonObject();
        JsonArray moods = attitudes(server, aid, uid);
        int count = 0;
        for (JsonElement m : moods) {
            count += intOf(m.getAsJsonObject(), "number", 0);
        }
        attitude.addProperty("count", count);
        attitude.add("list", moods);
        info.add("attitude", attitude);
        info.add("tags", tags(server, a, uid));
        JsonArray video = new JsonArray();
        if (a.has("video")) {
            JsonObject m = new JsonObject();
            m.addProperty("url", strOf(a, "video", ""));
            m.addProperty("img", strOf(a, "img", ""));
            m.addProperty("type", 0);
            video.add(m);
        }
        info.add("video", video);
        return info;
    }

    /** Detail: contents (HTML with <!--KIND#i--> markers), header info, footer, resources. */
    static JsonObject detail(BackendServer server, JsonObject a, JsonObject user) {
        int aid = intOf(a, "id", 0);
        String uid = BackendServer.uidOf(user);
        JsonObject card = FeedEndpoints.card(server, a, user);
        JsonObject d = new JsonObject();
        JsonObject resources = a.has("resources") ? a.getAsJsonObject("resources").deepCopy() : new JsonObject();
        String contents = strOf(a, "contents", null);
        if (contents == null) {
            // An article written without a body: its lead, then its picture.
            contents = "<p>" + strOf(a, "txtlead", "") + "</p>";
            if (!resources.has("IMG")) {
                JsonArray imgs = new JsonArray();
                imgs.add(BackendServer.record("pic", strOf(a, "pic", ""), "img", strOf(a, "img", ""), "src", strOf(a, "img", ""),
                        "width", 640, "height", 360));
                resources.add("IMG", imgs);
                contents += "<p><!--IMG#0--></p>";
            }
        }
        JsonArray votes = votes(server, aid, uid);
        if (votes.size() > 0) {
            resources.add("VOTE", votes);
        }
        JsonArray groups = groups(server, aid, uid);
        // A group's votes come without a total here: the app adds the info's option counts onto it.
        for (JsonElement g : groups) {
            for (JsonElement v : g.getAsJsonObject().getAsJsonArray("vote")) {
                v.getAsJsonObject().remove("total");
            }
        }
        if (groups.size() > 0) {
            resources.add("VOTEGROUP", groups);
        }
        d.addProperty("contents", contents);
        d.add("resources", resources);
        JsonObject info = new JsonObject();
        for (String f : new String[]{"shareurl", "id", "title", "author", "txtlead", "publish_time", "readnum",
                "sharenum", "replynum", "img", "cat", "iscollected", "iskol", "pic"}) {
            if (card.has(f)) {
                info.add(f, card.get(f));
            }
        }
        info.addProperty("shareimg", strOf(a, "img", ""));
        info.addProperty("advertise", BackendServer.boolOf(a, "advertise"));
        if (a.has("video")) {
            JsonObject v = new JsonObject();
            v.addProperty("url", strOf(a, "video", ""));
            v.addProperty("img", strOf(a, "img", ""));
            info.add("video", v);
        }
        d.add("info", info);
        JsonObject footer = new JsonObject();
        footer.add("tags", tags(server, a, uid));
        JsonArray recommend = new JsonArray();
        if (a.has("recommend")) {
            for (JsonElement id : a.getAsJsonArray("recommend")) {
                JsonObject r = server.find("articles", id.getAsInt());
                if (r != null) {
                    recommend.add(FeedEndpoints.card(server, r, user));
                }
            }
        }
        footer.add("recommend", recommend);
        footer.add("attitude", attitudes(server, aid, uid));
        d.add("footer", footer);
        return d;
    }

    private static JsonArray tags(BackendServer server, JsonObject a, String uid) {
        JsonArray out = new JsonArray();
        if (a.has("tags")) {
            for (JsonElement id : a.getAsJsonArray("tags")) {
                JsonObject t = server.find("tags", id.getAsInt());
                if (t != null) {
                    out.add(MoreEndpoints.tagOut(server, t, uid));
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ moods

    /** Attitude list of an article: id, name, pic2, number (people who chose it), ischecked. */
    static JsonArray attitudes(BackendServer server, int aid, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement k : server.list("attitude_kinds")) {
            JsonObject kind = k.getAsJsonObject();
            int id = intOf(kind, "id", 0);
            int number = 0;
            boolean checked = false;
            for (JsonElement e : server.filter("attitude_votes", "aid", aid)) {
                JsonObject v = e.getAsJsonObject();
                if (intOf(v, "id", 0) == id) {
                    number++;
                    if (uid != null && uid.equals(strOf(v, "uid", ""))) {
                        checked = true;
                    }
                }
            }
            JsonObject m = kind.deepCopy();
            m.addProperty("number", number);
            m.addProperty("ischecked", checked);
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ votes

    /** The article's votes that are in no group. */
    private static JsonArray votes(BackendServer server, int aid, String uid) {
        JsonArray votes = new JsonArray();
        for (JsonElement e : server.filter("votes", "aid", aid)) {
            if (!e.getAsJsonObject().has("group")) {
                votes.add(voteOut(server, e.getAsJsonObject(), uid));
            }
        }
        return votes;
    }

    private static JsonArray groups(BackendServer server, int aid, String uid) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : server.filter("votegroups", "aid", aid)) {
            groups.add(groupOut(server, e.getAsJsonObject(), uid));
        }
        return groups;
    }

    private static int[] ids(String commaList) {
        List<Integer> out = new ArrayList<Integer>();
        for (String s : commaList.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                try {
                    out.add(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "选项不对");
                }
            }
        }
        int[] a = new int[out.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = out.get(i);
        }
        return a;
    }

    private static boolean hasVoted(BackendServer server, int voteId, String uid) {
        return server.has("vote_records", "vote", voteId, "uid", uid);
    }

    /** Counts one answer of a user to a vote; a second answer is refused. */
    static void vote(BackendServer server, JsonObject vote, String uid, int[] optionIds) {
        int voteId = intOf(vote, "id", 0);
        if (!BackendServer.boolOf(vote, "isenabled")) {
            throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "投票已结束");
        }
        if (hasVoted(server, voteId, uid)) {
            throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "您已经投过票了");
        }
        if (optionIds.length == 0) {
            throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "您还没有完成选择哦");
        }
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        for (int id : optionIds) {
            JsonObject found = null;
            for (JsonElement o : vote.getAsJsonArray("options")) {
                if (intOf(o.getAsJsonObject(), "id", 0) == id) {
                    found = o.getAsJsonObject();
                }
            }
            if (found == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "选项不存在");
            }
            chosen.add(found);
        }
        for (JsonObject o : chosen) {
            BackendServer.increment(o, "num", 1);
            server.add("vote_records", "uid", uid, "vote", voteId, "option", intOf(o, "id", 0));
        }
    }

    /** A vote as the app reads it: total, options with num, percent and selected, closed for a user who has voted. */
    static JsonObject voteOut(BackendServer server, JsonObject vote, String uid) {
        JsonObject v = BackendServer.copy(vote, "aid", "group");
        int total = 0;
        for (JsonElement o : vote.getAsJsonArray("options")) {
            total += intOf(o.getAsJsonObject(), "num", 0);
        }
        v.addProperty("total", total);
        JsonArray options = new JsonArray();
        for (JsonElement o : vote.getAsJsonArray("options")) {
            JsonObject opt = o.getAsJsonObject().deepCopy();
            int num = intOf(opt, "num", 0);
            opt.addProperty("percent", total == 0 ? 0 : Math.round(num * 100f / total));
            opt.addProperty("selected", server.has("vote_records", "vote", intOf(vote, "id", 0), "uid", uid, "option", intOf(opt, "id", 0)));
            if (!opt.has("isright")) {
                opt.addProperty("isright", false);
            }
            options.add(opt);
        }
        v.add("options", options);
        if (uid != null && hasVoted(server, intOf(vote, "id", 0), uid)) {
            v.addProperty("isenabled", false);
        }
        return v;
    }

    static JsonObject groupOut(BackendServer server, JsonObject group, String uid) {
        JsonObject g = BackendServer.copy(group, "aid");
        JsonArray votes = new JsonArray();
        for (JsonElement e : server.filter("votes", "group", intOf(group, "id", 0))) {
            votes.add(voteOut(server, e.getAsJsonObject(), uid));
            if (uid != null && hasVoted(server, intOf(e.getAsJsonObject(), "id", 0), uid)) {
                g.addProperty("isenabled", false);
            }
        }
        g.add("vote", votes);
        return g;
    }

    // ------------------------------------------------------------------ comments

    private static boolean hasDigg(BackendServer server, String uid, int cid) {
        return server.has("comment_diggs", "cid", cid, "uid", uid);
    }

    /** Hot comments: the most-digged (at least one digg), up to HOT_COUNT. */
    private static JsonArray hot(BackendServer server, JsonArray all, String uid) {
        List<JsonObject> sorted = FeedEndpoints.sorted(all, "digg", true);
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted) {
            if (out.size() >= HOT_COUNT || intOf(c, "digg", 0) <= 0) {
                break;
            }
            JsonObject o = commentOut(server, c, server.find("users", strOf(c, "uid", "")), uid != null);
            markDigg(server, o, uid);
            o.addProperty("ishot", true);
            out.add(o);
        }
        return out;
    }

    private static void markDigg(BackendServer server, JsonObject out, String uid) {
        out.addProperty("isdigg", uid != null && hasDigg(server, uid, intOf(out, "id", 0)));
    }

    /** CmtDataInfo: newest first, each with its floor; hot_list on page 1. */
    static JsonObject commentPage(BackendServer server, BackendServer.Request req, int aid) {
        String uid = req.uid();
        JsonArray all = server.filter("comments", "aid", aid);
        List<JsonObject> newest = FeedEndpoints.sorted(all, "id", true);
        JsonArray list = new JsonArray();
        for (JsonObject c : newest) {
            JsonObject o = commentOut(server, c, server.find("users", strOf(c, "uid", "")), true);
            markDigg(server, o, uid);
            list.add(o);
        }
        JsonObject out = server.page(list, req);
        if (req.intParam("page", 1) <= 1) {
            out.add("hot_list", hot(server, all, uid));
        }
        return out;
    }

    /** A comment as the app reads it; floor_num is its place (oldest is 1), floor the chain it replies to. */
    static JsonObject commentOut(BackendServer server, JsonObject c, JsonObject user, boolean withFloor) {
        JsonObject o = BackendServer.copy(c, "uid", "aid", "replyid");
        o.add("user", BackendServer.userBrief(user));
        o.addProperty("isdigg", false);
        o.addProperty("ishot", false);
        o.addProperty("isPublish", false);
        int aid = intOf(c, "aid", 0);
        int floorNum = 0;
        for (JsonObject x : FeedEndpoints.sorted(server.filter("comments", "aid", aid), "id", false)) {
            floorNum++;
            if (intOf(x, "id", 0) == intOf(c, "id", 0)) {
                break;
            }
        }
        o.addProperty("floor_num", floorNum);
        JsonObject article = server.find("articles", aid);
        if (article != null) {
            o.add("article", BackendServer.record("id", aid, "title", strOf(article, "title", ""), "type", intOf(article, "type", 0),
                    "urlroute", strOf(article, "urlroute", "")));
            o.addProperty("urlroute", strOf(article, "urlroute", ""));
        }
        if (withFloor) {
            List<JsonObject> chain = new ArrayList<JsonObject>();
            JsonObject parent = server.find("comments", intOf(c, "replyid", 0));
            while (parent != null && chain.size() < 50) {
                chain.add(0, commentOut(server, parent, server.find("users", strOf(parent, "uid", "")), false));
                parent = server.find("comments", intOf(parent, "replyid", 0));
            }
            JsonArray floor = new JsonArray();
            for (JsonObject f : chain) {
                floor.add(f);
            }
            o.add("floor", floor);
        }
        return o;
    }

}
