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
 * caller's own permission is the car's role. The roles a shared user may get are the back end's
 * ROLES; an update changes a shared user's name and role, and a caller who gives up a shared car
 * loses it from their cars.
 *
 * Paths: POST v1/cars/nickname (vehicleUuid, vehicleNickName), GET v2/vehicle/{vin}/delegated-permission,
 * GET v1/vehicle/{vin}/delegated-users, POST v2/vehicle/{vin}/delegate-authority,
 * DELETE v1/vehicles/{vin}/users/{userId}/revoke-ccs-authority, GET v3/vehicle/{vin}/delegation-config,
 * PATCH v2/users/{userId}/vehicles/{vin}/update-ccs-authority, DELETE v1/vehicles/{vin}/revoke-delegate-authority.
 */
public final class SharingBackend {

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, List<Map<String, Object>>> delegates = new ConcurrentHashMap<>();
    /** The role ids that a shared user may be given. */
    private static final List<String> ROLES = List.of("DRIVER", "FAMILY");

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.equals("v1/cars/nickname")
                || path.matches("v[12]/vehicles?/[^/]+/(delegated-permission|delegated-users|delegate-authority|users/[^/]+/revoke-ccs-authority|revoke-delegate-authority)")
                || path.matches("v3/vehicle/[^/]+/delegation-config|v2/users/[^/]+/vehicles/[^/]+/update-ccs-authority");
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
        } else if (!path.equals("v1/cars/nickname") && car(user, vin(path)) == null) {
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
            String delegateTo = String.valueOf(request.get("delegateTo"));
            if (!ROLES.contains(String.valueOf(request.get("roleId")))) {
                send(ex, 409, error("409001", "no such role"));
                return;
            }
            if (delegates(car(user, vin(path))).stream().anyMatch(d -> delegateTo.equals(d.get("id")))) {
                send(ex, 409, error("409008", "the car is already shared with this user"));
                return;
            }
            Map<String, Object> delegate = authority("DelegationDetails", String.valueOf(request.get("delegateTo")),
                    String.valueOf(request.get("delegateName")), String.valueOf(request.get("roleId")));
            ((Map<String, Object>) delegate.get("attributes")).put("expiryDate", request.get("expiryDate"));
            delegates(car(user, path.split("/")[2])).add(delegate);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", delegate);
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/delegation-config")) {
            List<Map<String, Object>> roles = new ArrayList<>();
            for (String role : ROLES) {
                roles.add(role(role));
            }
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("permissionSetting", roles);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "DelegationConfig");
            data.put("attributes", attributes);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", data);
            send(ex, 200, answer);
        } else if ("PATCH".equals(method) && path.endsWith("/update-ccs-authority")) {
            Map<?, ?> request = (Map<?, ?>) json.fromJson(body);
            String delegateId = path.split("/")[2];
            Map<String, Object> delegate = null;
            for (Map<String, Object> d : delegates(car(user, vin(path)))) {
                if (delegateId.equals(d.get("id"))) {
                    delegate = d;
                }
            }
            if (delegate == null || !ROLES.contains(String.valueOf(request.get("roleId")))) {
                send(ex, 404, error("404000", "no such shared user or role"));
            } else {
                Map<String, Object> attributes = (Map<String, Object>) delegate.get("attributes");
                attributes.put("displayName", request.get("displayName"));
                attributes.put("permissionSetting", new ArrayList<>(List.of(role(String.valueOf(request.get("roleId"))))));
                send(ex, 200, new LinkedHashMap<>());
            }
        } else if ("DELETE".equals(method) && path.endsWith("/revoke-delegate-authority")) {
            user.vehicles.remove(car(user, vin(path)));
            send(ex, 200, new LinkedHashMap<>());
        } else if ("DELETE".equals(method) && path.endsWith("/revoke-ccs-authority")) {
            String delegateId = path.split("/")[4];
            boolean removed = delegates(car(user, path.split("/")[2])).removeIf(d -> delegateId.equals(d.get("id")));
            send(ex, removed ? 200 : 404, removed ? new LinkedHashMap<>() : error("404000", "no such shared user"));
        } else {
            send(ex, 404, error("404", method + " " + path));
        }
    }

    /** The VIN a sharing path names: after the user id in an update, else the third part. */
    private static String vin(String path) {
        return path.split("/")[path.startsWith("v2/users/") ? 4 : 2];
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
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("displayName", name);
        attributes.put("expiryDate", null);
        attributes.put("permissionSetting", new ArrayList<>(List.of(role(roleId))));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("id", id);
        entry.put("status", "ACTIVE");
        entry.put("attributes", attributes);
        return entry;
    }

    /** One role: its id is also its name. */
    private static Map<String, Object> role(String roleId) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("roleId", roleId);
        role.put("roleName", roleId);
        role.put("roleDescription", "");
        return role;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
