/*
 * Contract for a card detail screen: it sets an alias and billing address, reports the selected
 * product and availability by index, places ProductChildView children by index, and supplies a
 * cross drawable.
 */
package app.payment.ui;

import android.graphics.drawable.Drawable;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.profile.model.UserAddress;
import org.valmedex.service.nci.servicestore.model.ProductDetail;

public interface CardDetailView extends ScreenContract {
    Drawable getCrossDrawable();

    ProductDetail getSelectedProduct();

    boolean isProductAvailable(int index);

    void onDismiss();

    void setAlias(String alias);

    void setBillingAddress(UserAddress userAddress);

    void showChildAt(int index, ProductChildView productChildView);
}
