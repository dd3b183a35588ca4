package app.view;

import addvehicle.AddVehicleOtpView;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Interface to mark screens that will accept a
 * ViewModel created in their parents
 */
public interface ParentViewModelAware extends ScreenContract {
    /**
     * Receives the AddVehicleOtpView view model that the parent screen created.
     */
    void setParentViewModel(AddVehicleOtpView addVehicleOtpView);
}
