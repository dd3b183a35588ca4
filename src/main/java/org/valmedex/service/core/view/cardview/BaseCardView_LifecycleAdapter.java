package org.valmedex.service.core.view.cardview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.l;
import androidx.lifecycle.r;

public class BaseCardView_LifecycleAdapter implements GeneratedAdapter {
  final BaseCardView target;

  BaseCardView_LifecycleAdapter(BaseCardView target) {
    this.target = target;
  }

  /**
   * Calls onAppForeground only on ON_START and never when skipped is true; a non-null logger must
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
