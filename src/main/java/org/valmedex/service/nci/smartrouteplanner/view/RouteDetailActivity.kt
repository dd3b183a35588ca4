/*
 * Shows one saved route plan: a header with its schedule, HVAC setting, distance and duration, a
 * list of stops with an optional weather icon on the last stop, and buttons to send the plan to
 * the car, edit, duplicate or delete it. initializeAddons builds two state-view addons (send
 * button, delete buttons) and the view-model addon behind `viewModel`; onCreate then fills the
 * header from `routePlan` and binds the clicks. Clicks reach the RouteActions model, and answers
 * arrive through the overridden RoutePlanView callbacks and two main-thread event-bus subscribers.
 * Edit, duplicate, successful delete and a confirmed send each finish the screen with an OK result
 * whose intent action names what happened.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.ContainerBinding4
import app.ui.binding.ScrollListBinding
import app.util.DateTimeUtils
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.smartrouteplanner.model.DayList
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanBffPost
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import app.base.BaseApplication
import resources.R
import app.routeplanner.ui.RouteWeatherAdapter
import app.ui.routeplanner.RoutePlanView
import app.ui.SnackBarUtil
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.units.UnitConverter
import app.route3.RouteActions
import app.route3.SyraNixPresenter
import weather.icons.WeatherResources

class RouteDetailActivity : BaseToolBarActivity(), RoutePlanView {
    /**
     * Must be assigned before onCreate, because initViews reads it at once; the extra injector
     * assigns it from the "routePlan" extra and throws if that extra is absent.
     */
    lateinit var routePlan: RoutePlan

    /**
     * Drives the send-plan button: state 1 enables it, state 2 shows the loading drawable and
     * disables it, as configured in configureStateViews.
     */
    private lateinit var stateViewPrimary: StateViewAddon
    /**
     * Drives both delete buttons with the same two states as the primary addon.
     */
    private lateinit var stateViewSecondary: StateViewAddon
    private lateinit var nViewModelAddon: ViewModelAddon


    /**
     * Copied from the plan in initViews; while true, every action routed through onActionClicked
     * only shows the "already sent" dialog.
     */
    private var sentToCar = false
    private lateinit var routeDetailBinding: ContainerBinding4

    /**
     * The latest daily and hourly forecasts received; kept so weatherUpdater can show them again
     * on demand.
     */
    private var dayWeather: DayWeather?  = null
    private var hourlyWeather: HourlyWeather?  = null
    private var weatherIcon: Drawable?  = null
    /**
     * Name of the last row in the stop list, set in initViews and passed along when routes are
     * shown for a forecast.
     */
    private var destinationName: String = ""
    /**
     * One slot per displayed stop, all null at first; this same list is handed to
     * RouteWeatherAdapter, so writing the last slot and notifying that position puts the icon on
     * the final stop. Only the last slot is ever written.
     */
    private var weatherIcons= arrayListOf<Drawable?>()

    /**
     * Given to the adapter as its callback; shows routes for the daily forecast first and then the
     * hourly one, each only if it has arrived, and does nothing if neither has.
     */
    private val weatherUpdater: () -> Unit = {
        dayWeather?.let { day ->
            viewModel.showDayRoutes(this,day, routePlan, destinationName)
        }
        hourlyWeather?.let { hourly->
            viewModel.showHourlyRoutes(this,hourly, routePlan, destinationName)
        }
    }

    /**
     * parseFormat reads each hourly entry's dtTxt; displayFormat renders it as two space-separated
     * tokens (day-month-year and hour:minute) so an AM/PM marker can be appended and the result
     * split into three tokens in showHourlyWeather.
     */
    private val parseFormat = SimpleDateFormat("yyyy-MM-dd KK:mm:ss", Locale.getDefault())
    private val displayFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.getDefault())

    /**
     * Null data just re-enables the send button. Otherwise each id that is present
     * (send-navigation, then HVAC start) is registered with the push manager as a SilentResponse
     * so a later push can be matched to it; each missing id re-enables the send button. With a
     * send-navigation id the button stays in its loading state until a confirmation event arrives.
     */
    override fun showRoutePlan(data: RoutePlanBffPost?) {
        if (data == null) {
            stateViewPrimary.applyState(this, 1)
            return
        }
        when {
            data.sendNaviId != null -> {
                // The response is keyed by the action id, which is also stored as actionId;
                // vehicleVIN is filled from the application's appId.
                var silentResponse = SilentResponse(data.sendNaviId!!)
                silentResponse.actionId = data.sendNaviId
                silentResponse.actionType = "SendNavigation"
                silentResponse.vehicleVIN = NCIApplication.getInstance2().appId
                BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
            }
            else -> stateViewPrimary.applyState(this, 1)
        }
        when {
            data.hvacStartId != null -> {
                var silentResponse = SilentResponse(data.hvacStartId!!)
                silentResponse.actionId = data.hvacStartId
                silentResponse.actionType = "HvacStart"
                silentResponse.vehicleVIN = NCIApplication.getInstance2().appId
                // The HVAC action is tracked 500 ms later on the Timer's own thread, after the
                // send-navigation action has been registered; the Timer ends once it has run.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        // run is called directly on the Timer's thread instead of scheduling the
                        // task again; it makes the same addRequestResponse call as the
                        // send-navigation branch.
                        SilentResponseTask(silentResponse).run()
                    }
                }, 500L)
            }
            else -> stateViewPrimary.applyState(this, 1)
        }
    }

    /**
     * Only shows the route-plan error snackbar; the button states are left as they are.
     */
    override fun showEmpty() {
        SnackBarUtil.getInstance().showResMessage(false, R.string.route_plan_error)
    }

    /**
     * Always re-enables the delete buttons; on success it also finishes the screen with
     * ACTION_DELETE_ROUTE so the caller can drop the plan.
     */
    override fun setLoading(success: Boolean) {
        stateViewSecondary.applyState(this, 1)
        if (success) {
            val returnIntent = Intent()
            returnIntent.action = ACTION_DELETE_ROUTE
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    /**
     * Index i of the daily list is taken to mean today plus i days. Each such day is formatted as
     * "dd-LLL-yyyy" and compared as text with calculateArrivalDate(), so that method must use the
     * same pattern and default locale; e.g. index 2 matches when arrival is the day after
     * tomorrow. On a match, the first weather entry of that day supplies the icon for the
     * destination row.
     */
    override fun showDayWeather(dayWeather: DayWeather) {
        this.dayWeather = dayWeather
        val format = SimpleDateFormat("dd-LLL-yyyy", Locale.getDefault())
        val arrivalDate = routePlan.calculateArrivalDate()
        for (i in 0 until  dayWeather.list.size) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, i)
            val convertedDate = format.format(calendar.time)
            if (convertedDate == arrivalDate) {
                val list = dayWeather.list[i]
                weatherIcon = WeatherResources.getWeatherIconDrawable(
                    this,
                    (list as DayList).weatherList[0].id,
                    list.weatherList[0].icon
                )
                weatherIcon?.let {
                    weatherIcons[weatherIcons.size - 1] = it
                }
                routeDetailBinding.header.itemList.adapter?.notifyItemChanged(weatherIcons.size - 1)
            }
        }
    }

    /**
     * calculateArrivalDateWithMeridian() must yield three space-separated tokens: day, hour:minute
     * and AM/PM marker. A forecast matches when its day token is equal and its hour digits and
     * marker are equal; minutes are ignored, so an arrival of "<day> 03:40 PM" matches the "<day>
     * 03:00 PM" entry. Every matching entry overwrites the destination icon, so the last match
     * wins.
     */
    override fun showHourlyWeather(hourlyWeather: HourlyWeather) {
        this.hourlyWeather = hourlyWeather
        val forecastCount = hourlyWeather.list.size
        val userSelectedHour = routePlan.calculateArrivalDateWithMeridian()
        val userSelectedDay = userSelectedHour.split(" ")[0]
        val userSelectedTime = userSelectedHour.split(" ")[1]
        val userSelectedMarker = userSelectedHour.split(" ")[2]

        for (i in 0 until forecastCount) {
            var calendar = Calendar.getInstance()
            // Entries whose parsed date is null are skipped.
            val date = parseFormat.parse(hourlyWeather.list[i].dtTxt)
            if (date != null) {
                calendar.time = date
                val day = displayFormat.format(date)
                val marker = WeatherResources.getAmPmMarker(calendar)
                val updatedTime = day + " " + marker
                val selectedDay = updatedTime.split(" ")[0]
                val selectedTime = updatedTime.split(" ")[1]
                val selectedMarker = updatedTime.split(" ")[2]

                if (selectedDay == userSelectedDay) {
                    // Only the hour part before the colon is compared.
                    if (selectedTime.split(":")[0] == userSelectedTime.split(":")[0] && selectedMarker == userSelectedMarker) {
                        val weather = hourlyWeather.list[i].weather[0]
                        weatherIcon =
                            WeatherResources.getWeatherIconDrawable(this, weather.id, weather.icon)
                        weatherIcon?.let {
                            weatherIcons[weatherIcons.size - 1] = it
                        }
                        routeDetailBinding.header.itemList.adapter?.notifyItemChanged(
                            weatherIcons.size - 1
                        )
                    }
                }
            }
        }
    }

    /**
     * Looks up the SyraNixPresenter in the view-model addon on every access and casts it to
     * RouteActions, so nViewModelAddon must already be set by initializeAddons.
     */
    private val viewModel: RouteActions
        get() = nViewModelAddon.getModel(SyraNixPresenter::class.java) as RouteActions

    /**
     * action clicked
     */
    fun onActionClicked(type: String) {
        // The sentToCar check blocks edit and delete as well as sending; the duplicate button
        // bypasses this method and is not blocked.
        if (sentToCar) {
            showSimpleDialog()
        } else {
            // Does nothing when there is no current vehicle. Vehicles matching "FE0" or "FE0-24"
            // must confirm in a dialog first; any other vehicle starts sending at once with the
            // send button in its loading state.
            if (type == "sendplan") {
                val currentVehicle = NCIApplication.getInstance2().currentVehicle
                currentVehicle?.let {
                    if (!it.isCurrentVehicle("FE0") && !it.isCurrentVehicle("FE0-24")) {
                        stateViewPrimary.applyState(this, 2)
                        viewModel.navigateRoute(
                                NCIApplication.getInstance2().currentVehicle!!.uuid,
                                routePlan.id
                        )
                    } else {
                        showConfirmDialog()
                    }
                }
            } else if (type == "edit") {
                // Re-enables the delete buttons, then returns the plan id under "EDIT_DATA" with
                // ACTION_EDIT_ROUTE and closes.
                stateViewSecondary.applyState(this, 1)
                val returnIntent = Intent()
                returnIntent.action = ACTION_EDIT_ROUTE
                returnIntent.putExtra("EDIT_DATA", routePlan.id)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } else if (type == "delete") {
                // Puts the delete buttons in their loading state before the request; the current
                // vehicle must be non-null here, as the `!!` throws otherwise.
                stateViewSecondary.applyState(this, 2)
                viewModel.removeRoute(
                    NCIApplication.getInstance2().currentVehicle!!.vin,
                    routePlan.id
                )
            }
        }
    }

    /**
     * EV vehicles report the main details screen; all others, including no vehicle, report the ICE
     * variant.
     */
    override fun getScreenName(): AnalyticsScreen {
        val currentVehicle = NCIApplication.getInstance2().currentVehicle
        return if (currentVehicle!= null && currentVehicle.isEvVehicle) {
            AnalyticsScreen.ROUTE_PLANNER_SCHEDULE_DETAILS
        } else {
            AnalyticsScreen.ROUTE_PLANNER_SCHEDULE_DETAILS_ICE
        }
    }

    /**
     * routeDetailBinding is assigned only here, so this must run before initViews or any click
     * handler touches the header.
     */
    override fun getContentLayout(): View {
        routeDetailBinding = ContainerBinding4.inflate(layoutInflater)
        return routeDetailBinding.root
    }

    /**
     * Sets details on header
     */
    private fun initViews() {
        val headerBinding: ScrollListBinding = routeDetailBinding.header
        // The "TYPE" extra defaults to 0. For CCS2 vehicles, 0 shows send and edit, 1 shows
        // duplicate only, and 2 falls back to hideSecondaryActions; any other vehicle always uses
        // hideSecondaryActions.
        val routeDetailType = intent.getIntExtra("TYPE", 0)
        sentToCar = routePlan.sentRouteToCar
        val vehicle = NCIApplication.getInstance2().currentVehicle

        if (vehicle != null && vehicle.isCcs2Vehicle){
            when (routeDetailType) {
                2 -> hideSecondaryActions()
                1 -> {
                    headerBinding.labelText.visibility=View.GONE
                    headerBinding.srpDetailBtnSendPlan.visibility=View.GONE
                    headerBinding.fourthToggle.visibility=View.GONE
                    headerBinding.thirdToggle.visibility=View.VISIBLE
                }
                else -> {
                    headerBinding.labelText.visibility=View.VISIBLE
                    headerBinding.srpDetailBtnSendPlan.visibility=View.VISIBLE
                    headerBinding.fourthToggle.visibility=View.VISIBLE
                    headerBinding.thirdToggle.visibility=View.GONE
                }
            }
        }else{
            hideSecondaryActions()
        }

        val attributes = routePlan.attributes
        // Both timestamps are ISO strings ("yyyy-MM-dd'T'HH:mm:ssZ"). On the same day the arrival
        // shows only its time, otherwise day/month plus time; the time-zone label always comes
        // from the departure.
        val sameDay = DateTimeUtils.isSameDayString(attributes.estimatedTimeOfDeparture, attributes.estimatedTimeOfArrival)
        if (sameDay){
            headerBinding.captionText.text = String.format(getString(R.string.route_schedule_format),
                    DateTimeUtils.convertTimestamp(attributes.estimatedTimeOfDeparture,
                        "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM, HH:mm"), DateTimeUtils.convertTimestamp(attributes.estimatedTimeOfArrival, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm"),
                    DateTimeUtils.getTimeZoneOffsetLabel(attributes.estimatedTimeOfDeparture))
        } else{
            headerBinding.captionText.text = String.format(getString(R.string.route_schedule_format),
                    DateTimeUtils.convertTimestamp(attributes.estimatedTimeOfDeparture,
                        "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM, HH:mm"), DateTimeUtils.convertTimestamp(attributes.estimatedTimeOfArrival, "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM, HH:mm"),
                    DateTimeUtils.getTimeZoneOffsetLabel(attributes.estimatedTimeOfDeparture))
        }

        // A right-to-left layout uses its own temperature string; with no target temperature the
        // "not set" text is shown, uppercased with Locale.ROOT so the result does not depend on
        // the device locale.
        val targetTemperature = attributes.hvacSettings?.targetTemperature
        if(targetTemperature!=null){
            val temperatureValue = targetTemperature.toDouble()
            if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL){
                headerBinding.detailText.text = String.format(getString(R.string.label_value_format), getString(R.string.hvac_label).toString(), getString(R.string.temperature_value_rtl, formatTemperature(temperatureValue)))
            } else{
                headerBinding.detailText.text = String.format(getString(R.string.label_value_format), getString(R.string.hvac_label).toString(), getString(R.string.temperature_value, formatTemperature(temperatureValue)))
            }
        } else{
            headerBinding.detailText.text = String.format(getString(R.string.label_value_format), getString(R.string.hvac_label).toString(),
                    getString(R.string.temperature_not_set).uppercase(Locale.ROOT))
        }

        // A missing distance becomes an empty string; the duration is the minutes between
        // departure and arrival, rendered by formatDuration.
        headerBinding.valueText.text = String.format(
            getString(R.string.distance_duration_format),
            attributes.distance?.let {
                    UnitConverter.formatDistanceWithUnit(
                        NCIApplication.getInstance2(),
                        it.toFloat()
                    )
            } ?: "",
            formatDuration(
                DateTimeUtils.minutesBetweenIsoDates(
                    attributes.estimatedTimeOfDeparture,
                    attributes.estimatedTimeOfArrival
                )
            )
        )

        val hvacStartSetting = attributes.hvacSettings?.startHvac ?: false

        // For Arabic the HVAC on/off icon goes in the right-hand slot instead of the left.
        if (Locale.getDefault().language.lowercase(Locale.ROOT).startsWith("ar")) {
            headerBinding.detailText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ResourcesCompat.getDrawable(
                    resources,if (hvacStartSetting) R.drawable.ic_hvac_on else R.drawable.ic_hvac_off, null
                ),
                null
            )
        } else {
            headerBinding.detailText.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    if (hvacStartSetting) R.drawable.ic_hvac_on else R.drawable.ic_hvac_off,
                    null
                ),
                null,
                null,
                null
            )
        }
        // myList gathers the origin and every destination name, skipping null names; myLowerList
        // starts with the origin and becomes the rows that are shown.
        val myList = mutableListOf<String>()
        val myLowerList = mutableListOf<String>()
        attributes.origin.name?.let {
            myList.add(it)
        }
        attributes.origin.name?.let {
            myLowerList.add(it)
        }

        attributes.destinations.forEach { it ->
            it.name?.let { myList.add(it) }
        }

        // With 11 or more names, the rows are the origin, names 1 to 9 and the last name; e.g. 15
        // names give 11 rows and leave out names 10 to 13. With fewer names, every name is shown.
        if (myList.size >= 11) {
            for (i in 1..9) {
                myLowerList.add(myList[i])
            }
            myLowerList.add(myList[myList.size - 1])
        } else {
            for (i in 1..myList.size - 1) {
                myLowerList.add(myList[i])
            }
        }

        // More than four names switches the header to its expanded height.
        if(myList.size >4){
            headerBinding.headerLayout.layoutParams.height = resources.getDimensionPixelSize(R.dimen.route_list_expanded_height)
        }

        // Adds one empty icon slot per row, so weatherIcons always has as many entries as
        // myLowerList.
        myLowerList.forEach { item->
            weatherIcons.add(null)
        }
        headerBinding.itemList.layoutManager = LinearLayoutManager(this)
        // loadWeatherIfEligible runs here and may start a forecast request; its result tells the
        // adapter whether weather was requested.
        headerBinding.itemList.adapter= RouteWeatherAdapter( myLowerList, weatherUpdater,loadWeatherIfEligible(), weatherIcons)

        // The destination is the last row shown, which is also the row whose icon the weather
        // callbacks replace.
        destinationName = myLowerList.get(myLowerList.size - 1)

        // Needs the header binding ready, since it registers the header buttons with the state
        // addons and enables them.
        configureStateViews()

        val currentVehicle = NCIApplication.getInstance2().currentVehicle
        if (currentVehicle != null) {
            // Non-EV vehicles hide the HVAC detail text; "FE0" and "FE0-24" vehicles hide the info
            // icon that toggles the subtitle.
            if (!currentVehicle.isEvVehicle){
                headerBinding.detailText.visibility= View.GONE
            }
            if (currentVehicle.isCurrentVehicle("FE0") || currentVehicle.isCurrentVehicle("FE0-24")){
                headerBinding.iconImage.visibility= View.GONE
            }
        }
    }

    /**
     * bind the click listeners
     */
    private fun bindClickListeners() {
        // Both delete buttons lead to the same action. Duplicate finishes directly with
        // ACTION_DUPLICATE_ROUTE and the plan id under "DUPLICATE_DATA", without the sentToCar
        // check. The info icon toggles the subtitle, and tapping the shown subtitle hides it
        // again.
        val headerBinding = routeDetailBinding.header

        headerBinding.srpDetailBtnSendPlan.setOnClickListener {
            onActionClicked("sendplan")
        }
        headerBinding.srpDetailBtnDeletePlan.setOnClickListener {
            onActionClicked("delete")
        }
        headerBinding.srpDetailBtnDeletePlanPrimary.setOnClickListener {
            onActionClicked("delete")
        }
        headerBinding.fourthToggle.setOnClickListener {
            onActionClicked("edit")
        }
        headerBinding.thirdToggle.setOnClickListener {
            stateViewSecondary.applyState(this, 1)
            val returnIntent = Intent()
            returnIntent.action = ACTION_DUPLICATE_ROUTE
            returnIntent.putExtra("DUPLICATE_DATA", routePlan.id)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        headerBinding.iconImage.setOnClickListener {
            if (!detailsVisible) {
                headerBinding.subtitleText.visibility = View.VISIBLE
            } else {
                headerBinding.subtitleText.visibility = View.GONE
            }
            detailsVisible = !detailsVisible
        }
        headerBinding.subtitleText.setOnClickListener {
            headerBinding.subtitleText.visibility = View.GONE
            detailsVisible = !detailsVisible
        }
    }

    /**
     * Tracks whether the subtitle is shown; it starts false, matching a hidden subtitle, and flips
     * on every toggle.
     */
    private var detailsVisible = false

    /**
     * Both state addons and the view-model addon are created here, so the lateinit fields and the
     * `viewModel` getter depend on this running before any click or callback.
     */
    override fun initializeAddons() {
        super.initializeAddons()

        stateViewPrimary = StateViewAddon()
        stateViewSecondary = StateViewAddon()
        addAddOn(stateViewPrimary)
        addAddOn(stateViewSecondary)

        nViewModelAddon = RouteDetailAddon(arrayOf(SyraNixPresenter::class.java))
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * initViews runs before the click listeners are bound, and both need routePlan and
     * routeDetailBinding already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindClickListeners()
    }

    /**
     * hides the Secondary ations as per the configuration
     */
    private fun hideSecondaryActions() {
        // Leaves only the send button and the primary delete button visible; edit, duplicate and
        // the secondary delete are hidden.
        val headerBinding = routeDetailBinding.header
            headerBinding.labelText.visibility=View.VISIBLE
            headerBinding.srpDetailBtnSendPlan.visibility=View.VISIBLE
            headerBinding.fourthToggle.visibility=View.GONE
            headerBinding.thirdToggle.visibility=View.GONE
            headerBinding.srpDetailBtnDeletePlan.visibility=View.GONE
            headerBinding.srpDetailBtnDeletePlanPrimary.visibility=View.VISIBLE
    }

    /**
     * Returns the state config as per the configuration
     */
    private fun buildStateConfig(target:View,state:Int,isSecondary:Boolean): StateViewConfig {
        // State 2 gives a disabled button with an animated loading drawable, using the secondary
        // or primary variant; state 1 and any other value give a plain enabled button.
        val stateViewConfig:StateViewConfig

        when(state){
            1 ->{
                stateViewConfig =  StateViewConfig.Builder().setView(target)
                    .setEnabled()
                    .build()
            }

            2 ->{
                stateViewConfig = StateViewConfig.Builder().setView(target)
                    .setDrawableRes(if(isSecondary) R.drawable.button_loading_secondary else R.drawable.button_loading_primary)
                    .setSolid()
                    .setAnimatedBottom()
                    .setDisabled()
                    .build()
            }

            else ->{
                stateViewConfig =  StateViewConfig.Builder().setView(target)
                    .setEnabled()
                    .build()
            }
        }
        return stateViewConfig
    }

    /**
     * The secondary addon gets both delete buttons for each state, so either can show the loading
     * state; both addons then start in state 1.
     */
    private fun configureStateViews() {
        val headerBinding = routeDetailBinding.header
        stateViewPrimary.registerConfig(1, buildStateConfig(headerBinding.srpDetailBtnSendPlan, 1, false))
        stateViewPrimary.registerConfig(2, buildStateConfig(headerBinding.srpDetailBtnSendPlan, 2, false))
        stateViewSecondary.registerConfig(1, buildStateConfig(headerBinding.srpDetailBtnDeletePlan, 1, true))
        stateViewSecondary.registerConfig(2, buildStateConfig(headerBinding.srpDetailBtnDeletePlan, 2, true))
        stateViewSecondary.registerConfig(1, buildStateConfig(headerBinding.srpDetailBtnDeletePlanPrimary, 1, true))
        stateViewSecondary.registerConfig(2, buildStateConfig(headerBinding.srpDetailBtnDeletePlanPrimary, 2, true))
        stateViewPrimary.applyState(this, 1)
        stateViewSecondary.applyState(this, 1)
    }


    /**
     * Positive starts sending with the send button in its loading state; negative cancels. The
     * neutral listener is attached after show, because the button exists only then; it opens the
     * help page in place of the button's default dismiss. The dialog cannot be cancelled by
     * tapping outside it or pressing back.
     */
    private fun showConfirmDialog() {
        val alertDialogBuilder = createConfirmBuilder()
        alertDialogBuilder.setPositiveButton(
                getString(R.string.dialog_positive)
        ) { dialogInterface, i ->
                stateViewPrimary.applyState(this, 2)
                viewModel.navigateRoute(
                    NCIApplication.getInstance2().currentVehicle!!.uuid, routePlan.id
                )
        }
        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel)) { dialogInterface, i -> dialogInterface.cancel() }
        alertDialogBuilder.setNeutralButton(getString(R.string.web_view_title), null)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            .setOnClickListener{view -> openUrl(getString(R.string.send_plan_help_url)) }
    }

    /**
     * Informational only: both buttons just close the dialog, and it cannot be dismissed any other
     * way.
     */
    private fun showSimpleDialog() {
        val alertDialogBuilder = createSimpleBuilder()
        alertDialogBuilder.setPositiveButton(
                getString(R.string.dialog_positive)
        ) { dialogInterface, i -> }
        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel)) { dialogInterface, i -> dialogInterface.cancel() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun createSimpleBuilder(): AlertDialog.Builder {
        val builder = AlertDialog.Builder(this@RouteDetailActivity, R.style.AlertDialogStyle)
        builder.setMessage(R.string.route_already_sent_message)
        return builder
    }


    private fun createConfirmBuilder(): AlertDialog.Builder  {
        val builder = AlertDialog.Builder(this@RouteDetailActivity, R.style.AlertDialogStyle)
        builder.setTitle(R.string.send_plan_confirm_title)
        builder.setMessage(R.string.send_plan_confirm_message)
        return builder
    }

    private fun formatTemperature(temperatureValue: Double): String {
        return temperatureValue.toString()
    }

    /**
     * Example: 1565 minutes gives hours 26, days 1 and mins 5, so it renders as days(1), hours(26
     * % 24 = 2) and minutes(5). Under an hour only minutes are shown; e.g. 90 minutes gives
     * hours(1) and minutes(30).
     */
    private fun formatDuration(min: Long): String {
        val hours = TimeUnit.MINUTES.toHours(min).toInt()
        val days = TimeUnit.HOURS.toDays(hours.toLong()).toInt()
        val mins = min % 60
        return if (days != 0) {
            TextUtils.concat(
                    resources.getQuantityString(
                            R.plurals.days, days,
                            days
                    ), " ",
                    resources.getQuantityString(
                            R.plurals.hours, hours % 24,
                            hours % 24
                    ), " ",
                    resources.getQuantityString(
                            R.plurals.minutes, mins.toInt(),
                            mins.toInt()
                    )
            ).toString()

        } else if (hours == 0) {
            resources.getQuantityString(R.plurals.minutes,mins.toInt(),mins.toInt())
        } else {
            TextUtils.concat(
                    resources.getQuantityString(
                            R.plurals.hours, hours,
                            hours
                    )," ",resources.getQuantityString(
                            R.plurals.minutes, mins.toInt(),
                            mins.toInt()
                    )
            ).toString()
        }
    }

    private fun isSendNavigation(actionType: String) = TextUtils.equals(actionType, "SendNavigation")

    /**
     * Weather is fetched only when the current vehicle's uuid equals the configured weather
     * vehicle uuid and TYPE is 0. Negative hour counts and counts of 720 or more fetch nothing and
     * return false; true means a request was started for the origin's coordinates.
     */
    private fun loadWeatherIfEligible(): Boolean {
        if (TextUtils.equals(NCIApplication.getCurrentUserContext()?.currentVehicle?.uuid ?: null, NCIApplication.getStringResource(R.string.weather_vehicle_uuid))) {
            if (intent.getIntExtra("TYPE", 0) == 0) {
                // hourly forecast below 96 hours ahead, daily forecast below 720 hours ahead
                val noOfHours = routePlan.noOfHours()
                if (noOfHours in 0L until 96L) {
                    viewModel.fetchHourlyWeather(routePlan.attributes.origin.latitude.toString(), routePlan.attributes.origin.longitude.toString())
                    return true
                } else if (noOfHours in 96L until 720L) {
                    viewModel.fetchDayWeather(routePlan.attributes.origin.latitude.toString(), routePlan.attributes.origin.longitude.toString())
                    return true
                }
            }
        }
        return false
    }

    /**
     * Tells the caller that the plan was sent to the car.
     */
    private fun finishWithPostResult() {
        val returnIntent = Intent()
        returnIntent.action = ACTION_POST_ROUTE
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Opens the given URL in the in-app web view, titled with the web-view title string.
     */
    private fun openUrl(url: String) {
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoWebViewActivity()
            .title(
                resources.getString(R.string.web_view_title)).url(url).build())
    }

    /**
     * Get Silent Response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackSilentPushActionConfirmation(event: PushMatchEvent) {
        // Any SendNavigation event re-enables the send button; only the "CREATED" status finishes
        // the screen, so any other status leaves it open for a retry.
        if (isSendNavigation(event.actionType)) {
            stateViewPrimary.applyState(this, 1)
            NciLog.error("RouteDetailActivity", "Receiving the PushMatchEvent for Smart Route")
            if (TextUtils.equals(event.statusData.status, "CREATED")) {
                finishWithPostResult()
            }
        }
    }

    /**
     * Get ActionMatch Response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackActionStatusConfirmation(event: ActionMatchEvent) {
        // Events with no action type are ignored; the rest are handled exactly as in the push
        // callback.
        if (event.actionType.isNullOrEmpty()) {
            return
        }
        if (isSendNavigation(event.actionType!!)) {
            stateViewPrimary.applyState(this, 1)
            NciLog.error("RouteDetailActivity", "Receiving the PushMatchEvent for Smart Route")
            if (TextUtils.equals(event.actionStatus.status, "CREATED")) {
                finishWithPostResult()
            }
        }
    }


    companion object {

        /**
         * Set as the result intent's action so the calling screen can tell which action closed
         * this one.
         */
        private const val ACTION_EDIT_ROUTE = "ACTION_EDIT_ROUTE"
        private const val ACTION_DUPLICATE_ROUTE = "ACTION_DUPLICATE_ROUTE"
        private const val ACTION_DELETE_ROUTE = "ACTION_DELETE_ROUTE"
        private const val ACTION_POST_ROUTE = "ACTION_POST_ROUTE"

    }
}
