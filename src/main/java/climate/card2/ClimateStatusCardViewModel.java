/*
 * Card model that tracks the state of a vehicle's HVAC (climate control) system and its schedules,
 * and draws them on an attached TemperatureControlView. Results arrive as EventBus events and
 * callback confirmations. They update shared fields: climate, temperature, temperatureStatus,
 * hvacState, cardState, the loaded schedules and the pendingSchedules edits. refreshView then
 * pushes that state to the view, and does nothing until attachView has supplied one. Commands go
 * out through the ClimateCallbacks service: start or stop, one-time temperature requests,
 * refreshes and schedule uploads. Edits collect in pendingSchedules until submitSchedules merges
 * them with the loaded schedules. Analytics timers start when a command is sent and are logged
 * only when a later confirmation has also set the matching pending flag.
 */
package climate.card2;

import app.analytics.EventTracker;
import app.analytics7.HvacAnalytics;
import app.base.BaseApplication;
import app.bottomsheet.ClimateNotificationEvent;
import app.bottomsheet.GetDataEvent;
import app.climate.ClimateUtils;
import app.climate.sync.ClimateSynchroModel;
import app.command.VehicleCommandMapper;
import app.di.registry.ServiceRegistry;
import app.hvac.ClimateCallbacks;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.lifecycle.DashboardHelper;
import app.listener.ValueChangeListener;
import app.logging.NciLog;
import resources.R;
import app.scheduling.TickTask;
import app.temperature.view.TemperatureControlView;
import app.ui.SnackBarUtil;
import app.util.DateTimeUtils;
import map.camera.MapCameraListener;
import ui.slider.SliderCardView;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.nci.climate.model.Climate;
import org.valmedex.service.nci.climate.model.HvacScheduleDay;
import org.valmedex.service.nci.climate.model.HvacScheduleSettings;
import org.valmedex.service.nci.climate.model.HvacSchedules;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.ScheduleDay;
import org.valmedex.service.nci.garritix.model.ScheduleId;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

/*
 * Card model for the climate status card: HVAC state, cabin temperature and HVAC schedules.
 */
public class ClimateStatusCardViewModel extends ClimateSynchroModel implements ClimateStatusPresenter, ValueChangeListener {

    /**
     * HVAC state codes stored in hvacState and passed to the view's updateTemperature together
     * with the card state.
     */
    private static final int HVAC_ON = 1;
    private static final int HVAC_OFF = 2;
    private static final int HVAC_LOADING = 3;
    private static final int HVAC_REQUEST_SENT = 4;
    private static final int HVAC_ON_PENDING = 5;
    private static final int HVAC_SLEEP_MODE = 6;

    /**
     * Card state codes stored in cardState; they use a separate number range from the HVAC codes
     * and are passed as their own argument.
     */
    private static final int STATE_READY = 101;
    private static final int STATE_ERROR = 102;
    private static final int STATE_REFRESHING = 103;
    private static final int STATE_SLEEP_MODE = 104;

    /**
     * Latest Climate from an EVENT_HVAC_STATUS or EVENT_HVAC_UPDATE event, or null after a failed
     * one; updateStateFromClimate reads the temperature fields from it.
     */
    private Climate climate = null;
    /**
     * Schedule settings from the last EVENT_GET_HVAC_SCHEDULE event; read only while rebuilding
     * the schedules list.
     */
    private HvacScheduleSettings hvacScheduleSettings = null;
    /**
     * Set from the climate; onScheduleSaved, setTargetTemperature and setTemperatureWithUnit
     * declare locals of the same name and never touch this field.
     */
    private Temperature nextTemperature = null;
    private Float internalTemperature = null;
    private final TickTask stateBinder = null;
    /**
     * Slider handed over by setCallback; showError configures it and stays a no-op while it is
     * null.
     */
    private SliderCardView temperatureView = null;
    /**
     * Temperature sent with commands. It is replaced by climate data, by confirmation responses,
     * or by a fresh object in onValueChanged when null.
     */
    private Temperature temperature = null;
    /**
     * Last HVAC status from EVENT_GET_HVAC_STATUS. Null means unknown, which maps to HVAC_LOADING
     * and makes attachView request a status.
     */
    TemperatureStatus temperatureStatus = null;
    /**
     * Starts as loading, so onScheduleSaved requests a status instead of sending a start or stop
     * until a real state is known.
     */
    private int hvacState = HVAC_LOADING;
    private int cardState = STATE_ERROR;
    /**
     * Loaded schedules as SelectedSchedule objects, rebuilt on each schedule load. Edits are
     * compared against these before they enter pendingSchedules.
     */
    private final List schedules = new ArrayList();
    /**
     * Edited schedules keyed by schedule id. A non-empty map means unsaved changes, which
     * hasChanges and the ScheduleChangeEvent flag both report.
     */
    private final HashMap pendingSchedules = new HashMap();
    String vehicleName = null;
    /**
     * Timestamps from SystemClock.elapsedRealtime in milliseconds; 0 means no timing is running.
     */
    private long refreshStartTime = 0;
    private long hvacStartTime = 0;
    /**
     * A timer is logged only when its pending flag is true and its start time is non-zero; both
     * are reset once a log is written.
     */
    boolean refreshPending = false;
    boolean hvacStartPending = false;
    boolean scheduleLoading = false;

