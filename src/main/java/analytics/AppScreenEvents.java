/*
 * Single shared entry point for app-level screen analytics. Each method null-checks its argument
 * and wraps it, with any long value, in the matching Bundle-filling lambda class. It then hands
 * the event name and lambda to AnalyticsTracker.logEvent. No state is kept between calls, so the
 * methods may be called in any order.
 */
package analytics;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class AppScreenEvents {
   public static final AppScreenEvents instance = new AppScreenEvents();

   private AppScreenEvents() {
   }

   public final void logInfiniteScroll(final AnalyticsScreen screen, final long value) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("infinite_scroll_app", new AppScrollEvent(screen, value));
   }

   public final void logPullDownRefresh(final AnalyticsScreen screen) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("pull_down_refresh_app", new AppPullRefreshEvent(screen));
   }

   public final void logRefreshComplete(final AnalyticsScreen screen, final long value) {
      Intrinsics.checkNotNullParameter(screen, "screen");
      AnalyticsTracker.INSTANCE.logEvent("refresh_complete_app", new AppRefreshCompleteEvent(screen, value));
   }

   /**
    * The array reference is captured as given, and its text form is built only when the lambda
    * runs, so later changes to its contents show up in the logged value.
    */
   public final void logTapNotification(final String[] categories) {
      Intrinsics.checkNotNullParameter(categories, "Categories");
      AnalyticsTracker.INSTANCE.logEvent("tap_notification_app", new AppTapNotificationEvent(categories));
   }
}
