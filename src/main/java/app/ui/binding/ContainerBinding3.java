/*
 * Gives typed access to a ConstraintLayout root and a nested layout bound through
 * SimpleLayoutBinding; callers inflate the view themselves and pass it to bind, the only path to
 * an instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ContainerBinding3 implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final SimpleLayoutBinding innerBinding;

  private ContainerBinding3(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
      SimpleLayoutBinding innerBinding) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.innerBinding = innerBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ContainerBinding3 bind(View rootView) {
    // contentLayout is the root object itself, so it and getRoot share one view; a root that is
    // not a ConstraintLayout fails here with ClassCastException before any child lookup.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    int id = R.id.containerInnerLayout;
    View innerBinding = ViewBindings.findChildViewById(rootView, id);
    if (innerBinding != null) {
      SimpleLayoutBinding binding_innerBinding = SimpleLayoutBinding.bind(innerBinding);
      return new ContainerBinding3((ConstraintLayout) rootView, contentLayout
          , binding_innerBinding);
    }
    // Reached only when the inner layout ID is absent; the message carries that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
