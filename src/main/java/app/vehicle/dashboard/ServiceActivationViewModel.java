/*
 * Holds one activation request for an UpdatableView: callers set the pending code and trigger,
 * then submitActivation sends it to the tracking service. The request carries the country code
 * read from the logged-in user's profile in bindView. The result comes back later as a
 * GetDataEvent on the main thread. The activated flag is set before sending and is cleared again
 * only if the result reports failure. bindView must have run first, because submitActivation and
 * both event handlers use mView.
 */
package app.vehicle.dashboard;

import app.dashboard.view.UpdatableView;
import app.di.registry.ServiceRegistry;
import app.base.BaseApplication;
import org.greenrobot.eventbus.Subscribe;
import app.bottomsheet.GetDataEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.login.model.User;
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesTrigger;

public class ServiceActivationViewModel extends CoreViewModel implements ServiceActivationActions {
    /**
     * Stays null when bindView finds no user, profile or country code; submitActivation then sends
     * null.
     */
    private String countryCode = null;
    /**
     * Set to true as soon as a request goes out and reset to false only by a failed result event.
     */
    private boolean activated = false;
    private String pendingCode = null;
    private String trigger = null;

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        // Both onViewCreated overloads lead to bindView; a view that is not an UpdatableView
        // throws ClassCastException.
        bindView((UpdatableView) screenContract);
    }

    @Override
    public void onViewCreated(Object view) {
        bindView((UpdatableView) view);
    }

    @Override
    public boolean isActivated() {
        return this.activated;
    }

    @Override
    public void setPendingCode(String code) {
        this.pendingCode = code;
    }

    @Override
    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    @Override
    public void submitActivation() {
        // Set before the request so that updateView already shows the activated state while the
        // request is pending.
        this.activated = true;
        ((UpdatableView) this.mView).updateView();
        ServiceRegistry serviceRegistry = (ServiceRegistry) BaseApplication.getAppComponentInstance();
        // Any other value, or none (the status view), sends a reactivate request.
        if (VehicleActivityServicesTrigger.MODE_ACTIVATE.equals(this.trigger)) {
            serviceRegistry.getTrackingService().updateVehicleField(this.countryCode, this.pendingCode);
        } else if (VehicleActivityServicesTrigger.MODE_DEACTIVATE.equals(this.trigger)) {
            serviceRegistry.getTrackingService().validateCredentials(this.countryCode, this.pendingCode);
        } else {
            serviceRegistry.getTrackingService().updateProfileField(this.countryCode, this.pendingCode);
        }
    }

    public void bindView(UpdatableView updatableView) {
        super.onViewCreated(updatableView);
        // The checks run left to right, so each getter is called only after the one before it
        // returned non-null.
        if (!NCIApplication.hasLoggedInUser() || NCIApplication.getCurrentUserContext() == null || NCIApplication.getCurrentUserContext().getProfile() == null || NCIApplication.getCurrentUserContext().getProfile().getCountryCode() == null) {
            return;
        }
        this.countryCode = NCIApplication.getCurrentUserContext().getProfile().getCountryCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrigger(GetDataEvent getDataEvent) {
        // All three result tags are handled the same way, whatever trigger sent the request.
        if (getDataEvent.matchesTag("EVENT_POST_ACTIVATE") || getDataEvent.matchesTag("EVENT_POST_DE_ACTIVATE") || getDataEvent.matchesTag("EVENT_POST_RE_ACTIVATE")) {
            if (getDataEvent.isSuccess()) {
                // On success the activated flag stays true and the view is not refreshed again.
                BaseApplication.getInstance().getBridge().setActivationChanged(true);
                User user = NCIApplication.getCurrentUserContext().getUser();
                ((ServiceRegistry) BaseApplication.getAppComponentInstance()).getTrackingService().updateUserPreference(user, true);
                return;
            }
            // Failure reverses the flag set in submitActivation, and the view is redrawn to match.
            this.activated = false;
            ((UpdatableView) this.mView).updateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserContext(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_USER_CONTEXT")) {
            ((UpdatableView) this.mView).clearView();
        }
    }
}