    /**
     * The cast throws ClassCastException for any view that is not a TemperatureControlView.
     */
    @Override
    public void onCardViewAttached(Object view) {
        attachView((TemperatureControlView) view);
    }

    @Override
    public void onCardViewAttached(CardViewLayout view) {
        attachView((TemperatureControlView) view);
    }

    /**
     * While the push manager holds a "RefreshHvacStatus" control, the card stays refreshing and
     * the temperature fields keep their old values. Otherwise the card is ready with the climate's
     * temperatures, or in error with all three cleared when there is no climate.
     */
    private void updateStateFromClimate() {
        BaseResponseData keepState = BaseApplication.getPushManagerInstance().getControls("RefreshHvacStatus");
        NciLog.error("ClimateStatusCardViewMo", "Processing Keep state returns " + keepState);
        if (keepState != null) {
            cardState = STATE_REFRESHING;
        } else {
            if (climate != null) {
                cardState = STATE_READY;
                temperature = climate.getTemperature();
                nextTemperature = climate.getNextTemperature();
                internalTemperature = climate.getInternalTemperature();
            } else {
                cardState = STATE_ERROR;
                temperature = null;
                nextTemperature = null;
                internalTemperature = null;
            }
        }
    }



    /**
     * Maps the last status to on or off. A null status gives HVAC_LOADING.
     */
    private void updateHvacStateFromStatus() {
        if (temperatureStatus != null) {
            if (temperatureStatus.isHvacStatusOn()) {
                hvacState = HVAC_ON;
            } else {
                hvacState = HVAC_OFF;
            }
        } else {
            hvacState = HVAC_LOADING;
        }
    }

    /**
     * Sleep mode overwrites the fields themselves, not just the values drawn, so both stay at
     * their sleep values until another handler assigns them.
     */
    private void refreshView() {
        if (mCardView != null) {
            if (DashboardHelper.isSleepModeEnabled()) {
                hvacState = HVAC_SLEEP_MODE;
                cardState = STATE_SLEEP_MODE;
            }
            ((TemperatureControlView) mCardView).updateTemperature(temperature, internalTemperature, hvacState, cardState, temperatureStatus);
        }
    }

    /**
     * Stores the flag, which onResultHvacSchedule checks, and passes the same value unchanged to
     * the view's setScheduleEnabled.
     */
    private void setScheduleLoading(boolean scheduleLoading) {
        this.scheduleLoading = scheduleLoading;
        if (mCardView != null) {
            ((TemperatureControlView) mCardView).setScheduleEnabled(scheduleLoading);
        }
    }

    /**
     * Like setScheduleLoading but without storing the flag.
     */
    private void setLoading(boolean isLoading) {
        if (mCardView != null) {
            ((TemperatureControlView) mCardView).setScheduleEnabled(isLoading);
        }
    }

