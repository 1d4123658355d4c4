/*
 * Serves HTTP on one context that catches every path, with handlers run on a cached thread pool.
 * Each request is read in full and parsed into a Request, whose params merge the query string with
 * urlencoded, multipart or top-level JSON body fields. The Request is then recorded under the
 * server's lock, and notifyAll wakes any await call. The answer comes from dataDir: first
 * path.METHOD.json, then path.json. A file with a "cases" array answers with the first case whose
 * "when" fields all equal the params; a file without one is sent as it is with status 200. When no
 * file or case fits, the reply is a 404 JSON object.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the app's backend, which cannot be had: answers each API path from JSON files in a data folder and records every request. */
public final class ApiServer {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Request> requests = new ArrayList<>();
    private volatile File dataDir;

    private ApiServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Binds host:port and serves the answers found in dataDir. */
    public static ApiServer start(String host, int port, File dataDir) {
        try {
            ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress(host, port), 0), dataDir);
            api.server.createContext("/", api::handle);
            api.server.setExecutor(api.executor);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setDataDir(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Every request received so far, in arrival order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    /** The latest request to path (without leading slash), or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Waits until a request to path has arrived and returns the latest one. */
    public synchronized Request await(String path, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        Request r;
        while ((r = last(path)) == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("no request to " + path + " within " + timeoutMillis + " ms");
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new AssertionError("interrupted while waiting for " + path, e);
            }
        }
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] raw = ex.getRequestBody().readAllBytes();
            Request r = new Request(ex, raw);
            synchronized (this) {
                requests.add(r);
                notifyAll();
            }
            int status = 404;
            JsonObject missing = new JsonObject();
            missing.addProperty("code", 404);
            missing.addProperty("message", "no data for " + r.path);
            String answer = missing.toString();
            File file = new File(dataDir, r.path + "." + r.method.toUpperCase(Locale.ROOT) + ".json");
            if (!file.isFile()) {
                file = new File(dataDir, r.path + ".json");
            }
            if (file.isFile()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject() && json.getAsJsonObject().has("cases")) {
                    for (JsonElement c : json.getAsJsonObject().getAsJsonArray("cases")) {
                        JsonObject one = c.getAsJsonObject();
                        if (matches(one.getAsJsonObject("when"), r.params)) {
                            status = one.has("status") ? one.get("status").getAsInt() : 200;
                            answer = one.has("body") ? one.get("body").toString() : "";
                            break;
                        }
                    }
                } else {
                    status = 200;
                    answer = text;
                }
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** A case matches when each of its when fields equals the parameter of that name (null: absent). */
    private static boolean matches(JsonObject when, Map<String, String> params) {
        if (when != null) {
            for (Map.Entry<String, JsonElement> e : when.entrySet()) {
                String expected = e.getValue().isJsonNull() ? null : text(e.getValue());
                if (!Objects.equals(expected, params.get(e.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        /** The request path without the leading slash. */
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        /** Header names lower-cased; several values joined with ",". */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** Query parameters, form fields, top-level JSON fields and multipart text parts. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded files as {part name, file name}. */
        public final List<String[]> files = new ArrayList<>();

        Request(HttpExchange ex, byte[] raw) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/", "");
            query = ex.getRequestURI().getRawQuery();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
            body = new String(raw, StandardCharsets.UTF_8);
            parseUrlEncoded(query, params);
            String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(body, params);
            } else if (type.startsWith("multipart/")) {
                Matcher b = BOUNDARY.matcher(headers.get("content-type"));
                if (b.find()) {
                    parseMultipart(new String(raw, StandardCharsets.ISO_8859_1), "--" + b.group(1));
                }
            } else if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        params.put(e.getKey(), text(e.getValue()));
                    }
                }
            }
        }

        /** Splits a multipart body (read byte for byte as ISO-8859-1) into text params and file names. */
        private void parseMultipart(String all, String boundary) {
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (part.startsWith("--") || split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4).replaceFirst("\r\n$", "");
                Matcher name = NAME.matcher(head);
                Matcher file = FILENAME.matcher(head);
                String partName = name.find() ? utf8(name.group(1)) : "";
                if (file.find()) {
                    files.add(new String[]{partName, utf8(file.group(1))});
                } else {
                    params.put(partName, utf8(content));
                }
            }
        }

        private static String utf8(String latin1) {
            return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            return method + " /" + path + (query == null ? "" : "?" + query) + " " + params;
        }
    }

    /** Runs the server by hand: data folder args[0] (default stubs/data), settings usedcar.host / usedcar.port. */
    public static void main(String[] args) {
        String host = System.getProperty("usedcar.host", "127.0.0.1");
        int port = Integer.getInteger("usedcar.port", 18080);
        File dir = new File(args.length > 0 ? args[0] : "stubs/data");
        start(host, port, dir);
        System.out.println("stand-in API on http://" + host + ":" + port + "/ from " + dir.getAbsolutePath());
    }
}
