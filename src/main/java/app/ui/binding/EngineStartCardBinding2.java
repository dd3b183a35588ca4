/*
 * Wraps a layout whose root view is itself an EngineStartCardView, with no child lookups; inflate
 * builds the view and bind only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.enginestatus.EngineStartCardView;

import resources.R;

public final class EngineStartCardBinding2 implements ViewBinding {
  private final EngineStartCardView rootView;

  /**
   * Same instance as the root returned by getRoot.
   */
  public final EngineStartCardView engineCard;

  private EngineStartCardBinding2(@NonNull EngineStartCardView rootView,
      @NonNull EngineStartCardView engineCard) {
    this.rootView = rootView;
    this.engineCard = engineCard;
  }

  @Override
  @NonNull
  public EngineStartCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineStartCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView below is called on it.
    View root = inflater.inflate(R.layout.engine_start_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineStartCardBinding2 bind(@NonNull View rootView) {
    // Null is rejected with a message naming the parameter before the cast, which would otherwise
    // pass null through unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EngineStartCardView engineCard = (EngineStartCardView) rootView;

    return new EngineStartCardBinding2((EngineStartCardView) rootView, engineCard);
  }
}
