package org.valmedex.service.nci.climate.view.choose

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import map.camera.MapCameraListener
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.remote.model.temperature.Temperature
import ui.slider.SliderViewModel

/**
 * The card that picks the target temperature: a slider with the chosen value above it. Its
 * controller holds the range and the value; the card shows them and hands each move of the
 * slider back to it.
 */
class ChooseTemperatureCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MapCameraListener {

    @JvmField
    val controller = SliderViewModel()

    val sliderViewModel: SliderViewModel get() = controller
    val viewModel: SliderViewModel get() = controller
    val cardViewModel: SliderViewModel get() = controller

    private val valueText = MaterialTextView(context)
    private val slider = Slider(context)

    init {
        orientation = VERTICAL
        valueText.gravity = Gravity.CENTER_HORIZONTAL
        addView(valueText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) controller.setValue(value.toDouble())
        }
    }

    /** Shows the value without reporting it as a change. */
    fun setTemperatureValue(value: Double?) {
        value?.let { setZoom(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        controller.onCardViewAttached(this)
    }

    override fun onDetachedFromWindow() {
        controller.onCardViewDetached()
        super.onDetachedFromWindow()
    }

    /**
     * Sets the slider's range: the minimum and the maximum temperature, in whole degrees for B12P
     * model vehicles and half degrees for all others.
     */
    override fun moveTo(latitude: Double, longitude: Double) {
        slider.stepSize = (if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().currentVehicle2?.isB12PModelVehicle == true)
            Temperature.SLIDER_STEP_SIZE_B12P else Temperature.SLIDER_STEP_SIZE_PZ1A).toFloat()
        slider.valueTo = longitude.toFloat()
        slider.valueFrom = latitude.toFloat()
        slider.value = slider.value.coerceIn(slider.valueFrom, slider.valueTo)
    }

    /** Shows the chosen temperature. */
    override fun setZoom(zoom: Double) {
        val value = zoom.toFloat().coerceIn(slider.valueFrom, slider.valueTo)
        slider.value = value
        valueText.text = NCIApplication.getInstance2().formatDouble(zoom)
    }

    override fun setVisible(visiblity: Boolean) {
        slider.isEnabled = visiblity
    }
}
