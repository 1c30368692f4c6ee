// Stand-in for the usage-statistics collector (collector.example:8011/in): a small working collector on 127.0.0.1 that stores what it receives.
package com.zallemex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The statistics collector at {@link #url()}. A POST's form field data is one batch: header fields, '$', then
 * events joined by '#'; records are '|'-separated, URL-encoded values; an event is action|timeMillis|values.
 */
public class CollectorServer {
    public static final String PATH = "/in";

    /** One received event: action, time and further values, all decoded. */
    public static class Event {
        public final String action;
        public final long time;
        public final List<String> values;

        Event(String action, long time, List<String> values) {
            this.action = action;
            this.time = time;
            this.values = values;
        }

        @Override
        public String toString() {
            return action + "@" + time + values;
        }
    }

    /** One upload: the common header values and the events. */
    public static class Batch {
        public final List<String> header;
        public final List<Event> events;

        Batch(List<String> header, List<Event> events) {
            this.header = header;
            this.events = events;
        }
    }

    private HttpServer server;
    private final List<Batch> batches = Collections.synchronizedList(new ArrayList<Batch>());
    private volatile boolean failing;

    public CollectorServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(PATH, this::handleUpload);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void shutdown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** While failing, uploads are still stored but answered HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public List<Batch> batches() {
        synchronized (batches) {
            return new ArrayList<Batch>(batches);
        }
    }

    /** All events received so far, in order. */
    public List<Event> events() {
        List<Event> all = new ArrayList<Event>();
        for (Batch batch : batches()) {
            all.addAll(batch.events);
        }
        return all;
    }

    public void clear() {
        batches.clear();
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "{\"code\":0,\"msg\":\"POST only\"}";
        } else {
            String data = formValue(readBody(exchange.getRequestBody()), "data");
            if (data == null || data.isEmpty()) {
                status = 400;
                answer = "{\"code\":0,\"msg\":\"no data\"}";
            } else {
                batches.add(parseBatch(data));
                status = failing ? 500 : 200;
                answer = failing ? "{\"code\":0,\"msg\":\"collector failure\"}" : "{\"code\":1,\"msg\":\"ok\"}";
            }
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Batch parseBatch(String data) throws UnsupportedEncodingException {
        int split = data.indexOf('$');
        String header = split < 0 ? "" : data.substring(0, split);
        String body = split < 0 ? data : data.substring(split + 1);
        List<Event> events = new ArrayList<Event>();
        for (String record : body.split("#")) {
            if (record.isEmpty()) {
                continue;
            }
            List<String> parts = decodeAll(record.split("\\|", -1));
            long time = 0;
            if (parts.size() > 1) {
                try {
                    time = Long.parseLong(parts.get(1));
                } catch (NumberFormatException ignored) {
                    // not a time: keep 0
                }
            }
            events.add(new Event(parts.get(0), time,
                    parts.size() > 2 ? parts.subList(2, parts.size()) : Collections.<String>emptyList()));
        }
        return new Batch(decodeAll(header.split("\\|", -1)), events);
    }

    private static List<String> decodeAll(String[] raw) throws UnsupportedEncodingException {
        List<String> out = new ArrayList<String>();
        for (String s : Arrays.asList(raw)) {
            out.add(URLDecoder.decode(s, "UTF-8"));
        }
        return out;
    }

    private static String formValue(String form, String name) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(key, "UTF-8"))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), "UTF-8");
    }
}
