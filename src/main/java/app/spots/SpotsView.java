/*
 * Screen contract for the spots list: progress display modes and delivery of the spots to show.
 */
package app.spots;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;

public interface SpotsView extends ScreenContract {
   void setIndeterminateStateForLayout(boolean indeterminate);

   void showProgress(boolean show, int progress);

   void hideProgress();

   void showSpots(ArrayList spots);
}
