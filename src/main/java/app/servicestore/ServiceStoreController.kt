/*
 * Turns service-store callbacks into queued tasks, and those tasks into server calls whose results
 * travel as GetDataEvent objects. Each SubscriptionCallback override wraps its arguments in one of
 * the private Runnable tasks and passes it, with 0, to the application's task executor. When the
 * executor runs a task, its run method calls the matching send or fetch method. All but the Wi-Fi
 * URL fetch build an API key with getApiKey(null, operation name) and look up a cached event under
 * that key and an event name, and any hit is posted on eventBus. Requests go through
 * serviceStoreServer, reached by casting application.appSettings to ServerProvider, and handleCall
 * gets the request, key, operation name and the same event name.
 */
package app.servicestore

import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.orangewifi.OrangeWifiEventType
import app.server2.ServerProvider
import java.util.Locale
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.PayloadAdvanceSubscriptionDetail
import org.valmedex.service.nci.servicestore.model.PayloadCancelDetail
import org.valmedex.service.nci.servicestore.model.PayloadOrderPreview
import org.valmedex.service.nci.servicestore.model.PayloadProductCatalog
import org.valmedex.service.nci.servicestore.model.PayloadProductDetail
import org.valmedex.service.nci.servicestore.model.PayloadSubscribe
import org.valmedex.service.nci.servicestore.model.PayloadUnSubscribe
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage

/**
 * Declares no fields, so every request reads what it needs afresh from application, NCIApplication
 * and the cache at the moment it runs.
 */
class ServiceStoreController : BaseService(), SubscriptionCallback {

    /**
     * Each task holds only the arguments captured when it was queued. Being inner, it calls back
     * into this controller's sender when the executor runs it.
     */
    private inner class UnsubscribeTask internal constructor(
        private val payload: PayloadUnSubscribe
    ) : Runnable {
        override fun run() {
            sendUnsubscribe(payload)
        }
    }

    private inner class CancelDetailTask internal constructor(
        private val payload: PayloadCancelDetail
    ) : Runnable {
        override fun run() {
            sendCancelDetail(payload)
        }
    }

    private inner class PaymentMethodListTask internal constructor(
        private val payload: PaymentMethodCardManage
    ) : Runnable {
        override fun run() {
            sendPaymentMethodList(payload)
        }
    }

    private inner class AdvanceSubscribeTask internal constructor(
        private val payload: PayloadAdvanceSubscriptionDetail
    ) : Runnable {
        override fun run() {
            sendAdvanceSubscribe(payload)
        }
    }

    private inner class OrderPreviewTask internal constructor(
        private val payload: PayloadOrderPreview
    ) : Runnable {
        override fun run() {
            sendOrderPreview(payload)
        }
    }

    private inner class PaymentPageTask internal constructor(
        private val payload: PaymentMethodPage
    ) : Runnable {
        override fun run() {
            sendPaymentPage(payload)
        }
    }

    private inner class RemovePaymentTask internal constructor(
        private val payload: PaymentMethodCardManage
    ) : Runnable {
        override fun run() {
            sendRemovePayment(payload)
        }
    }

    private inner class SetDefaultPaymentTask internal constructor(
        private val payload: PaymentMethodCardManage
    ) : Runnable {
        override fun run() {
            sendSetDefaultPayment(payload)
        }
    }

    private inner class ProductDetailTask internal constructor(
        private val productId: String
    ) : Runnable {
        override fun run() {
            sendProductDetail(productId)
        }
    }

    /**
     * Captures nothing, so the account, vehicle and country for the catalog are read when the task
     * runs, not when reloadData queued it.
     */
    private inner class ProductCatalogTask internal constructor() : Runnable {
        override fun run() {
            sendProductCatalog()
        }
    }

    private inner class NissanInsuranceTask internal constructor() : Runnable {
        override fun run() {
            sendNissanInsurance()
        }
    }

    /**
     * premium carries the isLogin flag passed to subscribe. sendSubscribe uses it only to choose
     * the event name.
     */
    private inner class SubscribeTask internal constructor(
        private val subscribe: PayloadSubscribe, private val premium: Boolean
    ) : Runnable {
        override fun run() {
            sendSubscribe(subscribe, premium)
        }
    }

    private inner class OrangeWifiTask internal constructor(
        private val eventType: String
    ) : Runnable {
        override fun run() {
            fetchOrangeWifiUrl(eventType)
        }
    }

