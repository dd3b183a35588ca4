package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the add-vehicle paths of the back end, which BackendServer hands
 * on here with the user of the request's token (the Client-Token header, else the Authorization
 * header). The cars are devices and are not rebuilt: a car is what a test adds (addCar) with one
 * gateway and its pairing methods. GET v3/vehicles/{vin}/identity answers a known car's identity
 * (an unknown VIN is refused with the code 0002400); GET v1/pairing-step-category/{vin} the car's
 * pairing category; POST v1/users/{userId}/vehicles/{vin}/pop-init starts a proof of presence: it
 * gives a pop id and a six-digit code that the car then shows (shownCode); POST
 * v5|v6/users/{userId}/vehicles/{vin} and v7/users/vehicles/{vin} link the car to the user when
 * the request carries the pop id and the code of that car's last proof of presence, and the user
 * then has the vehicle in the cars call, with the car's services (services) activated. A linked car is refused to another user with 409. A car
 * whose ownership must be proven (ownershipToProve) refuses the proof of presence with 403009. A
 * proof of presence by IVI_LOGIN links the car without a code, its ownership pending until the
 * owner signs in on the head unit (signInOnHeadUnit), and a link again without a code answers it linked;
 * GET v1/vehicle/{vin}/ownership answers the ownership state of a car that the user holds, whatever
 * linked it (a car that the set-up gave the user is taken in as paired by a sign-in on its head unit).
 * POST v4/users/unpair/vehicles/{vin} unlinks a car of the user (it leaves the cars call).
 * GET v2/contact-support answers the support contacts (supportMail, supportPhone). The terms that
 * the flow asks for: GET v1/gdpr/country/{country}/language/{language} maps the
 * pair to its language_COUNTRY, GET v1/legal-content/current/file/realm/{realm} answers the
 * current privacy terms (privacyVersion, privacyDate, privacyContent), and PATCH v1/users/{userId}/legal-content records the
 * versions that the user accepted (accepted).
 *
 * BackendServer hooks it in its route:
 * {@code else if (addVehicle.handles(path)) addVehicle.handle(ex, method, parts, body, userOf(tokenOf(clientToken or headerToken(ex))));}
 */
public final class AddVehicleBackend {

    /** A car of the stand-in: its identity fields and its proof-of-presence state. */
    public static final class Car {
        public final String vin;
        public final String modelName;
        public final String gateway;
        public final List<String> pairingMethods;
        public int category = 3;
        /** The ids of the services that the car offers: the link activates them on the user's vehicle. */
        public final List<String> services = new ArrayList<>();
        /** Set for a car whose ownership must be proven first: its proof of presence is refused with 403009. */
        public volatile boolean ownershipToProve;
        volatile String popUuid;
        volatile String popMethod;
        volatile String code;
        volatile String ownerId;
        volatile Map<String, Object> linked;

        Car(String vin, String modelName, String gateway, List<String> pairingMethods) {
            this.vin = vin;
            this.modelName = modelName;
            this.gateway = gateway;
            this.pairingMethods = pairingMethods;
        }

        /** The code that the car's screen shows after a proof of presence, or null. */
        public String shownCode() {
            return code;
        }

        /** The owner signs in on the head unit of a car linked by IVI_LOGIN: its ownership is confirmed. */
        public void signInOnHeadUnit() {
            linked.put("pooStatus", "CONFIRMED");
            linked.put("isServiceActivationInitiated", true);
        }
    }

    /** The support contacts that GET v2/contact-support answers (the proof-of-ownership screen shows them). */
    public volatile String supportMail = "support@example.invalid";
    public volatile String supportPhone = "+44 20 0000 0000";

    /** The version of the current privacy terms, the date from which they apply and their content (a text or a document's address). */
    public volatile String privacyVersion = "1";
    public volatile String privacyDate = "2024-01-01";
    public volatile String privacyContent = "";

    private final BackendServer server;
    private final Map<String, List<Object>> accepted = new ConcurrentHashMap<>();
    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    AddVehicleBackend(BackendServer server) {
        this.server = server;
    }

    /** Adds a car that the back end knows, with one gateway (AVN, RVG or RGDC) and its pairing methods. */
    public Car addCar(String vin, String modelName, String gateway, String... pairingMethods) {
        List<String> methods = new ArrayList<>();
        Collections.addAll(methods, pairingMethods);
        Car car = new Car(vin, modelName, gateway, methods);
        cars.put(vin, car);
        return car;
    }

