/*
 * Stand-in for the app's web API server (used by the tests and the start command), not the real
 * server: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) with its state in memory.
 * POST <baseUrl>/api/public/v1/<Name> runs an endpoint of the API contract; GET <baseUrl>/photos/...
 * serves the bracelet photos whose URLs it hands out.
 */
package apiserver;

import apiserver.Store.Bracelet;
import apiserver.Store.Failure;
import apiserver.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The server, plus the few seeding and inspection methods tests and the start command use. */
public final class ApiServer {

    private static final String API_PATH = "/api/public/v1/";

    private final Store store = new Store();
    private final Endpoints endpoints = new Endpoints(store);
    private final List<String> calls = new ArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(API_PATH, this::handleApi);
        http.createContext("/photos/", this::handlePhoto);
        http.createContext("/", exchange -> send(exchange, 404, error(404, "Not found")));
        http.setExecutor(executor);
        store.baseUrl = baseUrl();
        http.start();
    }

    /** Starts a server on any free port. */
    public static ApiServer start() {
        return start(0);
    }

    /** Starts a server on the given port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** E.g. "http://127.0.0.1:PORT", the value for the app's system property mybino.api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- seeding

    /** Adds an account; returns its user id. */
    public synchronized long addUser(String email, String password, String firstname, String lastname,
            String telephone) {
        check(store.userByEmail(email) == null, "E-mail in use: " + email);
        return store.addUser(email, password, firstname, lastname, telephone).id;
    }

    /** Issues a fresh auth token for the user, as Login would. */
    public synchronized String tokenFor(long userId) {
        return store.newToken(requireUser(userId).id);
    }

    /** Adds a bracelet owned by ownerId, or with ownerId 0 an unregistered beacon known to the server. */
    public synchronized long addBracelet(long ownerId, String uuid, int major, int minor, String firstname,
            String lastname) {
        check(ownerId == 0 || store.users.containsKey(ownerId), "No user " + ownerId);
        check(store.braceletByBeacon(uuid, major, minor) == null, "Beacon already known");
        Bracelet bracelet = store.addBracelet(ownerId, uuid, major, minor);
        bracelet.firstname = firstname;
        bracelet.lastname = lastname;
        return bracelet.id;
    }

    /** Links a user to a bracelet, as an approved request would; returns the connection id. */
    public synchronized long addConnection(long braceletId, long userId, String function) {
        return store.addConnection(requireBracelet(braceletId).id, requireUser(userId).id, function).id;
    }

    /** Reports the bracelet missing (or found again), as its owner's SetAlarm would. */
    public synchronized void setAlarm(long braceletId, boolean alarm) {
        requireBracelet(braceletId).alarm = alarm;
    }

    /** Adds a pending link request of userId for the bracelet; returns the request id. */
    public synchronized long addRequest(long userId, long braceletId) {
        return store.addRequest(requireUser(userId).id, requireBracelet(braceletId).id).id;
    }

    // ---- inspection

    /** The user id of an e-mail address, 0 when unknown. */
    public synchronized long userId(String email) {
        User user = store.userByEmail(email);
        return user == null ? 0 : user.id;
    }

    /** The id of the bracelet with these beacon ids, 0 when unknown. */
    public synchronized long braceletId(String uuid, int major, int minor) {
        Bracelet bracelet = store.braceletByBeacon(uuid, major, minor);
        return bracelet == null ? 0 : bracelet.id;
    }

    /** The bracelet as a contract Bracelet object (linked_users, alarm, owner_id...), or null. */
    public synchronized JsonObject bracelet(long braceletId) {
        Bracelet bracelet = store.bracelets.get(braceletId);
        return bracelet == null ? null : store.braceletJson(bracelet);
    }

    /** Every pending link request, as PendingRequest objects. */
    public synchronized JsonArray pendingRequests() {
        JsonArray array = new JsonArray();
        store.requests.values().forEach(request -> array.add(Store.requestJson(request)));
        return array;
    }

    /** The bracelet's RecentLocations, newest first. */
    public synchronized JsonArray recentLocations(long braceletId) {
        JsonArray array = new JsonArray();
        requireBracelet(braceletId).locations.forEach(location -> array.add(location.deepCopy()));
        return array;
    }

    /** The user's last reported location (a RecentLocation), or null. */
    public synchronized JsonObject userLocation(long userId) {
        JsonObject location = requireUser(userId).location;
        return location == null ? null : location.deepCopy();
    }

    /** E-mail addresses a password reset was sent to, in order. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(store.passwordResets);
    }

    /** The endpoint names called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    private User requireUser(long userId) {
        check(store.users.containsKey(userId), "No user " + userId);
        return store.users.get(userId);
    }

    private Bracelet requireBracelet(long braceletId) {
        check(store.bracelets.containsKey(braceletId), "No bracelet " + braceletId);
        return store.bracelets.get(braceletId);
    }

    // ---- HTTP

    private void handleApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(API_PATH.length());
        int status = 200;
        JsonObject out;
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                throw new Failure(405, 405, "Use POST");
            }
            JsonObject body = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                calls.add(name);
                out = endpoints.handle(name, body);
            }
        } catch (Failure failure) {
            status = failure.status;
            out = error(failure.code, failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = error(500, "Server error: " + e);
        }
        if (!out.has("header")) {
            out.add("header", new JsonObject());
        }
        send(exchange, status, out);
    }

    private void handlePhoto(HttpExchange exchange) throws IOException {
        byte[] photo;
        synchronized (this) {
            photo = store.photo(exchange.getRequestURI().getPath().substring("/photos/".length()));
        }
        if (photo == null) {
            send(exchange, 404, error(404, "Not found"));
        } else {
            send(exchange, 200, "image/jpeg", photo);
        }
    }

    /** The request body as a JSON object; anything else counts as an empty object. */
    private static JsonObject parse(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject header = new JsonObject();
        header.add("errors", errors);
        JsonObject out = new JsonObject();
        out.add("header", header);
        return out;
    }

    private void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
