/*
 * Screen contract for a list: it toggles loading, takes items with a flag for the empty view, and
 * accepts an HvacControlView parent.
 */
package listview;

import app.climate2.HvacControlView;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;

public interface ItemListView extends ScreenContract {
    void setLoading(boolean loading);
    void showItems(List items, boolean emptyView);

    void setParentViewModel(HvacControlView hvacControlView);
}
