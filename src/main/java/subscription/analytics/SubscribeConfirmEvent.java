/*
 * Fills a button-tap Bundle for confirming a subscription: an action marker plus the product id
 * and name captured at construction.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SubscribeConfirmEvent extends Lambda implements Function1 {
   final String $productId;
   final String $commercialName;
   
   SubscribeConfirmEvent(String productId, String commercialName) {
      super(1);
      this.$productId = productId;
      this.$commercialName = commercialName;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // Here "subscribe_product" carries the fixed value "confirm", whereas SubscribeTapEvent and
      // SubscribeDialogEvent put the product id under that same key.
      tracker.putTruncatedString($this$logButtonTapEvent, "subscribe_product", "confirm");
      tracker.putTruncatedString($this$logButtonTapEvent, "product_id", this.$productId);
      // The name goes under "subscribe_product_name", not the "product_name" key that
      // CancelExtensionEvent uses.
      tracker.putTruncatedString($this$logButtonTapEvent, "subscribe_product_name", this.$commercialName);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
