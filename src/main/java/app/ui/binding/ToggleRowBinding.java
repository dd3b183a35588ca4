/*
 * Binds an existing toggle row with a ConstraintLayout root, an animated toggle button, two
 * guidelines, primary and secondary texts and a divider. There is no inflate, so the caller
 * supplies the view. bind checks six children in order and takes the root itself as contentLayout.
 * It throws a NullPointerException naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ToggleRowBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AnimatedCompoundsButton toggleButton;

  /**
   * Guidelines are looked up like any other view, so they too must carry these IDs in the layout
   * or bind fails.
   */
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final MaterialTextView primaryText;

  public final MaterialTextView secondaryText;

  /**
   * Same object as the root, filled by casting rootView.
   */
  public final ConstraintLayout contentLayout;

  public final View divider;

  private ToggleRowBinding(ConstraintLayout root, AnimatedCompoundsButton toggleButton,
      Guideline startGuideline, Guideline endGuideline, MaterialTextView primaryText,
      MaterialTextView secondaryText, ConstraintLayout contentLayout, View divider) {
    this.root = root;
    this.toggleButton = toggleButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ToggleRowBinding bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.toggle_row_toggle_button;
      AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggle_row_start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toggle_row_end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.toggle_row_primary_text;
      MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.toggle_row_secondary_text;
      MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Placed after the toggle, guideline and text lookups, so a root of the wrong type is
      // reported only once those five children exist; the divider is checked after it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.toggle_row_divider;
      // Typed as plain View, so any view class under this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ToggleRowBinding((ConstraintLayout) rootView, toggleButton, startGuideline, endGuideline,
          primaryText, secondaryText, contentLayout, divider);
    }
    // With every earlier child present and only the divider absent, id is toggle_row_divider, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
