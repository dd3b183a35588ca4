/*
 * Binds the two_label layout, a ConstraintLayout root with a title text and a subtitle text, into
 * two final fields. inflate builds the tree, and bind checks both children, throwing if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class TwoLabelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  private TwoLabelBinding(ConstraintLayout rootView, MaterialTextView titleText,
      MaterialTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent. parent may be null only when attachToParent is false,
   * since addView is called on it otherwise. Inflation itself never attaches, so root is the
   * layout's own root.
   */
  public static TwoLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int layout = R.layout.two_label;
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the title before the subtitle, so when both are absent the message names the title. A
   * root that is not a ConstraintLayout throws ClassCastException at the return.
   */
  public static TwoLabelBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.two_label_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.two_label_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new TwoLabelBinding((ConstraintLayout) rootView, titleText, subtitleText);
    }
    // Reached only by a break, with id left on the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
