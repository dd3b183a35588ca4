/*
 * requestRoute starts a geocode lookup tagged with one event name. onResultAddress runs on the
 * main thread and accepts only the GetDataEvent that carries that tag. The tag is the only link
 * between a request and its answer, so both methods must use the same constant.
 */
package app.lastmiles.viewmodel;

import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel;

import app.bottomsheet.GetDataEvent;
import app.climate.view.ClimateView;
import app.di.registry.ServiceRegistry;

/**
 * Looks up the address of the last-mile destination. The view shows the first address found
 * through showMessage; a missing destination or a failed or empty lookup goes to onRetry.
 */
public class LastMilesViewModelImpl extends CoreViewModel<ClimateView> implements LastMilesViewModel {

    private static final String EVENT_GET_DESTINATION_ADDRESS = "EVENT_GET_LAST_MILE_ADDRESS";

    @Override
    public void requestRoute(LatLng destination) {
        // A null destination is reported to the view at once and no lookup starts. If no view is
        // attached, nothing is shown.
        if (destination == null) {
            if (mView != null) {
                mView.onRetry();
            }
            return;
        }
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getImageLoader()
                .fetchGeocode(destination.latitude, destination.longitude, EVENT_GET_DESTINATION_ADDRESS);
    }

    /**
     * Every GetDataEvent arrives here. Events with another tag are dropped, and so are results
     * that arrive while no view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultAddress(GetDataEvent event) {
        if (!event.matchesTag(EVENT_GET_DESTINATION_ADDRESS) || mView == null) {
            return;
        }
        // A failed event is treated like an empty answer. For example, success with results [A, B]
        // shows A's formatted address. Failure, null results or an empty result list all call
        // onRetry.
        PlaceAddressModel address = event.isSuccess() ? (PlaceAddressModel) event.getData() : null;
        if (address == null || address.getResults() == null || address.getResults().isEmpty()) {
            mView.onRetry();
        } else {
            mView.showMessage(address.getResults().get(0).getFormattedAddress());
        }
    }
}
