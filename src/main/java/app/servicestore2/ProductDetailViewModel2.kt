/*
 * Drives a product detail screen through a ProductDetailLoadingView by sending settings-service
 * requests and handling the GetDataEvent results that EventBus delivers on the main thread. Each
 * request first puts the layout into an indeterminate state, and the matching handler clears that
 * state. The handler then shows the product, shows an error snackbar, or, for subscribe and
 * unsubscribe results, sets the bridge's subscribed flag and logs analytics. The product detail
 * from the detail event is kept so that later subscription analytics can include it.
 */
package app.servicestore2

import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.payment.ui.ProductDetailLoadingView
import resources.R
import app.subscription.RatePlanUtils
import app.ui.SnackBarUtil
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.PayloadUnSubscribe
import org.valmedex.service.nci.servicestore.model.ProductDetail
import subscription.analytics.ProductAnalytics

class ProductDetailViewModel2 : CoreViewModel<ProductDetailLoadingView>(), ServiceErrorView {

    /**
     * Despite its name, this sends an unsubscribe payload built from the subscription number and
     * the account identifier; subscribeResponseEvent handles the result under the
     * SERVICE_STORE_UNSUBSCRIBE tag.
     */
    override fun showErrorMessage(subscriptionNumber: String) {
        mView.setIndeterminateStateForLayout(true)
        val application = NCIApplication.getInstance()
        val nciServiceManager =
            NCIApplication.getInstance().serviceManager as ServiceRegistry
        nciServiceManager.settingsService.unsubscribe(PayloadUnSubscribe(subscriptionNumber,application?.accountIdentifier.toString()))
    }

     /**
      * Holds the last product detail from a successful detail event; it stays null until then and
      * is passed as it stands to the analytics builders.
      */
     private var productDetail : ProductDetail ?= null

    override fun showError(productId: String) {
        // Enters the same indeterminate state as the other requests; a later event handler clears
        // it.
        mView.setIndeterminateStateForLayout(true)
        val nciServiceManager =
            NCIApplication.getInstance().serviceManager as ServiceRegistry
        nciServiceManager.settingsService.showErrorMessage(productId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getProductDetailEvent(event: GetDataEvent) {
        // Only product-detail events are handled; the tag check inside repeats this one, so the
        // branch depends on isSuccess alone.
        if (event.matchesTag("SERVICE_STORE_PRODUCT_DETAIL")) {
            mView.setIndeterminateStateForLayout(false)
            if (event.isSuccess && event.matchesTag("SERVICE_STORE_PRODUCT_DETAIL")
            ) {
                mView.showProductDetail(event.getData() as ProductDetail)
                // Cached so subscribeResponseEvent can pass it to the subscription analytics.
                productDetail = event.getData() as ProductDetail
            } else {
                SnackBarUtil.getInstance()
                    .showLongRes(false, R.string.resSubscribeError)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun subscribeResponseEvent(event: GetDataEvent) {
        // Both subscription results set loading and clear the indeterminate state in the same way
        // before the branch on success and tag.
        if (event.matchesTag("SERVICE_STORE_SUBSCRIBE_FREE") || event.matchesTag("SERVICE_STORE_UNSUBSCRIBE")
        ) {
            mView.setLoading(true)
            mView.setIndeterminateStateForLayout(false)
            if (event.isSuccess && event.matchesTag("SERVICE_STORE_SUBSCRIBE_FREE")
            ) {
                NciLog.warn("ProductDetailActivity", "subscribe")
                BaseApplication.getInstance().bridge.setSubscribed(true)
                // Free subscriptions are logged with the "FREE" label, while unsubscriptions below
                // use "VIEW"; both take the cached detail.
                ProductAnalytics.logSubscriptionSuccess(RatePlanUtils.createSubscriptionAnalytics("FREE", productDetail))
                mView.setSaving(true)
            } else if (event.isSuccess && event.matchesTag("SERVICE_STORE_UNSUBSCRIBE")
            ) {
                NciLog.warn("ProductDetailActivity", "unsubscribe")
                ProductAnalytics.logUnsubscriptionSuccess(RatePlanUtils.createSubscriptionAnalytics("VIEW", productDetail))
                mView.setSaving(false)
                BaseApplication.getInstance().bridge.setSubscribed(false)
            } else {
                // A failed subscribe or unsubscribe shows the same snackbar as a failed detail
                // load.
                SnackBarUtil.getInstance()
                    .showLongRes(false, R.string.resSubscribeError)
            }
        }
    }
}
