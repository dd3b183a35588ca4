/*
 * Binds a recycler-list layout whose FrameLayout root holds a header, a content area and a
 * RecyclerView. Both inflate overloads reach bind with the new root. bind resolves the header,
 * casts the root to fill container, then resolves the content area and the list. It stops at the
 * first absent view with a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class RecyclerListBinding3 implements ViewBinding {
  private final FrameLayout root;

  public final LinearLayout headerLayout;

  /**
   * Same object as the root, filled by casting rootView.
   */
  public final FrameLayout container;

  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  private RecyclerListBinding3(FrameLayout root, LinearLayout headerLayout, FrameLayout container,
      ConstraintLayout contentLayout, RecyclerView recyclerView) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.container = container;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static RecyclerListBinding3 inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes get no parent-made
    // LayoutParams until it is added to a parent.
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the list root itself; attaching is done by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding3 bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recycler_list_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The cast comes after the header lookup, so if the header is missing and the root is also
      // not a FrameLayout, the NullPointerException is what gets thrown.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.recycler_list_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerListBinding3((FrameLayout) rootView, headerLayout, container, contentLayout,
          recyclerView);
    }
    // id names the last lookup tried; for example it is recycler_list_recycler_view when the
    // header and content area exist but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
