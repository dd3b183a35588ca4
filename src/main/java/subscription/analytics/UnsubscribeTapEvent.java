/*
 * Fills a button-tap Bundle for the unsubscribe button: "unsubscribe" under "manage_product" and
 * the product id under "product_id".
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class UnsubscribeTapEvent extends Lambda implements Function1 {
   final String $productId;
   
   UnsubscribeTapEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // "manage_product" differs from the "unsubscribe_product" key used by the confirm, cancel
      // and product-tap unsubscribe events, so this tap is recorded under its own key.
      tracker.putTruncatedString($this$logButtonTapEvent, "manage_product", "unsubscribe");
      tracker.putTruncatedString($this$logButtonTapEvent, "product_id", this.$productId);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
