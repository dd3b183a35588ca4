/*
 * Callback for destination search: changes to the query text and the chosen SearchDestinationItem.
 */
package app.routeplanner;

import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem;

public interface DestinationSearchListener {
    void onDestinationQueryChanged(String query);

    void onDestinationSelected(SearchDestinationItem searchDestinationItem);
}
