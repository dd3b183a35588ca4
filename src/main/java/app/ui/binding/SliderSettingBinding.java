/*
 * Binds a setting row whose root is a constraint layout holding a slider, two row layouts, a
 * frame, eight text views and an included control bound through ToolbarBinding. inflate builds the
 * tree from the layout resource and hands it to bind. bind resolves all thirteen children in a
 * fixed order and passes them to the constructor. The first missing child ends bind with a
 * NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SliderSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialTextView label;

  /**
   * Distinct from valueText: this field comes from R.id.sliderSettingValue, while valueText comes
   * from R.id.sliderSettingValueText.
   */
  @NonNull
  public final MaterialTextView value;

  @NonNull
  public final Slider slider;

  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowTwo;

  @NonNull
  public final MaterialTextView hintText;

  @NonNull
  public final MaterialTextView headingText;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final MaterialTextView unitText;

  @NonNull
  public final MaterialTextView valueText;

  /**
   * Binding of the included control found under R.id.sliderSettingControl.
   */
  @NonNull
  public final ToolbarBinding includedControl;

  private SliderSettingBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull MaterialTextView label, @NonNull MaterialTextView value, @NonNull Slider slider,
      @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowTwo,
      @NonNull MaterialTextView hintText, @NonNull MaterialTextView headingText,
      @NonNull MaterialTextView captionText, @NonNull MaterialTextView errorText,
      @NonNull MaterialTextView unitText, @NonNull MaterialTextView valueText,
      @NonNull ToolbarBinding includedControl) {
    this.rootView = rootView;
    this.frame = frame;
    this.label = label;
    this.value = value;
    this.slider = slider;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.hintText = hintText;
    this.headingText = headingText;
    this.captionText = captionText;
    this.errorText = errorText;
    this.unitText = unitText;
    this.valueText = valueText;
    this.includedControl = includedControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView, not the inflater, so attachToParent set to true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.sliderSetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderSettingBinding bind(@NonNull View rootView) {
    // Lookup order is frame, label, value, slider, the two rows, included control, heading, unit,
    // hint, value text, error and caption. The constructor takes these views in a different order.
    int id;
    missingId: {
      id = R.id.sliderSettingFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.sliderSettingLabel;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.sliderSettingValue;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.sliderSettingSlider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderSettingRowOne;
      ConstraintLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.sliderSettingRowTwo;
      ConstraintLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.sliderSettingControl;
      View includedControl = ViewBindings.findChildViewById(rootView, id);
      if (includedControl == null) {
        break missingId;
      }
      // The nested bind checks the control's own children and can throw before the remaining
      // lookups here run.
      ToolbarBinding binding_includedControl = ToolbarBinding.bind(includedControl);

      id = R.id.sliderSettingHeading;
      MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.sliderSettingUnit;
      MaterialTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.sliderSettingHint;
      MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.sliderSettingValueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.sliderSettingError;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.sliderSettingCaption;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Six parameters share the MaterialTextView type, so swapping two of these arguments still
      // compiles but stores the wrong view in a field. Keep them matched to the constructor's
      // parameter names.
      return new SliderSettingBinding((ConstraintLayout) rootView, frame, label, value, slider,
          rowOne, rowTwo, hintText, headingText, captionText, errorText, unitText, valueText,
          binding_includedControl);
    }
    // For example, if the unit text is absent, id still equals R.id.sliderSettingUnit and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
