/*
 * Callbacks a schedule row raises: activation toggles and card clicks by schedule id, plus
 * preference changes.
 */
package app.schedule3;

import org.valmedex.service.nci.garritix.model.SelectedSchedule;

public interface ScheduleItemListener {
    void onActivationChanged(int scheduleId, boolean activated);

    void onScheduleClicked(int scheduleId);

    void onSchedulePreferenceChanged(boolean enabled, SelectedSchedule selectedSchedule);
}
