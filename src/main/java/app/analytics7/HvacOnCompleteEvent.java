/*
 * Builds a per-call callback for remote_hvac_on_complete that carries one long into the event
 * Bundle.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class HvacOnCompleteEvent extends Lambda<Unit> implements Function1<Bundle, Unit> {
   final long status;

   HvacOnCompleteEvent(long status) {
      super(1);
      this.status = status;
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
      // The captured long goes under hvac_on; the on error callback writes the same key.
      analytics.putLongIfNotNull(
         bundle,
         "hvac_on",
         this.status
      );
      return Unit.INSTANCE;
   }
}
