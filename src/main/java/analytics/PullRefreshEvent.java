/*
 * Fills the Bundle for the pull-down-refresh event of ScreenEvents. It puts "screen_" plus the
 * captured screen's key under "refresh" through putTruncatedString, the same pair
 * AppPullRefreshEvent writes.
 */
package analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

final class PullRefreshEvent extends Lambda implements Function1 {

   final AnalyticsScreen $screen;

   PullRefreshEvent(AnalyticsScreen screen) {
      super(1);
      this.$screen = screen;
   }

   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }

   /**
    * For screen key "map", the stored string is "screen_map".
    */
   public final void invoke(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle,
              "refresh",
              "screen_"+ $screen.getKey());
   }
}
