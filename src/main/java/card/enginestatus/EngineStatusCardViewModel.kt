/*
 * Drives an engine remote-start card. It listens on EventBus for push and action results, service
 * replies, HVAC replies and PIN validation, maps them to integer card states, and copies each
 * state into the application bridge and onto the attached card view. A successful start stores an
 * expected end time, runs a one-second countdown timer and enqueues a WorkManager job due at that
 * same moment. Stops, failures, state updates and detach cancel the timer and the job. Because the
 * bridge keeps the status and end time, handleCardViewAttached can rebuild the card later and
 * resume a shorter countdown. Starts go through PIN validation and then a delayed post of the
 * engine action, and timed-out AUS P33A results are confirmed through an HVAC status request.
 */
package card.enginestatus

import android.os.CountDownTimer
import android.text.TextUtils
import analytics3.RemoteStartMessages
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.bottomsheet.PinCodeAPIProgressEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import app.util.BrandRegion
import androidx.work.Data
import cardcontract.CardViewContract
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.viewmodel.cardview.CardViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent
import org.valmedex.service.nci.remote.model.EngineStatusRES
import org.valmedex.service.nci.remote.model.PinCodeStatus
import org.valmedex.service.nci.remote.model.VehicleControls
import org.valmedex.service.nci.remote.model.engine.EngineStatusEvent
import org.valmedex.service.nci.remote.model.engine.EngineStatusOptions
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import org.valmedex.service.nci.remote.viewmodel.enginestatus.EngineStatusWorker
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.srp.model.SRPProofModel
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.core.service.model.BaseResponseData
import srp.SrpPinCodeValidatedEvent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import work.WorkManagerHelper
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Every subscriber runs on the main thread. EventBus delivers each GetDataEvent to all four
 * GetDataEvent handlers, and each one filters by its own tag, so a new handler needs a tag that no
 * other handler checks.
 */
class EngineStatusCardViewModel : CardViewModel(), EngineStatusViewModel {
    /**
     * Written only when a timed-out AUS P33A result is about to be verified. onResultHvacStatus
     * and handleStartStopHvacError read it to tell a verified start from a verified stop, so it
     * must be set before requestHvacStatus is called.
     */
    private var engineStartRequested: Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallActionEngineStatus(event: PushMatchEvent) {
        val actionType = event.getActionType()

        if (isPushStatusRelatedToFeature(actionType)) {
            if (!event.isFinalStatus) {
                return
            }
            val currentVehicle = (NCIApplication.getInstance().currentVehicle)
            val aus33ADataMigration = currentVehicle?.isAusP33AVehicle ?: false

            // For AUS P33A vehicles a timeout is not treated as a result: the action is remembered
            // and the HVAC reply decides. For example, a timed-out "start" followed by hvacStatus
            // "on" ends in onEngineStartResult(true, true).
            if (aus33ADataMigration && event.isTimeOut) {
                val action = (event.response as VehicleControls).action
                engineStartRequested = TextUtils.equals(action, "start")
                NciLog.warn(MAIN_TAG, "response action: ${(event.response as? VehicleControls)?.action} hvac status called for engineStart? $engineStartRequested")
                requestHvacStatus()
            } else {
                NciLog.warn(MAIN_TAG, "hvac status not called aus p33a condition failed || is not timeout")
                // An action of "start" goes to the start path; any other action, including null,
                // is handled as a stop.
                if (TextUtils.equals((event.response as VehicleControls).action, "start")) {
                    onEngineStartResult(event.isSuccess, false)
                } else {
                    onEngineStopResult(event.isSuccess, false)
                }
                // On failure, error codes "8" and "12" update the PIN flag and the card
                // visibility; any other code is only logged.
                if (!event.isSuccess) {
                    NciLog.warn(MAIN_TAG, "onCallActionEngineStatus() Error code from engine =${event.statusData.errorCode}")
                    showPinCodeDialogIfNeeded(event.statusData.errorCode)
                }
            }
        }
    }

