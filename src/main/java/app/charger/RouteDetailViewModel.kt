/*
 * Backs a route detail screen. Public methods start calendarService requests on Dispatchers.IO,
 * and the results come back as EventBus events that the @Subscribe handlers sort by tag into
 * LiveData. fetchRoutePlan and deleteRoutePlan set _loading to true, and the handlers for their
 * result tags set it back to false. When a successful EVENT_POST_SMART_ROUTE_ITEM result arrives,
 * its ids queue a navigation silent push at once and an HVAC start 500 ms later. Confirmations for
 * that navigation push then set postRouteLiveData. The remaining methods turn route attributes
 * into display values for dates, times, temperatures and notification text.
 */
package app.charger

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.charger.ui.WeatherUtils
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.response.NcResponse
import app.util.DateTimeUtils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanBffPost
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.RPHvacSettings
import org.valmedex.service.nci.srpinhouse.model.RoutePlanData
import org.valmedex.service.nci.srpinhouse.model.RoutePlanDetailAttributes

class RouteDetailViewModel : BaseViewModel() {
    /**
     * Written only through postValue, so it can be set from the IO coroutines and the MAIN-thread
     * handlers alike; observers see it through the read-only loading property.
     */
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Each result LiveData is created on first access and stays exposed as mutable. Each is fed
     * only by the handler whose tag it matches below, and postRouteLiveData is fed by the two push
     * confirmation handlers.
     */
    val deleteRouteLiveData: MutableLiveData<NcResponse<Any>> by lazy { MutableLiveData<NcResponse<Any>>() }
    val postRouteLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val dayWeatherLiveData: MutableLiveData<NcResponse<Any>> by lazy { MutableLiveData<NcResponse<Any>>() }
    val hourlyWeatherLiveData: MutableLiveData<NcResponse<Any>> by lazy { MutableLiveData<NcResponse<Any>>() }
    val routePlanByIdLiveData: MutableLiveData<NcResponse<Any>> by lazy { MutableLiveData<NcResponse<Any>>() }

    /**
     * A null post result returns at once, so a failed post sends no action. Each id is optional on
     * its own, so either action can go out without the other.
     */
    private fun scheduleRoutePlanActions(routePlanBffPost: RoutePlanBffPost?) {
        if (routePlanBffPost == null) return

        val sendNaviId = routePlanBffPost.sendNaviId
        val hvacStartId = routePlanBffPost.hvacStartId

        // Send navigation right away
        sendNaviId?.let { id ->
            val silentResponse = SilentResponse(id).apply {
                actionId = id
                // This action type is the only one isPushStatusRelatedToFeature accepts, so only
                // the navigation push, not the HVAC one, drives the confirmation handlers.
                actionType = "SendNavigation"
                vehicleVIN = NCIApplication.getInstance2().appId
            }
            BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
        }

        // Schedule HVAC Start after 500ms
        hvacStartId?.let { id ->
            val silentResponse = SilentResponse(id).apply {
                actionId = id
                actionType = "HvacStart"
                vehicleVIN = NCIApplication.getInstance2().appId
            }
            // HVAC start goes out 500 ms after navigation, in viewModelScope. The send is
            // fire-and-forget, and it is dropped if the view model is cleared first.
            val task = SilentResponseTimerTask(silentResponse)
            viewModelScope.launch(Dispatchers.IO) {
                delay(500L)
                task.run()
            }
        }
    }

    /**
     * Returns whether a forecast request was started. It returns false when the departure text is
     * null or empty, or when a current vehicle exists and lacks the weather feature; a null
     * vehicle passes this check. With a departure 30 hours ahead the hourly forecast is requested,
     * 100 hours gives the daily one, and 800 hours or a negative value (a past departure) requests
     * nothing.
     */
    fun requestWeatherForecast(estimatedDateTimeOfDeparture: String?, latitude: Double, longitude: Double): Boolean {
        if (estimatedDateTimeOfDeparture.isNullOrEmpty()) {
            return false
        }
        val currentVehicle = NCIApplication.getCurrentUserContext()?.currentVehicle
        if (currentVehicle != null && !currentVehicle.hasFeatureWeather()) {
            return false
        }

        val hourDifferent = WeatherUtils.hoursUntil(estimatedDateTimeOfDeparture)
        return when {
            hourDifferent in 0..95 -> {
                fetchHourlyWeather(latitude.toString(), longitude.toString())
                true
            }
            hourDifferent in 96..719 -> {
                fetchDailyWeather(latitude.toString(), longitude.toString())
                true
            }
            else -> false
        }
    }

