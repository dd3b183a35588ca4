/*
 * Declares the callbacks of a battery settings screen: saving, toggling charging, an indeterminate
 * progress state, and showing a charge schedule, V2lSettings or an error message.
 */
package app.battery.ui;

import org.valmedex.service.core.view.cardview.CardViewStateListener;
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings;
import org.valmedex.service.nci.battery.model.V2lSettings;

public interface BatterySettingsView extends CardViewStateListener {
    void onSaveClicked();

    void setChargingEnabled(boolean enabled);

    void setIndeterminateState(boolean isIndeterminate);

    void showChargeSchedule(ChargeScheduleSettings chargeScheduleSettings);

    void showError(String message);

    void showV2lSettings(V2lSettings v2lSettings, Boolean flag);
}
