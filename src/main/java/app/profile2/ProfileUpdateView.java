/*
 * Declares the profile operations a caller can request: fetching and patching the profile, phone
 * update and verification status, OTP request and validation, password and email changes, account
 * data and account deletion. It extends Shutdownable, so implementations also carry that type's
 * shutdown contract. Every method returns void, so any result must reach the caller by some
 * channel other than the return value.
 */
package app.profile2;

import org.valmedex.service.nci.profile.model.GenerateOtp;
import org.valmedex.service.nci.profile.model.NewEmail;
import org.valmedex.service.nci.profile.model.UserPasswords;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.profile.model.ValidateOtp;

import org.valmedex.service.core.service.common.Shutdownable;

public interface ProfileUpdateView extends Shutdownable {


    void fetchUserProfile(String id);

    void patchUserProfile(String id, UserProfile profile, String apiKeyType);

    void updatePhone(String id, String event);

    void fetchPhoneVerificationStatus(String id, String event);

    void requestOtpForDialingCodes(String countryName);


    void requestOtp(String id, GenerateOtp data, String event);

    void validateOtp(String id, ValidateOtp data);


    void deleteAccount(String id);

    void patchUserPassword(String id, UserPasswords data);


     void patchUserEmail(String id, NewEmail email);

    void fetchAccountData(String id);



}
