/*
 * Declares notification-settings operations keyed by a vin string: fetch and post a reminder,
 * fetch categories, and update them with an eTag. Every method returns void, and implementations
 * are Shutdownable.
 */
package app.service.notifications;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.notificationsettings.model.NotificationCategories;
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest;

public interface NotificationSettingsService extends Shutdownable {
    void fetchReminder(String vin);
    void postVehicleReminder(String vin, PostVehicleRemainderRequest postVehicleRemainderRequest);
    void fetchCategories(String vin);
    void updateCategories(String vin,NotificationCategories notificationCategories,String eTag);
}
