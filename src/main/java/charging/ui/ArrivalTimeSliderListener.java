package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.ChargeOnArrivalActivity;

/**
 * Forwards every station slider change to ChargeOnArrivalActivity.
 */
public final class ArrivalTimeSliderListener implements Slider.OnChangeListener {
    public final ChargeOnArrivalActivity activity;

    public ArrivalTimeSliderListener(ChargeOnArrivalActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float f, boolean z) {
        // f is the new value, and z tells whether the user caused the change.
        this.activity.onStationSliderChanged(slider, f, z);
    }
}
