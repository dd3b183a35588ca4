/*
 * Holds typed references to a bottom navigation layout: a ConstraintLayout root and one
 * BottomNavigationView child. Instances come only from bind, which finds the child by id and
 * throws NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import resources.R;

public final class BottomNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both fields from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final BottomNavigationView navView;

  private BottomNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The cast runs only after nav_view is found, so a missing child is reported before a root
      // of the wrong type would raise ClassCastException.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      return new BottomNavBinding((ConstraintLayout) rootView, bottomLayout, navView);
    }
    // nav_view is the only lookup, so id always names it when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
