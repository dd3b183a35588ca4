/*
 * Screen contract for V2L settings; because it extends BatteryLimitView, it also receives
 * set-limit success, failure and settings-update callbacks. Callers supply battery status with an
 * int plug state, charge level and limit as percentages, and schedule attributes. Battery and V2L
 * loading each have their own call, next to a general setLoading toggle.
 */
package battery.ui;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.SetLimitResponse;
import org.valmedex.service.nci.battery.model.V2lSettings;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

public interface V2lSettingsView extends ScreenContract, BatteryLimitView {

  void showBatteryStatus(BatteryStatus status, int plugState);

  void showV2lSettings(V2lSettings settings);

  void showScheduleAttributes(ScheduleAttributes scheduleAttributes);

  void showChargeLevel(int percent);

  void showChargeLimit(int percent);

  void setLoading(boolean loading);

  void showSetLimitResponse(SetLimitResponse data);

  void showBatteryLoading();

  void showV2lLoading();
}
