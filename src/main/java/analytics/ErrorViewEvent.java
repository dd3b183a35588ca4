/*
 * Fills the Bundle of the error-view analytics event. It stores the string "screen_" plus the
 * captured screen's key under "view_no_vehicle" through putTruncatedString.
 */
package analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class ErrorViewEvent extends Lambda implements Function1 {
   final AnalyticsScreen $screen;


   ErrorViewEvent(final AnalyticsScreen screen) {
      super(1);
       this.$screen = screen;
   }

   @Override
   public Object invoke(Object bundle) {
       this.invoke((Bundle)bundle);
       return Unit.INSTANCE;
   }

   /**
    * getKey() is read when the lambda runs, not when it is built, so the value reflects the screen
    * object as it is when logEvent invokes it.
    */
   public final void invoke(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
      AnalyticsTracker.INSTANCE.putTruncatedString(
              bundle, "view_no_vehicle",
              "screen_" + this.$screen.getKey());
   }
}
