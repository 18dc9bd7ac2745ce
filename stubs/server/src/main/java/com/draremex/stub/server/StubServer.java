// Stand-in for the app's backend REST API: the JDK's HttpServer on 127.0.0.1, serving Routes over a Store loaded from seed.json.
package com.draremex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Routes routes;

    private StubServer(int port, String seedText) throws IOException {
        store = Store.load(seedText);
        routes = new Routes(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Arguments: port (default 8089), then an optional seed file (default: the bundled seed.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String seed = args.length > 1 ? Files.readString(Path.of(args[1])) : bundledSeed();
        StubServer stub = new StubServer(port, seed);
        System.out.println("Backend stub listening on " + stub.baseUrl());
    }

    /** Starts a server with the bundled seed; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, bundledSeed());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The stored collection (e.g. "tasks", "customers", "messages", "users") as a JSON array. */
    public String state(String collection) {
        synchronized (store) {
            return store.list(collection).toString();
        }
    }

    /** The last MFA code issued to the user (request-code, request-confirm or an MFA log-in), or null. */
    public String mfaCode(String username) {
        synchronized (store) {
            return store.lastCode(username);
        }
    }

    /** Changes a stored collection in place (a test sets what the seed leaves out, e.g. an office's setting). */
    public void edit(String collection, java.util.function.Consumer<com.google.gson.JsonArray> change) {
        synchronized (store) {
            change.accept(store.list(collection));
        }
    }

    private static String bundledSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Routes.Resp resp;
        try {
            Routes.Req req = new Routes.Req(exchange.getRequestMethod(), path(exchange.getRequestURI()),
                    query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                    exchange.getRequestBody().readAllBytes(), baseUrl());
            synchronized (store) {
                resp = routes.dispatch(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Routes.error(500, "server error: " + e);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + resp.status);
        exchange.getResponseHeaders().set("Content-Type", resp.contentType);
        resp.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(resp.body);
        }
        exchange.close();
    }

    /** The decoded path with repeated slashes collapsed; "//api/..." (a base URL ending in "/") parses as an authority, so it is put back. */
    private static String path(URI uri) {
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
