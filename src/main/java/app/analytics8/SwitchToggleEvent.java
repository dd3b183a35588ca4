/*
 * Writes the switch state as "on" or "off" under remote_data_wipe into the Bundle of a
 * "switch_toggle" event. RemoteWipeAnalytics.logSwitchToggle creates one instance per call.
 */
package app.analytics8;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SwitchToggleEvent extends Lambda implements Function1 {

  /**
   * Fixed at construction; each invoke writes the value it selects, for example true gives "on".
   */
  final boolean enabled;

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return Unit.INSTANCE;
  }

  public final void invoke(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
    AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_data_wipe", this.enabled ? "on" : "off");
  }

  SwitchToggleEvent(boolean enabled) {
    super(1);
    this.enabled = enabled;
  }
}
