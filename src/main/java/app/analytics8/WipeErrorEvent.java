package app.analytics8;

import H6.F_2;

import U6.l_2;

import V6.s_2;
import V6.u_2;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class WipeErrorEvent extends u_2 implements l_2 {

  final String reason;

  final long time;

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return F_2.a;
  }

  public final void invoke(Bundle bundle) {
    s_2.k(bundle, "$this$logEvent");
    AnalyticsTracker.INSTANCE.putLongParam(bundle, "remote_data_wipe", this.time);
    // The time goes under "remote_data_wipe", as in the completion event, and the status is added
    // as "reason".
    AnalyticsTracker.INSTANCE.putStringParam(bundle, "reason", this.reason);
  }

  WipeErrorEvent(long time, String str) {
    super(1);
    this.time = time;
    this.reason = str;
  }
}
