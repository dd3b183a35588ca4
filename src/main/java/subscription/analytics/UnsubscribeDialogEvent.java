/*
 * Fills a system-dialog Bundle with one entry, the product id under "unsubscribe_product"; the
 * button-tap unsubscribe events use that key for a fixed action word instead.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class UnsubscribeDialogEvent extends Lambda implements Function1 {
   final String $productId;
   
   UnsubscribeDialogEvent(String productId) {
      super(1);
      this.$productId = productId;
   }
   
   public final void invoke(Bundle $this$logSystemDialogEvent) {
      AnalyticsTracker.INSTANCE.putTruncatedString($this$logSystemDialogEvent, "unsubscribe_product", this.$productId);
   }
   
   /**
    * Bridge for the untyped Function1 call; the cast fails for anything but a Bundle.
    */
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
