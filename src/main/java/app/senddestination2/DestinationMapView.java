/*
 * Declares the callbacks a destination map screen offers on top of ScreenContract: clearing,
 * listing or failing routes, loading state, zoom and camera moves, messages, place markers and map
 * path requests.
 */
package app.senddestination2;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;

public interface DestinationMapView extends ScreenContract {

    void clearRoute();

    void showRouteList();

    void setLoading(boolean show);

    /**
     * The zoom is a boxed Float, so null can be passed, unlike the primitive int zoom level of
     * moveCamera.
     */
    void setZoom(Float zoom);

    void showMessage(String message);

    void onRouteFailed();

    void moveCamera(LatLng latLng, int zoomLevel);

    void showPlaces(List places);

    void requestMapPath(String route, List latLngList, GetMapPathOptions getMapPathOptions);

}
