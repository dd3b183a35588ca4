/*
 * Fills a card-tap Bundle with one entry whose key is the caller's item name and whose value is
 * the item value prefixed with "card_type_".
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class CardTapEvent extends Lambda implements Function1 {
   final String $itemName;
   final String $itemValue;
   
   CardTapEvent(String itemName, String itemValue) {
      super(1);
      this.$itemName = itemName;
      this.$itemValue = itemValue;
   }
   
   public final void invoke(Bundle $this$logCardTapEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      Bundle bundle = $this$logCardTapEvent;
      String key = this.$itemName;
      // Example: itemValue "premium" gives "card_type_premium"; a null itemValue gives
      // "card_type_null", because StringBuilder appends null as text.
      StringBuilder value = new StringBuilder();
      value.append("card_type_");
      value.append(this.$itemValue);
      tracker.putTruncatedString(bundle, key, value.toString());
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
