package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the notification paths of the back end, which BackendServer hands
 * on here. The push service and the cars that raise the messages are not rebuilt: a test adds the
 * messages that a user's vehicle holds (addMessage). GET bff-web/v1/notifications/users/{userId}/vehicles/{vin}
 * answers them newest first, filtered by status and cut to the 1-based inclusive range from..to;
 * POST v1/notifications/users/{userId}/vehicles/{vin} sets the status of each listed
 * {notificationId, status}, and with no body marks all of that vehicle's messages read.
 * GET bff-web/v1/notifications/system/{vin} answers the system messages that a test adds for a
 * vehicle (addSystemMessage), those whose start date has come and whose expiry date has not.
 *
 * BackendServer hooks it in its route: {@code else if (notifications.handles(path)) notifications.handle(ex, method, path, body);}
 */
public final class NotificationsBackend {

    private static final String PATH = "(bff-web/)?v1/notifications/users/([^/]+)/vehicles/([^/]+)";

    private static final String SYSTEM_PATH = "bff-web/v1/notifications/system/([^/]+)";

    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> systemMessages = new CopyOnWriteArrayList<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private int nextId = 1;

    /**
     * Adds an unread message for a user's vehicle; the map holds the Notification fields that GET
     * returns, and its status is what the POST requests set.
     */
    public synchronized Map<String, Object> addMessage(BackendServer.User user, String vin, String categoryKey,
            String ruleKey, String subtitle, String description, String timestamp) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("userId", user.id);
        message.put("vin", vin);
        message.put("notificationId", nextId++);
        message.put("messageSubtitle", subtitle);
        message.put("messageDescription", description);
        message.put("status", "UNREAD");
        message.put("categoryKey", categoryKey);
        message.put("ruleKey", ruleKey);
        message.put("timestamp", timestamp);
        messages.add(message);
        return message;
    }

    /**
     * Adds a system message for a vehicle, shown from its start date to its expiry date, both in the
     * back end's form (yyyy-MM-ddTHH:mm:ss.SSSSSS+0000, UTC, which the detail screen reads); the map
     * holds the message fields that GET returns.
     */
    public Map<String, Object> addSystemMessage(String vin, String title, String text, String startDate, String expireDate) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("vin", vin);
        message.put("messageTitle", title);
        message.put("messageText", text);
        message.put("startDate", startDate);
        message.put("expireDate", expireDate);
        systemMessages.add(message);
        return message;
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches(PATH) || path.matches(SYSTEM_PATH);
    }

    /** The vehicle's system messages shown now, newest first. */
    private Map<String, Object> systemMessagesOf(String vin) {
        String now = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'+0000'"));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> message : systemMessages) {
            if (message.get("vin").equals(vin) && now.compareTo((String) message.get("startDate")) >= 0
                    && now.compareTo((String) message.get("expireDate")) < 0) {
                Map<String, Object> copy = new LinkedHashMap<>(message);
                copy.remove("vin");
                shown.add(copy);
            }
        }
        shown.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("startDate")).reversed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notification", shown);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }

    /** Answers one notification request on the exchange, which the caller closes. */
    public void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String[] parts = path.replaceFirst("^bff-web/", "").split("/");
        String userId = parts[3];
        String vin = parts.length > 5 ? parts[5] : parts[3];
        int status;
        Object answer = null;
        if (path.matches(SYSTEM_PATH)) {
            status = "GET".equals(method) ? 200 : 404;
            answer = "GET".equals(method) ? systemMessagesOf(vin) : null;
        } else if ("GET".equals(method) && path.startsWith("bff-web/")) {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> message : messages) {
                if (message.get("userId").equals(userId) && message.get("vin").equals(vin)
                        && (query.get("status") == null || query.get("status").equals(message.get("status")))) {
                    found.add(message);
                }
            }
            Comparator<Map<String, Object>> byTime = Comparator.comparing(m -> String.valueOf(m.get("timestamp")));
            found.sort("ASC".equals(query.get("order")) ? byTime : byTime.reversed());
            int from = query.get("from") == null ? 1 : Integer.parseInt(query.get("from"));
            int to = query.get("to") == null ? found.size() : Integer.parseInt(query.get("to"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = Math.max(from, 1); i <= Math.min(to, found.size()); i++) {
                page.add(copyOf(found.get(i - 1)));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("messages", page);
            answer = map;
            status = 200;
        } else if ("POST".equals(method) && !path.startsWith("bff-web/")) {
            List<?> updates = body.isEmpty() ? null : (List<?>) json.fromJson(body);
            for (Map<String, Object> message : messages) {
                if (!message.get("userId").equals(userId) || !message.get("vin").equals(vin)) {
                    continue;
                }
                if (updates == null) {
                    message.put("status", "READ");
                }
                for (Object update : updates == null ? new ArrayList<>() : updates) {
                    Map<?, ?> change = (Map<?, ?>) update;
                    if (((Number) change.get("notificationId")).intValue() == (Integer) message.get("notificationId")) {
                        message.put("status", change.get("status"));
                    }
                }
            }
            status = 200;
        } else {
            status = 404;
        }
        byte[] bytes = answer == null ? new byte[0] : json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (answer != null) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** The message as GET answers it, without the owner that the stand-in keeps. */
    private static Map<String, Object> copyOf(Map<String, Object> message) {
        Map<String, Object> copy = new LinkedHashMap<>(message);
        copy.remove("userId");
        return copy;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
