/*
 * Backs a climate schedule card: it loads schedule data from event-bus results, pads the loaded
 * list to the five schedule ids, and holds the user's unsaved edits in a map keyed by schedule id.
 * Edits from updateSchedule and setScheduleActivated go into that map, and each posts a
 * ScheduleChangeEvent saying whether edits remain. submitSchedules merges those edits with the
 * unchanged loaded schedules and hands the result to the repository. It then locks the view until
 * a schedule reload, a failed post or a failed action confirmation releases it. A view must be
 * attached through attachView before the methods that cast mCardView without a null check run.
 */
package climate.card2;

import app.climate.sync.ClimateSynchroModel;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import app.base.BaseApplication;

import app.hvac.ClimateCallbacks;

import map.camera.MapCameraListener;

import app.temperature.view.ScheduleControlView;

import app.listener.ValueChangeListener;

import app.logging.NciLog;

import app.climate.ClimateUtils;

import app.util.DateTimeUtils;

import app.di.registry.ServiceRegistry;

import app.events.BottomNavigationBlockEvent;

import app.bottomsheet.GetDataEvent;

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
import org.valmedex.service.nci.garritix.model.ScheduleDay;
import org.valmedex.service.nci.garritix.model.ScheduleId;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

/**
 * Serves both as the card's schedule action handler and as the listener for temperature value
 * changes.
 */
public class ClimateStatusCardViewModel2 extends ClimateSynchroModel implements ClimateScheduleActions, ValueChangeListener {

    /**
     * Last climate status from a status or update result; set to null when that result failed,
     * which also clears temperature.
     */
    private Climate climateStatus = null;

    /**
     * Raw payload of the last schedule result; may be null when the result carried no data.
     */
    private HvacScheduleSettings hvacSettings = null;
    /**
     * Local temperature record; onValueChanged creates it on demand if no status has supplied one.
     */
    private Temperature temperature = null;
    /**
     * Read in attachView, where null triggers a status request.
     */
    TemperatureStatus hvacStatus = null;
    /**
     * Schedules as loaded, sorted by id after padding, one entry per known id unless the server
     * repeats an id.
     */
    private final List<SelectedSchedule> schedules = new ArrayList<>();
    /**
     * Pending edits by schedule id; a later edit for the same id replaces the earlier one, and an
     * empty map means nothing to submit.
     */
    private final HashMap<Integer, SelectedSchedule> changedSchedules = new HashMap<>();
    String temperatureUnit = null;
    /**
     * True from submitSchedules until a release path calls setSaving(false).
     */
    boolean saving = false;

    /**
     * The argument must be a ScheduleControlView or the cast throws ClassCastException.
     */
    @Override
    public void onCardViewAttached(Object cardView) {
        attachView((ScheduleControlView) cardView);
    }

