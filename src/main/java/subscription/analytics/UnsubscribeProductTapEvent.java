/*
 * Fills a button-tap Bundle with "unsubscribe" under "unsubscribe_product" and the product id
 * under "product_id".
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class UnsubscribeProductTapEvent extends Lambda implements Function1 {
   final String $productId;
   
   UnsubscribeProductTapEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // These two entries are the same as the ones UnsubscribeConfirmEvent writes, so the Bundle
      // alone does not tell the two taps apart.
      tracker.putTruncatedString($this$logButtonTapEvent, "unsubscribe_product", "unsubscribe");
      tracker.putTruncatedString($this$logButtonTapEvent, "product_id", this.$productId);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
