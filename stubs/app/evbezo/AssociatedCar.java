package app.evbezo;

import java.util.UUID;

/**
 * Stand-in for the companion-device SDK's associated car (see ConnectedDeviceManager): the id under
 * which the car is associated and the name it shows.
 */
public final class AssociatedCar {
    private final UUID deviceId;
    private final String displayName;

    public AssociatedCar(UUID deviceId, String displayName) {
        this.deviceId = deviceId;
        this.displayName = displayName;
    }

    public UUID getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
