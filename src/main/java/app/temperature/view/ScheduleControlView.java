/*
 * View contract for a schedule card: show one schedule or a list, enable scheduling, toggle
 * progress and report the current temperature value, plus the card-state callbacks of
 * CardViewStateListener.
 */
package app.temperature.view;

import java.util.List;

import org.valmedex.service.core.view.cardview.CardViewStateListener;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;

public interface ScheduleControlView extends CardViewStateListener {
    void showSchedule(SelectedSchedule pair);
    void setScheduleEnabled(boolean enabled);
    double getCurrentTemperatureValue();
    void showScheduleList(List<SelectedSchedule> list, boolean isTabMode);
    void setProgressVisible(boolean show);
}
