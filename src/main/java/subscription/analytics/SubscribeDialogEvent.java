/*
 * Fills a system-dialog Bundle with one entry, the product id under "subscribe_product", the same
 * key and value that SubscribeTapEvent writes for a button tap.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SubscribeDialogEvent extends Lambda implements Function1 {
   final String $productId;
   
   SubscribeDialogEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logSystemDialogEvent) {
      AnalyticsTracker.INSTANCE.putTruncatedString($this$logSystemDialogEvent, "subscribe_product", this.$productId);
   }
   
   /**
    * Bridge for the untyped Function1 call; returns Unit because Kotlin expects a value.
    */
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
