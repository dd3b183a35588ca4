package app.deviceregistration;

import app.server2.ServerProvider;

import org.valmedex.service.core.service.common.BaseService;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srp.com.ISRPServer;
import org.valmedex.service.nci.srp.model.SRPInitiateModel;
import org.valmedex.service.nci.srp.model.SRPValidateModel;

/**
 * Sends the SRP requests of the current vehicle off the calling thread and posts each outcome as an
 * EVENT_POST_SRP_INITIATE or EVENT_POST_SRP_VALIDATE event.
 */
public final class DeviceRegistrationRepositoryImpl extends BaseService implements DeviceRegistrationRepository {

    /**
     * Enrols the code: the salt and verifier derived from the user id and the code go to the car.
     */
    @Override
    public void postSrpInitiate(String appId, String userId, String initiateCode) {
        String vin = NCIApplication.getInstance().getCurrentVin();
        application.getAppComponent().getTaskExecutor().execute(0, () ->
                handleCall(server().initiateSRP(vin, new SRPInitiateModel(userId, initiateCode).createRequestBody()),
                        getApiKey(vin, "post_srp_initiates"), "post_srp_initiates", "EVENT_POST_SRP_INITIATE"));
    }

    /**
     * Starts a check of the code: the user id and a new client value A go to the car, whose answer
     * comes back by push.
     */
    @Override
    public void postSrpValidate(String code, String userId, String action) {
        String vin = NCIApplication.getInstance().getCurrentVin();
        application.getAppComponent().getTaskExecutor().execute(0, () ->
                handleCall(server().validateSRP(vin, new SRPValidateModel(userId).createRequestBody()),
                        getApiKey(vin, "post_srp_sets"), "post_srp_sets", "EVENT_POST_SRP_VALIDATE"));
    }

    private ISRPServer server() {
        return ((ServerProvider) application.getAppSettings()).getSRPServer();
    }
}
