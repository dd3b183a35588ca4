/*
 * Supplies the vehicle id, user id and location count for location history requests.
 */
package cardview.location;

public interface LocationCardSource {

    String getVehicleId();

    int getUserId();

    int getLocationCount();
}
