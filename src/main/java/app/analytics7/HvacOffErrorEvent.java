/*
 * Builds a per-call callback for remote_hvac_off_error that writes one long and one string into
 * the event Bundle.
 */
package app.analytics7;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class HvacOffErrorEvent extends Lambda<Unit> implements Function1<Bundle, Unit> {
   final String reason;
   final long status;

   /**
    * HvacAnalytics passes its duration argument first, so that value lands in status.
    */
   HvacOffErrorEvent(long status, String reason) {
      super(1);
      this.status = status;
      this.reason = reason;
   }

   @Override
   public final Unit invoke(Bundle bundle) {
      AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
      // The long goes under hvac_off, the key the completion callback also uses, and the string
      // then goes under reason.
      analytics.putLongIfNotNull(
         bundle,
         "hvac_off",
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
