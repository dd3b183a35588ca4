package app.analytics8;

import H6.F_2;

import U6.l_2;

import V6.s_2;
import V6.u_2;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class DeleteDialogEvent extends u_2 implements l_2 {
  /**
   * Holds no state, so one shared instance serves every log call.
   */
  public static final DeleteDialogEvent instance = new DeleteDialogEvent();

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return F_2.a;
  }

  public final void invoke(Bundle bundle) {
    s_2.k(bundle, "$this$logEvent");
    // Uses the same key as the cancel event; only the value differs.
    AnalyticsTracker.INSTANCE.putStringParam(bundle, "remote_data_wipe", "delete");
  }

  DeleteDialogEvent() {
    super(1);
  }
}
