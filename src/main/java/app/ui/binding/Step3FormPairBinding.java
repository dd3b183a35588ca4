/*
 * Binds a layout whose root is itself a Step3FormPairViewGroup and which exposes no child views by
 * id, so bind only casts and wraps the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resources.R;

import org.valmedex.service.nci.addvehicle.view.page.Step3FormPairViewGroup;

public final class Step3FormPairBinding implements ViewBinding {
  private final Step3FormPairViewGroup rootView;

  private Step3FormPairBinding(@NonNull Step3FormPairViewGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Step3FormPairViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static Step3FormPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Step3FormPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step3_form_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Step3FormPairBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException with the message rootView; there are
    // no child lookups, so there is no missing-id path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new Step3FormPairBinding((Step3FormPairViewGroup) rootView);
  }
}
