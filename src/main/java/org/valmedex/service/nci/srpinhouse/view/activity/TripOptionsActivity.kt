package org.valmedex.service.nci.srpinhouse.view.activity

import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ui.ChargingUtils
import app.charger.ui.UtilsKt.isTypeOne
import resources.R
import app.ui.binding.SwitchGroupBinding
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

/**
 * Activity responsible for displaying and managing trip options.
 * Handles the toggle states for different route options such as avoiding ferries, toll and motorways.
 *
 * @property activityTripOptionsBinding Instance of SwitchGroupBinding.
 * @property avoidMotorways Flag controlling whether motorways should be avoided (0 for no, 1 for yes).
 * @property avoidToll Flag controlling whether toll should be avoided (0 for no, 1 for yes).
 * @property avoidFerries Flag controlling whether ferries should be avoided (0 for no, 1 for yes).
 * @property hasIntentOption Boolean indicating if the activity was launched with pre-defined intent options.
 */
class TripOptionsActivity : BaseToolBarActivity() {
    /**
     * Holds the switches; lateinit, so any access before getContentLayout() runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityTripOptionsBinding: SwitchGroupBinding
    /**
     * Flags are kept as 0/1 ints; finishWithResult() treats only 1 as true, so any other value is
     * returned as false.
     */
    private var avoidMotorways = 0
    private var avoidToll = 0
    private var avoidFerries = 0
    /**
     * When true, the switches only change these local fields. When false, each toggle is written
     * straight to the trip preferences.
     */
    private var hasIntentOption = false

