package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the paths of the back end that register the phone as a device of
 * a car, which BackendServer hands on here with the user of the request's token. The car is a
 * device and is not rebuilt: POST v1/users/{userId}/vehicles/{vin}/generate-device-otp gives the
 * device a six-digit code that the car then shows (shownOtp); POST .../register-device registers
 * the device when the request carries that code (another code is refused with 409011);
 * GET .../devices/{deviceId}/registration-status answers a registered device, else 404020;
 * GET v1/vehicles/{vin}/registered-devices lists the car's devices with their user, and
 * DELETE v1/vehicles/{vin}/devices/{deviceId} removes one.
 *
 * BackendServer hooks it in its route:
 * {@code else if (devices.handles(path)) devices.handle(ex, method, parts, body, userOf(bearer(ex, accessTokens)));}
 */
public final class DevicesBackend {

    private final Map<String, Map<String, String>> otps = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** The code that the car shows for a device's registration, or null. */
    public String shownOtp(String vin, String deviceId) {
        return otps.getOrDefault(vin, Map.of()).get(deviceId);
    }

    /** The car's registered devices: device id to model name. */
    public Map<String, String> devices(String vin) {
        return devices.computeIfAbsent(vin, v -> new ConcurrentHashMap<>());
    }

    public boolean handles(String path) {
        return path.matches("v1/users/[^/]+/vehicles/[^/]+/(generate-device-otp|register-device|devices/[^/]+/registration-status)")
                || path.matches("v1/vehicles/[^/]+/(registered-devices|devices/[^/]+)");
    }

    /** Answers one request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method, String[] parts, String body, BackendServer.User user) throws IOException {
        if (user == null) {
            send(ex, 401, error("401", "unknown or expired access token"));
            return;
        }
        boolean userPath = parts[1].equals("users");
        String vin = userPath ? parts[4] : parts[2];
        if (!owns(user, vin) || userPath && !user.id.equals(parts[2])) {
            send(ex, 403, error("403", "not a vehicle of this user"));
            return;
        }
        Map<?, ?> attributes = attributes(body);
        String last = parts[parts.length - 1];
        if ("POST".equals(method) && last.equals("generate-device-otp") && attributes.get("deviceId") != null) {
            String otp = String.format("%06d", random.nextInt(1_000_000));
            otps.computeIfAbsent(vin, v -> new ConcurrentHashMap<>()).put(String.valueOf(attributes.get("deviceId")), otp);
            send(ex, 200, Map.of());
        } else if ("POST".equals(method) && last.equals("register-device")) {
            String deviceId = String.valueOf(attributes.get("deviceId"));
            String otp = shownOtp(vin, deviceId);
            if (otp == null || !otp.equals(attributes.get("otp"))) {
                send(ex, 409, error("409011", "wrong code"));
                return;
            }
            otps.get(vin).remove(deviceId);
            devices(vin).put(deviceId, String.valueOf(attributes.get("modelName")));
            send(ex, 200, Map.of());
        } else if ("GET".equals(method) && last.equals("registration-status")) {
            boolean registered = devices(vin).containsKey(parts[6]);
            send(ex, registered ? 200 : 404, registered ? Map.of("status", "REGISTERED") : error("404020", "device not registered"));
        } else if ("GET".equals(method) && last.equals("registered-devices")) {
            List<Map<String, Object>> list = new ArrayList<>();
            devices(vin).forEach((id, model) -> list.add(Map.of("deviceId", id, "modelName", model)));
            Map<String, Object> attributesOut = new LinkedHashMap<>();
            attributesOut.put("username", user.firstName + " " + user.lastName);
            attributesOut.put("mailId", user.email);
            attributesOut.put("numberOfDevices", list.size());
            attributesOut.put("devices", list);
            attributesOut.put("secondaryUsers", List.of());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "RegisteredDevices");
            data.put("id", vin);
            data.put("attributes", attributesOut);
            send(ex, 200, Map.of("data", data));
        } else if ("DELETE".equals(method) && parts[3].equals("devices")) {
            boolean removed = devices(vin).remove(last) != null;
            send(ex, removed ? 200 : 404, removed ? Map.of() : error("404000", "no such device"));
        } else {
            send(ex, 404, error("404", method + " " + String.join("/", parts)));
        }
    }

    private static boolean owns(BackendServer.User user, String vin) {
        return user.vehicles.stream().anyMatch(v -> vin.equals(v.get("vin")));
    }

    private Map<?, ?> attributes(String body) throws IOException {
        Object parsed = body.isEmpty() ? null : json.fromJson(body);
        Object data = parsed instanceof Map ? ((Map<?, ?>) parsed).get("data") : null;
        Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
        return attributes instanceof Map ? (Map<?, ?>) attributes : Map.of();
    }


    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
