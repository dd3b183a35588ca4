package org.valmedex.service.nci.climate.view.page

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import app.base.BaseApplication
import app.climate.ClimateUtils
import app.climate2.HvacControlView
import app.hvac.ClimateCallbacks
import app.logging.NciLog
import resources.R
import app.state.view.StateViewAddon
import com.google.android.material.textview.MaterialTextView
import com.squareup.moshi.Moshi
import schedule.ClimateScheduleBinding
import schedule.DepartureTimePickerDialog
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ConcurrentModificationException
import listview.ItemListView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus
import org.valmedex.service.nci.service.manager.INCIServiceManager
import seat.DriverSeat
import ui.slider.SliderViewModel

open class OneTimeCcs2EvViewGroup : BaseViewGroup, ItemListView,
    View.OnClickListener, ClimateScheduleBinding {

    ///////////////
    //// UI
    ///////////////

    private var departureIcon: AppCompatImageView? = null

    private var presenter: HvacControlView? = null
    private var containerLayout: ConstraintLayout? = null
    private var dialogHelper: StateViewAddon? = null
    private var fragmentManager: FragmentManager? = null

    private var lockIcon: AppCompatImageView? = null
    private var healthIcon: AppCompatImageView? = null
    private var chargeIcon: AppCompatImageView? = null
    private var heaterIcon: AppCompatImageView? = null
    private var defrostIcon: AppCompatImageView? = null
    private var driverSeatIcon: AppCompatImageView? = null
    private var ivHeaterIcon: AppCompatImageView? = null
    private var airConditionerIcon: AppCompatImageView? = null
    private var clearDepartureIcon: AppCompatImageView? = null

    private var tvPassengerSeat: MaterialTextView? = null
    private var tvRightRearSeat: MaterialTextView? = null
    private var tvHeater: MaterialTextView? = null
    private var titleText: MaterialTextView? = null

    private var layoutDuration: ConstraintLayout? = null
    private var layoutMode: ConstraintLayout? = null
    private var airLayout: ConstraintLayout? = null
    private var bottomLayout: ConstraintLayout? = null
    private lateinit var positionLayout: ConstraintLayout
    private lateinit var flHsLeftFrontSevenSeat: ConstraintLayout
    private lateinit var flHsRcTyreSevenSeat: ConstraintLayout
    private lateinit var flHsRightFrontSeatSevenSeat: ConstraintLayout
    private lateinit var flHsRlTyreSevenSeat: ConstraintLayout
    private lateinit var flHsRrTyreSevenSeat: ConstraintLayout

    private var airflowGroup: RadioGroup? = null
    private var driverRadioGroup: RadioGroup? = null

    private var divider: View? = null
    private var divider2: View? = null

    private lateinit var tvClimateStatus: MaterialTextView
    private lateinit var seatHeaterLayout: LinearLayoutCompat
    private lateinit var cbAirConditioner: CheckBox
    private lateinit var cbDefogger: AppCompatCheckBox

    ///////////////
    //// DATA
    ///////////////

    private var vehicle: Vehicle? = null
    private var temperatureStatus: TemperatureStatus? = null
    private var cardController: SliderViewModel? = null

    private var timePickerTag: String = "TIME_PICKER"

    private var climateControlChecked = false
    private var pendingTitle: String = ""
    private var airConditionerChanged: Boolean = false
    private var isClimateOn = false

    /**
     * Read once at construction, so a later change to the driver seat side is not seen by this
     * instance.
     */
    private val isDriverSeatRight = seatPositionProvider.getDriverSeatPosition() == DriverSeat.DRIVER_SEAT_RIGHT

    /**
     * These fields are static, so every instance shares them and they outlive any single view; a
     * chosen departure date and time survive the view being recreated.
     */
    companion object {

        private var cachedTemperature: Double? = null
        private var dateText: String? = null
        private var timeText: String? = null
        private var initialSeatHeaterDefault: SeatHeaterDefault? = null
        private var defaultSeatHeater: SeatHeaterDefault? = null
        private var baselineSeatHeaterDefault: SeatHeaterDefault? = null


        fun getBaselineSeatHeaterDefault(): SeatHeaterDefault? {
            return baselineSeatHeaterDefault
        }

        fun getSeatHeaterDefault(): SeatHeaterDefault? {
            return defaultSeatHeater
        }

        fun getTemperatureValue(): Double? {
            return cachedTemperature
        }

        /**
         * The climate control state is updated before the prompt, so the prompt appears after the
         * change is already recorded, and only when the defogger is still on.
         */
        private fun onAirConditionerClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            val checkBox = view as AppCompatCheckBox
            owner.setClimateControlSelection(checkBox.isChecked)
            if (!checkBox.isChecked) {
                if (owner.cbDefogger.isChecked) {
                    owner.showConfirmDialog(R.string.msgClimateOffWithDefogger, true)
                }
            }
        }

        /**
         * Only checking the box reaches the stored values here; the prompt appears when the
         * defogger is turned on while climate control is off.
         */
        private fun onDefoggerClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            val checkBox = view as AppCompatCheckBox
            if (checkBox.isChecked) {
                owner.setDefrosterDefoggerSelection(checkBox.isChecked)
                if (!owner.cbAirConditioner.isChecked) {
                    owner.showConfirmDialog(R.string.msgDefoggerWithoutClimate, false)
                }
            }
        }

        private fun onDepartureDateClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            val scheduleDialogFragment = DepartureTimePickerDialog(owner.context, owner.presenter, owner.cardController, owner.temperatureStatus)

            val dateTime = owner.getCurrentDateTimeFormatted()
            // With no date or time chosen yet, the picker opens at the current date and time.
            val date = dateText ?: dateTime.first
            val time = timeText ?: dateTime.second

            scheduleDialogFragment.setScheduleListener(owner)
            scheduleDialogFragment.setDateTime(date, time)

            // The picker is shown only if a fragment manager has been set; otherwise the click has
            // no visible effect.
            owner.fragmentManager?.let { fm ->
                scheduleDialogFragment.show(fm, owner.timePickerTag)
            }
        }

        private fun onClearDepartureClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            owner.clearDepartureDateTime()
        }

        private fun onPositionLayoutClicked(owner: OneTimeCcs2EvViewGroup, view: View) {
            if (owner.positionLayout.visibility == View.VISIBLE) {
                owner.hideSeatHeaterActions(true)
            } else {
                owner.hideSeatHeaterActions(false)
            }
        }
    }

    // Hides the heater marker of the seat that the given code switches off, if that seat is at level 0
    private fun updateSeatHeaterVisibility(hvacCode: String) {
        // Driver and passenger map to a physical side by seat position: with the driver on the
        // right, the driver is frontRightSeat and the passenger is frontLeftSeat.
        val driverSeatTemp = if (isDriverSeatRight) temperatureStatus?.frontRightSeat else temperatureStatus?.frontLeftSeat
        val passengerSeatTemp = if (isDriverSeatRight) temperatureStatus?.frontLeftSeat else temperatureStatus?.frontRightSeat

        // Only the first matching branch runs. A null temperatureStatus makes every comparison
        // false, so nothing is hidden.
        when {
            driverSeatTemp == 0 && hvacCode == "OffDriver" -> {
                if (!isDriverSeatRight) {
                    flHsLeftFrontSevenSeat.visibility = View.INVISIBLE
                } else {
                    flHsRightFrontSeatSevenSeat.visibility = View.INVISIBLE
                }
            }
            passengerSeatTemp == 0 && hvacCode == "OffPassenger" -> {
                if (!isDriverSeatRight) {
                    flHsRightFrontSeatSevenSeat.visibility = View.INVISIBLE
                } else {
                    flHsLeftFrontSevenSeat.visibility = View.INVISIBLE
                }
            }
            temperatureStatus?.rearLeftSeat == 0 && hvacCode == "OffLeftRear" -> {
                flHsRlTyreSevenSeat.visibility = View.INVISIBLE
            }
            temperatureStatus?.rearRightSeat == 0 && hvacCode == "OffRightRear" -> {
                flHsRrTyreSevenSeat.visibility = View.INVISIBLE
            }
            temperatureStatus?.rearCenterSeat == 0 && hvacCode == "OffCentertRear" -> {
                flHsRcTyreSevenSeat.visibility = View.INVISIBLE
            }
        }
    }

    private fun getCurrentDateTimeFormatted(): Pair<String, String> {
        val currentDateTime = LocalDateTime.now()
        // Month and day are not zero-padded while time is, e.g. 9:05 pm gives "21:05".
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy/M/d")
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val dateText = currentDateTime.format(dateFormatter)
        val timeText = currentDateTime.format(timeFormatter)
        return Pair(dateText, timeText)
    }

    /**
     * Every field is copied, including nulls, so a null defaultSeatHeater clears all these
     * settings; a null temperatureStatus makes this a no-op.
     */
    private fun applySeatHeaterDefaults() {
        temperatureStatus?.frontLeftSeat = defaultSeatHeater?.frontLeftSeat
        temperatureStatus?.frontRightSeat = defaultSeatHeater?.frontRightSeat
        temperatureStatus?.rearLeftSeat = defaultSeatHeater?.rearLeftSeat
        temperatureStatus?.rearRightSeat = defaultSeatHeater?.rearRightSeat
        temperatureStatus?.rearCenterSeat = defaultSeatHeater?.rearCenterSeat
        temperatureStatus?.thirdLeftSeat = defaultSeatHeater?.thirdLeftSeat
        temperatureStatus?.thirdRightSeat = defaultSeatHeater?.thirdRightSeat
        temperatureStatus?.steeringHeater = defaultSeatHeater?.steeringHeater
        temperatureStatus?.frontDefrost = defaultSeatHeater?.frontDefrost
        temperatureStatus?.rearDefrost = defaultSeatHeater?.rearDefrost
        temperatureStatus?.isClimateControlChecked = defaultSeatHeater?.isClimateControlChecked
    }

    private fun saveSeatHeaterDefaults() {
        // The current defaults become the initial snapshot before saving. If defaultSeatHeater is
        // null, the previous snapshot is saved again.
        defaultSeatHeater?.let { initialSeatHeaterDefault = it }
        initialSeatHeaterDefault?.let { setSeatHeaterPref(it) }
        // pendingTitle comes from setCabinTemperature, so that must run first or an empty title is
        // pushed.
        NCIApplication.getInstance2().bridge.setCabinTemperatureText(pendingTitle)
        presenter?.dismissDialog()
    }

    private fun bindViewListeners() {
        cbAirConditioner.visibility = View.VISIBLE
        containerLayout?.visibility = View.VISIBLE
        val tvExitHvacView = HVACSettingsActivity.tvExitHvacView?.get()
        tvExitHvacView?.visibility = View.GONE

        // Seat heater actions stay visible only when availability is exactly true; a missing
        // vehicle or flag hides them.
        hideSeatHeaterActions(vehicle?.seatHeater?.available != true)

        // Each listener passes this view as the owner to the shared companion handlers.
        cbAirConditioner.setOnClickListener { onAirConditionerClicked(this, it) }
        cbDefogger.setOnClickListener { onDefoggerClicked(this, it) }
        titleText?.setOnClickListener { onDepartureDateClicked(this, it) }
        clearDepartureIcon?.setOnClickListener { onClearDepartureClicked(this, it) }
        seatHeaterLayout.setOnClickListener { onPositionLayoutClicked(this, it) }
    }

    private fun setCabinTemperature(hvacStatus: TemperatureStatus) {
        if (hvacStatus.targetTemperature != null) {
            // Without a target temperature only pendingTitle gets the placeholder; tvClimateStatus
            // keeps its previous text.
            tvClimateStatus.text = formatTemp(hvacStatus)
            pendingTitle = formatTemp(hvacStatus)
        } else {
            pendingTitle =
                resources.getString(R.string.cabinTemperatureLabel) + "\t" + "---"
        }
    }

    private fun setClimateControlSelection(isChecked: Boolean) {
        cbAirConditioner.isChecked = isChecked
        climateControlChecked = isChecked
        temperatureStatus?.isClimateControlChecked = isChecked
        defaultSeatHeater?.isClimateControlChecked = isChecked
        // Both objects are updated before the baseline comparison, so it sees the new value.
        temperatureStatus?.setDefaultTargetTemperature()
        defaultSeatHeater?.setDefaultTargetTemperature()
        // A null baseline counts as different from any set value, so the apply state then treats
        // it as changed.
        airConditionerChanged = defaultSeatHeater?.isClimateControlChecked != baselineSeatHeaterDefault?.isClimateControlChecked
        updateApplyButtonState()
    }

    private fun setDefrosterDefoggerPreferenceValues(isChecked: Boolean) {
        temperatureStatus?.setDefrost(isChecked)
        defaultSeatHeater?.setDefrost(isChecked)
    }

    private fun setDefrosterDefoggerSelection(isChecked: Boolean) {
        setDefrosterDefoggerPreferenceValues(isChecked)
        cbDefogger.isChecked = isChecked
    }

    private fun setSeatHeaterPref(hvacStatusClimate: SeatHeaterDefault) {
        try {
            // Only ConcurrentModificationException is caught; any other failure while serializing
            // or saving propagates to the caller.
            val adapter = Moshi.Builder().build()
                .adapter(SeatHeaterDefault::class.java)
            BaseApplication.getInstance().bridge.setDefaultSeatHeater(adapter.toJson(hvacStatusClimate))
        } catch (e: ConcurrentModificationException) {
            NciLog.errorDefault("exception while accessing shared preference defaultSeatHeater =" + e.message)
        }
    }

    /**
     * Returns null, not false, when either the vehicle or temperatureStatus is missing.
     */
    private fun hasAnySettingOn(): Boolean? {
        return vehicle?.let { temperatureStatus?.checkIfAnySettingsOrAllSettingsAreOn(it) }
    }


    fun getClimateService(): ClimateCallbacks? =
        (NCIApplication.getInstance2().serviceManager as INCIServiceManager).climateService

    open fun getCurrentTemperatureValue(): Double {
        return ClimateUtils.getSavedTemperature()
    }

    override fun onConfirm() {
        saveSeatHeaterDefaults()
    }

    open fun resetDepartureDateTimeView() {
        // Clearing the shared date and time makes every instance fall back to the current time on
        // the next picker open.
        dateText = null
        timeText = null
        titleText?.setText(R.string.departureTimePlaceholder)
        if (clearDepartureIcon != null) {
            clearDepartureIcon?.visibility = GONE
        }
        containerLayout?.isEnabled = true
        NciLog.warn("OneTimeViewGroup", "resetDepartureDateTimeView")
    }

    override fun setLoading(indeterminate: Boolean) {
    }

    override fun getCardViewModelClass(): Class<*>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // bindViewListeners reads lateinit views such as cbAirConditioner, so they must be
        // assigned before it runs or it throws.
        dialogHelper?.onStart(null)
        initViews()
        bindViewListeners()
    }
}
