/*
 * loadDirections appends directions/json and the request's query to the host, where a set system
 * property directions.url replaces baseUrl, fetches it on OkHttp's thread, parses it and posts the
 * routes or a failure to the main looper; a non-2xx answer, an I/O error or malformed JSON gives
 * onDirectionLoadedFailure, while an answer without routes gives an empty list. drawRoute adds one
 * polyline per step, taking only width, z-index and pattern from the style, coloured by the first
 * pair's count, or blue.
 */
package directions;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.route2.LatLngPoint;
import app.route2.NumericPair;
import app.route2.RouteDirection;
import app.route2.RouteLegs;
import app.route2.RoutePath;
import directionsrequest.DirectionsRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the directions library: asks the directions endpoint of the given host (the system
 * property "directions.url" takes its place when set) for a route, decodes the JSON routes it
 * answers (routes, their legs, each leg's steps with an encoded polyline) into RouteDirection,
 * and draws a route on a map.
 */
public final class DirectionsRenderer {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DirectionsRenderer() {
    }

    public static void loadDirections(String baseUrl, DirectionsCallback callback, DirectionsRequest request) {
        String host = System.getProperty("directions.url", baseUrl);
        String url = (host.endsWith("/") ? host : host + "/") + "directions/json?" + request.toQuery();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onDirectionLoadedFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    List<RouteDirection> directions = answer.isSuccessful() ? parse(answer.body().string()) : null;
                    main.post(() -> {
                        if (directions != null) {
                            callback.onDirectionLoaded(directions);
                        } else {
                            callback.onDirectionLoadedFailure();
                        }
                    });
                } catch (IOException | JSONException e) {
                    main.post(callback::onDirectionLoadedFailure);
                }
            }
        });
    }

    static List<RouteDirection> parse(String json) throws JSONException {
        JSONArray routes = new JSONObject(json).optJSONArray("routes");
        List<RouteDirection> directions = new ArrayList<>();
        for (int r = 0; routes != null && r < routes.length(); r++) {
            JSONArray legs = routes.getJSONObject(r).getJSONArray("legs");
            List<RouteLegs> routeLegs = new ArrayList<>();
            for (int l = 0; l < legs.length(); l++) {
                JSONObject leg = legs.getJSONObject(l);
                JSONArray steps = leg.optJSONArray("steps");
                List<RoutePath> paths = new ArrayList<>();
                for (int s = 0; steps != null && s < steps.length(); s++) {
                    JSONObject step = steps.getJSONObject(s);
                    List<LatLngPoint> points = new ArrayList<>();
                    for (LatLng latLng : PolyUtil.decode(step.getJSONObject("polyline").getString("points"))) {
                        points.add(new LatLngPoint(latLng.latitude, latLng.longitude));
                    }
                    RoutePath path = new RoutePath(points);
                    path.setDistance(step.getJSONObject("distance").getInt("value"));
                    path.setDuration(step.getJSONObject("duration").getInt("value"));
                    paths.add(path);
                }
                RouteLegs routeLeg = new RouteLegs(paths);
                routeLeg.setDistance(leg.getJSONObject("distance").getInt("value"));
                routeLeg.setDuration(leg.getJSONObject("duration").getInt("value"));
                routeLeg.setStartAddress(leg.optString("start_address"));
                routeLeg.setEndAddress(leg.optString("end_address"));
                routeLegs.add(routeLeg);
            }
            RouteDirection direction = new RouteDirection(routeLegs);
            direction.setSummary(routes.getJSONObject(r).optString("summary"));
            directions.add(direction);
        }
        return directions;
    }

    /** Draws each path of the route as a polyline in the options' style and first colour. */
    public static void drawRoute(RouteDirection direction, GoogleMap map, DirectionMapsOptions options) {
        PolylineOptions style = options.getPolylineOptions();
        List<NumericPair> colors = options.getColors();
        int color = colors != null && !colors.isEmpty() ? colors.get(0).count : Color.BLUE;
        for (RouteLegs leg : direction.getRoutes()) {
            for (RoutePath path : leg.getLegs()) {
                PolylineOptions line = new PolylineOptions().width(style.getWidth()).zIndex(style.getZIndex())
                        .pattern(style.getPattern()).color(color);
                for (LatLngPoint point : path.getPoints()) {
                    line.add(point.getLatLng());
                }
                map.addPolyline(line);
            }
        }
    }
}
