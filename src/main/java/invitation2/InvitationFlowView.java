package invitation2;

import androidx.lifecycle.y_2;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest;
import org.valmedex.service.nci.ccs2.model.OtpInit;

/**
 * Errors, invites, OTP, legal updates, state and vehicles each have their own observe method. The
 * other methods only start actions or set values.
 */
public interface InvitationFlowView {
    void clearErrors();

    void loadInvitations();

    y_2 observeErrors();

    void setCode(String code);

    void acceptInvitation(AcceptInvitationRequest request);

    void setStatus(int status);

    /**
     * Takes a key alongside the code, unlike setCode, which takes only the code.
     */
    void submitCode(String key, String code);

    y_2 observeInvites();

    void requestOtp(OtpInit otpInit);

    LegalContents getLegalContents();

    void setLegalStatus(int legalStatus);

    String getCode();

    void loadLegalContents();

    void updateLegalContents(LegalContentUpdates updates);

    void resendOtp();

    y_2 observeLegalUpdates();

    y_2 observeOtp();

    y_2 observeState();

    y_2 observeVehicles();

    void close();

    void setConsent(boolean accepted, String value);
}
