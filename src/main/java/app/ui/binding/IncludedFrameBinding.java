/*
 * Binds a layout whose FrameLayout root contains an included sub-layout, and builds a nested
 * ToggleFormBinding for that sub-layout alongside this binding. inflate creates the tree and calls
 * bind, which finds the included view by id and binds it before constructing this object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class IncludedFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToggleFormBinding includedBinding;

  /**
   * Same object as the root, exposed under its own name so callers need not go through getRoot.
   */
  @NonNull
  public final FrameLayout container;

  private IncludedFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ToggleFormBinding includedBinding, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.included_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedFrameBinding bind(@NonNull View rootView) {
    // A missing included layout breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.included_form;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included view, not this root, is passed to ToggleFormBinding.bind, so the nested
      // binding is built from that subtree before this binding exists.
      ToggleFormBinding binding_includedBinding = ToggleFormBinding.bind(includedBinding);

      FrameLayout container = (FrameLayout) rootView;

      return new IncludedFrameBinding((FrameLayout) rootView, binding_includedBinding, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
