package app.analytics8;

import H6.F_2;

import U6.l_2;

import V6.s_2;
import V6.u_2;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class WipeCompleteEvent extends u_2 implements l_2 {

  final long time;

  @Override
  public Object invoke(Object value) {
    // The argument must be a Bundle; anything else throws ClassCastException.
    invoke((Bundle) value);
    return F_2.a;
  }

  public final void invoke(Bundle bundle) {
    s_2.k(bundle, "$this$logEvent");
    // The time is written as a long under "remote_data_wipe".
    AnalyticsTracker.INSTANCE.putLongParam(bundle, "remote_data_wipe",
        this.time);
  }

  WipeCompleteEvent(long time) {
    super(1);
    this.time = time;
  }
}