    override fun onCardViewAttached(cardViewLayout: CardViewLayout) {
        handleCardViewAttached(cardViewLayout as CardViewContract)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallActionEngineStatus(event: ActionMatchEvent) {
        event.actionType?.let {
            val actionType = it.toString()

            if (isPushStatusRelatedToFeature(actionType)) {
                if (!event.isFinalStatus) {
                    return
                }
                val currentVehicle = (NCIApplication.getInstance().currentVehicle)
                val aus33ADataMigration = (currentVehicle?.isAusP33AVehicle ?: false)

                if (aus33ADataMigration && event.isTimeOut) {
                    val action = (event.response as VehicleControls).action
                    engineStartRequested = TextUtils.equals(action, "start")
                    requestHvacStatus()
                    NciLog.warn(MAIN_TAG, "response action match event: ${(event.response as VehicleControls).action} hvac status called for engineStart? $engineStartRequested")
                } else {
                    // Here only a failed start consults the error code; a failed stop goes
                    // straight to onEngineStopResult.
                    if (TextUtils.equals((event.response as VehicleControls).action, "start")) {
                        onEngineStartResult(event.isSuccess, false)

                        if (!event.isSuccess) {
                            NciLog.warn(MAIN_TAG, "onCallActionEngineStatus() Error code from engine =${event.actionStatus.errorCode}")
                            showPinCodeDialogIfNeeded(event.actionStatus.errorCode)
                        }
                    } else {
                        onEngineStopResult(event.isSuccess, false)
                    }
                }
            }
        }
    }

    /**
     * Enqueues the timeout job and marks the bridge as running. If a lifecycle owner exists, it
     * also watches the job so the icon is refreshed when the job ends.
     */
    private fun enqueueWork(work: OneTimeWorkRequest) {
        WorkManagerHelper.getInstance(NCIApplication.getInstance()).enqueue(work)
        // Callers build the request first, and building runs startCountdown, which may finish an
        // older timer and write 2 to the bridge. Writing 1 here, after that step, leaves the
        // bridge showing the engine as running.
        NCIApplication.getInstance().getBridge().setRemoteEngineStatus(1)

        // With no current owner, nothing observes the job; it still runs, but the icon is not
        // refreshed when it completes.
        if (BaseApplication.getCurrentOwner() != null) {
            WorkManagerHelper.getInstance(NCIApplication.getInstance()).getWorkInfoByIdLiveData(work.id).observe(BaseApplication.getCurrentOwner()!!) { workInfo: WorkInfo? ->
                if(workInfo != null){
                // isFinished is true for succeeded, failed and cancelled jobs alike. The icon
                // takes whatever status the bridge holds at that moment.
                if (workInfo.state.isFinished) {
                    val cardView = mCardView as? CardViewContract
                    cardView?.setIconResource(NCIApplication.getInstance().getBridge().getRemoteEngineStatus())
                }}
            }

        }
    }

    /**
     * Counts down in one-second steps. The timer holds the view model rather than a view, so every
     * callback reads whichever card is attached at that moment, and a detached card turns the
     * callback into a no-op.
     */
    private class EngineStatusCountdownTimer(private val viewModel: EngineStatusCardViewModel, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            // onFinish also runs when startCountdown replaces a timer and when a start fails, so
            // the bridge is set to 2 on natural expiry and on those forced ends.
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(2)
            NciLog.warn(MAIN_TAG, "CountDownTimer: onFinish() ${viewModel.engineStatus}")
            val cardView = viewModel.mCardView as? CardViewContract
            cardView?.setTitleResource(2)
        }

        override fun onTick(millisUntilFinished: Long) {
            val cardView = viewModel.mCardView as? CardViewContract
            cardView?.setDuration(millisUntilFinished)
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances: starting or cancelling
         * a countdown in one view model affects the timer started by another.
         */
        private var countdownTimer: CountDownTimer? = null
        private const val MAIN_TAG = "EngineStatusCardViewModel"
        /**
         * Ten minutes, which is 600000 ms. It serves as the full countdown length, the delay of
         * the start job, the offset added to the stored start time, and the upper bound for
         * resuming a countdown.
         */
        private val timeoutDuration = TimeUnit.MINUTES.toMillis(10)
    }

    /**
     * Keeps at most one countdown. Any previous timer is cancelled and then finished by hand,
     * which writes state 2, before the new timer starts.
     */
    private fun startCountdown(duration: Long) {
        countdownTimer?.let {
            it.cancel()
            it.onFinish()
        }
        countdownTimer = EngineStatusCountdownTimer(this, duration).start()
    }

    private fun isPushStatusRelatedToFeature(action: String): Boolean {
        return action == "EngineStart"
    }

    /**
     * formatWorkName ignores its argument, so every call cancels the same tag that both build
     * methods add and that onCardViewDetached cancels.
     */
    private fun cancelWork(tag: String) {
        WorkManagerHelper.getInstance(NCIApplication.getInstance()).cancelAllWorkByTag(formatWorkName(tag))
    }

    /**
     * Building the request starts a full ten-minute countdown as a side effect, so the job and the
     * timer end together.
     */
    private fun buildStartWork(): OneTimeWorkRequest {
        startCountdown(timeoutDuration)
        return OneTimeWorkRequest.Builder(EngineStatusWorker::class.java)
            .setInitialDelay(timeoutDuration, TimeUnit.MILLISECONDS)
            .setInputData(createWorkInputData())
            .addTag(formatWorkName("EngineStatusTimeoutWork"))
            .build()
    }

    /**
     * The delay is the remaining time in milliseconds. For example, 6 minutes left gives a 360000
     * ms countdown and a job due at the same moment.
     */
    private fun buildDelayedWork(delay: Long): OneTimeWorkRequest {
        startCountdown(delay)
        return OneTimeWorkRequest.Builder(EngineStatusWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(createWorkInputData())
            .addTag(formatWorkName("EngineStatusTimeoutWork"))
            .build()
    }

    /**
     * Every request carries the same single key and value, so the input does not tell a
     * full-length job from a resumed one.
     */
    private fun createWorkInputData(): Data {
        return Data.Builder().putString("WM_ENGINE_STATUS_ACTION_ID", "TIMER_ENGINE_STATUS_ACTION_ID").build()
    }

    // The pattern has no placeholder, so every call yields the same work tag.
    private fun formatWorkName(action: String): String {
        return String.format(Locale.getDefault(), "EngineStatusTimeoutWork", action)
    }

    /**
     * Neither failure branch reads the "already" flag, so this behaves like an ordinary failed
     * start or stop, with the heartbeat error snackbar shown on top.
     */
    private fun handleStartStopHvacError() {
        if (engineStartRequested) {
            onEngineStartResult(false, true)
            NciLog.warn(MAIN_TAG, "handleEngineStartStopHvacError called")
        } else {
            onEngineStopResult(false, true)
            NciLog.warn(MAIN_TAG, "handleEngineStartStopHvacError called")
        }
        SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.text_cp_heartbeat_snackbar_error)
    }

    /**
     * The reply arrives as a GetDataEvent tagged "EVENT_GET_HVAC_STATUS_FOR_ENGINE" and is handled
     * in onResultHvacStatus. With no current VIN nothing is sent, and the card keeps its state
     * until another event arrives.
     */
    private fun requestHvacStatus(){
        val currentVin = NCIApplication.getInstance().currentVehicle?.vin
        if (currentVin != null){
            (NCIApplication.getInstance().appComponent as INCIServiceManager).remoteConfigService
                .getHvacStatus(currentVin, "API_GET_ENGINE_HVAC_STATUS", "EVENT_GET_HVAC_STATUS_FOR_ENGINE")
        }
    }

    /**
     * Applies a start outcome to the bridge, the timer, the work queue and the icon, then always
     * asks for a fresh engine status.
     */
    private fun onEngineStartResult(isSuccess: Boolean, isEngineStartAlready: Boolean) {
        NciLog.warn(MAIN_TAG, "onCallActionEngineStart called: $isEngineStartAlready and is success: $isSuccess")

        if (isSuccess) {
            // A start already confirmed by HVAC skips the end time, the countdown and the job, and
            // only sets the icon.
            if (!isEngineStartAlready) {
                // Stores the expected end time, not the start time: now plus 600000 ms. The
                // stop-failure path and handleCardViewAttached subtract the current time from this
                // value to get the time left.
                NCIApplication.getInstance().getBridge().setEngineStatusLastStartTime(System.currentTimeMillis() + timeoutDuration)
                NCIApplication.getInstance().getBridge().setRemoteEngineStatus(1)
                enqueueWork(buildStartWork())
            }
            val cardView = mCardView as? CardViewContract
            cardView?.setIconResource(1)
        } else {
            // Zeroing the end time makes every later delta negative, so no countdown resumes after
            // a failed start.
            NCIApplication.getInstance().getBridge().setEngineStatusLastStartTime(0L)
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(2)
            // The timer is finished by hand so that the bridge and title move to 2 at once instead
            // of waiting for the countdown to expire.
            countdownTimer?.let {
                it.cancel()
                it.onFinish()
            }
            cancelWork("TIMER_ENGINE_STATUS_ACTION_ID")
            val cardView = mCardView as? CardViewContract
            cardView?.setIconResource(2)
        }
        refreshStatus()
    }

    /**
     * Applies a stop outcome. Success clears the timer and the job; failure treats the engine as
     * still running and may resume a countdown.
     */
    private fun onEngineStopResult(isSuccess: Boolean, isEngineStopAlready: Boolean) {
        NciLog.warn(MAIN_TAG, "onCallActionEngineStop called: $isEngineStopAlready and is success: $isSuccess")

        if (isSuccess) {
            NciLog.warn(MAIN_TAG, "onCallActionEngineStop: Success")
            NciLog.warn(MAIN_TAG, "onCallActionEngineStop: Current State $engineStatus")
            // States 6 and 7 are kept as they are; every other state becomes 2.
            if (engineStatus != 6 && engineStatus != 7) {
                NciLog.warn(MAIN_TAG, "onCallActionEngineStop: Current State changed to Stop")
                2.also { engineStatus = it }
            } else {
                NciLog.warn(MAIN_TAG, "onCallActionEngineStop: Current State not changed to Stop")
            }

            NCIApplication.getInstance().getBridge().setEngineStatusLastStartTime(0L)
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(engineStatus)

            NciLog.warn(MAIN_TAG, "onCallActionEngineStop: Before timer onFinish() $engineStatus")
            // Unlike a failed start, the timer is cancelled without running onFinish, and the
            // title is set directly from engineStatus.
            countdownTimer?.cancel()
            cancelWork("TIMER_ENGINE_STATUS_ACTION_ID")
            val cardView = mCardView as? CardViewContract
            cardView?.setTitleResource(engineStatus)
        } else {
            val engineStatusLastStartTime = NCIApplication.getInstance().getBridge().getEngineStatusLastStartTime()
            NciLog.warn(MAIN_TAG, "onCallActionEngineStop() EngineStatusLastStartTime : $engineStatusLastStartTime")
            NciLog.warn(MAIN_TAG, "onCallActionEngineStop() Existing Engine Status : $engineStatus")

            // A failed stop forces state 1 and writes it to the bridge before the remaining time
            // is checked.
            1.also { engineStatus = it }
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(engineStatus)
            // Example: a start at time T stored T+10 min. A failed stop at T+4 min gives a delta
            // of 6 min, so the second branch queues a 360000 ms job and countdown. A zeroed or
            // past end time gives a delta of zero or less, which only shows the card.
            val deltaCompareWithStartTime = engineStatusLastStartTime - System.currentTimeMillis()
            val cardView = mCardView as? CardViewContract
            cardView?.setIconResource(engineStatus)

            when {
                deltaCompareWithStartTime <= 0 -> {
                    NciLog.warn(MAIN_TAG, "onCallActionEngineStop() DELTA_ZERO")
                    val cardView = mCardView as? CardViewContract
                    cardView?.show()
                }

                deltaCompareWithStartTime < timeoutDuration -> {
                    val deltaDuration = deltaCompareWithStartTime
                    NciLog.warn(MAIN_TAG, "onCallActionEngineStop() DURATION_DELAY")
                    enqueueWork(buildDelayedWork(deltaDuration))
                }

                else -> {
                    // A delta of ten minutes or more is only logged, and no timer or job is
                    // started.
                    NciLog.error(MAIN_TAG, "Time different $deltaCompareWithStartTime")
                }
            }
        }
        refreshStatus()
    }

    /**
     * Handles the service reply to a start or stop request. On success it hands the response to
     * the push manager and marks the card as state 5; the final engine outcome arrives through the
     * match-event handlers.
     */
    private fun onEngineResult(isSuccess: Boolean, result: BaseResponseData?) {
        NciLog.warn(MAIN_TAG, "onResultEngineStatus event is success: $isSuccess result :$result")

        if (isSuccess) {
            BaseApplication.getPushManagerInstance().addRequestResponse(result, false)
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(5)
            val cardView = mCardView as? CardViewContract
            cardView?.setIconResource(5)
        } else {
            SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.remote_engine_request_error)
        }
    }


