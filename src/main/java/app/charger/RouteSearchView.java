/*
 * Contract for a route search screen model, extending ScreenViewModel. It starts text and nearby
 * place searches and shows results, paged responses, place details and addresses. It keeps a
 * charging-station filter with separate current and saved getters. Loading, result and error state
 * are exposed as raw LiveData, and isLoading answers as a direct boolean.
 */
package app.charger;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel;
import org.valmedex.service.nci.smartrouteplanner.model.Result;
import org.valmedex.service.nci.srpinhouse.model.ChargingStationsFilter;
import org.valmedex.service.nci.srpinhouse.model.DataItem;
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes;
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination;
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem;
import org.valmedex.service.nci.srpinhouse.model.TypeOfPlace;

import app.viewmodel.ScreenViewModel;

public interface RouteSearchView extends ScreenViewModel {

    void showSearchQuery(String searchQuery);

    void showRouteResponse(RouteSearchResponseAttributes routeResponse);

    void applyStationFilter(ChargingStationsFilter stationsFilter);

    void showResults(List<ScheduledRouteDestination> destinations);

    boolean isLoading();

    void searchPlaces(String text, String location, TypeOfPlace typeOfPlace, String option, String extra);

    ChargingStationsFilter getStationFilter();

    void showLocation(LatLng latLng, String title);

    void saveStationFilter(ChargingStationsFilter stationsFilter);

    ChargingStationsFilter getSavedStationFilter();

    /**
     * Takes the position twice: once as a latlng string and once as a LatLng object.
     */
    void searchNearby(String searchQuery, String latlng ,LatLng localLatLng);

    /**
     * Receives the response as unparsed text together with its page offset and the total count.
     */
    void showPagedResults(String response, int offset, int total);

    LiveData getSearchResultsLiveData();

    LiveData getErrorLiveData();

    void showMessage(String title, String message);

    /**
     * Returns a raw List, unlike setSearchItems, which takes List<DataItem>.
     */
    List getSearchItems();

    Object buildAddressResult (List<SearchDestinationItem> list, PlaceAddressModel placeAddressModel);

    void showPlaceDetails(PlaceDetailsModel placeDetailsModel);

    void showPlaceAddress(PlaceAddressModel place, LatLng locationLatLng);

    void showLatLng(LatLng location, String title);

    /**
     * Returns a boxed Integer, so the type allows an implementation to answer null for a page.
     */
    Integer getItemIndex(int page);

    void showResult(Result result);

    void setSearchItems(List<DataItem> items);

    LiveData getLoadingLiveData();

    void clearResults();

    void showError(String error);

    void showTitle(String title);

    void showDataItem(DataItem dataItem);

    void setRadius(double radius);
}
