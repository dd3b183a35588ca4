/*
 * Event-bus view model for a remote vehicle screen. Its @Subscribe handlers run on the main thread
 * and react to vehicle control confirmations, climate and lock status results, and progress
 * events. Each outcome goes either to the view, cast to HelpAndSupportViewContract, or to the lock
 * status LiveData. A successful "start" of a lights action shows state 1 and schedules a return to
 * state 2 five seconds later. Activity items come from DashboardHelper once loadActivities has
 * run.
 */
package remote;

import org.greenrobot.eventbus.Subscribe;

import app.lifecycle.DashboardHelper;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.bottomsheet.GetDataEvent;
import app.bottomsheet.PinCodeAPIProgressEvent;

import app.logging.NciLog;

import helpandsupport.view.HelpAndSupportViewContract;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.remote.model.LockStatus;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

public class RemoteViewModel extends org.valmedex.service.core.viewmodel.CoreViewModel<ScreenContract> implements RemoteViewModelContract {
    private static final String TAG = "RemoteViewModel";
    /**
     * Stays null until loadActivities runs, so getActivityLiveData returns null before that call.
     */
    private MutableLiveData activityLiveData = null;
    /**
     * Created once, so observers keep receiving each lock status that onResultLockStatus sets.
     */
    private final MutableLiveData statusLiveData = new MutableLiveData();

    // Puts the view back into its idle state after a short delay
    private void scheduleViewReset(final String target) {
        // new Handler() binds to the calling thread's Looper. When reached from the MAIN
        // subscribers below, the reset runs on the main thread after 5000 ms. The posted lambda
        // keeps this view model reachable until then.
        new Handler().postDelayed(() -> updateViewStatus(target), 5000L);
    }

    /**
     * Matches "LanveVik" with the target "lights", or the target "horn_lights" under any action
     * type. TextUtils.equals treats null as unequal to any non-null string.
     */
    private boolean isLightsAction(String actionType, String target) {
        return (TextUtils.equals(actionType, "LanveVik") && TextUtils.equals(target, "lights")) || TextUtils.equals(target, "horn_lights");
    }

    /**
     * Shows state 2 for the target, the same call the "stop" and failure paths make. It is skipped
     * when no view is attached.
     */
    private void updateViewStatus(String target) {
        ScreenContract mView = this.mView;
        if (mView != null) {
            ((HelpAndSupportViewContract) mView).showCountryError(2, target);
        }
    }

    @Override
    public LiveData getStatusLiveData() {
        return this.statusLiveData;
    }

    @Override
    public LiveData getActivityLiveData() {
        return this.activityLiveData;
    }

    @Override // remote.RemoteViewModelContract
    public void loadActivities() {
        // Each call replaces the LiveData object, so observers of an earlier one receive nothing
        // further. Fetch getActivityLiveData after this call.
        this.activityLiveData = new MutableLiveData();
        ArrayList dashboardItems = DashboardHelper.getDashboardItems(DashboardHelper.EntryPoint.REMOTE_ACTIVITY);
        // postValue delivers to observers later on the main thread.
        this.activityLiveData.postValue(dashboardItems);
    }

