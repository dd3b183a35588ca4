package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the remote-command paths of the back end (v1/cars/{vin}/...),
 * which BackendServer hands on here. The server that commands the cars is not rebuilt: a command
 * is taken at once, its action status is COMPLETED, and it sets the car's state that the status
 * calls then return: each command, the action status of its id, and lock-unlock, the lock status
 * of the doors and the hatch. A car starts unlocked, with no PIN code set; set-pin-status sets the
 * PIN code status that pin-status returns. Unknown action ids answer 404.
 *
 * BackendServer hooks it in its route: {@code else if (remote.handles(path)) remote.handle(ex, method, path, body);}
 */
public final class RemoteBackend {

    /** What the commands set on one car. */
    public static final class Car {
        public volatile String lockStatus = "unlocked";
        public volatile boolean pinCodeSet;
    }

    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> actions = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** The state that the commands set on a car, created on its first command. */
    public Car car(String vin) {
        return cars.computeIfAbsent(vin, v -> new Car());
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/cars/[^/]+/(actions/(horn-lights|lock-unlock|status)|lock-status)")
                || path.matches("v1/pin-status/[^/]+") || path.equals("v1/set-pin-status");
    }

    /** Answers one remote request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String[] parts = path.split("/");
        String vin = parts.length > 2 ? parts[2] : null;
        String query = ex.getRequestURI().getQuery();
        Map<?, ?> command = body.isEmpty() ? new LinkedHashMap<>() : (Map<?, ?>) json.fromJson(body);
        if ("GET".equals(method) && parts[1].equals("pin-status")) {
            send(ex, 200, pinCodeStatus(vin));
        } else if ("POST".equals(method) && path.equals("v1/set-pin-status") && command.get("vin") != null) {
            car(String.valueOf(command.get("vin"))).pinCodeSet = Boolean.TRUE.equals(command.get("status"));
            send(ex, 200, pinCodeStatus(String.valueOf(command.get("vin"))));
        } else if ("POST".equals(method) && path.endsWith("/actions/horn-lights")) {
            send(ex, 200, accept(vin, command, "HORN_LIGHTS"));
        } else if ("POST".equals(method) && path.endsWith("/actions/lock-unlock")) {
            car(vin).lockStatus = "lock".equals(command.get("action")) ? "locked" : "unlocked";
            send(ex, 200, accept(vin, command, "LOCK_UNLOCK"));
        } else if ("GET".equals(method) && path.endsWith("/actions/status")) {
            String actionId = query != null && query.startsWith("actionId=") ? query.substring(9) : null;
            Map<String, Object> status = actionId == null ? null : actions.get(actionId);
            send(ex, status == null ? 404 : 200, status == null ? error("unknown action") : status);
        } else if ("GET".equals(method) && path.endsWith("/lock-status")) {
            String lockStatus = car(vin).lockStatus;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("type", "LockStatus");
            answer.put("id", vin);
            answer.put("lockStatus", lockStatus);
            for (String lock : new String[] {"doorLockStatusDriver", "doorLockStatusPassenger",
                    "doorLockStatusRearLeft", "doorLockStatusRearRight", "trunkLockStatus"}) {
                answer.put(lock, lockStatus);
            }
            send(ex, 200, answer);
        } else {
            send(ex, 404, error(method + " " + path));
        }
    }

    private Map<String, Object> pinCodeStatus(String vin) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("vin", vin);
        answer.put("status", car(vin).pinCodeSet);
        return answer;
    }

    /** Records a taken command and answers it with its action id, as the command call returns it. */
    private Map<String, Object> accept(String vin, Map<?, ?> command, String actionType) {
        String actionId = UUID.randomUUID().toString();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("id", actionId);
        status.put("actionType", actionType);
        status.put("status", "COMPLETED");
        status.put("vehicleVIN", vin);
        actions.put(actionId, status);
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) command);
        answer.put("id", actionId);
        answer.put("type", command.get("remoteType"));
        answer.put("vehicleVIN", vin);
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

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", "404");
        answer.put("errorMessage", description);
        return answer;
    }
}
