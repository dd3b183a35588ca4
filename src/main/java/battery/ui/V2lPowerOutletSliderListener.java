package battery.ui;

import com.google.android.material.slider.Slider;

import org.valmedex.service.nci.battery.view.activity.V2lPowerOutletActivity;

/**
 * Forwards every slider change to the activity's handler, including changes not made by the
 * user.
 */
public final class V2lPowerOutletSliderListener implements Slider.OnChangeListener {

  public final V2lPowerOutletActivity activity;

  public V2lPowerOutletSliderListener(V2lPowerOutletActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    this.activity.onSliderChanged(slider, value, fromUser);
  }
}
