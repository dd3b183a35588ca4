package standin;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the map service's paths on the back-end host (v1/maps/api/...
 * geocode and distancematrix, and directions/json of the directions library), which BackendServer
 * hands on here. The map service is not rebuilt: the places are those that a test adds (addPlace)
 * and an address lookup answers the nearest of them (none: ZERO_RESULTS); distances are lengths on
 * the great circle, their times at a fixed speed of the mode (walking or driving); a route goes
 * straight from its origin through its waypoints (positions, or the addresses of added places) to
 * its destination, one leg each, whose ends are named by the address lookup of their positions.
 *
 * BackendServer hooks it in its route: {@code else if (maps.handles(path)) maps.handle(ex, method, path, query);}
 */
public final class MapsBackend {

    private static final double EARTH_RADIUS_M = 6_371_000;

    private final List<Object[]> places = new CopyOnWriteArrayList<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** A place of the map: its position and its formatted address. */
    public void addPlace(double latitude, double longitude, String address) {
        places.add(new Object[] {new LatLng(latitude, longitude), address});
    }

    public boolean handles(String path) {
        return path.matches("v1/maps/api/(geocode|distancematrix)/json") || path.equals("directions/json");
    }

    public void handle(HttpExchange ex, String method, String path, Map<String, String> query) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (!"GET".equals(method)) {
            status = 405;
            answer.put("status", "INVALID_REQUEST");
        } else if (path.endsWith("geocode/json")) {
            Object[] nearest = nearest(latLng(query.get("latlng")));
            List<Object> results = new ArrayList<>();
            if (nearest != null) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("address_components", new ArrayList<>());
                result.put("types", Arrays.asList("street_address"));
                result.put("formatted_address", nearest[1]);
                results.add(result);
            }
            answer.put("results", results);
            answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        } else if (path.endsWith("distancematrix/json")) {
            List<Object> rows = new ArrayList<>();
            for (String origin : query.get("origins").split("\\|")) {
                List<Object> elements = new ArrayList<>();
                for (String destination : query.get("destinations").split("\\|")) {
                    elements.add(leg(latLng(origin), latLng(destination), query.get("mode")));
                }
                rows.add(Map.of("elements", elements));
            }
            answer.put("origin_addresses", Arrays.asList(query.get("origins").split("\\|")));
            answer.put("destination_addresses", Arrays.asList(query.get("destinations").split("\\|")));
            answer.put("rows", rows);
            answer.put("status", "OK");
        } else {
            List<String> stops = new ArrayList<>();
            stops.add(query.get("origin"));
            if (query.get("waypoints") != null) {
                stops.addAll(Arrays.asList(query.get("waypoints").split("\\|")));
            }
            stops.add(query.get("destination"));
            List<Object> legs = new ArrayList<>();
            for (int i = 0; i + 1 < stops.size(); i++) {
                LatLng from = position(stops.get(i));
                LatLng to = position(stops.get(i + 1));
                Map<String, Object> step = leg(from, to, query.get("mode"));
                step.put("polyline", Map.of("points", PolyUtil.encode(Arrays.asList(from, to))));
                Map<String, Object> leg = leg(from, to, query.get("mode"));
                leg.put("start_address", address(from));
                leg.put("end_address", address(to));
                leg.put("steps", Arrays.asList(step));
                legs.add(leg);
            }
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("summary", "");
            route.put("legs", legs);
            answer.put("routes", Arrays.asList(route));
            answer.put("status", "OK");
        }
        byte[] bytes = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The distance and duration of the straight way between two points, in the given mode. */
    private static Map<String, Object> leg(LatLng from, LatLng to, String mode) {
        long meters = Math.round(meters(from, to));
        long seconds = Math.round(meters / ("walking".equals(mode) ? 5_000 / 3600.0 : 50_000 / 3600.0));
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("distance", Map.of("text", String.format(Locale.ROOT, "%.1f km", meters / 1000.0), "value", meters));
        leg.put("duration", Map.of("text", (seconds / 60) + " min", "value", seconds));
        return leg;
    }

    /** The added place nearest to a position, or null when there is none. */
    private Object[] nearest(LatLng at) {
        Object[] nearest = null;
        for (Object[] place : places) {
            if (nearest == null || meters(at, (LatLng) place[0]) < meters(at, (LatLng) nearest[0])) nearest = place;
        }
        return nearest;
    }

    /** A leg's end as a route names it: the address that the lookup answers for its position, else "lat,lng". */
    private String address(LatLng at) {
        Object[] nearest = nearest(at);
        return nearest != null ? (String) nearest[1] : at.latitude + "," + at.longitude;
    }

    /** A stop of a route: "lat,lng", or the address of an added place. */
    private LatLng position(String stop) {
        for (Object[] place : places) {
            if (place[1].equals(stop)) return (LatLng) place[0];
        }
        return latLng(stop);
    }

    private static LatLng latLng(String text) {
        String[] parts = text.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    private static double meters(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
