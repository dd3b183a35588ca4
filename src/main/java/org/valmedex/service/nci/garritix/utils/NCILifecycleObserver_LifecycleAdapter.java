package org.valmedex.service.nci.garritix.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NCILifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final NCILifecycleObserver observer;

  NCILifecycleObserver_LifecycleAdapter(NCILifecycleObserver observer) {
    this.observer = observer;
  }

  /**
   * ON_START runs onAppForeground and ON_STOP runs onAppBackground. Neither runs when skipped is
   * true, and a non-null logger must return true from approveCall.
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
        observer.onAppForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onAppBackground", 1)) {
        observer.onAppBackground();
      }
    }
  }
}
