/*
 * Declares the callbacks that subscription-store code uses to show messages, payment methods and
 * an order preview, and to request subscribe, unsubscribe, cancel, advance-subscription and card
 * changes. Every method returns void. Because the interface extends Shutdownable, each implementer
 * must also satisfy that contract.
 */
package app.servicestore;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.servicestore.model.PayloadAdvanceSubscriptionDetail;
import org.valmedex.service.nci.servicestore.model.PayloadCancelDetail;
import org.valmedex.service.nci.servicestore.model.PayloadOrderPreview;
import org.valmedex.service.nci.servicestore.model.PayloadSubscribe;
import org.valmedex.service.nci.servicestore.model.PayloadUnSubscribe;
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage;
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage;

/**
 * Only signatures are fixed here. How isUpdate affects subscribe and what clearPendingRequest
 * clears depend entirely on the implementing class.
 */
public interface SubscriptionCallback extends Shutdownable {
    void showSuccessMessage(String successMessage);
    void showErrorMessage(String errorMessage);
    void subscribe(PayloadSubscribe payload, boolean isUpdate);
    void unsubscribe(PayloadUnSubscribe payload);
    void submitAdvanceSubscription(PayloadAdvanceSubscriptionDetail payload);
    void clearPendingRequest();
    void showPaymentMethods(PaymentMethodPage pages);
    void showOrderPreview(PayloadOrderPreview preview);
    void reloadData();
    void deleteCard(PaymentMethodCardManage method);
    void updateCard(PaymentMethodCardManage method);
    void addPaymentCard(PaymentMethodCardManage method);
    void cancelSubscription(PayloadCancelDetail payload);
}