    //region Schedule Settings
    private HvacScheduleSettings buildHvacSettings(List<SelectedSchedule> selectedSchedules) {

        // Merges and converts in place: the given list is extended, so submitSchedules passes a
        // fresh copy and changedSchedules itself is untouched.
        List<HvacSchedules> newScheduleList = new ArrayList<>();

        NciLog.warn("ClimateXfkStatusCardViewModel", "Change Schedules" + selectedSchedules.toString());

        // fill in the schedules that were not changed
        if (selectedSchedules.size() < 5) {

            // Fewer than five edits means some loaded schedules are missing; with edits for id 3
            // only and loaded ids 1 to 5, ids 1, 2, 4 and 5 are appended from schedules and the
            // sort gives 1, 2, 3 (edited), 4, 5. With five or more edits nothing is added and the
            // list keeps the map's iteration order.
            List<Integer> selectionIds = new ArrayList<>();
            for (SelectedSchedule selectedSchedule : selectedSchedules)
                selectionIds.add(selectedSchedule.getId());

            for (int i = 0; i < schedules.size(); i++) {
                SelectedSchedule schedule = schedules.get(i);
                if (!selectionIds.contains(schedule.getId())) selectedSchedules.add(schedule);
            }

            Collections.sort(selectedSchedules,
                    (left, right) -> compareByScheduleId(left, right));
        }

        for (SelectedSchedule selectedSchedule : selectedSchedules) {

            // Each schedule keeps its id and activation; only days in its scheduled list get a day
            // entry, which is the form toSelectedSchedule reads back as a non-null day.
            HvacSchedules hvacSchedule = new HvacSchedules(selectedSchedule.getId());
            hvacSchedule.setActivated(selectedSchedule.isActivated());

            // day selection
            List<ScheduleDay> dayList = selectedSchedule.getScheduledDays();
            for (ScheduleDay day : dayList) {

                // Every chosen day receives the same selected time, since a SelectedSchedule holds
                // one time for all its days.
                switch (day) {
                    case MONDAY:
                        hvacSchedule.setMonday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                    case TUESDAY:
                        hvacSchedule.setTuesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                    case WEDNESDAY:
                        hvacSchedule.setWednesday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                    case THURSDAY:
                        hvacSchedule.setThursday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                    case FRIDAY:
                        hvacSchedule.setFriday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                    case SATURDAY:
                        hvacSchedule.setSaturday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                    case SUNDAY:
                        hvacSchedule.setSunday(new HvacScheduleDay(selectedSchedule.getSelectedTime()));
                        break;
                }
            }

            newScheduleList.add(hvacSchedule);
        }

        // The target temperature is read from the view's current value, not from the temperature
        // field, and the cast requires an attached view.
        return new HvacScheduleSettings((double) ((ScheduleControlView) mCardView).getCurrentTemperatureValue(), newScheduleList);
    }

    private ClimateCallbacks getHvacRepository() {
        // The registry is looked up again on every call rather than kept in a field.
        ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
        return registry.getVehicleInfoService();
    }

    private SelectedSchedule createSchedule(int id) {
        // Only the id is set here; used to fill gaps for ids the schedule result did not contain.
        SelectedSchedule schedule = new SelectedSchedule(id);
        return schedule;
    }

    private static int compareByScheduleId(SelectedSchedule left, SelectedSchedule right) {
        // Orders ascending by id: comparing 2 with 5 gives -3, so 2 sorts first.
        return left.getId() - right.getId();
    }

    /**
     * Same ordering as compareByScheduleId; used when padding the loaded schedules.
     */
    private static int compareBySchedule(SelectedSchedule s1, SelectedSchedule s2) {
        return s1.getId() - s2.getId();
    }

    private SelectedSchedule toSelectedSchedule(HvacSchedules h) {

        List<ScheduleDay> scheduleDays = new ArrayList<>();
        // Default time when no day is set: midnight formatted with the pattern 'T'HH:mm'Z'.
        String time = DateTimeUtils.formatMidnight("'T'HH:mm'Z'");

        // Each set day overwrites time, so the last set day in Monday-to-Sunday order decides;
        // with Monday and Friday set, Friday's ready-at time is kept.
        if (h.getMonday() != null) {
            scheduleDays.add(ScheduleDay.MONDAY);
            time = h.getMonday().getReadyAtTime();
        }
        if (h.getTuesday() != null) {
            scheduleDays.add(ScheduleDay.TUESDAY);
            time = h.getTuesday().getReadyAtTime();
        }
        if (h.getWednesday() != null) {
            scheduleDays.add(ScheduleDay.WEDNESDAY);
            time = h.getWednesday().getReadyAtTime();
        }
        if (h.getThursday() != null) {
            scheduleDays.add(ScheduleDay.THURSDAY);
            time = h.getThursday().getReadyAtTime();
        }
        if (h.getFriday() != null) {
            scheduleDays.add(ScheduleDay.FRIDAY);
            time = h.getFriday().getReadyAtTime();
        }
        if (h.getSaturday() != null) {
            scheduleDays.add(ScheduleDay.SATURDAY);
            time = h.getSaturday().getReadyAtTime();
        }
        if (h.getSunday() != null) {
            scheduleDays.add(ScheduleDay.SUNDAY);
            time = h.getSunday().getReadyAtTime();
        }

        // A schedule with no days becomes Monday to Friday at the midnight default; Arrays.asList
        // returns a fixed-size list, so this day list cannot be extended later.
        if (scheduleDays.isEmpty())
            scheduleDays = Arrays.asList(ScheduleDay.MONDAY, ScheduleDay.TUESDAY, ScheduleDay.WEDNESDAY, ScheduleDay.THURSDAY, ScheduleDay.FRIDAY);

        // Builds the day label shown for the chosen days.
        String otherDays = DateTimeUtils.formatScheduleDays(scheduleDays);

        // The end time is given as an empty string, and activation comes straight from the server
        // schedule.
        return new SelectedSchedule(h.getId(), scheduleDays, otherDays, time,
                "", h.getActivated());
    }
    //endregion

