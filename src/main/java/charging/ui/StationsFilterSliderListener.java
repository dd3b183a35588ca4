package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsFilterActivity;

/**
 * Forwards every value change on the stations filter slider to the activity.
 */
public final class StationsFilterSliderListener implements Slider.OnChangeListener {
    public final ChargingStationsFilterActivity activity;

    public StationsFilterSliderListener(ChargingStationsFilterActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float f, boolean z) {
        // f is the new value, and z tells whether the user caused the change.
        this.activity.onSliderChanged(slider, f, z);
    }
}