    /**
     * Queues the Wi-Fi URL fetch for eventType. The task discards the GetDataEvent that
     * fetchOrangeWifiUrl returns.
     */
    override fun showSuccessMessage(eventType: String) {
        application.appComponent.getTaskExecutor().execute(0, OrangeWifiTask(eventType))
    }

    /**
     * Queues a product-detail request for productId.
     */
    override fun showErrorMessage(productId: String) {
        application.appComponent.getTaskExecutor().execute(0, ProductDetailTask(productId))
    }

    override fun submitAdvanceSubscription(payloadAdvanceSubscriptionDetail: PayloadAdvanceSubscriptionDetail) {
        application.appComponent.getTaskExecutor()
            .execute(0, AdvanceSubscribeTask(payloadAdvanceSubscriptionDetail))
    }

    override fun reloadData() {
        application.appComponent.getTaskExecutor()
            .execute(0, ProductCatalogTask())
    }

    override fun showOrderPreview(payloadOrderPreview: PayloadOrderPreview) {
        application.appComponent.getTaskExecutor()
            .execute(0, OrderPreviewTask(payloadOrderPreview))
    }

    override fun showPaymentMethods(paymentMethodPage: PaymentMethodPage) {
        application.appComponent.getTaskExecutor()
            .execute(0, PaymentPageTask(paymentMethodPage))
    }

    /**
     * Queues the set-default-payment request with this card payload.
     */
    override fun updateCard(paymentMethodCardManage: PaymentMethodCardManage) {
        application.appComponent.getTaskExecutor()
            .execute(0, SetDefaultPaymentTask(paymentMethodCardManage))
    }

    override fun subscribe(payloadSubscribe: PayloadSubscribe, isLogin: Boolean) {
        application.appComponent.getTaskExecutor()
            .execute(0, SubscribeTask(payloadSubscribe, isLogin))
    }

    /**
     * Queues the payment-method-list request with this card payload.
     */
    override fun deleteCard(paymentMethodCardManage: PaymentMethodCardManage) {
        application.appComponent.getTaskExecutor()
            .execute(0, PaymentMethodListTask(paymentMethodCardManage))
    }

    /**
     * Queues the remove-payment request with this card payload.
     */
    override fun addPaymentCard(paymentMethodCardManage: PaymentMethodCardManage) {
        application.appComponent.getTaskExecutor()
            .execute(0, RemovePaymentTask(paymentMethodCardManage))
    }

    override fun unsubscribe(payloadUnSubscribe: PayloadUnSubscribe) {
        application.appComponent.getTaskExecutor()
            .execute(0, UnsubscribeTask(payloadUnSubscribe))
    }

    override fun cancelSubscription(payloadCancelDetail: PayloadCancelDetail) {
        application.appComponent.getTaskExecutor()
            .execute(0, CancelDetailTask(payloadCancelDetail))
    }

    /**
     * Queues the insurance-links request, which needs no argument.
     */
    override fun clearPendingRequest() {
        application.appComponent.getTaskExecutor()
            .execute(0, NissanInsuranceTask())
    }

    /**
     * Unlike the other senders, this returns the event. A cache hit is posted and returned; on a
     * miss, result holds whatever handleCall returned for the request built from eventType.
     */
    fun fetchOrangeWifiUrl(eventType: String): GetDataEvent {
        val orangeWifiType = OrangeWifiEventType
        // Both the cache lookup and handleCall take their event name from the event-type object's
        // eventType(). The eventType argument only goes into the request.
        var result = getDataEventFromCache("", orangeWifiType.eventType())
        result?.let {
            eventBus.post(it)
        } ?: run {
            (application.appSettings as ServerProvider).serviceStoreServer.run {
                result = handleCall(
                    getOrangeWifiURL(
                        eventType
                    ), "", "get_orange_wifi", orangeWifiType.eventType()
                )
            }
        }
        // The non-null assertion throws if neither the cache nor handleCall produced an event.
        return result!!
    }

