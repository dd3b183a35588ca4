/*
 * Fills a link-tap Bundle for the terms link: the fixed value "terms_conditions" under
 * "subscribe_product" and the product id under "product_id".
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class TermsLinkTapEvent extends Lambda implements Function1 {
   final String $productId;
   
   TermsLinkTapEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logLinkTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // Here "subscribe_product" holds a fixed action value rather than a product id as in
      // SubscribeTapEvent; the id gets its own key.
      tracker.putTruncatedString($this$logLinkTapEvent, "subscribe_product", "terms_conditions");
      tracker.putTruncatedString($this$logLinkTapEvent, "product_id", this.$productId);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
