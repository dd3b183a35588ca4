/*
 * Declares a narrower contract for the OTP step of the same flow. Every member except
 * setVehicleIdentity has a matching signature in AddVehicleFlowView, so one class can implement
 * both interfaces with a single set of methods.
 */
package addvehicle;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle;
import org.valmedex.service.nci.addvehicle.model.Otp;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

public interface AddVehicleOtpView {
    void linkVehicle(LinkUserVehicle linkUserVehicle);

    String getOtpCode();

    Otp getOtp();

    void setOtp(Otp otp);

    void setCredentials(String userId, String credentials);

    void setOtpCode(String otpCode);

    void setOtpAttempts(int otpAttempts);

    LiveData observeError();
    LiveData observeOtpRequest();
    LiveData observeVerification();
    LiveData observeResend();
    LiveData observeLoading();

    LegalContents getLegalContents();

    void setStep(int step);

    void updateLegalContents(LegalContentUpdates updates);

    void clearErrors();

    /**
     * This is the only member with no counterpart in AddVehicleFlowView, so a class implementing
     * both must supply it separately.
     */
    void setVehicleIdentity(VehicleIdentity identity);

    String getPhoneNumber();

    void requestOtp(String method, String phoneNumber);

    String getVehicleVin();

    String getEmail();
}