    //region General
    private void refreshTemperature() {

        // take the temperature from the latest climate status
        NciLog.error("ClimateXfkStatusCardViewModel", "Processing Keep state returns " + BaseApplication.getPushManagerInstance().getControls("RefreshHvacStatus"));

        // A failed status result leaves climateStatus null, which drops the local temperature too.
        if (climateStatus != null)
            temperature = climateStatus.getTemperature();
        else
            temperature = null;
    }

    /**
     * Stores the flag, passes the same value to the view's setScheduleEnabled and posts a
     * BottomNavigationBlockEvent with it; the view cast has no null check, so a view must be
     * attached.
     */
    private void setSaving(boolean saving) {
        this.saving = saving;
        ((ScheduleControlView) mCardView).setScheduleEnabled(saving);

        // notify the bottom navigation view of the saving state
        EventBus.getDefault().post(new BottomNavigationBlockEvent(saving));
    }

    /**
     * Touches only the view, and only when one is attached; the saving flag and the navigation
     * event are left alone.
     */
    private void setViewSaving(boolean saving) {
        if (mCardView != null) ((ScheduleControlView) mCardView).setScheduleEnabled(saving);
    }
    //endregion

    //region Schedules
    @Override
    public void submitSchedules() {

        // Copies the map values so buildHvacSettings can append unchanged schedules without
        // altering the pending edits.
        HvacScheduleSettings submitSettings =
                buildHvacSettings(new ArrayList<>(changedSchedules.values()));

        NciLog.warn("ClimateXfkStatusCardViewModel", submitSettings.toString());

        getHvacRepository().onScheduleSettingsUpdated(submitSettings);

        // Listeners are told no edits are pending, while the map keeps them until a success
        // confirmation clears it; a failure re-posts them through postScheduleChange.
        EventBus.getDefault().post(new ScheduleChangeEvent(false));

        // lock interaction
        setSaving(true);
    }

    @Override
    public boolean hasChanges() {
        return !changedSchedules.isEmpty();
    }

    @Override
    public void setScheduleActivated(int id, boolean checked) {

        // Switch activation. Add to changed if not already present.
        for (SelectedSchedule schedule : this.schedules) {
            // Only ids present in the loaded list are handled; an unknown id changes nothing and
            // posts no event.
            if (id == schedule.getId()) {
                if (changedSchedules.containsKey(id)) {

                    // drop the outstanding change unless the schedule was changed by the user
                    if (!changedSchedules.get(id).isUserChanged()) {
                        // A pending change not marked as user-changed is dropped whatever checked
                        // is, which returns that schedule to its loaded state.
                        changedSchedules.remove(id);
                    } else {
                        // A user-changed edit keeps its days, times and flag and only takes the
                        // new activation value.
                        SelectedSchedule changeSchedule = changedSchedules.get(id);
                        changedSchedules.put(id, new SelectedSchedule(
                                id,
                                changeSchedule.getScheduledDays(),
                                changeSchedule.getDayString(),
                                changeSchedule.getSelectedTime(),
                                changeSchedule.getSelectedEndTime(),
                                checked, // set activated
                                changeSchedule.isUserChanged())
                        );
                    }

                } else {
                    // First change for this id: a copy of the loaded schedule with the new
                    // activation value.
                    changedSchedules.put(id, new SelectedSchedule(
                            id,
                            schedule.getScheduledDays(),
                            schedule.getDayString(),
                            schedule.getSelectedTime(),
                            schedule.getSelectedEndTime(),
                            checked, // set activation status,
                            schedule.isUserChanged())
                    );
                }

                // Posted once for the matched id; the loop then stops.
                postScheduleChange();
                break;
            }
        }
    }

