/*
 * Shows a bottom sheet where the user turns pre-climate on or off and picks a target temperature.
 * For EV vehicles the switch controls HVAC start; for other vehicles it controls the reservation
 * notification setting. The starting values come from the given attributes when initialChecked is
 * true, and from the bridge otherwise. onCreateView binds the views, wires the listeners, fills
 * the spinner and sets the mode text. Switch and spinner changes update local copies of the bridge
 * values and, when attributes were given, a cloned DepartureArrivalAttributes. Confirm passes that
 * clone to the listener, writes the local values back to the bridge and dismisses the sheet.
 */
package app.climate.preset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.charger.ui.ChargingUtils
import app.logging.NciLog
import resources.R
import app.routeplanner2.TemperatureSpinnerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.NCTemperatureModel
import java.util.Locale

class PreClimateBottomSheet(
    private var initialAttributes: DepartureArrivalAttributes? = null,
    private var initialChecked: Boolean? = null
) : BottomSheetDialogFragment() {

    companion object

    private var rootLayout: ConstraintLayout? = null
    private var preClimateSwitch: SwitchMaterial? = null
    private var temperatureSpinner: Spinner? = null
    private var modeText: MaterialTextView? = null
    private var cancelButton: MaterialTextView? = null
    private var confirmButton: MaterialTextView? = null

    /**
     * Set only when initialAttributes is non-null, so every use first checks isInitialized.
     */
    private lateinit var attributes: DepartureArrivalAttributes
    private var listener: OnAttributesApplyListener? = null
    /**
     * The next three fields are read from the bridge when the sheet is constructed. They are
     * edited locally and written back only by saveSettings.
     */
    private var evStartHvac: Boolean = NCIApplication.getInstance2().getBridge().isStartHvac
    private var resNotificationSetting: Int = NCIApplication.getInstance2().getBridge().resNotificationSettings
    private var targetTemp: Float = NCIApplication.getInstance2().getBridge().targetTemperature
    private var selectedTemperature: String = "21.0 ℃"
    /**
     * Formatted with the same pattern and locale as temperatureLabels, so indexOf and equality
     * checks against the labels can match it.
     */
    private val defaultTemperature = String.format(Locale.getDefault(), "%.1f ℃", 21.0)
    // 16.0 ℃ to 30.0 ℃ in steps of 0.5
    val temperatureLabels: List<String> = (160..300 step 5).map {
        // Each step is divided by ten; for example, 215 becomes "21.5 ℃", or "21,5 ℃" in a locale
        // that uses a comma decimal separator.
        String.format(Locale.getDefault(), "%.1f ℃", it / 10.0)
    }
    /**
     * Kept in the same order as temperatureLabels, so one spinner position indexes both lists;
     * isTick marks the chosen entry.
     */
    private var temperatureModels = arrayListOf<NCTemperatureModel>()

    interface OnAttributesApplyListener {
        fun onAttributesApplied(attributes: DepartureArrivalAttributes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.preClimateBottomSheet, container, false)
        // bindViews must run first because it creates the attributes clone and sets the switch
        // state; setupSpinner then attaches the selection listener only after the initial
        // setSelection.
        bindViews(view)
        bindListeners()
        setupSpinner()
        updateModeText()
        return view
    }

    fun setListener(listener: OnAttributesApplyListener) {
        this.listener = listener
    }

    private fun bindViews(view: View) {
        rootLayout = view.findViewById(R.id.rootLayout)
        preClimateSwitch = view.findViewById(R.id.preClimateSwitch)
        temperatureSpinner = view.findViewById(R.id.temperatureSpinner)
        cancelButton = view.findViewById(R.id.cancelButton)
        confirmButton = view.findViewById(R.id.confirmButton)
        modeText = view.findViewById(R.id.modeText)

        // Edits go to a clone, so the caller's object is unchanged unless confirm hands the clone
        // back.
        initialAttributes?.let { attributes = it.clone() }

        preClimateSwitch?.isChecked = isSwitchOn()
        // While the switch is off, the spinner is disabled and faded.
        temperatureSpinner?.isEnabled = preClimateSwitch?.isChecked == true
        temperatureSpinner?.alpha = ChargingUtils.alphaForState(preClimateSwitch?.isChecked == true)
    }

    private fun saveSettings() {
        // A null vehicle takes the non-EV branch. Only the setting that matches the vehicle type
        // is written, but the target temperature is always written.
        if (NCIApplication.getInstance2().getCurrentVehicle2()?.isEvVehicle() == true)
            NCIApplication.getInstance2().getBridge().isStartHvac = evStartHvac
        else
            NCIApplication.getInstance2().getBridge().resNotificationSettings = resNotificationSetting
        NCIApplication.getInstance2().getBridge().targetTemperature = targetTemp
    }

    private fun selectCurrentTemperature() {
        val temperature =
            String.format(Locale.getDefault(), "%.1f ℃", getTargetTemperatureValue())
        NciLog.warn("PreClimateBootmSheet", "target temperature before=${getTargetTemperatureValue()}")
        NciLog.warn(
            "PreClimateBootmSheet",
            "target temperature = $temperature",
        )
        val selectedIndex = temperatureLabels.indexOf(temperature)
        if (selectedIndex != -1) {
            temperatureSpinner?.setSelection(selectedIndex)
        } else {
            val defaultIndex = temperatureLabels.indexOf(defaultTemperature)
            temperatureSpinner?.setSelection(defaultIndex)
        }
    }

    private fun updateModeText() {
        // Unlike the other vehicle checks, this compares against false, so a null vehicle gets the
        // EV text.
        if (NCIApplication.getInstance2().getCurrentVehicle2()?.isEvVehicle() == false)
            modeText?.text = ChargingUtils.joinResources(R.string.nonEvModeText)
        else
            modeText?.text = ChargingUtils.joinResources(R.string.evModeText)
    }

    private fun setItemSelectedListener() {
        temperatureSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Clears every tick before marking the chosen position, so exactly one model stays
                // ticked.
                temperatureModels.forEach { it.isTick = false }
                temperatureModels[position].isTick = true
                selectedTemperature = temperatureLabels[position]
                // Parses the label back to a number; for example, "22,5 ℃" becomes 22.5.
                targetTemp = parseTemperature(selectedTemperature)
                updateAttributes()
                NciLog.warn("SelectedTemperature", selectedTemperature)
                NciLog.warnDefault("targetTemperature = ${targetTemp}")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun updateAttributes() {
        // Without given attributes there is nothing to update; the local values are still saved to
        // the bridge on confirm.
        if (!::attributes.isInitialized) return
        val hvacSettings = attributes.hvacSettings
        if (hvacSettings != null)
            hvacSettings.targetTemperature =
                if (selectedTemperature == defaultTemperature)
                    parseTemperature(defaultTemperature).toDouble()
                else targetTemp.toDouble()
        // A null vehicle takes the non-EV branch and sets the notification value.
        if (NCIApplication.getInstance2().getCurrentVehicle2()?.isEvVehicle() == true)
            attributes.hvacSettings?.startHvac = evStartHvac
        else
            attributes.resNotificationOnOffSetting = resNotificationSetting
    }

    private fun setupSpinner() {
        for (temperature in temperatureLabels) {
            // Initially only the 21.0 entry is ticked, until a selection event moves the tick.
            val model = if (temperature == defaultTemperature)
                NCTemperatureModel(temperature, true)
            else
                NCTemperatureModel(temperature, false)
            temperatureModels.add(model)
        }

        // If the fragment has no context, the adapter stays null.
        temperatureSpinner?.adapter = context?.let { ctx ->
            TemperatureSpinnerAdapter(ctx, temperatureModels)
        }

        selectCurrentTemperature()

        setItemSelectedListener()
    }

    private fun isSwitchOn(): Boolean {
        return if (NCIApplication.getInstance2().getCurrentVehicle2()?.isEvVehicle() == true)
            isHvacOn()
        else
            isNotificationOn()
    }

    private fun isNotificationOn(): Boolean {
        // When initialChecked is false or null, the switch state comes from the bridge instead.
        return if (initialChecked == true) {
            val notifSetting = initialAttributes?.resNotificationOnOffSetting
            // The switch shows on only when the caller's value is on.
            notifSetting != null && ChargingUtils.isOne(notifSetting)
        } else {
            ChargingUtils.isOne(NCIApplication.getInstance2().getBridge().resNotificationSettings)
        }
    }

    private fun isHvacOn(): Boolean {
        return if (initialChecked == true) {
            initialAttributes?.hvacSettings?.startHvac == true
        } else {
            NCIApplication.getInstance2().getBridge().isStartHvac
        }
    }

    private fun getTargetTemperatureValue(): Double? {
        return if (initialChecked == true) {
            // Returns null when the attributes or their hvacSettings are missing, which leads
            // selectCurrentTemperature to the default.
            initialAttributes?.hvacSettings?.targetTemperature
        } else {
            NCIApplication.getInstance2().getBridge().targetTemperature.toDouble()
        }
    }

    private fun bindListeners() {
        preClimateSwitch?.setOnCheckedChangeListener { button, isChecked ->
            onSwitchChanged(button, isChecked)
        }

        confirmButton?.setOnClickListener { confirmButton ->
            onConfirmClicked(confirmButton)
        }

        cancelButton?.setOnClickListener { onCancelClicked(it) }
    }

    /**
     * Stores the switch state in the field that matches the vehicle type, enables or fades the
     * spinner to match, and copies the change into the attributes clone.
     */
    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        if (NCIApplication.getInstance2().getCurrentVehicle2()?.isEvVehicle() == true)
            evStartHvac = isChecked
        else
            resNotificationSetting = ChargingUtils.boolToInt(isChecked)

        temperatureSpinner?.isEnabled = isChecked
        temperatureSpinner?.alpha = ChargingUtils.alphaForState(isChecked)
        updateAttributes()
    }

    private fun onConfirmClicked(confirmButton: View) {
        // When attributes were given, the listener receives the edited clone before the
        // preferences are saved and the sheet closes.
        if (::attributes.isInitialized) listener?.onAttributesApplied(attributes)
        saveSettings()
        dismiss()
    }

    /**
     * Discards every edit; the bridge is written only from onConfirmClicked.
     */
    private fun onCancelClicked(cancelButton: View) { dismiss() }

    /**
     * Takes the text before the first space and turns a comma into a dot, so "21,5 ℃" becomes
     * 21.5; text that is not numeric throws NumberFormatException.
     */
    fun parseTemperature(temperature: String): Float {
        return temperature.split(" ")[0].replace(',', '.').toFloat()
    }
}
