package app.servicestore2;

import androidx.lifecycle.y_2;

import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage;
import org.valmedex.service.nci.servicestore.model.PaymentMethods;

/**
 * View for adding and managing saved cards and for listing payment methods.
 */
public interface PaymentCardView {
  y_2 getCardLiveData();

  void showCardAdded();

  void showCardManage(PaymentMethodCardManage paymentMethodCardManage);

  y_2 getLoadingLiveData();

  void showPaymentMethods(PaymentMethods paymentMethods);
}
