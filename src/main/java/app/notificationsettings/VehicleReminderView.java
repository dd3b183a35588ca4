/*
 * Screen contract for vehicle reminder settings. It controls loading indicators, shows a reminder
 * settings model, switches between empty and content states, and confirms a successful save.
 */
package app.notificationsettings;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.notificationsettings.model.VehicleReminderSettings;

public interface VehicleReminderView extends ScreenContract {
    void setIndeterminateStateForLayout(boolean show);

    void hideLoading();

    void showReminderSettings(VehicleReminderSettings settingsModel);

    void showEmptyState();

    void showContent();

    void showSaveSuccess();
}
