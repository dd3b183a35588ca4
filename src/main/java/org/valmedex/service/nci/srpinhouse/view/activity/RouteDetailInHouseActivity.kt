/*
 * Shows one saved route plan: its stops, drive time and distance, schedule, avoid options,
 * climate, charge and notification settings, and a weather icon for the final stop. It offers
 * buttons to send the plan to the car, edit it or delete it. The plan arrives either as a
 * parcelled RoutePlanData in the launch intent or as RoutePlanDetailAttributes fetched by id
 * through RouteDetailViewModel, and every lookup prefers routePlanData and falls back to
 * detailAttributes. Each time data arrives, initializeViews binds the header texts and listeners,
 * and loadRouteData rebuilds the waypoint list, its parallel weatherIcons list and the list
 * adapter. ViewModel LiveData drives the rest: weather responses fill the last icon slot, and
 * delete, send and edit results close the screen, the last two handing an action string back to
 * the caller.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.adapter.RouteDetailAdapter
import app.bottomnavigation.BottomNavigationAddon
import analytics3.AnalyticsScreen
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import databinding.ActivityRouteDetailBinding
import app.util.DateTimeUtils
import app.logging.NciLog
import resources.R
import app.response.ResponseStatus
import api.text.ActivityTransitions
import app.tracking.ButtonEvents
import app.units.UnitConverter
import app.charger.ui.ChargingUtils
import app.charger.ui.VehicleFeatureGate
import utils.FeatureVisibility
import app.charger.ui.WeatherUtils
import app.charger.RouteDetailViewModel
import weather.icons.WeatherResources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.srpinhouse.model.RoutePlanData
import org.valmedex.service.nci.srpinhouse.model.RoutePlanDetailAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

@Suppress("TooManyFunctions")
class RouteDetailInHouseActivity : BaseToolBarActivity() {
    /**
     * Holds the drawable most recently picked by a weather observer, just before it is copied into
     * weatherIcons.
     */
    private var weatherIcon: Drawable? = null
    private lateinit var binding: ActivityRouteDetailBinding
    /**
     * Raw departure and arrival strings, copied in loadRouteData and read later by the weather
     * observers and the weather dialogs.
     */
    private var estimatedTimeOfDeparture: String? = null
    private var estimatedTimeOfArrival: String? = null
    /**
     * Set in openEditScreen just before it is put on the edit intent.
     */
    private var scheduledRoutePlanId: String? = null
    private var routePlanId: String? = null
    /**
     * Sent routes hide the send button, skip the weather request and leave the scheduled plan id
     * off the edit intent.
     */
    private var isSentRoute: Boolean = false
    /**
     * Set to true by buildAvoidText while the avoid summary is built, never set back to false, and
     * forwarded to the edit screen by openEditScreen.
     */
    private var avoidTolls: Boolean = false
    private var avoidMotorways: Boolean = false
    private var avoidFerries: Boolean = false
    private val TAG = "RouteDetailInHouseActivity"
    /**
     * parseFormat reads forecast timestamps; displayFormat rewrites them with a 'KK' hour (0 to
     * 11) so they can be compared on a 12-hour clock with the arrival time.
     */
    private var parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    private val displayFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.ENGLISH)
    /**
     * One slot per waypoint in the same order; null means no icon, and only the last slot, the
     * final stop, is ever filled.
     */
    private var weatherIcons = ArrayList<Drawable?>()
    /**
     * Two possible sources of the same plan: routePlanData from the intent, detailAttributes from
     * the fetch by id.
     */
    var routePlanData: RoutePlanData? = null
    var detailAttributes: RoutePlanDetailAttributes? = null
    /**
     * Origin first, then the destinations in order; handed to the adapter and copied onto the edit
     * intent.
     */
    private val waypoints = ArrayList<ScheduledRouteDestination>()
    lateinit var viewModel: RouteDetailViewModel

    /**
     * After any weather response at most one of these is non-null, since each observer clears the
     * other; the adapter's tap callback shows the dialog for whichever remains.
     */
    private var dayWeather: DayWeather? = null
    private var hourlyWeather: HourlyWeather? = null

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleEditResult(result)
        }

    /**
     * Only an OK result whose action equals ACTION_ROUTE_PLAN_EDIT, ignoring case, is passed on:
     * this screen returns a new intent with that action and closes. Any other result leaves the
     * screen open.
     */
    private fun handleEditResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null && data.action.equals("ACTION_ROUTE_PLAN_EDIT", true)) {
                val intent = Intent()
                intent.action = "ACTION_ROUTE_PLAN_EDIT"
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getScreenName() = AnalyticsScreen.ROUTE_LIST_DETAIL

    override fun isRefreshEnabled(): Boolean = false

    override fun isHomeAsUpVisible(): Boolean = true

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    override fun getContentLayout(): View {
        // The binding is created here, and initializeViews and loadRouteData both use it, so this
        // must have run before readIntentExtras.
        binding = ActivityRouteDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[RouteDetailViewModel::class.java]
        // Observers are attached before readIntentExtras can call fetchRoutePlan, so the reply
        // reaches the handlers in initializeObservers.
        initializeObservers()
        readIntentExtras()
    }

    /**
     * Either extra can trigger a bind: a parcelled plan binds at once, and a plan id starts a
     * fetch whose reply binds again through routePlanByIdLiveData. If both extras are present, the
     * screen is bound twice.
     */
    private fun readIntentExtras() {
        intent?.extras?.let {
            isSentRoute = it.getBoolean("extra_is_sent_route", false)
            IntentCompat.getParcelableExtra(intent, "route_plan_data", RoutePlanData::class.java)?.let { routeData ->
                routePlanData = routeData
                NciLog.warnLegacy(TAG, "Route details data $routeData")
                // Views are bound only after routePlanData is set, because every binder reads it
                // first.
                initializeViews()
                loadRouteData()
            }
        }
        if (intent != null) {
            routePlanId = intent.getStringExtra("route_plan_id")
            routePlanId?.let { planId ->
                viewModel.fetchRoutePlan(planId)
            }
        }
    }

    private fun initializeViews() {
        setupClickListeners()
        bindViews()
    }

    /**
     * Clears waypoints and weatherIcons first, so a second call, after the fetched plan arrives,
     * does not append duplicates.
     */
    private fun loadRouteData() {
        waypoints.clear()
        weatherIcons.clear()
        // The origin becomes waypoint id 1 with calculationCondition 0. Because add returns true,
        // the let result is non-null, so the detailAttributes branch runs only when routePlanData
        // has no origin.
        routePlanData?.attributes?.origin?.let { origin ->
            waypoints.add(
                ScheduledRouteDestination(
                    id = 1,
                    name = origin.name,
                    tts = origin.tts,
                    phoneNumber = origin.phoneNumber,
                    address = origin.address,
                    latitude = origin.latitude,
                    longitude = origin.longitude,
                    latitudeMode = origin.latitudeMode,
                    longitudeMode = origin.longitudeMode,
                    locationType = origin.locationType,
                    calculationCondition = 0
                )
            )
        } ?: detailAttributes?.origin?.let { origin ->
            waypoints.add(
                ScheduledRouteDestination(
                    id = 1,
                    name = origin.name,
                    tts = origin.tts,
                    phoneNumber = origin.phoneNumber,
                    address = origin.address,
                    latitude = origin.latitude,
                    longitude = origin.longitude,
                    latitudeMode = origin.latitudeMode,
                    longitudeMode = origin.longitudeMode,
                    locationType = origin.locationType,
                    calculationCondition = 0
                )
            )
        }

        estimatedTimeOfArrival = routePlanData?.attributes?.estimatedTimeOfArrival
            ?: detailAttributes?.estimatedTimeOfArrival
        estimatedTimeOfDeparture = routePlanData?.attributes?.estimatedTimeOfDeparture
            ?: detailAttributes?.estimatedTimeOfDeparture

        // Parcelled destinations are already ScheduledRouteDestination and are added as they are;
        // fetched ones are copied field by field, including avoid flags, place id and charging
        // data.
        routePlanData?.attributes?.destinations?.let { destinations ->
            waypoints.addAll(destinations)
        } ?: detailAttributes?.destinations?.let { destinations ->
            val scheduledDestinations = destinations.map { dest ->
                ScheduledRouteDestination(
                    id = dest.id,
                    name = dest.name,
                    tts = dest.tts,
                    phoneNumber = dest.phoneNumber,
                    address = dest.address,
                    latitude = dest.latitude,
                    longitude = dest.longitude,
                    latitudeMode = dest.latitudeMode,
                    longitudeMode = dest.longitudeMode,
                    calculationCondition = dest.calculationCondition,
                    avoidHighway = dest.avoidHighway,
                    avoidTolls = dest.avoidTolls,
                    avoidFerries = dest.avoidFerries,
                    googlePlaceId = dest.googlePlaceId,
                    recalculatedWaypointType = dest.recalculatedWaypointType,
                    chargingTime = dest.chargingTime,
                    chargerType = dest.chargerType,
                    socDiff = dest.socDiff
                )
            }
            waypoints.addAll(scheduledDestinations)
        }

        // Seeds one null icon per waypoint so the weather observers can write to
        // weatherIcons.lastIndex for the final stop.
        waypoints.forEach { _ ->
            weatherIcons.add(null)
        }

        // Sent routes skip weather entirely. Otherwise the view model is asked for a forecast at
        // the arrival time and the position of the last waypoint, with 0.0 for both coordinates
        // when the list is empty, and its answer tells the adapter whether to show weather.
        val shouldFetchWeatherData =
            if (!isSentRoute) {
                val hourlyForecastTimeStamp =
                    (
                        DateTimeUtils.formatAnyToCtime(
                            estimatedTimeOfArrival
                        )
                    )
                viewModel.requestWeatherForecast(
                    hourlyForecastTimeStamp,
                    latitude = waypoints.takeIf { it.isNotEmpty() }?.get(waypoints.size - 1)?.latitude ?: 0.0,
                    longitude = waypoints.takeIf { it.isNotEmpty() }?.get(waypoints.size - 1)?.longitude ?: 0.0
                )
            } else {
                false
            }

        // The tap callback opens the day dialog or the hourly dialog, titled with the name of the
        // last waypoint.
        val adapter = RouteDetailAdapter(this, waypoints, shouldFetchWeatherData, weatherIcons) {
            dayWeather?.let { weather ->
                WeatherUtils.showDayDialog(
                    this,
                    weather,
                    estimatedTimeOfArrival,
                    waypoints.last().name.toString()
                )
            }

            hourlyWeather?.let { weather ->
                WeatherUtils.showHourlyDialog(
                    this,
                    weather,
                    estimatedTimeOfArrival,
                    waypoints.last().name.toString()
                )
            }
        }
        binding.routeList.adapter = adapter
    }

    /**
     * Runs again on every bind, replacing the listeners set earlier.
     */
    private fun setupClickListeners() {
        binding.apply {
            sendToCarButton.setOnClickListener { view ->
                ButtonEvents.logSendPlanToCar(screenName)
                // The plan id comes from routePlanData when present, else from the route_plan_id
                // extra; with neither, the tap only logs. The reply comes back through
                // postRouteLiveData, which calls sendToCar on success.
                routePlanData?.id?.let { planId ->
                    viewModel.selectRoute(planId)
                } ?: run {
                    routePlanId?.let { planId ->
                        viewModel.selectRoute(planId)
                    }
                }
            }

            editButton.setOnClickListener { view ->
                ButtonEvents.logEditTap(screenName)
                openEditScreen()
            }

            // The analytics event carries the first destination's name. The delete reply arrives
            // through deleteRouteLiveData, which closes the screen only on SUCCESS.
            deleteButton.setOnClickListener { view ->
                routePlanData?.attributes?.destinations?.firstOrNull()?.name?.let { name ->
                    ButtonEvents.logDeletePlan(screenName, name)
                } ?: detailAttributes?.destinations?.firstOrNull()?.name?.let { name ->
                    ButtonEvents.logDeletePlan(screenName, name)
                }
                routePlanData?.id?.let { planId ->
                    viewModel.deleteRoutePlan(planId)
                } ?: run {
                    routePlanId?.let { planId ->
                        viewModel.deleteRoutePlan(planId)
                    }
                }
            }
        }
    }

    /**
     * Besides filling texts, getAvoidSummary sets the avoid flags that openEditScreen forwards, so
     * the edit intent reflects the plan only after this has run.
     */
    private fun bindViews() {
        binding.apply {
            titleText.text = getModeLabel()
            driveSummaryText.text = buildDriveSummary()
            val context = NCIApplication.getCurrentUserContext()
            // The charging stop and time lines are made visible only for an EV; for other vehicles
            // their visibility stays as the layout sets it.
            context?.currentVehicle?.let {
                if (it.isEvVehicle()) {
                    bindChargingInfo()
                }
            }
            avoidSummaryText.text = getAvoidSummary()
            bindScheduleTimes()
            bindClimateSection()
            bindChargeSection()
            bindNotificationSection()
            sendToCarButton.visibility = if (isSentRoute) View.GONE else View.VISIBLE
        }
    }

    /**
     * Counts only routePlanData destinations, so a plan fetched by id shows placeholders. Each
     * destination with a non-null chargingTime counts as one stop and adds its time: chargingTime
     * values 20, null and 35 give 2 stops and 55 plus the minutes unit.
     */
    private fun bindChargingInfo() {
        var totalTime = 0
        var totalStops = 0
        var chargingTimeValue = getString(R.string.no_value) + getString(R.string.unit_minutes)
        var chargingStopsValue = getString(R.string.no_value)
        if (routePlanData?.attributes?.destinations != null) {
            for (destination in routePlanData?.attributes?.destinations!!) {
                if (destination.chargingTime != null) {
                    totalStops++
                    destination.chargingTime?.let {
                        totalTime += it.toInt()
                    }
                }
            }
        }
        // A zero total keeps the no_value placeholder, so stops whose times sum to 0 still show
        // their count but a placeholder time.
        if (totalStops != 0) chargingStopsValue = totalStops.toString()
        if (totalTime != 0) chargingTimeValue = totalTime.toString() + getString(R.string.unit_minutes)
        binding.chargingStopsText.visibility = View.VISIBLE
        binding.chargingTimeText.visibility = View.VISIBLE
        binding.chargingStopsText.text = getString(R.string.charging_stops_format, chargingStopsValue)
        binding.chargingTimeText.text = getString(R.string.charging_time_format, chargingTimeValue)
    }

    /**
     * Departure is shown as 'dd/M HH:mm', and the arrival keeps that form only when it falls on
     * another day; otherwise only 'HH:mm' is shown. A departure at 09:15 with an arrival at 11:40
     * the same day reads as the departure date and time followed by ' - 11:40'.
     */
    private fun bindScheduleTimes() {
        val departureStr =
            routePlanData?.attributes?.estimatedTimeOfDeparture ?: detailAttributes?.estimatedTimeOfDeparture
        val arrivalStr =
            routePlanData?.attributes?.estimatedTimeOfArrival ?: detailAttributes?.estimatedTimeOfArrival

        val arrivalTimeDate = formatArrivalTime()
        val departureTimeDate = formatDepartureTime()

        // The arrival shows its date only when it falls on another day than the departure
        val showFullDate = !DateTimeUtils.isSameDayString(departureTimeDate, arrivalTimeDate)

        val departureFormatted =
            departureStr?.let {
                DateTimeUtils.reformatDate(
                it,
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "dd/M HH:mm"
            ) }
        val arrivalFormatted =
            arrivalStr?.let {
                DateTimeUtils.reformatDate(
                it,
                "yyyy-MM-dd'T'HH:mm:ssZ",
                if (showFullDate) "dd/M HH:mm" else "HH:mm"
            ) }

        // Without a departure string, the whole line falls back to no_value, whatever the arrival
        // holds.
        val timeText =
            if (departureFormatted.isNullOrEmpty()) {
                getString(R.string.no_value)
            } else {
                "$departureFormatted - $arrivalFormatted"
            }

        binding.scheduleTimeText.text = timeText
    }

    /**
     * Returns 'duration ( distance )'; each part falls back to a placeholder with its unit when
     * its value is missing or not positive.
     */
    private fun buildDriveSummary(): String {
        val placeHolderDuration =
            getString(R.string.placeholder_value) + " " + getString(R.string.unit_minutes)
        val placeHolderDistance =
            getString(R.string.placeholder_value) + " " + getString(R.string.unit_distance)
        var driveDistance: String? = placeHolderDistance
        val objectDriveTime = routePlanData?.attributes?.driveTime ?: detailAttributes?.driveTime
        val objectDistance = routePlanData?.attributes?.distance ?: detailAttributes?.distance

        val driveDuration =
            if (objectDriveTime != null && objectDriveTime > 0) {
                ChargingUtils.formatMinutes(objectDriveTime)
            } else {
                placeHolderDuration
            }
        // Distance is held in kilometres, converted to the user's display unit, then rounded to
        // one decimal in the default locale. For example, 12.34 km shows as 12.3 followed by the
        // unit label when kilometres are the display unit.
        if (objectDistance != null && objectDistance > 0.0) {
            val distance = objectDistance.toFloat()
            val convertedValue = UnitConverter.kilometersToDisplay(distance)
            val formattedDistance = String.format(Locale.getDefault(), "%.1f", convertedValue)
            driveDistance = "$formattedDistance ${UnitConverter.getDistanceUnitLabel(this)}"
        }

        return "$driveDuration ( $driveDistance )"
    }

    /**
     * Reformats with identical input and output patterns, normalising the string before
     * isSameDayString compares the two; returns null when no arrival is set.
     */
    private fun formatArrivalTime(): String? {
        val arrivalStr =
            routePlanData?.attributes?.estimatedTimeOfArrival ?: detailAttributes?.estimatedTimeOfArrival

        return arrivalStr?.let {
            DateTimeUtils.reformatDate(
            it,
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ssZ"
        ) }
    }

    /**
     * Same normalisation as formatArrivalTime, applied to the departure.
     */
    private fun formatDepartureTime(): String? {
        val departureStr =
            routePlanData?.attributes?.estimatedTimeOfDeparture ?: detailAttributes?.estimatedTimeOfDeparture

        return departureStr?.let {
            DateTimeUtils.reformatDate(
            it,
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ssZ"
        ) }
    }

    /**
     * An option counts only when its flag equals 1; any other value, including null, leaves it
     * out. Besides building the avoid prefix followed by the chosen labels joined with commas, it
     * sets the matching activity flags to true.
     */
    private fun buildAvoidText(avoidHighway: Int?, avoidTolls: Int?, avoidFerries: Int?): String? {
        val options = mutableListOf<String>()

        if (avoidHighway == 1) {
            options.add(getString(R.string.avoid_motorways_label))
            avoidMotorways = true
        }

        if (avoidTolls == 1) {
            options.add(getString(R.string.avoid_tolls_label))
            this.avoidTolls = true
        }

        if (avoidFerries == 1) {
            options.add(getString(R.string.avoid_ferries_label))
            this.avoidFerries = true
        }

        return if (options.isNotEmpty()) {
            getString(R.string.avoid_prefix) +
                " " +
                options.joinToString(", ")
        } else {
            null
        }
    }

    /**
     * Returns the text from the first destination that avoids anything, so the avoid flags are set
     * only from destinations up to that one. detailAttributes are checked only when routePlanData
     * yields no text.
     */
    private fun getAvoidSummary(): String {
        routePlanData?.attributes?.destinations?.forEach {
            val avoidText = buildAvoidText(it.avoidHighway, it.avoidTolls, it.avoidFerries)
            if (avoidText != null) {
                return avoidText
            }
        }

        detailAttributes?.destinations?.forEach {
            val avoidText = buildAvoidText(it.avoidHighway, it.avoidTolls, it.avoidFerries)
            if (avoidText != null) {
                return avoidText
            }
        }

        return getString(R.string.no_value)
    }

    /**
     * Shows off unless startHvac is true; then it shows the target temperature, or on when no
     * temperature is set. The let branch yields a non-null value whenever routePlanData has
     * hvacSettings, so detailAttributes is read only when it has none.
     */
    private fun buildClimateText(): String {
        var preClimateValue = getString(R.string.setting_off)
        routePlanData?.attributes?.hvacSettings?.let {
            if (it.startHvac == true) {
                val tempValue = it.targetTemperature
                preClimateValue = climateText(tempValue)
            }
        } ?: detailAttributes?.hvacSettings?.let {
            if (it.startHvac == true) {
                val tempValue = it.targetTemperature
                preClimateValue = climateText(tempValue)
            }
        }
        if (preClimateValue.isEmpty()) {
            preClimateValue = getString(R.string.setting_on)
        }
        return preClimateValue
    }

    /**
     * The temperature is converted to Double before printing, so 22 shows as '22.0' followed by
     * the degree unit.
     */
    private fun climateText(tempValue: Number?): String =
        if (tempValue == null) {
            getString(R.string.setting_on)
        } else {
            val temperature = tempValue.toDouble()
            "$temperature${getString(R.string.unit_degrees)}"
        }

    /**
     * Shows off unless the on/off setting is 1. With a timing of 15 it reads '15', the minutes
     * unit, a space and the 'before' text; with no timing it reads just on.
     */
    private fun buildNotificationText(): String {
        val attributes = routePlanData?.attributes
        val notificationOnOffSetting =
            attributes?.notificationOnOffSetting ?: detailAttributes?.notificationOnOffSetting
        val notificationTiming = attributes?.notificationTiming ?: detailAttributes?.notificationTiming
        var preClimateValue = getString(R.string.setting_off)

        if (notificationOnOffSetting != null) {
            if (notificationOnOffSetting.toInt() == 1) {
                if (notificationTiming == null) {
                    preClimateValue = getString(R.string.setting_on)
                } else {
                    preClimateValue = "${notificationTiming.toInt()}${NCIApplication.getStringResource(
                        R.string.unit_minutes
                    )} ${NCIApplication.getStringResource(
                        R.string.notification_before
                    )}"
                }
            }
        }
        return preClimateValue
    }

    private fun getModeLabel() =
        if (isSentRoute) getString(R.string.sent_route_title) else getString(R.string.scheduled_route_title)

    private fun bindClimateSection() {
        // The climate row shows only when the current vehicle passes the pre-climate gate.
        VehicleFeatureGate.instance.ifHasInHouseSrpPreClimate(
            NCIApplication.getInstance().currentVehicle2,
            {
                binding.climateLayout.visibility = View.VISIBLE
                binding.climateValueText.text = buildClimateText()
                NciLog.warn("RouteDetailInHouseActivity", "getPreClimateValue() = " + buildClimateText())
            },
            {
                binding.climateLayout.visibility = View.GONE
            }
        )
    }

    private fun bindChargeSection() {
        FeatureVisibility.checkChargeSetting(
            NCIApplication.getAppResources(),
            {
                binding.chargeLayout.visibility = View.VISIBLE
                // The charge text comes from the view model, and only for a parcelled plan; with
                // fetched attributes the row keeps whatever text it already had.
                routePlanData?.let {
                    binding.chargeValueText.text = viewModel.buildNotificationText(it)
                }
            },
            {
                binding.chargeLayout.visibility = View.GONE
            }
        )
    }

    /**
     * The notification label and value are shown or hidden together.
     */
    private fun bindNotificationSection() {
        FeatureVisibility.checkNotification(
            NCIApplication.getAppResources(),
            {
                binding.notificationValueText.visibility = View.VISIBLE
                binding.notificationLabel.visibility = View.VISIBLE
                binding.notificationValueText.text = buildNotificationText()
            },
            {
                binding.notificationValueText.visibility = View.GONE
                binding.notificationLabel.visibility = View.GONE
            }
        )
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initializeObservers() {
        viewModel.loading.observe(this, loadingObserver)
        viewModel.routePlanByIdLiveData.observe(this) {
            // The fetched payload is cast to RoutePlanDetailAttributes and the whole screen is
            // rebound from it; routePlanData, if set, still wins in every lookup.
            detailAttributes = it?.data as RoutePlanDetailAttributes?
            initializeViews()
            loadRouteData()
        }
        viewModel.deleteRouteLiveData.observe(this) { response ->
            if (response.status == ResponseStatus.SUCCESS) {
                finish()
            }
        }
        // A true result after selectRoute returns ACTION_SENT_TO_CAR to the caller and closes.
        viewModel.postRouteLiveData.observe(this) { success ->
            if (success) {
                sendToCar()
            }
        }
        // For the hourly forecast, clearing dayWeather makes the tap callback show the hourly
        // dialog. The arrival is turned into a 'date time meridiem' string, and its three
        // space-separated parts become the target for matching.
        viewModel.hourlyWeatherLiveData.observe(this) { response ->
            dayWeather = null
            hourlyWeather = response.data as HourlyWeather?
            val weatherlistSize = hourlyWeather?.list?.size
            val arrivalDate = WeatherUtils.formatArrivalDateWithMeridian(estimatedTimeOfArrival)
            val arrivalDateWithTime = WeatherUtils.toDashedDate(arrivalDate)
            NciLog.warn(TAG, "arrivalDate = $arrivalDate")
            if (arrivalDate != "Invalid Date" && weatherlistSize != null) {
                var date = arrivalDateWithTime.split(" ")[0]
                val time = arrivalDateWithTime.split(" ")[1]
                var meridiem = arrivalDateWithTime.split(" ")[2]
                // WeatherUtils rounds the arrival hour; if it calls back with a date, the target
                // moves to the next day at am.
                val roundOffTime =
                    WeatherUtils.roundOffTime(
                        WeatherUtils.RoundOffDateAndTime(date, time, meridiem) { newDate ->
                            date = WeatherUtils.addOneDay(newDate)
                            meridiem = "am"
                        }
                    )
                // Each forecast timestamp is converted to local time, reformatted with a 12-hour
                // hour and an am/pm marker, and split into date, hour and marker.
                for (index in 0 until weatherlistSize) {
                    val calendar = Calendar.getInstance()
                    val parsedDate =
                        parseFormat.parse(
                            hourlyWeather?.list?.get(index)?.dtTxt?.let {
                                WeatherUtils.convertToLocalTime(it, "yyyy-MM-dd HH:mm:ss")
                            } ?: ""
                        )
                    parsedDate?.let { calendar.time = it }
                    val time12HourFormat = parsedDate?.let { displayFormat.format(it) }
                    val amPm = WeatherResources.getAmPmMarker(calendar)
                    val finalTime = "$time12HourFormat $amPm"
                    val finalDate = finalTime.split(" ")[0]
                    var finalTime12hours = finalTime.split(" ")[1]
                    val amOrPm = finalTime.split(" ")[2]
                    finalTime12hours = finalTime12hours.split(":")[0]
                    // 'KK' gives 00 for noon and midnight, which a 12-hour clock calls 12. An
                    // entry at 12:00 local becomes '12' with pm and can match a rounded arrival of
                    // 12 pm.
                    if (finalTime12hours == "00") {
                        finalTime12hours = "12"
                    }
                    // A match needs the same date, the same two-digit hour and the same marker.
                    // For example, an entry at 13:00 local gives '01' and pm, which matches a
                    // rounded arrival of 1 pm.
                    if (finalDate == date &&
                        finalTime12hours == roundOffTime?.let { ActivityTransitions.formatTwoDigits(it) } &&
                        amOrPm == meridiem.lowercase()
                    ) {
                        // The first weather entry of the matched hour supplies the icon; a missing
                        // id becomes -1 and a missing icon code an empty string.
                        val iconId =
                            hourlyWeather
                                ?.list
                                ?.get(index)
                                ?.weather
                                ?.get(0)
                                ?.id ?: -1
                        val icon =
                            hourlyWeather
                                ?.list
                                ?.get(index)
                                ?.weather
                                ?.get(0)
                                ?.icon ?: ""
                        weatherIcon =
                            WeatherResources.getWeatherIconDrawable(
                                this,
                                iconId,
                                icon
                            )
                        // The icon goes into the last slot, for the final stop, and only that
                        // adapter row is redrawn.
                        val length = weatherIcons.lastIndex

                        weatherIcon?.let {
                            weatherIcons[length] = it
                        }

                        binding.routeList.adapter
                            ?.notifyItemChanged(weatherIcons.lastIndex)
                    }
                }
            }
        }

        // For the daily forecast, clearing hourlyWeather makes the tap callback show the day
        // dialog. Entry index is read as today plus index days, so index 2 is compared, as the
        // date two days from now, with the arrival date in the same format.
        viewModel.dayWeatherLiveData.observe(this) { dayResponse ->
            hourlyWeather = null
            dayWeather = dayResponse.data as DayWeather?
            val sdf = SimpleDateFormat("dd-LLL-yyyy", Locale.getDefault())
            val arrivalFormattedDate = WeatherUtils.formatArrivalDate(estimatedTimeOfArrival)
            dayWeather?.list?.let { days ->
                for (index in 0 until days.size) {
                    val cal = Calendar.getInstance()
                    cal.add(Calendar.DAY_OF_YEAR, index)
                    val date = sdf.format(cal.time)
                    if (date == arrivalFormattedDate) {
                        val day = days[index]
                        // The first weather entry of the matching day supplies the icon, which
                        // fills the final stop's slot as in the hourly case.
                        val weatherId = day.weatherList[0].id
                        val dayIcon = day.weatherList[0].icon
                        weatherIcon = WeatherResources.getWeatherIconDrawable(this, weatherId, dayIcon)
                        weatherIcon?.let {
                            weatherIcons[weatherIcons.lastIndex] = it
                        }
                        binding.routeList.adapter
                            ?.notifyItemChanged(weatherIcons.lastIndex)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the loading observer is removed by hand; the other observers were attached with
        // this activity as their lifecycle owner.
        removeObservers()
    }

    private fun removeObservers() {
        viewModel.loading.removeObserver(loadingObserver)
    }

    private fun toggleLoading(show: Boolean) {
        binding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Initialised when the activity is constructed, so it already exists when initializeObservers
     * registers it in onCreate.
     */
    private val loadingObserver = Observer<Boolean> {
        toggleLoading(it)
    }

    /**
     * Hands ACTION_SENT_TO_CAR back to the caller with RESULT_OK and closes.
     */
    private fun sendToCar() {
        val intent =
            Intent().apply {
                action = "ACTION_SENT_TO_CAR"
            }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Builds the edit intent from state gathered during binding: the avoid flags set by
     * getAvoidSummary, a copy of the waypoint list, and departure and arrival attributes that the
     * view model builds from whichever plan source exists. The scheduled plan id is added only for
     * routes that are not sent ones. The result comes back through handleEditResult.
     */
    fun openEditScreen() {
        val intent = Henson.with(this).gotoRoutePlan().build()
        intent.putExtra("avoid_toll", avoidTolls)
        intent.putExtra("avoid_motorways", avoidMotorways)
        intent.putExtra("avoid_ferries", avoidFerries)
        if (!isSentRoute) {
            scheduledRoutePlanId = routePlanData?.id ?: routePlanId
            intent.putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
        }
        intent.putExtra("has_intent_option", true)
        intent.putParcelableArrayListExtra(
            "waypoints_list",
            ArrayList(waypoints)
        )
        routePlanData?.let {
            intent.putExtra(
                "route_plan_attributes",
                viewModel.buildDepartureArrival(it)
            )
        } ?: detailAttributes?.let { attributes ->
            intent.putExtra(
                "route_plan_attributes",
                viewModel.buildDepartureArrivalFromDetail(attributes)
            )
        }
        activityResultLauncher.launch(intent)
    }
}
