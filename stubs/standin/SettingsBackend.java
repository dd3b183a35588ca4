package standin;

import static standin.BackendServer.send;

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
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the settings paths of the back end, answered from state that the
 * requests change, for the user of the request's token:
 * - GET/POST v1/user/unit/preference: the user's units (none saved: an empty object);
 * - GET/POST v1/categories/settings/users/{userId}/vehicles/{vin}: the notification categories
 *   of a car (addNotificationCategory), each ACTIVATED or DEACTIVATED, changed by the POST (a
 *   category sent with channels is turned on, one with none off);
 * - GET v1/cars/{vin}/vehicle-reminder-settings and POST .../update-reminder-settings: the car's
 *   reminder switches (all 0, on, until a POST sets them);
 * - GET v5/helpandsupport: the help contacts of the countries (addHelpContact), with their service
 *   booking pages (setServiceBooking), with or without a token (the account creation asks them
 *   before any sign-in);
 * - POST v2/app-rating and GET v2/app-rating/Android: the user's review record (its first sign-in
 *   day kept, or set by setFirstLogin); the popup is asked for while the user has not skipped it
 *   (no review time posted);
 * - POST v1/cars/{vin}/actions/data-reset: counts the resets of a car of the user (dataResets); each
 *   reset is an action that is COMPLETED at once, its status on v1/cars/{vin}/actions/status;
 * - GET oneid/account/profile.shtml: the sign-in service's page is not rebuilt; a plain page
 *   stands there (its delete-account page is AccountBackend's).
 */
public final class SettingsBackend {

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Object> units = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> categories = new ConcurrentHashMap<>();
    private final Map<String, Object> reminders = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> help = new ArrayList<>();
    private final Map<String, Map<String, Object>> ratings = new ConcurrentHashMap<>();
    private final Map<String, Integer> resets = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> actions = new ConcurrentHashMap<>();

    /** True for the paths this stand-in answers; the action status only for its own actions. */
    public boolean handles(String path, Map<String, String> query) {
        return path.matches("v1/cars/[^/]+/actions/status") && actions.containsKey(String.valueOf(query.get("actionId")))
                || path.matches("v1/user/unit/preference|v1/categories/settings/users/[^/]+/vehicles/[^/]+"
                + "|v1/cars/[^/]+/(vehicle-reminder-settings|update-reminder-settings|actions/data-reset)"
                + "|v5/helpandsupport|v2/app-rating(/Android)?|oneid/account/profile\\.shtml");
    }

    /** Adds a notification category of a car, ACTIVATED for the push channel. */
    public void addNotificationCategory(String vin, String key, String title) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryKey", key);
        category.put("categoryTitle", title);
        category.put("status", "ACTIVATED");
        category.put("channels", new ArrayList<>(List.of("PUSH_APP")));
        categories.computeIfAbsent(vin, v -> new ArrayList<>()).add(category);
    }

    /** The status of a notification category of a car, or null. */
    public String notificationStatus(String vin, String key) {
        for (Map<String, Object> category : categories.getOrDefault(vin, new ArrayList<>())) {
            if (key.equals(category.get("categoryKey"))) {
                return String.valueOf(category.get("status"));
            }
        }
        return null;
    }

    /** Adds the help contact of a country. */
    public synchronized void addHelpContact(String countryCode, String countryName, String localNumber, String email) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("countryCode", countryCode);
        contact.put("countryName", countryName);
        contact.put("localContactNumber", localNumber);
        contact.put("internationalContactNumber", localNumber);
        contact.put("email", email);
        help.add(contact);
    }

    /** Sets the online service booking page of a country whose help contact was added. */
    public synchronized void setServiceBooking(String countryCode, String url) {
        for (Map<String, Object> contact : help) {
            if (countryCode.equals(contact.get("countryCode"))) {
                contact.put("onlineServiceBooking", url);
            }
        }
    }

    /** The units that the user saved, as sent, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> units(BackendServer.User user) {
        return (Map<String, Object>) units.get(user.id);
    }

    /** How many data resets the car got. */
    public int dataResets(String vin) {
        return resets.getOrDefault(vin, 0);
    }

    /** The car's reminder of the given kind (lock, door, trunk, sunroof, hazard, window) as the app saved it last: 0 on, 1 off; null if never saved. */
    public Integer reminder(String vin, String kind) {
        Object value = ((Map<?, ?>) reminders.getOrDefault(vin, new LinkedHashMap<>())).get(kind + "ReminderNotification");
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    /** A test's own call: the user's review record as another phone left it, first signed in on that day (yyyy-MM-dd). */
    public void setFirstLogin(BackendServer.User user, String day) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("firstLoginTime", day);
        ratings.put(user.id, record);
    }

    /** The review record that the user's app posted last, or null. */
    public Map<String, Object> rating(BackendServer.User user) {
        return ratings.get(user.id);
    }

    public void handle(HttpExchange ex, String method, String path, Map<String, String> query, String body, BackendServer.User user) throws IOException {
        String[] parts = path.split("/");
        if (path.startsWith("oneid/")) {
            page(ex, "Profile");
        } else if (path.equals("v5/helpandsupport") && "GET".equals(method)) {
            // asked before any sign-in too (the account creation's contact support): no token needed
            synchronized (this) {
                send(ex, 200, new ArrayList<>(help));
            }
        } else if (user == null) {
            send(ex, 401, error("unknown or expired access token"));
        } else if (path.startsWith("v1/categories/") && !user.id.equals(parts[4])) {
            send(ex, 403, error("token does not belong to this user"));
        } else if (parts[0].equals("v1") && parts[1].equals("cars") && vehicle(user, parts[2]) == null) {
            send(ex, 404, error("no such vehicle of this user"));
        } else if (path.equals("v1/user/unit/preference")) {
            if ("POST".equals(method)) {
                units.put(user.id, json.fromJson(body));
            }
            send(ex, 200, units.getOrDefault(user.id, new LinkedHashMap<>()));
        } else if (path.startsWith("v1/categories/")) {
            notificationSettings(ex, method, parts[4], parts[6], body);
        } else if (path.endsWith("reminder-settings")) {
            if ("POST".equals(method) == path.endsWith("update-reminder-settings")) {
                reminders(ex, method, parts[2], body);
            } else {
                send(ex, 405, error(method + " not allowed"));
            }
        } else if (path.endsWith("data-reset") && "POST".equals(method)) {
            resets.merge(parts[2], 1, Integer::sum);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("type", "DataReset");
            answer.put("id", "reset-" + parts[2] + "-" + resets.get(parts[2]));
            Map<String, Object> action = new LinkedHashMap<>();
            action.put("id", answer.get("id"));
            action.put("actionType", "DATA_RESET");
            action.put("status", "COMPLETED");
            action.put("vehicleVIN", parts[2]);
            actions.put(String.valueOf(answer.get("id")), action);
            send(ex, 200, answer);
        } else if (path.endsWith("actions/status") && "GET".equals(method)) {
            send(ex, 200, actions.get(query.get("actionId")));
        } else if (path.startsWith("v2/app-rating")) {
            rating(ex, method, body, user);
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    private void notificationSettings(HttpExchange ex, String method, String userId, String vin, String body) throws IOException {
        List<Map<String, Object>> settings = categories.computeIfAbsent(vin, v -> new ArrayList<>());
        if ("POST".equals(method)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> request = (Map<String, Object>) json.fromJson(body);
            Object changes = request.get("categories");
            for (Object change : changes instanceof List ? (List<?>) changes : new ArrayList<>()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> item = (Map<String, Object>) change;
                // a category with channels is on, one with none is off
                if (item.get("status") == null && item.get("channels") instanceof List) {
                    item.put("status", ((List<?>) item.get("channels")).isEmpty() ? "DEACTIVATED" : "ACTIVATED");
                }
                for (Map<String, Object> setting : settings) {
                    if (setting.get("categoryKey").equals(item.get("categoryKey")) && item.get("status") != null) {
                        setting.put("status", item.get("status"));
                        setting.put("channels", item.get("channels"));
                    }
                }
            }
            send(ex, 200, request);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", userId);
        answer.put("vin", vin);
        answer.put("settings", settings);
        send(ex, 200, answer);
    }

    private void reminders(HttpExchange ex, String method, String vin, String body) throws IOException {
        if ("POST".equals(method)) {
            Object data = ((Map<?, ?>) json.fromJson(body)).get("data");
            Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
            if (!(attributes instanceof Map)) {
                send(ex, 400, error("no attributes"));
                return;
            }
            reminders.put(vin, attributes);
            send(ex, 200, json.fromJson(body));
            return;
        }
        Map<String, Object> attributes = new LinkedHashMap<>();
        for (String name : new String[]{"lock", "door", "trunk", "sunroof", "hazard", "window"}) {
            Object value = ((Map<?, ?>) reminders.getOrDefault(vin, new LinkedHashMap<>())).get(name + "ReminderNotification");
            attributes.put(name + "ReminderNotification", value == null ? 0 : value);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "Car");
        data.put("id", vin);
        data.put("attributes", attributes);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        send(ex, 200, answer);
    }

    private void rating(HttpExchange ex, String method, String body, BackendServer.User user) throws IOException {
        if ("POST".equals(method)) {
            Map<String, Object> record = new LinkedHashMap<>();
            for (Map.Entry<?, ?> field : ((Map<?, ?>) json.fromJson(body)).entrySet()) {
                record.put(String.valueOf(field.getKey()), field.getValue());
            }
            Map<String, Object> before = ratings.get(user.id);
            if (before != null && before.get("firstLoginTime") != null) {
                record.put("firstLoginTime", before.get("firstLoginTime"));
            }
            ratings.put(user.id, record);
            send(ex, 200, new LinkedHashMap<>());
        } else if ("GET".equals(method) && ratings.containsKey(user.id)) {
            Map<String, Object> answer = new LinkedHashMap<>(ratings.get(user.id));
            Object skipped = answer.get("reviewTime");
            answer.put("showPopup", skipped == null || String.valueOf(skipped).isEmpty());
            send(ex, 200, answer);
        } else {
            send(ex, "GET".equals(method) ? 404 : 405, error("no review record of this user"));
        }
    }

    private static Map<String, Object> vehicle(BackendServer.User user, String vin) {
        for (Map<String, Object> vehicle : user.vehicles) {
            if (vin.equals(vehicle.get("vin"))) {
                return vehicle;
            }
        }
        return null;
    }

    private static void page(HttpExchange ex, String title) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "invalid_request");
        answer.put("error_description", description);
        return answer;
    }
}
