/*
 * Fills a button-tap Bundle with the product id under "subscribe_product". Its entry matches
 * SubscribeDialogEvent's, so the two differ only by the tracker method they are passed to.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SubscribeTapEvent extends Lambda implements Function1 {
   final String $productId;
   
   SubscribeTapEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker.INSTANCE.putTruncatedString($this$logButtonTapEvent, "subscribe_product", this.$productId);
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
