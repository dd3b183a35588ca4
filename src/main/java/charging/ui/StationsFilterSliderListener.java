/*
 * Adapts a Material Slider change callback to ChargingStationsFilterActivity: every onValueChange
 * is forwarded, with the same slider, value and fromUser flag, to onSliderChanged on the activity
 * supplied to the constructor.
 */
package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsFilterActivity;

public final class StationsFilterSliderListener implements Slider.OnChangeListener {
    public final ChargingStationsFilterActivity activity;

    public StationsFilterSliderListener(ChargingStationsFilterActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        this.activity.onSliderChanged(slider, value, fromUser);
    }
}
