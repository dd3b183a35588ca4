package app.dashboard.view;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.model.Vehicle;

/**
 * Screen contract for a paged list of vehicles: the list itself and the current page number.
 */
public interface ItemListView extends ScreenContract {
   void showList(List<Vehicle> vehicles);

   void showPage(int page);
}
