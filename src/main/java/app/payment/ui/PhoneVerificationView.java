package app.payment.ui;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;
import org.valmedex.service.nci.servicestore.model.BannerList;
import org.valmedex.service.nci.servicestore.model.Products;

/**
 * Contract for a phone verification screen: it shows a received code, the verification result,
 * phone products and banner-list addresses, and handles resending the code, successful
 * verification and an indeterminate layout state.
 */
public interface PhoneVerificationView extends ScreenContract {
    void onResendCode();

    void onVerified();

    void setIndeterminateStateForLayout(boolean indeterminate);

    void showAddresses(List<BannerList> addresses);

    void showCode(String code);

    void showPhones(List<Products> phones);

    void showVerificationResult(PhoneNumberVerification phoneNumberVerification);
}
