/*
 * Binds a ConstraintLayout that holds two AppCompatImageViews and two MaterialTextViews, resolving
 * each by id in bind and holding the results in final fields. bind works on a view the caller has
 * already inflated. The root is exposed through getRoot and again as contentLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ImageTextBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  /**
   * An alias of rootLayout, not a separate child view.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  public final MaterialTextView primaryText;

  public final MaterialTextView secondaryText;

  private ImageTextBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon, MaterialTextView primaryText,
      MaterialTextView secondaryText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ImageTextBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when every child is present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.primaryText;
      MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, so every field of the result is
      // non-null.
      return new ImageTextBinding((ConstraintLayout) rootView, contentLayout, leftIcon, rightIcon, primaryText, secondaryText);
    }
    // getResourceName turns the saved integer id into a readable name of the form package:id/entry
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
