/*
 * Screen contract that is handed an AddVehicleView as its parent view model.
 */
package app.viewmodel.parent;

import addvehicle.AddVehicleView;

import org.valmedex.service.core.view.ScreenContract;

public interface ParentViewModelAware extends ScreenContract {
    void setParentViewModel(AddVehicleView viewModel);
}
