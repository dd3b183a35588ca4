/*
 * Adapts a Material Slider change callback to SrpSettingsActivity: every onValueChange is
 * forwarded, with slider, value and fromUser unchanged, to onSliderChange on the activity given at
 * construction.
 */
package charging.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.srpinhouse.view.activity.SrpSettingsActivity;

public final class SrpSettingsSliderListener implements Slider.OnChangeListener {
    public final SrpSettingsActivity activity;

    public SrpSettingsSliderListener(SrpSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        this.activity.onSliderChange(slider, value, fromUser);
    }
}
