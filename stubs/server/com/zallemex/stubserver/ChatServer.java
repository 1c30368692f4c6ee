// Stand-in for the live chat socket server (socket.example:80): a small working chat server on 127.0.0.1 speaking the app's JSON-lines protocol.
package com.zallemex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live rooms' chat server, found by the app through its settings chat_socket_host / chat_socket_port.
 * One JSON object per line: a heartbeat (7) is answered by type 0 with room id, uid and token (md5 of uid),
 * which joins the room; then 1 comment (kept in the backend's comments of the room), 2 like, 3 mute / 4 kick
 * (moderators only) and 8 vote; tests open votes and send gifts.
 */
public class ChatServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** One connected client. */
    private class Client {
        final Socket socket;
        final OutputStream out;
        int room;
        String uid;
        boolean joined;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(JsonObject message) {
            try {
                out.write((ascii(gson.toJson(message)) + "\n").getBytes(UTF8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** One room's state. */
    private static class Room {
        int likes;
        JsonObject vote;
        final Map<String, Integer> voted = new HashMap<String, Integer>();
        String giftUrl;
        final Set<String> muted = new HashSet<String>();
    }

    private final Gson gson = new Gson();
    private final Object lock = new Object();
    private final List<Client> clients = new ArrayList<Client>();
    private final Map<Integer, Room> rooms = new HashMap<Integer, Room>();
    private final Set<String> moderators = new HashSet<String>();
    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final BackendServer backend;
    private ServerSocket serverSocket;
    private int nextId = 1;

    /** A chat server whose rooms keep their comments in the backend's store. */
    public ChatServer(BackendServer backend) {
        this.backend = backend;
    }

    public ChatServer start() {
        try {
            serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1", e);
        }
        Thread accept = new Thread(this::acceptLoop, "chat-stand-in");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void shutdown() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (lock) {
            for (Client c : clients) {
                c.close();
            }
            clients.clear();
        }
    }

    // ------------------------------------------------------------------ operator side

    /** Lets a user mute and kick. */
    public void addModerator(String uid) {
        synchronized (lock) {
            moderators.add(uid);
        }
    }

    /** Opens a two-option vote in a room (type 100100); countdown in seconds. */
    public void openVote(int room, int voteId, String title, String left, String right, int countdown) {
        JsonObject vote = BackendServer.record("type", 100100, "id", voteId, "title", title, "isvoted", false, "countdown", countdown);
        JsonArray options = new JsonArray();
        options.add(option(1, left));
        options.add(option(2, right));
        vote.add("options", options);
        synchronized (lock) {
            Room r = room(room);
            r.vote = vote;
            r.voted.clear();
            broadcast(room, vote);
        }
    }

    /** A gift for the room (type 101100 with the gift page url). */
    public void sendGift(int room, String url) {
        JsonObject gift = new JsonObject();
        gift.addProperty("type", 101100);
        gift.addProperty("url", url);
        synchronized (lock) {
            room(room).giftUrl = url;
            broadcast(room, gift);
        }
    }

    /** The room's like total. */
    public int likes(int room) {
        synchronized (lock) {
            return room(room).likes;
        }
    }

    /** The uids joined to a room now. */
    public List<String> members(int room) {
        List<String> out = new ArrayList<String>();
        synchronized (lock) {
            for (Client c : clients) {
                if (c.joined && c.room == room) {
                    out.add(c.uid);
                }
            }
        }
        return out;
    }

    /** Every message the clients sent, in order. */
    public List<JsonObject> received() {
        synchronized (received) {
            return new ArrayList<JsonObject>(received);
        }
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                final Client client = new Client(socket);
                synchronized (lock) {
                    clients.add(client);
                }
                Thread t = new Thread(() -> serve(client), "chat-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Client client) {
        client.send(typed(7));
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.socket.getInputStream(), UTF8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JsonObject m;
                try {
                    m = new JsonParser().parse(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                received.add(m);
                synchronized (lock) {
                    handle(client, m);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            client.close();
            synchronized (lock) {
                clients.remove(client);
                if (client.joined) {
                    sendOnline(client.room);
                }
            }
        }
    }

    private void handle(Client client, JsonObject m) {
        int type = m.has("type") ? m.get("type").getAsInt() : -1;
        String uid = m.has("uid") && !m.get("uid").isJsonNull() ? m.get("uid").getAsString() : null;
        String token = m.has("token") && !m.get("token").isJsonNull() ? m.get("token").getAsString() : null;
        int room = m.has("id") ? m.get("id").getAsInt() : 0;
        if (!client.joined) {
            if (uid == null || token == null || !token.equalsIgnoreCase(md5(uid))) {
                client.send(typed(8));
                client.close();
                return;
            }
            client.uid = uid;
            client.room = room;
            client.joined = true;
            Room r = room(room);
            JsonObject join = said(0, uid);
            join.add("content", text(name(uid) + " 进入了直播间"));
            join.addProperty("number", r.likes);
            if (r.vote != null) {
                JsonObject vote = r.vote.deepCopy();
                vote.addProperty("isvoted", r.voted.containsKey(uid));
                join.add("vote", vote);
            }
            if (r.giftUrl != null) {
                join.addProperty("url", r.giftUrl);
            }
            broadcast(room, join);
            sendOnline(room);
            if (type == 0) {
                return;
            }
        }
        Room r = room(client.room);
        switch (type) {
            case 0:
                // heartbeat answer
                break;
            case 1: {
                if (r.muted.contains(client.uid)) {
                    client.send(info(5, "您已被禁言"));
                    break;
                }
                String text = m.has("content") && m.get("content").isJsonObject() && m.getAsJsonObject("content").has("text")
                        ? m.getAsJsonObject("content").get("text").getAsString() : "";
                if (text.trim().isEmpty()) {
                    break;
                }
                JsonObject comment = said(1, client.uid);
                comment.add("content", text(text));
                keep(client.room, client.uid, text);
                broadcast(client.room, comment);
                break;
            }
            case 2: {
                r.likes++;
                JsonObject like = typed(2);
                like.addProperty("number", r.likes);
                broadcast(client.room, like);
                break;
            }
            case 3:
            case 4: {
                String target = m.has("userid") ? m.get("userid").getAsString() : null;
                if (target == null || !moderators.contains(client.uid)) {
                    break;
                }
                if (type == 3) {
                    r.muted.add(target);
                }
                for (Client c : new ArrayList<Client>(clients)) {
                    if (c.joined && c.room == client.room) {
                        if (target.equals(c.uid)) {
                            if (type == 3) {
                                c.send(info(3, "您已被禁言"));
                            } else {
                                c.send(typed(4));
                                c.close();
                            }
                        } else {
                            c.send(info(6, name(target) + (type == 3 ? " 被禁言了" : " 被移出了直播间")));
                        }
                    }
                }
                break;
            }
            case 8: {
                int optid = m.has("optid") ? m.get("optid").getAsInt() : 0;
                int voteid = m.has("voteid") ? m.get("voteid").getAsInt() : 0;
                JsonObject option = null;
                if (r.vote != null && r.vote.get("id").getAsInt() == voteid && !r.voted.containsKey(client.uid)) {
                    for (JsonElement e : r.vote.getAsJsonArray("options")) {
                        if (e.getAsJsonObject().get("optid").getAsInt() == optid) {
                            option = e.getAsJsonObject();
                        }
                    }
                }
                if (option == null) {
                    client.send(typed(100201));
                    break;
                }
                option.addProperty("number", option.get("number").getAsInt() + 1);
                r.voted.put(client.uid, optid);
                client.send(typed(100102));
                JsonObject update = typed(100103);
                update.addProperty("id", voteid);
                update.add("options", r.vote.getAsJsonArray("options").deepCopy());
                broadcast(client.room, update);
                break;
            }
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Keeps a room's comment in the backend's comments, where the room's history reads it. */
    private void keep(final int room, final String uid, final String text) {
        backend.withStore(server -> FeedEndpoints.addComment(server, room, uid, text, 0));
    }

    private Room room(int id) {
        Room r = rooms.get(id);
        if (r == null) {
            r = new Room();
            rooms.put(id, r);
        }
        return r;
    }

    private void broadcast(int room, JsonObject message) {
        for (Client c : new ArrayList<Client>(clients)) {
            if (c.joined && c.room == room) {
                c.send(message);
            }
        }
    }

    private void sendOnline(int room) {
        int n = 0;
        for (Client c : clients) {
            if (c.joined && c.room == room) {
                n++;
            }
        }
        JsonObject online = typed(102100);
        online.addProperty("people_num", n);
        broadcast(room, online);
    }

    private String name(String uid) {
        return BackendServer.strOf(user(uid), "name", "");
    }

    /** The user block of uid: name and avatar from the backend's user record, as the room's history has them. */
    private JsonObject user(final String uid) {
        JsonObject o = backend.withStore(server -> BackendServer.userBrief(server.find("users", uid)));
        o.addProperty("id", uid);
        return o;
    }

    private static JsonObject text(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return o;
    }

    private static JsonObject info(int type, String text) {
        JsonObject o = typed(type);
        o.addProperty("text", text);
        return o;
    }

    private static JsonObject typed(int type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }

    /** A message of a user in the room: type, a new id, ts and the user block. */
    private JsonObject said(int type, String uid) {
        JsonObject o = typed(type);
        o.addProperty("id", nextId++);
        o.addProperty("ts", System.currentTimeMillis() / 1000);
        o.add("user", user(uid));
        return o;
    }

    private static JsonObject option(int id, String title) {
        return BackendServer.record("optid", id, "title", title, "number", 0, "selected", false);
    }

    /** JSON with every non-ASCII character escaped, so a reader in any charset gets it right. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char ch = json.charAt(i);
            if (ch < 0x80) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
