package org.valmedex.service.nci.battery.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.AnalyticsScreen
import app.analytics3.AnalyticsEvents
import app.battery.history.ChargeHistoryAdapter
import app.battery.viewmodel.ChargeHistoryPresenter
import app.battery.viewmodel.ChargeHistoryView
import app.bottomnavigation.BottomNavigationAddon
import resources.R
import app.state.view.StateViewAddon
import app.ui.binding.RouteDetailBinding
import app.viewmodel.addon.ViewModelAddon
import battery.ui.BatteryChargesView
import org.valmedex.service.nci.battery.model.Charge
import org.valmedex.service.nci.battery.model.ChargeHistoryCardModel
import org.valmedex.service.nci.battery.model.ChargeHistoryDataModel
import org.valmedex.service.nci.battery.model.ChargesListDataModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ChargingHistoryActivity : BaseToolBarActivity(), BatteryChargesView {
    /** Binding for the layout. */
    private lateinit var chargingHistoryActivityBinding: RouteDetailBinding

    /**  The StateViewAddon reference. */
    lateinit var stateViewAddon: StateViewAddon

    /**  The ViewModelAddon reference. */
    lateinit var nViewModelAddon: ViewModelAddon

    /** Observes for the update. */
    private val updateObserver = Observer { value: String -> onMonthYearChanged(this, value) }

    /**
     * Configures click listeners for navigation and retry.
     *
     * Sets click handlers for previous, next, and refresh buttons
     */
    private fun setupClickListeners() {
        // Previous steps back one period (-1) and next steps forward (+1), each showing the
        // loading view before asking for that period.
        chargingHistoryActivityBinding.endButton.setOnClickListener { onPreviousClick(this, it) }
        chargingHistoryActivityBinding.startButton.setOnClickListener { onNextClick(this, it) }
        chargingHistoryActivityBinding.backButton.setOnClickListener { onRefreshClick(this, it) }
    }

    private fun onPreviousClick(activity: ChargingHistoryActivity, view: View) {
        // Loading is shown first; it stays up until a showOnlyVisibleSection call hides it.
        activity.setLoading(true)
        activity.chargeStatusViewModel.showChargeLevel(-1)
    }

    private fun onNextClick(activity: ChargingHistoryActivity, view: View) {
        activity.setLoading(true)
        activity.chargeStatusViewModel.showChargeLevel(1)
    }

    /**
     * Refresh logs the button label to analytics and then reloads the history, without turning on
     * the loading view.
     */
    private fun onRefreshClick(activity: ChargingHistoryActivity, view: View) {
        AnalyticsEvents.INSTANCE.logApiFailureButton(activity.getString(R.string.refreshButtonLabel))
        activity.chargeStatusViewModel.refreshChargeHistory()
    }

    private fun onMonthYearChanged(activity: ChargingHistoryActivity, value: String) {
        activity.setMonthAndYear(value)
    }

    /**
     * Builds a history card for each charge and shows them in the list.
     * Missing start or end battery levels use the default icon and text.
     */
    private fun showCharges(listOfCharges: List<Charge>) {
        chargingHistoryActivityBinding.dayList.layoutManager = LinearLayoutManager(this)
        val historyList: MutableList<ChargeHistoryCardModel> = mutableListOf()

        listOfCharges.forEach { charge ->
            val listOfChargesData = when {
                charge.chargeStartBatteryLevel != null && charge.chargeEndBatteryLevel == null ->
                    chargeStatusViewModel.createChargeHistoryCard(
                        charge,
                        chargeStatusViewModel.getChargeLevel(charge.chargeStartBatteryLevel),
                        R.drawable.unknownBatteryLevel,
                        chargeStatusViewModel.formatChargeRange(
                            charge.chargeStartBatteryLevel,
                        ),
                        NCIApplication.getStringResource(R.string.levelUnavailable)
                    )

                charge.chargeStartBatteryLevel == null && charge.chargeEndBatteryLevel != null ->
                    chargeStatusViewModel.createChargeHistoryCard(
                        charge,
                        R.drawable.unknownBatteryLevel,
                        chargeStatusViewModel.getChargeLevel(charge.chargeEndBatteryLevel),
                        NCIApplication.getStringResource(R.string.levelUnavailable),
                        chargeStatusViewModel.formatChargeRange(
                            charge.chargeEndBatteryLevel
                        )
                    )

                charge.chargeStartBatteryLevel != null && charge.chargeEndBatteryLevel != null ->
                    chargeStatusViewModel.createChargeHistoryCard(
                        charge,
                        chargeStatusViewModel.getChargeLevel(charge.chargeStartBatteryLevel),
                        chargeStatusViewModel.getChargeLevel(charge.chargeEndBatteryLevel),
                        chargeStatusViewModel.formatChargeRange(
                            charge.chargeStartBatteryLevel
                        ),
                        chargeStatusViewModel.formatChargeRange(
                            charge.chargeEndBatteryLevel
                        ),
                    )

                charge.chargeStartBatteryLevel == null && charge.chargeEndBatteryLevel == null ->
                    chargeStatusViewModel.createChargeHistoryCard(
                        charge,
                        R.drawable.unknownBatteryLevel,
                        R.drawable.unknownBatteryLevel,
                        NCIApplication.getStringResource(R.string.levelUnavailable),
                        NCIApplication.getStringResource(R.string.levelUnavailable),
                    )

                else ->
                    chargeStatusViewModel.createChargeHistoryCard(
                        charge,
                        R.drawable.unknownBatteryLevel,
                        R.drawable.unknownBatteryLevel,
                        NCIApplication.getStringResource(R.string.levelUnavailable),
                        NCIApplication.getStringResource(R.string.levelUnavailable)
                    )
            }
            // One card is added per charge, in input order, before the list is filtered.
            historyList.add(listOfChargesData)
        }

        // The cards go through filterChargeHistory first, so the adapter can get fewer or
        // differently ordered items than there are charges.
        val adapter = ChargeHistoryAdapter(
            this,
            chargeStatusViewModel.filterChargeHistory(historyList)
        )
        chargingHistoryActivityBinding.dayList.adapter = adapter
    }

    /**
     * Updates the header with formatted charge month and year information.
     * This method controls the display of the current month and year at the top
     * of the charging history interface.
     */
    private fun setMonthAndYear(monthAndYear: String) {
        chargingHistoryActivityBinding.climateHeader.textFive.text = monthAndYear
    }

    /**
     * Initializes views and observers.
     * Connects to ViewModel updates
     */
    private fun initializeViews() {
        // Ties updates to this activity's lifecycle. Each emitted string replaces the month and
        // year header text.
        chargeStatusViewModel.viewModel.observe(this, updateObserver)
    }

    /**
     * This is looked up through the addon on every access instead of being cached in a field.
     */
    private val chargeStatusViewModel: ChargeHistoryView
        get() = nViewModelAddon.getModel(ChargeHistoryPresenter::class.java) as ChargeHistoryView

    /**
     * Resets the charge summary text to default values.
     *
     * Sets the energy and charge count labels to the default text.
     */
    private fun resetSummaryText() {
        chargingHistoryActivityBinding.climateHeader.textFour.text = NCIApplication.getStringResource(R.string.summaryUnavailable)
        chargingHistoryActivityBinding.climateHeader.textOne.text = NCIApplication.getStringResource(R.string.summaryUnavailable)
    }

    /**
     * Hides the loading view and shows only the given section.
     *
     * The sections are the detail content, the no history and the error views
     */
    private fun showOnlyVisibleSection(visibleView: View) {
        // Always hides the loading view. Exactly one of the three sections then stays visible. A
        // view that is not one of the three leaves all of them hidden.
        setLoading(false)
        val sections = listOf(
            chargingHistoryActivityBinding.clDetailContent,
            chargingHistoryActivityBinding.clNoHistory,
            chargingHistoryActivityBinding.clErrorScenario
        )

        sections.forEach { view ->
            view.visibility = if (view == visibleView) View.VISIBLE else View.GONE
        }
    }

    /**
     * Controls the loading state of the view.
     *
     * Manages visibility of loading detail view
     *
     * @param show Whether to show or hide the loading state
     */
    override fun setLoading(show: Boolean) {
        chargingHistoryActivityBinding.layoutDetail.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the recycler view with charges history.
     *
     * Controls visibility of recycler view and empty view
     */
    override fun showChargesList(chargesListData: ChargesListDataModel?) {
        // A null model and an empty charge list both lead to the no-history section. The section
        // is switched before the cards are built.
        if (chargesListData == null || chargesListData.data.attributes.charges.isEmpty()) {
            showOnlyVisibleSection(chargingHistoryActivityBinding.clNoHistory)
        } else {
            showOnlyVisibleSection(chargingHistoryActivityBinding.clDetailContent)
            showCharges(chargesListData.data.attributes.charges)
        }
    }

    public override fun showChargesLoading(){
        // The summary is reset and the no-history section is shown.
        resetSummaryText() // Reset UI to default state first
        showOnlyVisibleSection(chargingHistoryActivityBinding.clNoHistory)
    }

    public override fun hideChargesLoading(){
        // The summary is reset and the error section is shown.
        resetSummaryText() // Reset UI to default state first
        showOnlyVisibleSection(chargingHistoryActivityBinding.clErrorScenario)
    }

    public override fun showChargesError() {
        // The no-history section is shown and the summary text is left as it is.
        showOnlyVisibleSection(chargingHistoryActivityBinding.clNoHistory)
    }

    /** Shows the first charge summary, or the default summary text when there is none. */
    public override fun showChargeHistory(chargeHistoryData: ChargeHistoryDataModel?){
        // Only the first summary is used. A null at any level, or an empty list, falls through to
        // the reset below.
        val chargeSummary = chargeHistoryData?.data?.attributes?.chargeSummaries?.firstOrNull()

        if (chargeSummary != null) {
            with(chargingHistoryActivityBinding.climateHeader) {
                textFour .text= chargeStatusViewModel.formatEnergy(chargeSummary.totalChargesEnergyRecovered)
                textOne.text = chargeStatusViewModel.formatChargeDuration(chargeSummary.totalChargesNumber)
            }
        } else {
            showChargeHistoryEmpty()
        }
    }

    /**
     * Handles a missing charge history.
     *
     * Resets the summary text to the default values
     */
    public override fun showChargeHistoryEmpty() {
        resetSummaryText()
    }

    override fun getContentLayout(): View {
        // The binding is created here. Every lateinit use of it must come after this call.
        chargingHistoryActivityBinding = RouteDetailBinding.inflate(layoutInflater)
        return chargingHistoryActivityBinding.root
    }

    override fun getScreenName() = AnalyticsScreen.CHARGING_HISTORY

    override fun initializeAddons() {
        super.initializeAddons()
        stateViewAddon = StateViewAddon()
        addAddOn(stateViewAddon)
        // Adds the bottom navigation addon with the id this screen passes.
        addAddOn(BottomNavigationAddon(this, 11021974))
        // The addon is registered for ChargeHistoryPresenter, the class chargeStatusViewModel
        // later looks up.
        nViewModelAddon = ChargingHistoryViewModelAddon(ChargeHistoryPresenter::class.java)
        addAddOn(nViewModelAddon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        setupClickListeners()
        // A null state means a fresh start, so charging is enabled only then and not when the
        // activity is recreated.
        if (savedInstanceState == null) {
            chargeStatusViewModel.setChargingEnabled(true)
        }
    }

    /**
     * ViewModel addon for the charge history presenter, without a custom factory.
     */
    class ChargingHistoryViewModelAddon(vararg classes: Class<*>) : ViewModelAddon(*classes) {
        /**
         * Returns no factory for any requested class.
         */
        override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }
}
