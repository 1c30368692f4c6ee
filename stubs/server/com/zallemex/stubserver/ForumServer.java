// Stand-in for the forum (BBS) server (shequ.example topic list, bbs.example upload and post): its endpoints, served by BackendServer; the app reaches them through ApiConfig's host override.
package com.zallemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.zallemex.stubserver.BackendServer.strOf;

/** The forum's topic list, upload and post; accesstoken is md5(uid) (ApiConfig.sign), an upload's is some user's. */
public class ForumServer implements BackendServer.Endpoints {

    @Override
    public void register(final BackendServer server) {

        server.route("GET", "/topic/list", req -> {
            JsonArray list = server.list("forum_topics").deepCopy();
            if (list.size() == 0) {
                throw BackendServer.empty();
            }
            return server.listData(list);
        });

        server.route("POST", "/common/upload", req -> {
            String token = req.param("accesstoken");
            if (userByToken(server, token) == null) {
                throw BackendServer.fail(BackendServer.CODE_NOT_LOGGED_IN, "请先登录");
            }
            List<BackendServer.Part> files = fileParts(req);
            JsonArray data = new JsonArray();
            for (BackendServer.Part part : files) {
                String url = server.storeUpload(part);
                boolean audio = part.contentType != null && part.contentType.startsWith("audio");
                JsonObject item = new JsonObject();
                item.addProperty("html", audio
                        ? "<p><audio src=\"" + url + "\" controls=\"controls\"></audio></p>"
                        : "<p><img src=\"" + url + "\" /></p>");
                data.add(item);
            }
            return data;
        });

        server.route("POST", "/post/create", req -> {
            String uid = req.require("uid");
            JsonObject user = server.find("users", uid);
            if (user == null || !ChatServer.md5(uid).equalsIgnoreCase(req.param("accesstoken", ""))) {
                throw BackendServer.fail(BackendServer.CODE_NOT_LOGGED_IN, "请先登录");
            }
            String title = req.param("title", "").trim();
            String content = req.param("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "标题和内容不能为空");
            }
            int tid = req.intParam("tid", 0);
            if (server.find("forum_topics", tid) == null) {
                throw BackendServer.fail(BackendServer.CODE_BAD_REQUEST, "话题不存在");
            }
            int id = server.nextId("forum_posts");
            server.add("forum_posts", "id", id, "uid", uid, "tid", tid, "title", title, "content", content,
                    "isdrafts", req.intParam("isdrafts", 0), "ctime", server.nowText());
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            return data;
        });
    }

    private static JsonObject userByToken(BackendServer server, String token) {
        if (token == null) {
            return null;
        }
        for (JsonElement e : server.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (ChatServer.md5(strOf(u, "id", "")).equalsIgnoreCase(token)) {
                return u;
            }
        }
        return null;
    }

    /** Every part with a file name, in the order sent (several may share the name "file[]"). */
    private static List<BackendServer.Part> fileParts(BackendServer.Request req) {
        List<BackendServer.Part> out = new ArrayList<BackendServer.Part>();
        String type = req.header("content-type");
        if (type == null) {
            return out;
        }
        for (BackendServer.Part part : BackendServer.multipart(type, req.body)) {
            if (part.filename != null) {
                out.add(part);
            }
        }
        return out;
    }
}
