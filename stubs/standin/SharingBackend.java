package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN, not part of the app: the vehicle-data paths of the back end that change a user's own
 * cars, which BackendServer hands on here with the user whom the request's token names. A new
 * nickname is kept on the car at once, so the cars call then answers it.
 *
 * Paths: POST v1/cars/nickname (vehicleUuid, vehicleNickName).
 */
public final class SharingBackend {

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.equals("v1/cars/nickname");
    }

    /** Answers one request of the given user (null without a valid token) on the exchange, which the caller closes. */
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
        } else {
            send(ex, 404, error("404", method + " " + path));
        }
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
