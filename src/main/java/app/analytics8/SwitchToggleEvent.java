package app.analytics8;

import H6.F_2;

import U6.l_2;

import V6.s_2;
import V6.u_2;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class SwitchToggleEvent extends u_2 implements l_2 {

  final boolean enabled;

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return F_2.a;
  }

  public final void invoke(Bundle bundle) {
    s_2.k(bundle, "$this$logEvent");
    // The switch state is sent as "on" or "off" under the shared "remote_data_wipe" key.
    AnalyticsTracker.INSTANCE.putStringParam(bundle, "remote_data_wipe", this.enabled ? "on" : "off");
  }

  SwitchToggleEvent(boolean enabled) {
    super(1);
    this.enabled = enabled;
  }
}
