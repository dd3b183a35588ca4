/*
 * Contract for an invitation-acceptance flow. It has commands to accept invitations, request an
 * OTP, fetch vehicles, update contacts or legal contents, move between steps and screens, and show
 * messages or errors. It also exposes LiveData streams for errors, invites, OTP, state, vehicles
 * and legal updates. The interface itself sets no order of calls.
 */
package invitation2;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest;
import org.valmedex.service.nci.ccs2.model.OtpInit;

public interface InvitationFlowView {
    void clearErrors();

    void fetchUserVehicles();

    /**
     * These streams are raw LiveData, so observers get untyped values and must cast them.
     */
    LiveData observeErrors();

    void showMessage(String status);

    void acceptInvitation(AcceptInvitationRequest request);

    void setStep(int step);

    /**
     * Takes the vehicle id and its kind.
     */
    void updateContact(String vin, String vehicleIdType);

    LiveData observeInvites();

    void requestOtp(OtpInit otpInit);

    LegalContents getLegalContents();

    void showStep(int step);

    String getCode();

    void navigateBack();

    void updateLegalContents(LegalContentUpdates updates);

    void showError();

    LiveData observeLegalUpdates();

    LiveData observeOtp();

    LiveData observeState();

    LiveData observeVehicles();

    void navigateToLogin();

    void showConfirmation(boolean isEnabled, String status);
}
