/*
 * Bundle builder passed to AnalyticsTracker.logEvent, storing the rating action under "app_rating"
 * in the event bundle.
 */
package app.rating;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RatingEventInit extends Lambda implements Function1 {
   final String action;

   RatingEventInit(String action) {
      super(1);
      this.action = action;
   }

   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }

   public final void invoke(Bundle $this$logEvent) {
      Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
      AnalyticsTracker.INSTANCE.putTruncatedString($this$logEvent, "app_rating", this.action);
   }
}
