/*
 * Callbacks for the outcome of a battery limit change or a V2L settings update; each carries a
 * plug-reminder flag and a message.
 */
package battery.ui;

import org.valmedex.service.core.view.ScreenContract;

public interface BatteryLimitView extends ScreenContract {

  void showSetLimitSuccess(boolean plugReminder, String message);

  void showSetLimitFailure(boolean plugReminder, String message);

  void showV2lSettingsUpdate(boolean plugReminder, String message);
}
