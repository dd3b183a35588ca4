/*
 * Tracks the state of a remote climate (HVAC) command for an attached ClimateCardView and pushes
 * that state to the card as an integer code through refreshCardView. toggleHvac and applyChanges
 * send a command payload through the service registry under the tag EVENT_POST_HVAC_START, show
 * state 4 and record the send time. Send results, status results, push confirmations and event-bus
 * events then set hvacState; push confirmations also log the command's duration. An HVAC end time
 * kept on the application bridge drives checkRemainingTime, which queues an EngineStatusWorker
 * through WorkManager and starts a CountDownTimer whose ticks update the card's remaining time.
 * sendStatusToVehicle only acts after loadCurrentVehicle (run inside refreshState) has found the
 * vehicle and a status result has been stored.
 */
package climate2;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.analytics.EventTracker;
import app.analytics7.HvacAnalytics;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.bottomsheet.ClimateNotificationEvent;
import app.climate.ClimateUtils;
import app.climate.sync.ClimateSynchroModel;
import app.remote.ClimateCardView;
import app.command.VehicleCommandMapper;
import app.di.registry.ServiceRegistry;
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent;
import app.hvac.ClimateCallbacks;
import org.greenrobot.eventbus.Subscribe;
import app.lifecycle.DashboardHelper;
import app.logging.NciLog;
import resources.R;
import app.ui.SnackBarUtil;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.remote.viewmodel.enginestatus.EngineStatusWorker;

public class ClimateCommandCardViewModel extends ClimateSynchroModel implements ClimateCardActions {


    /**
     * At most one live timer: startCountdown replaces it and cancelCountdown stops it, and both
     * run its onFinish first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last command payload, set by a successful send result or a successful push; later commands
     * take their target temperature from it.
     */
    private Temperature temperature = null;
    /**
     * Set only by a successful EVENT_GET_HVAC_STATUS result; while it is null, the status-based
     * paths give state 3 or 6.
     */
    TemperatureStatus temperatureStatus = null;
    // 1 on, 2 off, 3 no status yet, 4 command sending, 5 command pending, 6 status unavailable
    public int hvacState = 3;
    /**
     * SystemClock.elapsedRealtime() at the last send; 0 means no timing is pending, and both push
     * handlers reset it to 0 after logging.
     */
    private long startTimedmilliseconds = 0;
    /**
     * Both push handlers require this flag and clear it; onCallbackSilentPushActionConfirmation
     * sets it just before calling them.
     */
    boolean waitingForPush = false;
    /**
     * Ten minutes, 600000 ms: the delay of the timeout work and the upper bound on remaining time
     * that still gets a countdown.
     */
    private final long highestEngineStatusTimerDelay = TimeUnit.MINUTES.toMillis(10);
    /**
     * Remaining time at or below this value (0 ms) counts as already elapsed in
     * checkRemainingTime.
     */
    private final long ENGINE_STATUS_TIMER = 0;
    /**
     * Filled by loadCurrentVehicle with the vehicle whose VIN matches the current one; stays null
     * until a match is found.
     */
    private Vehicle currentCar;
    /**
     * Set true by scheduleVehicleUpdate; updateStateFromStatus only starts a new end time while it
     * is true, and checkRemainingTime clears it after queuing the work for an elapsed timer.
     */
    private Boolean to;

    /**
     * Both overloads go through attachCardView, so attaching also refreshes state; a view that is
     * not a ClimateCardView fails the cast with ClassCastException.
     */
    @Override
    public void onCardViewAttached(Object cardView) {
        this.attachCardView((ClimateCardView) cardView);
    }

    @Override
    public void onCardViewAttached(CardViewLayout cardView) {
        this.attachCardView((ClimateCardView) cardView);
    }


    public ClimateCommandCardViewModel() {
        currentCar = null;
        to = false;
    }


 
    /**
     * Enqueues the request, sets bridge climate state 1, and observes the work's progress only
     * when a lifecycle owner exists, so without one the request still runs but nothing is
     * observed.
     */
    private void scheduleWork(OneTimeWorkRequest workRequest) {
        WorkManager.getInstance(NCIApplication.getInstance2()).enqueue(workRequest);
        NCIApplication.getInstance2().getBridge().setClimateState(1);
        if (BaseApplication.getCurrentOwner() != null && NCIApplication.getInstance2() != null) {
            WorkManager.getInstance(NCIApplication.getInstance2()).getWorkInfoByIdLiveData(workRequest.getId())
                    .observe(BaseApplication.getCurrentOwner(), workInfo -> {
                        handleRefreshResult(workInfo);
                    });
        }
    }


