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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the driving-restriction paths of the back end (area, speed and
 * time restrictions of a car), which BackendServer hands on here. The server that sends them to
 * the car is not rebuilt: a restriction posted is kept at once under its id (replacing one of the
 * same id), a deleted one goes, and each answer is the car's restrictions as they then stand, with
 * the id of an action that is COMPLETED at once (its status on v1/cars/{vin}/actions/status).
 *
 * Paths: GET v1/cars/{vin}/settings/gfc_restrictions, POST v1/cars/{vin}/settings/{kind}_restrictions,
 * DELETE v1/cars/{vin}/settings/{kind}_restrictions/{id}, kind one of area, speed and curfew.
 */
public final class RestrictionsBackend {

    private static final Map<String, String> LISTS = Map.of(
            "area", "areaRestrictions", "speed", "speedRestrictions", "curfew", "curfewRestrictions");
    private static final Map<String, String> ACTIONS = Map.of(
            "area", "AreaRestrictions", "speed", "SpeedRestrictions", "curfew", "CurfewRestrictions");

    private final Map<String, Map<String, List<Map<String, Object>>>> cars = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> actions = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** The restrictions of a car, by list name (areaRestrictions, speedRestrictions, curfewRestrictions). */
    public synchronized Map<String, List<Map<String, Object>>> car(String vin) {
        return cars.computeIfAbsent(vin, v -> {
            Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
            for (String list : LISTS.values()) {
                lists.put(list, new ArrayList<>());
            }
            return lists;
        });
    }

    /** True for the paths this stand-in answers; the action status only for its own actions. */
    public boolean handles(String path, Map<String, String> query) {
        return path.matches("v1/cars/[^/]+/settings/(gfc_restrictions|(area|speed|curfew)_restrictions(/[^/]+)?)")
                || path.matches("v1/cars/[^/]+/actions/status") && actions.containsKey(String.valueOf(query.get("actionId")));
    }

    /** Answers one request on the exchange, which the caller closes. */
    @SuppressWarnings("unchecked")
    public synchronized void handle(HttpExchange ex, String method, String path, Map<String, String> query, String body)
            throws IOException {
        String[] parts = path.split("/");
        String vin = parts[2];
        String kind = parts.length > 4 ? parts[4].replace("_restrictions", "") : "";
        if ("GET".equals(method) && path.endsWith("/actions/status")) {
            send(ex, 200, actions.get(query.get("actionId")));
        } else if ("GET".equals(method) && kind.equals("gfc")) {
            send(ex, 200, new LinkedHashMap<>(car(vin)));
        } else if ("POST".equals(method) && parts.length == 5 && LISTS.containsKey(kind)) {
            List<Map<String, Object>> held = car(vin).get(LISTS.get(kind));
            Object posted = ((Map<String, Object>) json.fromJson(body)).get(LISTS.get(kind));
            for (Map<String, Object> restriction : (List<Map<String, Object>>) posted) {
                restriction.put("id", ((Number) restriction.get("id")).intValue());
                held.removeIf(r -> r.get("id").equals(restriction.get("id")));
                held.add(restriction);
            }
            send(ex, 200, answer(vin, "Create" + ACTIONS.get(kind)));
        } else if ("DELETE".equals(method) && parts.length == 6 && LISTS.containsKey(kind)) {
            boolean removed = car(vin).get(LISTS.get(kind)).removeIf(r -> String.valueOf(r.get("id")).equals(parts[5]));
            send(ex, removed ? 200 : 404, removed ? answer(vin, "Delete" + ACTIONS.get(kind)) : error("404000", "no such restriction"));
        } else {
            send(ex, 404, error("404", method + " " + path));
        }
    }

    /** The car's restrictions with the type and id of a completed action of the given type. */
    private Map<String, Object> answer(String vin, String actionType) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("id", id);
        // the status names the action as CREATE_SPEED_RESTRICTIONS where the command's answer says CreateSpeedRestrictions
        action.put("actionType", actionType.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase());
        action.put("status", "COMPLETED");
        action.put("vehicleVIN", vin);
        actions.put(id, action);
        Map<String, Object> answer = new LinkedHashMap<>(car(vin));
        answer.put("type", actionType);
        answer.put("id", id);
        return answer;
    }


    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
