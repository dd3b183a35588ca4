/*
 * Fills the Bundle of a refresh-complete analytics event. It stores the captured long through
 * putLongIfNotNull under a name built from "screen_" plus the captured screen's key, so each
 * screen gets its own parameter name.
 */
package analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class AppRefreshCompleteEvent extends Lambda implements Function1 {

   final AnalyticsScreen $screen;
   final long $value;

   AppRefreshCompleteEvent(AnalyticsScreen screen, long value) {
      super(1);
       this.$screen = screen;
       this.$value = value;
   }

   @Override
   public Object invoke(Object bundle) {
        this.invoke((Bundle)bundle );
        return Unit.INSTANCE;
   }

   /**
    * For screen key "feed" and value 1200, the Bundle gets 1200 under "screen_feed".
    */
   public final void invoke(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
      AnalyticsTracker.INSTANCE.putLongIfNotNull(
              bundle,
              "screen_" + $screen.getKey(),
              this.$value);
   }
}
