/*
 * Drives a settings toggle through a vehicle data reset. A request hands a DataReset to the cache
 * service and starts a latency timer. The posted-data response is then registered with the push
 * manager and cached per vehicle. A final status, arriving either by push (PushMatchEvent) or by
 * polling (ActionMatchEvent), logs success or failure latency, replaces the cached reset and
 * updates the error state. resumePendingReset restarts polling for a cached action and sets
 * vehicleId, the cache key the handlers use. Every handler casts mView to SettingsToggleView, so
 * the attached view must be one.
 */
package app.datareset.presenter;

import app.analytics8.RemoteWipeAnalytics;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent;
import org.greenrobot.eventbus.Subscribe;

import android.os.SystemClock;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.manager.polling.PollingServiceManager;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.datareset.model.DataReset;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import settings.view.SettingsToggleView;

public class DataResetViewModel extends CoreViewModel implements DataResetActions{

    /**
     * Reused across repeated requests until a final result, a dashboard refresh or onCleared sets
     * it back to null.
     */
    private DataReset pendingReset;
    /**
     * Set only in resumePendingReset and used as the cache key by the response and event handlers.
     */
    private String vehicleId;
    // Time of the last reset request, 0 when no request is being timed
    private long requestStartTime = 0;

    private boolean isPushStatusRelatedToFeature(String id){
        // Accepts both spellings of the action type; a null id throws a NullPointerException.
        return (id.equals("DataReset") || id.equals("DATA_RESET"));
    }

    private void logSuccessLatency() {
        // Resetting the timer to 0 after logging means each timed request logs latency at most
        // once. For example, a request at 10000 ms elapsed followed by success at 12500 ms logs
        // 2500.
        if (requestStartTime != 0) {
            RemoteWipeAnalytics.instance.logWipeComplete(SystemClock.elapsedRealtime() - requestStartTime);
            requestStartTime = 0;
        }
    }

    private void logFailureLatency(String error) {
        if (requestStartTime != 0) {
            RemoteWipeAnalytics.instance.logWipeError(SystemClock.elapsedRealtime() - requestStartTime, error);
            requestStartTime = 0;
        }
    }

    private void handleResetResult(boolean success, DataReset reset, String status){
        // Clearing this makes the next request create a fresh DataReset; the error is shown only
        // when the reset failed.
        pendingReset = null;
        ((SettingsToggleView)mView).setErrorVisible(!success);
    }

    private void handleResetResponse(boolean success, DataReset response){
        if (success){
            // The cached response is what resumePendingReset later reads to restart polling for
            // this vehicle.
            BaseApplication.getPushManagerInstance().addRequestResponse(response, false);
            NCIApplication.getInstance().getBridge().setVehicleDataResetCache(response, vehicleId);
        }
        else {
            ((SettingsToggleView)mView).setErrorVisible(true);
            // An API failure ends the timing with "API_ERROR" before any push or poll status
            // arrives.
            logFailureLatency("API_ERROR");
        }
    }

    @Override
    public void requestDataReset(String vehicle){
        ((SettingsToggleView)mView).setLoadingVisible(true);
        // An in-flight DataReset is reused rather than replaced.
        if(pendingReset == null)
            pendingReset = new DataReset();

        ((ServiceRegistry) (NCIApplication.getInstance().getAppComponent())).getCacheService().onDataReset(vehicle, pendingReset);
        // The timer starts after the hand-off to the cache service. elapsedRealtime is monotonic,
        // so changes to the wall clock do not distort the latency.
        requestStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void resumePendingReset(String vehicle){
        BaseResponseData pendingResetAction = NCIApplication.getInstance().getBridge().getVehicleDataResetCache(vehicle);
        this.vehicleId = vehicle;
        // Nothing happens if nothing is cached for the vehicle or the cached record has no action
        // id.
        if (pendingResetAction != null && pendingResetAction.getActionId() != null)
        {
            ((SettingsToggleView)mView).setLoadingVisible(true);
            PollingServiceManager.Companion.startPolling(pendingResetAction.getActionId());
        }
    }

    @Override
    public void onViewCreated(Object view) {
        attachView((SettingsToggleView) view);
    }

    @Override
    public void onViewCreated(ScreenContract view) {
        attachView((SettingsToggleView) view);
    }

    public void attachView(SettingsToggleView view){
        super.onViewCreated(view);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionDataReset(PushMatchEvent pushMatchEvent)
    {
        if (!isPushStatusRelatedToFeature(pushMatchEvent.getActionType()))
            return;
        // The "CREATED" check runs before the final-status check, so this intermediate status
        // still hides the content.
        if (TextUtils.equals(pushMatchEvent.getStatusData().getStatus(), "CREATED"))
            ((SettingsToggleView)mView).setContentVisible(false);

        // Non-final statuses stop here, leaving the timer and pendingReset untouched.
        if (!pushMatchEvent.isFinalStatus()) {
            return;
        }

        boolean success = pushMatchEvent.isSuccess();
        if (success) {
            logSuccessLatency();
        } else {
            logFailureLatency(pushMatchEvent.getStatusData().getStatus());
        }

        // A new DataReset replaces the cached record for vehicleId, ending the pending action
        // before the view is updated.
        NCIApplication.getInstance().getBridge().setVehicleDataResetCache(new DataReset(), vehicleId);
        handleResetResult(success, (DataReset) pushMatchEvent.getResponse(), pushMatchEvent.getStatusData().getStatus());

    }

    /**
     * Follows the same flow as onActionDataReset for status delivered by polling, reading the
     * status from getActionStatus instead of getStatusData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusDataReset(ActionMatchEvent actionMatchEvent)
    {
        if (!isPushStatusRelatedToFeature(actionMatchEvent.getActionType()))
            return;

        if (TextUtils.equals(actionMatchEvent.getActionStatus().getStatus(), "CREATED"))
            ((SettingsToggleView)mView).setContentVisible(false);

        if (!actionMatchEvent.isFinalStatus()) {
            return;
        }

        boolean success = actionMatchEvent.isSuccess();
        if (success) {
            logSuccessLatency();
        } else {
            logFailureLatency(actionMatchEvent.getActionStatus().getStatus());
        }

        NCIApplication.getInstance().getBridge().setVehicleDataResetCache(new DataReset(), vehicleId);
        handleResetResult(success, (DataReset) actionMatchEvent.getResponse(), actionMatchEvent.getActionStatus().getStatus());

    }


    @Override
    public void onCleared() {
        super.onCleared();
        pendingReset = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboradRefreshEvent(DashboardRefreshEvent event){
        // A dashboard refresh clears the cached reset, the in-flight request and the error, but
        // leaves the latency timer running.
        NCIApplication.getInstance().getBridge().setVehicleDataResetCache(new DataReset(), vehicleId);
        pendingReset = null;
        ((SettingsToggleView)mView).setErrorVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReset(GetDataEvent result){
        // Only responses tagged for the data-reset post are handled; every other GetDataEvent on
        // the bus is ignored.
        if (result.matchesTag("EVENT_POST_DATA_RESET")) {
            handleResetResponse(result.isSuccess(), (DataReset) result.getData());
        }
    }
}
