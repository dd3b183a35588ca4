/*
 * Routes Material Slider changes for a ChargeAtDepartureActivity through the static
 * Companion.handleSliderChange. It passes the stored activity first, then the slider, value and
 * fromUser flag unchanged. The activity reference is fixed at construction.
 */
package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.ChargeAtDepartureActivity;

public final class DepartureSliderListener implements Slider.OnChangeListener {
    public final ChargeAtDepartureActivity activity;

    public DepartureSliderListener(ChargeAtDepartureActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        ChargeAtDepartureActivity.Companion.handleSliderChange(this.activity, slider, value, fromUser);
    }
}
