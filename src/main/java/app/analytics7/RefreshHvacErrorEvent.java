/*
 * Builds a per-call callback for refresh_hvac_error that writes one long and one string into the
 * event Bundle.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class RefreshHvacErrorEvent extends Lambda<Unit> implements Function1<Bundle, Unit> {
   final String reason;
   final long status;

   /**
    * HvacAnalytics passes its duration argument first, so that value lands in status.
    */
   RefreshHvacErrorEvent(long status, String reason) {
      super(1);
      this.status = status;
      this.reason = reason;
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
      // The long goes under refresh_hvac_status, shared with the completion callback, and the
      // string then goes under reason.
      analytics.putLongIfNotNull(
         bundle,
         "refresh_hvac_status",
         this.status
      );
      analytics.putTruncatedString(
         bundle,
         "reason",
         this.reason
      );
      return Unit.INSTANCE;
   }
}
