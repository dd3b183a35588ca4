/*
 * Wraps a constraint layout whose only bound child is an included layout, exposed through
 * SliderStatusBinding. inflate builds the tree from the layout resource and hands it to bind. bind
 * finds the included child, binds it and returns the wrapper, or throws a NullPointerException
 * naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class IncludedBodyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final SliderStatusBinding includedBody;

  private IncludedBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull SliderStatusBinding includedBody) {
    this.rootView = rootView;
    this.includedBody = includedBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that, so a null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.includedBody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includedBodyContent;
      View includedBody = ViewBindings.findChildViewById(rootView, id);
      if (includedBody == null) {
        break missingId;
      }
      // Missing views inside the included layout are reported by SliderStatusBinding.bind, not by
      // this method's message.
      SliderStatusBinding binding_includedBody = SliderStatusBinding.bind(includedBody);

      return new IncludedBodyBinding((ConstraintLayout) rootView, binding_includedBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
