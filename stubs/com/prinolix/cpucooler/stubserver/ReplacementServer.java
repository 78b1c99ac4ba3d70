// Replacement server, local and without network, for the two remote services the app calls: the
// recommend-apps API behind RetrofitProvider's base URL (GET linkapp.php and moreapp.php with query
// app_id, answered from stubs/recommend-apps.json; an unknown app_id gets 404) and the country lookup
// (GET pep/gcc, answered with the country of this machine's default locale, as plain text).
package com.prinolix.cpucooler.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class ReplacementServer {
    /**
     * The data of the recommend-apps API, relative to the project directory (the working directory
     * of the build and its tests).
     */
    public static final String DATA_FILE = "stubs/recommend-apps.json";

    private HttpServer server;

    /**
     * Listens on the loopback address at a free port and returns the base URL, ending in "/".
     */
    public String start() throws IOException {
        JsonObject apps;
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
            apps = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("apps");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/linkapp.php", exchange -> answerApp(exchange, apps, "applock", "appmanager"));
        server.createContext("/moreapp.php", exchange -> answerApp(exchange, apps, "moreapp"));
        server.createContext("/pep/gcc", exchange ->
                send(exchange, 200, "text/plain; charset=utf-8", Locale.getDefault().getCountry()));
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answerApp(HttpExchange exchange, JsonObject apps, String... fields) throws IOException {
        JsonObject app = apps.getAsJsonObject(queryParameter(exchange.getRequestURI().getRawQuery(), "app_id"));
        if (app == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "unknown app_id");
            return;
        }
        JsonObject answer = new JsonObject();
        for (String field : fields) {
            answer.add(field, app.get(field));
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static String queryParameter(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (nameAndValue.length == 2 && nameAndValue[0].equals(name)) {
                return URLDecoder.decode(nameAndValue[1], "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
