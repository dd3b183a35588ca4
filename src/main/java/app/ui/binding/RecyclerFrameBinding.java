/*
 * Binds the recyclerFrame layout, a FrameLayout root holding one RecyclerView, to typed fields;
 * inflate builds the tree and passes it to bind, which checks the single required child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class RecyclerFrameBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final RecyclerView recyclerView;

  private RecyclerFrameBinding(FrameLayout rootLayout, RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static RecyclerFrameBinding bind(View rootView) {
    int id = R.id.recyclerFrameList;
    // Searches only below the root; a match of another class throws ClassCastException at this
    // assignment instead of reaching the null check.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RecyclerFrameBinding((FrameLayout) rootView, recyclerView);
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is returned; the manual addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
