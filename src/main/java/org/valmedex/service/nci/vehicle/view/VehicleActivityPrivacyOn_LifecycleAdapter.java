package org.valmedex.service.nci.vehicle.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.l;
import androidx.lifecycle.r;

public class VehicleActivityPrivacyOn_LifecycleAdapter implements GeneratedAdapter {
  final VehicleActivityPrivacyOn target;

  VehicleActivityPrivacyOn_LifecycleAdapter(VehicleActivityPrivacyOn target) {
    this.target = target;
  }

  /**
   * Calls onAppForeground only on ON_START and never when skipped is true. A non-null logger must
   * also return true from a.
   */
  @Override
  public void a(l owner, Lifecycle.a event, boolean skipped,
      r logger) {
    boolean hasLogger = logger != null;
    if (skipped) {
      return;
    }
    if (event == Lifecycle.a.ON_START) {
      if (!hasLogger || logger.a("onAppForeground", 1)) {
        target.onAppForeground();
      }
    }
  }
}
