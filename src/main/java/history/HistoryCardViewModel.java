package history;

import app.location3.LocationItem;

import cardview.location.LocationCardSource;
import cardview.location.LocationHistoryCardPresenter;

/**
 * Presenter of the history suggestions card: the places picked earlier from the place search,
 * read from the saved locations under their own event tag, five at most.
 */
public class HistoryCardViewModel extends LocationHistoryCardPresenter implements LocationCardSource {

    @Override
    public String getVehicleId() {
        return "GET_HISTORY_LOCATIONS_EVENT_TYPE";
    }

    @Override
    public int getLocationCount() {
        return 5;
    }

    @Override
    public int getUserId() {
        return LocationItem.TYPE_GOOGLE_PLACE_SUGGESTION;
    }
}
