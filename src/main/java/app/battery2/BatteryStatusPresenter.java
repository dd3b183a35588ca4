/*
 * Drives a battery card: it requests battery status, charge schedule, V2L and minimum-SOC data
 * through the download service, and shows the results on an attached BatterySettingsView. Requests
 * start from attachCardView, startRefresh, dashboard refresh events, battery notifications and
 * matched RefreshBatteryStatus actions. Results come back as GetDataEvent callbacks that are
 * filtered by tag. The last status is cached in batteryStatus and rendered by updateBatteryView.
 * The static refreshPending flag decides whether a dashboard refresh sends one status request or
 * runs the full startRefresh. View calls first check that mCardView is non-null, so nothing is
 * shown until a card is attached.
 */
package app.battery2;

import org.greenrobot.eventbus.Subscribe;

import app.battery.ui.BatterySettingsView;

import resources.R;

import app.base.BaseApplication;

import app.di.registry.ServiceRegistry;

import app.lifecycle.DashboardHelper;

import app.vehicle2.PrivacyManager;

import app.logging.NciLog;

import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent;

import app.bottomsheet.BatteryNotificationEvent;

import app.bottomsheet.GetDataEvent;

import app.util.DateTimeUtils;

import app.battery.sync.BatterySynchroCoreModel;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.battery.model.ChargeScheduleSettings;
import org.valmedex.service.nci.battery.model.V2lSettings;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;

public class BatteryStatusPresenter extends BatterySynchroCoreModel implements BatteryStatusContract {

    /**
     * Last status received from the download service. It stays null until the first successful
     * EVENT_GET_BATTERY_STATUS result, and a null result is replaced by an empty BatteryStatus
     * when rendered.
     */
    private BatteryStatus batteryStatus;
    /**
     * Static, so every presenter instance shares it. When true, the next dashboard refresh sends
     * only a battery status request and clears the flag; when false, that refresh runs the full
     * startRefresh.
     */
    public static Boolean refreshPending = false;

    /**
     * Both attach overloads cast to BatterySettingsView, so any other view type throws
     * ClassCastException here.
     */
    @Override
    public void onCardViewAttached(Object view) {
        attachCardView((BatterySettingsView) view);
    }
    @Override
    public void onCardViewAttached(CardViewLayout cardView) {
        attachCardView((BatterySettingsView) cardView);

    }
    /**
     * Chooses the status path by vehicle type: CCS2XF vehicles get a direct get_battery_status
     * action, and other vehicles go through refreshBatteryStatus and its guards. Nothing happens
     * while the application instance is null.
     */
    private void requestBatteryStatus() {
        if (NCIApplication.getInstance2() != null) {
            if (NCIApplication.getInstance2().isCcs2xfVehicle()) {
                sendBatteryAction("get_battery_status");
            } else {
                refreshBatteryStatus();
            }
        }
    }

