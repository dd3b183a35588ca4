/*
 * Drives the SRP code validation screen shown through SrpValidationView. validateSrpInput checks
 * the vehicle and the code length and stores an accepted code, which buildSrpProof later puts into
 * the proof model. submitSrpCode marks the view as submitting and posts the code through the
 * billing service. The post's GetDataEvent result goes to the push manager, and the final outcome
 * arrives as a PushMatchEvent or an ActionMatchEvent of type SrpSets. Both handlers clear
 * submitting and report success only when the event and the parsed broker payload both succeed.
 */
package app.evreza;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import android.os.SystemClock;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.srp.model.SRPBModel;
import org.valmedex.service.nci.srp.model.SRPOrderModel;
import org.valmedex.service.nci.srp.model.SRPProofModel;
import org.valmedex.service.nci.srp.model.SRPValidateModel;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.logging.NciLog;
import srp.view.SrpValidationView;

public class SrpCodeViewModel extends CoreViewModel implements SrpCodePresenter {

    /**
     * Elapsed-realtime stamp of the last submit; 0 means nothing has been submitted yet.
     */
    private long requestCodeTime = 0;

    /**
     * Last code accepted by validateSrpInput; null until then, and read by buildSrpProof.
     */
    private String srpCode;

    public SrpCodeViewModel() {

    }

    /**
     * Narrows the shared push and polling events down to this feature's action type.
     */
    private boolean isPushStatusRelatedToFeature(final String actionType) {
        if (TextUtils.equals(actionType, "SrpSets")) {
            return true;
        }
        return false;
    }


    @Override
    public void onViewCreated(Object view) {
        attachView((SrpValidationView) view);
    }

    @Override
    public void onViewCreated(ScreenContract screen) {
        attachView((SrpValidationView) screen);
    }


    @Override
    public SRPProofModel buildSrpProof(String otp, String code, SRPOrderModel orderModel) {
        String customerId =  NCIApplication.getInstance().getUserId2();
        // Uses the stored srpCode, not the code argument, as the fourth field; orderModel must not
        // be null.
        return new SRPProofModel(otp, code, customerId, srpCode, orderModel.getOrder());
    }

    @Override
    public void submitSrpCode(final String code, final String action) {

        // Without a vehicle the call returns quietly, and the view is not put into submitting
        // state.
        if (!NCIApplication.hasVehicleVin()) {
            return;
        }
        if (mView != null) {
            ((SrpValidationView) mView).setSubmitting(true);
        }
        String userId = NCIApplication.getInstance().getUserId2();
        final ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        registry.getBillingService().postSrpValidate(code, userId, action);
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        requestCodeTime = SystemClock.elapsedRealtime();
    }


    public void attachView(final SrpValidationView viewModel) {
        super.onViewCreated(viewModel);
    }

    @Override
    public String hashSrpValue(String value) {
        // Delegates to the application bridge and returns its result unchanged.
        return NCIApplication.getInstance().getBridge().getSrpPinCode(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallActionSetSRPValidate(final PushMatchEvent matchEvent) {
        if (!isPushStatusRelatedToFeature(matchEvent.getActionType())) {
            return;
        }
        // Intermediate statuses are ignored; only a final status updates the view.
        if (!matchEvent.isFinalStatus()) {
            return;
        }
        ((SrpValidationView) mView).setSubmitting(false);
        boolean isSuccess = false;
        SRPBModel brokerModel = null;
        String stringData = matchEvent.getStatusData().getData();
        // An empty payload leaves brokerModel null, which forces a failure result below.
        if (!TextUtils.isEmpty(stringData)) {
            brokerModel = SRPBModel.parsePayload(stringData);
            NciLog.warnDefault("SRPCodeViewModel  onCallActionSetSRPValidate()" + matchEvent.getStatusData().getData());
        }

        // Both the event and the broker payload must report success; for example, a successful
        // event with no payload still shows as a failure.
        if (matchEvent.isSuccess()) {
            if (brokerModel != null && brokerModel.isSuccess() ) {
                isSuccess = true;
            }
        }

        ((SrpValidationView) mView).showSrpResult(isSuccess, brokerModel,(SRPValidateModel)matchEvent.getResponse(),matchEvent.getStatusData().getErrorCode());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallActionStatusSRPValidate(final ActionMatchEvent matchEvent) {
        if (!isPushStatusRelatedToFeature(matchEvent.getActionType())) {
            return;
        }
        if (!matchEvent.isFinalStatus()) {
            return;
        }

        ((SrpValidationView) mView).setSubmitting(false);
        boolean isSuccess = false;
        SRPBModel brokerModel = null;
        // Same steps as the push handler, but the status data string is not null-checked here; an
        // empty string leaves brokerModel null.
        if (!matchEvent.getActionStatus().getData().isEmpty()) {
            brokerModel = SRPBModel.parsePayload(matchEvent.getActionStatus().getData());
        }

        if (matchEvent.isSuccess()) {
            if (brokerModel != null && brokerModel.isSuccess()) {
                isSuccess = true;
            }
        }

        ((SrpValidationView) mView).showSrpResult(isSuccess, brokerModel,(SRPValidateModel)matchEvent.getResponse(),matchEvent.getActionStatus().getErrorCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallResultSetSRPValidate(final GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_POST_SRP_VALIDATE")) {
            if (requestCodeTime != 0) {
                SystemClock.elapsedRealtime();
            }
            // On success the response goes to the push manager and submitting stays on until a
            // final SrpSets event; on failure submitting is cleared here at once.
            if (getDataEvent.isSuccess()) {
                BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), false);
            } else {
                ((SrpValidationView) mView).setSubmitting(false);
            }
            ((SrpValidationView) mView).showValidation((SRPValidateModel) getDataEvent.getData());
        }
    }

    @Override
    public String validateSrpInput(String vin, int srpCodeLength) {
        // The checks run in order: a missing vehicle first, then a null, empty or short code.
        if (!NCIApplication.hasVehicleVin()) {
            return BaseApplication.getInstance().getString(R.string.srp_no_vehicle_error);
        }

        // With srpCodeLength 6, "12345" fails and "123456" passes; the length is also formatted
        // into the message.
        if (TextUtils.isEmpty(vin) || vin.length() < srpCodeLength) {
            return BaseApplication.getInstance().getString(R.string.srp_code_too_short_error, srpCodeLength);
        }

        // Only a code that passes both checks is kept for buildSrpProof; the null return means the
        // input is valid.
        srpCode = vin;
        return null;

    }
}
