/*
 * Screen contract that can be given the add-vehicle flow's parent view model.
 */
package app.parent;

import addvehicle.AddVehicleFlowView;

import org.valmedex.service.core.view.ScreenContract;

public interface ParentViewModelHolder extends ScreenContract {
    void setParentViewModel(AddVehicleFlowView viewModel);
}
