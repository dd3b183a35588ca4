/*
 * Gives typed access to a constraint layout whose children include a barrier, a guideline, an
 * image and four text views. The static bind method looks each child up by resource ID and stops
 * at the first one that is missing, throwing an exception that names it. When every child is
 * found, bind passes them all to the private constructor, and getRoot later returns the view that
 * was bound. There is no inflate method, so callers must obtain the root view themselves before
 * calling bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class BarrierGuidelineBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView footerText;

  private BarrierGuidelineBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Guideline guideline, @NonNull AppCompatImageView image,
      @NonNull MaterialTextView detailText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guideline = guideline;
    this.image = image;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order: barrier, guideline, image, title, subtitle, detail, footer. Only
   * the first missing view is reported, even when several are absent.
   */
  @NonNull
  public static BarrierGuidelineBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID just tried, so
    // the code after the block knows which view was missing.
    missingId: {
      id = R.id.barrierGuidelineBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierGuidelineGuide;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.barrierGuidelineImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.barrierGuidelineTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.barrierGuidelineSubtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.barrierGuidelineDetail;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.barrierGuidelineFooter;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This cast requires the root itself to be a ConstraintLayout. Any other view type fails
      // here with a ClassCastException, after all seven children have been found.
      return new BarrierGuidelineBinding((ConstraintLayout) rootView, barrier, guideline, image,
          detailText, subtitleText, titleText, footerText);
    }
    // For example, if the image child is absent, id still equals R.id.barrierGuidelineImage and
    // the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
