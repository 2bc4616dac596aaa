/*
 * Stand-in for the app's web API server (used by the tests and the start command), not the real
 * server: the logic of every /api/public/v1/<Name> endpoint of the API contract, on the state in
 * Store.
 */
package apiserver;

import apiserver.Store.Bracelet;
import apiserver.Store.Connection;
import apiserver.Store.Failure;
import apiserver.Store.Request;
import apiserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

/** Runs one request against the store. Not thread-safe: the caller holds the owning ApiServer's lock. */
final class Endpoints {

    private static final Set<String> WITHOUT_USER = Set.of("RegisterUser", "Login", "ResetPassword");
    private static final Set<String> NAMES = Set.of("RegisterUser", "Login", "ResetPassword", "Sync",
            "GetBracelet", "RegisterBracelet", "UpdateBracelet", "DeleteBracelet", "RequestConnection",
            "GetPendingRequest", "ApproveConnection", "UpdateFunction", "DeleteConnection", "SwitchConnection",
            "SetAlarm", "UpdateLocation", "UpdateBraceletLocation", "GetBraceletLocation");

    private final Store store;

    Endpoints(Store store) {
        this.store = store;
    }

    /** Handles the named endpoint; returns the response body (its "header" may be added here). */
    JsonObject handle(String name, JsonObject body) {
        refuseIf(!NAMES.contains(name), 404, 404, "Unknown endpoint " + name);
        User me = WITHOUT_USER.contains(name) ? null : caller(name, body);
        JsonObject out = new JsonObject();
        switch (name) {
            case "RegisterUser": registerUser(body, out); break;
            case "Login": login(body, out); break;
            case "ResetPassword": store.passwordResets.add(userByEmail(str(body, "email")).email); break;
            case "Sync": sync(me, out); break;
            case "GetBracelet": getBracelet(body, out); break;
            case "RegisterBracelet": registerBracelet(me, body, out); break;
            case "UpdateBracelet": updateBracelet(me, obj(body, "bracelet"), out); break;
            case "DeleteBracelet": store.deleteBracelet(ownedBracelet(me, num(body, "bracelet_id"))); break;
            case "RequestConnection": requestConnection(me, body, out); break;
            case "GetPendingRequest": getPendingRequest(me, body, out); break;
            case "ApproveConnection": approveConnection(me, body); break;
            case "UpdateFunction": updateFunction(me, body); break;
            case "DeleteConnection": deleteConnection(me, body); break;
            case "SwitchConnection": switchConnection(me, body); break;
            case "SetAlarm": setAlarm(me, body); break;
            case "UpdateLocation": me.location = recentLocation(obj(body, "location")); break;
            case "UpdateBraceletLocation": updateBraceletLocation(body); break;
            case "GetBraceletLocation":
                JsonArray locations = new JsonArray();
                visibleBracelet(me, num(body, "bracelet_id")).locations.forEach(locations::add);
                out.add("recent_locations", locations);
                break;
            default: throw new IllegalStateException(name);
        }
        return out;
    }

    /** The caller, known by header.auth_token; UpdateLocation also accepts its unique_id. */
    private User caller(String name, JsonObject body) {
        JsonElement header = body.get("header");
        User user = header != null && header.isJsonObject()
                ? store.userByToken(optStr(header.getAsJsonObject(), "auth_token")) : null;
        if (user == null && name.equals("UpdateLocation") && optStr(body, "unique_id") != null) {
            user = store.userByUniqueId(optStr(body, "unique_id"));
        }
        refuseIf(user == null, 401, 103, "User not found");
        return user;
    }

    // ---- account

    private void registerUser(JsonObject body, JsonObject out) {
        String email = str(body, "email");
        String password = str(body, "password");
        String firstname = str(body, "firstname");
        String lastname = str(body, "lastname");
        refuseIf(!email.trim().matches("[^@\\s]+@[^@\\s]+"), 422, 902, "Invalid e-mail address");
        refuseIf(store.userByEmail(email) != null, 104, "E-mail address already in use");
        signedIn(store.addUser(email, password, firstname, lastname, optStr(body, "telephone")), out);
    }

    private void login(JsonObject body, JsonObject out) {
        User user = userByEmail(str(body, "email"));
        refuseIf(!user.password.equals(str(body, "password")), 106, "Wrong password");
        signedIn(user, out);
    }

