/*
 * Fills the Bundle of the notification-tap analytics event. It renders the captured category array
 * with Arrays.toString and stores it under "category_key" through putTruncatedString.
 */
package analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import analytics3.AnalyticsTracker;

import android.os.Bundle;

import java.util.Arrays;

final class AppTapNotificationEvent extends Lambda implements Function1 {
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
      // Categories {"a", "b"} become the text "[a, b]", and an empty array gives "[]".
      AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "category_key", Arrays.toString(this.$Categories));
   }
}
