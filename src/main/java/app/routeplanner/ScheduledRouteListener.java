/*
 * Callbacks for a list of DataItem rows: add requests, and items that are changed at a position,
 * deleted, edited, moved or selected.
 */
package app.routeplanner;

import org.valmedex.service.nci.srpinhouse.model.DataItem;

public interface ScheduledRouteListener {
    void onAddClicked();

    void onItemChanged(int position, DataItem dataItem);

    void onItemDeleted(DataItem dataItem);

    void onItemEdited(DataItem dataItem);

    void onItemMoved(DataItem dataItem);

    void onItemSelected2(DataItem dataItem);
}
