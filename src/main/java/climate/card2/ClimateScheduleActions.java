/*
 * Declares the schedule operations a climate card exposes: submit, reload, edit, toggle
 * activation, check and discard pending changes.
 */
package climate.card2;

import org.valmedex.service.nci.garritix.model.SelectedSchedule;

public interface ClimateScheduleActions {

    public void submitSchedules();
    public void refreshSchedules();
    public void updateSchedule(SelectedSchedule selectedSchedule);
    public boolean hasChanges();
    public void setScheduleActivated(int id, boolean selected);
    public void discardChanges();
}
