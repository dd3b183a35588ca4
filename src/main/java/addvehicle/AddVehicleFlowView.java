/*
 * Declares the full contract for a multi-step flow. It exposes raw LiveData streams that a caller
 * observes for cancel, OTP, submit, verification, error, resend, loading and vehicle events. It
 * pairs getters and setters for the OTP, its code, attempts, credentials and legal contents. It
 * also declares actions that request an OTP, link a vehicle, change or advance the step, or
 * dismiss the flow.
 */
package addvehicle;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle;
import org.valmedex.service.nci.addvehicle.model.Otp;

public interface AddVehicleFlowView {
    String getStepLabel(int step);

    /**
     * Raw LiveData types carry no element type, so observers receive Object and must cast the
     * values themselves.
     */
    LiveData observeCancel();
    Boolean isVehicleValid();
    String getVehicleVin();

    LiveData observeOtpRequest();
    Otp getOtp();
    void setOtp(Otp otp);

    LiveData observeSubmit();
    LiveData observeVerification();
    LiveData observeError();
    LiveData observeResend();
    LiveData observeLoading();
    LiveData observeVehicle();

    String getEmail();
    LegalContents getLegalContents();
    void linkVehicle(LinkUserVehicle linkUserVehicle);
    void setStep(int step);

    void requestOtp(String otpMethod, String countryIsoCode);
    void showError(String message);
    void navigateNext();
    void dismiss();

    void setErrorMessage(String message);

    void updateLegalContents(LegalContentUpdates updates);

    Boolean isTermsAccepted();

    String getPhoneNumber();

    String getOtpCode();

    void setOtpCode(String otpCode);

    void setOtpAttempts(int otpAttempts);

    void setCredentials(String userId, String credentials);

    void clearErrors();
}
