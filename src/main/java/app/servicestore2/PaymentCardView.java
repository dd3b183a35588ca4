/*
 * View contract for payment card screens. It exposes card and loading state as untyped LiveData
 * and receives card management and payment method results to display.
 */
package app.servicestore2;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage;
import org.valmedex.service.nci.servicestore.model.PaymentMethods;

public interface PaymentCardView {
  LiveData getCardLiveData();

  void showCardAdded();

  void showCardManage(PaymentMethodCardManage paymentMethodCardManage);

  LiveData getLoadingLiveData();

  void showPaymentMethods(PaymentMethods paymentMethods);
}
