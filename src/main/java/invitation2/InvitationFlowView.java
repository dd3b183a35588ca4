package invitation2;

import androidx.lifecycle.LiveData;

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

    LiveData observeErrors();

    void setCode(String code);

    void acceptInvitation(AcceptInvitationRequest request);

    void setStatus(int status);

    /**
     * Takes a key alongside the code, unlike setCode, which takes only the code.
     */
    void submitCode(String key, String code);

    LiveData observeInvites();

    void requestOtp(OtpInit otpInit);

    LegalContents getLegalContents();

    void setLegalStatus(int legalStatus);

    String getCode();

    void loadLegalContents();

    void updateLegalContents(LegalContentUpdates updates);

    void resendOtp();

    LiveData observeLegalUpdates();

    LiveData observeOtp();

    LiveData observeState();

    LiveData observeVehicles();

    void close();

    void setConsent(boolean accepted, String value);
}
