package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the climate paths of the back end (v1/cars/{vin}/hvac-status,
 * v1/cars/{vin}/actions/hvac-start, v1/cars/{vin}/actions/refresh-hvac-status, the repeat schedules
 * v1/cars/{vin}/hvac-settings and v2/cars/{vin}/actions/hvac-schedule, and
 * v1/cars/{vin}/actions/status for the actions issued here), which BackendServer hands on here.
 * The cars and the server that commands them are not rebuilt: each car holds its climate as a
 * test sets it (car), a start or adjust turns its air conditioning on at the target temperature
 * of the request, a stop or cancel turns it off (the command's answer carries the request's attributes),
 * and the car reports its climate at once, which
 * the status call then returns; a schedule post replaces the car's repeat schedules and their
 * climate settings, which hvac-settings then returns. The actions issued here are COMPLETED, but
 * for a schedule post, which is SYNCHRONIZED once the car holds the schedules, as the back end reports it.
 *
 * BackendServer hooks it in its route:
 * {@code else if (climate.handles(path, query)) climate.handle(ex, method, path, query, body);}
 */
public final class ClimateBackend {

    /** A car's climate, as the car itself holds it. */
    public static final class Car {
        public float internalTemperature = 20f;
        public float externalTemperature = 15f;
        /** "on" or "off". */
        public volatile String hvacStatus = "off";
        public volatile Double targetTemperature;
        /** The seats' controls that the car reports with its climate (frontRightSeatControl: 2 cools that seat), as a test sets them. */
        public final Map<String, Object> seats = new ConcurrentHashMap<>();
        /** The repeat schedules and their climate settings, as the last schedule post set them. */
        public volatile Map<String, Object> repeatSettings = new LinkedHashMap<>(Map.of("schedules", List.of()));
        volatile Map<String, Object> reported;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> actions = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** The car of a vin, created with its climate off when new. */
    public Car car(String vin) {
        return cars.computeIfAbsent(vin, v -> new Car());
    }

    /** The car sends its climate now. */
    public void report(String vin) {
        Car car = car(vin);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("internalTemperature", car.internalTemperature);
        status.put("externalTemperature", car.externalTemperature);
        status.put("hvacStatus", car.hvacStatus);
        status.put("targetTemperature", car.targetTemperature);
        status.put("lastUpdateTime", OffsetDateTime.now(ZoneOffset.UTC).format(TIME));
        status.putAll(car.seats);
        car.reported = status;
    }

    /** True for the paths this stand-in answers; the action status only for its own actions. */
    public boolean handles(String path, Map<String, String> query) {
        return path.matches("v1/cars/[^/]+/(hvac-status|hvac-settings|actions/hvac-start|actions/refresh-hvac-status)")
                || path.matches("v2/cars/[^/]+/actions/hvac-schedule")
                || path.matches("v1/cars/[^/]+/actions/status") && actions.containsKey(String.valueOf(query.get("actionId")));
    }

    /** Answers one climate request on the exchange, which the caller closes. */
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex, String method, String path, Map<String, String> query, String body) throws IOException {
        String vin = path.split("/")[2];
        // a car's repeat schedules are read from its climate, which is new and empty until a test sets it
        Car car = path.endsWith("/hvac-settings") ? car(vin) : cars.get(vin);
        if (car == null) {
            send(ex, 404, error("unknown vehicle " + vin));
        } else if ("GET".equals(method) && path.endsWith("/hvac-status")) {
            Map<String, Object> status = car.reported;
            send(ex, status == null ? 404 : 200, status == null ? error("no status reported") : status);
        } else if ("POST".equals(method) && path.endsWith("/actions/hvac-start")) {
            Map<String, Object> data = body.isEmpty() ? null : (Map<String, Object>) ((Map<String, Object>) json.fromJson(body)).get("data");
            Map<String, Object> attributes = data == null ? null : (Map<String, Object>) data.get("attributes");
            Object action = attributes == null ? null : attributes.get("action");
            if ("start".equals(action) || "adjust".equals(action)) {
                Object target = attributes.get("targetTemperature");
                car.targetTemperature = target instanceof Number ? ((Number) target).doubleValue() : null;
                car.hvacStatus = "on";
            } else if ("stop".equals(action) || "cancel".equals(action)) {
                car.hvacStatus = "off";
            } else {
                send(ex, 400, error("unknown action " + action));
                return;
            }
            report(vin);
            // the answer carries the command as the request gave it (its action, target temperature and start time)
            Map<String, Object> answer = issue("HvacStart", "HVAC_START", action);
            answer.putAll(attributes);
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/hvac-settings")) {
            Map<String, Object> answer = new LinkedHashMap<>(car.repeatSettings);
            answer.put("type", "HvacSchedule");
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/actions/hvac-schedule")) {
            Map<String, Object> data = body.isEmpty() ? null : (Map<String, Object>) ((Map<String, Object>) json.fromJson(body)).get("data");
            Map<String, Object> attributes = data == null ? null : (Map<String, Object>) data.get("attributes");
            if (attributes == null || !(attributes.get("schedules") instanceof List)) {
                send(ex, 400, error("no schedules"));
                return;
            }
            car.repeatSettings = new LinkedHashMap<>(attributes);
            Map<String, Object> answer = issue("HvacSchedule", "HVAC_SCHEDULE", null);
            answer.putAll(attributes);
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/actions/refresh-hvac-status")) {
            report(vin);
            send(ex, 200, issue("RefreshHvacStatus", "REFRESH_HVAC_STATUS", null));
        } else if ("GET".equals(method) && path.endsWith("/actions/status")) {
            send(ex, 200, actions.get(query.get("actionId")));
        } else {
            send(ex, 404, error(method + " " + path));
        }
    }

    /**
     * Records a finished action (its status names it by the constant: SYNCHRONIZED for the schedules,
     * else COMPLETED) and returns the answer of its command.
     */
    private Map<String, Object> issue(String type, String constant, Object action) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("id", id);
        status.put("actionType", constant);
        status.put("status", "HVAC_SCHEDULE".equals(constant) ? "SYNCHRONIZED" : "COMPLETED");
        actions.put(id, status);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("type", type);
        if (action != null) {
            answer.put("action", action);
        }
        return answer;
    }


    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "not_found");
        answer.put("error_description", description);
        return answer;
    }
}