    /**
     * Cache-first: the insurance links are requested only when no cached event exists for the
     * get_nissan_insurance key.
     */
    fun sendNissanInsurance() {
        // The default locale's language code goes through CountriesFactory's supported-language
        // lookup. It is then upper-cased with Locale.ROOT, so that device locales with special
        // case rules (for example Turkish dotted and dotless i) cannot change the result.
        val language =
            CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language)
                .uppercase(Locale.ROOT)
        val NciApiKey = getApiKey(null, "get_nissan_insurance")
        var result = getDataEventFromCache(NciApiKey, "EVENT_NISSAN_INSURANCE")
        result?.let {
            eventBus.post(it)
        } ?: run {
            (application.appSettings as ServerProvider).serviceStoreServer.run {
                // Region and brand come from NCIApplication's static accessors, so the request
                // reflects whatever they return at run time.
                handleCall(
                    getInsuranceLinks(
                        NCIApplication.getRegion2(),
                        NCIApplication.getBrand2(),
                        language
                    ), NciApiKey, "get_nissan_insurance", "EVENT_NISSAN_INSURANCE"
                )
            }
        }
    }

    /**
     * Posts a cached detail event if one exists, then builds and sends the request whatever the
     * cache held.
     */
    fun sendProductDetail(productId: String) {
        val apiKey = getApiKey(null, "get_bsp_product_details")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_PRODUCT_DETAIL")
        result?.let {
            eventBus.post(it)
        }
        val userContext = NCIApplication.getInstance().userContext
        // Kotlin's toString on a null receiver gives the text "null". With no current vehicle, the
        // vin sent is "null" rather than empty, and the account identifier and country code behave
        // the same way.
        val payload = PayloadProductDetail(
            userContext?.currentVehicle?.vin.toString(),
            NCIApplication.getInstance()?.getAccountIdentifier().toString(),
            productId,
            userContext?.profile?.countryCode.toString()
        )
        (application.appSettings as ServerProvider).serviceStoreServer.run {
            handleCall(
                postProductDetail("v1/bsp/custom/productDetails", payload),
                apiKey, "get_bsp_product_details", "SERVICE_STORE_PRODUCT_DETAIL"
            )
        }
    }

    /**
     * Cache-first, like the insurance request: the user context is read and the payload built only
     * on a miss.
     */
    fun sendProductCatalog() {
        val apiKey = getApiKey(null, "get_bsp_product_catalog")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_PRODUCT_LIST")
        result?.let {
            eventBus.post(it)
        } ?: run {
            val userContext = NCIApplication.getInstance().userContext
            // The argument order differs from the product-detail payload: here the account
            // identifier comes first, then vin, then country code.
            val payload = PayloadProductCatalog(
                NCIApplication.getInstance()?.getAccountIdentifier().toString(),
                userContext?.currentVehicle?.vin.toString(),
                userContext?.profile?.countryCode.toString()
            )
            (application.appSettings as ServerProvider).serviceStoreServer.run {
                handleCall(
                    postProductCatalog("v1/bsp/store/products-catalog", payload),
                    apiKey,
                    "get_bsp_product_catalog",
                    "SERVICE_STORE_PRODUCT_LIST"
                )
            }
        }
    }

    /**
     * The subscription request goes out even after a cached event was posted.
     */
    private fun sendSubscribe(subscribe: PayloadSubscribe, isLogin: Boolean) {
        val apiKey = getApiKey(null, "post_bsp_subscription")
        // isLogin false picks SERVICE_STORE_SUBSCRIBE_FREE and true picks
        // SERVICE_STORE_SUBSCRIBE_PREMIUM. Both use the same post_bsp_subscription key, so the two
        // variants are cached apart only by event name.
        val subscribeForKey = if (!isLogin) "SERVICE_STORE_SUBSCRIBE_FREE"
        else "SERVICE_STORE_SUBSCRIBE_PREMIUM"
        var result = getDataEventFromCache(apiKey, subscribeForKey)
        result?.let {
            eventBus.post(it)
        }
        NciLog.warn("serviceStoreServer subscribe service", "$subscribe")
        (application.appSettings as ServerProvider).serviceStoreServer.run {
            handleCall(
                postSubscribeService(
                    "v1/bsp/custom/subscription",
                    subscribe
                ), apiKey, "post_bsp_subscription", subscribeForKey
            )
        }
    }

    /**
     * Like the payment, subscription and cancel senders after it, this posts any cached event
     * first, then sends the request under the same key and event name regardless.
     */
    private fun sendSetDefaultPayment(payload: PaymentMethodCardManage) {
        val apiKey = getApiKey(null, "post_bsp_setdefault_payment")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_SET_DEFAULT_PAYMENT_PAYMENT")
        result?.let { eventBus.post(it) }
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(postSetDefaultPayment("v1/bsp/custom/setPaymentMethod", payload),
                apiKey, "post_bsp_setdefault_payment", "SERVICE_STORE_SET_DEFAULT_PAYMENT_PAYMENT") }
    }

    /**
     * Reached through addPaymentCard; sends the card payload to the remove-payment endpoint.
     */
    private fun sendRemovePayment(payload: PaymentMethodCardManage) {
        val apiKey = getApiKey(null, "post_bsp_remove_payment")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_REMOVE_PAYMENT")
        result?.let { eventBus.post(it) }
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(postRemovePayment("v1/bsp/custom/removePaymentMethod", payload),
                apiKey, "post_bsp_remove_payment", "SERVICE_STORE_REMOVE_PAYMENT") }
    }

    /**
     * The payment page request is made through getPaymentPageUrl with the payload, keyed on
     * post_bsp_payment_method_page.
     */
    private fun sendPaymentPage(payload: PaymentMethodPage) {
        val apiKey = getApiKey(null, "post_bsp_payment_method_page")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_PAYMENT_METHOD_PAGE")
        result?.let { eventBus.post(it) }
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(getPaymentPageUrl("v1/bsp/store/payment-method-page", payload),
                apiKey, "post_bsp_payment_method_page", "SERVICE_STORE_PAYMENT_METHOD_PAGE") }
    }

    /**
     * The only private sender that skips the request on a cache hit, which the elvis run block
     * enforces.
     */
    private fun sendOrderPreview(payload: PayloadOrderPreview) {
        val apiKey = getApiKey(null, "post_bsp_orderpreview")
        val result = getDataEventFromCache(apiKey, "SERVICE_STORE_ORDER_PREVIEW")
        result?.let { eventBus.post(it) } ?: run {
            (application.appSettings as ServerProvider).serviceStoreServer.
            run { handleCall(postOrderPreviewService("v1/bsp/custom/orderPreview", payload),
                    apiKey, "post_bsp_orderpreview", "SERVICE_STORE_ORDER_PREVIEW") }
        }
    }

    /**
     * Sends the advance-subscription payload as given, with nothing added from the user context.
     */
    private fun sendAdvanceSubscribe(payload: PayloadAdvanceSubscriptionDetail) {
        val apiKey = getApiKey(null, "post_bsp_subscribe_subscribeInAdvance")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_ADVANCE_SUBSCRIBE")
        result?.let { eventBus.post(it) }
        NCIApplication.getInstance().userContext
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(postSubscribeDetail("v1/bsp/custom/subscribeInAdvance", payload),
                apiKey, "post_bsp_subscribe_subscribeInAdvance", "SERVICE_STORE_ADVANCE_SUBSCRIBE") }
    }

    /**
     * Reached through deleteCard; requests the card list using the card-manage payload.
     */
    private fun sendPaymentMethodList(payload: PaymentMethodCardManage) {
        val apiKey = getApiKey(null, "post_bsp_payment_method_list")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_PAYMENT_METHOD_LIST")
        result?.let { eventBus.post(it) }
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(postPaymentMethodList("v1/bsp/custom/getPaymentMethods", payload),
                apiKey, "post_bsp_payment_method_list", "SERVICE_STORE_PAYMENT_METHOD_LIST") }
    }

    /**
     * Sends the cancel-in-advance payload, reached through cancelSubscription.
     */
    private fun sendCancelDetail(payload: PayloadCancelDetail) {
        val apiKey = getApiKey(null, "post_bsp_subscribe_cancelSubscribeInAdvance")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_CANCEL_SUBSCRIBE")
        result?.let { eventBus.post(it) }
        NCIApplication.getInstance().userContext
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(postCancelDetail("v1/bsp/custom/cancelSubscribeInAdvance", payload),
                apiKey, "post_bsp_subscribe_cancelSubscribeInAdvance", "SERVICE_STORE_CANCEL_SUBSCRIBE") }
    }

    /**
     * The only operation name here that starts with patch_; every other sender uses get_ or post_.
     */
    private fun sendUnsubscribe(payload: PayloadUnSubscribe) {
        val apiKey = getApiKey(null, "patch_bsp_subscription_cancel")
        var result = getDataEventFromCache(apiKey, "SERVICE_STORE_UNSUBSCRIBE")
        result?.let { eventBus.post(it) }
        (application.appSettings as ServerProvider).serviceStoreServer.
        run { handleCall(cancelSubscribeService("v1/bsp/custom/subscriptionCancel", payload),
                apiKey, "patch_bsp_subscription_cancel", "SERVICE_STORE_UNSUBSCRIBE") }
    }
}
