/*
 * Declares the contract between the climate status view and its presenter: a callback setter,
 * calls that update the displayed temperature and schedules, and calls that edit, save and reload
 * schedule data.
 */
package climate.card2;

import ui.slider.SliderCardView;

import org.valmedex.service.nci.garritix.model.SelectedSchedule;

public interface ClimateStatusPresenter {

    // region View Presenter
    void setCallback(SliderCardView cardViewEventCallback);
    // endregion

    // region UI update
    void showError();
    void setTemperatureWithUnit(double temperature, String unit);
    void showSchedules();
    void hideSchedules();
    void setTargetTemperature(double targetTemperature);
    /**
     * The return type is boxed, so an implementation may return null as well as true or false.
     */
    Boolean isTemperatureChanged();
    //endregion

    //region Data update
    void setSaving(boolean saving);
    void onScheduleSaved();
    void submitSchedules();
    void refreshSchedules();
    void requestHvacStatus();
    void setScheduleActivated(int id, boolean selected);
    void discardChanges();
    void updateSchedule(SelectedSchedule selectedSchedule);
    boolean hasChanges();
    //endregion
}