    /**
     * Sets loading, then asks for deletion of the saved route routeId for the current vehicle's
     * uuid. Without a current vehicle uuid the coroutine ends before any request is made.
     */
    fun selectRoute(routeId: String) {
        _loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            val uuid = NCIApplication.getInstance2().currentVehicle?.uuid ?: return@launch
            serviceRegistry.calendarService.requestSavedRouteDelete(uuid, routeId)
        }
    }

    /**
     * The request only goes out when a vehicle VIN exists and the current vehicle has a uuid. The
     * uuid is checked but not passed on, and the delete is keyed by routePlanId alone. The outcome
     * arrives through onResultDeleteRoute.
     */
    fun deleteRoutePlan(routePlanId: String) {
        _loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry
                val vehicle = NCIApplication.getCurrentUserContext()?.currentVehicle ?: return@launch
                if (vehicle.uuid == null) return@launch
                serviceRegistry.calendarService.requestSrpItemDelete(routePlanId)
            }
        }
    }

    /**
     * Extends TimerTask, but here run() is called directly from a coroutine after the delay
     * instead of being scheduled on a Timer.
     */
    private class SilentResponseTimerTask(private val silentResponse: SilentResponse) : TimerTask() {
        override fun run() {
            BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
        }
    }

    /**
     * Neither weather fetch touches _loading; their results reach dayWeatherLiveData and
     * hourlyWeatherLiveData through the tagged handlers.
     */
    private fun fetchDailyWeather(latitude: String, longitude: String) {
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().appComponent as ServiceRegistry)
                .calendarService.requestDayWeather(latitude, longitude)
        }
    }

    private fun fetchHourlyWeather(latitude: String, longitude: String) {
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance2().appComponent as ServiceRegistry)
                .calendarService.requestHourlyWeather(latitude, longitude)
        }
    }

    /**
     * TextUtils.equals is null-tolerant, and only the exact string SendNavigation is a match.
     */
    private fun isPushStatusRelatedToFeature(actionType: String): Boolean {
        return TextUtils.equals(actionType, "SendNavigation")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackSilentPushActionConfirmation(event: PushMatchEvent) {
        // Every PushMatchEvent on the bus reaches this method, so events for other action types
        // return before any state changes.
        if (!isPushStatusRelatedToFeature(event.actionType)) return
        NciLog.error("RouteDetailActivity", "Receiving the PushMatchEvent for Smart Route")
        // Only a CREATED status signals a successful post, but loading is cleared for any status
        // of a navigation push.
        if (TextUtils.equals(event.statusData.status, "CREATED")) {
            postRouteLiveData.postValue(true)
        }
        _loading.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackActionStatusConfirmation(event: ActionMatchEvent) {
        // The empty check first means the !! on the next line cannot throw. The rest mirrors the
        // PushMatchEvent handler for the polling path.
        if (event.actionType.isNullOrEmpty()) return
        if (!isPushStatusRelatedToFeature(event.actionType!!)) return
        NciLog.error("RouteDetailActivity", "Receiving the PushMatchEvent for Smart Route")
        if (TextUtils.equals(event.actionStatus.status, "CREATED")) {
            postRouteLiveData.postValue(true)
        }
        _loading.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDayWeather(event: GetDataEvent) {
        // All GetDataEvent subscribers in this class receive every GetDataEvent, so each one
        // filters by its own tag.
        if (!event.matchesTag("EVENT_GET_DAY_WEATHER")) return
        if (event.isSuccess) {
            dayWeatherLiveData.postValue(NcResponse.FACTORY.success(event.data))
        } else {
            // Failures carry an empty message, so observers can tell success from error but get no
            // reason text.
            dayWeatherLiveData.postValue(NcResponse.FACTORY.errorWithMessage(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultHourlyWeather(event: GetDataEvent) {
        if (!event.matchesTag("EVENT_GET_HOURLY_WEATHER")) return
        if (event.isSuccess) {
            hourlyWeatherLiveData.postValue(NcResponse.FACTORY.success(event.data))
        } else {
            hourlyWeatherLiveData.postValue(NcResponse.FACTORY.errorWithMessage(""))
        }
    }

    fun fetchRoutePlan(routeId: String) {
        _loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val serviceRegistry = NCIApplication.getInstance2().appComponent as ServiceRegistry
            serviceRegistry.calendarService.requestRoutePlanById(routeId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetRoutePlanById(event: GetDataEvent) {
        if (!event.matchesTag("EVENT_ROUTE_PLAN_BY_ID")) return
        // On failure nothing is posted to routePlanByIdLiveData, and the only visible effect is
        // that loading is cleared.
        if (event.isSuccess) {
            NciLog.warn("RouteDetailInHouseViewModel", "onResultGetRoutePlanById :: event = ${event.data}")
            routePlanByIdLiveData.postValue(NcResponse.FACTORY.success(event.data))
        }
        _loading.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostRoute(postRouteEvent: GetDataEvent) {
        if (!postRouteEvent.matchesTag("EVENT_POST_SMART_ROUTE_ITEM")) return
        if (postRouteEvent.isSuccess) {
            // The data is cast to the nullable type, so a success event with null data also ends
            // in no scheduled actions.
            scheduleRoutePlanActions(postRouteEvent.data as RoutePlanBffPost?)
        } else {
            scheduleRoutePlanActions(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteRoute(deleteRouteEvent: GetDataEvent) {
        if (!deleteRouteEvent.matchesTag("EVENT_DELETE_SRP_ITEM")) return
        NciLog.warn("RouteDetailInHouseViewModel", "onResultDeleteRoute :: event = ${deleteRouteEvent.data}")
        // Loading is cleared before the result is posted, for success and failure alike. A null
        // error message becomes an empty string.
        _loading.postValue(false)
        if (deleteRouteEvent.isSuccess) {
            deleteRouteLiveData.postValue(NcResponse.FACTORY.success(deleteRouteEvent.data))
        } else {
            deleteRouteLiveData.postValue(NcResponse.FACTORY.errorWithMessage(deleteRouteEvent.error.message ?: ""))
        }
    }

    /**
     * Mutates routeData: when the departure time is in the past, it is replaced by the current UTC
     * timestamp and the flags become departure on and arrival off. Only after that are the
     * attributes copied into a new DepartureArrivalAttributes. The log afterwards re-evaluates
     * isPastDateTime on the possibly rewritten value.
     */
    fun buildDepartureArrival(routeData: RoutePlanData): DepartureArrivalAttributes {
        if (isPastDateTime(routeData.attributes.estimatedTimeOfDeparture)) {
            routeData.attributes.estimatedTimeOfDeparture = DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
            routeData.attributes.departureFlag = true
            routeData.attributes.arrivalFlag = false
        }
        val eto = DepartureArrivalAttributes()
        eto.departureFlag = routeData.attributes.departureFlag
        eto.arrivalFlag = routeData.attributes.arrivalFlag
        val hvac = routeData.attributes.hvacSettings
        // A null hvacSettings yields an RPHvacSettings built from two nulls rather than a null
        // field.
        eto.hvacSettings = RPHvacSettings(hvac?.startHvac, hvac?.targetTemperature)
        eto.notificationOnOffSetting = routeData.attributes.notificationOnOffSetting
        eto.resNotificationOnOffSetting = routeData.attributes.resNotificationOnOffSetting
        eto.estimatedTimeOfDeparture = routeData.attributes.estimatedTimeOfDeparture
        eto.estimatedTimeOfArrival = routeData.attributes.estimatedTimeOfArrival
        // Date and time strings are derived from the same stored timestamps, once as yyyy/MM/dd
        // and once as HH:mm.
        eto.departureDate = DateTimeUtils.reformatDate(routeData.attributes.estimatedTimeOfDeparture, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd")
        eto.arrivalDate = DateTimeUtils.reformatDate(routeData.attributes.estimatedTimeOfArrival, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd")
        eto.departureTime = DateTimeUtils.reformatDate(routeData.attributes.estimatedTimeOfDeparture, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm")
        eto.arrivalTime = DateTimeUtils.reformatDate(routeData.attributes.estimatedTimeOfArrival, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm")
        NciLog.warn("RouteDetailInHouseViewModel", "isPastDateTime = ${isPastDateTime(routeData.attributes.estimatedTimeOfDeparture)}")
        return eto
    }

    /**
     * Same steps as buildDepartureArrival, taking the detail attributes directly. It does not copy
     * resNotificationOnOffSetting.
     */
    fun buildDepartureArrivalFromDetail(routeData: RoutePlanDetailAttributes): DepartureArrivalAttributes {
        if (isPastDateTime(routeData.estimatedTimeOfDeparture)) {
            routeData.estimatedTimeOfDeparture = DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
            routeData.departureFlag = true
            routeData.arrivalFlag = false
        }
        val eto = DepartureArrivalAttributes()
        eto.departureFlag = routeData.departureFlag
        eto.arrivalFlag = routeData.arrivalFlag
        val hvac = routeData.hvacSettings
        eto.hvacSettings = RPHvacSettings(hvac?.startHvac, hvac?.targetTemperature)
        eto.notificationOnOffSetting = routeData.notificationOnOffSetting
        eto.estimatedTimeOfDeparture = routeData.estimatedTimeOfDeparture
        eto.estimatedTimeOfArrival = routeData.estimatedTimeOfArrival
        eto.departureDate = DateTimeUtils.reformatDate(routeData.estimatedTimeOfDeparture, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd")
        eto.arrivalDate = DateTimeUtils.reformatDate(routeData.estimatedTimeOfArrival, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy/MM/dd")
        eto.departureTime = DateTimeUtils.reformatDate(routeData.estimatedTimeOfDeparture, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm")
        eto.arrivalTime = DateTimeUtils.reformatDate(routeData.estimatedTimeOfArrival, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm")
        NciLog.warn("RouteDetailInHouseViewModel", "isPastDateTime = ${isPastDateTime(routeData.estimatedTimeOfDeparture)}")
        return eto
    }

    /**
     * Raises small values to 0.1 depending on the bridge's distanceUnit. With unit 0, 0.05 becomes
     * 0.1, while 0.0 stays 0.0 because the range starts at 0.001. With unit 1, 0.0 and 0.15 both
     * become 0.1 and 0.2 is unchanged. Any other unit returns the input unchanged.
     */
    fun adjustTemperatureForUnit(temperature: Float): Float {
        val unit = BaseApplication.getInstance().bridge.distanceUnit
        return when (unit) {
            0 -> {
                if (temperature.toDouble() in 0.001..0.099) 0.1f else temperature
            }
            1 -> {
                if (temperature.toDouble() in 0.0..0.160934) 0.1f else temperature
            }
            else -> temperature
        }
    }

    /**
     * Returns the default notifications string unless resNotificationOnOffSetting is 1. In that
     * case a null timing gives the about_slash_1 string. A timing of 5 gives "5" followed by the
     * usKm string, a space and the att string. toInt drops any fraction.
     */
    fun buildNotificationText(routeData: RoutePlanData): String {
        var text = NCIApplication.getInstance2().resources.getString(R.string.charger_routenotifications)
        val resNotifSetting = routeData.attributes.resNotificationOnOffSetting
        if (resNotifSetting != null && resNotifSetting.toInt() == 1) {
            val notifTiming = routeData.attributes.resNotificationTiming
            text = if (notifTiming == null) {
                NCIApplication.getInstance2().resources.getString(R.string.about_slash_1)
            } else {
                "${notifTiming.toInt()}${NCIApplication.getStringResource(R.string.usKm)} ${NCIApplication.getStringResource(R.string.att)}"
            }
        }
        return text
    }

    /**
     * The pattern reads the offset, but LocalDateTime keeps only the wall-clock fields, so the
     * comparison is against the device's local now with the offset ignored. Text that fails to
     * parse counts as not past, so callers leave such timestamps unchanged.
     */
    fun isPastDateTime(dateTimeStr: String): Boolean {
        return try {
            val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
            val dateTime = LocalDateTime.parse(dateTimeStr, format)
            dateTime.isBefore(LocalDateTime.now())
        } catch (e: Exception) {
            false
        }
    }
}
