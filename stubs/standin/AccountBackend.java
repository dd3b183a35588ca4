package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the profile paths of the back end (v1/users/{userId} and
 * v1/account/{userId}, as the region picks), which BackendServer hands on here with the user of
 * the request's access token. It answers from the stand-in's users: GET gives the user's profile,
 * PATCH takes the JSON:API attributes that the app sends (first and last name, country, language, phone number,
 * and the addresses, whose list replaces the user's) into that user and answers the changed profile. It also keeps each user's push devices
 * (v1/fcm-token/users/{userId}): PUT registers the device and push token of the body, DELETE
 * .../device/{deviceId} removes that device, as the app does when it signs out (devices(user)).
 * A token of another user is refused.
 *
 * Profile edits: PATCH .../email takes the newEmail, PATCH .../password the new password when the
 * oldPassword matches the one that a test set (setPassword), DELETE v1/users/{userId} deletes the
 * account (deleted(user)), and so does the confirm of the sign-in service's delete-account page
 * (deletePage). Countries (addCountry: code, name and dialing code) answer GET v1/country
 * and POST v1/dialing-code. POST v1/account creates an account of the attributes sent (account(email)),
 * once for each e-mail address. Phone verification: generate-otp makes a random code for the number of
 * the request (otp(user) is what the SMS would carry); validate-otp with that code and number
 * makes the number the user's verified mobile number, and refuses any other code with 409 and the
 * error code 409011 (a wrong code); status answers the number and whether a code confirmed it (a
 * number set by PATCH is not verified), and 404 with code 404022 while the user has none.
 *
 * BackendServer hooks it in its route:
 * {@code else if (account.handles(path)) account.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));}
 */
