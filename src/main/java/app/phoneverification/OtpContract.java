/*
 * Declares OTP generation and OTP resending by country name.
 */
package app.phoneverification;

import org.valmedex.service.nci.profile.model.GenerateOtp;

public interface OtpContract {
    void generateOtp(String userId, GenerateOtp generateOtp, String eventString);

    void resendOtp(String countryName);
}
