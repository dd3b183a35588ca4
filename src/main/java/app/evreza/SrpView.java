/*
 * Methods cover clearing fields, hiding the keyboard, loading and enabled state, navigation,
 * messages and prompts, and passing device-registration and OTP request objects to the screen.
 */
package app.evreza;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.srp.model.GenerateDeviceRegisterRequest;
import org.valmedex.service.nci.srp.model.GenerateOtpRequest;

/**
 * Screen contract for the SRP flow; three getters return LiveData holders for result, error and status.
 */
public interface SrpView {

    void clearFields();

    void hideKeyboard();

    boolean isLoading();

    boolean isTermsAccepted();

    void navigateNext();

    void registerDevice(GenerateDeviceRegisterRequest deviceRegisterRequest);

    void requestOtp(GenerateOtpRequest generateOtpRequest);

    void setCodeLength(int length);

    void setEnabled(boolean enabled);

    void setLoading(boolean enabled);

    void showError();

    void showMessage(String message);

    void showPinPrompt();

    void showProgress();

    LiveData<String> getResultLiveData();
    LiveData<Boolean> getErrorLiveData();
    LiveData<Boolean> getStatusLiveData();

}
