package app.dashboard.view;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Screen contract for showing and hiding progress and for reporting an integer error code.
 */
public interface StatusView extends ScreenContract {
   void hideProgress();

   void showErrorCode(int errorCode);

   void showProgress();
}
