/*
 * Drives a place search screen. A query change queues a lookup through the update service taken
 * from the app's ServiceRegistry. Picking a result opens SearchLocationNextActivity with the
 * view's address, extra, coordinates and place id plus the picked model, queues the model's
 * destination, and finishes the current activity. Place-detail results arrive as GetDataEvent
 * posts and are shown on the view. attachView must run before onLocationSelected, since searchView
 * stays null until then.
 */
package app.searchlocation;

import app.di.registry.ServiceRegistry;
import app.bottomsheet.GetDataEvent;
import app.dialog3.PlaceSearchView;
import org.greenrobot.eventbus.Subscribe;
import app.location3.LocationItem;

import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;
import org.valmedex.service.nci.searchlocation.view.SearchLocationActivity;
import org.valmedex.service.nci.searchlocation.view.SearchLocationNextActivity;

public class SearchLocationViewModel extends CoreViewModel implements SearchLocationCallbacks {
    private PlaceSearchView searchView = null;

    /**
     * Both overloads cast to PlaceSearchView, so any other screen contract throws
     * ClassCastException.
     */
    @Override
    public void onViewCreated(Object screenContract) {
        attachView((PlaceSearchView) screenContract);
    }

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        attachView((PlaceSearchView) screenContract);
    }

    /**
     * Each extra is added only when present, so the next activity must cope with any of them
     * missing. mView must be a SearchLocationActivity for the start and finish calls, and a null
     * selection still opens the next screen.
     */
    @Override
    public void onLocationSelected(SearchLocation placePredictionsModel) {
        Intent intent = new Intent(NCIApplication.getInstance2(), SearchLocationNextActivity.class);
        if (!TextUtils.isEmpty(searchView.getAddress())) {
            intent.putExtra(SearchLocationNextActivity.sourceTagKey, searchView.getAddress());
        }
        if (searchView.getExtra() != null) {
            intent.putExtra(SearchLocationNextActivity.sourceDataKey, searchView.getExtra());
        }
        if (searchView.getLatLng() != null) {
            intent.putExtra(SearchLocationNextActivity.sourceLatLngKey, searchView.getLatLng());
        }

        if (!TextUtils.isEmpty(searchView.getPlaceId())) {
            intent.putExtra(SearchLocationNextActivity.sourceLocationKey, searchView.getPlaceId());
        }

        if (placePredictionsModel != null) {
            intent.putExtra(SearchLocationNextActivity.resultLocationKey, placePredictionsModel);
            requestPlaceDetails(placePredictionsModel.getDestination());
        }
        ((SearchLocationActivity) mView).startActivity(intent);
        ((SearchLocationActivity) mView).finish();
    }

    public void attachView(PlaceSearchView searchView) {
        super.onViewCreated(searchView);
        this.searchView = searchView;
    }

    /**
     * Despite its name, this queues a save of the given location with the update service rather
     * than a details fetch.
     */
    public void requestPlaceDetails(LocationItem placeId) {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
        serviceRegistry.getUpdateService().queueSaveLocation(placeId, 5);
    }

    /**
     * Delivered on the main thread, and only while this object is registered with EventBus; other
     * tags and failed events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetPlaceDetailsEvent(GetDataEvent event) {
        if (event.matchesTag("GET_PLACE_DETAILS_EVENT_TYPE")) {
            if (event.isSuccess()) {
                PlaceDetailsModel response = (PlaceDetailsModel) event.getData();
                ((PlaceSearchView) mView).showPlaceDetails(response);
            }
        }
    }

    /**
     * The query is forwarded unchanged, empty text included, and each change queues its own
     * request.
     */
    @Override
    public void onSearchQueryChanged(String query) {
        ServiceRegistry serviceRegistry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
        serviceRegistry.getUpdateService().queuePlaceDetails(query);
    }
}
