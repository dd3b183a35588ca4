/*
 * Binds a ConstraintLayout that contains a nested ConstraintLayout, a HorizontalScrollView and two
 * Spinners, looking each up by id once in bind and keeping them in final fields. bind works on a
 * view the caller has already inflated. It either returns a binding whose fields are all non-null
 * or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class SpinnerFilterBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ConstraintLayout filterLayout;

  public final HorizontalScrollView chipScroll;

  public final Spinner firstSpinner;

  public final Spinner secondSpinner;

  private SpinnerFilterBinding(ConstraintLayout rootLayout, ConstraintLayout filterLayout,
      HorizontalScrollView chipScroll, Spinner firstSpinner, Spinner secondSpinner) {
    this.rootLayout = rootLayout;
    this.filterLayout = filterLayout;
    this.chipScroll = chipScroll;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run in the order filterLayout, chipScroll, firstSpinner, secondSpinner. If both
   * spinners are absent, the exception names only firstSpinner, since the block is left at the
   * first null.
   */
  public static SpinnerFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.filterLayout;
      ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.firstSpinner;
      Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.secondSpinner;
      Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout is reported only
      // after all four children were found.
      return new SpinnerFilterBinding((ConstraintLayout) rootView, filterLayout, chipScroll, firstSpinner, secondSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