    private User userByEmail(String email) {
        return found(store.userByEmail(email), 105, "E-mail address not found");
    }

    private void signedIn(User user, JsonObject out) {
        JsonObject header = new JsonObject();
        header.addProperty("auth_token", store.newToken(user.id));
        out.add("header", header);
        out.addProperty("user_id", user.id);
        out.addProperty("unique_id", user.uniqueId);
    }

    /**
     * My bracelets and those linked to me, bracelets reported missing (so that every phone watches
     * for them) and those I asked to be linked to; the requests for mine and mine still pending;
     * their users.
     */
    private void sync(User me, JsonObject out) {
        Set<Long> userIds = new LinkedHashSet<>();
        userIds.add(me.id);
        JsonArray bracelets = new JsonArray();
        for (Bracelet bracelet : store.bracelets.values()) {
            if (store.canSee(bracelet, me.id) || bracelet.alarm || store.requestOf(bracelet.id, me.id) != null) {
                bracelets.add(store.braceletJson(bracelet));
                userIds.add(bracelet.ownerId);
                store.connections.values().stream().filter(c -> c.braceletId == bracelet.id)
                        .forEach(c -> userIds.add(c.userId));
            }
        }
        JsonArray pending = new JsonArray();
        for (Request request : store.requests.values()) {
            if (request.userId == me.id || store.bracelets.get(request.braceletId).ownerId == me.id) {
                pending.add(Store.requestJson(request));
                userIds.add(request.userId);
            }
        }
        JsonArray users = new JsonArray();
        userIds.stream().map(store.users::get).filter(user -> user != null)
                .forEach(user -> users.add(store.userJson(user)));
        out.addProperty("user_id", me.id);
        out.addProperty("unique_id", me.uniqueId);
        out.add("users", users);
        out.add("bracelets", bracelets);
        out.add("pending_requests", pending);
    }

    // ---- bracelets

    /** A registered (owned) bracelet and its owner; an unknown or ownerless beacon gives neither. */
    private void getBracelet(JsonObject body, JsonObject out) {
        Bracelet bracelet = body.has("bracelet_id")
                ? store.bracelets.get(num(body, "bracelet_id"))
                : store.braceletByBeacon(str(body, "uuid"), num(body, "major"), num(body, "minor"));
        if (bracelet != null && bracelet.ownerId != 0) {
            out.add("bracelet", store.braceletJson(bracelet));
            out.add("user", store.userJson(store.users.get(bracelet.ownerId)));
        }
    }

    /** Registers an ownerless known beacon, or a beacon new to the server, to the caller. */
    private void registerBracelet(User me, JsonObject body, JsonObject out) {
        String uuid = str(body, "uuid");
        int major = (int) num(body, "major");
        int minor = (int) num(body, "minor");
        str(body, "firstname"); // required here, optional in UpdateBracelet
        Bracelet bracelet = store.braceletByBeacon(uuid, major, minor);
        refuseIf(bracelet != null && bracelet.ownerId != 0, 302, "Bracelet already in use");
        String code = optStr(body, "activation_code");
        refuseIf(code == null || code.trim().isEmpty(), 303, "Wrong activation code");
        Consumer<Bracelet> fields = fields(body);
        if (bracelet == null) {
            bracelet = store.addBracelet(me.id, uuid, major, minor);
        }
        bracelet.ownerId = me.id;
        bracelet.dateRegistered = Store.now();
        fields.accept(bracelet);
        out.add("bracelet", store.braceletJson(bracelet));
    }

    /** Validates the bracelet fields present in json; the result writes them to a bracelet. */
    private static Consumer<Bracelet> fields(JsonObject json) {
        String gender = gender(json);
        byte[] photo = photo(json);
        long dob = json.has("dob") ? num(json, "dob") : 0;
        Integer battery = optInt(json, "battery");
        Integer sensitivity = optInt(json, "sensitivity");
        Integer interval = optInt(json, "interval");
        return bracelet -> {
            if (json.has("firstname")) bracelet.firstname = optStr(json, "firstname");
            if (json.has("lastname")) bracelet.lastname = optStr(json, "lastname");
            if (json.has("locale")) bracelet.locale = optStr(json, "locale");
            if (gender != null) bracelet.gender = gender;
            if (dob != 0) bracelet.dob = dob;
            if (battery != null) bracelet.battery = battery;
            if (sensitivity != null) bracelet.sensitivity = sensitivity;
            if (interval != null) bracelet.interval = interval;
            if (photo != null) {
                bracelet.photo = photo;
                bracelet.photoVersion++;
            }
        };
    }

