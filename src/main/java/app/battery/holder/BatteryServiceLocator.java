package app.battery.holder;

/**
 * Static entry point only; there is no per-call construction.
 */
public abstract class BatteryServiceLocator {
    /**
     * Returns the shared instance held by {@link BatteryServiceHolder}.
     */
    public static final ListState get() {
        // Every call returns the same object held by BatteryServiceHolder.
        return BatteryServiceHolder.getService();
    }
}
