package org.valmedex.service.nci.climate.view.page

import app.base.BaseApplication
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.climate2.HvacControlView
import hvac.ClimateScheduleBinding
import listview.ItemListView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView
import org.valmedex.service.nci.climate.viewmodel.choose.ChooseTemperatureCardViewModel
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import app.util.Result2

open class OneTimeCcs2EvViewGroup : BaseViewGroup(), ItemListView, View.OnClickListener, ClimateScheduleBinding {

    private var temperatureCardView: ChooseTemperatureCardView? = null
    private var presenter: HvacControlView? = null
    private var fragmentManager: FragmentManager? = null
    private var state = 0

    private var frontRightSeatLayout: ConstraintLayout? = null

    private var layoutSeatSide: ConstraintLayout? = null
    private var layoutSeatFront: ConstraintLayout? = null

    /**
     * These observers are fields so the same instances are reused on each registration. LiveData
     * ignores a repeat observe with the same owner, but throws if an observer is registered again
     * under a different activity.
     */
    private val temperatureObserver = Observer<TemperatureStatus> {
        handleTemperatureStatus(this, it)
    }

    private val targetTemperatureObserver = Observer<Double> {
        handleTargetTemperature(this, it)
    }

    private val vehicleObserver = Observer<Vehicle> {
        handleVehicle(this, it)
    }

    private val booleanListener = Observer<Boolean> {
        handleClimateOn(this, it)
    }

    private val temperatureObserver2 = Observer<Result2> {
        handleResult(this, it)
    }

    fun setFragmentManager(mFragmentManager: FragmentManager) {
        fragmentManager = mFragmentManager
    }

    override fun setParentViewModel(parentViewModel: HvacControlView) {
        this.presenter = parentViewModel
        // The non-null cast throws when temperatureCardView or its view model is null, so the card
        // view must be set before the parent view model is.
        parentViewModel.bindView(temperatureCardView?.viewModel as ChooseTemperatureCardViewModel)
        // Live data is only observed while an activity is available as lifecycle owner
        BaseApplication.getCurrentActivity()?.let { addonActivity ->
            parentViewModel.completedLive.observe(addonActivity, temperatureObserver)
            parentViewModel.targetTemperatureLive.observe(addonActivity, targetTemperatureObserver)
            // Updates from currentTemperatureLive arrive as a Vehicle and go to handleVehicle.
            parentViewModel.currentTemperatureLive.observe(addonActivity, vehicleObserver)
            parentViewModel.pendingLive.observe(addonActivity, booleanListener)
            parentViewModel.statusLive.observe(addonActivity, temperatureObserver2)
        }
    }

    /**
     * Each getter delegates on every call, so callers get no cached value from here.
     */
    companion object Defaults {

        fun getBaselineSeatSettings(): SeatHeaterDefault {
            return getBaselineSeatHeaterDefault()
        }

        fun getDefaultSeatSettings(): SeatHeaterDefault {
            return getSeatHeaterDefault()
        }

        fun getDefaultTemperature(): Double? {
            return getTemperatureValue()
        }

    }
}
