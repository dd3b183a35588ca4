/*
 * Binds an existing header made of a MaterialToolbar and two texts inside a LinearLayout root,
 * which is also exposed as contentLayout. bind resolves the toolbar, casts the root, then resolves
 * the title and subtitle. It throws a NullPointerException for the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ToolbarHeaderBinding implements ViewBinding {
  private final LinearLayout root;

  public final MaterialToolbar toolbar;

  /**
   * Same object as the root, since bind casts rootView to fill it.
   */
  public final LinearLayout contentLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  private ToolbarHeaderBinding(LinearLayout root, MaterialToolbar toolbar, LinearLayout contentLayout,
      MaterialTextView titleText, MaterialTextView subtitleText) {
    this.root = root;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ToolbarHeaderBinding bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.toolbar_header_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Sits between lookups, so a root that is not a LinearLayout throws ClassCastException only
      // after the toolbar was found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.toolbar_header_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_header_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // root and contentLayout receive the same object here.
      return new ToolbarHeaderBinding((LinearLayout) rootView, toolbar, contentLayout, titleText,
          subtitleText);
    }
    // Reached only through a break, so id is always one of the three lookup IDs, namely the one
    // whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
