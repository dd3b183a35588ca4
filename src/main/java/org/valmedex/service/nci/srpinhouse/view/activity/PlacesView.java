package org.valmedex.service.nci.srpinhouse.view.activity;

import kotlin.jvm.internal.Intrinsics;

import resources.R;
import app.ui.SnackBarUtil;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel;
import org.valmedex.service.nci.smartrouteplanner.model.NearbySearchPlace;
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes;
import org.valmedex.service.nci.srpinhouse.model.PlacesPhoto;

/**
 * View contract for the places map screen. PlacesViewDefaults holds static fallback bodies that
 * receive the view as $this.
 */
public interface PlacesView extends ScreenContract {

    void showSearchProgress();

    void showAddressDetails(PlaceAddressModel locations);

    void showSearchResults(List locations);

    void showPlacePhoto(PlacesPhoto placePhoto);

    void showLocations(List locations);

    void showNearbyPlace(NearbySearchPlace locations);

    void showFavorites(List favoritesList);

    void clearMarkers();

    void showNoResults();

    void showErrorMessage(String error);

    void showMapLoading();

    void hideLoadingIndicator();

    void zoomToLocation(LatLng origin, int destinationDefaultMinZoom);

    void showRoutes(List locations);

    void showSelectedPlace(NearbySearchPlace locations);

    public void moveMapToLocation(LatLng location, int defaultMinZoom);

    void showPlaceDetails(PlaceDetailsModel placeDetails);

    void hideMap();

    void drawRoute(String points);

    void showMyPlace(MyPlaceAttributes myPlaceData);

    void showTitle(String title);

    void showSubtitle(String title);

   /**
    * Fallbacks that take an object pass it to Intrinsics.checkNotNullParameter together with the parameter name and do
    * nothing else. The rest have empty bodies.
    */
   abstract class PlacesViewDefaults {
        public static void showStatus(PlacesView $this, String status) {
            Intrinsics.checkNotNullParameter(status, "status");
        }

       public static void moveMapToLocation(PlacesView $this, LatLng location, int defaultMinZoom) {
       }

        /**
         * This is the only fallback with visible output. It shows a long snackbar with the
         * no-results string.
         */
        public static void showNoResults(PlacesView $this) {
            SnackBarUtil.getInstance().showLongRes(false, R.string.noResultsMessage);
        }

        public static void showMapLoading(PlacesView $this) {
        }

        public static void showPlaceDetails(PlacesView $this, PlaceDetailsModel placeDetails) {
            Intrinsics.checkNotNullParameter(placeDetails, "placeDetails");
        }

        public static void hideMap(PlacesView $this) {
        }

        public static void showPlacePhoto(PlacesView $this, PlacesPhoto placePhoto) {
            Intrinsics.checkNotNullParameter(placePhoto, "placePhoto");
        }

        public static void showSearchProgress(PlacesView $this) {
        }

        public static void drawRoute(PlacesView $this, String polylinePoints) {
            Intrinsics.checkNotNullParameter(polylinePoints, "polylinePoints");
        }

        public static void hideLoadingIndicator(PlacesView $this) {
        }

        public static void clearMarkers(PlacesView $this) {
        }

        public static void showFavorites(PlacesView $this, List favoritesList) {
            Intrinsics.checkNotNullParameter(favoritesList, "favoritesList");
        }

        public static void clearSubtitle(PlacesView $this) {
        }

        public static void showTitle(PlacesView $this, String title) {
        }

        public static void showMyPlace(PlacesView $this, MyPlaceAttributes myPlaceData) {
            Intrinsics.checkNotNullParameter(myPlaceData, "myPlaceData");
        }

        public static void showLocations(PlacesView $this, List locations) {
            Intrinsics.checkNotNullParameter(locations, "locations");
        }

        public static void showAddressDetails(PlacesView $this, PlaceAddressModel placeDetails) {
            Intrinsics.checkNotNullParameter(placeDetails, "placeDetails");
        }

        public static void showSearchResults(PlacesView $this, List locations) {
            Intrinsics.checkNotNullParameter(locations, "locations");
        }

        public static void showRoutes(PlacesView $this, List locations) {
            Intrinsics.checkNotNullParameter(locations, "locations");
        }

        public static void showSelectedPlace(PlacesView $this, NearbySearchPlace locations) {
            Intrinsics.checkNotNullParameter(locations, "locations");
        }

        public static void zoomToLocation(PlacesView $this, LatLng origin, int destinationDefaultMinZoom) {
        }

        public static void showErrorMessage(PlacesView $this, String error) {
        }

        public static void showNearbyPlace(PlacesView $this, NearbySearchPlace nearbySearchPlace) {
            Intrinsics.checkNotNullParameter(nearbySearchPlace, "nearbySearchPlace");
        }
    }
}
