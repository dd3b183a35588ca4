package screen;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import contract.AddVehicleGomContract;

import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

/**
 * The add-vehicle screen as its view model calls it: the screen contract's jobs under the model's
 * names. The attempt count that the pages hand on is the help type to open.
 */
public interface AddVehicleScreen extends AddVehicleGomContract, LifecycleOwner {

    default void showVehicleIdentity(VehicleIdentity vehicleIdentity) {
        onVinValidated(vehicleIdentity);
    }

    default void proceed() {
        goToNextPage();
    }

    default void showOtpAttempts(int attempts) {
        openHelp(attempts);
    }

    default boolean isViewActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
