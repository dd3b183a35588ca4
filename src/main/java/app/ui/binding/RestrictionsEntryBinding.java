/*
 * Binds the root of R.layout.restrictionsEntry, which must be a ConstraintLayout, and its single
 * required child under R.id.restrictionsEntry. inflate inflates the layout, optionally adds it to
 * parent, and passes it to bind. If the child is absent, bind throws a NullPointerException naming
 * that id.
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

import org.valmedex.service.nci.restrictions.view.entrypoint.RestrictionsEntryView;

import resources.R;

public final class RestrictionsEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RestrictionsEntryView restrictionsEntry;

  private RestrictionsEntryBinding(@NonNull ConstraintLayout root,
      @NonNull RestrictionsEntryView restrictionsEntry) {
    this.rootView = root;
    this.restrictionsEntry = restrictionsEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestrictionsEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.restrictionsEntry;
      RestrictionsEntryView restrictionsEntry;
      restrictionsEntry = ViewBindings.findChildViewById(rootView, id);
      if (restrictionsEntry == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing child is reported before a
      // wrong root type could throw ClassCastException.
      return new RestrictionsEntryBinding((ConstraintLayout) rootView, restrictionsEntry);
    }
    String resourceName;
    resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static RestrictionsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource = R.layout.restrictionsEntry;

    View root;
    root = inflater.inflate(resource, parent, false);

    // If attachToParent is true, parent must be non-null. The view is added before bind, so a bind
    // failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
