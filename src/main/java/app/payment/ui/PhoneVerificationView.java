package app.payment.ui;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;

/**
 * Phone verification screen covering code resend, result display and phone and address lists.
 */
public interface PhoneVerificationView extends ScreenContract {
    void onResendCode();

    void onVerified();

    void setIndeterminateStateForLayout(boolean indeterminate);

    void showAddresses(List addresses);

    void showCode(String code);

    void showPhones(List phones);

    void showVerificationResult(PhoneNumberVerification phoneNumberVerification);
}
