/*
 * Backs a product detail screen: it loads the phone verification status, handles product detail
 * and subscribe/unsubscribe responses, and builds a subscribe payload from the cached product.
 * productId is set by showError, and productDetail is cached only when a detail event matches it,
 * so showRetry builds from whatever detail was cached last. Responses arrive through tag-filtered
 * EventBus handlers on the main thread, and each handler forwards its result to the view through
 * mView casts.
 */
package app.servicestore2

import app.addvehicle.FeatureFlags
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.payment.ui.ProductDetailView
import resources.R
import app.response.NcResponse
import app.response.ResponseStatus
import app.subscription.RatePlanUtils
import app.ui.SnackBarUtil
import app.util.DateTimeUtils
import login2.AccountDataLoader
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.profile.model.PhoneVerificationStatus
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.servicestore.model.Account
import org.valmedex.service.nci.servicestore.model.BillTo
import org.valmedex.service.nci.servicestore.model.PayloadSubscribe
import org.valmedex.service.nci.servicestore.model.Payment
import org.valmedex.service.nci.servicestore.model.PaymentMethod
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.RatePlanCharges
import org.valmedex.service.nci.servicestore.model.RatePlansSubcribe
import org.valmedex.service.nci.servicestore.model.Subscribes
import org.valmedex.service.nci.servicestore.model.Subscription
import org.valmedex.service.nci.servicestore.model.SubscriptionData
import subscription.analytics.ProductAnalytics

class ProductDetailViewModel : CoreViewModel<ProductDetailView>(), ServiceStoreView {

    /**
     * Null until a matching detail event arrives; the builders then yield no rate plans, a null
     * subscription and a null currency.
     */
    private var productDetail : ProductDetail? = null
    /**
     * Must be assigned by showError before a detail event is handled, because a lateinit read
     * fails until then.
     */
    lateinit var productId : String

    override fun showLoading() {
        // With no logged-in user nothing happens. With the feature flag on, the account loader's
        // response goes to handlePhoneVerificationResponse; otherwise the config service answers
        // with a tagged event handled by subscribeToPhoneVerificationStatus, and it sends nothing
        // if the user id is null.
        if (NCIApplication.hasLoggedInUser()) {
            if (FeatureFlags.isEnabled()) {
                AccountDataLoader.refreshIfLoggedIn { ncResponse ->
                    handlePhoneVerificationResponse(ncResponse)
                }
            } else {
                val serviceManager = NCIApplication.getInstance2().serviceManager as ServiceRegistry
                NCIApplication.getCurrentUserContext()?.user?.userId?.let { userId ->
                    serviceManager.configService.fetchPhoneVerificationStatus(
                        userId,
                        "EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_PRODUCT_DETAIL"
                    )
                }
            }
        }
    }

    override fun showRetry() {
        (NCIApplication.getInstance2().serviceManager as ServiceRegistry).settingsService.subscribe(buildSubscribePayload(), false)
    }

    override fun showError(productId: String) {
        this.productId = productId
        (NCIApplication.getInstance2().serviceManager as ServiceRegistry).settingsService.showErrorMessage(productId)
    }

    /**
     * Builds a billing contact from the profile and one Subscribes entry that pairs the
     * subscription and rate plans with the current vehicle's VIN. The account gets the id, a
     * first-plus-last display name, currency and country, while the payment objects are
     * default-constructed.
     */
    private fun buildSubscribePayload(): PayloadSubscribe {
        val profile = NCIApplication.getCurrentUserContext()?.profile
        val to = BillTo(
            profile?.countryCode, profile?.firstName, profile?.lastName, profile?.email, "", "", "", "", profile?.countryCode.toString()
        )
        val subscription = buildSubscription()
        val ratePlans = buildRatePlans()
        val subscriptionData = SubscriptionData(subscription, ratePlans)
        val vehicle = org.valmedex.service.nci.servicestore.model.Vehicle(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin.toString())
        val subscribes = Subscribes(subscriptionData, vehicle)
        // Currency comes only from the first charge of the first rate plan, and a null list gives
        // null.
        val currency = productDetail?.ratePlans?.get(0)?.ratePlansCharges?.get(0)?.currency
        val accountId = NCIApplication.getInstance2()?.getAccountIdentifier()
        val name = profile?.firstName + " " + profile?.lastName
        val country = profile?.countryCode
        return PayloadSubscribe(
            DateTimeUtils.currentUtcIsoDate(), Account(accountId, name, currency, country), to,
            PaymentMethod(), Payment(), listOf(subscribes))
    }

    /**
     * Mirrors each rate plan one to one, keeping the plan id and each charge id as text; a plan
     * with no charges gets an empty list.
     */
    private fun buildRatePlans(): MutableList<RatePlansSubcribe> {
        val ratePlans: MutableList<RatePlansSubcribe> = ArrayList()
        productDetail?.ratePlans?.forEach { ratePlansIt ->
            val ratePlansChargesSub : MutableList<RatePlanCharges> = ArrayList()
            ratePlansIt.ratePlansCharges?.forEach { ratePlansChargesIt ->
                ratePlansChargesSub.add(RatePlanCharges(ratePlansChargesIt.zuoraId.toString()))
            }
            ratePlans.add(RatePlansSubcribe(ratePlansIt.zuoraId, ratePlansChargesSub))
        }
        return ratePlans
    }

