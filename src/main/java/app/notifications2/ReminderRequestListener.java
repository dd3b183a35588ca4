/*
 * Single-method callback that takes a PostVehicleRemainderRequest together with the vin string it
 * applies to.
 */
package app.notifications2;

import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest;

public interface ReminderRequestListener {
    void sendReminder(PostVehicleRemainderRequest postVehicleReminder, String vin);
}
