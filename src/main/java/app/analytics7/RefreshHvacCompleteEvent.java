/*
 * Builds a per-call callback for refresh_hvac_complete that carries one long into the event
 * Bundle.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RefreshHvacCompleteEvent extends Lambda<Unit> implements Function1<Bundle, Unit> {
   final long status;

   RefreshHvacCompleteEvent(long status) {
      super(1);
      this.status = status;
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
      // The captured long goes under refresh_hvac_status, the same key the refresh error callback
      // writes.
      analytics.putLongIfNotNull(
         bundle,
         "refresh_hvac_status",
         this.status
      );
      return Unit.INSTANCE;
   }
}
