/*
 * Drives creation of a new SRP code through SrpNavigationView. The screen sets the initiate code,
 * validateSrpCodeMatch checks a repeated entry against it, and submitSrpInitiate posts it through
 * the billing service and starts a timer. The post's GetDataEvent enables Next and passes a
 * successful response to the push manager. The final outcome, as a PushMatchEvent or an
 * ActionMatchEvent of type SrpInitiates, logs the elapsed time to SrpAnalytics, sets progress
 * visibility and forwards the result as the pin-code status; a separate pin-status result event
 * enables Back.
 */
package app.evreza;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import android.os.SystemClock;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;

import app.analytics9.SrpAnalytics;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.logging.NciLog;
import srp.view.SrpNavigationView;

public class SrpInitiateViewModel extends CoreViewModel implements SrpInitiatePresenter {
    public SrpInitiateViewModel() {

    }

    /**
     * Set by setInitiateCode; submitSrpInitiate does nothing while it is null.
     */
    private String initiateCode;
    /**
     * Elapsed-realtime stamp of the last submit; 0 means no timing is pending.
     */
    private long startTime = 0;

    private boolean isPushStatusRelatedToFeature(final String actionType) {
        if (TextUtils.equals(actionType, "SrpInitiates")) {
            return true;
        }
        return false;
    }


    /**
     * Logs only while a timer is running and then resets it, so a repeated final event logs once;
     * for example, a start at 10000 ms and a failure at 13500 ms logs 3500.
     */
    private void trackInitiateFailure(String errorMessage) {
        if (startTime != 0) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            SrpAnalytics.INSTANCE.logNewCodeError(elapsed, errorMessage);
            startTime = 0;
        }
    }

    /**
     * Same once-only timing as the failure path, logged as a completion.
     */
    private void trackInitiateSuccess() {
        if (startTime != 0) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            SrpAnalytics.INSTANCE.logNewCodeComplete(elapsed);
            startTime = 0;
        }
    }

    @Override
    public void saveSrpCode(String vin, String initiateCode) {
        // Stores the code against the VIN through the application bridge.
        NCIApplication.getInstance().getBridge().setSrpPinCode(vin, initiateCode);
    }

    @Override
    public void setInitiateCode(final String code) {
        initiateCode = code;
    }

    @Override
    public void submitSrpInitiate() {

        // A missing vehicle, app id, user id or code makes the call return quietly, with no timer
        // started.
        if (!NCIApplication.hasVehicleVin() || NCIApplication.getInstance().getAppId() == null || NCIApplication.getInstance().getUserId2() == null || initiateCode == null) {
            return;
        }
        String appId = NCIApplication.getInstance().getAppId();
        String userId = NCIApplication.getInstance().getUserId2();
        final ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        registry.getBillingService().postSrpInitiate(appId, userId, initiateCode);
        // The timer starts after the post call; the final push or status event stops it.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * The Boolean is passed on as is; nothing happens when no vehicle is present.
     */
    public void notifyResult(Boolean result) {
        if (!NCIApplication.hasVehicleVin()) {
            return;
        }
        final ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        registry.getRemoteConfigService().setPinCodeStatus(result);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallActionSetSRPInitiate(final PushMatchEvent matchEvent) {
        NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + matchEvent.getActionType() + ">>" + matchEvent);
        if (!isPushStatusRelatedToFeature(matchEvent.getActionType())) {
            return;
        }

        NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + matchEvent.isFinalStatus());

        // Non-final statuses are logged but change nothing.
        if (!matchEvent.isFinalStatus()) {
            return;
        }

        ((SrpNavigationView) mView).setProgressVisible(matchEvent.isSuccess());
        if (matchEvent.isSuccess()) {
            NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + "true");
        } else {
            NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + "false");
        }

        // Success and failure each stop the timer; the failure path logs the status string as the
        // error message.
        if (matchEvent.isSuccess()) {
            trackInitiateSuccess();
        } else {
            trackInitiateFailure(matchEvent.getStatusData().getStatus());
        }
        // Forwards the outcome to the remote-config service as the pin-code status.
        notifyResult(matchEvent.isSuccess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallActionStatusSRPInitiate(final ActionMatchEvent matchEvent) {
        // Polling counterpart of the push handler, with the same steps but reading the status from
        // getActionStatus.
        NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + matchEvent.getActionType() + ">>" + matchEvent);
        if (!isPushStatusRelatedToFeature(matchEvent.getActionType())) {
            return;
        }
        NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + matchEvent.isFinalStatus());

        if (!matchEvent.isFinalStatus()) {
            return;
        }
        ((SrpNavigationView) mView).setProgressVisible(matchEvent.isSuccess());

        if (matchEvent.isSuccess()) {
            NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + " Sucess true");
        } else {
            NciLog.warnLegacy("SRPNewCodeViewModel", matchEvent.getRuleKey() + " Failure false");
        }
        if (matchEvent.isSuccess()) {
            trackInitiateSuccess();
        } else {
            trackInitiateFailure(matchEvent.getActionStatus().getStatus());
        }
        notifyResult(matchEvent.isSuccess());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallResultSetSRPInitiate(final GetDataEvent getDataEvent) {
        // Next is enabled only when the post succeeded, and only a successful response goes to the
        // push manager.
        if (getDataEvent.matchesTag("EVENT_POST_SRP_INITIATE")) {
            ((SrpNavigationView) mView).setNextEnabled(getDataEvent.isSuccess());
            if (getDataEvent.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), false);
            }
        }
    }

    /**
     * Handles the pin code status result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPinCodeStatus(final GetDataEvent getDataEvent) {
        // Back is enabled or disabled according to the success of the pin-status request.
        if (getDataEvent.matchesTag("EVENT_POST_PIN_CODE_STATUS")) {
            ((SrpNavigationView) mView).setBackEnabled(getDataEvent.isSuccess());
        }
    }

    @Override
    public String validateSrpInput(String vin, int srpCodeLength) {
        // Same checks as SrpCodeViewModel, but nothing is stored; null means the input is valid.
        if (!NCIApplication.hasVehicleVin()) {
            return BaseApplication.getInstance().getString(R.string.srp_no_vehicle_error);
        }

        if (TextUtils.isEmpty(vin) || vin.length() < srpCodeLength) {
            return BaseApplication.getInstance().getString(R.string.srp_code_too_short_error, srpCodeLength);
        }
        return null;

    }

    @Override
    public String validateSrpCodeMatch(String vin, int srpCodeLength) {
        // The basic checks come first, so a short entry reports the length error rather than a
        // mismatch.
        final String error = validateSrpInput(vin, srpCodeLength);
        if (!TextUtils.isEmpty(error)) {
            return error;
        }
        // A null initiateCode never matches here, because the entry is known to be non-empty at
        // this point.
        if (!TextUtils.equals(initiateCode, vin)) {
            return BaseApplication.getInstance().getString(R.string.srp_code_mismatch_error);
        }
        return null;
    }

}
