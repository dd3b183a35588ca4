/*
 * Contract for a destination search screen. Its callbacks show a search category, a calendar event
 * at a position, place details, or a destination item with an account string, and report errors as
 * text. getDestinations supplies the category list.
 */
package app.charger;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent;
import org.valmedex.service.nci.srpinhouse.model.SearchCategory;
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem;

public interface SearchDestinationView {

    void showCategory(SearchCategory searchCategory);

    void showCalendarEvent(CalendarEvent calendarEvent, LatLng latLng);

    void showDestinationPlaceDetails(PlaceDetailsModel placeDetailsModel);

    void showDestinationItem(SearchDestinationItem item, String account);

    List<SearchCategory> getDestinations();

    void showDestinationError(String s);
}
