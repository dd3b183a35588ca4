/*
 * Declares settings operations for a user and their vehicles: profile and vehicle field updates,
 * nickname and preference changes, vehicle removal and credential checks, and it extends
 * Shutdownable.
 */
package app.vehicle.settings;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.login.model.User;
import org.valmedex.service.nci.vehicledata.model.EditCarNicknamePost;

public interface VehicleSettingsService  extends Shutdownable {
    void updateProfileField(String field, String value);

    void updateCarNickname(EditCarNicknamePost body);

    void updateUserPreference(User user, boolean updatedNickname);

    void removeVehicle(String vin);

    void updateVehicleField(String fieldName, String value);
    void validateCredentials(String username, String password);
}
