/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the path registry.
 */
package cn.dradavel.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Maps paths to {@link Route}s and serves them. A path is what follows the host, without the
 * leading slash, e.g. "patient/login" for {@code https://api.clinic.example/patient/login}; the host
 * does not matter. GET {@code uploads/...} serves the uploaded files back. An unknown path gives
 * HTTP 404.
 */
public final class Router implements HttpHandler {

    /** Path prefix under which uploaded files are served. */
    public static final String UPLOADS = "uploads/";

    static final String ROUTES_PACKAGE = "cn.dradavel.server.routes";

    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    Router(Store store) {
        this.store = store;
    }

    public Store store() {
        return store;
    }

    /** Adds a path; a path can only be added once. */
    public synchronized void add(String path, Route route) {
        String key = trim(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("path added twice: " + key);
        }
        routes.put(key, route);
    }

    /** Lets a module add its paths. */
    public void install(Routes module) {
        module.register(this);
    }

    /** The paths served, sorted. */
    public synchronized TreeSet<String> paths() {
        return new TreeSet<>(routes.keySet());
    }

    /** Installs every {@link Routes} class of package {@value #ROUTES_PACKAGE}. */
    void installModules() {
        ClassLoader loader = Router.class.getClassLoader();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        int found = 0;
        for (String entry : Scan.entries(loader, dir)) {
            if (!entry.endsWith(".class") || entry.contains("$")) {
                continue;
            }
            String className = ROUTES_PACKAGE + "." + entry.substring(0, entry.length() - ".class".length());
            try {
                Class<?> type = Class.forName(className, true, loader);
                if (Routes.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                    install((Routes) type.getConstructor().newInstance());
                    found++;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot install " + className, e);
            }
        }
        if (found == 0) {
            System.err.println("[server] no Routes classes found in " + ROUTES_PACKAGE);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = trim(URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8.name()));
            if (path.startsWith(UPLOADS) && ("GET".equals(method) || "HEAD".equals(method))) {
                serveUpload(exchange, path.substring(UPLOADS.length()));
                return;
            }
            Route route;
            synchronized (this) {
                route = routes.get(path);
            }
            if (route == null) {
                System.out.println("[server] " + method + " " + path + " -> 404");
                send(exchange, 404, "application/json; charset=utf-8",
                        Reply.fail(404, "no such path: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            readParams(exchange, params, files);
            Request request = new Request(method, path, params, files, store);
            System.out.println("[server] " + method + " " + path + " " + shown(params)
                    + (files.isEmpty() ? "" : " files=" + files.keySet()));
            Object answer;
            synchronized (store) {
                try {
                    answer = route.answer(request);
                } catch (Reply.Refused refused) {
                    answer = Reply.fail(refused.code, refused.getMessage());
                }
            }
            if (answer == null) {
                throw new IllegalStateException("route " + path + " gave no answer");
            }
            JsonElement json = answer instanceof JsonElement ? (JsonElement) answer : Json.GSON.toJsonTree(answer);
            send(exchange, 200, "application/json; charset=utf-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("[server] " + exchange.getRequestURI() + " failed: " + trace);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void readParams(HttpExchange exchange, Map<String, String> params, Map<String, Upload> files)
            throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            String boundary = Multipart.boundary(contentType);
            if (boundary == null) {
                throw new IOException("multipart body without boundary");
            }
            Multipart.parse(body, boundary, store, params, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8.name()),
                    URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
        }
    }

    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        File root = store.uploadsDir().getCanonicalFile();
        File file = new File(root, name).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The parameters for the log, with passwords hidden. */
    private static String shown(Map<String, String> params) {
        Map<String, String> shown = new LinkedHashMap<>(params);
        for (Map.Entry<String, String> param : shown.entrySet()) {
            if (param.getKey().toLowerCase(Locale.ROOT).contains("password")) {
                param.setValue("***");
            }
        }
        return shown.toString();
    }

    private static String trim(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }
}
