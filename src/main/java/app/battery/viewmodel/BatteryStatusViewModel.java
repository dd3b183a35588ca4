/*
 * Backs a battery screen: it sends charging, charge-limit, V2L, EV-settings and charge-schedule
 * requests through services from the app's ServiceRegistry, and receives their outcomes on the
 * main thread through EventBus handlers for GetDataEvent, ActionMatchEvent and PushMatchEvent.
 * Each GetDataEvent handler gets every GetDataEvent and acts only on its own tag. The handlers
 * update shared fields (cached BatteryStatus, charging and refresh state codes, schedules and
 * targets) and pass results to the attached V2lSettingsView directly or through LiveData.
 * attachView binds the view, restores the refresh state saved by a previous instance and starts
 * loading schedules, and onCleared saves that state again. Start times paired with pending flags
 * let each refresh or charging operation report its elapsed time to analytics once.
 */
package app.battery.viewmodel;

import battery.ui.V2lSettingsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import resources.R;

import app.base.BaseApplication;

import app.analytics3.AnalyticsEvents;

import analytics3.AnalyticsScreen;

import app.di.registry.ServiceRegistry;

import app.bottomsheet.BatteryNotificationEvent;
import app.bottomsheet.GetDataEvent;

import app.logging.NciLog;

import app.ui.SnackBarUtil;

import app.util.DateTimeUtils;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.CarData;
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings;
import org.valmedex.service.nci.battery.model.ChargeSchedules;
import org.valmedex.service.nci.battery.model.ChargeValueAttributes;
import org.valmedex.service.nci.battery.model.SetLimitAttributes;
import org.valmedex.service.nci.battery.model.SetLimitResponse;
import org.valmedex.service.nci.battery.model.V2lSettings;
import org.valmedex.service.nci.battery.model.V2lStateAttributes;
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.ScheduleDay;
import org.valmedex.service.nci.garritix.model.ScheduleId;
import org.valmedex.service.nci.garritix.model.SelectedSchedule;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributesRequest;
import org.valmedex.service.nci.xddschedules.model.ScheduleProgram;

/**
 * Many handlers cast mView to V2lSettingsView without a null check, so they expect attachView to
 * have run. Its ScheduleView overrides mostly send service requests or change the charging state
 * rather than only drawing.
 */
public class BatteryStatusViewModel extends CoreViewModel implements ScheduleView {
    /**
     * Integer code passed to the view together with the battery status. It starts at 3, and every
     * reset and unknown case also sets 3. Elsewhere it is set to 1, 2, 4, 5, 9 or 11.
     */
    private int chargingState = 3;
    /**
     * Null until a battery status fetch succeeds or a refresh confirmation carries one, and
     * showSaveSuccess clears it again. While it is null, updateView draws nothing.
     */
    private BatteryStatus batteryStatus = null;
    private V2lSettings v2lSettings = null;
    private ChargeScheduleSettings chargeScheduleSettings;
    /**
     * Set by refreshChargingState to true when the plug status is 0 or -1. While it is true, a
     * successful charging-start confirmation sets the state to 5 instead of reading the action.
     */
    private boolean firstUpdate = true;
    /**
     * Only compared with 3, by isChargeModeThree.
     */
    private int chargeMode;
    private MutableLiveData<String> notificationTargetLiveData;
    private MutableLiveData<String> stopChargingLiveData;
    private MutableLiveData<String> socLimitLiveData;
    private MutableLiveData<String> socLimitDisplayLiveData;
    /**
     * Refresh progress code pushed to the view by updateRefreshState. It holds 101 after a
     * successful confirmation, 102 after a failure or at start, and 103 once the refresh request
     * has been accepted.
     */
    private int refreshState = 102;

    /**
     * Zero in any of these timers means no measurement is running; each report method logs only
     * when its timer is non-zero, then resets it to zero.
     */
    private long batteryStatusStartTime = 0;
    private long refreshStartTime = 0;
    private long chargingStartTime = 0;

    /**
     * These two flags must be true together with the matching start time before an elapsed time is
     * logged. They are cleared once the time is logged.
     */
    boolean refreshPending = false;
    boolean chargingPending = false;
    /**
     * While true, updateChargingState changes nothing, so a pending ChargingStart keeps state 4
     * until a confirmation or a delayed refresh clears the flag.
     */
    boolean actionInProgress = false;
    /**
     * 5 for cross-badged vehicles and 3 otherwise, which matches the number of schedule ids used
     * by onResultChargeSchedule.
     */
    int minScheduleCount;
    /**
     * Targets from the last charge-limit result. notificationTarget falls back to 0 when the
     * server gives none, while stopChargingTarget keeps its old value in that case.
     */
    int notificationTarget = 0;
    int stopChargingTarget = 0;


    /**
     * Rebuilt from scratch on every charging-settings result.
     */
    private List<SelectedSchedule> selectedSchedules;
    /**
     * Only checked for emptiness, in notifyScheduleSaved, where it decides the success flag of the
     * ScheduleChangeEvent.
     */
    private Map<Integer, SelectedSchedule> changedSchedules;
    private boolean pendingScheduleSave;


    /**
     * Both overloads cast the given object to V2lSettingsView, so passing any other type throws
     * ClassCastException before attachView runs.
     */
    @Override
    public void onViewCreated(Object view) {
        attachView((V2lSettingsView) view);
    }

    @Override
    public void onViewCreated(ScreenContract parentViewModel) {
        attachView((V2lSettingsView) parentViewModel);
    }

    /**
     * All LiveData and collections are created here so that the getters and handlers never see
     * null fields. The schedule minimum depends on whether the app runs as cross-badged at
     * construction time.
     */
    public BatteryStatusViewModel() {
        notificationTargetLiveData = new MutableLiveData<>();
        stopChargingLiveData = new MutableLiveData<>();
        socLimitLiveData = new MutableLiveData<>();
        socLimitDisplayLiveData = new MutableLiveData<>();
        minScheduleCount = NCIApplication.getInstance().isCrossBadgedCcs() ? 5 : 3;
        selectedSchedules = new ArrayList<>();
        changedSchedules = new HashMap<>();
        pendingScheduleSave = false;
    }

    /**
     * Matching ignores case, so "chargingstart" also counts. A null action throws
     * NullPointerException.
     */
    private boolean isPushStatusRelatedToFeature(String action) {
        if (action.equalsIgnoreCase("ChargingStart") ||
                action.equalsIgnoreCase("RefreshBatteryStatus") ||
                action.equalsIgnoreCase("EVSettings")
        ) {
            return true;
        }
        return false;
    }

