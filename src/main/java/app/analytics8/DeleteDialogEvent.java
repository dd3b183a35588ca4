/*
 * Writes "delete" under remote_data_wipe into an event Bundle. RemoteWipeAnalytics.logDeleteDialog
 * passes the shared instance for a "system_dialog" event, so it differs from the cancel variant
 * only in this value.
 */
package app.analytics8;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;

import analytics3.AnalyticsTracker;

final class DeleteDialogEvent extends Lambda implements Function1 {
  public static final DeleteDialogEvent instance = new DeleteDialogEvent();

  @Override
  public Object invoke(Object value) {
    invoke((Bundle) value);
    return Unit.INSTANCE;
  }

  public final void invoke(Bundle bundle) {
    // A null Bundle throws here, so nothing is written for it.
    Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
    AnalyticsTracker.INSTANCE.putTruncatedString(bundle, "remote_data_wipe", "delete");
  }

  DeleteDialogEvent() {
    super(1);
  }
}
