/*
 * Fills a button-tap Bundle for a buy action: the tracker calls invoke with its Bundle, and the
 * category name given at construction is written under the "buy" key.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class BuyTapEvent extends Lambda implements Function1 {
   final String $categoryCommercialName;
   
   BuyTapEvent(String categoryCommercialName) {
      // Arity 1 tells the Kotlin Lambda base that this callback takes one argument, the Bundle.
      super(1);
      this.$categoryCommercialName = categoryCommercialName;
   }
   
   public final void invoke(Bundle $this$logButtonTapEvent) {
      AnalyticsTracker.INSTANCE.putTruncatedString($this$logButtonTapEvent, "buy", this.$categoryCommercialName);
   }
   
   /**
    * Untyped entry the tracker calls; a non-Bundle argument fails the cast, and Unit is returned
    * because Function1 must yield a value.
    */
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
