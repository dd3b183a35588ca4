package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the route planner's paths of the back end, which BackendServer
 * hands on here. The planner's web map, which makes the route plans, and the car's navigation,
 * which takes them, are not rebuilt: a test's own call adds a vehicle's plans (addRoutePlan), the
 * plans call lists them, the plan call answers one plan's attributes and its delete takes it off
 * the list, and sending a plan to the car records it (sentPlans) and answers the action id of the
 * navigation command. A place or route sent to the car's navigation
 * (actions/navigation) is what the car then holds (destinations()).
 *
 * BackendServer hooks it in its route: {@code else if (routes.handles(path)) routes.handle(ex, method, path, body);}
 */
public final class RoutesBackend {

    /** A route plan of a vehicle, as the plans call lists it, and the ids of the car it belongs to. */
    private static final class Plan {
        final String vin;
        final String uuid;
        final Map<String, Object> json;

        Plan(String vin, String uuid, Map<String, Object> json) {
            this.vin = vin;
            this.uuid = uuid;
            this.json = json;
        }
    }

    private final List<Plan> plans = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> sentPlans = new CopyOnWriteArrayList<>();
    private final Map<String, Object> destinations = new java.util.concurrent.ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /**
     * Adds a plan from origin to destination to a vehicle (the map from BackendServer.addVehicle;
     * its "uuid" is the car id that the send call names). Times are ISO 8601 with their offset.
     */
    public Map<String, Object> addRoutePlan(Map<String, Object> vehicle, String id, String origin,
            String destination, String departure, String arrival) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("origin", place(origin));
        attributes.put("downloadTrafficInfo", false);
        List<Object> destinations = new ArrayList<>();
        Map<String, Object> end = place(destination);
        end.put("id", 1);
        // a destination of the user's, no charging stop that a recalculation added
        end.put("calculationCondition", 0);
        end.put("recalculatedWaypointType", 0);
        destinations.add(end);
        attributes.put("destinations", destinations);
        attributes.put("estimatedTimeOfDeparture", departure);
        attributes.put("estimatedTimeOfArrival", arrival);
        // the departure reminder is on, 15 minutes before
        attributes.put("notificationOnOffSetting", 1);
        attributes.put("notificationTiming", 15);
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("id", id);
        plan.put("type", "routePlan");
        plan.put("attributes", attributes);
        plans.add(new Plan((String) vehicle.get("vin"), (String) vehicle.get("uuid"), plan));
        return plan;
    }

    /** The plans sent to cars: the user, the vin, the route plan id and the navigation action id. */
    public List<Map<String, Object>> sentPlans() {
        return new ArrayList<>(sentPlans);
    }

    /** The ids of a vehicle's plans, as the plans call lists them. */
    public List<Object> planIds(String vin) {
        List<Object> ids = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.vin.equals(vin)) {
                ids.add(plan.json.get("id"));
            }
        }
        return ids;
    }

    /** The destinations that the car's navigation holds: the last one sent, by vin. */
    public Map<String, Object> destinations() {
        return new LinkedHashMap<>(destinations);
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/users/[^/]+/cars/[^/]+/route-plans(/[^/]+)?") || path.matches("v1/cars/[^/]+/actions/navigation")
                || path.matches("acme/route-planner/v1/users/[^/]+/cars/[^/]+/send-route-plan/[^/]+");
    }

    /** Answers one route planner request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method, String path, String request) throws IOException {
        String[] parts = path.split("/");
        int status;
        Object body;
        if ("POST".equals(method) && path.endsWith("/actions/navigation")) {
            // the car's navigation takes the destinations sent
            destinations.put(parts[2], json.fromJson(request));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", UUID.randomUUID().toString());
            answer.put("type", "navigation");
            answer.put("vehicleVIN", parts[2]);
            status = 200;
            body = answer;
        } else if ("GET".equals(method) && parts.length == 6) {
            List<Object> data = new ArrayList<>();
            for (Plan plan : plans) {
                if (plan.vin.equals(parts[4])) {
                    data.add(plan.json);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", data);
            status = 200;
            body = answer;
        } else if (("GET".equals(method) || "DELETE".equals(method)) && parts.length == 7 && plan(parts[4], parts[6]) != null) {
            // one plan: its attributes, or its removal from the list
            Plan plan = plan(parts[4], parts[6]);
            if ("DELETE".equals(method)) {
                plans.remove(plan);
            }
            status = 200;
            body = "GET".equals(method) ? plan.json.get("attributes") : Map.of("result", "OK", "routePlanId", parts[6]);
        } else if ("POST".equals(method) && parts.length == 9) {
            Plan plan = plan(parts[6], parts[8]);
            if (plan == null) {
                status = 404;
                body = error("no route plan " + parts[8] + " for car " + parts[6]);
            } else {
                Map<String, Object> sent = new LinkedHashMap<>();
                sent.put("userId", parts[4]);
                sent.put("vin", plan.vin);
                sent.put("routePlanId", plan.json.get("id"));
                sent.put("sendNaviId", UUID.randomUUID().toString());
                sentPlans.add(sent);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("result", "OK");
                answer.put("sendNaviId", sent.get("sendNaviId"));
                answer.put("routePlanId", sent.get("routePlanId"));
                status = 200;
                body = answer;
            }
        } else {
            status = 404;
            body = error(method + " " + path);
        }
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Plan plan(String car, String id) {
        for (Plan plan : plans) {
            if ((car.equals(plan.uuid) || car.equals(plan.vin)) && plan.json.get("id").equals(id)) {
                return plan;
            }
        }
        return null;
    }

    private static Map<String, Object> place(String name) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("name", name);
        place.put("latitude", 0.0);
        place.put("longitude", 0.0);
        return place;
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseCode", "error");
        answer.put("message", description);
        return answer;
    }
}
