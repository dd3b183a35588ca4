/*
 * Writes "cancel" under the key remote_data_wipe into an event Bundle.
 * RemoteWipeAnalytics.logCancelDialog passes this shared, stateless instance to
 * AnalyticsTracker.logEvent for a "system_dialog" event.
 */
package app.analytics8;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class CancelDialogEvent extends Lambda implements Function1 {
  public static final CancelDialogEvent instance = new CancelDialogEvent();

  @Override
  public Object invoke(Object value) {
    // The cast means any argument that is not a Bundle fails with ClassCastException before
    // anything is written.
    invoke((Bundle) value);
    return Unit.INSTANCE;
  }

  public final void invoke(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
    AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_data_wipe", "cancel");
  }

  CancelDialogEvent() {
    super(1);
  }
}
