/*
 * Supplies fixed values to the location-history card presenter: a constant event-type string as
 * the vehicle id, five as the location count and one as the user id.
 */
package telrovia.event;

import cardview.location.LocationCardSource;
import cardview.location.LocationHistoryCardPresenter;

public class TelroViaEventType extends LocationHistoryCardPresenter implements LocationCardSource {

    @Override
    public String getVehicleId() {
        return "GET_CONTACT_LOCATIONS_EVENT_TYPE";
    }

    @Override
    public int getLocationCount() {
        return 5;
    }

    @Override
    public int getUserId() {
        return 1;
    }
}