    /** The legal contents (type, version, status) that the user accepted, in order. */
    public List<Object> accepted(BackendServer.User user) {
        return new ArrayList<>(accepted.getOrDefault(user.id, Collections.emptyList()));
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v3/vehicles/[^/]+/identity|v1/pairing-step-category/[^/]+|v2/contact-support"
                + "|v1/gdpr/country/[^/]+/language/[^/]+|v1/legal-content/current/file/realm/[^/]+|v1/users/[^/]+/legal-content"
                + "|v1/users/[^/]+/vehicles/[^/]+/pop-init|v[56]/users/[^/]+/vehicles/[^/]+|v7/users/vehicles/[^/]+|v1/vehicle/[^/]+/ownership|v4/users/unpair/vehicles/[^/]+");
    }

    /** Answers one request; parts is the path split at '/', user is the token's, or null. */
    public void handle(HttpExchange ex, String method, String[] parts, String body, BackendServer.User user) throws IOException {
        // the terms are public: a guest creating an account reads them too
        if (user == null && !(("gdpr".equals(parts[1]) || "legal-content".equals(parts[1])) && "GET".equals(method))) {
            send(ex, 401, error("401", "unknown or expired token"));
            return;
        }
        if (parts[1].equals("contact-support") && "GET".equals(method)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("supportMailId", supportMail);
            answer.put("localCustomerServiceContact", supportPhone);
            send(ex, 200, answer);
            return;
        }
        if (parts[1].equals("gdpr") || parts[1].equals("legal-content") || parts[parts.length - 1].equals("legal-content")) {
            legal(ex, method, parts, body, user);
            return;
        }
        if (parts[1].equals("vehicle")) {
            Map<String, Object> vehicle = held(user, parts[2]);
            if (vehicle == null) {
                send(ex, 404, error("404", "no vehicle of this user"));
                return;
            }
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("status", vehicle.get("pooStatus"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "ownership");
            data.put("id", parts[2]);
            data.put("attributes", attributes);
            send(ex, 200, Collections.singletonMap("data", data));
            return;
        }
        if (parts[0].equals("v4") && "POST".equals(method)) {
            unpair(ex, parts[4], user);
            return;
        }
        boolean identity = parts[0].equals("v3");
        boolean category = parts[1].equals("pairing-step-category");
        boolean popInit = parts.length == 6;
        String vin = identity ? parts[2] : category ? parts[2] : parts[parts.length - (popInit ? 2 : 1)];
        String userId = parts[0].equals("v7") ? user.id : category || identity ? null : parts[2];
        Car car = cars.get(vin);
        Map<String, Object> vehicle = held(user, vin);
        if (car == null && vehicle != null) {
            // a car that the set-up gave the user: one paired by a sign-in on its head unit
            car = addCar(vin, String.valueOf(vehicle.get("modelName")), "AVN", "IVI_LOGIN");
            car.ownerId = user.id;
            car.linked = vehicle;
        }
        if (userId != null && !userId.equals(user.id)) {
            send(ex, 403, error("403", "token does not belong to this user"));
        } else if (car == null) {
            send(ex, 404, error("0002400", "unknown VIN"));
        } else if (identity && "GET".equals(method)) {
            send(ex, 200, identity(car));
        } else if (category && "GET".equals(method)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("vin", car.vin);
            answer.put("category", car.category);
            send(ex, 200, answer);
        } else if (popInit && "POST".equals(method)) {
            Object pairingMethod = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("pairingMethod");
            if (!car.pairingMethods.contains(String.valueOf(pairingMethod))) {
                send(ex, 400, error("400", "pairing method not supported by this car"));
                return;
            }
            if (car.ownershipToProve) {
                send(ex, 403, error("403009", "the ownership of this vehicle must be proven first"));
                return;
            }
            car.popUuid = "pop-" + Long.toHexString(random.nextLong());
            car.popMethod = String.valueOf(pairingMethod);
            car.code = String.format("%06d", random.nextInt(1_000_000));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("popUuid", car.popUuid);
            send(ex, 200, answer);
        } else if ("POST".equals(method) && !identity && !category && !popInit) {
            link(ex, car, body, user);
        } else {
            send(ex, 405, error("405", method + " not allowed"));
        }
    }

    /** Unlinks a car of the user: it leaves the user's cars, and a stand-in car is free to link again. */
    private void unpair(HttpExchange ex, String vin, BackendServer.User user) throws IOException {
        boolean removed = user.vehicles.removeIf(vehicle -> vin.equals(vehicle.get("vin")));
        Car car = cars.get(vin);
        if (car != null && user.id.equals(car.ownerId)) {
            car.ownerId = null;
            car.linked = null;
        }
        send(ex, removed ? 200 : 404, removed ? Collections.singletonMap("vin", vin) : error("404", "no vehicle of this user"));
    }

    private void link(HttpExchange ex, Car car, String body, BackendServer.User user) throws IOException {
        Map<?, ?> request = body.isEmpty() ? Collections.emptyMap() : (Map<?, ?>) json.fromJson(body);
        if (car.ownerId != null && !car.ownerId.equals(user.id)) {
            send(ex, 409, error("409", "vehicle already linked to another user"));
            return;
        }
        // a car paired by a sign-in on its head unit is linked with its ownership pending
        // (again, while it is pending: the owner has not signed in there yet)
        boolean headUnit = request.get("verificationCode") == null && (car.popUuid != null && "IVI_LOGIN".equals(car.popMethod)
                || user.id.equals(car.ownerId) && "PENDING".equals(car.linked.get("pooStatus")));
        if (!headUnit && (car.code == null || !car.popUuid.equals(request.get("popUuid")) || !car.code.equals(request.get("verificationCode")))) {
            send(ex, 401, error("401002", "wrong verification code"));
            return;
        }
        car.code = null;
        car.popUuid = null;
        if (car.ownerId == null) {
            car.ownerId = user.id;
            car.linked = server.addVehicle(user, car.vin, car.modelName);
            if (headUnit) {
                car.linked.put("pooStatus", "PENDING");
                car.linked.put("isServiceActivationInitiated", false);
            }
            for (String service : car.services) {
                server.setService(car.linked, service, "ACTIVATED");
            }
        }
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("vin", car.vin);
        attributes.put("userId", user.id);
        attributes.put("role", "OWNER");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "vehicles");
        data.put("id", car.vin);
        data.put("attributes", attributes);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        send(ex, 200, answer);
    }

    private void legal(HttpExchange ex, String method, String[] parts, String body, BackendServer.User user) throws IOException {
        if (parts[1].equals("gdpr") && "GET".equals(method)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("langCountry", parts[5].toLowerCase() + "_" + parts[3].toUpperCase());
            answer.put("gdprUrl", "");
            send(ex, 200, answer);
        } else if (parts[1].equals("legal-content") && "GET".equals(method)) {
            Map<String, Object> privacy = new LinkedHashMap<>();
            privacy.put("type", "PRIVACY_TERMS");
            privacy.put("version", privacyVersion);
            privacy.put("validationType", "EXPLICIT");
            privacy.put("title", "Privacy terms");
            privacy.put("content", privacyContent);
            privacy.put("applicationDate", privacyDate);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("realm", parts[5]);
            answer.put("country", user == null ? null : user.country);
            answer.put("language", user == null ? null : user.language);
            answer.put("legalContents", Collections.singletonList(privacy));
            send(ex, 200, answer);
        } else if (parts[1].equals("users") && !parts[2].equals(user.id)) {
            send(ex, 403, error("403", "token does not belong to this user"));
        } else if (parts[1].equals("users") && "PATCH".equals(method)) {
            Object data = body.isEmpty() ? null : ((Map<?, ?>) json.fromJson(body)).get("data");
            Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
            Object contents = attributes instanceof Map ? ((Map<?, ?>) attributes).get("legalContents") : null;
            Object items = contents instanceof Map ? ((Map<?, ?>) contents).get("legalContent") : null;
            if (!(items instanceof List)) {
                send(ex, 400, error("400", "no legal content"));
                return;
            }
            accepted.computeIfAbsent(user.id, id -> new ArrayList<>()).addAll((List<?>) items);
            ex.sendResponseHeaders(204, -1);
        } else {
            send(ex, 405, error("405", method + " not allowed"));
        }
    }

    /** The vehicle of this VIN that the user holds, whatever linked it, or null. */
    private static Map<String, Object> held(BackendServer.User user, String vin) {
        return user.vehicles.stream().filter(vehicle -> vin.equals(vehicle.get("vin"))).findFirst().orElse(null);
    }

    private static Map<String, Object> identity(Car car) {
        Map<String, Object> methods = new LinkedHashMap<>();
        methods.put(car.gateway, car.pairingMethods);
        Map<String, Object> pushButtonOrder = new LinkedHashMap<>();
        pushButtonOrder.put("state", "INACTIVE");
        pushButtonOrder.put("capabilities", new ArrayList<>());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("vin", car.vin);
        answer.put("vinCrypt", "");
        answer.put("vinHash", Integer.toHexString(car.vin.hashCode()));
        answer.put("uuid", "car-" + car.vin);
        answer.put("vidInt", 0);
        answer.put("gateways", Collections.singletonList(car.gateway));
        answer.put("discoveryState", "DISCOVERED");
        answer.put("pairingMethods", methods);
        answer.put("region", "EU");
        answer.put("pbo", false);
        answer.put("pushButtonOrder", pushButtonOrder);
        return answer;
    }

    private static Map<String, Object> error(String code, String title) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("title", title);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errors", Collections.singletonList(error));
        return answer;
    }
}
