package contract;

import app.view.ParentViewModelAware;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

/**
 * The add-vehicle screen of the GOM regions: its pages, the validated vehicle and the help it
 * opens.
 */
public interface AddVehicleGomContract extends ScreenContract {
    boolean isFirstPage();

    void onParentViewReady(int position, ParentViewModelAware parentViewModelAware);

    void onVinValidated(VehicleIdentity vehicleIdentity);

    boolean goToNextPage();

    void openHelp(int type);
}
