/*
 * Binds an already inflated ConstraintLayout row with a check box, icons, a Material Slider and
 * text views to typed fields. Callers inflate the view themselves and pass it to bind, which looks
 * up each required child in a fixed order and throws on the first one absent. Instances hold only
 * these view references and never change them.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class SliderRowBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatCheckBox checkBox;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView startIcon;

  public final AppCompatImageView endIcon;

  public final ConstraintLayout bottomLayout;

  public final Slider slider;

  public final AppCompatImageView badgeIcon;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final ConstraintLayout footerLayout;

  public final MaterialTextView valueText;

  /**
   * Private, so an instance exists only after bind found every child; several parameters share a
   * type, so the argument order in bind must match this list exactly.
   */
  private SliderRowBinding(ConstraintLayout rootLayout, AppCompatCheckBox checkBox,
      ConstraintLayout contentLayout, AppCompatImageView startIcon, AppCompatImageView endIcon,
      ConstraintLayout bottomLayout, Slider slider, AppCompatImageView badgeIcon,
      MaterialTextView titleText, MaterialTextView subtitleText, ConstraintLayout footerLayout,
      MaterialTextView valueText) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.bottomLayout = bottomLayout;
    this.slider = slider;
    this.badgeIcon = badgeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static SliderRowBinding bind(View rootView) {
    // Assigned before each lookup and kept outside the labeled block, so after a break it holds
    // the ID that was not found, which feeds the error message.
    int id;
    missingId: {
      id = R.id.sliderRowCheckBox;
      // findChildViewById looks below the root, never at the root itself; the generic result is
      // cast to AppCompatCheckBox here, so a view of another class with this ID throws
      // ClassCastException.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.sliderRowContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sliderRowStartIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.sliderRowEndIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // bottomLayout is the root view itself rather than a child, so it and getRoot return the
      // same object; this cast runs only after the first four lookups succeed.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      id = R.id.sliderRowSlider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderRowBadgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.sliderRowTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sliderRowSubtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.sliderRowFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.sliderRowValueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout; the same cast already succeeded for bottomLayout,
      // so it cannot fail here.
      return new SliderRowBinding((ConstraintLayout) rootView, checkBox, contentLayout, startIcon,
          endIcon, bottomLayout, slider, badgeIcon, titleText, subtitleText, footerLayout,
          valueText);
    }
    // Example: a row lacking sliderRowSlider breaks with id set to that ID, and the message ends
    // with its resource name; IDs after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
