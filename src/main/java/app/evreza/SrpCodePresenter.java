/*
 * Operations the SRP code screen calls to check input, hash a value, build a proof model and
 * submit a code with an action.
 */
package app.evreza;

import org.valmedex.service.nci.srp.model.SRPOrderModel;
import org.valmedex.service.nci.srp.model.SRPProofModel;

public interface SrpCodePresenter {

    SRPProofModel buildSrpProof(String otp, String code, SRPOrderModel orderModel);

    void submitSrpCode(String code, String action);

    String hashSrpValue(final String controlCode);

    String validateSrpInput(String vin, int srpCodeLength);

}
