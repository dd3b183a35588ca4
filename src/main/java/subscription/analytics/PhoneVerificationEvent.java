/*
 * Fills a system-dialog Bundle for a phone verification screen, writing the screen's key with a
 * "screen_" prefix under "phone_number_verification".
 */
package subscription.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

final class PhoneVerificationEvent extends Lambda implements Function1 {
   final AnalyticsScreen $screen;
   
   PhoneVerificationEvent(AnalyticsScreen screen) {
      super(1);
      this.$screen = screen;
   }
   
   public final void invoke(Bundle $this$logSystemDialogEvent) {
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      Bundle bundle = $this$logSystemDialogEvent;
      StringBuilder value = new StringBuilder();
      value.append("screen_");
      // The screen is only read here, not at construction, so a null screen throws
      // NullPointerException only when invoke runs.
      value.append(this.$screen.getKey());
      tracker.putTruncatedString(bundle, "phone_number_verification", value.toString());
   }
   
   @Override
   public Object invoke(Object bundle) {
      this.invoke((Bundle)bundle);
      return Unit.INSTANCE;
   }
}
