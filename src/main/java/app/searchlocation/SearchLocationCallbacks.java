/*
 * Callbacks for a location search screen: query text changes and picked results.
 */
package app.searchlocation;

import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public interface SearchLocationCallbacks {
    void onSearchQueryChanged(String query);

    void onLocationSelected(SearchLocation placePredictionsModel);
}
