/*
 * Declares OTP validation and exposes the profile service as LiveData.
 */
package app.phoneverification;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.profile.model.ValidateOtp;

public interface OtpValidationContract {
    LiveData getProfileService();

    void validateOtp(String str, ValidateOtp validateOtp);
}
