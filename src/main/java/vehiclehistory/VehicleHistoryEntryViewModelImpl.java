package vehiclehistory;

import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;
import cockpit.view.CockpitView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Card model of the driving-history card. On attach it shows the cockpit data it holds, or loads
 * it; the EVENT_GET_COCKPIT answer sets the card's mileage, or clears it when no data came.
 */
public class VehicleHistoryEntryViewModelImpl extends CardViewModel implements VehicleHistoryEntryViewModel {
    private CockPit cockPit;

    @Override
    public void onCardViewAttached(CardViewLayout cardView) {
        super.onCardViewAttached(cardView);
        if (cockPit != null) {
            ((CockpitView) mCardView).showCockpit(cockPit);
        } else {
            refreshData();
        }
    }

    /**
     * Nothing is loaded without a VIN, while feature privacy is on or while SvtManager's default
     * id is set, the same conditions under which the card skips its refresh.
     */
    @Override
    public void refreshData() {
        if (NCIApplication.hasVehicleVin() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.Companion.getDefaultId()) {
            if (mCardView != null) {
                ((CockpitView) mCardView).setIndeterminateState(true);
            }
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getCockPitService()
                    .fetchCockPit(NCIApplication.getInstance2().getCurrentVehicle2().getVin());
        }
    }

    /**
     * The history screen may add trips, so the held data is dropped and the next attach loads it
     * again.
     */
    @Override
    public void onCardClicked() {
        cockPit = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCockPit(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_COCKPIT") && mCardView != null) {
            CockpitView cockpitView = (CockpitView) mCardView;
            cockpitView.setIndeterminateState(false);
            if (event.isSuccess() && event.getData() != null) {
                cockPit = (CockPit) event.getData();
                cockpitView.showCockpit(cockPit);
            } else {
                cockpitView.clearCockpit();
            }
        }
    }
}
