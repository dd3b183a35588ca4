/*
 * Supplies the single shared callback for the defroster tap, which HvacAnalytics logs under the
 * tap_button event name.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class DefrosterTap extends Lambda<Unit> implements Function1<Bundle, Unit> {
   public static final DefrosterTap INSTANCE = new DefrosterTap();

   DefrosterTap() {
      super(1);
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      // Key and value are both the literal defroster, and the method returns Unit as Function1
      // requires.
      AnalyticsTracker.INSTANCE.putTruncatedString(
         bundle,
         "defroster",
         "defroster"
      );
      return Unit.INSTANCE;
   }
}