    /**
     * Returns true only for error codes "8" and "12". Both codes clear the PIN-required flag, and
     * the card is made visible for "8" and hidden for "12". Null or any other code changes nothing
     * and returns false, which lets the caller continue.
     */
    private fun showPinCodeDialogIfNeeded(errorCode: String?): Boolean {
        var isShowing = false
        NciLog.warn(MAIN_TAG, "showDialogToSetPinCode()  Card view error code from  silent push= $errorCode error code= 12compare =${TextUtils.equals(errorCode, "12")}")
        when (errorCode) {
            "8", "12" -> setPinCodeRequired(false)
        }
        when (errorCode) {
            "8", "12" -> {
                val cardView = mCardView as? CardViewContract
                cardView?.setVisible(TextUtils.equals(errorCode, "8"))
                isShowing = true
            }
        }
        return isShowing
    }

    /**
     * Written false on error codes "8" and "12", and true after a successful PIN validation that
     * launches a start.
     */
    fun setPinCodeRequired(pinCodeRequired: Boolean) {
        (NCIApplication.getInstance().appComponent as INCIServiceManager).remoteConfigService
            .setPinCodeRequired(pinCodeRequired)
    }

    /**
     * Needs both hasVehicleVin and a non-null VIN on the current user context; otherwise nothing
     * is posted.
     */
    override fun flashLights() {
        if (NCIApplication.hasVehicleVin()){
            val serviceManager = (NCIApplication.getInstance().appComponent as INCIServiceManager)
            NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vin ->
                serviceManager.remoteConfigService.postLanveVik(
                    "LanveVik", vin, "start",
                    5, "lights",  null,
                    "EVENT_POST_HORN_LIGHTS_FOR_RES"
                )
            }
        }
    }

    /**
     * Posts progress true here; onResultPinCodeStatus posts false when the reply arrives. With no
     * current vehicle, neither event is posted.
     */
    override fun requestPinCodeStatus() {
        NCIApplication.getCurrentUserContext()?.currentVehicle?.let { vehicle ->
            EventBus.getDefault().post(PinCodeAPIProgressEvent(true))
            (NCIApplication.getInstance().appComponent as INCIServiceManager).remoteConfigService
                .getPinCodeStatus(vehicle.vin, "EVENT_GET_PIN_CODE_STATUS_ENGINE")
        }

    }

    /**
     * Sends the engine action 700 ms later on a fresh Timer thread. Only hasVehicleVin is checked
     * at call time; the task reads the current vehicle again when it runs.
     */
    override fun launchEngineStart(proof: String?, actionType: String) {
        val serviceManager = (NCIApplication.getInstance().appComponent as INCIServiceManager)
        if (NCIApplication.hasVehicleVin()) {
            val pinCodeEngineFlow = Timer()
            val engineStartTask = EngineStartTimerTask(serviceManager, actionType, proof)
            pinCodeEngineFlow.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        engineStartTask.run()
                    } finally {
                        // Cancelling in finally ends the Timer thread after its single run, even
                        // if the post throws.
                        pinCodeEngineFlow.cancel()
                    }
                }
            }, 700L)
        }
    }

    /**
     * Called directly from the wrapper task's run rather than scheduled on its own. A null vehicle
     * or VIN at run time skips the post without any notice.
     */
    private class EngineStartTimerTask(private val serviceManager: INCIServiceManager, private val actionType: String, private val code: String?) : TimerTask() {
        override fun run() {
            NciLog.warn(MAIN_TAG, "launchEngineStart called")
            NCIApplication.getCurrentUserContext()?.currentVehicle?.let { vehicle ->
                vehicle.vin?.let { vin ->
                    serviceManager.remoteConfigService.postEngineAction(vin, actionType, code)
                }
            }
        }
    }

    // Card state: 1 = engine on, 2 = off, 7 = unavailable; see updateEngineState for the rest
    var engineStatus = 2
        /**
         * Only this class writes the value; the bridge holds the copy that other code and later
         * attaches read.
         */
        private set

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallResultEngineStart(event: GetDataEvent) {
        NciLog.warn(MAIN_TAG, "onCallResultEngineStart event tag: ${event.tag}")
        if (event.matchesTag("EVENT_REMOTE_ENGINE_START") || event.matchesTag("EVENT_REMOTE_ENGINE_STOP")) {
            // A failed call carries no data, and the climate screen's start answers VehicleControlsRES.
            onEngineResult(event.isSuccess, event.data as BaseResponseData?)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallResultSetSRPValidate(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SRP_VALIDATE") && event.isSuccess){
            countdownTimer?.cancel()
            val cardView = mCardView as? CardViewContract
            cardView?.setIconResource(4)
        }
    }

    /**
     * Stops the shared timer and the job, cancelling by the literal tag that formatWorkName always
     * returns. The bridge status and end time are kept, and handleCardViewAttached uses them to
     * resume.
     */
    override fun onCardViewDetached() {
        super.onCardViewDetached()
        NciLog.warn(MAIN_TAG, "onCardViewDetached()")
        countdownTimer?.cancel()
        WorkManagerHelper.getInstance(NCIApplication.getInstance()).cancelAllWorkByTag("EngineStatusTimeoutWork")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushNotification(event: EngineStatusEvent) {
        NciLog.warn(MAIN_TAG, "EngineStatusEvent : ${event.status}")
        updateEngineState(event.status, event.remoteEngineStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetEngineStatus(getEngineStatusEvent: GetDataEvent) {
        // A successful status reply goes to the push manager; a failed one is ignored.
        if (getEngineStatusEvent.matchesTag("EVENT_REQUEST_REMOTE_ENGINE_STATUS")) {
            NciLog.warn(MAIN_TAG, "getEngineStatusEvent : " + getEngineStatusEvent.data)
            if (getEngineStatusEvent.isSuccess) {
                BaseApplication.getPushManagerInstance().addRequestResponse(getEngineStatusEvent.data as BaseResponseData, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetEngineStatusRES(getEngineStatusEvent: GetDataEvent) {
        if (getEngineStatusEvent.matchesTag("EVENT_RES_STATUS_REQUEST")) {
            if (getEngineStatusEvent.isSuccess) {
                NciLog.warn(MAIN_TAG, "onResultGetEngineStatusRES : " + getEngineStatusEvent.data)
                // A null or non-numeric status becomes 0, and updateEngineState turns any
                // remoteEngineStatus of 0 into state 7.
                val remoteEngineStatus = (getEngineStatusEvent.data as EngineStatusRES).remoteEngineStatus?.toIntOrNull() ?: 0
                val statusKey = RemoteStartMessages.INSTANCE.getRemoteStartMessageKey(remoteEngineStatus)
                updateEngineState(statusKey, remoteEngineStatus)
            } else {
                NciLog.warn(MAIN_TAG, "onResultGetEngineStatusRES failed")
                // A failed status request is handled as the "remote.start.normal.only" key with
                // status 2, which ends in state 2.
                updateEngineState("remote.start.normal.only", 2)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultHvacStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_HVAC_STATUS_FOR_ENGINE")) {
            if (event.isSuccess) {
                NciLog.warn(MAIN_TAG, "EVENT_GET_HVAC_STATUS_FOR_ENGINE hvacStatus: ${(event.data as TemperatureStatus?)?.hvacStatus} and isEngineStart called: $engineStartRequested")
                // Only "on" after a start, or "off" after a stop, confirms the action; every other
                // combination, and a failed request, goes to the error path.
                if ((event.data as TemperatureStatus).hvacStatus == "on" && engineStartRequested){
                    onEngineStartResult(true, true)
                }else if((event.data as TemperatureStatus).hvacStatus == "off" && !engineStartRequested){
                    onEngineStopResult(true, true)
                }else{
                    NciLog.warn(MAIN_TAG, "data mismatch error")
                    handleStartStopHvacError()
                }
            } else {
                NciLog.warn(MAIN_TAG, "API failed")
                handleStartStopHvacError()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPinCodeStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_PIN_CODE_STATUS_ENGINE")) {
            NciLog.warn(MAIN_TAG, "PinCode setting call " + event)
            EventBus.getDefault().post(PinCodeAPIProgressEvent(false))

            val cardView = mCardView as? CardViewContract
            // The data is cast only when the call succeeded, because && stops at a false
            // isSuccess, so a failed reply expands nothing.
            cardView?.setExpanded(event.isSuccess, event.isSuccess && (event.data as PinCodeStatus).status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPinCodeValidatedEvent(event: SrpPinCodeValidatedEvent) {
        // Skips events when no card is attached or the options belong to another feature.
        if(mCardView == null){
            return
        }
        if(event.featureOptions !is EngineStatusOptions){
            return
        }
        var options = event.featureOptions as EngineStatusOptions
        var cardView = mCardView as? CardViewContract
        NciLog.warn(MAIN_TAG, "onResultPinCodeValidatedEvent: View Hashcode : ${cardView?.hashCode()}")
        NciLog.warn(MAIN_TAG, "onResultPinCodeValidatedEvent: Options Hashcode : ${options?.optionsHashCode}")

        // The options carry the hash code of the card that asked for validation, so view models
        // with other cards ignore the event.
        if(cardView?.hashCode() != options.optionsHashCode){
            return
        }
        // Error codes "8" and "12" end the handling here after updating the PIN flag and the card.
        if (showPinCodeDialogIfNeeded(event.srpErrorCode)) {
            return
        } else if (event.isValidated && !TextUtils.isEmpty(event.action)) {
            // A validated PIN with a non-empty action marks the PIN as required, sets state 4,
            // stops the countdown and schedules the delayed engine post.
            setPinCodeRequired(true)
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(4)
            countdownTimer?.cancel()
            cardView?.setIconResource(4)
            val srpProof = event.srpProof as SRPProofModel?
            launchEngineStart(srpProof?.proof.toString(), event.action.toString())
        } else {
            NciLog.warn(MAIN_TAG, "onResultPinCodeValidatedEvent: failure")
            SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.text_cp_unable_pin_setup)
            // On failure the icon returns to the current engineStatus, and the bridge is left
            // unchanged.
            cardView?.setIconResource(engineStatus)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSleepDialogClickEvent(event: SleepDialogClickEvent) {
        if(event.isClicked){
            var cardView = mCardView as? CardViewContract
            // A clicked sleep dialog sets icon 9 only; engineStatus and the bridge are not
            // changed.
            cardView?.setIconResource(9)
        }
    }

    override fun refreshStatus() {
        val serviceManager = (NCIApplication.getInstance().appComponent as INCIServiceManager)
        if (NCIApplication.hasVehicleVin()){
            NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let {
                // Asks the service for the current engine status. Start and stop results call this
                // after every outcome.
                serviceManager.remoteConfigService.requestEngineStatus(
                    it
                )
            }
        }
    }

    /**
     * Rebuilds the card from stored state. Pending "EngineStart" controls win first; otherwise
     * only state 1 can resume a countdown.
     */
    fun handleCardViewAttached(cardView: CardViewContract) {
        super.onCardViewAttached(cardView)
        NciLog.warn(MAIN_TAG, "onCardViewAttached()")
        val bus = BaseApplication.getPushManagerInstance()
        // When pending controls exist, state 5 is written to the bridge. The early return happens
        // only with a card attached; without one, the general path below runs.
        val data = bus.getControls("EngineStart")
        if (data != null) {
            NciLog.error(MAIN_TAG, "Processing Keep state returns $data")
            NCIApplication.getInstance().getBridge().setRemoteEngineStatus(5)
            engineStatus = NCIApplication.getInstance().getBridge().getRemoteEngineStatus()
            val attachedCardView = mCardView as? CardViewContract
            if (attachedCardView != null) {
                attachedCardView.setIconResource(engineStatus)
                return
            }
        }

        val engineStatusLastStartTime = NCIApplication.getInstance().getBridge().getEngineStatusLastStartTime()
        engineStatus = NCIApplication.getInstance().getBridge().getRemoteEngineStatus()
        NciLog.warn(MAIN_TAG, "Engine Status : $engineStatus")

        // Example: attached 3 minutes after a start, the delta is 7 minutes, so icon 1 is set and
        // a 420000 ms countdown and job are started. Past the end time, the card only shows icon
        // 1, with no timer.
        if (engineStatus == 1) {
            val deltaCompareWithStartTime = engineStatusLastStartTime - System.currentTimeMillis()

            when {
                deltaCompareWithStartTime <= 0 -> {
                    (mCardView as? CardViewContract)?.setIconResource(engineStatus)
                    (mCardView as? CardViewContract)?.show()
                }
                deltaCompareWithStartTime < timeoutDuration -> {
                    (mCardView as? CardViewContract)?.setIconResource(engineStatus)
                    enqueueWork(buildDelayedWork(deltaCompareWithStartTime))
                }
                else -> {
                    NciLog.error(MAIN_TAG, "Time different $deltaCompareWithStartTime")
                }
            }
        } else {
            (mCardView as? CardViewContract)?.setIconResource(engineStatus)
        }
    }

    /**
     * Maps a rule key to a card state, stops the countdown for any state other than 1, and always
     * finishes by writing the bridge and the icon.
     */
    fun updateEngineState(engineRuleKey: String, remoteEngineStatus: Int?) {

        // Outside India, an "unavailable" key is ignored unless the bridge currently holds state
        // 1.
        if (engineRuleKey == "remote.start.unavailable" && !BrandRegion.isIndia()) {
            NciLog.warn(MAIN_TAG, "Engine Event Status : $engineRuleKey")
            val state = NCIApplication.getInstance().getBridge().getRemoteEngineStatus()
            NciLog.warn(MAIN_TAG, "EngineStatus Preference : $state")
            if (state != 1) {
                NciLog.warn(MAIN_TAG, "onPushNotification return")
                return
            }
            remoteEngineStatus?.let { NciLog.warn(MAIN_TAG, "onPushNotification() get engine  remoteEngineStatus$it") }
        }

        // Unknown keys leave engineStatus as it was, and that value is still written to the bridge
        // and icon below.
        when (engineRuleKey) {
            "remote.start.wait.presoak" -> engineStatus = 2
            "remote.start.engine" -> engineStatus = 1
            "remote.start.unavailable" -> engineStatus = 7
            "remote.start.normal.only" -> engineStatus = 2
            "remote.start.customer" -> engineStatus = 8
            "remote.start.phone.error" -> engineStatus = 9
        }

        NciLog.warn(MAIN_TAG, "EngineStatusEvent state : $engineStatus")
        NciLog.warn(MAIN_TAG, "state != CARDVIEW_STATE_ON :" + (engineStatus != 1))

        // Only the timer is cancelled here; any queued timeout job stays queued.
        if (engineStatus != 1) {
            NciLog.warn(MAIN_TAG, "Cancel Timer")
            countdownTimer?.cancel()
        }

        // A remoteEngineStatus of 0 forces state 7 whatever the key was. The title receives the
        // mapped value before the override: for example, "remote.start.engine" with 0 gives title
        // 1 but icon and bridge 7, and the countdown keeps running because the cancel check saw 1.
        if (engineStatus == 7 || (remoteEngineStatus != null && remoteEngineStatus == 0)) {
            (mCardView as? CardViewContract)?.setTitleResource(engineStatus)
            engineStatus = 7
            SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.engine_status_unavailable_snackbar_error)
        } else if(engineStatus == 1) {
            (mCardView as? CardViewContract)?.show()
        } else if (engineStatus == 2 || engineStatus == 8){
            (mCardView as? CardViewContract)?.setTitleResource(engineStatus)
        }

        NCIApplication.getInstance().getBridge().setRemoteEngineStatus(engineStatus)
        (mCardView as? CardViewContract)?.setIconResource(engineStatus)
    }
}
