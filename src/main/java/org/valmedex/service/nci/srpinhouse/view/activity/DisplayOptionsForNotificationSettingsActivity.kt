/*
 * Lets the user pick either a charging time or an outside temperature from a single-choice list
 * and hands the choice back to the caller as an activity result. The Show_Charge_Time_Screen extra
 * sets the mode once in onCreate, and the title, analytics screen, option list and result key all
 * branch on that flag. The list comes from fixed ranges and is preselected from the stored
 * preference. Each pick arrives through onQueryChanged, which keeps the value for back or toolbar
 * navigation to return.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsScreen
import app.adapter.SelectableStringAdapter
import app.bottomnavigation.BottomNavigationAddon
import resources.R
import app.routeplanner.QueryListener
import app.tracking.ButtonEvents
import app.ui.binding.ListFragmentBinding
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class DisplayOptionsForNotificationSettingsActivity : BaseToolBarActivity(),
    QueryListener {

    /**
     * Mode flag; left false, meaning temperature mode, when the intent lacks the extra.
     */
    private var showChargeTime = false
    /**
     * Set either from the launching intent or by onQueryChanged; the back handler checks
     * isInitialized before reading it.
     */
    private lateinit var defaultChargingTime: String
    private lateinit var defaultOutsideTemperature: String
    private var optionsRecyclerView: RecyclerView? = null
    private lateinit var activityDisplayOptionsForNotificationSettingsBinding: ListFragmentBinding

    /**
     * Range -20..40 in steps of 5 gives 13 temperature entries after the default label.
     */
    private var minTemperature = -20
    private var maxTemperature = 40
    private var temperatureStep = 5

    /**
     * Range 10..60 in steps of 5 gives 11 time entries after the auto label.
     */
    private var minChargeTime = 10
    private var maxChargeTime = 60
    private var chargeTimeStep = 5

    override fun getContentLayout(): View {
        activityDisplayOptionsForNotificationSettingsBinding = ListFragmentBinding.inflate(layoutInflater)
        return activityDisplayOptionsForNotificationSettingsBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return if (showChargeTime) {
            AnalyticsScreen.SETTINGS_CHARGE_TIME
        } else {
            AnalyticsScreen.SETTINGS_OUTSIDE_TEMPERATURE
        }
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // readIntentExtras must run before setupToolbar and loadOptions, because both branch on
        // showChargeTime.
        initViews()
        readIntentExtras()
        setupToolbar()
        registerBackHandler()
        loadOptions()
    }

    private fun initViews() {
        optionsRecyclerView = findViewById(R.id.recycleView)
    }

    private fun readIntentExtras() {

        if (intent.hasExtra("Show_Charge_Time_Screen")) {
            showChargeTime = intent.getBooleanExtra("Show_Charge_Time_Screen", false)
        }

        if (showChargeTime) {

            if (intent.hasExtra("Default_Charging_Time")) {
                // If getStringExtra returns null, toString turns it into the text "null" rather
                // than leaving the field unset.
                defaultChargingTime =
                    intent.getStringExtra("Default_Charging_Time").toString()
            }

        } else {
            // The key begins with a space and must match returnResult's key exactly for the value
            // to round-trip.
            if (intent.hasExtra(" Outside_Temperature")) {
                defaultOutsideTemperature =
                    intent.getStringExtra(" Outside_Temperature").toString()
            }

        }
    }

    private fun setupToolbar() {
        setTitle(
            if (showChargeTime) {
                R.string.charging_time
            } else {
                R.string.temperature
            }
        )

        toolbarAddon.getToolbar()
            .setNavigationIcon(R.drawable.abc_ic_ab_back_material)

        toolbarAddon.getToolbar().setNavigationOnClickListener {
            onNavigationClick(this, it)
        }
    }

    /**
     * Returns the stored value for the current mode as the result.
     */
    private fun onNavigationClick(activity: DisplayOptionsForNotificationSettingsActivity, view: View) {
        val data = if (activity.showChargeTime) {
            activity.defaultChargingTime
        } else {
            activity.defaultOutsideTemperature
        }

        activity.returnResult(data)
    }

    private fun registerBackHandler() {

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val activity = this@DisplayOptionsForNotificationSettingsActivity
                    // With no value for the current mode, the activity finishes without setResult,
                    // so the caller receives the default RESULT_CANCELED.
                    if (showChargeTime && !activity::defaultChargingTime.isInitialized ||
                        !showChargeTime && !activity::defaultOutsideTemperature.isInitialized
                    ) {
                        finish()
                        return
                    }
                    val data = if (showChargeTime) {
                        defaultChargingTime
                    } else {
                        defaultOutsideTemperature
                    }

                    returnResult(data)
                }
            }
        )
    }

    private fun loadOptions() {
        if (showChargeTime) {
            val options = buildChargeTimeOptions()
            selectChargeTime(options)
            showOptions(options)
        } else {
            val options = buildTemperatureOptions()
            selectTemperature(options)
            showOptions(options)
        }
    }

    /**
     * Yields auto, then 1 hour, 55, 50 and so on down to 10 minutes: 12 labels in all.
     */
    private fun buildChargeTimeOptions(): List<String> {
        return mutableListOf<String>().apply {

            var current = maxChargeTime

            add(NCIApplication.getStringFromResource(R.string.auto))

            while (current >= minChargeTime) {

                // The top value of 60 is labelled as one hour instead of as minutes.
                val label = if (current == maxChargeTime) {
                    "1" + NCIApplication.getStringFromResource(R.string.hour)
                } else {
                    current.toString() + NCIApplication.getStringFromResource(R.string.minutes)
                }

                add(label)

                current -= chargeTimeStep
            }

        }
    }

    /**
     * Yields the default label followed by 40, 35 and so on down to -20 with the degree suffix: 14
     * labels in all.
     */
    private fun buildTemperatureOptions(): List<String> {
        return mutableListOf<String>().apply {

            add(NCIApplication.getStringFromResource(R.string.default_text).toString())

            var current = maxTemperature

            while (current >= minTemperature) {
                add(current.toString() + NCIApplication.getStringFromResource(R.string.degree))
                current -= temperatureStep
            }

        }
    }

    /**
     * The selection is set on SelectableStringAdapter before showOptions creates the adapter
     * instance.
     */
    private fun selectChargeTime(options: List<String>) {

        val chargeTime = NCIApplication.getInstance().getBridge().prefChargeTime
        // Matching is by exact label text, so the stored preference must equal a generated label
        // including its unit suffix.
        val index = options.indexOf(chargeTime)
        // A stored "-" or a value not in the list falls back to index 0, the auto entry.
        if (index != -1 && chargeTime != "-") {
            SelectableStringAdapter.select(index)
        } else {
            SelectableStringAdapter.select(0)
        }
    }

    private fun selectTemperature(options: List<String>) {
        // Uses the same exact-text matching as selectChargeTime; "-" or no match selects the
        // default label.
        val outsideTemperature = NCIApplication.getInstance().getBridge().outsideTemperature
        val index = options.indexOf(outsideTemperature)
        if (index != -1 && outsideTemperature != "-") {
            SelectableStringAdapter.select(index)
        } else {
            SelectableStringAdapter.select(0)
        }
    }

    private fun showOptions(options: List<String>) {

        optionsRecyclerView?.adapter = SelectableStringAdapter(this, options)

    }

    /**
     * The extra key depends on the mode and matches the key readIntentExtras reads, so the caller
     * can pass the result back in on the next launch.
     */
    private fun returnResult(dataToBeShared: String) {
        val intent = Intent()

        if (showChargeTime) {
            intent.putExtra("Default_Charging_Time", dataToBeShared)
        } else {
            intent.putExtra(" Outside_Temperature", dataToBeShared)
        }

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Stores the chosen value for the current mode so back or toolbar navigation returns it, then
     * logs it; a later call overwrites an earlier one.
     */
    override fun onQueryChanged(value: String) {
        if (showChargeTime) {
            defaultChargingTime = value;
            ButtonEvents.logChargeTimeFor(screenName, value)
        } else {
            defaultOutsideTemperature = value
            ButtonEvents.logOutsideTemp(value);
        }
    }
}
