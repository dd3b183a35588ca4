/*
 * Declares the callbacks a places map screen can receive, from search progress and results through
 * markers, camera moves and route drawing to titles and error messages. Each callback has a
 * default, so an implementer overrides only what it shows. Each default except showRoutes forwards
 * to a static method in the nested PlacesViewDefaults, and showRoutes calls the view's own
 * showLocations. Those fallbacks mostly do nothing beyond rejecting null arguments; showNoResults
 * shows a long snack bar message.
 */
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
import org.valmedex.service.nci.srpinhouse.model.DataItem;
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes;
import org.valmedex.service.nci.srpinhouse.model.PlacesPhoto;
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem;

/**
 * View contract for the places map screen. Its default methods hand the view as $this to the
 * static fallback bodies in PlacesViewDefaults.
 */
public interface PlacesView extends ScreenContract {

    default void showSearchProgress() {
        // Does nothing by default; a screen that wants a progress indicator while searching must
        // override this.
        PlacesViewDefaults.showSearchProgress(this);
    }

    default void showAddressDetails(PlaceAddressModel locations) {
        PlacesViewDefaults.showAddressDetails(this, locations);
    }

    default void showSearchResults(List<SearchDestinationItem> locations) {
        // A null list fails Intrinsics.checkNotNullParameter, which throws. An empty list passes
        // and, like a full one, shows nothing unless overridden.
        PlacesViewDefaults.showSearchResults(this, locations);
    }

    default void showPlacePhoto(PlacesPhoto placePhoto) {
        PlacesViewDefaults.showPlacePhoto(this, placePhoto);
    }

    default void showLocations(List<DataItem> locations) {
        PlacesViewDefaults.showLocations(this, locations);
    }

    default void showNearbyPlace(NearbySearchPlace locations) {
        PlacesViewDefaults.showNearbyPlace(this, locations);
    }

    default void showFavorites(List favoritesList) {
        // favoritesList is a raw List, so element types are not checked here; the default only
        // rejects null.
        PlacesViewDefaults.showFavorites(this, favoritesList);
    }

    default void clearMarkers() {
        PlacesViewDefaults.clearMarkers(this);
    }

    default void showNoResults() {
        // Unlike the other fallbacks, this one has a visible effect: a long snack bar with
        // noResultsMessage, even on a screen that overrides nothing else.
        PlacesViewDefaults.showNoResults(this);
    }

    default void showErrorMessage(String error) {
        // The default neither checks nor shows error, so errors reach the user only when the
        // implementation overrides this.
        PlacesViewDefaults.showErrorMessage(this, error);
    }

    default void showMapLoading() {
        PlacesViewDefaults.showMapLoading(this);
    }

    default void hideLoadingIndicator() {
        PlacesViewDefaults.hideLoadingIndicator(this);
    }

    default void zoomToLocation(LatLng origin, int destinationDefaultMinZoom) {
        // Both camera defaults, this one and moveMapToLocation, leave the map where it is and
        // accept a null LatLng without complaint.
        PlacesViewDefaults.zoomToLocation(this, origin, destinationDefaultMinZoom);
    }

    /** The stations that a radius search found: the screens that mark them show them as locations. */
    default void showRoutes(List locations) {
        // Goes through showLocations on this view, so an override of showLocations also receives
        // routes and PlacesViewDefaults.showRoutes is not called. The raw list is passed unchecked
        // to the List<DataItem> parameter.
        showLocations(locations);
    }

    default void showSelectedPlace(NearbySearchPlace locations) {
        PlacesViewDefaults.showSelectedPlace(this, locations);
    }

    default void moveMapToLocation(LatLng location, int defaultMinZoom) {
        PlacesViewDefaults.moveMapToLocation(this, location, defaultMinZoom);
    }

    default void showPlaceDetails(PlaceDetailsModel placeDetails) {
        PlacesViewDefaults.showPlaceDetails(this, placeDetails);
    }

    default void hideMap() {
        PlacesViewDefaults.hideMap(this);
    }

    default void drawRoute(String points) {
        // The fallback names its parameter polylinePoints, so a null here fails with that name in
        // the message, not points.
        PlacesViewDefaults.drawRoute(this, points);
    }

    default void showMyPlace(MyPlaceAttributes myPlaceData) {
        PlacesViewDefaults.showMyPlace(this, myPlaceData);
    }

    default void showTitle(String title) {
        // The title and subtitle defaults take no action and, unlike most fallbacks, do not check
        // their String for null.
        PlacesViewDefaults.showTitle(this, title);
    }

    default void showSubtitle(String title) {
        PlacesViewDefaults.showSubtitle(this, title);
    }

    default void showPlaces(List places) {
        PlacesViewDefaults.showPlaces(this, places);
    }

    default void onNearbyPlaceSelected(NearbySearchPlace place) {
        // Rejects a null place; otherwise selecting a nearby place has no effect unless
        // overridden.
        PlacesViewDefaults.onNearbyPlaceSelected(this, place);
    }

   /**
    * Fallbacks that take an object pass it to Intrinsics.checkNotNullParameter together with the parameter name and do
    * nothing else. The rest have empty bodies.
    */
   abstract class PlacesViewDefaults {
        public static void showStatus(PlacesView $this, String status) {
            // Rejects a null status and does nothing else.
            Intrinsics.checkNotNullParameter(status, "status");
        }

       public static void moveMapToLocation(PlacesView $this, LatLng location, int defaultMinZoom) {
       }

        public static void showNoResults(PlacesView $this) {
            // Shows noResultsMessage as a long snack bar with false as the first flag; $this is
            // not used.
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

        public static void showSubtitle(PlacesView $this, String title) {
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

        public static void showPlaces(PlacesView $this, List places) {
            Intrinsics.checkNotNullParameter(places, "places");
        }

        public static void onNearbyPlaceSelected(PlacesView $this, NearbySearchPlace place) {
            Intrinsics.checkNotNullParameter(place, "place");
        }
    }
}
