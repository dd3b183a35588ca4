package app.servicestore2;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.profile.model.UserAddress;
import org.valmedex.service.nci.servicestore.model.OrderItem;
import org.valmedex.service.nci.servicestore.model.PayloadAdvanceSubscriptionDetail;
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage;
import org.valmedex.service.nci.servicestore.model.PaymentMethods;
import org.valmedex.service.nci.servicestore.model.ProductDetail;
import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel;
import org.valmedex.service.nci.servicestore.model.TermPeriodType;

/**
 * View contract for a subscription detail and checkout screen. The implementer holds the current
 * selection, including product, quantity, term period, auto-renew flag, order item, address type
 * and analytics, behind getters and setters. It shows progress, messages and pages when asked, and
 * publishes changing state through LiveData getters. Those getters are untyped here, so what each
 * one carries is defined only by the implementer.
 */
public interface SubscriptionDetailView {
  void showProductSelection(ProductDetail selectedProduct, String compatibility, boolean installationService);

  void showQuantity(int quantity);

  /**
   * Paired with setTermPeriod below, which writes the value this returns.
   */
  TermPeriodType getTermPeriod();

  SubscriptionAnalyticsModel getSubscriptionAnalytics();

  PaymentMethods getPaymentMethods();

  void removeOrderItem(OrderItem orderItem);

  /**
   * Paired with hideProgress, while setLoading takes an explicit flag instead.
   */
  void showProgress();

  void showOrderItem(OrderItem orderItem);

  /**
   * A separate boolean query, so a caller can test for a chosen term without reading
   * getTermPeriod.
   */
  boolean isTermSelected();

  boolean isAutoRenew();

  ProductDetail getProductDetail();

  void setUserAddress(UserAddress userAddress);

  void setSubscriptionAnalytics(SubscriptionAnalyticsModel subscriptionAnalyticsModel);

  void showPaymentPage(PaymentMethodPage paymentMethodPage);

  /**
   * Takes only the nested UserAddress.AddressType value, apart from the full address passed to
   * setUserAddress.
   */
  void setAddressType(UserAddress.AddressType type);

  void showAdvanceSubscription(PayloadAdvanceSubscriptionDetail advanceSubscriptionDetail);

  /**
   * Each LiveData getter exposes one concern on its own, so observers can follow payment, product,
   * checkout and error state separately.
   */
  LiveData getPaymentStatusLiveData();

  void setTermPeriod(TermPeriodType termPeriod);

  Drawable getProductIcon();

  LiveData getProductLiveData();

  LiveData getCheckoutLiveData();

  OrderItem getOrderItem();

  void setLoading(boolean loading);

  void hideProgress();

  void showSubscriptionDone();

  LiveData getAddressLiveData();

  LiveData getTermPeriodLiveData();

  LiveData getCartLiveData();

  LiveData getLoadingLiveData();

  void showMessage(String message);

  /**
   * Write side of the flag that isAutoRenew reads.
   */
  void setAutoRenew(boolean autoRenew);

  LiveData getSubscriptionLiveData();

  LiveData getPaymentLiveData();

  LiveData getErrorLiveData();
}
