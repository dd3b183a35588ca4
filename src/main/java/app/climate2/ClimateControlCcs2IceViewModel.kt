/*
 * Runs a climate-control pager screen. On attach it starts an elapsed-time measurement, calls the
 * service manager with "get_hvac_status" and loads the current vehicle from JSON spec data.
 * EventBus subscribers then take in HVAC status and engine-start results, and pass them to the
 * view and to LiveData. A bound slider card feeds target temperatures into a Temperature object,
 * which dismissDialog saves. showTemperature removes heater entries the vehicle lacks, then
 * schedules a delayed remote engine start. Mutable fields such as climateState, statusCode,
 * temperatureStatus and vehicle carry state between the subscribers and updateView.
 */
package app.climate2

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics7.HvacAnalytics
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.climate.ClimateUtils
import app.di.registry.ServiceRegistry
import app.hvac.ClimateCallbacks
import org.greenrobot.eventbus.Subscribe
import app.lifecycle.DashboardHelper
import app.listener.ValueChangeListener
import app.logging.NciLog
import com.squareup.moshi.Moshi
import hvac.pager.HvacPagerView
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import map.camera.MapCameraListener
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.SeatHeater
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import ui.slider.SliderCardView

/**
 * Acts as the HvacTemperatureView presenter for the pager view and as the ValueChangeListener for
 * the temperature slider.
 */
