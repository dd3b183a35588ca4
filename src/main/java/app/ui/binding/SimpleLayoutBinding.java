/*
 * Wraps a view whose root is a ConstraintLayout and holds no child references, so bind only checks
 * for null and casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SimpleLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with a
    // message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleLayoutBinding((ConstraintLayout) rootView);
  }
}
