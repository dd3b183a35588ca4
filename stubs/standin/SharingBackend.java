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
 * STAND-IN, not part of the app: the vehicle-data paths of the back end that change a user's own
 * cars, which BackendServer hands on here with the user whom the request's token names. A new
 * nickname is kept on the car at once, so the cars call then answers it. A car's shared users are
 * kept by its VIN: a delegation adds one at once, a revocation removes it, and the
 * caller's own permission is the car's role.
 *
 * Paths: POST v1/cars/nickname (vehicleUuid, vehicleNickName), GET v2/vehicle/{vin}/delegated-permission,
 * GET v1/vehicle/{vin}/delegated-users, POST v2/vehicle/{vin}/delegate-authority,
 * DELETE v1/vehicles/{vin}/users/{userId}/revoke-ccs-authority.
 */
public final class SharingBackend {

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, List<Map<String, Object>>> delegates = new ConcurrentHashMap<>();

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.equals("v1/cars/nickname")
                || path.matches("v[12]/vehicles?/[^/]+/(delegated-permission|delegated-users|delegate-authority|users/[^/]+/revoke-ccs-authority)");
    }

    /** Answers one request of the given user (null without a valid token) on the exchange, which the caller closes. */
    @SuppressWarnings("unchecked")
    public synchronized void handle(HttpExchange ex, String method, String path, String body, BackendServer.User user)
            throws IOException {
        if (user == null) {
            send(ex, 401, error("401", "unknown or expired access token"));
        } else if ("POST".equals(method) && path.equals("v1/cars/nickname")) {
            Map<?, ?> request = (Map<?, ?>) json.fromJson(body);
            Map<String, Object> car = null;
            for (Map<String, Object> vehicle : user.vehicles) {
                if (vehicle.get("uuid") != null && vehicle.get("uuid").equals(request.get("vehicleUuid"))) {
                    car = vehicle;
                }
            }
            if (car == null || request.get("vehicleNickName") == null) {
                send(ex, 404, error("404", "no such vehicle of this user"));
            } else {
                car.put("nickname", request.get("vehicleNickName"));
                car.put("vehicleNickName", request.get("vehicleNickName"));
                send(ex, 200, new LinkedHashMap<>(car));
            }
        } else if (!path.equals("v1/cars/nickname") && car(user, path.split("/")[2]) == null) {
            send(ex, 404, error("404", "no such vehicle of this user"));
        } else if ("GET".equals(method) && path.endsWith("/delegated-permission")) {
            Map<String, Object> car = car(user, path.split("/")[2]);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", authority("DelegatedAuthorityResponse", user.id, user.firstName + " " + user.lastName,
                    String.valueOf(car.get("role"))));
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/delegated-users")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", new ArrayList<>(delegates(car(user, path.split("/")[2]))));
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/delegate-authority")) {
            Map<?, ?> request = (Map<?, ?>) json.fromJson(body);
            Map<String, Object> delegate = authority("DelegationDetails", String.valueOf(request.get("delegateTo")),
                    String.valueOf(request.get("delegateName")), String.valueOf(request.get("roleId")));
            ((Map<String, Object>) delegate.get("attributes")).put("expiryDate", request.get("expiryDate"));
            delegates(car(user, path.split("/")[2])).add(delegate);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", delegate);
            send(ex, 200, answer);
        } else if ("DELETE".equals(method) && path.endsWith("/revoke-ccs-authority")) {
            String delegateId = path.split("/")[4];
            boolean removed = delegates(car(user, path.split("/")[2])).removeIf(d -> delegateId.equals(d.get("id")));
            send(ex, removed ? 200 : 404, removed ? new LinkedHashMap<>() : error("404000", "no such shared user"));
        } else {
            send(ex, 404, error("404", method + " " + path));
        }
    }

    private static Map<String, Object> car(BackendServer.User user, String vin) {
        for (Map<String, Object> vehicle : user.vehicles) {
            if (vin.equals(vehicle.get("vin"))) {
                return vehicle;
            }
        }
        return null;
    }

    /** The shared users of a car, as the delegations added them. */
    public List<Map<String, Object>> delegates(Map<String, Object> car) {
        return delegates.computeIfAbsent(String.valueOf(car.get("vin")), k -> new ArrayList<>());
    }

    /** A permission entry: who, by which name, with the one role (its id also its name). */
    private static Map<String, Object> authority(String type, String id, String name, String roleId) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("roleId", roleId);
        role.put("roleName", roleId);
        role.put("roleDescription", "");
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("displayName", name);
        attributes.put("expiryDate", null);
        attributes.put("permissionSetting", new ArrayList<>(List.of(role)));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("id", id);
        entry.put("status", "ACTIVE");
        entry.put("attributes", attributes);
        return entry;
    }


    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
