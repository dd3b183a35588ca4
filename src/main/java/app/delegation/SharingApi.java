/*
 * Declares the car-sharing and delegation operations: most calls take a car id plus an optional
 * request model, and every method returns void, so no result or error comes back through the
 * return value. Callers get only the signatures here, with no ordering or state between calls
 * declared.
 */
package app.delegation;

import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest;
import org.valmedex.service.nci.ccs2.model.CancelSharingRequest;
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest;
import org.valmedex.service.nci.ccs2.model.DelegationRequest;
import org.valmedex.service.nci.ccs2.model.OtpInit;
import org.valmedex.service.nci.ccs2.model.UpdateDelegationRequest;

public interface SharingApi {
    public abstract void createDelegation(String carId, DelegationRequest delegationRequest);

    public abstract void deleteAuthorityForDelegatedUser(String carId, String authorityId);

    public abstract void updateDelegation(String carId, String authorityId, UpdateDelegationRequest updateDelegationRequest);

    public abstract void deleteDelegation(String carId);

    public abstract void requestOtp(String carId, OtpInit otpInit);

    public abstract void acceptInvitation(String carId, AcceptInvitationRequest acceptInvitationRequest);

    public abstract void declineInvitation(String carId, DeclineInvitationRequest declineInvitationRequest);

    /**
     * Keyed by a user id rather than a car id, unlike the other sharing calls.
     */
    public abstract void removeSharing(String userId);

    public abstract void revokeAll(String carId);

    public abstract void fetchSharing(String carId);

    public abstract void cancelSharing(String carId, CancelSharingRequest cancelSharingRequest);

    public abstract void fetchDelegations(String carId);

    /**
     * Takes a bare email string instead of a request model.
     */
    public abstract void addSharing(String carId, String email);
}
