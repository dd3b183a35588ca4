/*
 * Singleton that logs rating actions as a "system_detection" analytics event, with RatingEventInit
 * writing the action string into the event bundle.
 */
package app.rating;

import analytics3.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class AppRatingTracker {
   public static final AppRatingTracker INSTANCE = new AppRatingTracker();

   private AppRatingTracker() {
   }

   public final void trackEvent(String action) {
      Intrinsics.checkNotNullParameter(action, "action");
      AnalyticsTracker.INSTANCE.logEvent("system_detection", new RatingEventInit(action));
   }
}
