package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the dashboard's paths of the back end, which BackendServer hands
 * on here with the user of the request's access token. GET v1/users/garage answers the user's
 * garage: each of the user's vehicles as the cars call has it (its connectedStatus, 0 unless the
 * vehicle map sets one). POST v1/app/update/status tells whether the user of the body must accept
 * the terms again: the stand-in holds the current terms version (termsVersion, which a test may
 * raise); a user accepts the version current when first asked, and a later one with a terms post
 * (v1/version/{userId}, terms/rci|non-rci/v1/version/{userId}) whose action is "accepted".
 * The cars servers are not rebuilt: while a test has them unavailable (carsAvailable), the cars
 * call GET v5/users/{userId}/cars fails with 503, as in an outage.
 *
 * BackendServer hooks it in its route:
 * {@code else if (dashboard.handles(path)) dashboard.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));}
 */
public final class DashboardBackend {

    /** The version of the current terms; a user who accepted an older one is asked again. */
    public volatile int termsVersion = 1;

    /** Whether the cars servers answer the cars call. */
    public volatile boolean carsAvailable = true;

    private final Map<String, Integer> acceptedTerms = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** The terms version that the user accepted last, 0 if none. */
    public int acceptedTerms(BackendServer.User user) {
        return acceptedTerms.getOrDefault(user.id, 0);
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/users/garage|v1/app/update/status|(terms/(non-)?rci/)?v1/version/[^/]+")
                || !carsAvailable && path.matches("v5/users/[^/]+/cars");
    }

    /** Answers one request; user is the access token's, or null. */
    public void handle(HttpExchange ex, String method, String path, String body, BackendServer.User user) throws IOException {
        Map<?, ?> request = body.isEmpty() ? new LinkedHashMap<>() : (Map<?, ?>) json.fromJson(body);
        if (path.startsWith("v5/")) {
            send(ex, 503, error("the cars servers are unavailable"));
        } else if (path.equals("v1/users/garage") && "GET".equals(method)) {
            if (user == null) {
                send(ex, 401, error("unknown or expired access token"));
            } else {
                send(ex, 200, garage(user));
            }
        } else if (path.equals("v1/app/update/status") && "POST".equals(method)) {
            Object userId = request.get("userId");
            if (userId == null) {
                send(ex, 400, error("userId is required"));
                return;
            }
            int accepted = acceptedTerms.computeIfAbsent(String.valueOf(userId), id -> termsVersion);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("termsAndConditionUpdate", accepted < termsVersion);
            answer.put("termsContent", "Terms of use, version " + termsVersion);
            send(ex, 200, answer);
        } else if (path.contains("version/") && "POST".equals(method)) {
            String userId = path.substring(path.lastIndexOf('/') + 1);
            if (user == null || !user.id.equals(userId)) {
                send(ex, user == null ? 401 : 403, error("token does not belong to this user"));
                return;
            }
            if ("accepted".equals(request.get("action"))) {
                acceptedTerms.put(userId, termsVersion);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("acceptedTermsAndConditions", String.valueOf(acceptedTerms.getOrDefault(userId, 0)));
            send(ex, 200, answer);
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    private static Map<String, Object> garage(BackendServer.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> vehicle : user.vehicles) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("connectedStatus", vehicle.getOrDefault("connectedStatus", 0));
            item.put("vin", vehicle.get("vin"));
            item.put("modelCode", vehicle.get("modelCode"));
            item.put("nickName", vehicle.get("nickname"));
            item.put("ownerShip", vehicle.get("role"));
            item.put("modelName", vehicle.get("modelName"));
            item.put("isCCS2", "1".equals(vehicle.get("ccsGen")));
            list.add(item);
        }
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("vehicleList", list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "garage");
        data.put("attributes", attributes);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "invalid_request");
        answer.put("error_description", description);
        return answer;
    }
}
