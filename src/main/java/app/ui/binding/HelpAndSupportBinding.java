/*
 * Wraps a view that is itself a HelpAndSupportViewGroup; bind checks for null, casts the root and
 * stores it twice, and there is no inflate method.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportViewGroup;

public final class HelpAndSupportBinding implements ViewBinding {
  private final HelpAndSupportViewGroup rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  public final HelpAndSupportViewGroup helpAndSupportGroup;

  private HelpAndSupportBinding(@NonNull HelpAndSupportViewGroup rootView,
      @NonNull HelpAndSupportViewGroup helpAndSupportGroup) {
    this.rootView = rootView;
    this.helpAndSupportGroup = helpAndSupportGroup;
  }

  @Override
  @NonNull
  public HelpAndSupportViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpAndSupportBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails here with ClassCastException.
    HelpAndSupportViewGroup helpAndSupportGroup = (HelpAndSupportViewGroup) rootView;

    return new HelpAndSupportBinding((HelpAndSupportViewGroup) rootView, helpAndSupportGroup);
  }
}
