/*
 * Stand-in for the app's web API server (used by the tests and the start command), not the real
 * server: the in-memory state (users, tokens, bracelets, connections, link requests, locations)
 * and how it is written out as the JSON objects of the API contract.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's state. Not thread-safe: callers hold the owning ApiServer's lock. */
final class Store {

    /** A business or request error: the HTTP status and the error code put in header.errors. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class User {
        long id;
        String email, password, firstname, lastname, telephone, uniqueId;
        /** The last location the user reported (a RecentLocation), or null. */
        JsonObject location;
    }

    static final class Bracelet {
        long id, ownerId, dob, dateRegistered;
        String uuid, firstname, lastname, locale, gender, alarmTime;
        int major, minor, photoVersion;
        Integer battery, sensitivity, interval;
        boolean alarm;
        byte[] photo;
        /** RecentLocations, newest first. */
        final List<JsonObject> locations = new ArrayList<>();
    }

    static final class Connection {
        long id, braceletId, userId;
        String function;
    }

    static final class Request {
        long id, userId, braceletId;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    final Map<Long, Bracelet> bracelets = new LinkedHashMap<>();
    final Map<Long, Connection> connections = new LinkedHashMap<>();
    final Map<Long, Request> requests = new LinkedHashMap<>();
    final List<String> passwordResets = new ArrayList<>();
    private long nextId = 1;
    String baseUrl = "";

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    User addUser(String email, String password, String firstname, String lastname, String telephone) {
        User user = new User();
        user.id = nextId++;
        user.email = email.trim();
        user.password = password;
        user.firstname = firstname;
        user.lastname = lastname;
        user.telephone = telephone;
        user.uniqueId = UUID.randomUUID().toString();
        users.put(user.id, user);
        return user;
    }

    User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    User userByUniqueId(String uniqueId) {
        return users.values().stream().filter(u -> u.uniqueId.equals(uniqueId)).findFirst().orElse(null);
    }

    String newToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    Bracelet addBracelet(long ownerId, String uuid, int major, int minor) {
        Bracelet bracelet = new Bracelet();
        bracelet.id = nextId++;
        bracelet.ownerId = ownerId;
        bracelet.uuid = uuid;
        bracelet.major = major;
        bracelet.minor = minor;
        bracelet.dateRegistered = ownerId == 0 ? 0 : now();
        bracelets.put(bracelet.id, bracelet);
        return bracelet;
    }

    Bracelet braceletByBeacon(String uuid, long major, long minor) {
        return bracelets.values().stream().filter(b -> b.uuid.equalsIgnoreCase(uuid) && b.major == major
                && b.minor == minor).findFirst().orElse(null);
    }

    /** Removes the bracelet with its connections and requests. */
    void deleteBracelet(Bracelet bracelet) {
        connections.values().removeIf(c -> c.braceletId == bracelet.id);
        requests.values().removeIf(r -> r.braceletId == bracelet.id);
        bracelets.remove(bracelet.id);
    }

    Connection addConnection(long braceletId, long userId, String function) {
        Connection connection = new Connection();
        connection.id = nextId++;
        connection.braceletId = braceletId;
        connection.userId = userId;
        connection.function = function;
        connections.put(connection.id, connection);
        return connection;
    }

    Connection connectionOf(long braceletId, long userId) {
        return connections.values().stream().filter(c -> c.braceletId == braceletId && c.userId == userId)
                .findFirst().orElse(null);
    }

    /** True when the user owns the bracelet or is linked to it. */
    boolean canSee(Bracelet bracelet, long userId) {
        return bracelet.ownerId == userId || connectionOf(bracelet.id, userId) != null;
    }

    Request addRequest(long userId, long braceletId) {
        Request request = new Request();
        request.id = nextId++;
        request.userId = userId;
        request.braceletId = braceletId;
        requests.put(request.id, request);
        return request;
    }

    Request requestOf(long braceletId, long userId) {
        return requests.values().stream().filter(r -> r.braceletId == braceletId && r.userId == userId)
                .findFirst().orElse(null);
    }

    /** The photo bytes for a path "ID-VERSION.jpg" of a current photo, or null. */
    byte[] photo(String name) {
        return bracelets.values().stream().filter(b -> b.photo != null && name.equals(photoName(b)))
                .map(b -> b.photo).findFirst().orElse(null);
    }

    private static String photoName(Bracelet bracelet) {
        return bracelet.id + "-" + bracelet.photoVersion + ".jpg";
    }

    // ---- the contract's JSON objects

    JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("firstname", user.firstname);
        json.addProperty("lastname", user.lastname);
        json.addProperty("email", user.email);
        json.addProperty("telephone", user.telephone);
        return json;
    }

    JsonObject braceletJson(Bracelet bracelet) {
        JsonObject json = new JsonObject();
        json.addProperty("id", bracelet.id);
        json.addProperty("uuid", bracelet.uuid);
        json.addProperty("major", bracelet.major);
        json.addProperty("minor", bracelet.minor);
        json.addProperty("firstname", bracelet.firstname);
        json.addProperty("lastname", bracelet.lastname);
        json.addProperty("dob", bracelet.dob);
        json.addProperty("locale", bracelet.locale);
        json.addProperty("photo", bracelet.photo == null ? null : baseUrl + "/photos/" + photoName(bracelet));
        json.addProperty("gender", bracelet.gender);
        JsonArray linked = new JsonArray();
        for (Connection connection : connections.values()) {
            if (connection.braceletId == bracelet.id) {
                JsonObject linkedUser = new JsonObject();
                linkedUser.addProperty("connection_id", connection.id);
                linkedUser.addProperty("user_id", connection.userId);
                linkedUser.addProperty("function", connection.function);
                linked.add(linkedUser);
            }
        }
        json.add("linked_users", linked);
        json.addProperty("owner_id", bracelet.ownerId);
        json.addProperty("date_registered", bracelet.dateRegistered);
        json.addProperty("battery", bracelet.battery);
        json.addProperty("sensitivity", bracelet.sensitivity);
        json.addProperty("interval", bracelet.interval);
        json.addProperty("alarm", bracelet.alarm ? "Y" : "N");
        json.addProperty("alarm_time", bracelet.alarmTime);
        return json;
    }

    static JsonObject requestJson(Request request) {
        JsonObject json = new JsonObject();
        json.addProperty("id", request.id);
        json.addProperty("user_id", request.userId);
        json.addProperty("bracelet_id", request.braceletId);
        return json;
    }
}
