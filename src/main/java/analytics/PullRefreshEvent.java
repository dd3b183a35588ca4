package analytics;

import app.kotlin.core.Unit;

import app.kotlin.functions.Function1;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import app.kotlin.util.Intrinsics;
import app.kotlin.util.LambdaBase;

import android.os.Bundle;

/**
 * Tracker callback for a pull-down refresh.
 */
final class PullRefreshEvent extends LambdaBase implements Function1 {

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

   public final void invoke(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
      // The screen goes into the value, for example "screen_home", under the fixed key "refresh".
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle,
              "refresh",
              "screen_"+ $screen.getKey());
   }
}
