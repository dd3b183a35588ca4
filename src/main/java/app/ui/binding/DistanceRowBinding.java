/*
 * Holds typed references to the five child views of a distance-row layout, found once by bind and
 * then read directly through final fields. bind looks up each id in a fixed order. It either
 * builds the binding in one constructor call or throws, naming the first absent id. The object
 * keeps no other state and does no work after construction, so callers must bind before touching
 * any field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binds the distance row of the charging-station filter: its title, the chosen distance, the
 * slider and the minus and plus buttons that step it.
 */
public final class DistanceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView distanceTitle;

  @NonNull
  public final MaterialTextView distanceValue;

  @NonNull
  public final Slider distanceSlider;

  @NonNull
  public final MaterialButton minusButton;

  @NonNull
  public final MaterialButton plusButton;

  private DistanceRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView distanceTitle, @NonNull MaterialTextView distanceValue,
      @NonNull Slider distanceSlider, @NonNull MaterialButton minusButton,
      @NonNull MaterialButton plusButton) {
    this.rootView = rootView;
    this.distanceTitle = distanceTitle;
    this.distanceValue = distanceValue;
    this.distanceSlider = distanceSlider;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, because the cast at the end throws ClassCastException
   * otherwise, even when all five children are present.
   */
  @NonNull
  public static DistanceRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed, so the
    // message after it names the first missing child. For example, if the title is found but
    // distance_row_value is not, id holds R.id.distance_row_value and the later lookups never run.
    missingId: {
      id = R.id.distance_row_title;
      MaterialTextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.distance_row_value;
      MaterialTextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.distance_row_slider;
      Slider distanceSlider = ViewBindings.findChildViewById(rootView, id);
      if (distanceSlider == null) {
        break missingId;
      }

      id = R.id.distance_row_minus;
      MaterialButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.distance_row_plus;
      MaterialButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      return new DistanceRowBinding((ConstraintLayout) rootView, distanceTitle, distanceValue,
          distanceSlider, minusButton, plusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
