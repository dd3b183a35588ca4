/*
 * Fills a button-tap Bundle for the unsubscribe cancel action: "cancel" under
 * "unsubscribe_product" and the product id under "product_id".
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class UnsubscribeCancelEvent extends Lambda implements Function1 {
   final String $productId;
   
   UnsubscribeCancelEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // The value "cancel" is what separates this from UnsubscribeConfirmEvent, which writes
      // "unsubscribe" under the same key.
      tracker.putTruncatedString($this$logButtonTapEvent, "unsubscribe_product", "cancel");
      tracker.putTruncatedString($this$logButtonTapEvent, "product_id", this.$productId);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