    /**
     * Maps a final lights confirmation to the view. A successful "start" shows state 1 and
     * schedules the reset to 2, and a successful "stop" shows 2. Any other successful action
     * changes nothing, and any failure shows 2. data.getAction() must be non-null because equals
     * is called on it.
     */
    protected void handleLightsResult(boolean isSuccess, VehicleControls data) {
        NciLog.warnLegacy(TAG, "receive silentPushData for light : action" + data.getAction() + ", and traget=" + data.getTarget());
        if (isSuccess) {
            if (data.getAction().equals("start")) {
                ((HelpAndSupportViewContract) this.mView).showCountryError(1, data.getTarget());
                scheduleViewReset(data.getTarget());
                return;
            } else if (data.getAction().equals("stop")) {
                ((HelpAndSupportViewContract) this.mView).showCountryError(2, data.getTarget());
                return;
            } else {
                return;
            }
        }
        ((HelpAndSupportViewContract) this.mView).showCountryError(2, data.getTarget());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackActionPushConfirmation(ActionMatchEvent silentPushData) {
        NciLog.warnLegacy(TAG, "onCallbackSilentPushActionConfirmation silentPushData.actionType=" + silentPushData.getActionType());
        // Only VehicleControls responses are handled; a null response also fails instanceof and is
        // ignored.
        if (!(silentPushData.getResponse() instanceof VehicleControls)) {
            return;
        }
        // The non-null action type check comes first, so a "horn_lights" target with a null action
        // type is dropped here, unlike in the PushMatchEvent handler.
        if (silentPushData.getActionType() != null && isLightsAction(silentPushData.getActionType(), ((VehicleControls) silentPushData.getResponse()).getTarget())) {
            // Intermediate statuses are ignored; only the final status reaches handleLightsResult.
            if (!silentPushData.isFinalStatus()) {
                return;
            }
            NciLog.warnLegacy(TAG, "onCallbackSilentPushActionConfirmation.target=" + ((VehicleControls) silentPushData.getResponse()).getTarget() + ", action=" + ((VehicleControls) silentPushData.getResponse()).getAction());
            handleLightsResult(silentPushData.isSuccess(), (VehicleControls) silentPushData.getResponse());
        }
    }

    /**
     * Same flow as onCallbackActionPushConfirmation but for PushMatchEvent, except that a null
     * action type still matches when the target is "horn_lights".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation(PushMatchEvent silentPushData) {
        NciLog.warnLegacy(TAG, "onCallbackSilentPushActionConfirmation silentPushData.actionType=" + silentPushData.getActionType());
        if (!(silentPushData.getResponse() instanceof VehicleControls)) {
            return;
        }
        if (!isLightsAction(silentPushData.getActionType(), ((VehicleControls) silentPushData.getResponse()).getTarget())) {
            return;
        }
        if (!silentPushData.isFinalStatus()) {
            return;
        }
        NciLog.warnLegacy(TAG, "onCallbackSilentPushActionConfirmation.target=" + ((VehicleControls) silentPushData.getResponse()).getTarget() + ", action=" + ((VehicleControls) silentPushData.getResponse()).getAction());
        handleLightsResult(silentPushData.isSuccess(), (VehicleControls) silentPushData.getResponse());
    }

    /**
     * Passes the event's state straight to the view's setOnlineBookingEnabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePinCodeAPIProgress(PinCodeAPIProgressEvent silentPushData) {
        ((HelpAndSupportViewContract) this.mView).setOnlineBookingEnabled(silentPushData.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultClimateStatus(GetDataEvent event) {
        // This handler and onResultLockStatus both receive every GetDataEvent, and each one keeps
        // only its own tag.
        if (event.matchesTag("EVENT_GET_HVAC_STATUS")) {
            NciLog.error(TAG, "Receiving the RemoteEventType.TEMPERATURE_STATUS evee nt Success=" + event.isSuccess() + " current state=" + event);
            // Example: success with HVAC on shows index 1, success with HVAC off shows 2, and any
            // failure shows 2. On success the data must be a TemperatureStatus.
            if (event.isSuccess()) {
                ((HelpAndSupportViewContract) this.mView).showCountryIndex(((TemperatureStatus) event.getData()).isHvacStatusOn() ? 1 : 2);
            } else {
                ((HelpAndSupportViewContract) this.mView).showCountryIndex(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLockStatus(GetDataEvent event) {
        // Failed results and other tags leave the LiveData unchanged, so observers keep the last
        // successful status.
        if (event.matchesTag("EVENT_GET_LOCK_STATUS") && event.isSuccess()) {
            // setValue needs the main thread, which ThreadMode.MAIN provides.
            this.statusLiveData.setValue((LockStatus) event.getData());
        }
    }
}
