package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the battery paths of the back end (v3/cars/{vin}/battery-status,
 * v1/cars/{vin}/actions/refresh-battery-status, the charge schedules v1/cars/{vin}/charging-settings
 * and v2/cars/{vin}/actions/charge-schedule, and v1/cars/{vin}/actions/status for the actions
 * issued here), which BackendServer hands on here. The cars and the server that commands them are
 * not rebuilt: each car holds its battery as a test sets it (car), and the back end answers the
 * status that the car last reported. A refresh command makes the car report at once: the status
 * call then returns the car's battery with the time of the report, and the action's status is
 * COMPLETED. A charge-schedule command replaces the car's schedules of the ids that it sends,
 * which the charging settings then return, and its action is COMPLETED.
 *
 * BackendServer hooks it in its route:
 * {@code else if (energy.handles(path, query)) energy.handle(ex, method, path, query, body);}
 */
public final class EnergyBackend {

    /** A car's battery, as the car itself holds it. */
    public static final class Car {
        public int level;
        public int autonomy;
        public int plugStatus;
        public float chargingStatus;
        /** Minutes until the charge ends, while one runs; null when the car tells none. */
        public Integer chargingRemainingTime;
        volatile Map<String, Object> reported;
        /** The charge schedules that the car holds, each as the back end gives it (id, activated, a start and duration per day). */
        public final List<Map<String, Object>> schedules = new CopyOnWriteArrayList<>();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");

    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    /** Action id to its status, for the actions that the refresh command issued. */
    private final Map<String, Map<String, Object>> actions = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** The car of a vin, created with an empty battery when new. */
    public Car car(String vin) {
        return cars.computeIfAbsent(vin, v -> new Car());
    }

    /** The car sends its battery now, as it does on its own after a trip. */
    public void report(String vin) {
        Car car = car(vin);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("batteryLevel", car.level);
        status.put("batteryAutonomy", car.autonomy);
        status.put("plugStatus", car.plugStatus);
        status.put("chargingStatus", car.chargingStatus);
        status.put("chargingRemainingTime", car.chargingRemainingTime);
        status.put("lastUpdateTime", OffsetDateTime.now(ZoneOffset.UTC).format(TIME));
        car.reported = status;
    }

    /** True for the paths this stand-in answers; the action status only for its own actions. */
    public boolean handles(String path, Map<String, String> query) {
        return path.matches("v3/cars/[^/]+/battery-status|v1/cars/[^/]+/actions/refresh-battery-status"
                + "|v1/cars/[^/]+/charging-settings|v2/cars/[^/]+/actions/charge-schedule")
                || path.matches("v1/cars/[^/]+/actions/status") && actions.containsKey(String.valueOf(query.get("actionId")));
    }

    /** Answers one battery request on the exchange, which the caller closes. */
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex, String method, String path, Map<String, String> query, String body) throws IOException {
        String vin = path.split("/")[2];
        Car car = cars.get(vin);
        if (car == null) {
            send(ex, 404, error("unknown vehicle " + vin));
        } else if ("GET".equals(method) && path.endsWith("/battery-status")) {
            Map<String, Object> status = car.reported;
            send(ex, status == null ? 404 : 200, status == null ? error("no status reported") : status);
        } else if ("POST".equals(method) && path.endsWith("/refresh-battery-status")) {
            report(vin);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", action("REFRESH_BATTERY_STATUS"));
            answer.put("type", "RefreshBatteryStatus");
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/charging-settings")) {
            send(ex, 200, settings(car));
        } else if ("POST".equals(method) && path.endsWith("/charge-schedule")) {
            Map<String, Object> request = (Map<String, Object>) json.fromJson(body);
            Map<String, Object> attributes = (Map<String, Object>) ((Map<String, Object>) request.get("data")).get("attributes");
            for (Map<String, Object> schedule : (List<Map<String, Object>>) attributes.get("schedules")) {
                schedule.put("id", ((Number) schedule.get("id")).intValue());
                car.schedules.removeIf(held -> schedule.get("id").equals(held.get("id")));
                car.schedules.add(schedule);
            }
            car.schedules.sort((a, b) -> Integer.compare((Integer) a.get("id"), (Integer) b.get("id")));
            Map<String, Object> answer = settings(car);
            answer.put("id", action("ChargeSchedule"));
            answer.put("type", "ChargeSchedule");
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/actions/status")) {
            send(ex, 200, actions.get(query.get("actionId")));
        } else {
            send(ex, 404, error(method + " " + path));
        }
    }

    /** Records a completed action of the type and returns its id. */
    private String action(String type) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("id", id);
        action.put("actionType", type);
        action.put("status", "COMPLETED");
        actions.put(id, action);
        return id;
    }

    private static Map<String, Object> settings(Car car) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("schedules", car.schedules);
        return settings;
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
        answer.put("error", "not_found");
        answer.put("error_description", description);
        return answer;
    }
}
