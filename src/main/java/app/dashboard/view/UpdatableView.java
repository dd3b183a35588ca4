package app.dashboard.view;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Screen contract for views that can be cleared and redrawn on request.
 */
public interface UpdatableView extends ScreenContract {
   void clearView();

   void updateView();
}
