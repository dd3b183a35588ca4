/*
 * Adapts a Material Slider change callback to ChargingOutputActivity: each onValueChange is
 * passed, with slider, value and fromUser unchanged, to handleSliderChange on the activity
 * supplied at construction.
 */
package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.ChargingOutputActivity;

public final class ChargingOutputSliderListener implements Slider.OnChangeListener {
    public final ChargingOutputActivity activity;

    public ChargingOutputSliderListener(ChargingOutputActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        this.activity.handleSliderChange(slider, value, fromUser);
    }
}
