/*
 * Binds an already inflated row whose ConstraintLayout root carries a title, a subtitle and two
 * icons. Only bind is offered, so the caller does the inflating. bind looks up the four children
 * in order, and the first one absent stops it with a NullPointerException naming that child's
 * resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class DualIconRowBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Same object as the root, since bind fills it by casting rootView.
   */
  public final ConstraintLayout contentLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  private DualIconRowBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      MaterialTextView titleText, MaterialTextView subtitleText, AppCompatImageView leftIcon,
      AppCompatImageView rightIcon) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static DualIconRowBinding bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a row root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each id is assigned just before its lookup, so after a break id names exactly the view
      // that was not found.
      id = R.id.dual_icon_row_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dual_icon_row_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dual_icon_row_left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.dual_icon_row_right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new DualIconRowBinding((ConstraintLayout) rootView, contentLayout, titleText, subtitleText,
          leftIcon, rightIcon);
    }
    // getResourceName gives the package:type/entry form; when the title and subtitle exist but the
    // left icon does not, the name ends in id/dual_icon_row_left_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
