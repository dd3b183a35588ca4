/*
 * Adds the distance unit choice "kilometers" to an analytics Bundle. SwitchToggleTracker passes
 * the shared INSTANCE to logEvent along with the "switch_toggle" event name.
 */
package eldazo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class DistanceKilometersLogger extends Lambda implements Function1 {

    public static final DistanceKilometersLogger INSTANCE = new DistanceKilometersLogger();

    DistanceKilometersLogger() {
        // Arity 1: the lambda takes exactly one argument, the event Bundle.
        super(1);
    }

    @Override
    public Object invoke(Object bundle) {
        // Any argument that is not a Bundle throws ClassCastException here.
        invoke((Bundle) bundle);
        return Unit.INSTANCE;
    }

    public final void invoke(Bundle logEvent) {
        AnalyticsTracker.INSTANCE.putTruncatedString(logEvent, "unit_settings_distance", "kilometers");
    }
}
