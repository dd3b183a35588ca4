/*
 * Fills the "subscription_success" event Bundle from a SubscriptionAnalyticsModel. Seven entries
 * come from the model's generate methods, and an eighth stores
 * DateTimeUtils.currentIsoTimestampUtc as the subscription date. The model is held by reference
 * and read only when invoke runs, so the logged values are the ones the model returns at that
 * moment, not at construction.
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel;

import analytics3.AnalyticsTracker;

import app.util.DateTimeUtils;

final class SubscriptionSuccessEvent extends Lambda implements Function1 {
   final SubscriptionAnalyticsModel $analyticsModel;
   
   SubscriptionSuccessEvent(SubscriptionAnalyticsModel analyticsModel) {
      super(1);
      this.$analyticsModel = analyticsModel;
   }
   
   public final void invoke(Bundle $this$logEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      // A null model throws NullPointerException here, on the first read, before any entry is
      // written.
      tracker.putTruncatedString($this$logEvent, "button_type", this.$analyticsModel.generateButtonType());
      tracker.putTruncatedString($this$logEvent, "product_id", this.$analyticsModel.generateProductId());
      tracker.putTruncatedString($this$logEvent, "product_name", this.$analyticsModel.generateProductName());
      tracker.putTruncatedString($this$logEvent, "vehicle_model_code", this.$analyticsModel.generateVehicleModelCode());
      tracker.putTruncatedString($this$logEvent, "rate_plan_type", this.$analyticsModel.generateRatePlanType());
      tracker.putTruncatedString($this$logEvent, "price", this.$analyticsModel.generatePrice());
      tracker.putTruncatedString($this$logEvent, "subscription_end_date", this.$analyticsModel.generateSubscriptionEndDate());
      // The date is taken when the callback runs, not when ProductAnalytics creates it.
      tracker.putTruncatedString($this$logEvent, "subscription_date", DateTimeUtils.currentIsoTimestampUtc());
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
