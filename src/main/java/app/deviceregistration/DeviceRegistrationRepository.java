package app.deviceregistration;

import org.valmedex.service.core.service.common.Shutdownable;

/**
 * The SRP calls of the current vehicle that the service registry hands out: setting a new code
 * (initiate) and the validation that starts a code check. Results arrive as GetDataEvent.
 */
public interface DeviceRegistrationRepository extends Shutdownable {

    void postSrpInitiate(String appId, String userId, String initiateCode);

    void postSrpValidate(String code, String userId, String action);
}
