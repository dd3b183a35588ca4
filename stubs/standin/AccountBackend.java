package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the profile paths of the back end (v1/users/{userId} and
 * v1/account/{userId}, as the region picks), which BackendServer hands on here with the user of
 * the request's access token. It answers from the stand-in's users: GET gives the user's profile,
 * PATCH takes the JSON:API attributes that the app sends (first and last name, country, language,
 * and the addresses, whose list replaces the user's) into that user and answers the changed profile. It also keeps each user's push devices
 * (v1/fcm-token/users/{userId}): PUT registers the device and push token of the body, DELETE
 * .../device/{deviceId} removes that device, as the app does when it signs out (devices(user)).
 * A token of another user is refused.
 *
 * BackendServer hooks it in its route:
 * {@code else if (account.handles(path)) account.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));}
 */
public final class AccountBackend {

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private final Map<String, Object> addresses = new ConcurrentHashMap<>();

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/(users|account)/[^/]+|v1/fcm-token/users/[^/]+(/device/[^/]+)?");
    }

    /** The push devices that the user's app registered, by device id, with their push tokens. */
    public Map<String, String> devices(BackendServer.User user) {
        return Collections.unmodifiableMap(devicesOf(user.id));
    }

    /** Answers one request of the user whose id the path holds; user is the token's, or null. */
    public void handle(HttpExchange ex, String method, String path, String body, BackendServer.User user) throws IOException {
        String[] parts = path.split("/");
        boolean push = parts[1].equals("fcm-token");
        String userId = push ? parts[3] : parts[2];
        if (user == null || !user.id.equals(userId)) {
            send(ex, user == null ? 401 : 403, error("token does not belong to this user"));
        } else if (push) {
            pushDevice(ex, method, parts, body, user);
        } else if ("GET".equals(method)) {
            send(ex, 200, profile(user));
        } else if ("PATCH".equals(method)) {
            Object data = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("data");
            Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
            if (!(attributes instanceof Map)) {
                send(ex, 400, error("no attributes"));
                return;
            }
            Map<?, ?> changes = (Map<?, ?>) attributes;
            if (changes.get("firstName") != null) {
                user.firstName = String.valueOf(changes.get("firstName"));
            }
            if (changes.get("lastName") != null) {
                user.lastName = String.valueOf(changes.get("lastName"));
            }
            if (changes.get("country") != null) {
                user.country = String.valueOf(changes.get("country"));
            }
            if (changes.get("language") != null) {
                user.language = String.valueOf(changes.get("language"));
            }
            if (changes.get("addresses") instanceof List) {
                addresses.put(user.id, changes.get("addresses"));
            }
            send(ex, 200, profile(user));
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    private void pushDevice(HttpExchange ex, String method, String[] parts, String body, BackendServer.User user) throws IOException {
        if ("PUT".equals(method) && parts.length == 4) {
            Object request = body.isEmpty() ? null : json.fromJson(body);
            Object deviceId = request instanceof Map ? ((Map<?, ?>) request).get("deviceId") : null;
            Object token = request instanceof Map ? ((Map<?, ?>) request).get("fcmToken") : null;
            if (deviceId == null || token == null) {
                send(ex, 400, error("deviceId and fcmToken are required"));
                return;
            }
            devicesOf(user.id).put(String.valueOf(deviceId), String.valueOf(token));
            send(ex, 200, new LinkedHashMap<>());
        } else if ("DELETE".equals(method) && parts.length == 6) {
            boolean removed = devicesOf(user.id).remove(parts[5]) != null;
            send(ex, removed ? 200 : 404, removed ? new LinkedHashMap<>() : error("no such device of this user"));
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    private Map<String, String> devicesOf(String userId) {
        return devices.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    /** The UserProfile fields that the profile calls answer with. */
    private Map<String, Object> profile(BackendServer.User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("firstName", user.firstName);
        answer.put("lastName", user.lastName);
        answer.put("email", user.email);
        answer.put("login", user.email);
        answer.put("phoneNumber", "");
        answer.put("country", user.country);
        answer.put("primaryCountryCode", user.country);
        answer.put("preferredLanguageCode", user.language);
        answer.put("addresses", addresses.getOrDefault(user.id, new ArrayList<>()));
        return answer;
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "invalid_request");
        answer.put("error_description", description);
        return answer;
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
