/*
 * Adapts a Material Slider change callback to ChargeOnArrivalActivity: each onValueChange goes,
 * with slider, value and fromUser unchanged, to onStationSliderChanged on the activity passed to
 * the constructor.
 */
package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.ChargeOnArrivalActivity;

public final class ArrivalTimeSliderListener implements Slider.OnChangeListener {
    public final ChargeOnArrivalActivity activity;

    public ArrivalTimeSliderListener(ChargeOnArrivalActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        this.activity.onStationSliderChanged(slider, value, fromUser);
    }
}
