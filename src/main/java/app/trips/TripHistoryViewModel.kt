/*
 * Loads trip history summaries for a chosen period kind (day, month or year) and date, and shows
 * the summary that matches the selected period. loadHistories records periodType and selectedDate
 * before asking the location service. Results come back as tagged EventBus events, and those
 * fields then drive the filtering in showHistories and checkHistoryAvailable. For non-CCS2 EV
 * vehicles a second request fetches bar-chart data for the next finer period. The vehicle's energy
 * unit cost is fetched once, cached and pushed to the view.
 */
package app.trips

import android.util.SparseArray
import app.bottomsheet.GetDataEvent
import app.bottomsheet.UnitSettingsSavedEvent
import app.chart2.MonthLabelBuilder
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.units.UnitConverter
import app.util.DateTimeUtils
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import consumption.ConsumptionCostCalculator
import historyview.TripHistoryView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vhistory.model.ConsumptionCost
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import org.valmedex.service.nci.vhistory.model.TripHistories
import resources.R

internal class TripHistoryViewModel : CoreViewModel<TripHistoryView>(),
    CarMessenger {

    /**
     * Cached cost. It is filled by a successful cost event or by updateEnergyUnitCost, and while
     * it is null, onViewCreated and showHistories request it again.
     */
    private var energyUnitCost: EnergyUnitCost? = null
    /**
     * Only written by a successful bar-chart event, so a failed request leaves the previous data
     * in place.
     */
    private var barChartHistories: TripHistories? = null
    private var tripHistories: TripHistories? = null
    /**
     * Set to the same value as tripHistories on every successful load; checkHistoryAvailable
     * filters this field.
     */
    private var pendingHistories: TripHistories? = null
    // 0 = day, 1 = month, 2 = year
    private var periodType = 1
    /**
     * Replaced by the calendar passed to loadHistories, so it holds the caller's instance, not a
     * copy.
     */
    private var selectedDate: Calendar = Calendar.getInstance()
    /**
     * Maps period kind to the label sent to the service. It is filled in onViewCreated, which must
     * run before any request, because SparseArray.get returns null for a missing key.
     */
    private val periodLabels = SparseArray<String>()
    private var evVehicle = false

    /**
     * Computed once from the vehicle current at construction: true only for an EV that is not
     * CCS2.
     */
    init {
        val vehicle = NCIApplication.getInstance().currentVehicle
        if (vehicle != null) {
            evVehicle = vehicle.isEvVehicle && !vehicle.isCcs2Vehicle
        }
    }

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
        // Guards against appending the labels again when the view is created a second time.
        if (periodLabels.size() <= 0) {
            periodLabels.append(0, "day")
            periodLabels.append(1, "month")
            periodLabels.append(2, "year")
        }

        // The first creation loads from the service; a recreated view is shown the cached
        // histories without a new request.
        if (tripHistories == null) {
            val vehicle = NCIApplication.getInstance().currentVehicle
            if (vehicle != null) {
                if (vehicle.vehicleOwnedSince != null) {
                    val dateBegin = DateTimeUtils.calendarFromString(
                        vehicle.vehicleOwnedSince, "yyyy-MM-dd"
                    )
                    // When daysBetween reports 0 between the owned-since date and the selected
                    // date, the selected date is moved one day forward before the first load.
                    val delta = DateTimeUtils.daysBetween(dateBegin, selectedDate)
                    if (delta == 0) {
                        selectedDate.add(Calendar.DATE, 1)
                    }
                }
            }
            loadHistories(periodType, selectedDate)
        } else {
            showHistories(tripHistories)
        }
        if (energyUnitCost == null) {
            requestEnergyUnitCost()
        }
    }

    /**
     * Gives an 8-digit day key, a 4-digit year key or, for any other type, a 6-digit month key.
     * The key is compared with summary fields and parsed to Int for requests.
     */
    private fun formatPeriodPattern(type : Int, calendar: Calendar): String {
        val pattern = when (type) {
            0 -> "yyyyMMdd"
            2 -> "yyyy"
            else -> "yyyyMM"
        }

        return formatTime(calendar.timeInMillis, pattern)
    }

    /**
     * Builds the range end for bar charts. For type 0 the day digits become the last day of the
     * selected month, or today in the current month: a past February of a leap year gives
     * year+"0229". For other types the month digits become 12 for a past year or the current month
     * for the current year.
     */
    private fun getPeriodEnd(type : Int): String {
        val calendar = Calendar.getInstance()
        var day = selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        var month = selectedDate.getActualMaximum(Calendar.MONTH) + 1
        val pattern: String
        if (calendar[Calendar.MONTH] == selectedDate[Calendar.MONTH] && calendar[Calendar.YEAR] == selectedDate[Calendar.YEAR]) {
            day = calendar[Calendar.DAY_OF_MONTH]
            month = calendar[Calendar.MONTH] + 1
        } else if (calendar[Calendar.YEAR] == selectedDate[Calendar.YEAR]) {
            month = calendar[Calendar.MONTH] + 1
        }
        pattern = when (type) {
            0 -> "yyyyMMdd"
            else -> "yyyyMM"
        }

        var timePattern = formatTime(
            selectedDate.timeInMillis,
            pattern
        )

        if (type == 0) return timePattern.replaceRange(
            pattern.length - 2, pattern.length, String.format(Locale.getDefault(), "%02d", day)
        ).toString()

        timePattern = formatTime(
            selectedDate.timeInMillis,
            pattern
        )
        return timePattern.replaceRange(
            pattern.length - 2, pattern.length, String.format(Locale.getDefault(), "%02d", month)
        ).toString()
    }

    /**
     * Replaces the last two digits with "01": the first day of the selected month for type 0,
     * otherwise January of the selected year.
     */
    private fun getPeriodStart(type: Int): String {
        val pattern: String
        pattern = when (type) {
            0 -> "yyyyMMdd"
            else -> "yyyyMM"
        }
        val timePattern =  formatTime(
            selectedDate.timeInMillis,
            pattern
        )
        return timePattern.replaceRange(pattern.length - 2, pattern.length, "01").toString()
    }

    /**
     * Called only from showHistories with periodType - 1. A month view therefore asks for day
     * bars, and a year view asks for month bars. The indeterminate state set here is cleared by
     * onEventTripHistoriesBarChart.
     */
    private fun requestBarChart(type: Int) {
        mView.setIndeterminateState(true)
        NCIApplication.getInstance().serviceManager.run {
            this as ServiceRegistry
            val beginDate = getPeriodStart(type).toInt()
            val endDate = getPeriodEnd(type).toInt()
            NCIApplication.getCurrentUserContext()?.let {
                it.currentVehicle?.let {
                    this.locationService.getTripHistories(
                        it.vin,
                        periodLabels.get(type),
                        beginDate,
                        endDate,
                        "EVENT_GET_TRIP_HISTORIES_BAR_CHART"
                    )
                }
            }
        }
    }

    /**
     * Only EV vehicles with a VIN request a cost. The answer is handled by
     * onEventGetEnergyUnitCost.
     */
    fun requestEnergyUnitCost() {
        if (NCIApplication.hasVehicleVin()) {
            NCIApplication.getCurrentUserContext()?.currentVehicle?.let {
                if (it.isEvVehicle) {
                    NCIApplication.getInstance().serviceManager.run {
                        this as ServiceRegistry
                        this.locationService.getEnergyUnitCost(it.vin)
                    }
                }
            }
        }
    }

    /**
     * Shows no data when the result or its matching summaries are empty. Otherwise it shows the
     * first summary whose key for the current period kind equals the selected date's key.
     */
    private fun showHistories(tripHistories: TripHistories?) {
        if (tripHistories?.summaries.isNullOrEmpty()) {
            mView.showNoData()
            return
        }
        if (energyUnitCost == null) {
            requestEnergyUnitCost()
        }
        val currentDateList = tripHistories?.summaries?.filter {
            when (periodType) {
                2 -> it.year == formatPeriodPattern(periodType, selectedDate)
                0 -> it.day == formatPeriodPattern(periodType, selectedDate)
                else -> it.month == formatPeriodPattern(periodType, selectedDate)
            }
        }
        if (currentDateList.isNullOrEmpty()) {
            mView.showNoData()
        } else {
            if (NCIApplication.getCurrentUserContext()?.currentVehicle != null) {
                val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
                if (vin != null) {
                    // CCS2 vehicles skip the bar chart: owners get the full histories, other users
                    // only the first matching summary.
                    if (NCIApplication.hasVehicleVin() &&
                        NCIApplication.getInstance().currentVehicle?.isCcs2Vehicle == true) {
                        if (NCIApplication.getInstance().currentVehicle?.isOwner == true) {
                            mView.showTripHistories(tripHistories)
                        } else {
                            mView.showTripHistory(currentDateList[0])
                        }
                        return
                    }
                    // EV vehicles also load the bar chart of the next finer period
                    if (evVehicle) {
                        // Day is the finest period, so a day view has no bar chart to load.
                        if (periodType != 0) {
                            requestBarChart(
                                periodType - 1
                            )
                        }
                    }
                    mView.showTripHistory(currentDateList[0])
                    return
                }
            }
            // Reached when there is no current vehicle in the user context or its VIN is null.
            mView.showNoData()
        }
    }

    /**
     * Pushes the whole pending result to the view only if a summary matches the current period;
     * otherwise the view is left as it is.
     */
    override fun checkHistoryAvailable() {
        val currentDateList = pendingHistories?.summaries?.filter {
            when (periodType) {
                2 -> it.year == formatPeriodPattern(periodType, selectedDate)
                0 -> it.day == formatPeriodPattern(periodType, selectedDate)
                else -> it.month == formatPeriodPattern(periodType, selectedDate)
            }
        }

        if (!currentDateList.isNullOrEmpty()) {
            mView.showTripHistories(pendingHistories)
        }
    }

    override fun getTripHistories(): TripHistories? {
        return tripHistories
    }

    /**
     * An unknown unit yields an empty label.
     */
    override fun getEfficiencyUnitLabel(): String {
        return when (NCIApplication.getInstance().bridge.fuelConsumptionUnit) {
            "MPG" -> NCIApplication.getStringResource(R.string.mpg)
            "km/l" -> NCIApplication.getStringResource(R.string.kilometer_per_liter)
            "l/100km" -> NCIApplication.getStringResource(R.string.liter_per_100_kilometer)
            else -> ""
        }
    }

    override fun getBarChartHistories(): TripHistories? {
        return barChartHistories
    }

    override fun getEnergyUnitCost(): EnergyUnitCost? {
        return energyUnitCost
    }

    /**
     * For a year, the list is a blank entry followed by the default locale's upper-cased short
     * month names, so each month index starts at 1. For a month, day labels come from
     * MonthLabelBuilder between the given bounds. A day view has no labels.
     */
    fun getChartLabels(
        periodType: Int,
        beginDate: Int,
        endDate: Int,
    ): List<String> {
        return when (periodType) {
            2 -> {
                val list = mutableListOf("")
                val months = DateFormatSymbols().shortMonths.map {t -> t.uppercase()  }
                list.addAll(months)
                list
            }
            1 -> {
                MonthLabelBuilder.INSTANCE.buildDayLabels(beginDate, endDate)
            }
            else -> emptyList()
        }
    }

    override fun getAxisLabels(
        periodType: Int,
        beginDate: Int,
        endDate: Int
    ): List<String> {
        return getChartLabels(periodType, beginDate, endDate)
    }

    /**
     * Float division by zero gives Infinity or NaN, not an exception. MPG converts capacity to
     * imperial gallons first. With distance 100 and capacity 10, km/l gives 10, l/100km gives 10
     * and MPG gives about 45.46 before UnitConverter formats it to one decimal.
     */
    fun calculateConsumption(
        batteryCapacity: Float,
        totalDistance: Float,
    ): String {
        val consumption = when (NCIApplication.getInstance().bridge.fuelConsumptionUnit) {
            // litres per imperial gallon
            "MPG" ->  (totalDistance / (batteryCapacity / 4.54609)).toFloat()
            "km/l" -> totalDistance / batteryCapacity
            "l/100km" -> 100 * batteryCapacity / totalDistance
            else -> totalDistance / batteryCapacity
        }
        return UnitConverter.formatOneDecimal(consumption)
    }

    /**
     * The fields are set before the request so that the response handler filters by the new
     * period. The begin and end dates are the same key, so exactly one period is asked for. The
     * reply is handled by onEventTripHistoriesStatus.
     */
    override fun loadHistories(type: Int, selectedDate: Calendar) {
        this.selectedDate = selectedDate
        periodType = type
        mView.setIndeterminateState(true)
        NCIApplication.getInstance().serviceManager.run {
            this as ServiceRegistry
            val beginDate = formatPeriodPattern(type, selectedDate).toInt()
            val endDate = formatPeriodPattern(type, selectedDate).toInt()
            NCIApplication.getCurrentUserContext()?.let {
                it.currentVehicle?.let {
                    this.locationService.getTripHistories(
                        it.vin,
                        periodLabels.get(type),
                        beginDate,
                        endDate,
                        "EVENT_GET_TRIP_HISTORIES"
                    )
                }
            }
        }
    }

    /**
     * The fixed English locale keeps the output the same on every device locale, which the Int
     * parsing and key comparisons rely on.
     */
    fun formatTime(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(time)
    }

    /**
     * A failure keeps the previous cached cost and shows nothing.
     */
    @Subscribe(threadMode  = ThreadMode.MAIN)
    fun onEventGetEnergyUnitCost(energyUnitEvent: GetDataEvent) {
        if (energyUnitEvent.matchesTag("EVENT_GET_ENERGY_COST_UNIT") && energyUnitEvent.isSuccess()) {
            val cost = energyUnitEvent.data as EnergyUnitCost?
            energyUnitCost = cost
            mView.showEnergyUnitCost(cost)
        }
    }

    /**
     * A new calculator is created on each call.
     */
    override fun createConsumptionCost(
        energyUnitCost: Int,
        distance: Float,
        batteryConsumption: Float,
    ): ConsumptionCost {
        return ConsumptionCostCalculator().calculate(energyUnitCost, distance, batteryConsumption)
    }

    override fun updateEnergyUnitCost(energyCost: EnergyUnitCost) {
        energyUnitCost = energyCost
    }

    /**
     * Throws NullPointerException if either argument is null.
     */
    override fun getConsumption(
        batteryCapacity: Float?,
        totalDistance: Float?,
    ): String {
        return calculateConsumption(batteryCapacity!!, totalDistance!!)
    }

    /**
     * The view is told that loading finished even on failure, with barChartHistories unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTripHistoriesBarChart(tripHistoriesEvent: GetDataEvent) {

        if (tripHistoriesEvent.matchesTag("EVENT_GET_TRIP_HISTORIES_BAR_CHART")) {
            mView.setIndeterminateState(false)
            if (tripHistoriesEvent.isSuccess()) {
                barChartHistories = tripHistoriesEvent.data as TripHistories?
            }
            mView.onBarChartHistoriesLoaded()
            mView.onLoadingFinished()
        }
    }

    /**
     * On success, both history fields are stored before showHistories runs. On failure the view
     * shows an error. In both cases loading is marked finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTripHistoriesStatus(tripHistoriesEvent: GetDataEvent) {

        if (tripHistoriesEvent.matchesTag("EVENT_GET_TRIP_HISTORIES")) {
            mView.setIndeterminateState(false)
            if (tripHistoriesEvent.isSuccess()) {
                tripHistories = tripHistoriesEvent.data as TripHistories?
                pendingHistories = tripHistories
                showHistories(tripHistoriesEvent.data as TripHistories?)
            } else {
                mView.showTripHistoriesError()
            }
            mView.onLoadingFinished()
        }
    }

    /**
     * Logs the event and pushes the cached cost to the view again; nothing is shown while no cost
     * is cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitSettingsUpdated(event: UnitSettingsSavedEvent?) {

        event?.let{
            NciLog.warn("TAG", it.toString())
        }
        if (energyUnitCost != null) {
            if (mView != null) {
                mView?.let {
                    energyUnitCost?.let { cost -> it.showEnergyUnitCost(cost) }
                }
            }
        }
    }

}
