package org.valmedex.service.nci.garritix.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.l;
import androidx.lifecycle.r;

public class NCILifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final NCILifecycleObserver observer;

  NCILifecycleObserver_LifecycleAdapter(NCILifecycleObserver observer) {
    this.observer = observer;
  }

  /**
   * ON_START runs onAppForeground and ON_STOP runs onAppBackground. Neither runs when skipped is
   * true, and a non-null logger must return true from a.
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
        observer.onAppForeground();
      }
      return;
    }
    if (event == Lifecycle.a.ON_STOP) {
      if (!hasLogger || logger.a("onAppBackground", 1)) {
        observer.onAppBackground();
      }
    }
  }
}