    /**
     * The argument is used as the countdown length in milliseconds, not as a clock time; ticks
     * come every 1000 ms.
     */
    private void startCountdown(Long hvacEndTime) {
        // The old timer is cancelled and its onFinish is called directly, because cancel alone
        // does not run onFinish, so the card and bridge drop to state 2 before the new countdown
        // starts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        countDownTimer = new CountDownTimer(hvacEndTime, 1000) {
            @Override
            public void onFinish() {
                NCIApplication.getInstance2().getBridge().setClimateState(2);
                NciLog.warnTertiary("ClimateCommandCardViewM", "CountDownTimer: onFinish() $state");
                if (mCardView != null) {
                    ((ClimateCardView) mCardView).applyCommandState(2);
                }

            }

            @Override
            public void onTick(long hvacEndTime) {
                if (mCardView != null) {
                    ((ClimateCardView) mCardView).updateRemainingTime(hvacEndTime);
                }
            }
        }.start();
    }


    /**
     * Maps the stored status to a state: no status gives 3, an "unknown" HVAC status gives 6, on
     * gives 1 and off gives 2; every case except on clears the bridge end time.
     */
    private void updateStateFromStatus() {
        NciLog.warn("CheckState : ", String.valueOf(hvacState));
        if (temperatureStatus != null) {
            // the hvac status may be reported as "unknown"
            if (!temperatureStatus.getHvacStatus().equals("unknown")) {
                if (temperatureStatus.isHvacStatusOn()) {
                    hvacState = 1;
                    // An end time is only started when none is set and a vehicle update was
                    // scheduled; for example, status on at time t with end time 0 and the flag
                    // true gives an end time of t + 600000 ms.
                    if ((BaseApplication.getInstance().getBridge() != null) && (NCIApplication.getInstance2().getBridge().getHvacEndTime() == 0)
                            && to) {
                        BaseApplication.getInstance().getBridge().setHvacEndTime(System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS * 10);

                    }
                } else {
                    hvacState = 2;

                    BaseApplication.getInstance().getBridge().setHvacEndTime(0);
                }
            } else {
                hvacState = 6;

                BaseApplication.getInstance().getBridge().setHvacEndTime(0);
            }
        } else {
            hvacState = 3;

            BaseApplication.getInstance().getBridge().setHvacEndTime(0);
        }
    }


    /**
     * The card is only updated while attached; state changes made without a card are shown on the
     * next refresh.
     */
    private void refreshCardView() {
        if (mCardView != null) {
            // sleep mode overrides the hvac state
            int cardState = DashboardHelper.isSleepModeEnabled() ? 6 : hvacState;
            ((ClimateCardView) mCardView).onStateChanged(cardState);
        }
    }


    /**
     * Starts a ten-minute countdown together with work that runs ten minutes later, so both end at
     * about the same time.
     */
    private OneTimeWorkRequest buildEngineStatusWork() {
        startCountdown(DateUtils.MINUTE_IN_MILLIS * 10);
        return new OneTimeWorkRequest.Builder(EngineStatusWorker.class)
                .setInitialDelay(highestEngineStatusTimerDelay, TimeUnit.MILLISECONDS)
                .setInputData(createActionInputData())
                .addTag(formatWorkTag("EngineStatusTimeoutWork"))
                .build();
    }

    /**
     * The same delay drives both the countdown and the work's initial delay; for example, 240000
     * ms left gives a four-minute countdown and work that runs after four minutes.
     */
    private OneTimeWorkRequest buildDelayedEngineStatusWork(long delay) {
        startCountdown(delay);
        return new OneTimeWorkRequest.Builder(EngineStatusWorker.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(createActionInputData())
                .addTag(formatWorkTag("EngineStatusTimeoutWork"))
                .build();
    }

    /**
     * Casts the app component to ServiceRegistry on each call; any other component type throws
     * ClassCastException.
     */
    private ClimateCallbacks getCommandService() {
        return ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getVehicleInfoService();
    }

    /**
     * Both work builders attach this same single key and value as input.
     */
    private Data createActionInputData() {
        return new Data.Builder()
                .putString("WM_ENGINE_STATUS_ACTION_ID", "TIMER_ENGINE_STATUS_ACTION_ID")
                .build();
    }


    /**
     * Gives a clone of the stored payload, or a new Temperature when none is stored or cloning is
     * not supported; any other throwable yields null.
     */
    private Temperature cloneTemperatureOrNew() {
        try {
            try {
                return temperature != null ? (Temperature) temperature.clone() : new Temperature();
            } catch (CloneNotSupportedException e) {
                return new Temperature();
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Called only from handleHvacStartSuccess, and only for a remote_hvac_on result.
     */
    private void clearHvacCache() {
        ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getHealthRecordsService().scheduleInAppReviewPost("hvac", "");
    }

    /**
     * The format string has no placeholder, so the result is "EngineStatusTimeoutWork" whatever
     * name is passed.
     */
    private String formatWorkTag(String name) {

        return String.format(Locale.getDefault(), "EngineStatusTimeoutWork", name);
    }

    private void handleRefreshResult(WorkInfo workInfo) {
        if (workInfo != null) {
            if (workInfo.getState().isFinished() && mCardView != null) {

            }
        }
    }

    /**
     * Logs a failed command once: the push's response and status type are mapped to a command name
     * and the time since the send is logged; for example, a send at 5000 ms and a push at 12500 ms
     * log 7500 ms.
     */
    private void handleHvacStartFailure(PushMatchEvent event) {
        if (startTimedmilliseconds != 0 && waitingForPush) {
            String remoteCommand = VehicleCommandMapper.toRemoteCommand(event.getResponse(), event.getStatusData().getType());
            long delta = SystemClock.elapsedRealtime() - startTimedmilliseconds;
            if (TextUtils.equals(remoteCommand, "remote_hvac_on")) {
                HvacAnalytics.INSTANCE.logRemoteHvacOnError(delta, event.getStatusData().getStatus());
            } else if (TextUtils.equals(remoteCommand, "remote_hvac_off")) {
                HvacAnalytics.INSTANCE.logRemoteHvacOffError(delta, event.getStatusData().getStatus());
            }
            // Resetting both fields keeps a second push for the same command from being logged
            // again.
            startTimedmilliseconds = 0;
            waitingForPush = false;
        }
    }

    /**
     * Success counterpart of handleHvacStartFailure with the same guard and reset; a command name
     * other than on or off is not logged but still resets the timing.
     */
    private void handleHvacStartSuccess(PushMatchEvent event) {
        if (startTimedmilliseconds == 0 || !waitingForPush) {
            return;
        }
        String command = VehicleCommandMapper.toRemoteCommand(event.getResponse(),
                event.getStatusData().getType());
        long elapsedTime = SystemClock.elapsedRealtime() - startTimedmilliseconds;
        if (command.equals("remote_hvac_on")) {
            HvacAnalytics.INSTANCE.logRemoteHvacOnComplete(elapsedTime);
            clearHvacCache();
        } else if (command.equals("remote_hvac_off")) {
            HvacAnalytics.INSTANCE.logRemoteHvacOffComplete(elapsedTime);
        }
        startTimedmilliseconds = 0;
        waitingForPush = false;

    }

    /**
     * A successful send shows 5 (pending) and keeps the payload; a failure shows 2 when no status
     * is known, or recomputes the state from the status.
     */
    private void onChargingStartSent(boolean success, Temperature data) {
        NciLog.error("ClimateCommandCardViewM", "onResultChargingStartSentToKMR is success=" + success);
        if (success) {
            temperature = data;
            hvacState = 5;
        } else {
            if (temperatureStatus == null) {
                hvacState = 2;
            } else {
                updateStateFromStatus();
            }
        }
        NciLog.error("ClimateCommandCardViewM", "onResultChargingStartSentToKMR has state=" + hvacState);
        refreshCardView();
    }

    /**
     * A successful push maps the payload action to a state: start gives 1, stop gives 2, anything
     * else gives 3, and all but start clear the end time.
     */
    private void onHvacPushResult(boolean success, Temperature data) {
        NciLog.error("ClimateCommandCardViewM", "onClimateSilentPushReceived and success=" + success + " and tempStatus=" + temperatureStatus);
        if (success) {
            temperature = data;
            if (TextUtils.equals(data.getAction(), "start")) {
                hvacState = 1;
            } else if (TextUtils.equals(data.getAction(), "stop")) {
                hvacState = 2;
                BaseApplication.getInstance().getBridge().setHvacEndTime(0);
            } else {
                hvacState = 3;
                BaseApplication.getInstance().getBridge().setHvacEndTime(0);
            }
        } else {
            // On failure only the target temperature of the stored payload is kept.
            if (temperature != null) {
                temperature = new Temperature(temperature.getTargetTemperature());
            }
            // refreshState also refreshes the card, but the lines below then set hvacState again
            // and refresh once more.
            refreshState();
            // Without a stored status, updateStateFromStatus gives 3; with one, the state is
            // forced to 2.
            if (temperatureStatus == null) {
                updateStateFromStatus();
            } else {
                hvacState = 2;
            }
        }
        refreshCardView();
    }


    /**
     * Parses the vehicle spec JSON from the bridge with Moshi and keeps the vehicle whose VIN
     * matches the current vehicle; with several matches the last one wins.
     */
    public void loadCurrentVehicle() {
        JsonAdapter<CarsModel> jsonAdapter = new Moshi.Builder().build().adapter(CarsModel.class);
        String text = BaseApplication.getInstance().getBridge().getVehicleSpecData();
        if (text != null) {
            try {
                CarsModel carsModel = jsonAdapter.fromJson(text);
                if (carsModel != null && carsModel.getData() != null) {
                    for (Vehicle vehicle : carsModel.getData()) {
                        // Without a current vehicle VIN nothing matches, so currentCar keeps its
                        // earlier value.
                        if (NCIApplication.hasVehicleVin() && vehicle.getVin().equals(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin())) {
                            currentCar = vehicle;
                        }
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * A cached EngineStart or HvacStart control means a command is still in flight, so the state
     * is 5; otherwise the state comes from the status (6 when none) and a status fetch is
     * requested with "get_hvac_status".
     */
    public void refreshState() {
        BaseResponseData cachedStartDataEngine = BaseApplication.getPushManagerInstance().getControls("EngineStart");
        BaseResponseData cachedStartData = BaseApplication.getPushManagerInstance().getControls("HvacStart");
        NciLog.error("ClimateCommandCardViewM", "Processing Keep state returns " + cachedStartData);
        if (cachedStartData == null && cachedStartDataEngine == null) {
            if (temperatureStatus == null) {
                hvacState = 6;
            } else {
                updateStateFromStatus();
            }
            getCommandService().onClimateError("get_hvac_status");
        } else {
            hvacState = 5;
        }

        // Loading the vehicle here keeps currentCar current for sendStatusToVehicle.
        loadCurrentVehicle();
        refreshCardView();
    }


    @Override
    public void checkRemainingTime() {


        // Milliseconds left until the stored end time; negative once it has passed or when the end
        // time is 0.
        long delta = NCIApplication.getInstance2().getBridge().getHvacEndTime() - System.currentTimeMillis();
        NciLog.warn("ClimateCommandCardViewM", "Time different: " + delta);
        NciLog.warn("ClimateCommandCardViewM", "state of hvac: " + hvacState);


        // Elapsed time only queues work when the flag is set, and clearing the flag keeps later
        // calls from queuing it again.
        if ((delta) <= ENGINE_STATUS_TIMER) {
            if (to) {
                scheduleWork(buildEngineStatusWork());
                to = false;
            }
        } else {
            // For example, an end time four minutes away gives 240000 ms and a four-minute
            // countdown with matching work; ten minutes or more only logs.
            if (delta < highestEngineStatusTimerDelay) {
                scheduleWork(buildDelayedEngineStatusWork(delta));
            } else {
                NciLog.error("ClimateCommandCardViewM", "Time different $delta");

            }
        }
    }


    /**
     * In state 3 (no status yet) nothing is sent and state is refreshed instead; every other state
     * sends a command.
     */
    public void toggleHvac() {
        NciLog.error("ClimateCommandCardViewM", "clickTurn called");

        if (hvacState != 3) {
            // This local shadows the field, so this.temperature below is the stored payload.
            Temperature temperature = cloneTemperatureOrNew();
            if (this.temperature == null) {
                temperature.setTargetTemperature(ClimateUtils.getSavedTemperature());
            } else {
                temperature.setTargetTemperature(this.temperature.getTargetTemperature());
            }
            ClimateUtils.saveTemperature(temperature.getTargetTemperature());
            temperature.setStartDateTime(null);
            // Only state 1 sends stop; states 2, 4, 5 and 6 all send start.
            if (hvacState == 1) {
                temperature.setAction("stop");
                EventTracker.INSTANCE.logHvacOff();
            } else if (hvacState == 2) {
                temperature.setAction("start");
                EventTracker.INSTANCE.logHvacOn();
            } else {
                temperature.setAction("start");
                EventTracker.INSTANCE.logHvacOn();
            }

            // The send time recorded here is what the push handlers measure the command's duration
            // from.
            startTimedmilliseconds = SystemClock.elapsedRealtime();
            // The result of this send arrives in onCallBackActionSentToValmedex under the same
            // tag.
            getCommandService().onTemperatureUpdated(temperature, "EVENT_POST_HVAC_START");

            hvacState = 4;

            refreshCardView();

            // An extra message is shown for cross-badged vehicles after the command is sent.
            if(NCIApplication.getInstance2().isCrossBadgedCcs()) {
                SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.crossBadgedHvacMessage);
            }
        } else {
            refreshState();
        }
    }


    @Override
    public void sendStatusToVehicle(String vin) {
        // Does nothing unless the vehicle and a status are both known; otherwise it clears heater
        // fields in the stored status in place.
        if (currentCar != null && temperatureStatus != null) {
            // Only an explicit false counts as unavailable; a null availability leaves the heater
            // fields untouched.
            if (currentCar.getSteeringHeat() != null && Boolean.FALSE.equals(currentCar.getSteeringHeat().getAvailable())) {
                temperatureStatus.setSteeringHeater(null);
            }

            if (currentCar.getSeatHeater() != null && Boolean.FALSE.equals(currentCar.getSeatHeater().getAvailable())) {
                temperatureStatus.setFrontLeftSeat(null);
                temperatureStatus.setFrontRightSeat(null);
                temperatureStatus.setRearLeftSeat(null);
                temperatureStatus.setRearRightSeat(null);
                temperatureStatus.setRearCenterSeat(null);
                temperatureStatus.setThirdLeftSeat(null);
                temperatureStatus.setThirdRightSeat(null);
            } else if (currentCar.getSeatHeater() != null && currentCar.getSeatHeater().getAccessories() != null) {
                // Driver position 0 puts the driver on the left; for example, position 0 with no
                // assistant seat accessory clears the front right seat.
                if (currentCar.getSeatHeater().getAccessories().getDriverSeat() == null) {
                    if (NCIApplication.getInstance2().getBridge().getDriverPosition() == 0) {
                        temperatureStatus.setFrontLeftSeat(null);
                    } else {
                        temperatureStatus.setFrontRightSeat(null);
                    }
                }
                if (currentCar.getSeatHeater().getAccessories().getAssistantSeat() == null) {
                    if (NCIApplication.getInstance2().getBridge().getDriverPosition() == 0) {
                        temperatureStatus.setFrontRightSeat(null);
                    } else {
                        temperatureStatus.setFrontLeftSeat(null);
                    }
                }
                if (currentCar.getSeatHeater().getAccessories().getSecondCentreSeat() == null) {
                    temperatureStatus.setRearCenterSeat(null);
                }

                if (currentCar.getSeatHeater().getAccessories().getSecondLeftSeat() == null) {
                    temperatureStatus.setRearLeftSeat(null);
                }

                if (currentCar.getSeatHeater().getAccessories().getSecondRightSeat() == null) {
                    temperatureStatus.setRearRightSeat(null);
                }
                if (currentCar.getSeatHeater().getAccessories().getThirdLeftSeat() == null) {
                    temperatureStatus.setThirdLeftSeat(null);
                }
                if (currentCar.getSeatHeater().getAccessories().getThirdRightSeat() == null) {
                    temperatureStatus.setThirdRightSeat(null);
                }
            }


            // State 4 is shown while the update is queued.
            if (mCardView != null) {
                ((ClimateCardView) mCardView).onStateChanged(4);

            }

            scheduleVehicleUpdate(vin, temperatureStatus);
        }
    }

    /**
     * Calls onFinish after cancel because cancel alone does not run it, so the card and bridge end
     * in state 2.
     */
    @Override
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }


    /**
     * Same flow as toggleHvac for a full status object, but it sends even in state 3 and does not
     * refresh state first.
     */
    public void applyChanges(TemperatureStatus shareClimate) {
        // The target temperature comes from the stored payload, or from the saved value when no
        // payload exists; a stored payload with a null target leaves the passed one unchanged.
        if (temperature == null) {
            if (shareClimate != null) {
                shareClimate.setTargetTemperature(ClimateUtils.getSavedTemperature());
            }
        } else if (shareClimate != null && temperature.getTargetTemperature() != null) {
            shareClimate.setTargetTemperature(temperature.getTargetTemperature());
        }
        if (shareClimate!= null && shareClimate.getTargetTemperature() != null) {
            ClimateUtils.saveTemperature(shareClimate.getTargetTemperature());
        }

        shareClimate.setStartDateTime(null);


        if (hvacState == 1) {
            shareClimate.setAction("stop");
            EventTracker.INSTANCE.logHvacOff();
        } else if (hvacState == 2) {
            shareClimate.setAction("start");
            EventTracker.INSTANCE.logHvacOn();
        } else {
            shareClimate.setAction("start");
            EventTracker.INSTANCE.logHvacOn();
        }

        startTimedmilliseconds = SystemClock.elapsedRealtime();

        NciLog.warn("ClimateCommandCardViewM", "applyChanges :: temperatureStatus = " + shareClimate);
        // The command service is looked up twice; the send only happens when the first lookup is
        // not null.
        if (getCommandService() != null) {
            getCommandService().onTemperatureStatusUpdated(shareClimate, "EVENT_POST_HVAC_START");
        }

        hvacState = 4;

        refreshCardView();
    }


    /**
     * Acts only on final statuses for this feature: shows no status yet (3) and requests a fresh
     * status, without refreshing the card here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(ActionMatchEvent event) {
        if (!isPushStatusRelatedToFeature(event.getActionType())) return;
        if (!event.isFinalStatus()) return;

        NciLog.error("ClimateCommandCardViewM", "Receiving the ActionMatchEvent for Refresh Cliate");

        hvacState = 3;
        getCommandService().onClimateError("post_refresh_hvac_status");
    }


    /**
     * Only send results for EVENT_POST_HVAC_START change state; the log line casts the data to
     * BaseResponseData.
     */
    @Override
    public void onCallBackActionSentToValmedex(GetDataEvent actionResult) {
        NciLog.error("ClimateCommandCardViewM",
                "Receieving the  tag=" + actionResult.getTag() + " and class " + ((BaseResponseData) actionResult.getData()).getClass().getSimpleName());
        if (actionResult.matchesTag("EVENT_POST_HVAC_START")) {
            NciLog.error("ClimateCommandCardViewM", "onResultChargingStartSentToKMR");
            onChargingStartSent(actionResult.isSuccess(), (Temperature) actionResult.getData());
        } else if (actionResult.matchesTag("EVENT_POST_REFRESH_HVAC_STATUS")) {
            // nothing is done for refresh status results
        }
    }

    /**
     * A successful engine start adds its response to the push manager before refreshState; a
     * failure shows 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallResultEngineStart(GetDataEvent event) {
        NciLog.warnTertiary("ClimateCommandCardViewM", "onCallResultEngineStart event tag: " + event.getTag());
        if (event.matchesTag("EVENT_REMOTE_ENGINE_START")) {
            if (event.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) event.getData(), true);
                refreshState();
            } else {
                hvacState = 3;
            }
            refreshCardView();
        } else if (event.matchesTag("EVENT_REMOTE_ENGINE_STOP")) {
            if (event.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) event.getData(), true);
            }
            // The stop result only changes the card while RemoteActivity is the current activity.
            if (NCIApplication.getInstance2().getCurrentActivity() instanceof RemoteActivity && mCardView != null) {
                ((ClimateCardView) mCardView).applyCommandState(2);
            }
        }
    }

    /**
     * HvacStart confirmations update state, while RefreshHvacStatus and EngineStart only request a
     * status fetch.
     */
    @Override
    public void onCallbackActionStatusConfirmation(ActionMatchEvent match) {
        if (TextUtils.equals(match.getActionType(), "HvacStart")) {
            onHvacPushResult(match.isSuccess(), (Temperature) match.getResponse());
        } else if ((match.getActionType() != null) && TextUtils.equals(match.getActionType(), "RefreshHvacStatus")) {
            NciLog.warnDefault("onCallbackActionStatusConfirmation" + match.getResponse());
            getCommandService().onClimateError("post_refresh_hvac_status");

        } else if (TextUtils.equals(match.getActionType(), "EngineStart")) {
            getCommandService().onClimateError("get_hvac_status");
        }
    }


    @Override
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent push) {
        NciLog.error("ClimateCommandCardViewM", "And the event is of class PRT" + push.getResponse().getClass().getSimpleName());
        if (TextUtils.equals(push.getActionType(), "HvacStart")) {

            // The flag is set before the handlers run, so their guard then depends only on a send
            // time having been recorded.
            waitingForPush = true;
            if (push.isSuccess()) {
                handleHvacStartSuccess(push);

            } else {
                handleHvacStartFailure(push);
            }
            // State only changes when the push carries a Temperature payload; the analytics above
            // run either way.
            if (push.getResponse() instanceof Temperature) {
                onHvacPushResult(push.isSuccess(), (Temperature) push.getResponse());
            }
        } else if (TextUtils.equals(push.getActionType(), "RefreshHvacStatus")) {
            NciLog.warnDefault("onCallbackSilentPushActionConfirmation" + push.getResponse());
            getCommandService().onClimateError("post_refresh_hvac_status");
        } else if (TextUtils.equals(push.getActionType(), "EngineStart")) {
            getCommandService().onClimateError("get_hvac_status");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboradHvacNotification(ClimateNotificationEvent event) {
        // Shows off (2) only when the stored status reports HVAC off; other cases leave the card
        // as it is.
        if (temperatureStatus != null && !temperatureStatus.isHvacStatusOn() && mCardView != null) {
            ((ClimateCardView) mCardView).onStateChanged(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboradRefreshEvent(DashboardRefreshEvent event) {
        refreshState();
    }

    /**
     * A successful status result is stored and mapped to a state, a failure shows 3, and a cached
     * HvacStart control then overrides either with 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClimateStatus(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_HVAC_STATUS")) {
            if (event.isSuccess()) {
                temperatureStatus = (TemperatureStatus) event.getData();
                NciLog.error("ClimateCommandCardViewM", "Receiving the RemoteEventType.TEMPERATURE_STATUS tempStatus is=" + temperatureStatus);
                updateStateFromStatus();
            } else {
                hvacState = 3;
            }

            BaseResponseData cachedStartData = BaseApplication.getPushManagerInstance().getControls("HvacStart");
            NciLog.error("ClimateCommandCardViewM", "Processing Keep state returns " + cachedStartData);
            if (cachedStartData != null) {
                hvacState = 5;
            }
            refreshCardView();
        } else if (event.matchesTag("EVENT_POST_HVAC_START")) {
            hvacState = 2;
            refreshCardView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(SleepDialogClickEvent event) {
        // Shows state 6 on the card without changing hvacState.
        if (event.isClicked() && mCardView != null) {
            ((ClimateCardView) mCardView).onStateChanged(6);
        }
    }

    /**
     * The update is sent from a java.util.Timer thread after 700 ms, with a new Timer for each
     * call that ends once it has run. Nothing happens without a vehicle VIN.
     */
    void scheduleVehicleUpdate(String vin, TemperatureStatus temperatureStatus) {
        // The registry is read on the calling thread, and the timer task uses that reference when
        // it runs.
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();

        if (NCIApplication.hasVehicleVin()) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // Sends the current vehicle's VIN together with the passed vin and the status
                    // object held by the caller.
                    serviceRegistry.getRemoteConfigService().sendClimateUpdate(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), vin, temperatureStatus);
                }
            }, 700);
            // Setting the flag allows updateStateFromStatus to start an end time and
            // checkRemainingTime to queue work.
            to = true;
        }
    }

    /**
     * Registers the view with the parent model first, so refreshState can update the newly
     * attached card.
     */
    public void attachCardView(ClimateCardView pCardView) {
        super.onCardViewAttached(pCardView);
        refreshState();
    }
}
