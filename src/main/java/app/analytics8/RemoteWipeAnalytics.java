/*
 * Singleton facade for remote-data-wipe analytics. Each method picks an event name and a
 * Bundle-filling callback from this package, then hands both to AnalyticsTracker.logEvent. The
 * cancel and delete dialogs reuse stateless shared callbacks, while the other methods build a new
 * callback per call that captures their arguments.
 */
package app.analytics8;

import kotlin.jvm.internal.Intrinsics;

import analytics3.AnalyticsTracker;

public final class RemoteWipeAnalytics {

  public static final RemoteWipeAnalytics instance = new RemoteWipeAnalytics();

  private RemoteWipeAnalytics() {
  }

  public final void logWipeComplete(long time) {
    AnalyticsTracker.INSTANCE.logEvent("remote_data_wipe_complete", new WipeCompleteEvent(time));
  }

  public final void logCancelDialog() {
    AnalyticsTracker.INSTANCE.logEvent("system_dialog", CancelDialogEvent.instance);
  }

  public final void logDeleteDialog() {
    AnalyticsTracker.INSTANCE.logEvent("system_dialog", DeleteDialogEvent.instance);
  }

  public final void logWipeError(long time, String status) {
    // Rejects a null status before any event object is built.
    Intrinsics.checkNotNullParameter(status, "status");
    AnalyticsTracker.INSTANCE.logEvent("remote_data_wipe_error", new WipeErrorEvent(time, status));
  }

  public final void logSwitchToggle(boolean enabled) {
    AnalyticsTracker.INSTANCE.logEvent("switch_toggle", new SwitchToggleEvent(enabled));
  }
}
