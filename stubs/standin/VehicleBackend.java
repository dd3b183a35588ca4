package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the vehicle-status paths of the dashboard's service and health
 * cards and of the health screens, which BackendServer hands on here. The cars are not rebuilt: a
 * car's cockpit readings (mileage, ranges) are what the caller that starts the server sets for it
 * (setCockpit), as the car would report them, and none until then; the maintenance due date of a
 * user's vehicle is the one last posted for it (postDueDate, or the POST path), and none until
 * then. A car's health report (its warning lamps) is what the car last reported (setWarning),
 * stamped with the time of that report, and empty until then; the vehicle status gives with it the
 * lock state that the remote commands set on the car (RemoteBackend).
 *
 * Paths: GET v2/cars/{vin}/cockpit, GET and POST v1/users/{userId}/vehicles/{vin}/duedate,
 * GET v1/cars/{vin}/health-status and, the same report in attributes, GET v1/cars/{vin}/vehicle-status.
 *
 * BackendServer hooks it in its route: {@code else if (VehicleBackend.handles(path)) VehicleBackend.of(this).handle(ex, method, path, body);}
 */
public final class VehicleBackend {

    private static final Map<BackendServer, VehicleBackend> BACKENDS = new ConcurrentHashMap<>();

    private final Map<String, Map<String, Object>> cockpits = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> dueDates = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> healths = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final RemoteBackend remote;

    private VehicleBackend(RemoteBackend remote) {
        this.remote = remote;
    }

    /** The vehicle-status stand-in of the given server. */
    public static VehicleBackend of(BackendServer server) {
        return BACKENDS.computeIfAbsent(server, s -> new VehicleBackend(s.remote()));
    }

    /** True for the paths this stand-in answers. */
    public static boolean handles(String path) {
        return path.matches("v2/cars/[^/]+/cockpit") || path.matches("v1/users/[^/]+/vehicles/[^/]+/duedate")
                || path.matches("v1/cars/[^/]+/(health|vehicle)-status");
    }

    /** What the car reports: its total mileage and the range left before the oil change. */
    public void setCockpit(String vin, double totalMileage, double engineOilDrainingRange) {
        Map<String, Object> cockpit = new LinkedHashMap<>();
        cockpit.put("totalMileage", totalMileage);
        cockpit.put("engineOilDrainingRange", engineOilDrainingRange);
        cockpits.put(vin, cockpit);
    }

    /** Records the due date (yyyyMMdd) and mileage of a user's vehicle, as the POST path does. */
    public void postDueDate(String userId, String vin, String dueDate, Integer dueMileage) {
        Map<String, Object> due = new LinkedHashMap<>();
        due.put("dueDate", dueDate);
        due.put("dueMileage", dueMileage);
        dueDates.put(userId + "/" + vin, due);
    }

    /** The due date (yyyyMMdd) last posted for a user's vehicle, or null. */
    public String dueDate(String userId, String vin) {
        Map<String, Object> due = dueDates.get(userId + "/" + vin);
        return due == null ? null : (String) due.get("dueDate");
    }

    /** What the car reports of one warning lamp (absWarning, airbagWarning, ...): 0 none, 1 or 2 a warning. */
    public void setWarning(String vin, String lamp, int value) {
        report(vin, "malfunctionIndicatorLamps").put(lamp, value);
    }

    /** The car's report as the vehicle-status path gives it: each part under its attributes. */
    private Map<String, Object> vehicleStatus(String vin) {
        Map<String, Object> health = healths.getOrDefault(vin, new LinkedHashMap<>());
        Map<String, Object> healthStatus = new LinkedHashMap<>();
        healthStatus.put("malfunctionIndicatorLamps", attributes(health.get("malfunctionIndicatorLamps")));
        healthStatus.put("maintenance", attributes(health.get("maintenance")));
        healthStatus.put("lastUpdateTime", health.get("lastUpdateTime"));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("id", vin);
        status.put("healthStatus", healthStatus);
        status.put("tyrePressure", attributes(health.get("tyrePressure")));
        status.put("lockStatus", attributes(remote.lockStatus(vin)));
        return status;
    }

    private static Map<String, Object> attributes(Object part) {
        Map<String, Object> wrapped = new LinkedHashMap<>();
        wrapped.put("attributes", part == null ? new LinkedHashMap<>() : part);
        return wrapped;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> report(String vin, String part) {
        Map<String, Object> health = healths.computeIfAbsent(vin, v -> new ConcurrentHashMap<>());
        health.put("lastUpdateTime", Instant.now().toString());
        return (Map<String, Object>) health.computeIfAbsent(part, p -> new ConcurrentHashMap<>());
    }

    /** Answers one request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String[] parts = path.split("/");
        if ("GET".equals(method) && parts[3].equals("health-status")) {
            send(ex, 200, healths.getOrDefault(parts[2], new LinkedHashMap<>()));
        } else if ("GET".equals(method) && parts[3].equals("vehicle-status")) {
            send(ex, 200, vehicleStatus(parts[2]));
        } else if ("GET".equals(method) && parts[0].equals("v2")) {
            send(ex, 200, cockpits.getOrDefault(parts[2], new LinkedHashMap<>()));
        } else if ("GET".equals(method)) {
            send(ex, 200, dueDates.getOrDefault(parts[2] + "/" + parts[4], new LinkedHashMap<>()));
        } else if ("POST".equals(method) && parts[0].equals("v1")) {
            Map<?, ?> due = body.isEmpty() ? new LinkedHashMap<>() : (Map<?, ?>) json.fromJson(body);
            Object mileage = due.get("dueMileage");
            postDueDate(parts[2], parts[4], (String) due.get("dueDate"),
                    mileage == null ? null : ((Number) mileage).intValue());
            send(ex, 204, null);
        } else {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", "not_found");
            error.put("error_description", method + " " + path);
            send(ex, 404, error);
        }
    }
}
