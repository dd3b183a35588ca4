/*
 * Shows trip history period by period. onCreate builds the period, chart and date tabs and
 * attaches listener objects that route taps into selectTab. There, a period tap reloads from the
 * model at the current date, a chart tap redraws from data already held, and a date tap shows
 * another loaded summary. The model calls back through TripHistoryView for progress, summaries,
 * errors and the chart; periodType and energyTab are the state those callbacks read. The energy
 * cost text opens the cost screen, and the returned price is stored.
 */
package org.valmedex.service.nci.vhistory.view.activity

import analytics3.AnalyticsScreen
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.trips.CarMessenger
import app.trips.TripHistoryViewModel
import app.units.UnitConverter
import app.util.DateTimeUtils
import app.viewmodel.addon.ViewModelAddon
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import historyview.TripHistoryView
import java.util.Calendar
import kotlin.jvm.internal.Ref
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.vhistory.model.DrivingHistoryItem
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import org.valmedex.service.nci.vhistory.model.TripHistories
import org.valmedex.service.nci.vhistory.model.TripHistory
import org.valmedex.service.nci.vhistory.utils.CustomMarkerView
import resources.R

/**
 * The driving history screen: the totals of the day, month or year picked in the period tabs, the
 * summaries of the loaded result in the date tabs, and for an electric vehicle the bar chart of the
 * finer period, as energy or distance. TripHistoryViewModel loads the histories.
 */
class DrivingHistoryActivity : BaseToolBarActivity(), TripHistoryView {

    /**
     * True while the date tabs are rebuilt from loaded data, so the selection that adding tabs
     * fires is not taken for a tap.
     */
    var isDataLoaded = false

    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var periodTabs: TabLayout
    private lateinit var dateTabs: TabLayout
    private lateinit var chartTabs: TabLayout
    private lateinit var chart: BarChart
    private lateinit var marker: CustomMarkerView
    private lateinit var progress: ProgressBar
    private lateinit var messageText: TextView
    private lateinit var energyCostText: TextView
    private lateinit var items: LinearLayout

    // 0 = day, 1 = month, 2 = year, as the model counts them
    private var periodType = 1
    /**
     * True draws consumed energy, false draws distance; it starts on energy, matching the first
     * chart tab.
     */
    private var energyTab = true