    /** Changes the fields given; ids, beacon ids, owner and unknown keys are ignored. */
    private void updateBracelet(User me, JsonObject changes, JsonObject out) {
        Bracelet bracelet = ownedBracelet(me, num(changes, "id"));
        fields(changes).accept(bracelet);
        out.add("bracelet", store.braceletJson(bracelet));
    }

    // ---- connections and link requests

    private void requestConnection(User me, JsonObject body, JsonObject out) {
        Bracelet bracelet = registeredBracelet(num(body, "bracelet_id"));
        refuseIf(bracelet.ownerId == me.id, 205, "The owner cannot request a connection");
        refuseIf(store.connectionOf(bracelet.id, me.id) != null, 206, "Already linked");
        refuseIf(store.requestOf(bracelet.id, me.id) != null, 207, "Request already pending");
        out.add("pending_request", Store.requestJson(store.addRequest(me.id, bracelet.id)));
    }

    /** Seen by the bracelet's owner and by the requester. */
    private void getPendingRequest(User me, JsonObject body, JsonObject out) {
        Request request = found(store.requests.get(num(body, "request_id")), 200, "Request not found");
        Bracelet bracelet = store.bracelets.get(request.braceletId);
        refuseIf(bracelet.ownerId != me.id && request.userId != me.id, 203, "Request not for user");
        out.add("user", store.userJson(store.users.get(request.userId)));
        out.add("bracelet", store.braceletJson(bracelet));
    }

    /** The owner approves or declines; the requester may only withdraw (approved false). */
    private void approveConnection(User me, JsonObject body) {
        Request request = found(store.requests.get(num(body, "request_id")), 200, "Request not found");
        boolean approved = bool(body, "approved");
        Bracelet bracelet = store.bracelets.get(request.braceletId);
        boolean withdrawn = request.userId == me.id && !approved;
        refuseIf(bracelet.ownerId != me.id && !withdrawn, 203, "Request not for user");
        store.requests.remove(request.id);
        if (approved && store.connectionOf(bracelet.id, request.userId) == null) {
            store.addConnection(bracelet.id, request.userId, "");
        }
    }

    private void updateFunction(User me, JsonObject body) {
        Connection connection = connection(num(body, "connection_id"));
        String function = str(body, "function");
        ownedBracelet(me, connection.braceletId);
        connection.function = function;
    }

    /** The bracelet's owner removes a linked user, or a linked user leaves. */
    private void deleteConnection(User me, JsonObject body) {
        Connection connection = connection(num(body, "connection_id"));
        boolean owner = store.bracelets.get(connection.braceletId).ownerId == me.id;
        refuseIf(connection.userId != me.id && !owner, 304, "Not the owner of the bracelet");
        store.connections.remove(connection.id);
    }

    /** Moves a linked user to another bracelet; the caller owns both. */
    private void switchConnection(User me, JsonObject body) {
        Connection connection = connection(num(body, "connection_id"));
        Bracelet target = ownedBracelet(me, num(body, "bracelet_id"));
        ownedBracelet(me, connection.braceletId);
        boolean linked = store.connectionOf(target.id, connection.userId) != null;
        refuseIf(target.id != connection.braceletId && linked, 206, "Already linked");
        connection.braceletId = target.id;
    }

    // ---- alarms and locations

    private void setAlarm(User me, JsonObject body) {
        Bracelet bracelet = visibleBracelet(me, num(body, "bracelet_id"));
        boolean alarm = bool(body, "alarm");
        JsonElement location = body.get("location");
        JsonObject recent = location != null && location.isJsonObject()
                ? recentLocation(location.getAsJsonObject()) : null;
        bracelet.alarm = alarm;
        bracelet.alarmTime = alarm ? String.valueOf(Store.now()) : null;
        if (recent != null) {
            bracelet.locations.add(0, recent);
        }
    }

