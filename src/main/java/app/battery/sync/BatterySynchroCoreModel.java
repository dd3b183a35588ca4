/*
 * Abstract card view model that listens for battery and charging events delivered on the main
 * thread by EventBus and forwards the relevant ones to abstract hooks that subclasses implement.
 * Action-status and silent-push events pass only for the ChargingStart, RefreshBatteryStatus and
 * EVSettings action types, and only once their status is final. Data events are routed by tag. A
 * failed charging-start post calls no hook; it shows a snackbar only when the current vehicle is a
 * CCS2 EV.
 */
package app.battery.sync;

import app.bottomsheet.GetDataEvent;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import resources.R;
import app.ui.SnackBarUtil;

import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.viewmodel.cardview.CardViewListener;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;

public abstract class BatterySynchroCoreModel extends CardViewModel implements CardViewListener {


    @Override
    public void onCardViewAttached(CardViewLayout cardViewLayout) {
        super.onCardViewAttached(cardViewLayout);
    }


    /**
     * Hooks reached only through the subscriber methods below, after their filtering, so each
     * receives events already narrowed by action type, final status or tag.
     */
    public abstract void onActionMatched(ActionMatchEvent actionMatchEvent);
    public abstract void onPushConfirmed(PushMatchEvent pushMatchEvent);
    public abstract void onBatteryStatusResult(GetDataEvent getDataEvent);
    public abstract void onChargingStartResult(GetDataEvent getDataEvent);
    public abstract void onRefreshBatteryStatusResult(GetDataEvent getDataEvent);

    /**
     * TextUtils.equals treats two nulls as equal but null and a string as different, so a null
     * action type matches none of the three names and returns false.
     */
    private boolean isPushStatusRelatedToFeature(String actionType) {
        return TextUtils.equals(actionType, "ChargingStart")
                || TextUtils.equals(actionType, "RefreshBatteryStatus")
                || TextUtils.equals(actionType, "EVSettings");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(ActionMatchEvent matchEvent) {
        if (!isPushStatusRelatedToFeature(matchEvent.getActionType())) {
            return;
        }
        // Intermediate statuses are dropped, so onActionMatched runs at most once per action, when
        // its final status arrives.
        if (!matchEvent.isFinalStatus()) {
            return;
        }
        // Logs at error level for every matched event, whatever its outcome.
        NciLog.error("BatterySynchroCoreModel", "Receiving the ActionMatchEvent for Refresh Location");
        onActionMatched(matchEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackActionSentToValmedex_root(GetDataEvent getDataEvent) {

        boolean isSuccess;

        // Events with any other tag are ignored here; onResultBatteryStatus_core also receives
        // every GetDataEvent and checks its own tags.
        if (getDataEvent.matchesTag("EVENT_POST_CHARGING_START")) {
            if (getDataEvent.isSuccess()) {
                NciLog.error("BatterySynchroCoreModel", "onVehicleControls=" + getDataEvent.getStatus() + " et tag=" + getDataEvent.getTag());
                // Inside this branch isSuccess() was already true, so the logged value is always
                // true.
                isSuccess = getDataEvent.isSuccess();
                NciLog.error("BatterySynchroCoreModel", "onVehicleControls=" + isSuccess);

                onChargingStartResult(getDataEvent);
            } else {
                // Handle failure
                final Vehicle currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2();
                if (currentVehicle != null && currentVehicle.isCcs2EvVehicle()) {
                    SnackBarUtil.getInstance().showLongResStyled(
                            false,
                            false,
                            R.string.charging_start_error
                    );
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation_root(PushMatchEvent pushMatchEvent) {
        if (!isPushStatusRelatedToFeature(pushMatchEvent.getActionType())) {
            return;
        }
        if (!pushMatchEvent.isFinalStatus()) {
            return;
        }
        onPushConfirmed(pushMatchEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultBatteryStatus_core(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_BATTERY_STATUS")) {
            onBatteryStatusResult(getDataEvent);
        } else if (getDataEvent.matchesTag("EVENT_POST_REFRESH_BATTERY_STATUS")) {
            onRefreshBatteryStatusResult(getDataEvent);
        }
    }
}
