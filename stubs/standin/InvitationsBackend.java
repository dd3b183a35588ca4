package standin;

import static standin.BackendServer.send;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the back end's invitations to share a car with another user. An
 * owner's invitation (which a test adds) awaits the invitee's answer until its due date, then it
 * is expired. Asking for a code sends the invitee a new six-digit code (sentCode); an accept with
 * that code adds the car to the invitee's cars in the invitation's role, its ownership pending
 * until the invitee signs in on the car's head unit (signInOnHeadUnit); a decline only marks it.
 *
 * Paths: GET v1/users/{userId}/invitations, POST v1/users/{userId}/invitation/otp-init,
 * POST v1/users/{userId}/process-invitation (action Accept with verificationCode, or Decline),
 * GET v1/vehicle/{vehicleId}/ownership of a car shared by an accepted invitation.
 */
public final class InvitationsBackend {

    /** One invitation: who shares which car with whom, in which role, and how far it got. */
    public static final class Invitation {
        public final String id;
        final BackendServer.User owner;
        final Map<String, Object> car;
        final String inviteeId;
        final String role;
        final String roleDescription;
        final Instant created = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        final Instant due;
        volatile String status = "AWAITING_ACCEPTANCE";
        volatile String code;
        volatile Map<String, Object> linked;

        Invitation(String id, BackendServer.User owner, Map<String, Object> car, String inviteeId, String role,
                String roleDescription, Instant due) {
            this.id = id;
            this.owner = owner;
            this.car = car;
            this.inviteeId = inviteeId;
            this.role = role;
            this.roleDescription = roleDescription;
            this.due = due;
        }

        /** The code last sent to the invitee, or null. */
        public String sentCode() {
            return code;
        }

        /** The invitee signs in on the head unit of the car shared with them: its ownership is confirmed. */
        public void signInOnHeadUnit() {
            linked.put("pooStatus", "CONFIRMED");
        }

        /** The invitation's status as its invitee sees it: past its due date one awaiting acceptance has expired. */
        public String status() {
            return "AWAITING_ACCEPTANCE".equals(status) && due.isBefore(Instant.now()) ? "EXPIRED" : status;
        }
    }

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final List<Invitation> invitations = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** The owner invites the invitee to the car in a role, the invitation due after the given days. */
    public Invitation invite(BackendServer.User owner, Map<String, Object> car, BackendServer.User invitee, String role,
            String roleDescription, int days) {
        Invitation invitation = new Invitation("inv-" + (invitations.size() + 1), owner, car, invitee.id, role,
                roleDescription, Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS));
        invitations.add(invitation);
        return invitation;
    }

    /** True for the paths this stand-in answers. */
    public boolean handles(String path) {
        return path.matches("v1/users/[^/]+/(invitations|invitation/otp-init|process-invitation)")
                || path.matches("v1/vehicle/[^/]+/ownership") && shared(path.split("/")[2]) != null;
    }

    /** Answers one request of the given user (null without a valid token) on the exchange, which the caller closes. */
    public synchronized void handle(HttpExchange ex, String method, String path, String body, BackendServer.User user)
            throws IOException {
        String[] parts = path.split("/");
        if (user == null) {
            send(ex, 401, error("401", "unknown or expired access token"));
        } else if (parts[1].equals("vehicle")) {
            Invitation invitation = shared(parts[2]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "ownership");
            data.put("id", parts[2]);
            data.put("attributes", Collections.singletonMap("status", invitation.linked.get("pooStatus")));
            send(ex, 200, Collections.singletonMap("data", data));
        } else if (!user.id.equals(parts[2])) {
            send(ex, 403, error("403", "token does not belong to this user"));
        } else if ("GET".equals(method) && path.endsWith("/invitations")) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Invitation invitation : invitations) {
                if (invitation.inviteeId.equals(user.id)) {
                    data.add(entry(invitation));
                }
            }
            send(ex, 200, Collections.singletonMap("data", data));
        } else if ("POST".equals(method)) {
            Map<?, ?> attributes = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) json.fromJson(body)).get("data")).get("attributes");
            Invitation invitation = null;
            for (Invitation candidate : invitations) {
                if (candidate.id.equals(attributes.get("invitationId")) && candidate.inviteeId.equals(user.id)) {
                    invitation = candidate;
                }
            }
            if (invitation == null) {
                send(ex, 404, error("404", "no such invitation of this user"));
            } else if (!"AWAITING_ACCEPTANCE".equals(invitation.status())) {
                send(ex, 403, error("403009", "the invitation is " + invitation.status()));
            } else if (path.endsWith("/otp-init")) {
                invitation.code = String.format("%06d", random.nextInt(1_000_000));
                send(ex, 200, new LinkedHashMap<>());
            } else if ("Decline".equals(attributes.get("action"))) {
                invitation.status = "DECLINED";
                send(ex, 200, processed(invitation));
            } else if (invitation.code == null || !invitation.code.equals(attributes.get("verificationCode"))) {
                send(ex, 409, error("409009", "wrong verification code"));
            } else {
                invitation.status = "ACCEPTED";
                invitation.code = null;
                Map<String, Object> linked = new LinkedHashMap<>(invitation.car);
                linked.put("role", invitation.role);
                linked.put("pooStatus", "PENDING");
                user.vehicles.add(linked);
                invitation.linked = linked;
                send(ex, 200, processed(invitation));
            }
        } else {
            send(ex, 404, error("404", method + " " + path));
        }
    }

    /** The accepted invitation whose shared car has this id (its UUID, or its VIN), or null. */
    private Invitation shared(String vehicleId) {
        for (Invitation invitation : invitations) {
            if (invitation.linked != null && vehicleId.equals(vehicleId(invitation.car))) {
                return invitation;
            }
        }
        return null;
    }

    private static String vehicleId(Map<String, Object> car) {
        return String.valueOf(car.containsKey("uuid") ? car.get("uuid") : car.get("vin"));
    }

    private static Map<String, Object> model(Invitation invitation) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("name", invitation.car.get("modelName"));
        model.put("code", invitation.car.get("modelCode"));
        return model;
    }

    private static Map<String, Object> entry(Invitation invitation) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("roleId", invitation.role);
        role.put("roleName", invitation.role);
        role.put("roleDescription", invitation.roleDescription);
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("model", model(invitation));
        attributes.put("ownerUserName", invitation.owner.firstName + " " + invitation.owner.lastName);
        attributes.put("brand", "");
        attributes.put("invitationCreationDate", invitation.created.toString());
        attributes.put("invitationDueDate", invitation.due.toString());
        attributes.put("invitationStatus", invitation.status());
        attributes.put("expiryDate", null);
        attributes.put("permissionSetting", Collections.singletonList(role));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", "Invitation");
        entry.put("id", invitation.id);
        entry.put("attributes", attributes);
        return entry;
    }

    private static Map<String, Object> processed(Invitation invitation) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("vehicleId", vehicleId(invitation.car));
        attributes.put("model", model(invitation));
        attributes.put("invitationStatus", invitation.status);
        attributes.put("permissionSetting", new ArrayList<>());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "ProcessInvitation");
        data.put("id", invitation.id);
        data.put("attributes", attributes);
        return Collections.singletonMap("data", data);
    }

    private static Map<String, Object> error(String code, String detail) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("code", code);
        entry.put("detail", detail);
        return Collections.singletonMap("errors", Collections.singletonList(entry));
    }
}
