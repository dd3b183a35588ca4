package org.valmedex.service.nci.garritix.utils;

import androidx.lifecycle.e_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.l;
import androidx.lifecycle.r;

public class NCILifecycleObserver_LifecycleAdapter implements e_2 {
  final NCILifecycleObserver observer;

  NCILifecycleObserver_LifecycleAdapter(NCILifecycleObserver observer) {
    this.observer = observer;
  }

  /**
   * ON_START runs onAppForeground and ON_STOP runs onAppBackground. Neither runs when skipped is
   * true, and a non-null logger must return true from a.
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
        observer.onAppForeground();
      }
      return;
    }
    if (event == h_2.a.ON_STOP) {
      if (!hasLogger || logger.a("onAppBackground", 1)) {
        observer.onAppBackground();
      }
    }
  }
}
