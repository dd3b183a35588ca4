package org.valmedex.service.nci.climate.view

import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import app.climate.ClimateUtils
import app.listener.ValueChangeListener
import map.camera.MapCameraListener
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.remote.model.temperature.Temperature
import resources.R

/**
 * The climate settings of the repeat schedules: the target temperature that every repeat session
 * starts with. It receives the current settings as "repeat_climate_control_settings" and hands
 * the edited ones back as "hvacSettingsModel".
 */
class RepeatClimateControlActivity : BaseToolBarActivity(), ValueChangeListener {

    private lateinit var contentView: View
    private var settings: HvacRepeatStatus? = null
    private var targetTemperature: Double? = null

    override fun getContentLayout(): View {
        contentView = layoutInflater.inflate(R.layout.repeat_climate_control, null, false)
        return contentView
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.CLIMATE_CONTROL_SETTINGS

    override fun isHomeAsUpVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = IntentCompat.getParcelableExtra(intent, "repeat_climate_control_settings", HvacRepeatStatus::class.java)
        targetTemperature = settings?.globalTargetTemperature ?: ClimateUtils.getSavedTemperature()

        val card = contentView.findViewById<ChooseTemperatureCardView>(R.id.repeatClimateTemperature)
        card.controller.setRange(Temperature.minTemperature, Temperature.getMaxTemperature())
        card.controller.setValue(targetTemperature!!)
        card.controller.setListener(this)

        contentView.findViewById<View>(R.id.repeatClimateSave).setOnClickListener { save() }
    }

    override fun onValueChanged(value: MapCameraListener?, status: Double, disableEditableSet: Boolean?) {
        targetTemperature = status
    }

    /**
     * The repeat sessions run the climate at the chosen temperature; the schedules take theirs
     * from the saved temperature.
     */
    private fun save() {
        ClimateUtils.saveTemperature(targetTemperature!!)
        val edited = (settings ?: HvacRepeatStatus()).copy(globalTargetTemperature = targetTemperature, hvacStatus = 1)
        setResult(RESULT_OK, Intent().putExtra("hvacSettingsModel", edited))
        finish()
    }
}
