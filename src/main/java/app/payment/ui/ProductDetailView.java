package app.payment.ui;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;
import org.valmedex.service.nci.servicestore.model.ProductDetail;

/**
 * Screen contract with the same product detail, loading, saving and indeterminate layout callbacks
 * as ProductDetailLoadingView, plus showing a PhoneNumberVerification result.
 */
public interface ProductDetailView extends ScreenContract {
    void setIndeterminateStateForLayout(boolean indeterminate);

    void setLoading(boolean loading);

    void setSaving(boolean saving);

    void showProductDetail(ProductDetail productDetail);

    void showVerification(PhoneNumberVerification phoneNumberVerification);
}