class ClimateControlCcs2IceViewModel : CoreViewModel<HvacPagerView>(), HvacTemperatureView,
    ValueChangeListener {

    /**
     * Set by bindView; while it is null, refreshTemperatureControls does nothing.
     */
    private var temperatureView: SliderCardView? = null
    /**
     * onViewAttached sets this and timerRunning, and endEngineStartTimer clears both, so the
     * elapsed time is logged at most once per attach.
     */
    private var startTimeMillis: Long = 0
    private var timerRunning: Boolean = false

    /**
     * Casts without a check, so a view that is not an HvacPagerView throws ClassCastException.
     */
    override fun onViewCreated(view: Any?) {
        onViewAttached(view as HvacPagerView)
    }

    private val logTag = "ClimateControlCcs2IceViewModel"
    private var seatHeater: SeatHeater? = null
    private var seatHeaterDefault: SeatHeaterDefault? = null
    private var temperature: Temperature? = null
    private var temperatureStep: Float? = null
    private var vehicle: Vehicle? = null
    private var temperatureStatus: TemperatureStatus? = null
    private var targetTemperature: Double? = null
    /**
     * Only updateView changes this, and only to 104 while sleep mode is enabled.
     */
    private var statusCode = 102
    /**
     * Takes 1 when the HVAC reports on, 2 when it reports off, 3 when there is no status or the
     * request failed, and 6 in sleep mode.
     */
    private var climateState: Int = 3

    private val targetTemperatureLiveData = MutableLiveData<Double>()
    private val statusLiveData = MutableLiveData<TemperatureStatus>()
    private val seatHeaterLiveData = MutableLiveData<SeatHeater>()
    private val vehicleLiveData = MutableLiveData<Vehicle?>()
    /**
     * Set to true only when a final EngineStart event reports success; it is read through
     * getRangeLive.
     */
    private val engineStartSuccessLiveData = MutableLiveData<Boolean>()
    private val engineStartCompleteLiveData = MutableLiveData<Boolean>()

   

    override fun onViewCreated(screen: ScreenContract) {
        onViewAttached(screen as HvacPagerView)
    }

    /**
     * Casts the app component to ServiceRegistry. Callers use a safe call, so a null service
     * silently skips the request.
     */
    private fun getServiceManager(): ClimateCallbacks? {
        val appComponent = NCIApplication.getInstance2().appComponent as ServiceRegistry
        return appComponent.vehicleInfoService
    }

    /**
     * Does nothing unless a vehicle VIN exists. The engine-start call runs once, 700 ms later, on
     * the Timer's own thread. The task cancels its Timer so the thread ends. The VIN is read again
     * when the task runs, and a null VIN skips the call.
     */
    private fun launchEngineStart(actionType: String, temperatureStatus: TemperatureStatus?) {
        val appComponent = NCIApplication.getInstance2().appComponent as ServiceRegistry

        if (NCIApplication.hasVehicleVin()) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    NciLog.warn(logTag, "launchEngineStart called")
                    val userContext = NCIApplication.getCurrentUserContext()
                    val vin = userContext?.currentVehicle?.vin
                    vin?.let {
                        appComponent.remoteConfigService.startEngineWithStatus(it, actionType, temperatureStatus)
                    }
                }
            }, 700)

            // Runs right away, before the delayed call, and only for "start". For example, a clock
            // of 1,000,000 ms stores 1,600,000.
            if (BaseApplication.getInstance().bridge != null && actionType == "start") {
                val atomicValue: Long = System.currentTimeMillis() + ENGINE_START_TIMEOUT
                BaseApplication.getInstance().bridge.setEngineStatusLastStartTime(atomicValue)
            }
        }
    }

    /**
     * Logs the time from attach to the first status result. For example, an attach at 5,000 and a
     * result at 7,300 logs 2,300 ms; later results log nothing until the next attach.
     */
    private fun endEngineStartTimer() {
        if (startTimeMillis != 0L && timerRunning) {
            val endTime = SystemClock.elapsedRealtime()
            val elapsedMilliSeconds = endTime - startTimeMillis
            HvacAnalytics.INSTANCE.logRefreshHvacComplete(elapsedMilliSeconds)
            startTimeMillis = 0
            timerRunning = false
        }
    }

    /**
     * Missing JSON or an IOException leaves the vehicle unchanged and shows nothing. Every entry
     * whose VIN matches is shown and stored, so with duplicates the last one wins.
     */
    private fun loadSelectedVehicle() {
        val vehicleAdapter =
            Moshi.Builder().build().adapter(CarsModel::class.java)
        val carModeljson: String? = BaseApplication.getInstance().bridge.vehicleSpecData
        var carsModel: CarsModel? = null

        try {
            carsModel = carModeljson?.let { vehicleAdapter.fromJson(it) }
        } catch (e: IOException) {
            // Do nothing!
        }
        if (carsModel != null && carsModel.data != null && !carsModel.data!!.isEmpty()) {
            for (vehicle in carsModel.data!!) {
                if (vehicle.vin.equals(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin)) {
                    this.vehicle = vehicle
                    // postValue delivers later, while the view is updated directly on the next
                    // line.
                    vehicleLiveData.postValue(vehicle)

                    mView.showVehicle(vehicle)
                }
            }
        }
    }

    /**
     * Must run after temperatureStatus is assigned, because it reads only that field.
     */
    private fun computeClimateState() {
        climateState = when {
            temperatureStatus != null -> {
                if (temperatureStatus?.isHvacStatusOn == true) {
                    1
                } else {
                    2
                }
            }
            else -> 3
        }
    }



    /**
     * Does nothing without a view. Sleep mode overrides whatever computeClimateState chose,
     * because it is checked just before showing.
     */
    private fun updateView(temperatureStatus: TemperatureStatus) {
            if (mView != null) {
                // check if sleep mode is enabled
                if (DashboardHelper.isSleepModeEnabled()) {
                    climateState = 6
                    statusCode = 104
                }

                mView?.showTemperatureState(
                    seatHeater,
                    seatHeaterDefault,
                    temperature,
                    temperatureStep,
                    climateState,
                    statusCode,
                    temperatureStatus
                )
                // postValue lets this run from any thread; observers get the value on the main
                // thread.
                statusLiveData.postValue(temperatureStatus)
                seatHeater?.let {
                    seatHeaterLiveData.postValue(it)
                }
            }
    }

    override fun getTargetLive(): LiveData<Double>? {
        return targetTemperatureLiveData
    }

    /**
     * Returns the engine-start success flag, not any range value.
     */
    override fun getRangeLive(): LiveData<Boolean>? {
        return engineStartSuccessLiveData
    }

    /**
     * updateNow must not be null, because the non-null assertion throws otherwise.
     */
    override fun onValueChanged(sliderView: MapCameraListener, value: Double, updateNow: Boolean?) {
        applyTargetTemperature(sliderView, value, updateNow!!)
    }

    /**
     * Vehicles marked as B12P models get a fixed 16–26 range; all others use Temperature's bounds.
     * The saved value goes through formatDouble and is parsed back to a Double before it is shown.
     */
    fun refreshTemperatureControls() {
        if (temperatureView != null) {
            temperatureView?.setListener(this)

            if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().currentVehicle2?.isB12PModelVehicle == true) {
                temperatureView?.setRange(16.0, 26.0)
            } else {
                temperatureView?.setRange(Temperature.minTemperature, Temperature.getMaxTemperature())
            }

            temperatureView?.setValue(NCIApplication.getInstance2()
                .formatDouble(ClimateUtils.getSavedTemperature()).toDouble())

            temperatureView?.setInteractive(true)
        }
    }

    override fun getEngineStartCompleteLive(): LiveData<Boolean>? {
        return engineStartCompleteLiveData
    }

    fun applyTargetTemperature(
        sliderView: MapCameraListener,
        value: Double,
        updateNow: Boolean
    ) {
        // Uses a synchronous value set, so this must run on the main thread.
        targetTemperatureLiveData.value = value
        targetTemperature = value
        // Creates the Temperature on first use, so a target is kept even before any status
        // arrives.
        if (null == temperature) {
            temperature =
                Temperature()
        }
        temperature?.targetTemperature = value
    }

    /**
     * Saves only if the slider set a target since this ViewModel was created.
     */
    override fun dismissDialog() {
        targetTemperature?.let {
            ClimateUtils.saveTemperature(it)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionStatusEvent(actionStatusEvent: ActionMatchEvent) {
        // Matches any action type containing "EngineStart". Only a final status counts. Completion
        // is flagged whatever the result, and then HVAC status is requested again.
        if (actionStatusEvent.actionType?.contains("EngineStart") == true) {
            if (actionStatusEvent.isFinalStatus) {
                if (actionStatusEvent.isSuccess) {
                    engineStartSuccessLiveData.value = true
                }
                engineStartCompleteLiveData.value = true
                getServiceManager()?.onClimateError("get_hvac_status")
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallActionStartEngine(event: PushMatchEvent) {
        // Needs an exact "EngineStart" match, unlike the substring check above. If both events
        // arrive for one attempt, the flags are simply set twice.
        if (event.actionType.equals("EngineStart")) {
            if (event.isFinalStatus) {
                if (event.isSuccess) {
                    engineStartSuccessLiveData.value = true
                }
                engineStartCompleteLiveData.value = true
                getServiceManager()?.onClimateError("get_hvac_status")
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVehicleSpecDataStatus(healthStatusEvent: GetDataEvent) {
        // Overwrites the vehicle found by loadSelectedVehicle with the one carried by the event.
        if (healthStatusEvent.matchesTag("EVENT_GET_USER_VEHICLES") && healthStatusEvent.isSuccess) {
            vehicle = healthStatusEvent.data as Vehicle?
            mView.showVehicle(vehicle)
        }
    }

    /**
     * Receiver for the climate status after requesting it
     *
     * @param event the climate status event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultClimateStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_HVAC_STATUS")) {
            NciLog.error(
                logTag, "Receieving the RemoteEventType.TEMPERATURE_STATUS"
                        + " eventIsSucces=" + event.isSuccess + " current state=" + climateState
            )

            if (event.isSuccess) {
                temperatureStatus = event.data as TemperatureStatus?
                NciLog.error(
                    logTag,
                    "Receieving the RemoteEventType.TEMPERATURE_STATUS tempStatus is=$temperatureStatus"
                )

                // The climate state is recomputed only when a current vehicle exists and lacks
                // HVAC pre-settings. Otherwise the previous climateState is kept.
                val vehicle = NCIApplication.getInstance2().currentVehicle2
                vehicle?.let {
                    if (!vehicle.hasFeatureHvacPreSettings()) {
                        computeClimateState()
                    }
                }
                // logs how long the status refresh requested on attach took
                endEngineStartTimer()
                // A successful event with null data ends the timer but leaves the view unchanged.
                if (null != temperatureStatus) {
                    updateView(temperatureStatus!!)
                }
            } else {
                mView.showErrorState()
                // The error state is shown first and the state reset afterward, so the view does
                // not get 3 with this call.
                climateState = 3
            }
        }
    }

   

    /**
     * Called when the view of this ViewModel is created.
     */
    fun onViewAttached(view: HvacPagerView) {
        // super runs first so mView is set before loadSelectedVehicle calls showVehicle.
        super.onViewCreated(view)
        // Uses elapsedRealtime, so changes to the wall clock do not affect the measured refresh
        // time.
        startTimeMillis = SystemClock.elapsedRealtime()
        timerRunning = true
        getServiceManager()?.onClimateError("get_hvac_status")

        loadSelectedVehicle()
    }

   

    /**
     * Changes the given status in place before sending it. With a null vehicle, every available
     * check is false, so the else branch clears all seven seats while the steering heater is left
     * as it is.
     */
    override fun showTemperature(actionType: String, temperatureStatus: TemperatureStatus?) {
        if (vehicle?.steeringHeat?.available == false) {
            temperatureStatus?.steeringHeater = null
        }
        if (vehicle?.seatHeater?.available == false) {
            temperatureStatus?.frontLeftSeat = null
            temperatureStatus?.frontRightSeat = null
            temperatureStatus?.rearLeftSeat = null
            temperatureStatus?.rearRightSeat = null
            temperatureStatus?.rearCenterSeat = null
            temperatureStatus?.thirdLeftSeat = null
            temperatureStatus?.thirdRightSeat = null
        } else {
            // With driver position 0, the driver seat maps to front left and the assistant seat to
            // front right; any other value swaps them. For example, position 1 with no driverSeat
            // clears frontRightSeat.
            if (vehicle?.seatHeater?.accessories?.driverSeat == null) {
                if (NCIApplication.getInstance2().bridge.getDriverPosition() == 0)
                    temperatureStatus?.frontLeftSeat = null
                else {
                    temperatureStatus?.frontRightSeat = null
                }
            }
            if (vehicle?.seatHeater?.accessories?.assistantSeat == null) {
                if (NCIApplication.getInstance2().bridge.getDriverPosition() == 0)
                    temperatureStatus?.frontRightSeat = null
                else {
                    temperatureStatus?.frontLeftSeat = null
                }
            }
            if (vehicle?.seatHeater?.accessories?.secondCentreSeat == null)
                temperatureStatus?.rearCenterSeat = null
            if (vehicle?.seatHeater?.accessories?.secondLeftSeat == null)
                temperatureStatus?.rearLeftSeat = null
            if (vehicle?.seatHeater?.accessories?.secondRightSeat == null)
                temperatureStatus?.rearRightSeat = null
            if (vehicle?.seatHeater?.accessories?.thirdLeftSeat == null)
                temperatureStatus?.thirdLeftSeat = null
            if (vehicle?.seatHeater?.accessories?.thirdRightSeat == null)
                temperatureStatus?.thirdRightSeat = null
        }

        launchEngineStart(actionType, temperatureStatus)
    }

    companion object {
        /**
         * Equals 600,000 ms, added to the current time when an engine start is sent.
         */
        private const val ENGINE_START_TIMEOUT: Long = 10 * 60 * 1000  // 10 minutes
    }

    /**
     * Stores the slider first, since refreshTemperatureControls reads it.
     */
    override fun bindView(view: SliderCardView) {
        temperatureView = view
        refreshTemperatureControls()
    }
}
