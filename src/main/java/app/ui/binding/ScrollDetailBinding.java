/*
 * Binds a scrolling detail layout whose root is a NestedScrollView. The root holds two guidelines,
 * two animated compound buttons, an image and four texts. It has no inflate method.
 * FragmentDetailBinding calls bind on its scroll_detail child, and any other caller must likewise
 * pass an already inflated view. bind resolves nine children in order and returns the binding, or
 * throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AnimatedCompoundsButton btnFirst;

  @NonNull
  public final AnimatedCompoundsButton btnSecond;

  /**
   * guidelineEnd and guidelineStart come from R.id.guideline_end and R.id.guideline_start and are
   * looked up first.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * textSetting, textSetting2, textStatus and textUnit are filled from ids prefixed detail_text_.
   */
  @NonNull
  public final MaterialTextView textSetting;

  @NonNull
  public final MaterialTextView textSetting2;

  @NonNull
  public final MaterialTextView textStatus;

  @NonNull
  public final MaterialTextView textUnit;

  /**
   * Filled from R.id.detail_image.
   */
  @NonNull
  public final AppCompatImageView viewImage;

  /**
   * Takes buttons before guidelines and the image last, which differs from the lookup order in
   * bind.
   */
  private ScrollDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull AnimatedCompoundsButton btnFirst, @NonNull AnimatedCompoundsButton btnSecond,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull MaterialTextView textSetting,
      @NonNull MaterialTextView textSetting2, @NonNull MaterialTextView textStatus,
      @NonNull MaterialTextView textUnit, @NonNull AppCompatImageView viewImage) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.textSetting = textSetting;
    this.textSetting2 = textSetting2;
    this.textStatus = textStatus;
    this.textUnit = textUnit;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // Because id is overwritten before each lookup, a layout missing both guideline_start and
      // detail_image reports guideline_start.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.detail_button_first;
      AnimatedCompoundsButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.detail_button_second;
      AnimatedCompoundsButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      // The image is looked up before the texts but passed to the constructor last.
      id = R.id.detail_image;
      AppCompatImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.detail_text_setting;
      MaterialTextView textSetting = ViewBindings.findChildViewById(rootView, id);
      if (textSetting == null) {
        break missingId;
      }

      id = R.id.detail_text_setting2;
      MaterialTextView textSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (textSetting2 == null) {
        break missingId;
      }

      id = R.id.detail_text_status;
      MaterialTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.detail_text_unit;
      MaterialTextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // The root is cast only here. A view that is not a NestedScrollView fails with
      // ClassCastException only after all nine lookups have succeeded.
      return new ScrollDetailBinding((NestedScrollView) rootView, btnFirst, btnSecond, guidelineEnd,
          guidelineStart, textSetting, textSetting2, textStatus, textUnit, viewImage);
    }
    // Converts the first failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