    //region Data refresh

    /**
     * Requests the HVAC status unless a start or status refresh response is still pending.
     */
    public void requestHvacStatus() {

        // Keep spinners going if we're waiting for a response to an action
        BaseResponseData pendingHvacStart = BaseApplication.getPushManagerInstance().getControls("HvacStart");
        NciLog.error("ClimateXfkStatusCardViewModel", "Processing Keep state returns " + pendingHvacStart);
        // A pending start request ends the method and leaves the progress indicator as it is.
        if (pendingHvacStart != null) return;

        BaseResponseData pendingStatus = BaseApplication.getPushManagerInstance().getControls("RefreshHvacStatus");
        NciLog.error("ClimateXfkStatusCardViewModel", "Processing Keep state returns " + pendingStatus);
        // Only when no status refresh is pending is the progress indicator hidden and the
        // repository's onClimateError called with "get_hvac_status"; if one is pending, nothing
        // happens.
        if (pendingStatus == null) {

            // stop spinning because we're not waiting for anything
            if (mCardView != null)
                ((ScheduleControlView) mCardView).setProgressVisible(false);

            getHvacRepository().onClimateError("get_hvac_status");
        }
    }

    @Override
    public void refreshSchedules() {
        // Delegates to the repository's onClimateStopped; no local state changes here.
        getHvacRepository().onClimateStopped();
    }

    @Override
    public void onValueChanged(MapCameraListener source, double newValue, Boolean needsGeoLocation) {

        // The value is saved through ClimateUtils and copied into the local temperature; source
        // and needsGeoLocation are not used.
        ClimateUtils.saveTemperature(newValue);
        if (temperature == null) temperature = new Temperature();
        temperature.setTargetTemperature(newValue);
    }

    @Override
    public void updateSchedule(SelectedSchedule selectedSchedule) {

        for (SelectedSchedule schedule : this.schedules) {
            // Null entries and a null argument are skipped, so a null argument records nothing.
            if ((schedule == null || selectedSchedule == null) || (schedule.getId() != selectedSchedule.getId()))
                continue;

            // An edit equal to the loaded schedule records nothing and leaves any earlier pending
            // edit for that id in place; without an attached view the edit is not recorded either.
            if (!schedule.equals(selectedSchedule) && mCardView != null) {
                ((ScheduleControlView) mCardView).showSchedule(selectedSchedule);
                changedSchedules.put(selectedSchedule.getId(), selectedSchedule);
                postScheduleChange();
            }
            // Stops at the first schedule with a matching id.
            break;
        }
    }

    @Override
    public void discardChanges() {
        // Posts no ScheduleChangeEvent, so listeners keep their last pending-change state until
        // the next post.
        changedSchedules.clear();
    }

    @Override
    public void onCallBackActionSentToValmedex(GetDataEvent getDataEvent) {
        // no-op
    }

    @Override
    public void onCallbackActionStatusConfirmation(ActionMatchEvent event) {

        // The status request runs for every confirmation, whatever its action type.
        requestHvacStatus();
        NciLog.error("ClimateXfkStatusCardViewModel", "onBatteryActionStatusConfirmation and success=" + event.isSuccess());
        // Only schedule actions affect schedule state.
        if (event.getActionType().equals("HvacSchedule")) {

            // Passes false to the view's setScheduleEnabled without touching the saving flag.
            setViewSaving(false);
            if (event.isSuccess()) {
                // On success the pending edits are cleared but the saving flag stays set;
                // onResultHvacSchedule releases it when the next schedule result arrives.
                refreshSchedules();
                changedSchedules.clear();
            } else {
                // On failure the edits are kept, listeners are told they are still pending, and
                // the lock is released.
                postScheduleChange();
                setSaving(false);
            }

        }

    }


