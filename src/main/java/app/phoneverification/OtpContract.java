package app.phoneverification;

import org.valmedex.service.nci.profile.model.GenerateOtp;

/**
 * Generates a one-time password, and resends it for a single string.
 */
public interface OtpContract {
    void generateOtp(String str, GenerateOtp generateOtp, String str2);

    void resendOtp(String str);
}
