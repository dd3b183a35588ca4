package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.agreement.srp.SRP6Util;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the remote-command paths of the back end (v1/cars/{vin}/...),
 * which BackendServer hands on here. The server that commands the cars is not rebuilt: a command
 * is taken at once, its action status is COMPLETED, and it sets the car's state that the status
 * calls then return: each command, the action status of its id, lock-unlock, the lock status
 * of the doors and the hatch, engine-start (which turns the car's climate on at the temperature
 * that it sets, or off), the engine state that request-res-status and res-state report, and
 * wake-up-vehicle, the count of the car's wake-ups. A car starts unlocked with its engine off,
 * with no PIN code set; set-pin-status sets the PIN code status that pin-status returns. Unknown
 * action ids answer 404.
 *
 * The remote PIN is checked as the car checks it, by SRP-6a (RFC 5054 2048-bit group, SHA-256, the
 * served Bouncy Castle server side): srp-initiates enrols the user's salt and verifier, srp-sets
 * starts a session with the client value A and answers the salt and the server value B in its
 * action status, and once a PIN is enrolled a lock, horn-and-lights or engine command must carry
 * the proof of its order ("{vin}/RLU/Lock" and so on): the hash of the session's evidence M1 and
 * the order. A command with a wrong or missing proof is REJECTED with the error code 31 and changes
 * nothing.
 *
 * BackendServer hooks it in its route: {@code else if (remote.handles(path)) remote.handle(ex, method, path, body);}
 */
public final class RemoteBackend {

    /** What the commands set on one car. */
    public static final class Car {
        public volatile String lockStatus = "unlocked";
        public volatile boolean pinCodeSet;
        public volatile boolean engineRunning;
        /** How many times the car was woken up, and how many commands it refused. */
        public volatile int wakeUps;
        public volatile int refused;
        /** The enrolled PIN: the user, the salt and the verifier that srp-initiates sent. */
        volatile String srpUser;
        volatile String srpSalt;
        volatile BigInteger srpVerifier;
        /** The session that srp-sets started: A, B and the shared secret. */
        volatile BigInteger srpA;
        volatile BigInteger srpB;
        volatile BigInteger srpSecret;
    }

    private static final int SRP_LENGTH = (SRP6StandardGroups.rfc5054_2048.getN().bitLength() + 7) / 8;

    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> actions = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final SecureRandom random = new SecureRandom();
    private final ClimateBackend climate;

    /** The climate stand-in whose cars an engine start or stop turns on or off. */
    public RemoteBackend(ClimateBackend climate) {
        this.climate = climate;
    }

    /** The state that the commands set on a car, created on its first command. */
    public Car car(String vin) {
        return cars.computeIfAbsent(vin, v -> new Car());
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/cars/[^/]+/(actions/(horn-lights|lock-unlock|engine-start|request-res-status|wake-up-vehicle|srp-initiates|srp-sets|status)|lock-status)")
                || path.matches("v2/cars/[^/]+/res-state")
                || path.matches("v1/pin-status/[^/]+") || path.equals("v1/set-pin-status");
    }

