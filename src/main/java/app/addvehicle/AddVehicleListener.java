package app.addvehicle;

import app.parent.ParentViewModelHolder;

/**
 * Told by the add-vehicle pager when a step's page is added, so the step can be handed the flow's
 * view model.
 */
public interface AddVehicleListener {
    void onStepViewAdded(int position, ParentViewModelHolder holder);
}
