/*
 * Drives a state-layout payment screen: it sends payment page, card update and card requests to
 * the settings service and exposes the results as LiveData. Each request first sets the view's
 * indeterminate state. A main-thread EventBus handler clears that state when the tagged response
 * arrives and, on success, pushes the data into the matching LiveData. Every method casts mView,
 * so the view must be attached through onViewCreated first.
 */
package app.servicestore2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.payment.ui.StateLayoutView
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.AddPaymentUrl
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage
import org.valmedex.service.nci.servicestore.model.PaymentMethods

class PaymentMethodsViewModel : CoreViewModel<StateLayoutView>(), PaymentCardView {

    /**
     * Latest method list from onReceivePaymentListEvent, returned by getCardLiveData.
     */
    private val paymentMethods = MutableLiveData<Collection<PaymentMethods>>()
    /**
     * Latest AddPaymentUrl from onReceivePaymentUrlEvent, typed Any and returned by
     * getLoadingLiveData.
     */
    private val paymentUrl = MutableLiveData<Any>()

    override fun showPaymentMethods(paymentMethods: PaymentMethods?) {
        // Nothing is sent without a logged-in user or with a null argument, and the indeterminate
        // state then stays untouched.
        if(NCIApplication.hasLoggedInUser() && paymentMethods != null) {
            (mView as StateLayoutView).setIndeterminateStateForLayout(true)
            // The page request combines the account identifier, the method's page id, its account
            // id as text and the default locale's language code, such as "en".
            val paymentMethodPage = PaymentMethodPage(NCIApplication.getInstance2()?.getAccountIdentifier(), paymentMethods.paymentPageId, paymentMethods.zuoraAccountId.toString(), Locale.getDefault().language)
            (NCIApplication.getInstance2().serviceManager as ServiceRegistry).settingsService.showPaymentMethods(paymentMethodPage)
        }
    }

    override fun getLoadingLiveData(): LiveData<Any> {
        return paymentUrl
    }

    override fun showCardManage(paymentMethodCardManage: PaymentMethodCardManage) {
        (mView as StateLayoutView).setIndeterminateStateForLayout(true)
        val serviceManager = NCIApplication.getInstance2().serviceManager as ServiceRegistry
        NCIApplication.getCurrentUserContext()?.profile
        serviceManager.settingsService.updateCard(paymentMethodCardManage)
    }

    override fun getCardLiveData(): LiveData<Collection<PaymentMethods>> {
        return paymentMethods
    }

    /**
     * Sends the card request with account identifier, country code and a null third argument; it
     * reruns after view creation when a VIN exists and after a successful set-default response.
     */
    override fun showCardAdded() {
        (mView as StateLayoutView).setIndeterminateStateForLayout(true)
        (NCIApplication.getInstance2().serviceManager as ServiceRegistry).settingsService.deleteCard(
            PaymentMethodCardManage(
                NCIApplication.getInstance2()?.getAccountIdentifier(),
                NCIApplication.getCurrentUserContext()?.profile?.countryCode,null
            )
        )
    }

    override fun onViewCreated(screen: ScreenContract?) {
        handleViewCreated(screen as StateLayoutView?)
    }

    fun handleViewCreated(screen: StateLayoutView?) {
        // The super call runs first so that mView is set before showCardAdded casts it.
        super.onViewCreated(screen)
        if (NCIApplication.hasVehicleVin()) {
            showCardAdded()
        }
    }

    /**
     * ----  EVENT METHODS FROM SETTINGS SERVICE
     */
    /**
     * Payment method list loaded
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePaymentListEvent(event: GetDataEvent) {
        // For this tag the indeterminate state is cleared even on failure, but the list is
        // replaced only on success with non-null data.
        if (event.matchesTag("SERVICE_STORE_PAYMENT_METHOD_LIST")) {
            (mView as StateLayoutView).setIndeterminateStateForLayout(false)
            if (event.isSuccess && event.data != null) {
                NciLog.warn("OrderProcessViewModel", "Payment method list${event.data}")
                // Elements that are not PaymentMethods are dropped instead of failing a cast; an
                // empty result still replaces the old list.
                paymentMethods.value = (event.data as Iterable<*>).filterIsInstance<PaymentMethods>()
            }
        }
    }
    /**
     * Payment page URL loaded
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePaymentUrlEvent(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_PAYMENT_METHOD_PAGE")) {
            NciLog.warn("OrderProcessViewModel", (event.data as AddPaymentUrl?).toString())
            (mView as StateLayoutView).setIndeterminateStateForLayout(false)
            if (event.isSuccess) {
                // An AddPaymentUrl whose paymentPageURL is null or empty is not published.
                if (event.isSuccess && event.data != null && ((event.data as AddPaymentUrl).paymentPageURL?.isNotEmpty() == true)) {
                    paymentUrl.value = event.data as AddPaymentUrl?
                }
            }
        }
    }

    /**
     * ----  EVENT METHODS FROM SETTINGS SERVICE
     */
    /**
     * SET default payment
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSetDefaultPaymentResponseEvent(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_SET_DEFAULT_PAYMENT_PAYMENT")) {
            (mView as StateLayoutView).setIndeterminateStateForLayout(false)
            if (event.isSuccess) {
                showCardAdded()
            }
        }
    }

    companion object
}
