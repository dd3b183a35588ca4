package app.payment.ui;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.servicestore.model.ProductDetail;

/**
 * Screen contract that shows a ProductDetail and switches separate loading, saving and
 * indeterminate layout states.
 */
public interface ProductDetailLoadingView extends ScreenContract {
    void setIndeterminateStateForLayout(boolean indeterminate);

    void setLoading(boolean loading);

    void setSaving(boolean saving);

    void showProductDetail(ProductDetail productDetail);
}