    /** A sighting of any known beacon, reported by whoever's phone ranged it. */
    private void updateBraceletLocation(JsonObject body) {
        Bracelet bracelet = store.braceletByBeacon(str(body, "uuid"), num(body, "major"), num(body, "minor"));
        JsonObject recent = recentLocation(obj(body, "location"));
        found(bracelet, 300, "Bracelet not found").locations.add(0, recent);
    }

    /** A Location as a RecentLocation stamped now. */
    private static JsonObject recentLocation(JsonObject location) {
        JsonObject json = new JsonObject();
        json.addProperty("latitude", dbl(location, "latitude"));
        json.addProperty("longitude", dbl(location, "longitude"));
        json.addProperty("accuracy", location.has("accuracy") ? dbl(location, "accuracy") : 0.0);
        json.addProperty("time", Store.now());
        return json;
    }

    // ---- lookups that fail with the contract's codes

    /** A business error (409) with the code when the condition holds. */
    private static void refuseIf(boolean condition, int code, String message) {
        refuseIf(condition, 409, code, message);
    }

    private static void refuseIf(boolean condition, int status, int code, String message) {
        if (condition) {
            throw new Failure(status, code, message);
        }
    }

    private static <T> T found(T value, int code, String message) {
        refuseIf(value == null, code, message);
        return value;
    }

    private Connection connection(long id) {
        return found(store.connections.get(id), 204, "Connection not found");
    }

    private Bracelet registeredBracelet(long id) {
        Bracelet bracelet = store.bracelets.get(id);
        return found(bracelet == null || bracelet.ownerId == 0 ? null : bracelet, 300, "Bracelet not found");
    }

    private Bracelet ownedBracelet(User me, long id) {
        Bracelet bracelet = registeredBracelet(id);
        refuseIf(bracelet.ownerId != me.id, 304, "Not the owner of the bracelet");
        return bracelet;
    }

    private Bracelet visibleBracelet(User me, long id) {
        Bracelet bracelet = registeredBracelet(id);
        refuseIf(!store.canSee(bracelet, me.id), 202, "No connection to bracelet");
        return bracelet;
    }

    // ---- reading request fields (422 with 900 when missing, 90x when malformed)

    private static JsonPrimitive field(JsonObject json, String name) {
        JsonElement element = json.get(name);
        refuseIf(element == null || element.isJsonNull(), 422, 900, "Required field missing: " + name);
        refuseIf(!element.isJsonPrimitive(), 422, 903, "Not a plain value: " + name);
        return element.getAsJsonPrimitive();
    }

    private static JsonObject obj(JsonObject json, String name) {
        JsonElement element = json.get(name);
        refuseIf(element == null || !element.isJsonObject(), 422, 900, "Required field missing: " + name);
        return element.getAsJsonObject();
    }

    private static String str(JsonObject json, String name) {
        return field(json, name).getAsString();
    }

    private static String optStr(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static long num(JsonObject json, String name) {
        return number(json, name).longValue();
    }

    private static Integer optInt(JsonObject json, String name) {
        return json.get(name) == null || json.get(name).isJsonNull() ? null : (int) num(json, name);
    }

    private static double dbl(JsonObject json, String name) {
        return number(json, name).doubleValue();
    }

    private static BigDecimal number(JsonObject json, String name) {
        try {
            return field(json, name).getAsBigDecimal();
        } catch (NumberFormatException e) {
            throw new Failure(422, 903, "Not a number: " + name);
        }
    }

    private static boolean bool(JsonObject json, String name) {
        String value = field(json, name).getAsString();
        refuseIf(!value.equals("true") && !value.equals("false"), 422, 907, "Not a boolean: " + name);
        return value.equals("true");
    }

    /** "M" or "F" when present, else null. */
    private static String gender(JsonObject json) {
        String gender = optStr(json, "gender");
        refuseIf(gender != null && !gender.matches("[MF]"), 422, 906, "Gender must be M or F");
        return gender;
    }

    /** The decoded base64 "photo", or null when absent or empty. */
    private static byte[] photo(JsonObject json) {
        String base64 = optStr(json, "photo");
        try {
            return base64 == null || base64.isEmpty() ? null : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Failure(422, 903, "Photo is not base64");
        }
    }
}
