/*
 * Fills the "unsubscription_success" event Bundle with four entries from the
 * SubscriptionAnalyticsModel's generate methods and the current UTC timestamp under
 * "unsubscription_date". It writes a subset of SubscriptionSuccessEvent's model fields and leaves
 * out button type, price and end date.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel;

import analytics3.AnalyticsTracker;

import app.util.DateTimeUtils;

final class UnsubscriptionSuccessEvent extends Lambda implements Function1 {
   final SubscriptionAnalyticsModel $analyticsModel;
   
   UnsubscriptionSuccessEvent(SubscriptionAnalyticsModel analyticsModel) {
      super(1);
      this.$analyticsModel = analyticsModel;
   }
   
   public final void invoke(Bundle $this$logEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // The model is read only at this point, so a null model throws NullPointerException when
      // invoke runs, before any entry is written.
      tracker.putTruncatedString($this$logEvent, "product_id", this.$analyticsModel.generateProductId());
      tracker.putTruncatedString($this$logEvent, "product_name", this.$analyticsModel.generateProductName());
      tracker.putTruncatedString($this$logEvent, "vehicle_model_code", this.$analyticsModel.generateVehicleModelCode());
      tracker.putTruncatedString($this$logEvent, "rate_plan_type", this.$analyticsModel.generateRatePlanType());
      // The time is taken when the callback runs, not when the event object is created.
      tracker.putTruncatedString($this$logEvent, "unsubscription_date", DateTimeUtils.currentIsoTimestampUtc());
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
