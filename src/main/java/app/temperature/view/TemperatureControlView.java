/*
 * View contract for a temperature card. It redeclares the schedule methods of ScheduleControlView
 * without extending it, and adds showLoading and updateTemperature.
 */
package app.temperature.view;

import java.util.List;

import org.valmedex.service.core.view.cardview.CardViewStateListener;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

public interface TemperatureControlView extends CardViewStateListener {

    void showLoading();
    /**
     * A single call carries the reading, the target, the pre-heat mode and state, and the pending
     * status. The target is a boxed Float, so callers can pass null.
     */
    void updateTemperature(Temperature temperature, Float targetTemperature, int currentPreHeatMode, int currentPreHeatState, TemperatureStatus temperaturePending);
    void showSchedule(SelectedSchedule pair);
    void setScheduleEnabled(boolean enabled);
    double getCurrentTemperatureValue();
    void showScheduleList(List<SelectedSchedule> list,boolean isTabMode);
    void setProgressVisible(boolean show);
}
