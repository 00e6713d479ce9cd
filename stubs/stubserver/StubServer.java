/*
 * Stand-in for the app's backend servers (the *.example hosts in its URLs and the push/feedback server
 * named by the string Pull_server_base_url): one small working server on loopback. The app's URLs stay as
 * written; the JVM's http.proxyHost/http.proxyPort point them here, and every request arrives in proxy form.
 * Each area keeps its own state in its own routes class; seed data lies in stubs/seed/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint family: answers the request, or null when it is not its own. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** A request: query and form values decoded as UTF-8, multipart files by field name. */
    public static final class Req {
        public final String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        Req(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        public String param(String key) {
            return params.get(key);
        }

        public String param(String key, String def) {
            String value = params.get(key);
            return value == null ? def : value;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** True when the request names this endpoint by its mod parameter. */
        public boolean is(String mod) {
            return mod.equals(params.get("mod"));
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        /** A JSON reply: a String is sent as it is, anything else through Gson. */
        public static Reply json(Object o) {
            String s = o instanceof String ? (String) o : GSON.toJson(o);
            return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        /** The app's usual reply: its state, then msg and data where they are not null. */
        public static Reply state(String state, String msg, Object data) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("state", state);
            if (msg != null) {
                reply.put("msg", msg);
            }
            if (data != null) {
                reply.put("data", data);
            }
            return json(reply);
        }

        public static Reply ok(Object data) {
            return state("0", null, data);
        }

        public static Reply fail(String msg) {
            return state("1", msg, null);
        }

        public static Reply bytes(byte[] body, String type) {
            return new Reply(200, type, body);
        }
    }

    public static final Gson GSON = new Gson();
    private static final String FILES = "/files/";

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();
    private final Map<String, byte[]> stored = new LinkedHashMap<>();
    private final File seedDir;

    public StubServer(int port) throws IOException {
        seedDir = new File(System.getProperty("stub.seed.dir", "stubs/seed"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        area(new SouxicheRoutes(this));
        area(new XicheRoutes(this));
        area(new ZixunRoutes(this));
        area(new SettingRoutes(this));
        area(new UserRoutes(this));
        area(new ShopRoutes(this));
        area(new PushRoutes(this));
    }

    /** Starts the server and points the JVM's HTTP proxy at it, so the app's hosts reach it. */
    public StubServer start() {
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void area(Route route) {
        routes.add(route);
        areas.put(route.getClass(), route);
    }

    /** The state of one area, e.g. {@code server.area(UserRoutes.class)}. */
    public <T> T area(Class<T> cls) {
        return cls.cast(areas.get(cls));
    }

    /** The seed file stubs/seed/NAME.json. */
    public JsonElement seed(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(seedDir, name + ".json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    /** Keeps an uploaded file and answers the URL that serves it back. */
    public synchronized String store(String name, byte[] data) {
        String key = (stored.size() + 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        stored.put(key, data);
        return "http://server.example" + FILES + key;
    }

    public synchronized byte[] stored(String url) {
        int i = url.indexOf(FILES);
        return i < 0 ? null : stored.get(url.substring(i + FILES.length()));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(parse(ex));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply dispatch(Req req) throws Exception {
        if (req.path.startsWith(FILES)) {
            byte[] data = stored(req.path);
            if (data != null) {
                return Reply.bytes(data, "application/octet-stream");
            }
        } else if (req.path.startsWith("/img/")) {
            File file = new File(seedDir, req.path.substring(1));
            if (file.isFile()) {
                return Reply.bytes(Files.readAllBytes(file.toPath()), "image/png");
            }
        }
        for (Route route : routes) {
            Reply reply = route.handle(req);
            if (reply != null) {
                return reply;
            }
        }
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        Req req = new Req(ex.getRequestMethod(), host, uri.getRawPath() == null ? "/" : uri.getRawPath());
        form(uri.getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                req.files.put(name, bytes);
                req.fileNames.put(name, file);
            } else if (name != null) {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: {@code StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }
}