    /**
     * Converts pending schedules into the upload payload. It appends to the list it is given, so
     * callers pass a copy. It returns null without a view, because the target temperature comes
     * from the view.
     */
    private HvacScheduleSettings buildScheduleSettings(List currentPendingSchedules) {
        List updatedSchedules = new ArrayList();
        NciLog.warn("ClimateStatusCardViewMo", "Change Schedules" + currentPendingSchedules.toString());

        // With fewer than three pending schedules, loaded schedules whose ids are not pending fill
        // the gaps and the list is sorted by id. For example, pending [2] with loaded 1, 2 and 3
        // becomes [2, 1, 3] and then [1, 2, 3], keeping the edited 2. Three or more pending
        // entries are sent in map order, unsorted.
        if (currentPendingSchedules.size() < 3) {
            List ids = new ArrayList();
            for (Object cs : currentPendingSchedules
            ) {
                SelectedSchedule schedule = (SelectedSchedule) cs;
                ids.add(schedule.getId());
            }
            for (int i = 0; i < this.schedules.size(); i++) {
                SelectedSchedule scheduleInList = (SelectedSchedule)this.schedules.get(i);
                if(!ids.contains(scheduleInList.getId()))
                    currentPendingSchedules.add(scheduleInList);
            }

            Collections.sort(currentPendingSchedules, (o1, o2) -> ClimateStatusCardViewModel.compareSchedulesById((SelectedSchedule)o1, (SelectedSchedule)o2));
        }
        // Each schedule becomes one HvacSchedules with its id, activated flag and one
        // HvacScheduleDay per selected day, all carrying the schedule's selected time.
        for (Object cs : currentPendingSchedules
                ) {
            SelectedSchedule selectedSchedule = (SelectedSchedule) cs;
            HvacSchedules outSchedule = new HvacSchedules(selectedSchedule.getId());
            outSchedule.setActivated(selectedSchedule.isActivated());
            // The per-schedule target temperature is skipped for Ccs2xf vehicles and when no view
            // is attached; the top-level temperature is still set below.
            if (mCardView != null) {
                if(!NCIApplication.getInstance2().isCcs2xfVehicle()) {
                    outSchedule.setTargetTemperature(((TemperatureControlView) mCardView).getCurrentTemperatureValue());
                }
            }
            for (Object ds : selectedSchedule.getScheduledDays()
                    ) {
                ScheduleDay day = (ScheduleDay) ds;
                // -1 / 1: the selected time falls on the previous / next day
                int result = DateTimeUtils.compareDates(selectedSchedule.getSelectedTime(), true);
                switch (day) {
                    case MONDAY:
                        if (result == -1) {
                            outSchedule.setSunday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setTuesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setMonday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;
                    case TUESDAY:
                        if (result == -1) {
                            outSchedule.setMonday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setWednesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setTuesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;

                    case WEDNESDAY:
                        if (result == -1) {
                            outSchedule.setTuesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setThursday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setWednesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;
                    case THURSDAY:
                        if (result == -1) {
                            outSchedule.setWednesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setFriday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setThursday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;
                    case FRIDAY:
                        if (result == -1) {
                            outSchedule.setThursday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setSaturday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setFriday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;
                    case SATURDAY:
                        if (result == -1) {
                            outSchedule.setFriday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setSunday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setSaturday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;
                    case SUNDAY:
                        if (result == -1) {
                            outSchedule.setSaturday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else if (result == 1) {
                            outSchedule.setMonday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        } else {
                            outSchedule.setSunday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        }
                        break;
                }
            }
            updatedSchedules.add(outSchedule);
        }

        if (mCardView != null) {
            // The settings-wide temperature is the view's current value, sent for every vehicle
            // type.
            return new HvacScheduleSettings(((TemperatureControlView) mCardView).getCurrentTemperatureValue(), updatedSchedules);
        }
        return null;
    }

    /**
     * Looked up from the application's service registry on every call, not cached.
     */
    private ClimateCallbacks getHvacApi() {
        return ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getVehicleInfoService();
    }

    private SelectedSchedule createDefaultSchedule(int id) {
        SelectedSchedule defaultSchedule = new SelectedSchedule(id);
        return defaultSchedule;
    }

    /**
     * Always returns a non-null Temperature: a clone of the field when one exists, otherwise a new
     * instance. A CloneNotSupportedException also yields a new instance.
     */
    private Temperature copyTemperature() {
        try {
            return temperature != null ? (Temperature) temperature.clone() : new Temperature();
        } catch (CloneNotSupportedException e) {
            return new Temperature();
        }
    }

    /**
     * Subtraction comparator: negative when o1 has the lower id, for example ids 1 and 3 give -2.
     */
    private static int compareSchedulesById(SelectedSchedule o1, SelectedSchedule o2) {
        return o1.getId() - o2.getId();
    }

    /**
     * Posts "hvac" with an empty second argument through the health-records service from the
     * registry. It is called only after a successful remote HVAC-on is logged.
     */
    private void clearHvacCache() {
        ((app.di.registry.ServiceRegistry) app.base.BaseApplication.getInstance().getAppComponent()).getHealthRecordsService().scheduleInAppReviewPost("hvac", "");
    }

    /**
     * Same ordering as compareSchedulesById; used when sorting the loaded schedules.
     */
    private static int compareSchedulesByIdSorted(SelectedSchedule o1, SelectedSchedule o2) {
        return o1.getId() - o2.getId();
    }

    /**
     * Logs elapsed time since the refresh started, for example start 10000 and now 12500 give 2500
     * ms. It then resets, so a second call logs nothing.
     */
    private void trackRefreshError(String error) {
        if (this.refreshStartTime != 0 && this.refreshPending) {
            long responseTime = SystemClock.elapsedRealtime() - this.refreshStartTime;
            HvacAnalytics.INSTANCE.logRefreshHvacError(responseTime, error);
            this.refreshPending = false;
            this.refreshStartTime = 0;
        }
    }

    /**
     * Success counterpart of trackRefreshError, called when a status result arrives. It logs only
     * if hideSchedules started a timer and a confirmation set refreshPending.
     */
    private void trackRefreshSuccess() {
        if (this.refreshStartTime != 0 && this.refreshPending) {
            long responseTime = SystemClock.elapsedRealtime() - this.refreshStartTime;
            HvacAnalytics.INSTANCE.logRefreshHvacComplete(responseTime);
            this.refreshPending = false;
            this.refreshStartTime = 0;
        }
    }

    /**
     * Derives the command name from the response and status type, and logs an on or off error with
     * the status. Any other command logs nothing but still resets the timer.
     */
    private void trackFailedStart(PushMatchEvent event) {
        if ((this.hvacStartTime != 0) && (this.hvacStartPending)) {
            String command = VehicleCommandMapper.toRemoteCommand(event.getResponse(), event.getStatusData().getType());
            long responseTime = SystemClock.elapsedRealtime() - this.hvacStartTime;
            if (TextUtils.equals(command, "remote_hvac_on")) {
                HvacAnalytics.INSTANCE.logRemoteHvacOnError(responseTime, event.getStatusData().getStatus());
            } else if (TextUtils.equals(command, "remote_hvac_off")) {
                HvacAnalytics.INSTANCE.logRemoteHvacOffError(responseTime, event.getStatusData().getStatus());
            }
            this.hvacStartTime = 0;
            this.hvacStartPending = false;
        }
    }

    /**
     * Logs completion time for an on or off command; only an "on" also calls clearHvacCache. The
     * timer is reset whatever the command was.
     */
    private void trackStartSuccess(PushMatchEvent event) {
        if ((this.hvacStartTime != 0) && (this.hvacStartPending)) {
            String command = VehicleCommandMapper.toRemoteCommand(event.getResponse(), event.getStatusData().getType());
            long responseTime = SystemClock.elapsedRealtime() - this.hvacStartTime;
            if (command.equals("remote_hvac_on")) {
                HvacAnalytics.INSTANCE.logRemoteHvacOnComplete(responseTime);
                clearHvacCache();
            } else if (command.equals("remote_hvac_off")) {
                HvacAnalytics.INSTANCE.logRemoteHvacOffComplete(responseTime);
            }
            this.hvacStartTime = 0;
            this.hvacStartPending = false;
        }
    }



    /**
     * Converts a server schedule into a SelectedSchedule. Each present day is shifted by
     * compareDates(readyAt, false): 1 moves it to the next day, -1 to the previous day, and
     * anything else keeps it. The selected time starts as formatted midnight and is overwritten by
     * each present day, so the last present day in Monday-to-Sunday order wins.
     */
    private SelectedSchedule toSelectedSchedule(HvacSchedules schedule) {
        List days = new ArrayList();

        String selectedTime  = DateTimeUtils.formatMidnight("'T'HH:mm'Z'");

        if (schedule.getMonday() != null) {
            if (DateTimeUtils.compareDates(schedule.getMonday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.TUESDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getMonday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.SUNDAY);
            } else {
                days.add(ScheduleDay.MONDAY);
            }
            selectedTime = schedule.getMonday().getReadyAtTime();
        }

        if (schedule.getTuesday() != null) {
            if (DateTimeUtils.compareDates(schedule.getTuesday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.WEDNESDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getTuesday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.MONDAY);
            } else {
                days.add(ScheduleDay.TUESDAY);
            }
            selectedTime = schedule.getTuesday().getReadyAtTime();
        }

        if (schedule.getWednesday() != null) {
            if (DateTimeUtils.compareDates(schedule.getWednesday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.THURSDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getWednesday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.TUESDAY);
            } else {
                days.add(ScheduleDay.WEDNESDAY);
            }
            selectedTime = schedule.getWednesday().getReadyAtTime();
        }

        if (schedule.getThursday() != null) {
            if (DateTimeUtils.compareDates(schedule.getThursday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.FRIDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getThursday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.WEDNESDAY);
            } else {
                days.add(ScheduleDay.THURSDAY);
            }
            selectedTime = schedule.getThursday().getReadyAtTime();
        }

        if (schedule.getFriday() != null) {
            if (DateTimeUtils.compareDates(schedule.getFriday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.SATURDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getFriday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.THURSDAY);
            } else {
                days.add(ScheduleDay.FRIDAY);
            }
            selectedTime = schedule.getFriday().getReadyAtTime();
        }

        if (schedule.getSaturday() != null) {
            if (DateTimeUtils.compareDates(schedule.getSaturday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.SUNDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getSaturday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.FRIDAY);
            } else {
                days.add(ScheduleDay.SATURDAY);
            }
            selectedTime = schedule.getSaturday().getReadyAtTime();
        }

        if (schedule.getSunday() != null) {
            if (DateTimeUtils.compareDates(schedule.getSunday().getReadyAtTime(), false) == 1) {
                days.add(ScheduleDay.MONDAY);
            }

            else if (DateTimeUtils.compareDates(schedule.getSunday().getReadyAtTime(), false) == -1) {
                days.add(ScheduleDay.SATURDAY);
            } else {
                days.add(ScheduleDay.SUNDAY);
            }
            selectedTime = schedule.getSunday().getReadyAtTime();
        }

        // A schedule with no days defaults to Monday to Friday and keeps the midnight time.
        if (days.isEmpty()) {
            days = Arrays.asList(ScheduleDay.MONDAY, ScheduleDay.TUESDAY, ScheduleDay.WEDNESDAY, ScheduleDay.THURSDAY, ScheduleDay.FRIDAY);
        }

        String formattedDays = DateTimeUtils.formatScheduleDays(days);
        // The end time is always an empty string here; the activated flag comes from the server
        // schedule.
        SelectedSchedule selectedSchedule = new SelectedSchedule(schedule.getId().intValue(), days, formattedDays, selectedTime, "", schedule.getActivated());
        return selectedSchedule;
    }

    /**
     * Sends the merged schedules built from a copy of the pending values, so the map itself is
     * unchanged. The map is cleared only when an HvacSchedule confirmation succeeds; a failure
     * keeps it for another attempt.
     */
    @Override
    public void submitSchedules() {
        HvacScheduleSettings outSettings = buildScheduleSettings(new ArrayList(pendingSchedules.values()));
        if(outSettings != null) {
            NciLog.warn("ClimateStatusCardViewMo", outSettings.toString());
            getHvacApi().onScheduleSettingsUpdated(outSettings);
            // Posts false at once, marking the card as having no unsaved changes while the upload
            // is in flight.
            EventBus.getDefault().post(new ScheduleChangeEvent(false));
            setScheduleLoading(true);
        }
    }

    public void showHvacOff() {
        hvacState = HVAC_OFF;
        refreshView();
    }

    @Override
    public boolean hasChanges() {
        return !pendingSchedules.isEmpty();
    }

    /**
     * Only ids present in the loaded schedules are handled; any other id does nothing and posts no
     * event. A pending entry whose userChanged flag is false is dropped whatever the new flag is.
     * A user-changed entry is replaced by a copy with the new flag, and with no entry a copy of
     * the loaded schedule with the new flag is stored.
     */
    @Override
    public void setScheduleActivated(int id, boolean activated) {

        for(Object selectedScheduleObj : schedules) {
            SelectedSchedule selectedSchedule = (SelectedSchedule) selectedScheduleObj;
            if(id == selectedSchedule.getId()) {
                if(pendingSchedules.containsKey(id)) {
                    if(!((SelectedSchedule)pendingSchedules.get(id)).isUserChanged()) {
                        pendingSchedules.remove(id);
                    } else {
                        SelectedSchedule schedule = (SelectedSchedule)pendingSchedules.get(id);
                        pendingSchedules.put(id, new SelectedSchedule(id, schedule.getScheduledDays(), schedule.getDayString(), schedule.getSelectedTime(), schedule.getSelectedEndTime(), activated, schedule.isUserChanged()));
                    }
                } else {
                    pendingSchedules.put(id, new SelectedSchedule(id, selectedSchedule.getScheduledDays(), selectedSchedule.getDayString(), selectedSchedule.getSelectedTime(), selectedSchedule.getSelectedEndTime(), activated, selectedSchedule.isUserChanged()));
                }
                notifyScheduleChange();
                break;
            }

        }
    }

    /**
     * A pending "HvacStart" control shows the on-pending state. A pending "RefreshHvacStatus"
     * control shows refreshing. Otherwise a new status request goes out through
     * onClimateError("get_hvac_status") with the progress indicator hidden.
     */
    @Override
    public void requestHvacStatus() {
        BaseResponseData keepState = BaseApplication.getPushManagerInstance().getControls("HvacStart");
        NciLog.error("ClimateStatusCardViewMo", "Processing Keep state returns " + keepState);
        if (keepState != null) {
            hvacState = HVAC_ON_PENDING;
            refreshView();
        } else {
            keepState = BaseApplication.getPushManagerInstance().getControls("RefreshHvacStatus");
            NciLog.error("ClimateStatusCardViewMo", "Processing Keep state returns " + keepState);
            if (keepState != null) {
                cardState = STATE_REFRESHING;
                refreshView();
            } else {
                cardState = STATE_REFRESHING;
                if (mCardView != null) {
                    ((TemperatureControlView) mCardView).setProgressVisible(false);
                }
                getHvacApi().onClimateError("get_hvac_status");
                refreshView();

            }
        }
    }

    /**
     * Delegates to onClimateStopped; called after a successful schedule confirmation, just before
     * the pending edits are cleared.
     */
    @Override
    public void refreshSchedules() {
        getHvacApi().onClimateStopped();
    }

    /**
     * Sends an HVAC start or stop with the tag EVENT_POST_HVAC_START. While the state is still
     * loading, it only requests a status. Only HVAC_ON sends "stop"; off and every other state
     * (request sent, on-pending, sleep mode) sends "start". The target comes from temperature, or
     * the saved value when it is null, and is saved again before sending.
     */
    @Override
    public void onScheduleSaved() {
        NciLog.error("ClimateStatusCardViewMo", "clickTurn called");
        if (hvacState != HVAC_LOADING) {
            Temperature nextTemperature = copyTemperature();
            if (temperature == null) {
                nextTemperature.setTargetTemperature(ClimateUtils.getSavedTemperature());
            } else {
               nextTemperature.setTargetTemperature(temperature.getTargetTemperature());
            }
            ClimateUtils.saveTemperature(nextTemperature.getTargetTemperature());
            nextTemperature.setStartDateTime(null);
            if (hvacState == HVAC_ON) {
                nextTemperature.setAction("stop");
                EventTracker.INSTANCE.logHvacOff();
            } else if (hvacState == HVAC_OFF) {
                nextTemperature.setAction("start");
                EventTracker.INSTANCE.logHvacOn();
            } else {
                nextTemperature.setAction("start");
                EventTracker.INSTANCE.logHvacOn();
            }
            getHvacApi().onTemperatureUpdated(nextTemperature, "EVENT_POST_HVAC_START");
            // The request-sent state and the start timestamp are set after sending; a later
            // HvacStart confirmation sets hvacStartPending so the timing is logged.
            this.hvacState = HVAC_REQUEST_SENT;
            refreshView();
            hvacStartTime = SystemClock.elapsedRealtime();

            if (NCIApplication.getInstance2().isCrossBadgedCcs() || NCIApplication.getInstance2().isCcs2xfVehicle()) {
                SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.hvacRequestSent);
            }
        } else {
            requestHvacStatus();
        }
    }

    /**
     * Stores the slider value and updates the target in place without redrawing the view; the next
     * command picks it up through copyTemperature.
     */
    @Override
    public void onValueChanged(MapCameraListener mapCameraListener, double value, Boolean userInteraction) {
        ClimateUtils.saveTemperature(value);
        if (temperature==null){
            temperature = new Temperature();
        }
        temperature.setTargetTemperature(value);
    }

    /**
     * Configures the slider: this model as listener, and a 16 to 26 range for a B12P-model vehicle
     * with a VIN, otherwise the Temperature bounds. It then starts from the saved temperature and
     * enables interaction. Without a slider nothing happens.
     */
    @Override
    public void showError() {
        if (temperatureView != null) {
            temperatureView.setListener(this);
            if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2().isB12PModelVehicle()) {
                temperatureView.setRange(16.0, 26.0);
            } else {
                temperatureView.setRange(Temperature.Companion.getMinTemperature(), Temperature.Companion.getMaxTemperature());
            }
            temperatureView.setValue(ClimateUtils.getSavedTemperature());
            temperatureView.setInteractive(true);
        }
    }

    /**
     * Set through setSaving, including true from every ClimateNotificationEvent; reported by
     * isTemperatureChanged.
     */
    private boolean hasUserChanges = false;

    @Override
    public void setSaving(boolean b) {
        this.hasUserChanges = b;
    }

    /**
     * Stores a schedule as pending only when it differs, by equals, from the loaded schedule with
     * the same id. An identical schedule leaves pendingSchedules untouched, including any entry
     * stored earlier for that id.
     */
    @Override
    public void updateSchedule(SelectedSchedule schedule) {
        for (Object selectedScheduleObj : schedules) {
            SelectedSchedule selectedSchedule = (SelectedSchedule) selectedScheduleObj;
            if (selectedSchedule != null && schedule != null && selectedSchedule.getId() == schedule.getId()) {
                if (!selectedSchedule.equals(schedule)) {
                    if (mCardView != null) {
                        ((TemperatureControlView) mCardView).showSchedule(schedule);
                    }
                    pendingSchedules.put(schedule.getId(), schedule);
                    notifyScheduleChange();
                }
                break;
            }
        }
    }

    /**
     * Sends a one-time "cancel" with the new target and no start time, using a copy so temperature
     * itself is unchanged.
     */
    @Override
    public void setTargetTemperature(double v) {
        setLoading(true);
        Temperature nextTemperature = copyTemperature();
        nextTemperature.setAction("cancel");
        nextTemperature.setTargetTemperature(v);
        nextTemperature.setStartDateTime(null);
        getHvacApi().onTemperatureUpdated(nextTemperature, "EVENT_POST_HVAC_SCHEDULE_ONETIME");
    }

    /**
     * Forgetting the status makes the HVAC state map to loading, and the next attachView requests
     * a fresh status.
     */
    @Override
    public void showSchedules() {
        temperatureStatus = null;
    }


    /**
     * Starts a status refresh: the card shows refreshing with progress hidden. Ccs2xf vehicles use
     * onClimateError("get_hvac_status") and others onClimateRefresh. No call is made when
     * getInstance2 returns null. The timer starts last and is logged once a confirmation sets
     * refreshPending.
     */
    @Override
    public void hideSchedules() {
            cardState = STATE_REFRESHING;

            if (mCardView != null) {
                ((TemperatureControlView) mCardView).setProgressVisible(false);
            }

            if (NCIApplication.getInstance2() != null) {
                if (NCIApplication.getInstance2().isCcs2xfVehicle()) {
                    getHvacApi().onClimateError("get_hvac_status");
                } else {
                    getHvacApi().onClimateRefresh();
                }
            }
            refreshView();
            refreshStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Like setTargetTemperature but sends "start" with the given start time.
     */
    @Override
    public void setTemperatureWithUnit(double v, String s) {
        setLoading(true);
        Temperature nextTemperature = copyTemperature();
        nextTemperature.setAction("start");
        nextTemperature.setTargetTemperature(v);
        nextTemperature.setStartDateTime(s);
        getHvacApi().onTemperatureUpdated(nextTemperature, "EVENT_POST_HVAC_SCHEDULE_ONETIME");
    }

    /**
     * Posts whether unsaved schedule edits remain, true when the map is non-empty.
     */
    public void notifyScheduleChange() {
        EventBus.getDefault().post(new ScheduleChangeEvent(!pendingSchedules.isEmpty()));
    }

    /**
     * Clears the edits without posting a ScheduleChangeEvent.
     */
    @Override
    public void discardChanges() {
        pendingSchedules.clear();

    }

    @Override
    public Boolean isTemperatureChanged() {
        return hasUserChanges;
    }

    /**
     * EVENT_POST_HVAC_START success shows on-pending with the returned temperature. Failure shows
     * off when no status is known, otherwise the status-derived state.
     * EVENT_POST_REFRESH_HVAC_STATUS success hands the response to the push manager and keeps the
     * card refreshing.
     */
    @Override
    public void onCallBackActionSentToValmedex(GetDataEvent event) {
        if (event.matchesTag("EVENT_POST_HVAC_START")) {
            if (event.isSuccess()) {
                temperature = (Temperature) event.getData();
                hvacState = HVAC_ON_PENDING;
            } else {

                if(this.temperatureStatus == null) {
                    hvacState = HVAC_OFF;
                } else {
                    updateHvacStateFromStatus();
                }
            }

            refreshView();
        } else if (event.matchesTag("EVENT_POST_REFRESH_HVAC_STATUS")) {
            if (event.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) event.getData(), false);
                cardState = STATE_REFRESHING;
            } else {
                cardState = STATE_ERROR;
                // refreshPending is set just before tracking so the API error is logged whenever
                // hideSchedules started a timer.
                refreshPending = true;
                trackRefreshError("API_ERROR");
            }
            refreshView();

        }
    }

    /**
     * Every action type except "RefreshHvacStatus" first triggers requestHvacStatus. An HvacStart
     * success stores the response and shows off through showHvacOff. A failure keeps only the
     * target temperature, requests a status again and derives the state from any known status.
     * Unlike the push handler, this path logs no analytics, though it sets hvacStartPending.
     */
    @Override
    public void onCallbackActionStatusConfirmation(ActionMatchEvent event) {
        if (!event.getActionType().equalsIgnoreCase("RefreshHvacStatus"))
        {
            requestHvacStatus();
        }

        NciLog.error("ClimateStatusCardViewMo", "onBatteryActionStatusConfirmation and success=" + event.isSuccess());
        if (event.getActionType() != null && event.getActionType().equalsIgnoreCase("HvacStart")) {
            setLoading(false);
            hvacStartPending = true;
            if (event.isSuccess()) {
                temperature = (Temperature) event.getResponse();

                showHvacOff();
            } else {
                if (temperature != null) {
                    temperature = new Temperature(temperature.getTargetTemperature());
                }
                hvacState = HVAC_OFF;
                requestHvacStatus();
                if (temperatureStatus == null) {
                    hvacState = HVAC_OFF;
                } else {
                    updateHvacStateFromStatus();
                }
            }
            setLoading(false);
        } else if (event.getActionType() != null && event.getActionType().equalsIgnoreCase("RefreshHvacStatus")) {
            refreshPending = true;
            if (!event.isSuccess()) {
                cardState = STATE_ERROR;
            }
        } else if (event.getActionType() != null && event.getActionType().equalsIgnoreCase("HvacSchedule")) {
            if (event.isSuccess()) {
                refreshSchedules();
                pendingSchedules.clear();
            } else {
                // keep the pending changes
                notifyScheduleChange();
                setScheduleLoading(false);
            }
        }
        refreshView();
    }

    /**
     * Same handling as onCallbackActionStatusConfirmation, plus start and refresh analytics.
     * trackStartSuccess runs before temperature is replaced, and failures log the push status.
     */
    @Override
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent event) {
        if (!event.getActionType().equalsIgnoreCase("RefreshHvacStatus"))
        {
            requestHvacStatus();
        }
        NciLog.error("ClimateStatusCardViewMo", "onClimatePushReceived and success=" + event.isSuccess());
        if (event.getActionType() != null && event.getActionType().equalsIgnoreCase("HvacStart")) {
            setLoading(false);
            hvacStartPending = true;
            if (event.isSuccess()) {
                trackStartSuccess(event);
                temperature = (Temperature) event.getResponse();

                showHvacOff();
            } else {
                trackFailedStart(event);
                if (temperature != null) {
                    temperature = new Temperature(temperature.getTargetTemperature());
                }
                hvacState = HVAC_OFF;
                requestHvacStatus();
                if (temperatureStatus == null) {
                    hvacState = HVAC_OFF;
                } else {
                    updateHvacStateFromStatus();
                }
            }
            setLoading(false);
        } else if (event.getActionType() != null && event.getActionType().equalsIgnoreCase("RefreshHvacStatus")) {
            refreshPending = true;
            if (!event.isSuccess()) {
                trackRefreshError(event.getStatusData().getStatus());
                cardState = STATE_ERROR;
            }
        } else if (event.getActionType() != null && event.getActionType().equalsIgnoreCase("HvacSchedule")) {
            if (event.isSuccess()) {
                refreshSchedules();
                pendingSchedules.clear();
            } else {
                // keep the pending changes
                notifyScheduleChange();
                setScheduleLoading(false);
            }
        }
        refreshView();
    }

    /**
     * Any climate notification marks the temperature as changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClimateNotification(ClimateNotificationEvent climateNotificationEvent) {
        NciLog.error("ClimateStatusCardViewMo", "onReceiveClimateNotification");
        setSaving(true);
    }

    /**
     * Handles both status and update tags. The state chosen here is then overridden by
     * updateStateFromClimate, which also honours a pending refresh control.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClimateService(GetDataEvent event) {
        if (event.matchesTag("EVENT_HVAC_STATUS") || event.matchesTag("EVENT_HVAC_UPDATE")) {
            if (event.isSuccess()) {
                climate = (Climate) event.getData();
                cardState = STATE_READY;
            } else {
                climate = null;
                cardState = STATE_ERROR;
            }

            updateStateFromClimate();
            if (mCardView != null) {
                ((TemperatureControlView) mCardView).setProgressVisible(true);
            }
            refreshView();
        }
    }

    /**
     * A successful status sets hvacState and logs any running refresh timer. A failure shows
     * loading but keeps the previous status object. A pending "HvacStart" control overrides both
     * with on-pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClimateStatus(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_HVAC_STATUS")) {
            NciLog.error("ClimateStatusCardViewMo", "Receieving the RemoteEventType.TEMPERATURE_STATUS eventIsSucces=" + event.isSuccess() + " current state=" + hvacState);
            if (event.isSuccess()) {
                temperatureStatus = (TemperatureStatus)event.getData();
                NciLog.error("ClimateStatusCardViewMo", "Receieving the RemoteEventType.TEMPERATURE_STATUS tempStatus is=" + temperatureStatus);
                updateHvacStateFromStatus();
                trackRefreshSuccess();
            } else {
                hvacState = HVAC_LOADING;
            }
            BaseResponseData keepState = BaseApplication.getPushManagerInstance().getControls("HvacStart");
            NciLog.error("ClimateStatusCardViewMo", "Processing Keep state returns " + keepState);
            if (keepState != null) {
                hvacState = HVAC_ON_PENDING;
            }
            refreshView();
        }
    }

    /**
     * Rebuilds the loaded list from the server settings, keeping only ids matching ScheduleId.One,
     * Two and Three. The data is cast even when the event failed, and the view then gets the list
     * with its error flag set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultHvacSchedule(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_HVAC_SCHEDULE")) {
            schedules.clear();
            hvacScheduleSettings = (HvacScheduleSettings)event.getData();
            List<ScheduleId> results = Arrays.asList(ScheduleId.One, ScheduleId.Two, ScheduleId.Three);
            if(hvacScheduleSettings != null && hvacScheduleSettings.getSchedules() != null) {
                List resultIds = new ArrayList();
                for (ScheduleId selectedSchedule: results) {
                    resultIds.add(selectedSchedule.getId());
                }

                for (HvacSchedules schedule : hvacScheduleSettings.getSchedules()) {
                    if (resultIds.contains(schedule.getId())) {
                        SelectedSchedule selectedSchedule = toSelectedSchedule(schedule);
                        schedules.add(selectedSchedule);
                    }
                }
            }


            // Fewer than three kept schedules get defaults for the missing ids and are sorted. For
            // example, server ids 1 and 3 become [1, 3, 2] and then [1, 2, 3]. Three or more kept
            // entries stay in server order.
            if(schedules.size() < 3) {
                List ids = new ArrayList();
                for (Object scheduleObj : schedules) {
                    SelectedSchedule schedule = (SelectedSchedule) scheduleObj;
                    ids.add(schedule.getId());
                }

                for (int i = 0; i < results.size(); i++) {
                    ScheduleId defaultScheduleId = results.get(i);
                    if (!ids.contains(defaultScheduleId.getId())) {
                        schedules.add(createDefaultSchedule(defaultScheduleId.getId()));
                    }
                }
                Collections.sort(schedules, (o1, o2) -> ClimateStatusCardViewModel.compareSchedulesByIdSorted((SelectedSchedule)o1, (SelectedSchedule)o2));
            }

            if (mCardView != null) {
                ((TemperatureControlView) mCardView).showScheduleList(schedules, !event.isSuccess());
            }
            if (scheduleLoading) {
                setScheduleLoading(false);
            }
        } else if (event.matchesTag("EVENT_POST_HVAC_SCHEDULE")) {
            if (event.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) event.getData(), false);
            } else {
                notifyScheduleChange();
                setScheduleLoading(false);
            }
        }
    }

    /**
     * A confirmed sleep dialog shows the view's loading state; a dismissed one does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(SleepDialogClickEvent sleepDialogClickEvent) {
        if(sleepDialogClickEvent.isClicked()) {
            if (mCardView != null) {
                ((TemperatureControlView) mCardView).showLoading();
            }
        }
    }


    /**
     * Stores the slider and configures it at once through showError.
     */
    @Override
    public void setCallback(SliderCardView sliderCardView) {
        this.temperatureView = sliderCardView;
        this.showError();
    }

    /**
     * Attaches the view through the base class, then either requests a status when none is known
     * or redraws from the state already held.
     */
    public void attachView(TemperatureControlView view) {
        super.onCardViewAttached(view);
        vehicleName = NCIApplication.getStringResource(R.string.vehicleName);

        if(temperatureStatus == null) {
            NciLog.warn("ClimateStatusCardViewMo", "onCardViewAttached hvacStatus null");
            requestHvacStatus();
        } else {
            refreshView();
        }
    }
}
