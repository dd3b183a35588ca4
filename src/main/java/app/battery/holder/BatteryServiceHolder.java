package app.battery.holder;

import kotlin.collections.MapsKt;

public abstract class BatteryServiceHolder {
    /**
     * Shared default instance: five empty lists and the flag unset.
     */
    private static final ListState fw_service = new ListStateData(MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), false);

    /** Returns the shared instance. */
    public static final ListState getService() {
        // Created once when the class loads, so all callers share this one object.
        return fw_service;
    }
}
