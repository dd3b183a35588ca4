package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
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
 * Also: the charge command v1/cars/{vin}/actions/charging-start (action start or stop: a plugged
 * car starts or stops charging and reports its battery), the minimum charge limit
 * (minimum-charge-limit, actions/minimum-charge) and the charge level of the notification
 * (notification/charge-value, DELETE charge-value/notification), the power outlet (load-status,
 * battery-level), the charges that the car made (charges between two days, charge-history summed
 * by month), the EV settings (ev/settings, actions/ev/settings: the fields sent replace the held
 * ones), the trips that the car made (trip-history summed by day, month or year) and the energy
 * unit cost (energy-unit-cost, GET and POST).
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
        /** Minimum charge limit and notification level (percent), null when none is set. */
        public Integer stopChargingTarget;
        public Integer notificationTarget;
        /** The power outlet: its system status and the battery level under which it stops. */
        public int v2lStatus;
        public int v2lLimit;
        public int v2lDisplay;
        /** The charges, each as the back end gives it (chargeStartDate, chargeEndDate as ISO times, chargeDuration, ...). */
        public final List<Map<String, Object>> charges = new CopyOnWriteArrayList<>();
        /** The EV settings (charge window, preconditioning, programs), as the car last took them. */
        public final Map<String, Object> evSettings = new ConcurrentHashMap<>();
        /** The trips: day (yyyyMMdd), distance, duration, consumedElectricity, savedElectricity. */
        public final List<Map<String, Object>> trips = new CopyOnWriteArrayList<>();
        public final Map<String, Object> energyUnitCost = new ConcurrentHashMap<>();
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
                + "|v1/cars/[^/]+/charging-settings|v2/cars/[^/]+/actions/charge-schedule"
                + "|v1/cars/[^/]+/(actions/(charging-start|minimum-charge|ev/settings)|minimum-charge-limit"
                + "|notification/charge-value|charge-value/notification|load-status|battery-level|charges|charge-history"
                + "|ev/settings|trip-history|energy-unit-cost)")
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
            answer.put("id", action("CHARGE_SCHEDULE"));
            answer.put("type", "ChargeSchedule");
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/actions/status")) {
            send(ex, 200, actions.get(query.get("actionId")));
        } else if ("POST".equals(method) && path.endsWith("/actions/charging-start")) {
            Map<String, Object> command = (Map<String, Object>) json.fromJson(body);
            if (car.plugStatus == 1) {
                car.chargingStatus = "start".equals(command.get("action")) ? 1f : 0f;
            }
            report(vin);
            command.put("id", action("CHARGING_START"));
            command.put("type", command.get("remoteType"));
            send(ex, 200, command);
        } else if ("GET".equals(method) && path.endsWith("/minimum-charge-limit")) {
            Map<String, Object> limits = new LinkedHashMap<>();
            limits.put("type", "Car");
            limits.put("id", vin);
            limits.put("notificationTarget", car.notificationTarget);
            limits.put("stopChargingTarget", car.stopChargingTarget);
            send(ex, 200, limits);
        } else if ("POST".equals(method) && path.endsWith("/actions/minimum-charge")) {
            Object target = attributes(body).get("target");
            car.stopChargingTarget = Integer.valueOf(String.valueOf(target));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", action("MINIMUM_CHARGE"));
            answer.put("type", "MinimumCharge");
            answer.put("target", target);
            send(ex, 200, answer);
        } else if (path.endsWith("/charge-value") || path.endsWith("/charge-value/notification")) {
            Object threshold = "POST".equals(method) ? attributes(body).get("notificationThreshold") : null;
            car.notificationTarget = threshold == null ? null : Integer.valueOf(String.valueOf(threshold));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", "OK");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "Car");
            data.put("id", vin);
            data.put("attributes", status);
            send(ex, 200, Map.of("data", data));
        } else if ("GET".equals(method) && path.endsWith("/load-status")) {
            Map<String, Object> v2l = new LinkedHashMap<>();
            v2l.put("type", "VehicleToLoad");
            v2l.put("id", vin);
            v2l.put("systemStatusDisplay", car.v2lStatus);
            v2l.put("stateOfChargeLimitationLevelState", car.v2lLimit);
            v2l.put("stateOfChargeLimitationLevelDisplay", car.v2lDisplay);
            send(ex, 200, v2l);
        } else if ("POST".equals(method) && path.endsWith("/battery-level")) {
            car.v2lLimit = ((Number) ((Map<String, Object>) json.fromJson(body)).get("socLimitationLevel")).intValue();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", action("VEHICLE_TO_LOAD"));
            answer.put("type", "VehicleToLoad");
            answer.put("socLimitationLevel", car.v2lLimit);
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/charges")) {
            List<Map<String, Object>> charges = new ArrayList<>();
            for (Map<String, Object> charge : car.charges) {
                int day = Integer.parseInt(String.valueOf(charge.get("chargeStartDate")).substring(0, 10).replace("-", ""));
                if (within(day, query.get("start"), query.get("end"))) {
                    charges.add(charge);
                }
            }
            send(ex, 200, data(vin, "charges", charges));
        } else if ("GET".equals(method) && path.endsWith("/charge-history")) {
            Map<String, Map<String, Object>> months = new TreeMap<>();
            for (Map<String, Object> charge : car.charges) {
                String month = String.valueOf(charge.get("chargeStartDate")).substring(0, 7).replace("-", "");
                if (within(Integer.parseInt(month), query.get("start"), query.get("end"))) {
                    Map<String, Object> sum = months.computeIfAbsent(month, m -> new LinkedHashMap<>(Map.of("month", m,
                            "totalChargesNumber", 0, "totalChargesEnergyRecovered", 0.0, "totalChargesDuration", 0, "totalChargesErrors", 0)));
                    sum.merge("totalChargesNumber", 1, (a, b) -> (Integer) a + (Integer) b);
                    sum.merge("totalChargesEnergyRecovered", ((Number) charge.get("chargeEnergyRecovered")).doubleValue(), (a, b) -> (Double) a + (Double) b);
                    sum.merge("totalChargesDuration", ((Number) charge.get("chargeDuration")).intValue(), (a, b) -> (Integer) a + (Integer) b);
                }
            }
            send(ex, 200, data(vin, "chargeSummaries", new ArrayList<>(months.values())));
        } else if ("GET".equals(method) && path.endsWith("/ev/settings")) {
            send(ex, 200, car.evSettings);
        } else if ("POST".equals(method) && path.endsWith("/actions/ev/settings")) {
            Map<String, Object> settings = (Map<String, Object>) json.fromJson(body);
            settings.values().removeIf(java.util.Objects::isNull);
            car.evSettings.putAll(settings);
            Map<String, Object> answer = new LinkedHashMap<>(car.evSettings);
            answer.put("id", action("EV_SETTINGS"));
            answer.put("type", "EVSettings");
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/trip-history")) {
            String type = query.get("type");
            int digits = "day".equals(type) ? 8 : "year".equals(type) ? 4 : 6;
            Map<String, Map<String, Object>> periods = new TreeMap<>();
            for (Map<String, Object> trip : car.trips) {
                String period = String.valueOf(trip.get("day")).substring(0, digits);
                if (within(Integer.parseInt(period), query.get("start"), query.get("end"))) {
                    Map<String, Object> sum = periods.computeIfAbsent(period, p -> new LinkedHashMap<>(Map.of(type, p, "tripsNumber", 0)));
                    sum.merge("tripsNumber", 1, (a, b) -> (Integer) a + (Integer) b);
                    for (String field : new String[] {"distance", "duration", "consumedElectricity", "savedElectricity"}) {
                        sum.merge(field, trip.getOrDefault(field, 0), (a, b) -> ((Number) a).doubleValue() + ((Number) b).doubleValue());
                    }
                }
            }
            send(ex, 200, Map.of("summaries", new ArrayList<>(periods.values())));
        } else if ("GET".equals(method) && path.endsWith("/energy-unit-cost")) {
            send(ex, 200, car.energyUnitCost);
        } else if ("POST".equals(method) && path.endsWith("/energy-unit-cost")) {
            car.energyUnitCost.putAll(attributes(body));
            send(ex, 200, car.energyUnitCost);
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

    /** The attributes of a {"data": {"type", "attributes"}} request body. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> attributes(String body) throws IOException {
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) json.fromJson(body)).get("data");
        return (Map<String, Object>) data.get("attributes");
    }

    /** True when the period (as digits of the same length as the bounds) lies between the query's start and end, each open when absent. */
    private static boolean within(int period, String start, String end) {
        return (start == null || period >= Integer.parseInt(start)) && (end == null || period <= Integer.parseInt(end));
    }

    /** {"data": {"type": "Car", "id": vin, "attributes": {name: list}}}. */
    private static Map<String, Object> data(String vin, String name, List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "Car");
        data.put("id", vin);
        data.put("attributes", Map.of(name, list));
        return Map.of("data", data);
    }

    private static Map<String, Object> settings(Car car) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("schedules", car.schedules);
        return settings;
    }


    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "not_found");
        answer.put("error_description", description);
        return answer;
    }
}
