package addvehicle;

import androidx.lifecycle.y_2;

import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates;
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle;
import org.valmedex.service.nci.addvehicle.model.Otp;

/**
 * Contract spanning the vehicle, passcode and submit steps. It declares the same members as both
 * other views instead of extending them, so any signature change must be repeated here.
 */
public interface AddVehicleFlowView {
    String getStepLabel(int step);

    y_2 observeCancel();
    /**
     * May return null; unboxing without a check throws NullPointerException.
     */
    Boolean isVehicleValid();
    String getVehicleVin();

    y_2 observeOtpRequest();
    Otp getOtp();
    void setOtp(Otp otp);

    y_2 observeSubmit();
    y_2 observeVerification();
    y_2 observeError();
    y_2 observeResend();
    y_2 observeLoading();
    y_2 observeVehicle();

    String getEmail();
    LegalContents getLegalContents();
    void linkVehicle(LinkUserVehicle linkUserVehicle);
    void setStep(int step);

    /**
     * Here the second parameter is named countryIsoCode, while AddVehicleOtpView names it
     * phoneNumber.
     */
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