    /**
     * Only an OK result whose text parses as a Float updates the cost; the fuel cost is kept from
     * the model. Example: "0.25" stores and shows 0.25, while "abc" or a cancel changes nothing.
     */
    private val energyCostLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val cost = result.data?.getStringExtra("extra.electricity_cost")?.toFloatOrNull()
            if (result.resultCode == Activity.RESULT_OK && cost != null) {
                val energyUnitCost = EnergyUnitCost(cost, model().getEnergyUnitCost()?.fuelCost)
                model().updateEnergyUnitCost(energyUnitCost)
                showEnergyUnitCost(energyUnitCost)
            }
        }

    override fun initializeAddons() {
        super.initializeAddons()
        // apply registers the same instance that is stored, and model() later reads from it.
        nViewModelAddon = DrivingHistoryModelAddon(arrayOf(TripHistoryViewModel::class.java))
            .apply { addAddOn(this) }
    }

    override fun getContentLayout(): View {
        val root = layoutInflater.inflate(R.layout.driving_history, null)
        periodTabs = root.findViewById(R.id.drivingHistoryPeriodTabs)
        dateTabs = root.findViewById(R.id.drivingHistoryDateTabs)
        chartTabs = root.findViewById(R.id.drivingHistoryChartTabs)
        chart = root.findViewById(R.id.drivingHistoryChart)
        progress = root.findViewById(R.id.drivingHistoryProgress)
        messageText = root.findViewById(R.id.drivingHistoryMessage)
        energyCostText = root.findViewById(R.id.drivingHistoryEnergyCost)
        items = root.findViewById(R.id.drivingHistoryItems)
        return root
    }

    /**
     * Follows the last period tapped; any value other than 0 or 2 counts as monthly.
     */
    override fun getScreenName() = when (periodType) {
        0 -> AnalyticsScreen.DRIVING_HISTORY_DAILY
        2 -> AnalyticsScreen.DRIVING_HISTORY_YEARLY
        else -> AnalyticsScreen.DRIVING_HISTORY_MONTHLY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the month tab is added selected, matching periodType's start of 1. The listeners
        // are attached afterwards, so these first selections never reach selectTab.
        listOf(R.string.drivingHistoryDay, R.string.drivingHistoryMonth, R.string.drivingHistoryYear).forEach {
            periodTabs.addTab(periodTabs.newTab().setText(it), it == R.string.drivingHistoryMonth)
        }
        chartTabs.addTab(chartTabs.newTab().setText(R.string.drivingHistoryEnergyTab))
        chartTabs.addTab(chartTabs.newTab().setText(R.string.drivingHistoryDistanceTab))
        // Each listener gets its own fresh IntRef.
        periodTabs.addOnTabSelectedListener(DrivingHistoryPeriodTabSelectListener(Ref.IntRef(), this))
        chartTabs.addOnTabSelectedListener(DrivingHistoryChartTabSelectListener(Ref.IntRef(), this))
        dateTabs.addOnTabSelectedListener(DrivingHistoryTabSelectFilterListener(Ref.IntRef(), this))

        marker = CustomMarkerView(this, R.layout.driving_history_marker)
        chart.setMarker(marker)
        chart.setOnChartGestureListener(DrivingHistoryChartGestureListener(chart))
        energyCostText.setOnClickListener {
            // Sends the current electricity cost as text, or null when none is set.
            energyCostLauncher.launch(
                `EnergyCostActivity$$IntentBuilder`(this).build().putExtra(
                    "extra.electricity_cost", model().getEnergyUnitCost()?.electricityCost?.toString()
                )
            )
        }
    }

    /**
     * The model must implement CarMessenger, or every call through here throws ClassCastException.
     */
    private fun model() = nViewModelAddon.getModel(TripHistoryViewModel::class.java) as CarMessenger

    /**
     * code tells which tabs were tapped: -4 the period, -8 the chart (energy or distance), -2 the
     * summary of the loaded result.
     */
    fun selectTab(code: Int, tab: TabLayout.Tab) {
        // Example: tapping the year tab (position 2) sets periodType 2 and reloads for today.
        // Tapping the distance tab (position 1) sets energyTab false and redraws. A date tab
        // beyond the summaries does nothing.
        when (code) {
            -4 -> {
                periodType = tab.position
                model().loadHistories(periodType, Calendar.getInstance())
            }
            -8 -> {
                energyTab = tab.position == 0
                onBarChartHistoriesLoaded()
            }
            else -> model().getTripHistories()?.summaries?.getOrNull(tab.position)?.let { showSummary(it) }
        }
    }

    override fun setIndeterminateState(indeterminate: Boolean) {
        // The period tabs are disabled while a load runs, and onLoadingFinished enables them
        // again.
        progress.visibility = if (indeterminate) View.VISIBLE else View.GONE
        periodTabs.isEnabled = !indeterminate
    }

    override fun onLoadingFinished() {
        progress.visibility = View.GONE
        periodTabs.isEnabled = true
    }

    /**
     * Hides the date tabs and clears the rows; the chart is left as it was.
     */
    override fun showNoData() {
        dateTabs.visibility = View.GONE
        items.removeAllViews()
        messageText.setText(R.string.drivingHistoryNoData)
        messageText.visibility = View.VISIBLE
    }

    override fun showTripHistoriesError() {
        // Unlike showNoData, the date tabs are left as they were.
        items.removeAllViews()
        messageText.setText(R.string.drivingHistoryError)
        messageText.visibility = View.VISIBLE
    }

    override fun showTripHistories(tripHistories: TripHistories?) {
        // Tabs are added unselected, the row shows only for two or more summaries, and the last
        // summary is shown. Example: three monthly summaries give three month tabs with the third
        // shown; a null result clears the tabs and shows nothing new.
        val summaries = tripHistories?.summaries.orEmpty()
        isDataLoaded = true
        dateTabs.removeAllTabs()
        summaries.forEach { dateTabs.addTab(dateTabs.newTab().setText(periodLabel(it)), false) }
        isDataLoaded = false
        dateTabs.visibility = if (summaries.size > 1) View.VISIBLE else View.GONE
        summaries.lastOrNull()?.let { showSummary(it) }
    }

    override fun showTripHistory(tripHistory: TripHistory) {
        dateTabs.visibility = View.GONE
        showSummary(tripHistory)
    }

    /**
     * Labels follow the current period, and any value other than 0 or 2 uses the month.
     */
    private fun periodLabel(summary: TripHistory): String? = when (periodType) {
        0 -> summary.day
        2 -> summary.year
        else -> summary.month
    }

    /**
     * The rows are rebuilt on each call, so the previous summary's rows go first. Missing values
     * show as zero.
     */
    private fun showSummary(summary: TripHistory) {
        messageText.visibility = View.GONE
        items.removeAllViews()
        val rows = listOf(
            DrivingHistoryItem(DrivingHistoryItem.TYPE_TRIPS, R.string.drivingHistoryTrips, (summary.tripsNumber ?: 0).toString()),
            DrivingHistoryItem(DrivingHistoryItem.TYPE_DISTANCE, R.string.drivingHistoryDistance,
                UnitConverter.formatDistanceWithUnit(this, summary.distance ?: 0f)),
            DrivingHistoryItem(DrivingHistoryItem.TYPE_TRIP_TIME, R.string.drivingHistoryTripTime,
                DateTimeUtils.formatDuration(summary.duration ?: 0, true)),
            DrivingHistoryItem(DrivingHistoryItem.TYPE_CO2, R.string.drivingHistoryCo2, UnitConverter.formatOneDecimal(summary.co2Saving ?: 0f)),
            DrivingHistoryItem(DrivingHistoryItem.TYPE_CONSUMED_ENERGY, R.string.drivingHistoryConsumedEnergy,
                UnitConverter.formatOneDecimal(summary.consumedElectricity ?: 0f)),
            DrivingHistoryItem(DrivingHistoryItem.TYPE_REGENERATED_ENERGY, R.string.drivingHistoryRegeneratedEnergy,
                UnitConverter.formatOneDecimal(summary.savedElectricity ?: 0f))
        )
        rows.forEach { item ->
            items.addView(TextView(this).apply { text = getString(item.resTitle) + ": " + item.value })
        }
    }

    override fun showEnergyUnitCost(energyUnitCost: EnergyUnitCost?) {
        energyCostText.text = getString(R.string.drivingHistoryEnergyCost, energyUnitCost?.electricityCost?.toString() ?: "-")
    }

    /**
     * Draws the bar chart histories of the finer period: energy or distance per day of a month, or
     * per month of a year.
     */
    override fun onBarChartHistoriesLoaded() {
        // Bars are numbered from 1 in summary order. Example: 30 daily summaries give x values 1
        // to 30, with y taken from energy or distance by tab, and null counted as 0.
        val summaries = model().getBarChartHistories()?.summaries.orEmpty()
        val entries = summaries.mapIndexed { index, summary ->
            BarEntry((index + 1).toFloat(), (if (energyTab) summary.consumedElectricity else summary.distance) ?: 0f)
        }
        // The yearly view bounds the axis by month and the others by day. A missing or non-numeric
        // value gives 0; for example, days "1" to "30" pass 1 and 30.
        val first = (summaries.firstOrNull()?.let { if (periodType == 2) it.month else it.day })?.toIntOrNull() ?: 0
        val last = (summaries.lastOrNull()?.let { if (periodType == 2) it.month else it.day })?.toIntOrNull() ?: 0
        marker.setLabels(model().getAxisLabels(periodType, first, last))
        marker.setEnergyConsumptionTabVisible(energyTab)
        // The lowest bar value goes to the marker, or 0 when there are no bars.
        marker.setLeastValue(entries.minOfOrNull { it.y } ?: 0f)
        // With no entries the chart and its tabs hide together, and the empty data is still set.
        chartTabs.visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
        chart.visibility = chartTabs.visibility
        // A single unlabelled data set is drawn, and invalidate forces the redraw.
        chart.data = BarData(listOf<IBarDataSet>(BarDataSet(entries, "")))
        chart.invalidate()
    }
}
