/*
 * Fills a button-tap Bundle for cancelling an extension. The product id and name are captured at
 * construction, and when the tracker passes its Bundle to invoke, three entries are written.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class CancelExtensionEvent extends Lambda implements Function1 {
   final String $productId;
   final String $commercialName;
   
   CancelExtensionEvent(String productId, String commercialName) {
      super(1);
      this.$productId = productId;
      this.$commercialName = commercialName;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // Key and value are both the literal "cancel_extension" and mark the action itself; the
      // product fields follow under their own keys.
      tracker.putTruncatedString($this$logButtonTapEvent, "cancel_extension", "cancel_extension");
      tracker.putTruncatedString($this$logButtonTapEvent, "product_id", this.$productId);
      tracker.putTruncatedString($this$logButtonTapEvent, "product_name", this.$commercialName);
   }
   
   @Override
   public Object invoke(Object bundle) {
      // Bridge for the untyped Function1 call; the cast fails for anything but a Bundle.
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
