package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: a small HTTP server on loopback for the back end that the app's
 * Retrofit interfaces call at the start. The sign-in service and the car servers are not rebuilt;
 * this answers each called endpoint from its own state in memory, which the requests change:
 * an authorize request (PKCE, S256 only) gives a one-time code, the token call checks the code
 * verifier and issues tokens, and every later call must carry a token that is still issued.
 * Users and their vehicles are added by the caller that starts the server (addUser, addVehicle);
 * there is no sign-in page, so authorize signs in the user chosen with signInAs.
 *
 * A run starts it inside the Robolectric sandbox (new BackendServer().start(0)) before the
 * application reads its base URLs; the native key getters, which robolectric.properties maps to
 * StandInKeys, then answer this server's URL.
 *
 * Endpoints: GET v2/app-version/Android, GET oauth2/authorize, POST oauth2/token (code and
 * refresh_token grants), the legacy sign-in's page (GET at the root with response_type) and token
 * endpoint (POST at the realm, StandInKeys.REALM: its code traded with the client's secret), POST oauth2/revoke, POST v1/oauth2/access_token, POST
 * v1/oauth2/refresh-token, POST v1/oauth2/revoke/refresh-token, POST v1/users, GET v4/users,
 * GET v1/users/current, GET v5/users/{userId}/cars, POST v1/cars/services/(de|re)activate.
 */
public final class BackendServer {

    /** A user of the stand-in: the fields that the users and cars calls answer with. */
    public static final class User {
        public final String id;
        public final String email;
        public String firstName;
        public String lastName;
        public String country = "GB";
        public String language = "en";
        public String brand;
        public boolean created;
        public final List<Map<String, Object>> vehicles = new ArrayList<>();

        User(String id, String email, String firstName, String lastName) {
            this.id = id;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static final class Grant {
        final String userId;
        final String clientId;
        final String redirectUri;
        final String challenge;

        Grant(String userId, String clientId, String redirectUri, String challenge) {
            this.userId = userId;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
        }
    }

    private static final class Token {
        final String userId;
        final long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private static final long TOKEN_SECONDS = 3600;

    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> idTokens = new ConcurrentHashMap<>();
    private final Set<String> revokedAccessTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Object> appVersion = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final StoreBackend store = new StoreBackend();
    private final MapsBackend maps = new MapsBackend();
    private final NotificationsBackend notifications = new NotificationsBackend();
    private final EnergyBackend energy = new EnergyBackend();
    private final AccountBackend account = new AccountBackend();
    private final ClimateBackend climate = new ClimateBackend();
    private final RemoteBackend remote = new RemoteBackend(climate);
    private final RoutesBackend routes = new RoutesBackend();
    private final AddVehicleBackend addVehicle = new AddVehicleBackend(this);
    private final DashboardBackend dashboard = new DashboardBackend();
    private final DevicesBackend devices = new DevicesBackend();
    private final SvtBackend svt = new SvtBackend();
    private final RestrictionsBackend restrictions = new RestrictionsBackend();
    private final SharingBackend sharing = new SharingBackend();
    private final InvitationsBackend invitations = new InvitationsBackend();
    private final SettingsBackend settings = new SettingsBackend();
    private final PagesBackend pages = new PagesBackend();
    private final InsuranceBackend insurance = new InsuranceBackend();
    private static final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private volatile String signInUserId;
    private HttpServer server;

    public BackendServer() {
        clients.put(StandInKeys.CLIENT_ID, StandInKeys.REDIRECT_URI);
        setAppVersion("0.0.0", "0.0.0");
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 picks a free one) and points StandInKeys, and so
     * the app's native key getters, at it. Returns the root URL.
     */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        StandInKeys.setBaseUrl(url);
        return url;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public User addUser(String email, String firstName, String lastName) {
        User user = new User(newId("user"), email, firstName, lastName);
        users.put(user.id, user);
        return user;
    }

    /** Adds a vehicle to a user; the map holds the Vehicle fields that the cars call returns. */
    public Map<String, Object> addVehicle(User user, String vin, String modelName) {
        Map<String, Object> vehicle = new LinkedHashMap<>();
        vehicle.put("vin", vin);
        vehicle.put("modelName", modelName);
        vehicle.put("nickname", modelName);
        vehicle.put("role", "OWNER");
        vehicle.put("pooStatus", "CONFIRMED");
        vehicle.put("isServiceActivationInitiated", true);
        vehicle.put("services", new ArrayList<Map<String, Object>>());
        // the model code and the head unit, which the cars answer names for every car
        vehicle.put("modelCode", "HB1");
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        user.vehicles.add(vehicle);
        return vehicle;
    }

    /** Sets the activation state of one service of a vehicle, adding the service if new. */
    @SuppressWarnings("unchecked")
    public void setService(Map<String, Object> vehicle, String serviceId, String activationState) {
        List<Map<String, Object>> services = (List<Map<String, Object>>) vehicle.get("services");
        for (Map<String, Object> service : services) {
            if (serviceId.equals(service.get("id"))) {
                service.put("activationState", activationState);
                return;
            }
        }
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("id", serviceId);
        service.put("activationState", activationState);
        services.add(service);
    }

    /** The profile and push-device paths (the devices that the app registered). */
    public AccountBackend account() {
        return account;
    }

    /** Chooses the user whom the next authorize request signs in (the sign-in page's part). */
    /** The store's paths (unpaid until a test's own call adds a payment method). */
    public StoreBackend store() {
        return store;
    }

    /** The invitations to share a car (those that a test adds, answered by the invitee). */
    public InvitationsBackend invitations() {
        return invitations;
    }

    /** The cars' shared users (those that the sharing screens add and revoke). */
    public SharingBackend sharing() {
        return sharing;
    }

    /** The store's insurance links (the offers that a test adds). */
    public InsuranceBackend insurance() {
        return insurance;
    }

    /** The map service's paths (places that a test adds). */
    public MapsBackend maps() {
        return maps;
    }

    /** The notification paths (the messages that a test adds). */
    public NotificationsBackend notifications() {
        return notifications;
    }

    /** The battery paths (the cars' batteries, as tests set them). */
    public EnergyBackend energy() {
        return energy;
    }

    /** The remote-command paths (a command sets the car's state that the status calls return). */
    public RemoteBackend remote() {
        return remote;
    }

    /** The route planner's paths (route plans that a test's own call adds, and those sent to cars). */
    public RoutesBackend routes() {
        return routes;
    }

    /** The climate paths (the cars' climate, as tests set it and the commands change it). */
    public ClimateBackend climate() {
        return climate;
    }

    /** The add-vehicle paths (the cars that a test adds, linked by the requests). */
    public AddVehicleBackend addVehicle() {
        return addVehicle;
    }

    /** The dashboard's paths (the garage and the terms version that the start checks). */
    public DashboardBackend dashboard() {
        return dashboard;
    }

    /** The device registration paths (the phones registered to each car). */
    public DevicesBackend devices() {
        return devices;
    }

    /** The stolen-vehicle tracking paths (the centre's colours and questions, each car's settings). */
    public SvtBackend svt() {
        return svt;
    }

    /** The driving-restriction paths (each car's area, speed and time restrictions). */
    public RestrictionsBackend restrictions() {
        return restrictions;
    }

    /** The settings paths (units, notification settings, help contacts, reviews, data resets). */
    public SettingsBackend settings() {
        return settings;
    }

    /** The customer host's plain pages and the legal documents. */
    public PagesBackend pages() {
        return pages;
    }

    public void signInAs(User user) {
        signInUserId = user == null ? null : user.id;
    }

    public void setAppVersion(String minimumRequiredVersion, String lastPublishedVersion) {
        appVersion.put("minimumRequiredVersion", minimumRequiredVersion);
        appVersion.put("lastPublishedVersion", lastPublishedVersion);
        appVersion.put("minimumRequiredBuild", "0");
        appVersion.put("lastPublishedBuild", "0");
        appVersion.put("platform", "Android");
    }

    /**
     * Ends the user's session, as the back end revokes it: their access and refresh tokens are no
     * longer valid, and the car servers answer a call with one of those access tokens as expired.
     */
    public void revokeSession(User user) {
        accessTokens.forEach((value, token) -> {
            if (token.userId.equals(user.id)) {
                revokedAccessTokens.add(value);
            }
        });
        accessTokens.keySet().removeAll(revokedAccessTokens);
        refreshTokens.values().removeIf(token -> token.userId.equals(user.id));
    }

    public boolean isSignedIn(User user) {
        for (Token token : accessTokens.values()) {
            if (token.userId.equals(user.id) && token.expiresAt > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    // ---- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, error("server_error", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String body = readBody(ex.getRequestBody());
        String[] parts = path.split("/");

        if ("GET".equals(method) && path.equals("v2/app-version/Android")) {
            Map<String, Object> answer = new LinkedHashMap<>(appVersion);
            answer.put("brand", query.get("brand"));
            answer.put("minimumTermsAndConditions", String.valueOf(dashboard.termsVersion));
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.equals("oauth2/authorize")) {
            authorize(ex, query, true);
        } else if ("POST".equals(method) && path.equals("oauth2/token")) {
            token(ex, parseForm(body), false);
        } else if ("GET".equals(method) && path.isEmpty() && query.containsKey("response_type")) {
            // the legacy sign-in's page, at the authorization base URL: a code without PKCE
            authorize(ex, query, false);
        } else if ("POST".equals(method) && path.equals(StandInKeys.REALM)) {
            // the legacy sign-in's token endpoint, the realm: the code traded with the client's secret
            token(ex, parseForm(body), true);
        } else if ("POST".equals(method) && path.equals("oauth2/revoke")) {
            Map<String, String> form = parseForm(body);
            String token = form.get("token");
            if (token != null) {
                accessTokens.remove(token);
                refreshTokens.remove(token);
            }
            send(ex, 200, null);
        } else if ("POST".equals(method) && path.equals("v1/oauth2/access_token")) {
            // the app exchanges the id token of its sign-in for the back end's tokens
            Token token = bearer(ex, idTokens);
            if (token == null) {
                send(ex, 401, error("invalid_token", "unknown id token"));
            } else {
                send(ex, 200, issueTokens(token.userId, false));
            }
        } else if ("POST".equals(method) && path.equals("v1/oauth2/refresh-token")) {
            String refresh = headerToken(ex);
            Token token = refresh == null ? null : refreshTokens.remove(refresh);
            if (token == null) {
                send(ex, 401, error("invalid_grant", "unknown refresh token"));
            } else {
                send(ex, 200, issueTokens(token.userId, false));
            }
        } else if ("POST".equals(method) && path.equals("v1/oauth2/revoke/refresh-token")) {
            String refresh = headerToken(ex);
            Token token = refresh == null ? null : refreshTokens.remove(refresh);
            if (token != null) {
                accessTokens.values().removeIf(t -> t.userId.equals(token.userId));
            }
            send(ex, token == null ? 401 : 204, null);
        } else if ("POST".equals(method) && path.equals("v1/users")) {
            createUser(ex, body);
        } else if ("GET".equals(method) && path.equals("v4/users")) {
            User user = userOf(tokenOf(ex.getRequestHeaders().getFirst("Client-Token")));
            if (user == null) {
                send(ex, 401, error("invalid_token", "unknown or expired client token"));
            } else {
                send(ex, 200, userDetails(user));
            }
        } else if ("GET".equals(method) && path.equals("v1/users/current")) {
            User user = userOf(bearer(ex, accessTokens));
            if (user == null) {
                send(ex, 401, error("invalid_token", "unknown or expired access token"));
            } else {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("userId", user.id);
                send(ex, 200, answer);
            }
        } else if (revokedAccessTokens.contains(String.valueOf(headerToken(ex)))) {
            // the car servers answer a token of a revoked session with the code that the app reads as a session expiry
            Map<String, Object> expired = new LinkedHashMap<>();
            expired.put("code", "401000");
            expired.put("message", "the session was revoked");
            send(ex, 401, expired);
        } else if (dashboard.handles(path)) {
            dashboard.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));
        } else if ("GET".equals(method) && parts.length == 4 && path.startsWith("v5/users/")
                && parts[3].equals("cars")) {
            User user = userOf(bearer(ex, accessTokens));
            if (user == null || !user.id.equals(parts[2])) {
                send(ex, user == null ? 401 : 403, error("forbidden", "token does not belong to this user"));
                return;
            }
            // vinCount is the number of cars that the app last knew of, not a limit
            List<Map<String, Object>> data = new ArrayList<>(user.vehicles);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", data);
            answer.put("refreshToken", false);
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.matches("v1/cars/services/(activate|deactivate|reactivate)")) {
            servicesTrigger(ex, parts[3], body);
        } else if (path.equals("oneid/account/delete-account.shtml")) {
            // the sign-in service's page: the app's web view sends the user's token in a header, the page's form in a field
            String token = "POST".equals(method) ? parseForm(body).get("token") : ex.getRequestHeaders().getFirst("access-token");
            account.deletePage(ex, method, token, userOf(tokenOf(token)));
        } else if (account.handles(path)) {
            account.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));
        } else if (insurance.handles(path)) {
            insurance.handle(ex, method);
        } else if (store.handles(path)) {
            store.handle(ex, method, path, body);
        } else if (maps.handles(path)) {
            maps.handle(ex, method, path, query);
        } else if (notifications.handles(path)) {
            notifications.handle(ex, method, path, body);
        } else if (energy.handles(path, query)) {
            energy.handle(ex, method, path, query, body);
        } else if (climate.handles(path, query)) {
            climate.handle(ex, method, path, query, body);
        } else if (restrictions.handles(path, query)) {
            restrictions.handle(ex, method, path, query, body);
        } else if (sharing.handles(path)) {
            sharing.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));
        } else if (invitations.handles(path)) {
            invitations.handle(ex, method, path, body, userOf(bearer(ex, accessTokens)));
        } else if (svt.handles(path)) {
            svt.handle(ex, method, path, body);
        } else if (VehicleBackend.handles(path)) {
            VehicleBackend.of(this).handle(ex, method, path, body);
        } else if (InhouseBackend.of(this).handles(path, query)) {
            InhouseBackend.of(this).handle(ex, method, path, body);
        } else if (settings.handles(path, query)) {
            settings.handle(ex, method, path, query, body, userOf(bearer(ex, accessTokens)));
        } else if (remote.handles(path)) {
            remote.handle(ex, method, path, body);
        } else if (routes.handles(path)) {
            routes.handle(ex, method, path, body);
        } else if (addVehicle.handles(path)) {
            addVehicle.handle(ex, method, parts, body, userOf(tokenOf(ex.getRequestHeaders().containsKey("Client-Token") ? ex.getRequestHeaders().getFirst("Client-Token") : headerToken(ex))));
        } else if (devices.handles(path)) {
            devices.handle(ex, method, parts, body, userOf(bearer(ex, accessTokens)));
        } else if (pages.handles(path)) {
            pages.handle(ex, method, path);
        } else {
            send(ex, 404, error("not_found", method + " " + path));
        }
    }

    private void authorize(HttpExchange ex, Map<String, String> q, boolean pkce) throws IOException {
        String clientId = q.get("client_id");
        String redirectUri = q.get("redirect_uri");
        if (!"code".equals(q.get("response_type")) || clientId == null
                || redirectUri == null || !redirectUri.equals(clients.get(clientId))) {
            send(ex, 400, error("invalid_request", "unknown client or redirect_uri"));
            return;
        }
        if (pkce && (!"S256".equals(q.get("code_challenge_method")) || q.get("code_challenge") == null)) {
            send(ex, 400, error("invalid_request", "PKCE with S256 is required"));
            return;
        }
        String userId = signInUserId;
        if (userId == null || !users.containsKey(userId)) {
            send(ex, 401, error("login_required", "no user signs in at the stand-in"));
            return;
        }
        String code = newId("code");
        codes.put(code, new Grant(userId, clientId, redirectUri, pkce ? q.get("code_challenge") : null));
        String location = redirectUri + "?code=" + enc(code)
                + (q.get("state") == null ? "" : "&state=" + enc(q.get("state")));
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, null);
    }

    private void token(HttpExchange ex, Map<String, String> form, boolean legacy) throws IOException {
        String grantType = form.get("grant_type");
        if ("authorization_code".equals(grantType)) {
            Grant grant = codes.remove(String.valueOf(form.get("code")));
            String verifier = form.get("code_verifier");
            // a legacy code is proven by the client's secret, any other by its PKCE verifier
            boolean proven = grant != null && (legacy ? grant.challenge == null && StandInKeys.CLIENT_SECRET.equals(form.get("client_secret"))
                    : grant.challenge != null && verifier != null && grant.challenge.equals(s256(verifier)));
            if (!proven || !grant.clientId.equals(form.get("client_id"))
                    || !grant.redirectUri.equals(form.get("redirect_uri"))) {
                send(ex, 400, error("invalid_grant", "code, client, redirect_uri, code_verifier or client_secret do not match"));
                return;
            }
            send(ex, 200, issueTokens(grant.userId, true));
        } else if ("refresh_token".equals(grantType)) {
            Token token = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (token == null) {
                send(ex, 400, error("invalid_grant", "unknown refresh token"));
                return;
            }
            send(ex, 200, issueTokens(token.userId, true));
        } else {
            send(ex, 400, error("unsupported_grant_type", String.valueOf(grantType)));
        }
    }

    private void createUser(HttpExchange ex, String body) throws IOException {
        // the app signs this call with the id token of its sign-in
        User user = userOf(bearer(ex, idTokens));
        if (user == null) {
            send(ex, 401, error("invalid_token", "unknown id token"));
            return;
        }
        Object data = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("data");
        Object attrs = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
        Map<String, Object> attributes = new LinkedHashMap<>();
        if (attrs instanceof Map) {
            attributes.put("realm", ((Map<?, ?>) attrs).get("realm"));
            attributes.put("idp", ((Map<?, ?>) attrs).get("idp"));
        }
        attributes.put("ropId", user.id);
        user.created = true;
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("type", "users");
        created.put("id", user.id);
        created.put("attributes", attributes);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", created);
        send(ex, 200, answer);
    }

    /** Activation, deactivation or reactivation of all services of one of the user's vehicles. */
    private void servicesTrigger(HttpExchange ex, String action, String body) throws IOException {
        User user = userOf(bearer(ex, accessTokens));
        Object vin = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("vin");
        Map<String, Object> vehicle = null;
        for (Map<String, Object> candidate : user == null ? new ArrayList<Map<String, Object>>() : user.vehicles) {
            if (candidate.get("vin").equals(vin)) {
                vehicle = candidate;
            }
        }
        if (vehicle == null) {
            send(ex, user == null ? 401 : 404, error("not_found", "no such vehicle of this user"));
            return;
        }
        String state = action.equals("deactivate") ? "DEACTIVATED" : "ACTIVATED";
        for (Object service : (List<?>) vehicle.get("services")) {
            setService(vehicle, String.valueOf(((Map<?, ?>) service).get("id")), state);
        }
        send(ex, 200, null);
    }

    private Map<String, Object> userDetails(User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", user.id);
        answer.put("firstName", user.firstName);
        answer.put("lastName", user.lastName);
        answer.put("email", user.email);
        // the user details' flags travel as the numbers 1 and 0
        answer.put("oneIdTermsAccepted", user.created ? 1 : 0);
        answer.put("phoneVerificationStatus", account.phoneVerified(user) ? 1 : 0);
        answer.put("mobileNumber", account.mobile(user));
        answer.put("address", account.homeAddress(user));
        answer.put("primaryCountryCode", user.country);
        answer.put("preferredLanguageCode", user.language);
        answer.put("brand", user.brand);
        List<Map<String, Object>> owned = new ArrayList<>();
        for (Map<String, Object> vehicle : user.vehicles) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("vin", vehicle.get("vin"));
            item.put("vehicleName", vehicle.get("modelName"));
            item.put("nickname", vehicle.get("nickname"));
            owned.add(item);
        }
        Map<String, Object> vehicles = new LinkedHashMap<>();
        vehicles.put("owned", owned);
        answer.put("vehicles", vehicles);
        return answer;
    }

    // ---- tokens

    private Map<String, Object> issueTokens(String userId, boolean withIdToken) {
        String access = newId("at");
        String refresh = newId("rt");
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Token(userId, now + TOKEN_SECONDS * 1000));
        refreshTokens.put(refresh, new Token(userId, Long.MAX_VALUE));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", access);
        answer.put("refresh_token", refresh);
        answer.put("token_type", "Bearer");
        answer.put("expires_in", TOKEN_SECONDS);
        if (withIdToken) {
            String id = idToken(userId, now / 1000);
            idTokens.put(id, new Token(userId, now + TOKEN_SECONDS * 1000));
            answer.put("id_token", id);
        }
        return answer;
    }

    /** An unsigned JWT (alg none) whose payload names the user, as the id token carries it. */
    private String idToken(String userId, long now) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", "none");
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", userId);
        claims.put("customerid", userId);
        claims.put("iat", now);
        claims.put("exp", now + TOKEN_SECONDS);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString(json.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(json.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private Token tokenOf(String value) {
        Token token = value == null ? null : accessTokens.get(value);
        if (token != null && token.expiresAt <= System.currentTimeMillis()) {
            accessTokens.remove(value);
            return null;
        }
        return token;
    }

    private Token bearer(HttpExchange ex, Map<String, Token> tokens) {
        String value = headerToken(ex);
        return tokens == accessTokens ? tokenOf(value) : value == null ? null : tokens.get(value);
    }

    /** The Authorization header's token, with or without its scheme word. */
    private static String headerToken(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("Authorization");
        if (value == null) {
            return null;
        }
        int space = value.lastIndexOf(' ');
        return space < 0 ? value.trim() : value.substring(space + 1).trim();
    }

    private User userOf(Token token) {
        return token == null ? null : users.get(token.userId);
    }

    // ---- helpers

    private String newId(String prefix) {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return prefix + "-" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> error(String code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", code);
        answer.put("error_description", description);
        return answer;
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Sends the body as the JSON answer of the status, or the status alone for a null body: every area of the stand-in answers so. */
    static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : json.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (body != null) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
