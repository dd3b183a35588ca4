/*
 * Supplies the shared callback for the steering heater tap, which HvacAnalytics logs under the
 * tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SteeringHeaterTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final SteeringHeaterTap INSTANCE = new SteeringHeaterTap();

   SteeringHeaterTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are both steering_heater; the selection callback writes the same key with
      // the caller's value.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "steering_heater",
         "steering_heater"
      );
      return Unit.INSTANCE;
   }
}