    /**
     * Sends the request without waiting: the confirmation snackbar appears as soon as the call is
     * made. It needs a logged-in user with a current vehicle, because the VIN chain has no null
     * checks.
     */
    public void setChargeValue(String chargeValue) {


        ChargeValueAttributes chargeValueAttributes = new ChargeValueAttributes(chargeValue);
        ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        diProvider.getDownloadService().setChargeValue(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), chargeValueAttributes);
        SnackBarUtil.getInstance().showLongResStyled(false, true, (R.string.chargeValueSet));
    }

    /**
     * Same VIN chain as setChargeValue, but it shows no snackbar; any outcome arrives through the
     * event handlers.
     */
    public void setChargeLimit(String chargeValue) {


        SetLimitAttributes setChargeLimitAttributes = new SetLimitAttributes(chargeValue);
        ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        diProvider.getDownloadService().setChargeLimits(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), setChargeLimitAttributes);
    }

    /**
     * Cleans the programs in two passes before posting them. First it drops default programs that
     * carry no data, then it rewrites each remaining program through normalizeProgram. For
     * example, a CHARGE_AND_PRECONDITIONING program is sent as PRECONDITIONING, and an active
     * CHARGE program is sent deactivated. The request is posted only when a user is logged in and
     * the current vehicle has a VIN.
     */
    @Override
    public void showScheduleAttributes(ScheduleAttributes scheduleAttributes) {
        NciLog.warn("BatteryStatusViewModel", "scheduleAttributes: " + scheduleAttributes);

        // A null program list skips both passes and is sent as null.
        if (scheduleAttributes.getPrograms() != null) {
            List<ScheduleProgram> filteredPrograms = new ArrayList<>();
            for (ScheduleProgram program : scheduleAttributes.getPrograms()) {
                if (!isEmptyDefaultProgram(program)) {
                    filteredPrograms.add(program);
                }
            }
            scheduleAttributes.setPrograms(filteredPrograms);
        }

        NciLog.warn("BatteryStatusViewModel", "scheduleAttributes.programs: " + scheduleAttributes.getPrograms());

        // normalizeProgram returns new objects, so the list is replaced rather than the programs
        // being changed in place.
        if (scheduleAttributes.getPrograms() != null) {
            List<ScheduleProgram> activatedPrograms = new ArrayList<>();
            for (ScheduleProgram program : scheduleAttributes.getPrograms()) {
                activatedPrograms.add(normalizeProgram(program));
            }
            scheduleAttributes.setPrograms(activatedPrograms);
        }

        NciLog.warn("BatteryStatusViewModel", "scheduleAttributes.programs default removed: " + scheduleAttributes.getPrograms());


        ScheduleAttributesRequest request = createScheduleRequest(
                "EVSettings",
                scheduleAttributes.getLastSettingsUpdateTimestamp(),
                scheduleAttributes.getDelegatedActivated(),
                scheduleAttributes.getChargeModeRq(),
                scheduleAttributes.getChargeTimeStart(),
                scheduleAttributes.getChargeDuration(),
                scheduleAttributes.getPreconditioningTemperature(),
                scheduleAttributes.getPreconditioningHeatedStrgWheel(),
                scheduleAttributes.getPreconditioningHeatedRightSeat(),
                scheduleAttributes.getPreconditioningHeatedLeftSeat(),
                scheduleAttributes.getPrograms()
        );

        NciLog.warn("BatteryStatusViewModel", "request: " + request);


        ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        // hasLoggedInUser is checked first, so the user context chain is only read when a user
        // exists.
        if (NCIApplication.hasLoggedInUser() && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
            diProvider.getSchedulerService().postEvSettings(request);
        }
    }

    /**
     * The setting string must be a whole number; anything else throws NumberFormatException from
     * Integer.parseInt before any request is made.
     */
    public void setV2lState(String v2LSetting) {
        V2lStateAttributes v2lStateAttributes = new V2lStateAttributes(Integer.parseInt(v2LSetting));
        ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        diProvider.getDownloadService().setV2lState(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), v2lStateAttributes);
    }

    /**
     * Each link (application, registry, user context, vehicle) is null-checked, so a missing one
     * quietly skips the fetch. Vehicles without the charge-schedule feature never fetch.
     */
    public void loadChargeSchedule() {

        if (NCIApplication.getInstance() != null) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            if (diProvider != null) {

                UserContext userContext = NCIApplication.getCurrentUserContext();

                if (userContext != null) {
                    Vehicle vehicle = userContext.getCurrentVehicle();

                    if (vehicle != null && vehicle.hasFeatureBatteryChargeSchedulePZ1D()) {
                        String vin = vehicle.getVin();
                        diProvider.getDownloadService().fetchChargeSettings(vin);
                    }
                }
            }
        }
    }

    /**
     * Reloads the charge schedules that the schedule view shows.
     */
    @Override
    public void startRefresh() {
        loadChargeSchedule();
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * Forwards a label and a success flag to updateChargeSchedule, together with the VIN and CAN
     * generation. Callers pass "get_battery_status" or "post_refresh_battery_status". It returns
     * without doing anything when there is no user, no application or no VIN.
     */
    @Override
    public void showScheduleStatus(String pushButton, Boolean success) {
        if (!NCIApplication.hasLoggedInUser()
                || NCIApplication.getInstance() == null) {
            return;
        }

        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle2();

        if (vehicle == null || vehicle.getVin() == null) {
            return;
        }

        ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        diProvider.getDownloadService().updateChargeSchedule(vehicle.getVin(), pushButton, vehicle.getCanGeneration(), success);
    }

    /**
     * Copies the arguments in order into a ScheduleAttributesRequest.
     */
    public ScheduleAttributesRequest createScheduleRequest(String actionType, String lastSettingsUpdateTimestamp,
            Boolean delegatedActivated, String chargeModeRq, String chargeTimeStart, Integer chargeDuration,
            Double preconditioningTemperature, Boolean heatedSteeringWheel, Boolean heatedRightSeat,
            Boolean heatedLeftSeat, List<ScheduleProgram> programs) {
        return new ScheduleAttributesRequest(lastSettingsUpdateTimestamp, delegatedActivated, chargeModeRq,
                chargeTimeStart, chargeDuration, preconditioningTemperature, heatedSteeringWheel, heatedRightSeat,
                heatedLeftSeat, programs);
    }

    public LiveData<String> getSocLimitDisplayLiveData() {
        return socLimitDisplayLiveData;
    }

    public LiveData<String> getSocLimitLiveData() {
        return socLimitLiveData;
    }

    public LiveData<String> getNotificationTargetLiveData() {
        return notificationTargetLiveData;
    }

    /**
     * Handles only final statuses of the three feature actions and routes each one by type; the
     * response is cast to match that type. Any accepted action that is neither ChargingStart nor
     * EVSettings, which leaves RefreshBatteryStatus, goes to the battery refresh path.
     * onCallbackSilentPushActionConfirmation_root does the same for PushMatchEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(ActionMatchEvent actionMatchEvent) {
        if (!isPushStatusRelatedToFeature(actionMatchEvent.getActionType())) {
            return;
        }

        if (!actionMatchEvent.isFinalStatus()) {
            return;
        }

        if (actionMatchEvent.getActionType().equalsIgnoreCase("ChargingStart")) {
            onChargingStartConfirmation(actionMatchEvent.isSuccess(), (VehicleControls) actionMatchEvent.getResponse(), actionMatchEvent.getActionStatus().getStatus());
        } else if (actionMatchEvent.getActionType().equalsIgnoreCase("EVSettings")) {
            onSettingsConfirmation(actionMatchEvent.isSuccess(), actionMatchEvent.getActionStatus().getStatus());
        } else {
            onBatteryRefreshConfirmation(actionMatchEvent.isSuccess(), (BatteryStatus) actionMatchEvent.getResponse(), actionMatchEvent.getActionStatus().getStatus());
        }
    }


    /**
     * EventBus also delivers each ActionMatchEvent to onActionStatusEvent, so one event can
     * trigger both handlers. Here a final V2L action calls showError, which cancels a scheduled
     * charge, and a final minimum-charge action calls clearSchedules, which refreshes the battery.
     * These checks use exact, case-sensitive strings. A final CHARGE_SCHEDULE event is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackActionMatchConfirmation(ActionMatchEvent actionMatchEvent) {
        NciLog.warnDefault("BatteryStatusViewModel  onCallbackActionMatchConfirmation()" + actionMatchEvent);
        if (actionMatchEvent.getActionType() != null && isV2lAction(actionMatchEvent.getActionType())) {
            if (!actionMatchEvent.isFinalStatus()) {
                return;
            }
            showError();
        } else if (actionMatchEvent.getActionType() != null && isMinimumChargeAction(actionMatchEvent.getActionType())) {
            if (!actionMatchEvent.isFinalStatus()) {
                return;
            }
            clearSchedules();
        }

        if (!TextUtils.equals(actionMatchEvent.getActionType(), "CHARGE_SCHEDULE")) {
            return;
        }
        if (!actionMatchEvent.isFinalStatus()) {
            return;
        }
        NciLog.warnDefault("BatteryStatusViewModel  onCallbackActionMatchConfirmation() is success()" + actionMatchEvent.isSuccess());
    }

    /**
     * Same routing as the ActionMatchEvent version, but the action type is not null-checked first,
     * so it expects a non-null type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation_core(PushMatchEvent pushMatchEvent) {
        NciLog.warnDefault("BatteryStatusViewModel  onCallbackSilentPushActionConfirmation_core()" + pushMatchEvent);
        if (isV2lAction(pushMatchEvent.getActionType())) {
            if (!pushMatchEvent.isFinalStatus()) {
                return;
            }
            showError();
        } else if (isMinimumChargeAction(pushMatchEvent.getActionType())) {
            if (!pushMatchEvent.isFinalStatus()) {
                return;
            }
            clearSchedules();
        }

        if (!TextUtils.equals(pushMatchEvent.getActionType(), "CHARGE_SCHEDULE")) {
            return;
        }
        if (!pushMatchEvent.isFinalStatus()) {
            return;
        }
        NciLog.warnDefault("BatteryStatusViewModel  onCallbackSilentPushActionConfirmation_core() is success()" + pushMatchEvent.isSuccess());
    }

    /**
     * Mirror of onActionStatusEvent for push events; the status text comes from getStatusData
     * instead of getActionStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation_root(PushMatchEvent pushMatchEvent) {
        if (!isPushStatusRelatedToFeature(pushMatchEvent.getActionType())) {
            return;
        }

        if (!pushMatchEvent.isFinalStatus()) {
            return;
        }

        if (pushMatchEvent.getActionType().equalsIgnoreCase("ChargingStart")) {
            onChargingStartConfirmation(pushMatchEvent.isSuccess(), (VehicleControls) pushMatchEvent.getResponse(), pushMatchEvent.getStatusData().getStatus());
        } else if (pushMatchEvent.getActionType().equalsIgnoreCase("EVSettings")) {
            onSettingsConfirmation(pushMatchEvent.isSuccess(), pushMatchEvent.getStatusData().getStatus());
        } else {
            onBatteryRefreshConfirmation(pushMatchEvent.isSuccess(), (BatteryStatus) pushMatchEvent.getResponse(), pushMatchEvent.getStatusData().getStatus());
        }
    }

    /**
     * Saves refreshState to the app bridge so that the next instance reads it back in attachView.
     */
    @Override
    protected void onCleared() {
        NCIApplication.getInstance().getBridge().setBatteryRefreshState(refreshState);
        super.onCleared();
    }

    /**
     * Requests a battery refresh for vehicles with the minimum-SOC feature; it does not touch
     * selectedSchedules.
     */
    @Override
    public void clearSchedules() {
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle2();
        if (vehicle != null && vehicle.hasFeatureMinimumSOCsetting()) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            diProvider.getDownloadService().refreshBattery(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }


    /**
     * Any battery notification calls navigateBack, which fetches the V2L state and starts the
     * refresh timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBatteryNotification(BatteryNotificationEvent batteryNotificationEvent) {
        navigateBack();
    }

    /**
     * Reacts only to the refresh-request tag. Its outcome decides refreshState in
     * onBatteryStatusRefreshResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBatteryStatus(GetDataEvent eventFetchBatteryStatus) {

        NciLog.error("BatteryStatusViewModel", "onBatteryRefresh=" + eventFetchBatteryStatus.getStatus() + " et tag=" + eventFetchBatteryStatus.getTag());

        if (eventFetchBatteryStatus.matchesTag("EVENT_POST_REFRESH_BATTERY_STATUS")) {
            NciLog.error("BatteryStatusViewModel", "onBatteryRefresh=" + eventFetchBatteryStatus.isSuccess());
            onBatteryStatusRefreshResult(eventFetchBatteryStatus.isSuccess(), (BatteryStatus) (eventFetchBatteryStatus.getData()));
        }
    }


    /**
     * A successful start hands off to onChargingStartResult. A failed start shows an error only
     * for CCS2 EV vehicles and is otherwise silent. For a stop, success gives the response to the
     * push manager and failure shows a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultBatteryChargingState(GetDataEvent eventBatteryChargingSwitch) {
        NciLog.error("BatteryStatusViewModel", "onVehicleControls=" + eventBatteryChargingSwitch.getStatus() + " et tag=" + eventBatteryChargingSwitch.getTag());

        if (eventBatteryChargingSwitch.matchesTag("EVENT_POST_CHARGING_START")) {
            NciLog.error("BatteryStatusViewModel", "onVehicleControls=" + eventBatteryChargingSwitch.isSuccess());
            if (eventBatteryChargingSwitch.isSuccess()) {
                onChargingStartResult(eventBatteryChargingSwitch.isSuccess(), (VehicleControls) eventBatteryChargingSwitch.getData());
            } else {
                Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle2();
                if (vehicle != null && vehicle.isCcs2EvVehicle()) {
                    showMessage(R.string.ccs2ChargeError);
                }
            }
        } else if (eventBatteryChargingSwitch.matchesTag("EVENT_POST_CHARGING_STOP")) {

            if (eventBatteryChargingSwitch.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) (eventBatteryChargingSwitch.getData()), false);
            } else {
                showMessage(R.string.chargeStopFailure);
            }
        }
    }

    /**
     * On success the status is cached, the charging state is worked out from it, timing is
     * reported, and the details are stored, in that order, because refreshChargingState needs the
     * new status. On failure the state falls back to 3 and the view shows its loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultBatteryStatus(GetDataEvent eventFetchBatteryStatus) {
        if (eventFetchBatteryStatus.matchesTag("EVENT_GET_BATTERY_STATUS")) {
            if (eventFetchBatteryStatus.isSuccess()) {
                this.batteryStatus = (BatteryStatus) (eventFetchBatteryStatus.getData());
                refreshChargingState();

                reportBatteryTiming();
                batteryStatus.storeBatteryDetails();
            } else {
                resetChargingState();
            }
        }
    }

    /**
     * When data is missing, both targets keep their old values. A null notification target becomes
     * 0, but a null stop target leaves the field unchanged. For example, CarData with a null
     * notification target and a stop target of 80 posts "0" and "80". The first argument passed to
     * each view call is the negated success flag. The stop target reaches the UI only when it is
     * non-zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChargeLimit(GetDataEvent eventGetChargingLimit) {
        NciLog.warn("BatteryStatusViewModel", "event.isSuccess>>" + eventGetChargingLimit.isSuccess());

        if (eventGetChargingLimit.matchesTag("EVENT_GET_CHARGING_LIMIT")) {
            NciLog.warn("BatteryStatusViewModel", "onResultChargeLimit :: event = " + eventGetChargingLimit);
            if (eventGetChargingLimit.getData() != null) {
                NciLog.warn("BatteryStatusViewModel", "onResultChargeLimit :: notificationTargetValue = " +
                        ((CarData) (eventGetChargingLimit.getData())).getNotificationTarget());
                if (((CarData) (eventGetChargingLimit.getData())).getNotificationTarget() != null)
                    notificationTarget = ((CarData) (eventGetChargingLimit.getData())).getNotificationTarget();
                else
                    notificationTarget = 0;
            }

            //stop charging target SOC
            if (eventGetChargingLimit.getData() != null && ((CarData) (eventGetChargingLimit.getData())).getStopChargingTarget() != null) {
                stopChargingTarget = ((CarData) (eventGetChargingLimit.getData())).getStopChargingTarget();
            }

            notificationTargetLiveData.postValue(String.valueOf(notificationTarget));
            ((V2lSettingsView) mView).showSetLimitSuccess(!eventGetChargingLimit.isSuccess(), String.valueOf(notificationTarget));

            //Set the stop charging target limit on UI
            if (stopChargingTarget != 0) {
                stopChargingLiveData.postValue(String.valueOf(stopChargingTarget));
                ((V2lSettingsView) mView).showV2lSettingsUpdate(!eventGetChargingLimit.isSuccess(), String.valueOf(stopChargingTarget));
            }
        }
    }

    /**
     * Rebuilds the schedule list. It keeps server schedules whose id belongs to this vehicle type,
     * then fills the missing ids with default schedules until the minimum is reached. For example,
     * a cross-badged vehicle whose server returns ids 2, 4 and 7 ends up with 2 and 4 converted,
     * defaults for 1, 3 and 5, and a list sorted 1 to 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChargeSchedule(GetDataEvent eventBatteryChargingSwitch) {

        if (eventBatteryChargingSwitch.matchesTag("EVENT_GET_CHARGING_SETTINGS")) {
            selectedSchedules.clear();
            this.chargeScheduleSettings = (ChargeScheduleSettings) (eventBatteryChargingSwitch.getData());
            List<ScheduleId> vehicleScheduleIds;
            if (NCIApplication.getInstance().isCrossBadgedCcs()) {
                vehicleScheduleIds = Arrays.asList(
                        ScheduleId.One,
                        ScheduleId.Two,
                        ScheduleId.Three,
                        ScheduleId.Four,
                        ScheduleId.Five
                );
            } else {
                vehicleScheduleIds = Arrays.asList(
                        ScheduleId.One,
                        ScheduleId.Two,
                        ScheduleId.Three
                );
            }

            // A null settings object skips conversion, so every id gets a default schedule.
            if (chargeScheduleSettings != null) {
                List<ChargeSchedules> chargeSchedulesList = chargeScheduleSettings.getSchedules();
                List<Integer> vehicleScheduleIdsList = new ArrayList<>();
                for (ScheduleId value : vehicleScheduleIds) {
                    vehicleScheduleIdsList.add(value.getId());
                }
                for (ChargeSchedules item : chargeSchedulesList) {
                    if (vehicleScheduleIdsList.contains(item.getId())) {
                        SelectedSchedule selectedSchedule = toSelectedSchedule(item);
                        selectedSchedules.add(selectedSchedule);
                    }
                }
            }


            // The check is on size, not on distinct ids. Non-cross-badged server ids 1, 1 and 2
            // give three entries, so no defaults are added, id 3 is missing, and the list keeps
            // server order unsorted.
            if (selectedSchedules.size() < minScheduleCount) {
                List<Integer> selectedIds = new ArrayList<>();
                for (SelectedSchedule s : selectedSchedules) {
                    selectedIds.add(s.getId());
                }

                for (ScheduleId schedule : vehicleScheduleIds) {
                    if (!selectedIds.contains(schedule.getId())) {
                        selectedSchedules.add(createDefaultSchedule(schedule.getId()));
                        // The default flag is set on the item just added, which is the last
                        // element before sorting.
                        selectedSchedules.get(selectedSchedules.size() - 1).setDefaultSchedule(true);
                    }
                }
                Collections.sort(selectedSchedules, Comparator.comparingInt(SelectedSchedule::getId));
            }

            // A pending save gets its snackbar once here, and the flag is cleared so later reloads
            // stay silent.
            if (pendingScheduleSave) {
                SnackBarUtil.getInstance().showLong(true, NCIApplication.getStringResource(R.string.scheduleSaving));
                pendingScheduleSave = false;
            }
            ((V2lSettingsView) mView).setLoading(false);
        } else if (eventBatteryChargingSwitch.matchesTag("EVENT_POST_CHARGE_SCHEDULE")) {

            if (eventBatteryChargingSwitch.isSuccess() && eventBatteryChargingSwitch.getData() != null) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) (eventBatteryChargingSwitch.getData()), false);
            } else {
                notifyScheduleSaved();
                ((V2lSettingsView) mView).setLoading(false);
            }
        }
    }

    /**
     * A successful delete ends loading and triggers a battery refresh through clearSchedules; a
     * failure leaves the view as it is. The event is logged whatever its tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultDeleteChargeValueForNotification(GetDataEvent eventDeleteChargeValueForNotification) {
        if (eventDeleteChargeValueForNotification.matchesTag("EVENT_DELETE_CHARGE_VALUE_FOR_NOTIFICATION")) {
            if (eventDeleteChargeValueForNotification.isSuccess()) {
                ((V2lSettingsView) mView).setLoading(false);
                clearSchedules();
            }
        }
        NciLog.warn("BatteryStatusViewModel", "onResultDeleteChargeValueForNotification :: event = " + eventDeleteChargeValueForNotification);

    }

    /**
     * A failed fetch does nothing. A successful one with no programs shows the save-failure
     * snackbar. Otherwise the view is shown the attributes when any program is
     * CHARGE_AND_PRECONDITIONING or an activated CHARGE. If neither is present, the code reports
     * success and refreshes 10 seconds later. For example, an inactive CHARGE plus an active
     * PRECONDITIONING takes the success path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetEvSettings(GetDataEvent eventGetEvSettings) {
        if (eventGetEvSettings.matchesTag("EVENT_GET_EV_SETTINGS")) {
            NciLog.warn("BatteryStatusViewModel", "onResultGetEvSettings :: event = " + eventGetEvSettings);
            if (eventGetEvSettings.isSuccess()) {
                ScheduleAttributes scheduleAttributes = (ScheduleAttributes) eventGetEvSettings.getData();
                if (scheduleAttributes == null || scheduleAttributes.getPrograms() == null || scheduleAttributes.getPrograms().isEmpty()) {
                    SnackBarUtil.getInstance().showLongRes(false, R.string.saveFailure);
                    return;
                }

                boolean hasPreconditionOrCharge = false;
                for (ScheduleProgram program : scheduleAttributes.getPrograms()) {
                    if ("CHARGE_AND_PRECONDITIONING".equals(program.getProgramType()) ||
                            ("CHARGE".equals(program.getProgramType()) && Boolean.TRUE.equals(program.getProgramActivationStatus()))) {
                        hasPreconditionOrCharge = true;
                        break;
                    }
                }

                if (hasPreconditionOrCharge) {
                    if (mView != null) {
                        ((V2lSettingsView) mView).showScheduleAttributes(scheduleAttributes);
                    }
                } else {
                    SnackBarUtil.getInstance().showLongRes(true, R.string.saveSuccess);

                    // The no-argument Handler uses the current thread's looper, which is the main
                    // thread here because of ThreadMode.MAIN; 10000 ms is 10 seconds.
                    new Handler().postDelayed(() -> onDelayedScheduleRefresh(), 10000);
                }
            }
        }
    }


    /**
     * Success shows the saved snackbar and refreshes the battery; failure is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPostChargeValueForNotification(GetDataEvent eventPostChargeValueForNotification) {
        if (eventPostChargeValueForNotification.matchesTag("EVENT_POST_CHARGEVALUEFORNOTIFICATION")) {
            if (eventPostChargeValueForNotification.isSuccess()) {
                SnackBarUtil.getInstance().showLongResStyled(true, false, (R.string.chargeValueSaved));
                clearSchedules();
            }
        }
        NciLog.warn("BatteryStatusViewModel", "onResultPostChargeValueForNotification :: event = " + eventPostChargeValueForNotification);
    }

    /**
     * Unlike the other post handlers, this one passes true as the second argument to
     * addRequestResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPostEvSettings(GetDataEvent eventPostEvSettings) {
        if (eventPostEvSettings.matchesTag("EVENT_POST_EV_SETTINGS")) {
            NciLog.warn("BatteryStatusViewModel", "onResultPostEvSettings :: event = " + eventPostEvSettings);
            if (eventPostEvSettings.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) (eventPostEvSettings.getData()), true);
            } else {
                SnackBarUtil.getInstance().showLongRes(false, R.string.saveFailure);
            }
        }
    }

    /**
     * On failure the view receives null, so showSetLimitResponse must accept a null response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPostSetLimitMinimumCharge(GetDataEvent eventSetLimitPostEvent) {

        NciLog.error("BatteryStatusViewModel", "LimitMinimumCharge=" + eventSetLimitPostEvent.getStatus() + " et tag=" + eventSetLimitPostEvent.getTag());

        if (eventSetLimitPostEvent.matchesTag("EVENT_POST_SETLIMITMINIMUM_CHARGE")) {
            if (eventSetLimitPostEvent.isSuccess()) {
                NciLog.warn("BatteryStatusViewModel", "onResultPostSetLimitMinimumCharge :: target = " +
                        ((SetLimitResponse) (eventSetLimitPostEvent.getData())).getTarget());
                ((V2lSettingsView) (mView)).showSetLimitResponse((SetLimitResponse) (eventSetLimitPostEvent.getData()));
            } else {
                ((V2lSettingsView) (mView)).showSetLimitResponse(null);
            }
        }
    }

    /**
     * Both the raw limitation level and its display value go to LiveData, and the view gets the
     * full settings. A failure, or a success without data, tells the view through
     * notifyV2lLoadFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultV2LSettings(GetDataEvent eventGetV2LSettings) {
        if (eventGetV2LSettings.matchesTag("EVENT_GET_V2L_SETTINGS")) {
            NciLog.warn("BatteryStatusViewModel", "onResultV2LSettings :: event = " + eventGetV2LSettings);
            if (eventGetV2LSettings.isSuccess() && eventGetV2LSettings.getData() != null) {
                this.v2lSettings = (V2lSettings) (eventGetV2LSettings.getData());

                //V2L min SOC target
                socLimitLiveData.postValue(String.valueOf(v2lSettings.getStateOfChargeLimitationLevelState()));
                socLimitDisplayLiveData.postValue(String.valueOf(v2lSettings.getStateOfChargeLimitationLevelDisplay()));
                ((V2lSettingsView) (mView)).showV2lSettings(v2lSettings);
                ((V2lSettingsView) (mView)).showSetLimitFailure(!eventGetV2LSettings.isSuccess(), v2lSettings.getStateOfChargeLimitationLevelDisplay().toString());
            } else {
                notifyV2lLoadFailed();
            }
        }
    }

    /**
     * Only a successful post with data is tracked and confirmed by snackbar; a failure is silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultV2lPostSettings(GetDataEvent eventV2lSettingsPostEvent) {
        if (eventV2lSettingsPostEvent.matchesTag("EVENT_POST_SOCLIMITATIONLEVEL")) {
            if (eventV2lSettingsPostEvent.isSuccess() && eventV2lSettingsPostEvent.getData() != null) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) (eventV2lSettingsPostEvent.getData()), false);
                SnackBarUtil.getInstance().showLongResStyled(false, true, (R.string.v2lSaved));
            }
        }
    }

    /**
     * Redraws from the cached status only when the dialog reports a click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(SleepDialogClickEvent sleepDialogClickEvent) {
        if (sleepDialogClickEvent.isClicked()) {
            updateView();
        }
    }


    public LiveData<String> getStopChargingLiveData() {
        return stopChargingLiveData;
    }

    /**
     * The vehicle powers outside devices when the V2L system status that the power outlet screen
     * handed on (setChargeMode, from the battery screen's V2L settings) is 3.
     */
    public boolean isVehicleInV2lMode() {
        return isChargeModeThree();
    }

    /**
     * Every field must match exactly. Because Boolean.FALSE.equals and Boolean.TRUE.equals reject
     * null, a default program with a null weekday flag is kept rather than dropped.
     */
    public boolean isEmptyDefaultProgram(ScheduleProgram program) {
        return Boolean.TRUE.equals(program.isDefaultProgram())
                && Boolean.FALSE.equals(program.getProgramActivationStatus())
                && program.getProgramType() == null
                && "00:00:00.000000".equals(program.getProgramDepartureTime())
                && Boolean.FALSE.equals(program.getProgramActivationMonday())
                && Boolean.FALSE.equals(program.getProgramActivationTuesday())
                && Boolean.FALSE.equals(program.getProgramActivationWednesday())
                && Boolean.FALSE.equals(program.getProgramActivationThursday())
                && Boolean.FALSE.equals(program.getProgramActivationFriday())
                && Boolean.FALSE.equals(program.getProgramActivationSaturday())
                && Boolean.FALSE.equals(program.getProgramActivationSunday());
    }

    /**
     * Only the type and the activation status can change. A CHARGE_AND_PRECONDITIONING program
     * becomes PRECONDITIONING and keeps its activation, a CHARGE program is forced inactive, and
     * every other type is copied unchanged.
     */
    private static ScheduleProgram normalizeProgram(ScheduleProgram src) {
        String programType = src.getProgramType();
        Boolean activationStatus = src.getProgramActivationStatus();

        if ("CHARGE_AND_PRECONDITIONING".equals(programType)) {
            // Convert to PRECONDITIONING
            programType = "PRECONDITIONING";

        } else if ("CHARGE".equals(programType)) {
            // Keep CHARGE but deactivate
            activationStatus = false;
        }

        // Create a new ScheduleProgram copying the schedule fields, without the default flag
        return new ScheduleProgram(
                activationStatus,
                programType,
                src.getProgramDepartureTime(),
                src.getProgramActivationMonday(),
                src.getProgramActivationTuesday(),
                src.getProgramActivationWednesday(),
                src.getProgramActivationThursday(),
                src.getProgramActivationFriday(),
                src.getProgramActivationSaturday(),
                src.getProgramActivationSunday(),
                null
        );
    }

    /**
     * Clearing the cache makes updateView draw nothing until a new status arrives.
     */
    @Override
    public void showSaveSuccess() {
        batteryStatus = null;
    }


    /**
     * Does nothing without a logged-in user. Otherwise it fetches remote config for the VIN, sets
     * state 4, redraws, and starts the charging timer that reportChargingSuccess and
     * reportChargingFailure measure from.
     */
    @Override
    public void hideLoading() {

        if (NCIApplication.hasLoggedInUser()) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            diProvider.getRemoteConfigService().fetchForVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            this.chargingState = 4;
            updateView();
            // Record the timestamp for charging
            chargingStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The EV-settings fetch needs a user, but state 4 and the redraw happen in every case.
     */
    @Override
    public void hideError() {
        if (NCIApplication.hasLoggedInUser()) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            diProvider.getSchedulerService().getEvSettings(false);
        }
        this.chargingState = 4;
        updateView();
    }

    /**
     * Cancels a scheduled charge only for V2L-capable vehicles. It runs when a V2L action reaches
     * its final status.
     */
    @Override
    public void showError() {
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle2();
        if (vehicle != null && vehicle.hasFeatureV2l()) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            diProvider.getDownloadService().cancelScheduledCharge(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }

    }

    public Boolean isChargeModeThree() {
        return chargeMode == 3;
    }


    /**
     * Acts only when the cached status shows charging status exactly 1.0f: it sends a stop and
     * sets state 11 without redrawing. position and reverse are not read. The cached status and
     * its charging status must both be non-null, because the Float is unboxed for the comparison.
     */
    @Override
    public void setScheduleEnabled(int position, boolean reverse) {
        if (batteryStatus.getChargingStatus() == 1.0f) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            diProvider.getRemoteConfigService().stopCharging(NCIApplication.getInstance().getVin());
            this.chargingState = 11;
        }
    }

    /**
     * The refresh timer started here is what reportBatteryTiming and reportRefreshFailure measure
     * against.
     */
    @Override
    public void navigateBack() {
        if (NCIApplication.hasLoggedInUser()) {
            ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            diProvider.getDownloadService().fetchV2lState(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            // Record the timestamp for the battery refresh
            refreshStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Casts the view to BatteryStatusActivity, so it works only when that activity is the attached
     * view.
     */
    @Override
    public void showEmptyState() {
        if (mView != null) {
            Intent intent = Henson.with((BatteryStatusActivity) mView)
                    .chargeScheduleIntent()
                    .build();
            ((BatteryStatusActivity) mView).startActivity(intent);
        }
    }

    /**
     * Sends the fetch first, then marks the view as loading; both steps expect a current vehicle
     * and an attached view.
     */
    @Override
    public void showLoading() {
        ServiceRegistry diProvider = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        diProvider.getDownloadService().fetchBatteryStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        ((V2lSettingsView) mView).setLoading(true);
    }

    /**
     * The base onViewCreated must run first so that mView is set before any view call below. A
     * stored ChargingStart response means state 4 is drawn and actionInProgress blocks
     * recomputation. On a fresh instance batteryStatus is null, so updateView draws nothing yet.
     * The saved refresh state is read back before schedules start loading.
     */
    public void attachView(V2lSettingsView view) {
        super.onViewCreated(view);

        BaseResponseData responseData = BaseApplication.getPushManagerInstance().getControls("ChargingStart");
        NciLog.error("BatteryStatusViewModel", "Processing Keep btnChargingState returns " + responseData);
        if (responseData != null) {
            chargingState = 4;
            updateView();
            if (mView != null) {
                ((V2lSettingsView) mView).showChargeLimit(chargingState);
            }
            actionInProgress = true;
        }

        showScheduleStatus("get_battery_status", false);
        refreshState = NCIApplication.getInstance().getBridge().getBatteryRefreshState();

        loadChargeSchedule();
    }

    private SelectedSchedule createDefaultSchedule(int id) {

        return new SelectedSchedule(id);
    }

    /**
     * Each weekday entry is shifted by compareDates on its start time: -1 moves it to the day
     * before, 1 to the day after, and any other value keeps it. Times are overwritten by each
     * later day, so the last non-null day, up to Sunday, sets the start time, and the end time is
     * that start plus its duration in minutes. For example, Monday with -1 and Wednesday with 0
     * give SUNDAY and WEDNESDAY with Wednesday's times. Monday with 1 and Tuesday with 0 both add
     * TUESDAY, so a day can appear twice.
     */
    private SelectedSchedule toSelectedSchedule(ChargeSchedules chargeSchedule) {
        List<ScheduleDay> days = new ArrayList<ScheduleDay>();
        // Midnight values are used only when no weekday entry exists.
        String startTime = DateTimeUtils.formatMidnight("'T'HH:mm'Z'");
        String endTime = DateTimeUtils.formatMidnight("'T'HH:mm'Z'");

        if (chargeSchedule.getMonday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getMonday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.SUNDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.TUESDAY);
                    break;
                default:
                    days.add(ScheduleDay.MONDAY);
            }
            startTime = chargeSchedule.getMonday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getMonday().getDuration());
        }

        if (chargeSchedule.getTuesday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getTuesday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.MONDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.WEDNESDAY);
                    break;
                default:
                    days.add(ScheduleDay.TUESDAY);
            }
            startTime = chargeSchedule.getTuesday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getTuesday().getDuration());
        }

        if (chargeSchedule.getWednesday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getWednesday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.TUESDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.THURSDAY);
                    break;
                default:
                    days.add(ScheduleDay.WEDNESDAY);
            }
            startTime = chargeSchedule.getWednesday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getWednesday().getDuration());
        }

        if (chargeSchedule.getThursday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getThursday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.WEDNESDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.FRIDAY);
                    break;
                default:
                    days.add(ScheduleDay.THURSDAY);
            }
            startTime = chargeSchedule.getThursday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getThursday().getDuration());
        }

        if (chargeSchedule.getFriday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getFriday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.THURSDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.SATURDAY);
                    break;
                default:
                    days.add(ScheduleDay.FRIDAY);
            }
            startTime = chargeSchedule.getFriday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getFriday().getDuration());
        }

        if (chargeSchedule.getSaturday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getSaturday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.FRIDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.SUNDAY);
                    break;
                default:
                    days.add(ScheduleDay.SATURDAY);
            }
            startTime = chargeSchedule.getSaturday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getSaturday().getDuration());
        }

        if (chargeSchedule.getSunday() != null) {
            int day = DateTimeUtils.compareDates(chargeSchedule.getSunday().getStartTime(), false);

            switch (day) {
                case -1:
                    days.add(ScheduleDay.SATURDAY);
                    break;
                case 1:
                    days.add(ScheduleDay.MONDAY);
                    break;
                default:
                    days.add(ScheduleDay.SUNDAY);
            }
            startTime = chargeSchedule.getSunday().getStartTime();
            endTime = DateTimeUtils.addMinutesToTime(startTime, chargeSchedule.getSunday().getDuration());
        }

        // Every "T" is removed, not only the first, so a value like T07:30Z becomes 07:30Z.
        if (startTime != null) {
            startTime = startTime.replace("T", "");
        }
        if (endTime != null) {
            endTime = endTime.replace("T", "");
        }
        // A schedule with no weekday entries falls back to Monday to Friday with the midnight
        // times.
        if (days.isEmpty()) {
            days = new ArrayList<>(Arrays.asList(ScheduleDay.MONDAY, ScheduleDay.TUESDAY, ScheduleDay.WEDNESDAY, ScheduleDay.THURSDAY, ScheduleDay.FRIDAY));
        }
        String daysString = DateTimeUtils.formatScheduleDays(days);
        // Null times are passed as empty strings; the activation flag comes straight from the
        // server schedule.
        SelectedSchedule schedule = new SelectedSchedule(chargeSchedule.getId(), days, daysString,
                startTime != null ? startTime : "", endTime != null ? endTime : "", chargeSchedule.getActivated());
        return schedule;
    }

    /**
     * Both style flags are false, which is the same form used for the charging error messages.
     */
    private void showMessage(int strId) {
        SnackBarUtil.getInstance().showLongResStyled(false, false, (strId));
    }

    private void updateView() {
        // All three values must be present; a partial status leaves the view showing its previous
        // state.
        if (batteryStatus != null && batteryStatus.getPlugStatus() != null && batteryStatus.getChargingStatus() != null) {
            if (mView != null) {

                ((V2lSettingsView) mView).showBatteryStatus(batteryStatus, chargingState);
            }
        }
    }

    /**
     * Pushes the current battery refresh state to the view.
     */
    private void updateRefreshState() {
        NciLog.warnSecondary("BatteryStatusViewModel",
                "updateRefreshStateForBatteryStatus called with state="
                        + refreshState + " for the VM.hash=" + hashCode());

        // Skipped when no view is attached; refreshState itself is already updated by then.
        if (mView != null) {

            ((V2lSettingsView) mView).showChargeLevel(refreshState);
        }
    }

    /**
     * Maps plug status and charging status onto a chargingState code. Nothing happens while an
     * action is in progress. States 6 and 4 are kept, except that a cross-badged vehicle with
     * charging status exactly 0.3f falls through and becomes 9.
     */
    private void updateChargingState() {
        if (actionInProgress) {
            return;
        }
        NciLog.error("BatteryStatusViewModel", "onCallbackSilentPushActionConfirmation 11: " + chargingState);

        if (chargingState == 6 || chargingState == 4) {

            if (!(NCIApplication.getInstance().isCrossBadgedCcs())) {
                return;
            } else if (batteryStatus == null || batteryStatus.getChargingStatus() == null
                    || batteryStatus.getChargingStatus() != 0.3f) {
                return;
            }
        }

        // A missing status or a missing field gives 3.
        if (batteryStatus == null || batteryStatus.getPlugStatus() == null
                || batteryStatus.getChargingStatus() == null) {
            chargingState = 3;
        } else {
            int plug = batteryStatus.getPlugStatus();
            float chargeStatus = batteryStatus.getChargingStatus();
            // The float tests are exact. Plug 1 with 1.0f gives 1 and records the plug as not
            // connected in the session cache, while plug 1 with 0.0f gives 2 and records it as
            // connected. Pairs not listed, such as plug 0 with -1.0f, leave chargingState
            // unchanged.
            if (batteryStatus.getChargingStatus() == 0.3f && NCIApplication.getInstance().isCrossBadgedCcs()) {
                chargingState = 9;
            } else if (plug == 0 && chargeStatus == 0.0f) {
                chargingState = 5;
            } else if (plug == 0 && chargeStatus == 1.0f) {
                chargingState = 5;
            } else if (plug == 1 && chargeStatus == 0.0f) {
                chargingState = 2;
                NCIApplication.getInstance().getSessionCache().setPlugConnected(true);
            } else if (plug == 1 && chargeStatus == 1.0f) {
                chargingState = 1;
                NCIApplication.getInstance().getSessionCache().setPlugConnected(false);
            } else if (plug == 1 && chargeStatus == -1.0f) {
                chargingState = 3;
            } else if (plug == -1 && chargeStatus == -1.0f) {
                chargingState = 3;
            } else if (plug == -1 && chargeStatus == 0.0f) {
                chargingState = 3;
            }
        }
    }

    /**
     * Exact, case-sensitive comparison of two spellings; a null action throws
     * NullPointerException.
     */
    private boolean isV2lAction(String action) {
        return action.equals("VEHICLE_TO_LOAD") || action.equals("VehicleToLoad");
    }

    private boolean isMinimumChargeAction(String action) {
        return action.equals("MINIMUM_CHARGE") || action.equals("MinimumCharge");
    }

    /**
     * The redraw shows state 3 only if a complete status is cached; showBatteryLoading then runs
     * whenever a view is attached.
     */
    private void resetChargingState() {
        chargingState = 3;
        updateView();
        if (mView != null) {
            ((V2lSettingsView) mView).showBatteryLoading();
        }
    }

    /**
     * Called only when V2L settings fail to load or arrive without data; it expects an attached
     * view.
     */
    private void notifyV2lLoadFailed() {
        ((V2lSettingsView) mView).showV2lLoading();
    }

    /**
     * The event reports success only when changedSchedules holds entries. The pending flag is
     * cleared so the next settings load shows no saving snackbar.
     */
    private void notifyScheduleSaved() {
        EventBus eventBus = EventBus.getDefault();
        boolean success = !changedSchedules.isEmpty();
        ScheduleChangeEvent changeEvent = new ScheduleChangeEvent(success);
        eventBus.post(changeEvent);
        pendingScheduleSave = false;
    }

    /**
     * Needs a cached status with a non-null plug status, because the comparisons unbox it. A
     * stored ChargingStart response overrides the recomputed state with 4 before the redraw.
     */
    private void refreshChargingState() {

        firstUpdate = (batteryStatus.getPlugStatus() == 0 ||
                batteryStatus.getPlugStatus() == -1);
        updateChargingState();

        // Process Keep button action
        BaseResponseData responseData = BaseApplication.getPushManagerInstance().getControls("ChargingStart");
        NciLog.error("BatteryStatusViewModel", "Processing Keep btnChargingState returns " + responseData);
        if (responseData != null) {
            chargingState = 4;
        }
        updateView();
    }

    /**
     * Logs at most one duration per call, and the battery-status timer wins when both timers are
     * set. The refresh path also needs refreshPending. For example, a timer started at 5000 ms
     * with the status arriving at 8200 ms logs 3200 ms and clears the timer and the flag.
     */
    private void reportBatteryTiming() {
        // measure the time the battery status refresh took
        if (batteryStatusStartTime != 0) {
            long elapsed = SystemClock.elapsedRealtime() - batteryStatusStartTime;
            AnalyticsEvents.INSTANCE.logRefreshComplete(AnalyticsScreen.BATTERY, elapsed);
            batteryStatusStartTime = 0;
        } else if (refreshStartTime != 0 && refreshPending) {
            long elapsed = SystemClock.elapsedRealtime() - refreshStartTime;
            AnalyticsEvents.INSTANCE.logRefreshBatteryComplete(elapsed);
            refreshStartTime = 0;
            refreshPending = false;
        }
    }

    /**
     * Handles the result of sending the refresh request. On success it sets state 103 and hands
     * the response to the push manager. On failure it sets refreshPending just before
     * reportRefreshFailure, so the failure is logged whenever the refresh timer is running, and
     * then the flag is cleared.
     */
    private void onBatteryStatusRefreshResult(boolean isSuccess, BatteryStatus response) {
        NciLog.warnSecondary("BatteryStatusViewModel", "onResultRefreshBatteryStatusSentToKMR is success=" + isSuccess);
        if (isSuccess) {
            refreshState = 103;
            BaseApplication.getPushManagerInstance().addRequestResponse(response, false);
        } else {
            refreshPending = true;
            refreshState = 102;
            reportRefreshFailure("API_ERROR");
        }

        NciLog.warnSecondary("BatteryStatusViewModel", "onResultRefreshBatteryStatusSentToKMR has state=" + refreshState);
        updateRefreshState();
    }

    /**
     * Both conditions must hold; after logging, the timer and the flag are reset so the same
     * refresh is not reported twice.
     */
    private void reportRefreshFailure(String status) {
        // Log the failure if a battery refresh is pending
        if (refreshStartTime != 0 && refreshPending) {
            long elapsed = SystemClock.elapsedRealtime() - refreshStartTime;
            AnalyticsEvents.INSTANCE.logRefreshBatteryError(elapsed, status);
            refreshStartTime = 0;
            refreshPending = false;
        }
    }

    /**
     * refreshPending is set before branching so that a later battery status result can log the
     * completion time through reportBatteryTiming. The parameter shadows the field, which is why
     * "this." is used. On failure the view shows its loading state, the error is logged, and the
     * cached status is kept. The schedule status call and the refresh-state push run in both
     * branches.
     */
    private void onBatteryRefreshConfirmation(boolean isSuccess, BatteryStatus batteryStatus, String message) {
        this.refreshPending = true;
        if (isSuccess) {
            this.refreshState = 101;
            this.batteryStatus = batteryStatus;
        } else {
            refreshState = 102;

            resetChargingState();

            if (mView != null) {

                ((V2lSettingsView) mView).showBatteryLoading();
            }
            reportRefreshFailure(message);

        }

        showScheduleStatus("post_refresh_battery_status", false);
        updateRefreshState();
    }

    /**
     * Marks charging as pending so that a failure here can be logged against the timer started in
     * hideLoading. A battery refresh is scheduled 10 seconds later whatever the outcome.
     */
    private void onSettingsConfirmation(boolean success, String message) {
        this.chargingPending = true;
        if (success) {
            NciLog.warn("BatteryStatusViewModel", "onCallbackSilentPushPostSettingsConfirmation :SilentPush success");
            SnackBarUtil.getInstance().showLongRes(true, R.string.saveSuccess);
        } else {
            reportChargingFailure(message);
        }

        new Handler().postDelayed(() -> onDelayedBatteryStatusRefresh(), 1 * 10000);
    }

    /**
     * The state is reset to 3 before it is recomputed from the cached status. actionInProgress is
     * cleared only afterwards, so if it was still true the recompute is skipped and 3 is drawn.
     */
    private void onDelayedBatteryStatusRefresh() {
        showScheduleStatus("get_battery_status", true);
        this.chargingState = 3;
        updateChargingState();
        updateView();

        actionInProgress = false;
    }

    /**
     * On success the timing is logged and a review prompt is scheduled, and the schedule status is
     * sent with success true only for cross-badged or CCS2 XF vehicles. The new state then comes
     * from the response action, unless firstUpdate forces 5. On failure the state is reset to 3
     * and recomputed only when a complete status is cached. A redraw follows and actionInProgress
     * is cleared in both cases.
     */
    private void onChargingStartConfirmation(boolean success, VehicleControls vehicleControls, String message) {
        this.chargingPending = true;
        if (success) {
            reportChargingSuccess();
            trackChargingEvent();
            NciLog.warn("BatteryStatusViewModel", "onCallbackSilentPushActionConfirmation :SilentPush success");
            showScheduleStatus("post_refresh_battery_status", NCIApplication.getInstance().isCrossBadgedCcs() || NCIApplication.getInstance().isCcs2xfVehicle());
            if (!firstUpdate) {
                // The controls and their action must be non-null here, because the action string
                // is compared directly. A "start" action gives 4 on cross-badged vehicles and 1
                // otherwise, and "stop" gives 2.
                if (vehicleControls.getAction().equals("start")) {

                    if (NCIApplication.getInstance().isCrossBadgedCcs()) {
                        this.chargingState = 4;
                    } else {
                        this.chargingState = 1;
                    }

                } else if (vehicleControls.getAction().equals("start")) {
                    this.chargingState = 1;
                } else if (vehicleControls.getAction().equals("stop")) {
                    this.chargingState = 2;
                } else {
                    // Any other action falls back to 3, and the state is then recomputed from the
                    // cached status when no action is in progress.
                    this.chargingState = 3;
                    updateChargingState();
                }

            } else {
                this.chargingState = 5;
            }
        } else {
            reportChargingFailure(message);

            this.chargingState = 3;
            if (batteryStatus != null && batteryStatus.getPlugStatus() != null &&
                    batteryStatus.getChargingStatus() != null) {
                updateChargingState();
            } else {
                showScheduleStatus("post_refresh_battery_status", false);
                NciLog.warn("BatteryStatusViewModel", "onCallbackSilentPushActionConfirmation :SilentPush failure");
            }

            if (mView != null) {
                ((V2lSettingsView) mView).showBatteryLoading();
            }
        }
        updateView();

        actionInProgress = false;
    }

    /**
     * Schedules an in-app review post under the key "charging", with an empty second argument.
     */
    private void trackChargingEvent() {
        ServiceRegistry diProvider = (ServiceRegistry) BaseApplication.getInstance().getAppComponent();
        diProvider.getHealthRecordsService().scheduleInAppReviewPost("charging", "");
    }

    /**
     * Logs the elapsed time since hideLoading together with the status text, then clears the timer
     * and the flag so one attempt is reported only once.
     */
    private void reportChargingFailure(String message) {
        // Log the failure if there is a pending start charging operation
        if (chargingStartTime != 0 && chargingPending) {
            long elapsed = SystemClock.elapsedRealtime() - chargingStartTime;
            AnalyticsEvents.INSTANCE.logRemoteChargeError(elapsed, message);
            chargingStartTime = 0;
            chargingPending = false;
        }
    }

    /**
     * Same guard and reset as reportChargingFailure, but it logs a completion instead of an error.
     */
    private void reportChargingSuccess() {
        if (chargingStartTime != 0 && chargingPending) {
            long elapsed = SystemClock.elapsedRealtime() - chargingStartTime;
            AnalyticsEvents.INSTANCE.logRemoteChargeComplete(elapsed);
            chargingStartTime = 0;
            chargingPending = false;
        }
    }

    /**
     * On success the state becomes 4 and the push manager tracks the controls with the flag set to
     * true. On failure the state is recomputed from 3 and an API_ERROR is logged against the
     * charging timer. Both paths end with a redraw.
     */
    private void onChargingStartResult(boolean success, VehicleControls vehicleControls) {
        if (success) {
            // Set the pending start charging state
            this.chargingState = 4;
            BaseApplication.getPushManagerInstance().addRequestResponse(vehicleControls, true);
        } else {
            // reset state to UNKNOWN and get new status to update state
            this.chargingState = 3;
            updateChargingState();
            reportChargingFailure("API_ERROR");
        }

        updateView();
    }

    /**
     * Runs 10 seconds after an EV-settings save that had no charge programs. It performs the same
     * reset, recompute, redraw and flag-clearing sequence as onDelayedBatteryStatusRefresh.
     */
    private void onDelayedScheduleRefresh() {
        showScheduleStatus("get_battery_status", true);
        this.chargingState = 3;
        updateChargingState();
        updateView();
        actionInProgress = false;
    }

}
