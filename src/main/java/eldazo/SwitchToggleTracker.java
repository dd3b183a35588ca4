/*
 * Logs a "switch_toggle" analytics event for each unit setting a user can pick: four tyre pressure
 * units and three distance units. Each method hands AnalyticsTracker.logEvent the shared singleton
 * of one logger class. That logger then fills the event Bundle with its fixed key and value.
 */
package eldazo;

import analytics3.AnalyticsTracker;

public final class SwitchToggleTracker {
    public static final SwitchToggleTracker INSTANCE = new SwitchToggleTracker();

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    private SwitchToggleTracker() {
    }

    public final void logTyreUnitBar() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", TyreUnitBarLogger.INSTANCE);
    }

    public final void logTyreUnitKgcm2() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", TyreUnitKgcm2Logger.INSTANCE);
    }

    public final void logTyreUnitKpa() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", TyreUnitKpaLogger.INSTANCE);
    }

    public final void logTyreUnitPsi() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", TyreUnitPsiLogger.INSTANCE);
    }

    public final void logDistanceLitrePerKm() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", DistanceLitrePerKmLogger.INSTANCE);
    }

    public final void logDistanceKilometers() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", DistanceKilometersLogger.INSTANCE);
    }

    public final void logDistanceMiles() {
        AnalyticsTracker.INSTANCE.logEvent("switch_toggle", DistanceMilesLogger.INSTANCE);
    }
}
