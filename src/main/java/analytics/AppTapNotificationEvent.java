package analytics;

import app.kotlin.core.Unit;

import app.kotlin.functions.Function1;

import app.kotlin.util.Intrinsics;
import app.kotlin.util.LambdaBase;

import analytics3.AnalyticsTracker;

import android.os.Bundle;

import java.util.Arrays;

/**
 * Tracker callback that records the tapped notification's categories.
 */
final class AppTapNotificationEvent extends LambdaBase implements Function1 {
   final String[] $Categories;


   AppTapNotificationEvent(final String[] categories) {
      super(1);
       this.$Categories = categories;
   }

   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }

   public final void invoke(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
      // Arrays.toString gives "[a, b]" for two entries, "[]" for an empty array and "null" for a
      // null element.
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "category_key", Arrays.toString(this.$Categories));
   }
}
