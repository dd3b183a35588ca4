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
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the stolen-vehicle tracking paths of the back end, which
 * BackendServer hands on here. The tracking centre is not rebuilt: it holds the colours and
 * security questions that a test adds (addColor, addQuestion), and per car the settings last put or
 * set (setSettings: colour, number plate, security question and answer; none until then, which the
 * settings call answers with the "not set up" code 404008), the tracking phone number
 * (setPhoneNumber) and the cooling-off state last posted.
 *
 * Paths: GET v5/modelColor, GET v1/question, GET and PUT v1/svt/vehicles/{vin}/user-settings,
 * GET v1/svt/vehicles/{vin}/phonenumber, GET and POST v1/svt/vehicles/{vin}/cooling-status.
 */
public final class SvtBackend {

    private final List<Map<String, Object>> colors = new ArrayList<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final Map<String, Object> settings = new ConcurrentHashMap<>();
    private final Map<String, String> phoneNumbers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> coolingOff = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** A colour that the centre offers for a model. */
    public synchronized void addColor(String modelCode, String colorCode, String colorName) {
        Map<String, Object> color = new LinkedHashMap<>();
        color.put("modelcode", modelCode);
        color.put("colorcode", colorCode);
        color.put("colorname", colorName);
        colors.add(color);
    }

    /** A security question that the centre offers. */
    public synchronized void addQuestion(String question) {
        questions.add(Map.of("question", question));
    }

    /** The number that the centre calls for a car. */
    public void setPhoneNumber(String vin, String phoneNumber) {
        phoneNumbers.put(vin, phoneNumber);
    }

    /** A test's own call: the settings of a car whose set-up is done, as its PUT keeps them. */
    public void setSettings(String vin, Map<String, Object> held) {
        settings.put(vin, held);
    }

    /** The settings last put for a car (the vehicle and userIdentityChallenge objects), or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> settings(String vin) {
        return (Map<String, Object>) settings.get(vin);
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.equals("v5/modelColor") || path.equals("v1/question")
                || path.matches("v1/svt/vehicles/[^/]+/(user-settings|phonenumber|cooling-status)");
    }

    /** Answers one request on the exchange, which the caller closes. */
    public synchronized void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String[] parts = path.split("/");
        String vin = parts.length > 3 ? parts[3] : null;
        if ("GET".equals(method) && path.equals("v5/modelColor")) {
            send(ex, 200, new ArrayList<>(colors));
        } else if ("GET".equals(method) && path.equals("v1/question")) {
            send(ex, 200, new ArrayList<>(questions));
        } else if ("GET".equals(method) && path.endsWith("/user-settings")) {
            Object held = settings.get(vin);
            send(ex, held == null ? 404 : 200, held == null ? error("404008", "tracking is not set up") : held);
        } else if ("PUT".equals(method) && path.endsWith("/user-settings")) {
            settings.put(vin, json.fromJson(body));
            send(ex, 200, settings.get(vin));
        } else if ("GET".equals(method) && path.endsWith("/phonenumber")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("svtPhoneNumber", phoneNumbers.get(vin));
            send(ex, 200, answer);
        } else if (path.endsWith("/cooling-status") && ("GET".equals(method) || "POST".equals(method))) {
            if ("POST".equals(method)) {
                coolingOff.put(vin, Boolean.TRUE.equals(((Map<?, ?>) json.fromJson(body)).get("coolingOffStatus")));
            }
            send(ex, 200, Map.of("data", Map.of("coolingOffStatus", coolingOff.getOrDefault(vin, false))));
        } else {
            send(ex, 404, error("404", method + " " + path));
        }
    }


    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
