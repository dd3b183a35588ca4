/*
 * Wraps a layout whose root is a Step1VinScanInitialViewGroup and exposes no child views, so the
 * binding carries only the typed root. inflate builds the vin_scan_step layout, and bind casts the
 * root to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.addvehicle.view.page.Step1VinScanInitialViewGroup;

import resources.R;

public final class VinScanStepBinding implements ViewBinding {
  private final Step1VinScanInitialViewGroup root;

  private VinScanStepBinding(Step1VinScanInitialViewGroup root) {
    this.root = root;
  }

  @Override
  public Step1VinScanInitialViewGroup getRoot() {
    return root;
  }

  public static VinScanStepBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VinScanStepBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root comes back for bind; attaching, when
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.vin_scan_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the id-based bindings, the only checks here are for null and, through the cast, for the
   * root type; a view of another class throws ClassCastException.
   */
  public static VinScanStepBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VinScanStepBinding((Step1VinScanInitialViewGroup) rootView);
  }
}
