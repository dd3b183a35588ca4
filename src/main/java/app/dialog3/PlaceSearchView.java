package app.dialog3;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;

/**
 * A place search screen supplies the chosen place's id, address, position and extra data, and shows
 * its details.
 */
public interface PlaceSearchView extends ScreenContract {
    Serializable getExtra();

    LatLng getLatLng();

    String getPlaceId();

    String getAddress();

    void showPlaceDetails(PlaceDetailsModel placeDetailsModel);
}
