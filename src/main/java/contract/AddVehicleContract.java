package contract;

import app.addvehicle.AddVehicleListener;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

/**
 * The add-vehicle screen: its steps, the progress and error states, and the screens it opens.
 */
public interface AddVehicleContract extends ScreenContract, AddVehicleListener {
    boolean isTermsPage();

    void showProgressDialog();

    void showDefaultInfo();

    void showErrorMessage();

    void openProofOwnership();

    void navigateToVehicleSetup(String vin);

    void onVinValidated(VehicleIdentity vehicleIdentity);

    boolean goToNextPage();

    void openHelp(int type);
}
