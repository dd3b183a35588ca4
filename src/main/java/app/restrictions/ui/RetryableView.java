package app.restrictions.ui;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Common interface for views which need to react to a retry action.
 */
public interface RetryableView extends ScreenContract {

  /**
   * Takes no arguments; each screen decides what to reload.
   */
  void onRetry();
}
