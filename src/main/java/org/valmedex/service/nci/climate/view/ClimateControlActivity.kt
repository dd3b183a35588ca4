/*
 * Drives a remote climate start from one screen. getContentLayout inflates binding,
 * initializeAddons registers the model addon, and onCreate wires the start button, a bottom sheet,
 * its overlay and the back press. The start button opens the sheet; confirming it disables the
 * button and asks the model to start with the last TemperatureStatus that showTemperatureState
 * stored. The model answers through the HvacPagerView methods, which set the status text and
 * enable the button again, and a failed start result arriving on the EventBus shows the error
 * state.
 */
package org.valmedex.service.nci.climate.view

import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.bottomsheet.GetDataEvent
import app.climate2.ClimateControlCcs2IceViewModel
import app.viewmodel.addon.ViewModelAddon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.ClimateControlBinding
import hvac.pager.HvacPagerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.garritix.model.SeatHeater
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import resources.R

/**
 * Climate control for vehicles with HVAC pre-settings that are not CCS2 EVs: the climate status,
 * the target temperature, and the remote start of the engine with the climate, confirmed in a
 * bottom sheet.
 */
class ClimateControlActivity : BaseToolBarActivity(), HvacPagerView {

    /**
     * Kept in the companion object, so one flag is shared by every instance of this screen; each
     * onCreate resets it to false.
     */
    companion object {
        private var sheetShown = false

        /** The sheet opens from the start button; SheetHideCallback clears this when it hides. */
        fun setSheetShown(shown: Boolean) {
            sheetShown = shown
        }
    }

    private lateinit var binding: ClimateControlBinding
    private lateinit var viewModelAddon: ViewModelAddon
    private lateinit var sheetBehavior: BottomSheetBehavior<*>
    private var temperatureStatus: TemperatureStatus? = null

    /**
     * Looked up from the addon on each access, so it works only once initializeAddons has
     * registered viewModelAddon.
     */
    private val viewModel: ClimateControlCcs2IceViewModel
        get() = viewModelAddon.getModel(ClimateControlCcs2IceViewModel::class.java) as ClimateControlCcs2IceViewModel

    class ClimateControlAddOn internal constructor(vararg classNamesOf: Class<*>) :
        ViewModelAddon(*classNamesOf) {
        /**
         * No factory is given for any model class it is asked about.
         */
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    override fun getContentLayout(): View {
        // onCreate reads binding right after super.onCreate, so this must already have run;
        // reading the lateinit field earlier throws.
        binding = ClimateControlBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.CLIMATE

    override fun isHomeAsUpVisible(): Boolean = true

    override fun initializeAddons() {
        super.initializeAddons()
        viewModelAddon = ClimateControlAddOn(ClimateControlCcs2IceViewModel::class.java)
        addAddOn(viewModelAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sheetBehavior = BottomSheetBehavior.from(binding.sheetLayout)
        // The sheet starts hidden and the shared flag starts false, so a back press finishes the
        // screen until the start button opens the sheet.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        setSheetShown(false)
        sheetBehavior.addBottomSheetCallback(SheetHideCallback(binding))
        binding.startButton.setOnClickListener { showSheet() }
        binding.sheetOverlay.setOnClickListener { hideSheet() }
        binding.confirmButton.setOnClickListener {
            hideSheet()
            // Disabled so a second tap cannot send another start; showTemperatureState or
            // showErrorState enables it again.
            binding.startButton.isEnabled = false
            // the start sends the saved temperature: the closing sheet saves the one chosen
            viewModel.dismissDialog()
            viewModel.showTemperature(Temperature.ACTION_START, temperatureStatus)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With the sheet open, back only asks it to hide; otherwise it closes the screen.
                if (sheetShown) hideSheet() else finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The addon has attached this screen to the model by now; the card's slider goes to it
        // once the card is attached, since the slider reports its changes with the card.
        binding.temperatureCard.post { viewModel.bindView(binding.temperatureCard.controller) }
    }

    override fun onStop() {
        // Any dialog the model shows is dismissed before the screen stops.
        viewModel.dismissDialog()
        super.onStop()
    }

    private fun showSheet() {
        // The flag is set before the sheet expands, so a back press during the expansion already
        // hides it.
        setSheetShown(true)
        binding.sheetOverlay.visibility = View.VISIBLE
        binding.sheetLayout.visibility = View.VISIBLE
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideSheet() {
        // Only the sheet state changes here; sheetShown stays true until the hide callback runs,
        // so a back press before then asks to hide again instead of finishing.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showVehicle(vehicle: Vehicle?) {
        // A null vehicle keeps the start button disabled.
        binding.startButton.isEnabled = vehicle != null
    }

    override fun showTemperatureState(
        seatHeater: SeatHeater?,
        seatHeaterDefault: SeatHeaterDefault?,
        temperature: Temperature?,
        temperatureStep: Float?,
        climateState: Int,
        statusCode: Int,
        temperatureStatus: TemperatureStatus
    ) {
        // Only temperatureStatus is read; it is kept for the next confirmed start. A null
        // targetTemperature leaves the card's value as it was, since setTemperatureValue ignores
        // null.
        this.temperatureStatus = temperatureStatus
        binding.statusText.setText(
            if (temperatureStatus.isHvacStatusOn) R.string.climate_hvac_on else R.string.climate_hvac_off
        )
        binding.temperatureCard.setTemperatureValue(temperatureStatus.targetTemperature)
        binding.startButton.isEnabled = true
    }

    override fun showErrorState() {
        binding.statusText.setText(R.string.engine_start_failed)
        binding.startButton.isEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallResultEngineStart(event: GetDataEvent) {
        // Events with other tags are ignored. On success the response goes to the push manager and
        // the start button stays disabled until the model reports a new state; on failure the
        // error text shows and the button is enabled.
        if (event.matchesTag("EVENT_REMOTE_ENGINE_START")) {
            if (event.isSuccess) {
                BaseApplication.getPushManagerInstance().addRequestResponse(event.data as BaseResponseData?, false)
            } else {
                showErrorState()
            }
        }
    }
}
