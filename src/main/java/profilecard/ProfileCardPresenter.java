/*
 * Presents a profile card that queues the user's profile addresses for location history. Attaching
 * a view through any of the three entry points stores it through the superclass and then loads. A
 * profile already held in the current user context is queued at once. Otherwise it is fetched,
 * either through the account loader callback or through the config service, whose answer arrives
 * as an EventBus GetDataEvent. Both fetch paths queue the profile only on a usable result and then
 * call onCardDetached.
 */
package profilecard;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

import app.bottomsheet.GetDataEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.UserProfile;

import app.callbacks.ExtendedResultListener;

import cardview.location.LocationHistoryCardPresenter;
import cardview.location.LocationCardSource;

import card.CardListView;

import org.valmedex.service.core.view.cardview.CardViewLayout;

import app.di.registry.ServiceRegistry;

import app.addvehicle.FeatureFlags;

import login2.AccountDataLoader;

import app.response.NcResponse;

import app.logging.NciLog;

public class ProfileCardPresenter extends LocationHistoryCardPresenter implements LocationCardSource {

    @Override
    public void onCardViewAttached(Object o) {
        // The object must be an ExtendedResultListener; any other type throws ClassCastException.
        ExtendedResultListener view = (ExtendedResultListener) o;
        attachCardAndLoad(view);
    }

    @Override
    public void onCardViewAttached(CardViewLayout cardViewLayout) {
        ExtendedResultListener view = (ExtendedResultListener) cardViewLayout;
        attachCardAndLoad(view);
    }

    // Loads the profile through the account loader when the flag is on, otherwise through the config service
    private void fetchProfileOrSignIn() {
        if (FeatureFlags.INSTANCE.isEnabled()) {
            requestProfile();
        } else {
            ((ServiceRegistry) NCIApplication.getInstance().getComponent()).getConfigService().fetchUserProfile(NCIApplication.getCurrentUserId());
        }
    }

    private Unit handleProfileResult(NcResponse response) {
        // The profile is queued only when both status and data are present; onCardDetached runs
        // afterwards in every case.
        if (response.getStatus() != null && response.getData() != null) {
            NciLog.error("Profile", "fetch user details" + response.getStatus());
            postProfileEvent((UserProfile) response.getData());
        }
        onCardDetached();
        return null;
    }

    /**
     * Hands the profile to the update service together with the constant string returned by
     * getVehicleId.
     */
    private void postProfileEvent(UserProfile profile) {
        ((ServiceRegistry) NCIApplication.getInstance().getComponent()).getUpdateService().queueProfileAddresses(profile, getVehicleId());
    }

    @Override
    public String getVehicleId() {
        return "GET_USER_PROFILE_LOCATIONS_EVENT_TYPE";
    }

    @Override
    public void loadLocationHistory() {
        // The user context is read twice; a profile already present there skips the fetch
        // entirely.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getProfile() != null) {
            postProfileEvent(NCIApplication.getCurrentUserContext().getProfile());
        } else {
            fetchProfileOrSignIn();
        }
    }

    @Override
    public void attachCardView(CardListView cardListView) {
        attachCardAndLoad((ExtendedResultListener) cardListView);
    }

    @Override
    public int getLocationCount() {
        return 2;
    }

    /**
     * Runs on the main thread. Events with other tags, failures or no data still reach
     * onCardDetached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserProfileSettings(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_USER_PROFILE") && event.isSuccess() && event.getData() != null) {
            postProfileEvent((UserProfile) event.getData());

        }
        onCardDetached();
    }

    @Override
    public int getUserId() {
        return 2;
    }

    public void requestProfile() {
        // With no logged-in user nothing is requested, so no result callback runs.
        if (NCIApplication.hasLoggedInUser()) {
            AccountDataLoader.INSTANCE.refreshIfLoggedIn(response -> handleProfileResult((NcResponse) response));
        }
    }

    public void attachCardAndLoad(ExtendedResultListener view) {
        super.attachCardView(view);
        loadLocationHistory();
    }
}
