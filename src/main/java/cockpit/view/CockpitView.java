/*
 * Contract for a card-state-aware view that shows a CockPit, clears it, and toggles an
 * indeterminate state.
 */
package cockpit.view;

import org.jetbrains.annotations.NotNull;
import org.valmedex.service.core.view.cardview.CardViewStateListener;
import org.valmedex.service.nci.cockpit.model.CockPit;

public interface CockpitView extends CardViewStateListener {


   void showCockpit(@NotNull CockPit cockPit);

    void clearCockpit();


    void setIndeterminateState(boolean value);

}
