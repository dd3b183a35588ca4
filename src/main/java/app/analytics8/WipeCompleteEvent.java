/*
 * Writes the captured time as a long under remote_data_wipe into the Bundle of a
 * "remote_data_wipe_complete" event. RemoteWipeAnalytics.logWipeComplete builds one instance per
 * call.
 */
package app.analytics8;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class WipeCompleteEvent extends Lambda implements Function1 {

  /**
   * Captured once, so every invoke writes the same value.
   */
  final long time;

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return Unit.INSTANCE;
  }

  public final void invoke(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
    AnalyticsTracker.INSTANCE.putLongIfNotNull(bundle, "remote_data_wipe",
        this.time);
  }

  WipeCompleteEvent(long time) {
    super(1);
    this.time = time;
  }
}
