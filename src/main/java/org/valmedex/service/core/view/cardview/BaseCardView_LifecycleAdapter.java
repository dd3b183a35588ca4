package org.valmedex.service.core.view.cardview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseCardView_LifecycleAdapter implements GeneratedAdapter {
  final BaseCardView target;

  BaseCardView_LifecycleAdapter(BaseCardView target) {
    this.target = target;
  }

  /**
   * Calls onAppForeground only on ON_START and never when skipped is true; a non-null logger must
   * also return true from approveCall.
   */
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skipped,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skipped) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onAppForeground", 1)) {
        target.onAppForeground();
      }
    }
  }
}
