package battery.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.battery.view.activity.SetBatteryLimitActivity;

/**
 * Forwards every slider change to the activity's handler, including changes not made by the
 * user.
 */
public final class SetBatteryLimitSliderListener implements Slider.OnChangeListener {

  public final SetBatteryLimitActivity activity;

  public SetBatteryLimitSliderListener(SetBatteryLimitActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    this.activity.onLimitChanged(value);
  }
}
