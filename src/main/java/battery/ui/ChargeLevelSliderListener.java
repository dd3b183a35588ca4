package battery.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.battery.view.activity.ChargeLevelNotificationActivity;

/**
 * Forwards every slider change to the activity's handler, including changes not made by the
 * user.
 */
public final class ChargeLevelSliderListener implements Slider.OnChangeListener {
    public final ChargeLevelNotificationActivity activity;

    public ChargeLevelSliderListener(ChargeLevelNotificationActivity chargeLevelNotificationActivity) {
        this.activity = chargeLevelNotificationActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        this.activity.onLevelChanged(value);
    }
}
