/*
 * Fills the Bundle of a "remote_data_wipe_error" event with two entries: the time under
 * remote_data_wipe, then the status text under reason. RemoteWipeAnalytics.logWipeError builds one
 * instance per call after rejecting a null status.
 */
package app.analytics8;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class WipeErrorEvent extends Lambda implements Function1 {

  final String reason;

  final long time;

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return Unit.INSTANCE;
  }

  public final void invoke(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
    AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_data_wipe", this.time);
    AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "reason", this.reason);
  }

  /**
   * Arguments come in the order time, then reason, matching logWipeError.
   */
  WipeErrorEvent(long time, String reason) {
    super(1);
    this.time = time;
    this.reason = reason;
  }
}