    companion object{
        private fun handleBackPress(activity: TripOptionsActivity) {
         activity.finishWithResult()
        }

        private fun onMotorwaysToggled(
            activity: TripOptionsActivity,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Intent mode keeps the choice local until finishWithResult(). Otherwise the
            // preference is saved at once, so it persists however the screen is left.
            if (activity.hasIntentOption) {
                activity.avoidMotorways = if (isChecked) 1 else 0
            } else {
                NCIApplication.getInstance().getBridge().prefAvoidHighway = ChargingUtils.boolToInt(isChecked)
            }
        }

        private fun onTollToggled(
            activity: TripOptionsActivity,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (activity.hasIntentOption) {
                activity.avoidToll = if (isChecked) 1 else 0
            } else {
                NCIApplication.getInstance().getBridge().prefAvoidTolls = ChargingUtils.boolToInt(isChecked)
            }
        }

        private fun onFerriesToggled(
            activity: TripOptionsActivity,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (activity.hasIntentOption) {
                activity.avoidFerries = if (isChecked) 1 else 0
            } else {
                NCIApplication.getInstance().getBridge().prefAvoidFerries = ChargingUtils.boolToInt(isChecked)
            }
        }

        private fun onNavigateClick(activity: TripOptionsActivity, it: View?) {
            activity.finishWithResult()
        }
    }
    /**
     * Registers a callback to handle the system back button press event.
     * When the back button is pressed, the activity finishes with the current options as result.
     */
    private fun registerBackCallback() {
        // Enabled from the start and tied to this activity's lifecycle, so every back press ends
        // with RESULT_OK and the current flags.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress(this@TripOptionsActivity)
            }
        })
    }

    /**
     * Completes the activity by setting the result with the user's preferences.
     * Sends toll, motorway, and ferry avoidance flags back to the calling activity.
     */
    private fun finishWithResult() {
        val intent = Intent()
        // Flags are read as int extras but returned as boolean extras; a caller that re-launches
        // this screen must convert them back to 0/1.
        intent.putExtra("avoid_toll", avoidToll == 1)
        intent.putExtra("avoid_motorways", avoidMotorways == 1)
        intent.putExtra("avoid_ferries", avoidFerries == 1)
        // Echoed back so the caller knows whether the flags came from its extras or the choices
        // were saved to preferences.
        intent.putExtra("has_intent_option", hasIntentOption)
        // Always RESULT_OK, including when nothing was toggled.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Extracts and stores the intent values passed to this activity.
     * Retrieves hasIntentOption, motorway, toll, and ferry avoidance preferences from intent
     */
    private fun getIntentValues() {
        // With no extras, this is preference mode and all flags stay 0. Boolean extras under these
        // keys read as the default 0, because getIntExtra does not convert types.
        hasIntentOption = intent.getBooleanExtra("has_intent_option", false)
        avoidMotorways = intent.getIntExtra("avoid_motorways", 0)
        avoidToll = intent.getIntExtra("avoid_toll", 0)
        avoidFerries = intent.getIntExtra("avoid_ferries", 0)
    }

    /**
     * Sets up listeners for the toggle switches and navigation.
     * Configures the appropriate handlers for each switch based on hasIntentOption.
     */
    private fun initializeListeners() {
        with(activityTripOptionsBinding) {
            // Switch mapping: secondSwitch is motorways, thirdSwitch is toll, firstSwitch is
            // ferries. It must match initializeViews().
            secondSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onMotorwaysToggled(this@TripOptionsActivity, buttonView, isChecked)
            }
            thirdSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onTollToggled(this@TripOptionsActivity, buttonView, isChecked)
            }
            firstSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onFerriesToggled(this@TripOptionsActivity, buttonView, isChecked)
            }

            // Toolbar navigation returns the same result as the back press.
            toolbarAddon.getToolbar().setNavigationOnClickListener { v -> onNavigateClick(this@TripOptionsActivity,v) }
        }
    }

    /**
     * Initializes UI elements with appropriate values.
     * Sets the switches based on either intent options or application preferences.
     * Sets the third label to two string resources joined by a space.
     */
    private fun initializeViews() {
        // In preference mode the local flags are never updated, so the result carries whatever
        // getIntentValues() read, not the switch state.
        if (hasIntentOption) {
            activityTripOptionsBinding.secondSwitch.isChecked = isTypeOne(avoidMotorways)
            activityTripOptionsBinding.thirdSwitch.isChecked = isTypeOne(avoidToll)
            activityTripOptionsBinding.firstSwitch.isChecked = isTypeOne(avoidFerries)
        } else {
            activityTripOptionsBinding.secondSwitch.isChecked = isTypeOne(NCIApplication.getInstance().getBridge().prefAvoidHighway)
            activityTripOptionsBinding.thirdSwitch.isChecked = isTypeOne(NCIApplication.getInstance().getBridge().prefAvoidTolls)
            activityTripOptionsBinding.firstSwitch.isChecked = isTypeOne(NCIApplication.getInstance().getBridge().prefAvoidFerries)
        }
        activityTripOptionsBinding.thirdLabel.text = ChargingUtils.concatAll(
            NCIApplication.getStringResource(R.string.nci_trip_options_label_start),
            " ",
            NCIApplication.getStringResource(R.string.nci_trip_options_label_end)
        )
    }

    /**
     * Provides the view to be displayed as the content layout of this activity.
     * @return The root view of the activity's binding.
     */
    override fun getContentLayout(): View {
        activityTripOptionsBinding = SwitchGroupBinding.inflate(layoutInflater)
        return activityTripOptionsBinding.root
    }

    /**
     * Identifies the screen for analytics tracking purposes.
     * @return The screen identifier for trip options.
     */
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.TRIP_OPTIONS
    }

    /**
     * Adds the bottom navigation addon to this activity.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * Initializes the activity when it is first created.
     * Sets up the data, UI elements, and listeners.
     * @param savedInstanceState The saved instance state from a previous creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters. hasIntentOption must be read before the views pick their source. Views
        // are set before listeners are attached, so setting isChecked here does not write
        // preferences back.
        getIntentValues()
        initializeViews()
        initializeListeners()
        registerBackCallback()
    }
}
