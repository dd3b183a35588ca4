package addvehicle.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import contract.AddVehicleContract;

import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

/**
 * The add-vehicle screen as its flow view model calls it: the screen contract's jobs under the
 * model's names. The attempt count that the model hands on is the help type to open.
 */
public interface AddVehicleView extends AddVehicleContract, LifecycleOwner {

    default boolean isViewActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    default void navigateToNextStep() {
        goToNextPage();
    }

    default void showOtpAttempts(int attempts) {
        openHelp(attempts);
    }

    default void showVehicleFound(VehicleIdentity vehicleIdentity) {
        onVinValidated(vehicleIdentity);
    }

    default void openIviLogin(String vin) {
        navigateToVehicleSetup(vin);
    }

    default void showPairingAlreadyInProgress() {
        showProgressDialog();
    }

    default void showVinNotSupported() {
        showDefaultInfo();
    }

    default void showVinInvalid() {
        showErrorMessage();
    }

    default void showPairingError() {
        openProofOwnership();
    }
}
