package app.dashboard.view;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;

/**
 * A screen that shows a list and can jump to a given page.
 */
public interface ItemListView extends ScreenContract {
   void showList(List list);

   void showPage(int page);
}