    /**
     * Missing fields get defaults first (charging -1.0, plug -1, level 0, remaining time -1), so
     * the comparisons below never unbox null. Example: plug 1, charging 1.0 and remaining 0 is the
     * charged case; plug 1, charging 1.0 and remaining 45 shows the remaining-time text built from
     * formatDuration(45, false).
     */
    private void updateBatteryView() {

        // A null status is replaced by an empty one before returning, so onBatteryStatusResult can
        // keep using batteryStatus afterwards.
        if (batteryStatus == null) {
            NciLog.warnDefault("get battery status" + batteryStatus);
            batteryStatus = new BatteryStatus();
            if (this.mCardView != null) {
                ((BatterySettingsView)this.mCardView).showError(NCIApplication.getStringResource(R.string.unknownStatus));
            }
            return;
        }

       NciLog.warnDefault("get battery status" + batteryStatus);

        if (this.batteryStatus.getChargingStatus() == null) {
            this.batteryStatus.setChargingStatus(-1.0f);
        }
        if (this.batteryStatus.getPlugStatus() == null) {
            this.batteryStatus.setPlugStatus(-1);
        }
        if (this.batteryStatus.getBatteryLevel() == null) {
            this.batteryStatus.setBatteryLevel(0);
        }
        int plugStatus = this.batteryStatus.getPlugStatus();
        float chargingStatus = this.batteryStatus.getChargingStatus();
        int remainingTime = this.batteryStatus.getChargingRemainingTime() != null ? this.batteryStatus.getChargingRemainingTime() : -1;
        if (this.mCardView != null) {
            ((BatterySettingsView)this.mCardView).setChargingEnabled(false);
            // Branches are tested in order, so plug 1 with charging 1.0 is split by remaining time
            // before the plain charging case. Plug -1 from a null field, plug values other than 0
            // or 1, and plug 1 with a charging value other than 0.0 or 1.0 all reach the
            // unknown-state branch.
            if (plugStatus == 1 && chargingStatus == 1.0f && remainingTime == 0) {
                // battery charged
                if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().isCcs2EvVehicle()) {
                    ((BatterySettingsView)this.mCardView).setChargingEnabled(true);
                } else {
                    ((BatterySettingsView)this.mCardView).showError(NCIApplication.getStringResource(R.string.chargeComplete));
                }
            } else if (plugStatus == 1 && chargingStatus == 1.0f) {
                // battery charging
                if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().isCcs2EvVehicle()) {
                    ((BatterySettingsView)this.mCardView).setChargingEnabled(true);
                } else {
                    // Text is shown only when the remaining time is above 0 or exactly -1. Any
                    // other negative value leaves the card without a message.
                    if (remainingTime > 0) {
                        // The label variant depends on the application-level CCS2XF check. The
                        // non-null vehicle test only requires that a vehicle is selected.
                        int resId = (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().isCcs2xfVehicle()) ? R.string.remainingTimeDetailed : R.string.remainingTimeBasic;
                        ((BatterySettingsView)this.mCardView).showError(NCIApplication.getFormattedString(
                                R.string.remainingTimeFormat,
                                NCIApplication.getStringResource(resId),
                                DateTimeUtils.formatDuration(remainingTime, false)));
                    } else if (remainingTime == -1) {
                        ((BatterySettingsView)this.mCardView).showError(NCIApplication.getStringResource(R.string.unknownStatus));
                    }
                }
            } else if (plugStatus == 0) {
                // not plugged
                ((BatterySettingsView)this.mCardView).showError(NCIApplication.getStringResource(R.string.notConnected));
            } else if (plugStatus == 1 && chargingStatus == 0.0f) {
                // plugged not charging
                if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().isCcs2EvVehicle()) {
                    ((BatterySettingsView)this.mCardView).setChargingEnabled(true);
                } else {
                    ((BatterySettingsView)this.mCardView).showError(NCIApplication.getStringResource(R.string.pluggedNotCharging));
                }
            } else {
                // unknown state
                if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().isCcs2EvVehicle()) {
                    ((BatterySettingsView)this.mCardView).setChargingEnabled(true);
                } else {
                    ((BatterySettingsView)this.mCardView).showError(NCIApplication.getStringResource(R.string.unknownStatus));
                }
            }
        }
    }

    /**
     * Skipped while the push manager already holds a RefreshBatteryStatus entry, when no vehicle
     * VIN is known, or when the sleep dialog is supported. Otherwise the download service is
     * called with the current user context's vehicle VIN.
     */
    public void refreshBatteryStatus() {
        if (BaseApplication.getPushManagerInstance().getControls("RefreshBatteryStatus") == null &&
                NCIApplication.hasVehicleVin() && !DashboardHelper.isSleepDialogSupported()) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDownloadService().fetchV2lState(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * Runs only for vehicles with the minimum-SOC setting feature; a null current vehicle skips
     * it.
     */
    public void requestMinSocSetting() {
        if (NCIApplication.getInstance2().getCurrentVehicle2() != null && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureMinimumSOCsetting()) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDownloadService().refreshBattery(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * A matched RefreshBatteryStatus action is answered with a post_refresh_battery_status
     * request; other action types are ignored.
     */
    @Override
    public void onActionMatched(ActionMatchEvent actionMatchEvent) {
        if (actionMatchEvent.hasActionType("RefreshBatteryStatus")) {
            sendBatteryAction("post_refresh_battery_status");
        }
    }

    /**
     * A confirmed push of the same action type gets the same follow-up request, so either
     * confirmation path triggers it.
     */
    @Override
    public void onPushConfirmed(PushMatchEvent pushMatchEvent) {
        if (pushMatchEvent.hasActionType("RefreshBatteryStatus")) {
            sendBatteryAction("post_refresh_battery_status");
        }
    }

    /**
     * The busy indicator set in sendBatteryAction is cleared for every status result, whether it
     * succeeded or not.
     */
    @Override
    public void onBatteryStatusResult(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_BATTERY_STATUS")) {
            if (this.mCardView != null) {
                ((BatterySettingsView)this.mCardView).setIndeterminateState(false);
            }
            // On failure the view's onSaveClicked runs instead, and the cached status is left
            // unchanged.
            if (getDataEvent.isSuccess()) {
                this.batteryStatus = (BatteryStatus) getDataEvent.getData();
                // Rendering must run before storeBatteryDetails, because updateBatteryView swaps a
                // null result for an empty BatteryStatus. Reversing the order would call
                // storeBatteryDetails on null.
                updateBatteryView();
                this.batteryStatus.storeBatteryDetails();
            } else if (this.mCardView != null) {
                ((BatterySettingsView)this.mCardView).onSaveClicked();
            }
        }
    }

    @Override
    public void onChargingStartResult(GetDataEvent getDataEvent) {
    }
    @Override
    public void onRefreshBatteryStatusResult(GetDataEvent getDataEvent) {
        // Only successful responses go to the push manager, with the data cast to
        // BaseResponseData; failures are dropped.
        if (getDataEvent.isSuccess()) {
            NCIApplication.getInstance2().getPushManager().addRequestResponse((BaseResponseData) getDataEvent.getData(), false);
        }
    }

    /**
     * EventBus delivers this on the main thread. A pending flag produces one status request and is
     * then reset; otherwise the full startRefresh runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboradRefreshEvent(DashboardRefreshEvent dashboardRefreshEvent) {
        if (refreshPending == true) {
            requestBatteryStatus();
            refreshPending = false;
        }else {
            startRefresh();
        }
    }

    /**
     * Every battery notification triggers a status request through the vehicle-type switch in
     * requestBatteryStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBatteryNotification(BatteryNotificationEvent batteryNotificationEvent) {
        requestBatteryStatus();
    }

    /**
     * GetDataEvent carries several result types, so the tag check picks out charge-schedule
     * results. The data goes to the view without an isSuccess check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChargeSchedule(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_CHARGING_SETTINGS") && this.mCardView != null) {
            ((BatterySettingsView)this.mCardView).showChargeSchedule((ChargeScheduleSettings) getDataEvent.getData());
        }
    }

    /**
     * Picks V2L settings results by tag and passes the data to the view together with the success
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultV2LStatus(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_GET_V2L_SETTINGS") && this.mCardView != null) {
            ((BatterySettingsView)this.mCardView).showV2lSettings((V2lSettings) getDataEvent.getData(), getDataEvent.isSuccess());
        }
    }

    /**
     * Sends the request code through updateChargeSchedule with the current vehicle's VIN and CAN
     * generation. It needs a known VIN, an application instance and a current vehicle; without
     * them nothing is sent and the busy indicator is left as it was.
     */
    public void sendBatteryAction(String requestCode) {
        if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2() != null) {
            Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            if (vehicle != null) {
                // The indeterminate state is set before the request goes out and is cleared in
                // onBatteryStatusResult.
                if (this.mCardView != null) {
                    ((BatterySettingsView)this.mCardView).setIndeterminateState(true);
                }
                ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDownloadService().updateChargeSchedule(vehicle.getVin(), requestCode, vehicle.getCanGeneration(), false);
            }
        }
    }

    /**
     * Runs only for vehicles with the PZ1D charge schedule feature.
     */
    public void requestChargeSchedule() {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        if (vehicle != null && vehicle.hasFeatureBatteryChargeSchedulePZ1D()) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDownloadService().fetchChargeSettings(vehicle.getVin());
        }
    }

    /**
     * Runs only for vehicles with the V2L feature.
     */
    public void requestV2lSettings() {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        if (vehicle != null && vehicle.hasFeatureV2l()) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDownloadService().cancelScheduledCharge(vehicle.getVin());
        }
    }

    /**
     * Calls the base attach first. It then renders the cached status if both its charging and plug
     * fields are present, and otherwise requests a fresh one. The minimum-SOC, charge schedule and
     * V2L requests are sent on every attach.
     */
    public void attachCardView(BatterySettingsView cardView) {
        super.onCardViewAttached(cardView);
        if (this.batteryStatus != null && this.batteryStatus.getChargingStatus() != null && this.batteryStatus.getPlugStatus() != null) {
            updateBatteryView();
        } else {
            sendBatteryAction("get_battery_status");
        }
        requestMinSocSetting();
        requestChargeSchedule();
        requestV2lSettings();
    }
    /**
     * Does nothing while features privacy is on. Otherwise it requests status, charge schedule and
     * V2L settings. When the sleep dialog is unsupported, it also requests minimum SOC and, for
     * non-CCS2XF vehicles, runs the guarded refreshBatteryStatus.
     */
    @Override
    public void startRefresh() {
        NciLog.warn("StartFreshBatteryModel", "StartFreshBatteryModel");
        if (!PrivacyManager.isFeaturesPrivacyOn()) {
            sendBatteryAction("get_battery_status");
            requestChargeSchedule();
            requestV2lSettings();
            if (!DashboardHelper.isSleepDialogSupported() && NCIApplication.getInstance2() != null) {

                if (!NCIApplication.getInstance2().isCcs2xfVehicle()) {
                    refreshBatteryStatus();
                }
                requestMinSocSetting();
            }
        }
    }

}