    /** Answers one remote request on the exchange, which the caller closes. */
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String[] parts = path.split("/");
        String vin = parts.length > 2 ? parts[2] : null;
        String query = ex.getRequestURI().getQuery();
        Map<?, ?> command = body.isEmpty() ? new LinkedHashMap<>() : (Map<?, ?>) json.fromJson(body);
        if ("GET".equals(method) && parts[1].equals("pin-status")) {
            send(ex, 200, pinCodeStatus(vin));
        } else if ("POST".equals(method) && path.equals("v1/set-pin-status") && command.get("vin") != null) {
            car(String.valueOf(command.get("vin"))).pinCodeSet = Boolean.TRUE.equals(command.get("status"));
            send(ex, 200, pinCodeStatus(String.valueOf(command.get("vin"))));
        } else if ("POST".equals(method) && path.endsWith("/actions/horn-lights")) {
            String target = String.valueOf(command.get("target"));
            String order = "start".equals(command.get("action"))
                    ? "/RHL/Start/" + ("lights".equals(target) ? "LightOnly" : "horn".equals(target) ? "HornOnly" : "HornLight")
                    : "/RHL/Stop";
            send(ex, 200, accept(vin, command, "HORN_LIGHTS", proven(vin, command, order)));
        } else if ("POST".equals(method) && path.endsWith("/actions/lock-unlock")) {
            boolean lock = "lock".equals(command.get("action"));
            boolean proven = proven(vin, command, lock ? "/RLU/Lock" : "/RLU/Unlock");
            if (proven) {
                car(vin).lockStatus = lock ? "locked" : "unlocked";
            }
            send(ex, 200, accept(vin, command, "LOCK_UNLOCK", proven));
        } else if ("POST".equals(method) && path.endsWith("/actions/engine-start")) {
            Map<?, ?> attributes = attributes(command);
            boolean start = "start".equals(attributes.get("action"));
            boolean proven = proven(vin, attributes, start ? "/RES/Start" : "/RES/Stop");
            if (proven) {
                car(vin).engineRunning = start;
                // the engine runs the climate, at the temperature that the start sets
                ClimateBackend.Car air = climate.car(vin);
                air.hvacStatus = start ? "on" : "off";
                if (start && attributes.get("temperatureSetting") != null) {
                    air.targetTemperature = Double.valueOf(String.valueOf(attributes.get("temperatureSetting")));
                }
                climate.report(vin);
            }
            Map<String, Object> answer = accept(vin, command, "ENGINE_START", proven);
            answer.put("type", "EngineStart");
            answer.put("action", attributes.get("action"));
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/actions/wake-up-vehicle")) {
            car(vin).wakeUps++;
            Map<String, Object> answer = accept(vin, command, "WAKE_UP_VEHICLE", true);
            answer.put("type", "WakeUpVehicle");
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/actions/request-res-status")) {
            Map<String, Object> answer = accept(vin, command, "REQUEST_RES_STATUS", true);
            actions.get(String.valueOf(answer.get("id"))).put("remoteEngineStatus", engineStatus(vin));
            answer.put("type", "RequestResStatus");
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/res-state")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("remoteEngineStatus", String.valueOf(engineStatus(vin)));
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/actions/srp-initiates")) {
            Map<?, ?> attributes = attributes(command);
            Car car = car(vin);
            car.srpUser = String.valueOf(attributes.get("i"));
            car.srpSalt = String.valueOf(attributes.get("s"));
            car.srpVerifier = new BigInteger(String.valueOf(attributes.get("v")), 16);
            car.srpA = null;
            Map<String, Object> answer = accept(vin, command, "SRP_INITIATES", true);
            answer.put("type", "SrpInitiates");
            send(ex, 200, answer);
        } else if ("POST".equals(method) && path.endsWith("/actions/srp-sets")) {
            Map<?, ?> attributes = attributes(command);
            Map<String, Object> answer = accept(vin, command, "SRP_SETS", true);
            answer.put("type", "SrpSets");
            answer.putAll((Map<String, Object>) attributes);
            actions.get(String.valueOf(answer.get("id"))).put("data", srpSession(car(vin), attributes));
            send(ex, 200, answer);
        } else if ("GET".equals(method) && path.endsWith("/actions/status")) {
            String actionId = query != null && query.startsWith("actionId=") ? query.substring(9) : null;
            Map<String, Object> status = actionId == null ? null : actions.get(actionId);
            send(ex, status == null ? 404 : 200, status == null ? error("unknown action") : status);
        } else if ("GET".equals(method) && path.endsWith("/lock-status")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("type", "LockStatus");
            answer.put("id", vin);
            answer.putAll(lockStatus(vin));
            send(ex, 200, answer);
        } else {
            send(ex, 404, error(method + " " + path));
        }
    }

    /** The lock state of the car's doors and hatch, as the lock-status call and the vehicle status give it. */
    public Map<String, Object> lockStatus(String vin) {
        String lockStatus = car(vin).lockStatus;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("lockStatus", lockStatus);
        for (String lock : new String[] {"doorLockStatusDriver", "doorLockStatusPassenger",
                "doorLockStatusRearLeft", "doorLockStatusRearRight", "trunkLockStatus"}) {
            answer.put(lock, lockStatus);
        }
        return answer;
    }

    private Map<String, Object> pinCodeStatus(String vin) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("vin", vin);
        answer.put("status", car(vin).pinCodeSet);
        return answer;
    }

    /** The engine state as the car reports it: 12 running, 3 stopped. */
    private int engineStatus(String vin) {
        return car(vin).engineRunning ? 12 : 3;
    }

    /** The attributes of a JSON:API request body ({"data":{"attributes":{...}}}), or the body itself. */
    private static Map<?, ?> attributes(Map<?, ?> command) {
        Object data = command.get("data");
        Object attributes = data instanceof Map ? ((Map<?, ?>) data).get("attributes") : null;
        return attributes instanceof Map ? (Map<?, ?>) attributes : command;
    }

    /**
     * Starts an SRP session with the client value A of the enrolled user and returns the action
     * status data that carries the salt and B, or a KO status when no PIN is enrolled for the user.
     */
    private List<Map<String, Object>> srpSession(Car car, Map<?, ?> attributes) {
        car.srpA = null;
        String status = "KO";
        if (car.srpVerifier != null && car.srpUser.equals(String.valueOf(attributes.get("i")))) {
            SRP6Server server = new SRP6Server();
            server.init(SRP6StandardGroups.rfc5054_2048, car.srpVerifier, new SHA256Digest(), random);
            BigInteger b = server.generateServerCredentials();
            try {
                BigInteger a = new BigInteger(String.valueOf(attributes.get("a")), 16);
                car.srpSecret = server.calculateSecret(a);
                car.srpB = b;
                car.srpA = a;
                status = "OK";
            } catch (CryptoException | NumberFormatException e) {
                status = "KO";
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        if (car.srpA != null) {
            data.add(attribute("srpLoginB", Hex.toHexString(BigIntegers.asUnsignedByteArray(SRP_LENGTH, car.srpB))));
            data.add(attribute("srpLoginS", car.srpSalt));
        }
        data.add(attribute("status", status));
        return data;
    }

    private static Map<String, Object> attribute(String name, String value) {
        Map<String, Object> attribute = new LinkedHashMap<>();
        attribute.put("name", name);
        attribute.put("type", "STRING");
        attribute.put("value", value);
        return attribute;
    }

    /**
     * True when the car has no PIN enrolled, or the command's srp is the proof of the order
     * "{vin}{suffix}" in the current session: SHA-256 of the evidence M1 and the order.
     */
    private boolean proven(String vin, Map<?, ?> command, String suffix) {
        Car car = car(vin);
        if (car.srpVerifier == null) {
            return true;
        }
        Object proof = command.get("srp");
        if (car.srpA == null || proof == null) {
            return false;
        }
        SHA256Digest digest = new SHA256Digest();
        BigInteger m1 = SRP6Util.calculateM1(digest, SRP6StandardGroups.rfc5054_2048.getN(), car.srpA, car.srpB, car.srpSecret);
        byte[] evidence = BigIntegers.asUnsignedByteArray(SRP_LENGTH, m1);
        byte[] order = (vin + suffix).getBytes(StandardCharsets.UTF_8);
        byte[] expected = new byte[digest.getDigestSize()];
        digest.update(evidence, 0, evidence.length);
        digest.update(order, 0, order.length);
        digest.doFinal(expected, 0);
        // a proof is good for one command
        car.srpA = null;
        return Hex.toHexString(expected).equals(String.valueOf(proof));
    }

    /**
     * Records a taken command, which the car carries out (COMPLETED) or refuses (REJECTED), and
     * answers it with its action id, as the command call returns it.
     */
    private Map<String, Object> accept(String vin, Map<?, ?> command, String actionType, boolean done) {
        String actionId = UUID.randomUUID().toString();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("id", actionId);
        status.put("actionType", actionType);
        status.put("status", done ? "COMPLETED" : "REJECTED");
        if (!done) {
            // the car's SRP check failed: the app shows its PIN message for 31 (12, with the same
            // message, would tell it that no PIN is set and end its PIN session)
            status.put("errorCode", "31");
            car(vin).refused++;
        }
        status.put("vehicleVIN", vin);
        actions.put(actionId, status);
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) command);
        answer.put("id", actionId);
        answer.put("type", command.get("remoteType"));
        answer.put("vehicleVIN", vin);
        return answer;
    }


    private static Map<String, Object> error(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", "404");
        answer.put("errorMessage", description);
        return answer;
    }
}
