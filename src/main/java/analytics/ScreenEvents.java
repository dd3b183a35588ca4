/*
 * Single shared object that logs screen analytics events. Each method null-checks the screen and
 * builds a Bundle-filling lambda holding it, plus the long value where one is passed. It then
 * passes that lambda with an event name to AnalyticsTracker.logEvent. The scroll, pull-refresh and
 * refresh-complete methods send the same event names as AppScreenEvents, and logErrorView is the
 * only event unique to this class.
 */
package analytics;

import analytics3.AnalyticsScreen;

import kotlin.jvm.internal.Intrinsics;

import analytics3.AnalyticsTracker;

public final class ScreenEvents {
   public static final ScreenEvents instance = new ScreenEvents();

   private ScreenEvents() {
   }

   public final void logErrorView(final AnalyticsScreen screen) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("error_view", new ErrorViewEvent(screen));
   }

   public final void logInfiniteScroll(final AnalyticsScreen screen, final long value) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("infinite_scroll_app", new ScrollEvent(screen, value));
   }

   public final void logPullDownRefresh(final AnalyticsScreen screen) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("pull_down_refresh_app", new PullRefreshEvent(screen));
   }

   public final void logRefreshComplete(final AnalyticsScreen screen, final long value) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("refresh_complete_app", new RefreshCompleteEvent(screen, value));
   }
}