public final class AccountBackend {

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private final Map<String, Object> addresses = new ConcurrentHashMap<>();
    private final Map<String, String> emails = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> mobiles = new ConcurrentHashMap<>();
    /** The users whose phone number a code sent to it confirmed. */
    private final java.util.Set<String> verified = ConcurrentHashMap.newKeySet();
    private final Map<String, String[]> otps = new ConcurrentHashMap<>();
    private final Map<String, String[]> countries = new ConcurrentHashMap<>();
    private final java.util.Set<String> deleted = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/(users|account)/[^/]+(/email|/password|/phone-verification/((generate|validate)-otp|status))?"
                + "|v1/fcm-token/users/[^/]+(/device/[^/]+)?|v1/country|v1/dialing-code|v1/account");
    }

    /** Adds a country that the country list and the dialing-code lookup answer. */
    public void addCountry(String code, String name, String dialingCode) {
        countries.put(code, new String[]{code, name, dialingCode});
    }

    /** Sets the user's password at the sign-in service, which a password change must give as the old one. */
    public void setPassword(BackendServer.User user, String password) {
        passwords.put(user.id, password);
    }

    public String password(BackendServer.User user) {
        return passwords.get(user.id);
    }

    /** The e-mail address that the user's last change set, or null. */
    public String email(BackendServer.User user) {
        return emails.get(user.id);
    }

    /** A test's own call: the user's mobile number, confirmed as validate-otp confirms it. */
    public void setVerifiedPhone(BackendServer.User user, String number) {
        mobiles.put(user.id, number);
        verified.add(user.id);
    }

    /** True once a code sent to the user's number confirmed it. */
    public boolean phoneVerified(BackendServer.User user) {
        return verified.contains(user.id);
    }

    /** The user's mobile number as the last PATCH or validate-otp set it, or null. */
    public String mobile(BackendServer.User user) {
        return mobiles.get(user.id);
    }

    /** A test's own call: the user's addresses, as the profile edit sets them. */
    public void setAddresses(BackendServer.User user, List<Map<String, Object>> list) {
        addresses.put(user.id, new ArrayList<>(list));
    }

    /** The user's HOME address of the profile's list, as the sign-in service's user details carry it; null if none. */
    public Object homeAddress(BackendServer.User user) {
        Object list = addresses.get(user.id);
        for (Object address : list instanceof List ? (List<?>) list : List.of()) {
            if (address instanceof Map && "HOME".equals(((Map<?, ?>) address).get("type"))) {
                return address;
            }
        }
        return null;
    }

    /** The last code that generate-otp made for the user (the SMS's text), or null. */
    public String otp(BackendServer.User user) {
        String[] otp = otps.get(user.id);
        return otp == null ? null : otp[1];
    }

    /** The account that POST v1/account created for the e-mail address (its attributes and id, no password), or null. */
    public Map<String, Object> account(String email) {
        return accounts.get(email);
    }

    /** True once the app deleted the user's account. */
    public boolean deleted(BackendServer.User user) {
        return deleted.contains(user.id);
    }

    /**
     * The sign-in service's delete-account page (oneid/account/delete-account.shtml) for the user
     * of the token: GET shows its confirm form, whose POST deletes the account and answers a page
     * that posts the deletion to the app's web-view bridge, as the service's page does.
     */
    public void deletePage(HttpExchange ex, String method, String token, BackendServer.User user) throws IOException {
        String body;
        if (user == null) {
            body = "<h1>Session expired</h1>";
        } else if ("POST".equals(method)) {
            deleted.add(user.id);
            body = "<h1>Account deleted</h1><script>paceWebViewHandler.postMessage("
                    + "'{\"action\":\"deleteAccount\",\"data\":{\"success\":true}}');</script>";
        } else {
            body = "<h1>Delete account</h1><form method=\"post\" action=\"delete-account.shtml\">"
                    + "<input type=\"hidden\" name=\"token\" value=\"" + token + "\">"
                    + "<button type=\"submit\">Delete my account</button></form>";
        }
        byte[] bytes = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(user == null ? 401 : 200, bytes.length);
        try (java.io.OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The push devices that the user's app registered, by device id, with their push tokens. */
    public Map<String, String> devices(BackendServer.User user) {
        return Collections.unmodifiableMap(devicesOf(user.id));
    }

    /** Answers one request of the user whose id the path holds; user is the token's, or null. */
    public void handle(HttpExchange ex, String method, String path, String body, BackendServer.User user) throws IOException {
        if (path.equals("v1/country") || path.equals("v1/dialing-code")) {
            countries(ex, method, path, body);
            return;
        }
        if (path.equals("v1/account") && "POST".equals(method)) {
            createAccount(ex, body);
            return;
        }
        String[] parts = path.split("/");
        boolean push = parts[1].equals("fcm-token");
        String userId = push ? parts[3] : parts[2];
        if (user == null || !user.id.equals(userId)) {
            send(ex, user == null ? 401 : 403, error("token does not belong to this user"));
        } else if (push) {
            pushDevice(ex, method, parts, body, user);
        } else if (parts.length > 3) {
            profileEdit(ex, method, parts, body, user);
        } else if ("DELETE".equals(method) && parts[1].equals("users")) {
            deleted.add(user.id);
            send(ex, 200, new LinkedHashMap<>());
        } else if ("GET".equals(method)) {
            send(ex, 200, profile(user));
        } else if ("PATCH".equals(method)) {
            Object data = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("data");
            Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
            if (!(attributes instanceof Map)) {
                send(ex, 400, error("no attributes"));
                return;
            }
            Map<?, ?> changes = (Map<?, ?>) attributes;
            if (changes.get("firstName") != null) {
                user.firstName = String.valueOf(changes.get("firstName"));
            }
            if (changes.get("lastName") != null) {
                user.lastName = String.valueOf(changes.get("lastName"));
            }
            if (changes.get("country") != null) {
                user.country = String.valueOf(changes.get("country"));
            }
            if (changes.get("language") != null) {
                user.language = String.valueOf(changes.get("language"));
            }
            if (changes.get("phoneNumber") != null && !String.valueOf(changes.get("phoneNumber")).equals(mobiles.get(user.id))) {
                mobiles.put(user.id, String.valueOf(changes.get("phoneNumber")));
                verified.remove(user.id);
            }
            if (changes.get("addresses") instanceof List) {
                addresses.put(user.id, changes.get("addresses"));
            }
            send(ex, 200, profile(user));
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    /** POST v1/account: a new account of the JSON:API attributes, refused with 409 for a known e-mail address. */
    private void createAccount(HttpExchange ex, String body) throws IOException {
        Object data = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("data");
        Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
        Object email = attributes instanceof Map ? ((Map<?, ?>) attributes).get("email") : null;
        if (email == null || ((Map<?, ?>) attributes).get("password") == null) {
            send(ex, 400, error("e-mail and password are required"));
            return;
        }
        Map<String, Object> account = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) attributes).entrySet()) {
            if (!"password".equals(entry.getKey()) && !"legalContents".equals(entry.getKey())) {
                account.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        account.put("id", java.util.UUID.randomUUID().toString());
        if (accounts.putIfAbsent(String.valueOf(email), account) != null) {
            send(ex, 409, error("an account with this e-mail address exists"));
            return;
        }
        send(ex, 201, account);
    }

    private void countries(HttpExchange ex, String method, String path, String body) throws IOException {
        if (path.equals("v1/country") && "GET".equals(method)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] country : new java.util.TreeMap<>(countries).values()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", country[1]);
                item.put("code", country[0]);
                list.add(item);
            }
            send(ex, 200, list);
        } else if (path.equals("v1/dialing-code") && "POST".equals(method)) {
            Object request = body.isEmpty() ? null : json.fromJson(body);
            Object name = request instanceof Map ? ((Map<?, ?>) request).get("country") : null;
            for (String[] country : countries.values()) {
                if (country[0].equalsIgnoreCase(String.valueOf(name)) || country[1].equalsIgnoreCase(String.valueOf(name))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("countryCode", country[0]);
                    data.put("countryName", country[1]);
                    data.put("dialingCode", country[2]);
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("data", data);
                    send(ex, 200, answer);
                    return;
                }
            }
            send(ex, 404, error("no such country"));
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    /**
     * PATCH .../email and .../password, POST .../phone-verification/generate-otp and validate-otp,
     * GET .../phone-verification/status (404022 while the user has no phone number).
     */
    private void profileEdit(HttpExchange ex, String method, String[] parts, String body, BackendServer.User user) throws IOException {
        Object data = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("data");
        Map<?, ?> attributes = data instanceof Map && ((Map<?, ?>) data).get("attributes") instanceof Map
                ? (Map<?, ?>) ((Map<?, ?>) data).get("attributes") : new LinkedHashMap<>();
        String action = parts[parts.length - 1];
        String expected = action.endsWith("-otp") ? "POST" : action.equals("status") ? "GET" : "PATCH";
        if (!expected.equals(method)) {
            send(ex, 405, error(method + " not allowed"));
        } else if (action.equals("status")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            if (mobiles.get(user.id) == null) {
                answer.put("code", "404022");
                answer.put("message", "the user has no phone number");
                send(ex, 404, answer);
                return;
            }
            answer.put("phoneNumber", mobiles.get(user.id));
            answer.put("verifyStatus", verified.contains(user.id) ? "VERIFIED" : "NOT_VERIFIED");
            send(ex, 200, answer);
        } else if (action.equals("email")) {
            String email = attributes.get("newEmail") == null ? "" : String.valueOf(attributes.get("newEmail"));
            if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                send(ex, 400, error("newEmail is not an e-mail address"));
                return;
            }
            emails.put(user.id, email);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("newEmail", email);
            send(ex, 200, answer);
        } else if (action.equals("password")) {
            Object old = attributes.get("oldPassword");
            Object next = attributes.get("password");
            if (old == null || !old.equals(passwords.get(user.id)) || next == null || String.valueOf(next).isEmpty()) {
                send(ex, 400, error("the old password does not match, or the new one is empty"));
                return;
            }
            passwords.put(user.id, String.valueOf(next));
            send(ex, 200, new LinkedHashMap<>());
        } else if (action.equals("generate-otp")) {
            Object number = attributes.get("phoneNumber");
            if (number == null || String.valueOf(number).trim().isEmpty()) {
                send(ex, 400, error("phoneNumber is required"));
                return;
            }
            Object dialing = attributes.get("dialingCode");
            String phone = (dialing == null ? "" : dialing + " ") + String.valueOf(number).trim();
            otps.put(user.id, new String[]{phone, String.format("%06d", random.nextInt(1000000))});
            send(ex, 200, new LinkedHashMap<>());
        } else {
            String[] otp = otps.get(user.id);
            if (otp == null || !otp[1].equals(attributes.get("otp"))) {
                // the back end's wrong-code error, code and message at the top as the status
                // answer's, which the app reads (AppError.fromJson) and tells apart
                Map<String, Object> wrong = new LinkedHashMap<>();
                wrong.put("code", "409011");
                wrong.put("message", "wrong code");
                send(ex, 409, wrong);
                return;
            }
            otps.remove(user.id);
            mobiles.put(user.id, otp[0]);
            verified.add(user.id);
            send(ex, 200, new LinkedHashMap<>());
        }
    }

    private void pushDevice(HttpExchange ex, String method, String[] parts, String body, BackendServer.User user) throws IOException {
        if ("PUT".equals(method) && parts.length == 4) {
            Object request = body.isEmpty() ? null : json.fromJson(body);
            Object deviceId = request instanceof Map ? ((Map<?, ?>) request).get("deviceId") : null;
            Object token = request instanceof Map ? ((Map<?, ?>) request).get("fcmToken") : null;
            if (deviceId == null || token == null) {
                send(ex, 400, error("deviceId and fcmToken are required"));
                return;
            }
            devicesOf(user.id).put(String.valueOf(deviceId), String.valueOf(token));
            send(ex, 200, new LinkedHashMap<>());
        } else if ("DELETE".equals(method) && parts.length == 6) {
            boolean removed = devicesOf(user.id).remove(parts[5]) != null;
            send(ex, removed ? 200 : 404, removed ? new LinkedHashMap<>() : error("no such device of this user"));
        } else {
            send(ex, 405, error(method + " not allowed"));
        }
    }

    private Map<String, String> devicesOf(String userId) {
        return devices.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    /** The UserProfile fields that the profile calls answer with. */
    private Map<String, Object> profile(BackendServer.User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("firstName", user.firstName);
        answer.put("lastName", user.lastName);
        answer.put("email", emails.getOrDefault(user.id, user.email));
        answer.put("login", user.email);
        answer.put("phoneNumber", mobiles.getOrDefault(user.id, ""));
        answer.put("mobileNumber", mobiles.get(user.id));
        answer.put("country", user.country);
        answer.put("primaryCountryCode", user.country);
        answer.put("preferredLanguageCode", user.language);
        answer.put("addresses", addresses.getOrDefault(user.id, new ArrayList<>()));
        return answer;
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "invalid_request");
        answer.put("error_description", description);
        return answer;
    }
}
