package org.valmedex.service.core.view.cardview;

import androidx.lifecycle.e_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.l;
import androidx.lifecycle.r;

public class BaseCardView_LifecycleAdapter implements e_2 {
  final BaseCardView target;

  BaseCardView_LifecycleAdapter(BaseCardView target) {
    this.target = target;
  }

  /**
   * Calls onAppForeground only on ON_START and never when skipped is true; a non-null logger must
   * also return true from a.
   */
  @Override
  public void a(l owner, h_2.a event, boolean skipped,
      r logger) {
    boolean hasLogger = logger != null;
    if (skipped) {
      return;
    }
    if (event == h_2.a.ON_START) {
      if (!hasLogger || logger.a("onAppForeground", 1)) {
        target.onAppForeground();
      }
    }
  }
}
