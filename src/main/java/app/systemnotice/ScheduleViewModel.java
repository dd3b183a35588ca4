/*
 * Helpers that turn a saved schedule into picker-ready values: finding a minute's position in a
 * minute list, marking which weekdays are selected, and splitting a reformatted time string. They
 * also take String events from EventBus and log them as warnings. The methods keep no instance
 * state and work only on their arguments and the application singleton.
 */
package app.systemnotice;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.ScheduleDay;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.core.viewmodel.BaseViewModel;

import app.logging.NciLog;

import app.util.DateTimeUtils;

public final class ScheduleViewModel extends BaseViewModel {
    /**
     * Linear search that returns the first matching index, or -1 when the value is absent. For
     * example, 15 in {0, 15, 30, 45} gives 1, and 20 gives -1.
     */
    public final int indexOfMinute(int selectedMinute, int[] minuteList) {
        for (int i = 0; i < minuteList.length; i++) {
            if (minuteList[i] == selectedMinute) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes all seven weekday keys and overwrites any earlier values. A day is true only if the
     * schedule's day collection contains it, and that collection is fetched again for each day.
     */
    public final void fillScheduledDays(HashMap<ScheduleDay, Boolean> seletionMap, SelectedSchedule selectedSchedule) {
        seletionMap.put(ScheduleDay.MONDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.MONDAY)));
        seletionMap.put(ScheduleDay.TUESDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.TUESDAY)));
        seletionMap.put(ScheduleDay.WEDNESDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.WEDNESDAY)));
        seletionMap.put(ScheduleDay.THURSDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.THURSDAY)));
        seletionMap.put(ScheduleDay.FRIDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.FRIDAY)));
        seletionMap.put(ScheduleDay.SATURDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.SATURDAY)));
        seletionMap.put(ScheduleDay.SUNDAY, Boolean.valueOf(selectedSchedule.getScheduledDays().contains(ScheduleDay.SUNDAY)));
    }

    // Reformats the selected time and splits it at ':' into its parts.
    public final List<String> splitTime(String selectedTime) {
        // The app's cross-badged flag picks the zone: the default zone when it is set, a fixed
        // zone otherwise.
        String str = NCIApplication.getInstance2().isCrossBadgedCcs() ? DateTimeUtils.reformatDateInDefaultZone(StringsKt.replace(selectedTime, "T", "", false), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern) : DateTimeUtils.reformatDateInFixedZone(StringsKt.replace(selectedTime, "T", "", false), "'T'HH:mm'Z'", DateTimeUtils.dayMonthPattern);
        // A limit of 0 puts no cap on the number of parts.
        return StringsKt.split(str, new String[]{":"}, false, 0);
    }

    /**
     * EventBus calls this for each posted String event once this object is registered; it only
     * logs the text.
     */
    @Subscribe
    public final void receiveApi(String receivedString) {
        NciLog.warnDefault(receivedString);
    }
}
