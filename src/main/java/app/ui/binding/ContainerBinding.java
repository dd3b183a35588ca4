/*
 * Wraps an inflated container layout whose FrameLayout root holds one required nested section.
 * inflate builds the view tree and hands its root to bind. bind looks up the section by ID, binds
 * it through ScrollableListBinding and keeps both. A missing section ends in a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ContainerBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Same object as the root, exposed under a second public name because bind casts rootView to
   * fill both.
   */
  public final FrameLayout container;

  public final ScrollableListBinding toolbarSection;

  private ContainerBinding(FrameLayout root, FrameLayout container,
      ScrollableListBinding toolbarSection) {
    this.root = root;
    this.container = container;
    this.toolbarSection = toolbarSection;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; attaching is then done by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContainerBinding bind(View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.container_toolbar_section;
      View _toolbarSection = ViewBindings.findChildViewById(rootView, id);
      if (_toolbarSection == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind gets a real view; anything it throws
      // propagates out of this bind.
      ScrollableListBinding toolbarSection = ScrollableListBinding.bind(_toolbarSection);

      return new ContainerBinding((FrameLayout) rootView, container, toolbarSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
