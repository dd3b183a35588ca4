/*
 * Card view contract for a charge schedule: shows a schedule or an error resource id, toggles the
 * repeat switch and sets the selected day.
 */
package app.schedule;

import org.valmedex.service.core.view.cardview.CardViewStateListener;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

public interface ChargeScheduleView extends CardViewStateListener {

    void showErrorRes(int res);

    void showSchedule(ScheduleAttributes scheduleAttributes);

    void setScheduleEnabled(boolean isRepeatScheduleOn);

    void setSelectedDay(int selectedDay);
}
