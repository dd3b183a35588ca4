/*
 * Receives schedule-selection callbacks: toggling or removing a day by list position, choosing a
 * SelectedSchedule, cancel, dismiss, and an editability query.
 */
package app.battery.viewmodel;

import org.valmedex.service.nci.garritix.model.SelectedSchedule;

public interface ScheduleSelectionListener {
    void onDayRemoved(int position);
    void onScheduleSelected(SelectedSchedule schedule);
    void onCancel();
    boolean isEditable();
    void onDayToggled(int position, boolean b);
    void onDismiss();
}