    @Override
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent event) {

        // Mirrors onCallbackActionStatusConfirmation for confirmations that arrive by silent push.
        requestHvacStatus();
        NciLog.error("ClimateXfkStatusCardViewModel", "onClimatePushReceived and success=" + event.isSuccess());
        if (event.getActionType().equals("HvacSchedule")) {
            setViewSaving(false);

            if (event.isSuccess()) {
                refreshSchedules();
                changedSchedules.clear();
            } else {
                postScheduleChange();
                setSaving(false);
            }
        }
    }
    //endregion


    //endregion

    //region Lifecycle
    @Override
    public void onCardViewAttached(CardViewLayout cardView) {
        // Same forwarding as the Object overload; the cast needs a ScheduleControlView.
        attachView((ScheduleControlView) cardView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClimateService(GetDataEvent event) {
        // Status and update results are handled alike.
        if (event.matchesTag("EVENT_HVAC_STATUS") || event.matchesTag("EVENT_HVAC_UPDATE")) {

            if (event.isSuccess())
                climateStatus = (Climate) event.getData();
            else
                climateStatus = null;

            refreshTemperature();

            // Shows progress after every status or update result, successful or not.
            if (mCardView != null) ((ScheduleControlView) mCardView).setProgressVisible(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultHvacSchedule(GetDataEvent event) {

        if (event.matchesTag("EVENT_GET_HVAC_SCHEDULE")) {

            // clear existing schedules
            schedules.clear();
            // The cast expects the payload to be HvacScheduleSettings or null.
            hvacSettings = (HvacScheduleSettings) event.getData();

            // Ensure there are always 5 schedules
            List<ScheduleId> idList = Arrays.asList(ScheduleId.One, ScheduleId.Two, ScheduleId.Three, ScheduleId.Four, ScheduleId.Five);

            // Server schedules whose ids fall outside One to Five are dropped; a repeated id is
            // added each time it appears.
            if (hvacSettings != null && hvacSettings.getSchedules() != null) {

                List<Integer> schedueIDsFromServer = new ArrayList<>();
                // Converting ID list to Integer List
                for (ScheduleId id : idList) {
                    schedueIDsFromServer.add(id.getId());
                }

                for (HvacSchedules schedule : hvacSettings.getSchedules()) {
                    // Adding schedule which ID matches for data fetch
                    if (schedueIDsFromServer.contains(schedule.getId()))
                        schedules.add(toSelectedSchedule(schedule));
                }
            }

            // Padding example: a result holding ids 2 and 4 yields new schedules for 1, 3 and 5,
            // and the sort gives 1 to 5. At five or more entries nothing is added or sorted, which
            // repeated ids can cause.
            if (schedules.size() < 5) {

                List<Integer> ids = new ArrayList<>();
                for (SelectedSchedule schedule : this.schedules)
                    ids.add(schedule.getId());

                for (ScheduleId id : idList) {
                    if (!ids.contains(id.getId())) schedules.add(createSchedule(id.getId()));
                }

                Collections.sort(schedules,
                        (left, right) -> compareBySchedule(left, right));
            }

            ((ScheduleControlView) mCardView).showScheduleList(schedules, !event.isSuccess());

            // A schedule result ends any save in progress, including one left open after a success
            // confirmation.
            if (saving) {
                setSaving(false);
            }

        } else if (event.matchesTag("EVENT_POST_HVAC_SCHEDULE")) {

            if (event.isSuccess()) {
                BaseResponseData responseData = (BaseResponseData) event.getData();

                // add responseData as a pending action so we continue spinning
                BaseApplication.getPushManagerInstance().addRequestResponse(responseData, false);

            } else {

                // no longer saving
                postScheduleChange();
                setSaving(false);
            }
        }

    }

    /**
     * Attaches the schedule view, sets the temperature unit and requests the current
     * HVAC status.
     *
     * @param cardView The schedule view.
     */
    public void attachView(ScheduleControlView cardView) {
        super.onCardViewAttached(cardView);

        // Reads the temperature unit string each time a view is attached.
        temperatureUnit = NCIApplication.getStringResource(R.string.temperature_unit);

        // Status is requested on attach only while hvacStatus is null.
        if (hvacStatus == null) {
            NciLog.warn("ClimateXfkStatusCardViewModel", "onCardViewAttached hvacStatus null");
            requestHvacStatus();
        }

    }
    //endregion

    //region Util

    public void postScheduleChange() {
        // Posts true while any edit is pending and false once the map is empty.
        EventBus.getDefault().post(new ScheduleChangeEvent(!changedSchedules.isEmpty()));
    }
    //endregion

}
