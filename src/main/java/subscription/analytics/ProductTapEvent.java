/*
 * Fills a product-tap Bundle with the product id and the subscribed and extended flags, each kept
 * as the string the caller passed. The three values are captured at construction and written only
 * when the tracker invokes the callback.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class ProductTapEvent extends Lambda implements Function1 {
   final String $productId;
   final String $isSubscribed;
   final String $isExtended;
   
   ProductTapEvent(String productId, String isSubscribed, String isExtended) {
      super(1);
      this.$productId = productId;
      this.$isSubscribed = isSubscribed;
      this.$isExtended = isExtended;
   }
   
   public final void invoke(Bundle $this$logProductTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // Each of the three writes uses a distinct key, so none overwrites another.
      tracker.putTruncatedString($this$logProductTapEvent, "product_id", this.$productId);
      tracker.putTruncatedString($this$logProductTapEvent, "is_subscribed", this.$isSubscribed);
      tracker.putTruncatedString($this$logProductTapEvent, "is_extended", this.$isExtended);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