    private fun buildSubscription(): Subscription? {
        var subscription: Subscription? = null
        // A Subscription is built per rate plan, but each overwrites the last, so with three plans
        // the third plan's terms are returned.
        productDetail?.ratePlans?.forEach { ratePlans ->
            val initialTermType = if(ratePlans.initialTermType?.uppercase() == "EVERGREEN") null else "RENEW_TO_EVERGREEN"
            subscription = Subscription(ratePlans.initialTermPeriod, ratePlans.initialTermPeriodType,
                ratePlans.initialTermType?.uppercase(),
                ratePlans.serviceActivationDate, productDetail?.productId.toString(), initialTermStartDate = "", renewalSetting = initialTermType)
        }
        return subscription
    }

    /**
     * GET Product detail
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getProductDetailEvent(event: GetDataEvent) {
        // The indeterminate state is cleared for every response with this tag, and any failure
        // shows the generic error snackbar.
        if (event.matchesTag("SERVICE_STORE_PRODUCT_DETAIL")) {
            (mView as ProductDetailView).setIndeterminateStateForLayout(false)
            if (event.isSuccess  && event.matchesTag("SERVICE_STORE_PRODUCT_DETAIL")) {
                // A detail for a product other than productId neither updates the view nor
                // replaces the cached detail.
                if (productId == (event.data as ProductDetail).productId) {
                    (mView as ProductDetailView).showProductDetail(event.data as ProductDetail)
                    productDetail = event.data as ProductDetail?
                }
            } else {
                SnackBarUtil.getInstance().showLongRes(false, R.string.generic_error)
            }
        }
    }

    /**
     * Subscribe / unsubscribe response
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeResponseEvent(event: GetDataEvent) {
        // setLoading(true) and clearing the indeterminate state run for both tags before the
        // outcome is checked.
        if (event.matchesTag("SERVICE_STORE_SUBSCRIBE_FREE") || event.matchesTag(
                "SERVICE_STORE_UNSUBSCRIBE"
            )
        ) {
            (mView as ProductDetailView).setLoading(true)
            (mView as ProductDetailView).setIndeterminateStateForLayout(false)
            // On success the bridge refresh flag is set, analytics is logged with a FREE or VIEW
            // label from the cached detail, and setSaving receives true after subscribing or false
            // after unsubscribing. A failed call of either kind shows the generic error.
            if (event.isSuccess  && event.matchesTag("SERVICE_STORE_SUBSCRIBE_FREE")) {
                NciLog.warn("ProductDetailActivity", "subscribe")
                BaseApplication.getInstance().bridge.refreshRequired = true
                ProductAnalytics.logSubscriptionSuccess(
                    RatePlanUtils.createSubscriptionAnalytics("FREE", productDetail)
                )
                (mView as ProductDetailView).setSaving(true)
            } else if (event.isSuccess  && event.matchesTag("SERVICE_STORE_UNSUBSCRIBE")) {
                NciLog.warn("ProductDetailActivity", "unsubscribe")
                ProductAnalytics.logUnsubscriptionSuccess(
                    RatePlanUtils.createSubscriptionAnalytics("VIEW", productDetail)
                )
                (mView as ProductDetailView).setSaving(false)
                BaseApplication.getInstance().bridge.refreshRequired = true
            } else {
                SnackBarUtil.getInstance().showLongRes(false, R.string.generic_error)
            }
        }
    }

    /**
     * ----  EVENT METHODS FROM CONFIG SERVICE
     */
    /**
     * Configuration - phone verification status loaded
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeToPhoneVerificationStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_PRODUCT_DETAIL")) {
            if (event.isSuccess) {
                // Only the exact string VERIFIED is stored and shown as VERIFIED; any other status
                // becomes NOT_VERIFIED.
                if ((event.data as PhoneVerificationStatus).verifyStatus.equals("VERIFIED")) {
                    NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.VERIFIED
                    (mView as ProductDetailView).showVerification(PhoneNumberVerification.VERIFIED)
                } else {
                    NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.NOT_VERIFIED
                    (mView as ProductDetailView).showVerification(PhoneNumberVerification.NOT_VERIFIED)
                }
            } else {
                // Code 404022 maps to MISSING_PHONE_NUMBER and any other failure to NOT_SPECIFIED;
                // neither case changes the stored verification value.
                if(event.error.code.equals("404022")) {
                    (mView as ProductDetailView).showVerification(PhoneNumberVerification.MISSING_PHONE_NUMBER)
                }else {
                    (mView as ProductDetailView).showVerification(PhoneNumberVerification.NOT_SPECIFIED)
                }
            }
        }
    }

    /**
     * Applies the same mapping to an account-data response, but a success reads the UserProfile's
     * boolean flag, and a null profile counts as not verified.
     */
    fun handlePhoneVerificationResponse(ncResponse: NcResponse<*>){
        if(ncResponse.status != null && ncResponse.status == ResponseStatus.SUCCESS) {
            val userProfile = ncResponse.data as UserProfile?
            if (userProfile?.phoneVerificationStatus == true) {
                NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.VERIFIED
                (mView as ProductDetailView).showVerification(PhoneNumberVerification.VERIFIED)
            } else {
                NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.NOT_VERIFIED
                (mView as ProductDetailView).showVerification(PhoneNumberVerification.NOT_VERIFIED)
            }
        } else {
            // A null error yields a null code, which is not equal to 404022, so it falls to
            // NOT_SPECIFIED.
            if(ncResponse.error?.code.equals("404022")) {
                (mView as ProductDetailView).showVerification(PhoneNumberVerification.MISSING_PHONE_NUMBER)
            }else {
                (mView as ProductDetailView).showVerification(PhoneNumberVerification.NOT_SPECIFIED)
            }
        }
    }
}
