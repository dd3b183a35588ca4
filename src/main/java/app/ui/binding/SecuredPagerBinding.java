/*
 * Binds a layout whose root is a SecuredFrameLayout holding a single LockableViewPager under the
 * id pager. inflate builds the tree from the layout resource and passes the root to bind. bind
 * throws a NullPointerException naming the id when the pager is absent, and otherwise wraps both
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;
import org.valmedex.service.nci.garritix.view.component.SecuredFrameLayout;

public final class SecuredPagerBinding implements ViewBinding {
  @NonNull
  private final SecuredFrameLayout rootView;

  @NonNull
  public final LockableViewPager pager;

  private SecuredPagerBinding(@NonNull SecuredFrameLayout rootView, @NonNull LockableViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public SecuredFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecuredPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecuredPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.secured_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecuredPagerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.pager;
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root of another type throws
      // ClassCastException rather than reporting a missing id.
      return new SecuredPagerBinding((SecuredFrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
