/*
 * Forwards a subscription error to the settings service as a payment card request and reacts to
 * the remove-payment response posted on the event bus. On an error, the view is put into its
 * indeterminate state and a request is sent carrying the account identifier, the profile country
 * code and the error text. When the matching response arrives, that state is cleared, and the view
 * is refreshed only on success.
 */
package app.servicestore2

import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.payment.ui.PaymentMethodsView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage

class PaymentCardViewModel : CoreViewModel<PaymentMethodsView>(), SubscriptionErrorListener {
    override fun onSubscriptionError(error: String?) {
        (mView as PaymentMethodsView).setIndeterminateStateForLayout(true)
        (NCIApplication.getInstance2().serviceManager as ServiceRegistry).settingsService.addPaymentCard(PaymentMethodCardManage(
            NCIApplication.getInstance2()?.getAccountIdentifier(),
            NCIApplication.getCurrentUserContext()?.profile?.countryCode, error
        ))
    }
    companion object
    /**
     * ----  EVENT METHODS FROM SETTINGS SERVICE
     */
    /**
     * Remove payment method response
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRemovePaymentResponseEvent(event: GetDataEvent) {
        // Every GetDataEvent reaches this handler, so the tag check keeps responses to other
        // requests away from the view.
        if (event.matchesTag("SERVICE_STORE_REMOVE_PAYMENT")) {
            (mView as PaymentMethodsView).setIndeterminateStateForLayout(false)
            if (event.isSuccess) {
                (mView as PaymentMethodsView).updateView()
            }
        }
    }
}
