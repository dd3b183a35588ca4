/*
 * Binds an already inflated LinearLayout holding a toolbar, an icon, a frame, a RecyclerView and a
 * title text to typed fields; bind is the only factory and throws on the first required child ID
 * it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarListBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final MaterialToolbar toolbar;

  public final AppCompatImageView iconView;

  public final FrameLayout frameContainer;

  public final RecyclerView recyclerView;

  public final LinearLayout bodyLayout;

  public final MaterialTextView titleText;

  private ToolbarListBinding(LinearLayout rootLayout, MaterialToolbar toolbar,
      AppCompatImageView iconView, FrameLayout frameContainer, RecyclerView recyclerView,
      LinearLayout bodyLayout, MaterialTextView titleText) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.iconView = iconView;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each lookup first sets id, and a null result breaks out of the labeled block, so the code
   * after it always reports the ID that was absent; IDs later in the order are then not checked.
   */
  public static ToolbarListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarListToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarListIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.toolbarListFrame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.toolbarListRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // bodyLayout is the root itself, not a child view, so it equals getRoot; a root that is not
      // a LinearLayout fails here only after the first four lookups succeed.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      id = R.id.toolbarListTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarListBinding((LinearLayout) rootView, toolbar, iconView, frameContainer,
          recyclerView, bodyLayout, titleText);
    }
    // Reached only by a break; getResourceName turns the stored ID into its full name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
