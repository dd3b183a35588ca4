/*
 * Runs a subscription checkout: it builds order-preview and subscribe payloads from the current
 * OrderItem and the signed-in user's profile, and sends them through the settings service. Results
 * come back as GetDataEvent messages on the main thread, where tag-matched handlers update flags
 * and push values into LiveData that the interface getters expose. The shared orderItem must be
 * set through removeOrderItem before the view is created or any payload is built. The renewal flag
 * picks the renewal plan or the selected plan. A successful preview must be stored before
 * subscribing, because its discounts are copied into the rate plans.
 */
package app.servicestore2

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.payment.ui.CardDetailView
import resources.R
import app.response.NcResponse
import app.response.ResponseStatus
import app.ui.SnackBarUtil
import app.util.DateTimeUtils
import login2.AccountDataLoader
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.servicestore.model.Account
import org.valmedex.service.nci.servicestore.model.AddPaymentUrl
import org.valmedex.service.nci.servicestore.model.BillTo
import org.valmedex.service.nci.servicestore.model.Discount
import org.valmedex.service.nci.servicestore.model.OrderItem
import org.valmedex.service.nci.servicestore.model.OrderPreview
import org.valmedex.service.nci.servicestore.model.PayloadAdvanceSubscriptionDetail
import org.valmedex.service.nci.servicestore.model.PayloadOrderPreview
import org.valmedex.service.nci.servicestore.model.PayloadSubscribe
import org.valmedex.service.nci.servicestore.model.Payment
import org.valmedex.service.nci.servicestore.model.PaymentMethod
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage
import org.valmedex.service.nci.servicestore.model.PaymentMethods
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.ProductOrderPreview
import org.valmedex.service.nci.servicestore.model.RatePlanCharges
import org.valmedex.service.nci.servicestore.model.RatePlansSubcribe
import org.valmedex.service.nci.servicestore.model.Subscribes
import org.valmedex.service.nci.servicestore.model.Subscription
import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel
import org.valmedex.service.nci.servicestore.model.SubscriptionData
import org.valmedex.service.nci.servicestore.model.TermPeriodType
import org.valmedex.service.nci.servicestore.model.Vehicle
import org.valmedex.service.core.view.ScreenContract
import java.util.Calendar
import java.util.Locale

/**
 * Each LiveData getter returns one private MutableLiveData as read-only, so only this class writes
 * the values; mView supplies the selected product, icon, billing address and dismissal.
 */
class OrderProcessViewModel : CoreViewModel<CardDetailView>(), SubscriptionDetailView {
    /**
     * Typed Any but only ever written with a successful OrderPreview from
     * receiveOrderPreviewEvent; buildRatePlans casts it back to read discounts.
     */
    private var orderPreviewData: MutableLiveData<Any> = MutableLiveData()
    private var paymentUrlData: MutableLiveData<AddPaymentUrl> = MutableLiveData()
    private var addressData: MutableLiveData<UserAddress> = MutableLiveData()
    /**
     * True only after a successful preview with non-null data; a failed preview leaves the
     * previous value in place.
     */
    private val orderPreviewValid: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true whenever a subscribe, advance-subscribe or preview response arrives, success or
     * not, so observers can end their waiting state.
     */
    private val loadingStatus: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true only when the premium subscribe event reports failure.
     */
    private val subscribeErrorData: MutableLiveData<Boolean> = MutableLiveData()
    private val subscribeSuccessData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Which of these two receives a payment-list result depends on cardManageMode at the time the
     * event arrives.
     */
    private val paymentListSuccessData: MutableLiveData<Boolean> = MutableLiveData()
    private val paymentListFailureData: MutableLiveData<Boolean> = MutableLiveData()
    private var orderItemData: MutableLiveData<OrderItem> = MutableLiveData()

    /**
     * Reading this before removeOrderItem has run throws UninitializedPropertyAccessException.
     */
    private lateinit var orderItem: OrderItem
    private lateinit var setDefaltPayment: String
    /**
     * Written by setLoading and read through isTermSelected; true makes the preview, subscribe and
     * rate-plan builders use selectedRenewalPlan instead of selectedPlan.
     */
    private var renewal = false
    /**
     * Set by setAutoRenew; routes the payment-list result to the success or the failure LiveData.
     */
    private var cardManageMode = false
    /**
     * Replaced only on a successful payment-list event, so a failed fetch keeps the last good
     * list.
     */
    private var paymentListData: List<PaymentMethods>? = null
    private var evergreen = false
    private var selectedBillingPeriod: TermPeriodType? = null
    /**
     * Reported by isAutoRenew; true after the latest premium or advance subscribe response failed,
     * false after a success.
     */
    private var advanceSubscribeFailed: Boolean = false
    /**
     * Must be set through setSubscriptionAnalytics before showOrderItem or
     * getSubscriptionAnalytics is called.
     */
    private lateinit var subscriptionAnalyticsData: SubscriptionAnalyticsModel

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
        // Fails early when no order item has been set
        orderItem
    }

    /**
     * Builds a one-product preview request: the plan id and first charge id come from the renewal
     * plan when isTermSelected is true, otherwise from the selected plan; the charge argument is
     * passed through as given, and the account id, country code and vehicle vin come from the
     * application context.
     */
    private fun buildOrderPreview(charge: String?, productDetail: ProductDetail, isTermSelected: Boolean): PayloadOrderPreview {
        val listProcuct: MutableList<ProductOrderPreview> = ArrayList()

        if (isTermSelected) {
            listProcuct.add(ProductOrderPreview(productDetail.zuoraId,
                    orderItem.selectedRenewalPlan?.zuoraId,
                    orderItem.selectedRenewalPlan?.ratePlansCharges?.get(0)?.zuoraId, charge))
        } else {
            listProcuct.add(ProductOrderPreview(productDetail.zuoraId,
                    orderItem.selectedPlan?.zuoraId,
                    orderItem.selectedPlan?.ratePlansCharges?.get(0)?.zuoraId, charge))
        }
        return PayloadOrderPreview(NCIApplication.getInstance2()?.accountIdentifier,
                NCIApplication.getCurrentUserContext()?.profile?.countryCode,
                listProcuct,
                NCIApplication.getCurrentUserContext()?.currentVehicle?.vin.toString())
    }

    private fun buildSubscribePayload(): PayloadSubscribe {
        // The String? equals extension makes a missing plan or term type compare as false, so only
        // a term type of EVERGREEN in any letter case sets this.
        evergreen = orderItem.selectedPlan?.initialTermType.equals("EVERGREEN", ignoreCase = true)
        // Evergreen plans take the billing period of their first charge; other plans take the
        // initial term period type.
        val billingCycle: String? = if (evergreen) {
            orderItem.selectedPlan?.ratePlansCharges?.get(0)?.billingPeriod
        } else orderItem.selectedPlan?.initialTermPeriodType
        // Annual or Year billing uses today's day of month, for example "17" on the 17th; Month
        // and every other value, including null, give "0".
        val billingDay: String = when (billingCycle) {
            "Annual", "Year" -> Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString()
            "Month" -> "0"
            else -> "0"
        }
        val profile = NCIApplication.getCurrentUserContext()?.profile
        // Names and email come from the profile, street, city and postal code from the order's
        // billing address, and the country code is passed twice, the second time converted to a
        // string.
        val billToObj = BillTo(profile?.countryCode,
                profile?.firstName,
                profile?.lastName,
                profile?.email,
                orderItem.billingAddress?.city,
                orderItem.billingAddress?.postalCode,
                orderItem.billingAddress?.addressLine1,
                orderItem.billingAddress?.addressLine2,
                profile?.countryCode.toString())

        // buildRatePlans reads the stored preview, so a successful preview must have arrived
        // before this runs.
        val subscriptionData = SubscriptionData(buildSubscription(),
                buildRatePlans())

        val subscribe = Subscribes(subscriptionData, Vehicle(NCIApplication
                .getCurrentUserContext()?.currentVehicle?.vin.toString()))

        // Both branches build the same payload and differ only in where the currency comes from:
        // the first charge of the renewal plan or the first charge of the selected plan.
        return if (isTermSelected()) {
            val currency = orderItem.selectedRenewalPlan?.ratePlansCharges?.get(0)?.currency
            PayloadSubscribe(DateTimeUtils.currentUtcIsoDate(), Account(NCIApplication.getInstance2()?.accountIdentifier,
                    profile?.firstName + " " +
                            profile?.lastName,
                    currency, profile?.countryCode,
                    null, null, "true", billingDay), billToObj,
                    PaymentMethod(paymentMethodId = orderItem.selectedPaymentID.toString()), Payment("true",
                    "true"), listOf(subscribe))
        } else {
            val currency = orderItem.selectedPlan?.ratePlansCharges?.get(0)?.currency
            PayloadSubscribe(DateTimeUtils.currentUtcIsoDate(), Account(NCIApplication.getInstance2()?.accountIdentifier,
                    profile?.firstName + " " +
                            profile?.lastName,
                    currency, profile?.countryCode,
                    null, null, "true", billingDay), billToObj,
                    PaymentMethod(paymentMethodId = orderItem.selectedPaymentID.toString()), Payment("true",
                    "true"), listOf(subscribe))
        }
    }

    /**
     * Returns a single RatePlansSubcribe for the chosen plan. Each charge adds its own entry,
     * followed by an entry for the preview's first discount when one exists. For example, two
     * charges and one discount give four entries: charge 1, discount, charge 2, discount.
     */
    private fun buildRatePlans(): List<RatePlansSubcribe> {
        val isRenewal = isTermSelected()
        val ratePlan: MutableList<RatePlansSubcribe> = ArrayList()
        val ratePlanCharges: MutableList<RatePlanCharges> = ArrayList()

        if (isRenewal) {
            orderItem.selectedRenewalPlan?.ratePlansCharges?.forEach {
                var discounts: Discount? = null
                // Only the first discount of the stored preview is used, and it is added again
                // after every charge.
                if (!(orderPreviewData.value as OrderPreview?)?.discounts?.isEmpty()!!) {
                    discounts = (orderPreviewData.value as OrderPreview?)?.discounts?.get(0)
                }

                if (discounts != null) {
                    ratePlanCharges.add(RatePlanCharges(it.zuoraId.toString(),
                            it.oneTimePrice, it.productPrice, it.currency.toString()))
                    ratePlanCharges.add(RatePlanCharges(discounts.productRatePlanChargeId.toString(),
                            discountId = discounts.discountId, upToPeriods = discounts.upToPeriods?.toInt(),
                            upToPeriodsType = discounts.upToPeriodsType.toString(), discountAmount = discounts.discountAmount ?: "",
                            discountPercentage = discounts.discountPercentage?.toInt()))
                } else {
                    ratePlanCharges.add(RatePlanCharges(it.zuoraId.toString(),
                            it.oneTimePrice, it.productPrice, it.currency.toString()))
                }
            }
            ratePlan.add(RatePlansSubcribe(orderItem.selectedRenewalPlan?.zuoraId, ratePlanCharges))
        } else {
            orderItem.selectedPlan?.ratePlansCharges?.forEach {
                var discounts: Discount? = null
                if (!(orderPreviewData.value as OrderPreview?)?.discounts?.isEmpty()!!) {
                    discounts = (orderPreviewData.value as OrderPreview?)?.discounts?.get(0)
                }

                if (discounts != null) {
                    ratePlanCharges.add(RatePlanCharges(it.zuoraId.toString(),
                            it.oneTimePrice, it.productPrice, it.currency.toString()))
                    ratePlanCharges.add(RatePlanCharges(discounts.productRatePlanChargeId.toString(),
                            discountId = discounts.discountId, upToPeriods = discounts.upToPeriods?.toInt(),
                            upToPeriodsType = discounts.upToPeriodsType.toString(), discountAmount = discounts.discountAmount ?: "",
                            discountPercentage = discounts.discountPercentage?.toInt()))
                } else {
                    ratePlanCharges.add(RatePlanCharges(it.zuoraId.toString(),
                            it.oneTimePrice, it.productPrice, it.currency.toString()))
                }
            }
            ratePlan.add(RatePlansSubcribe(orderItem.selectedPlan?.zuoraId, ratePlanCharges))
        }
        return ratePlan
    }

    /**
     * Term fields always come from selectedPlan, even when the renewal flag is set. The term type
     * is upper-cased with Locale.ROOT so the EVERGREEN check does not depend on the device locale,
     * and non-evergreen plans are set to RENEW_TO_EVERGREEN.
     */
    private fun buildSubscription(): Subscription {
        // Evergreen plans send no auto-renewal type
        val autoRenweal: String? = if (orderItem.selectedPlan?.initialTermType?.uppercase(Locale.ROOT) == "EVERGREEN") null else "RENEW_TO_EVERGREEN"

        // The service activation date is sent both as the activation date and as the initial term
        // start date; the product id comes from the product the view has selected.
        return Subscription(orderItem.selectedPlan?.initialTermPeriod,
                orderItem.selectedPlan?.initialTermPeriodType,
                orderItem.selectedPlan?.initialTermType?.uppercase(Locale.ROOT),
                orderItem.selectedPlan?.serviceActivationDate,
                getProductDetail().productId.toString(),
                initialTermStartDate = orderItem.selectedPlan?.serviceActivationDate,
                renewalSetting = autoRenweal, isInvoiceSeparate = "false")
    }

    override fun getOrderItem(): OrderItem = orderItem

    override fun getProductDetail(): ProductDetail = mView.selectedProduct

    override fun getProductIcon(): Drawable? = mView.crossDrawable

    override fun getCartLiveData(): LiveData<Boolean> = loadingStatus

    override fun getLoadingLiveData(): LiveData<AddPaymentUrl> = paymentUrlData

    override fun getPaymentStatusLiveData(): LiveData<Any> = orderPreviewData

    override fun getPaymentLiveData(): LiveData<Boolean> = paymentListSuccessData

    override fun getSubscriptionLiveData(): LiveData<Boolean> = paymentListFailureData

    override fun getProductLiveData(): LiveData<OrderItem> = orderItemData

    override fun getErrorLiveData(): LiveData<Boolean> = subscribeErrorData

    override fun getCheckoutLiveData(): LiveData<UserAddress> = addressData

    override fun getAddressLiveData(): LiveData<Boolean> = subscribeSuccessData

    override fun getTermPeriodLiveData(): LiveData<Boolean> = orderPreviewValid

    /**
     * Null when no payment list has loaded yet or the loaded list is empty.
     */
    override fun getPaymentMethods(): PaymentMethods? = paymentListData?.firstOrNull()

    override fun getTermPeriod(): TermPeriodType? = selectedBillingPeriod
    override fun isTermSelected(): Boolean = renewal

    override fun setTermPeriod(billingPeriod: TermPeriodType) {
        selectedBillingPeriod = billingPeriod
    }

    /**
     * Returns the subscribe failure flag, not cardManageMode.
     */
    override fun isAutoRenew(): Boolean {
        return advanceSubscribeFailed
    }

    /**
     * Stores the mode that decides where the next payment-list result goes, then asks the settings
     * service to deleteCard for the current account and country, with no card field.
     */
    override fun setAutoRenew(mode: Boolean) {
        cardManageMode = mode
        val serviceRegistry = NCIApplication.getInstance2().appComponent as INCIServiceManager
        serviceRegistry.settingsService.deleteCard(PaymentMethodCardManage(NCIApplication.getInstance2()?.accountIdentifier,
                NCIApplication.getCurrentUserContext()?.profile?.countryCode, null))
    }

    /**
     * Sets the renewal flag that isTermSelected returns.
     */
    override fun setLoading(selectedData: Boolean) {
        renewal = selectedData
    }

    /**
     * Builds the full subscribe payload and submits it; this needs orderItem set and a stored
     * preview, and the reply comes back through a GetDataEvent handler below.
     */
    override fun hideProgress() {
        val serviceRegistry = NCIApplication.getInstance2().appComponent as INCIServiceManager
        serviceRegistry.settingsService.subscribe(buildSubscribePayload(), true)
    }

    /**
     * This is the only place orderItem is assigned; it also republishes the item to observers of
     * getProductLiveData.
     */
    override fun removeOrderItem(currentOrderItem: OrderItem) {
        orderItem = currentOrderItem
        orderItemData.value = orderItem
    }

    /**
     * After an account refresh succeeds, the user's HOME address is published through
     * setAddressType; a failed refresh shows the generic error snackbar instead.
     */
    override fun showSubscriptionDone() {
        AccountDataLoader.refreshIfLoggedIn { ncResponse: NcResponse<*> ->
            if (ncResponse.status == ResponseStatus.SUCCESS) {
                setAddressType(UserAddress.AddressType.HOME)
            } else {
                SnackBarUtil.getInstance()
                        .showLongRes(false, R.string.errorMessage)
            }
        }
    }

    /**
     * The boolean argument is passed to buildOrderPreview as isTermSelected and decides which plan
     * is previewed; quantity becomes the charge value.
     */
    override fun showProductSelection(productDetail: ProductDetail, quantity: String?, parmentMethodDelete: Boolean) {
        val serviceRegistry = NCIApplication.getInstance2().appComponent as INCIServiceManager
        serviceRegistry.settingsService.showOrderPreview(buildOrderPreview(quantity, productDetail, parmentMethodDelete))
    }

    /**
     * Hands the URL to the view, then publishes an AddPaymentUrl with a null field to signal
     * observers.
     */
    override fun showMessage(paymentUrl: String) {
        mView.setAlias(paymentUrl)
        paymentUrlData.value = AddPaymentUrl(null)
    }

    /**
     * Uses the passed item, not the stored one. A buttonType of "extend" reads price and currency
     * from the renewal plan's first charge, any other value from the selected plan's first charge.
     * The result is written back as a copy of the analytics model.
     */
    override fun showOrderItem(orderItem: OrderItem) {
        val price = if (subscriptionAnalyticsData.buttonType == "extend") orderItem.selectedRenewalPlan?.ratePlansCharges?.get(0)?.productPrice else orderItem.selectedPlan?.ratePlansCharges?.get(0)?.productPrice

        val currency = if (subscriptionAnalyticsData.buttonType == "extend") orderItem.selectedRenewalPlan?.ratePlansCharges?.get(0)?.currency else orderItem.selectedPlan?.ratePlansCharges?.get(0)?.currency

        setSubscriptionAnalytics(subscriptionAnalyticsData.copy(price = price, symbol = currency))
    }

    /**
     * The subscribe handlers pass 3 after a success and the default-payment handler passes 2.
     */
    override fun showQuantity(quantity: Int) {
        mView.isProductAvailable(quantity)
    }

    override fun setUserAddress(userAddress: UserAddress) {
        mView.setBillingAddress(userAddress)
    }

    /**
     * Publishes the profile address whose type matches, comparing by string form. If several
     * match, the last one wins. The country code always comes from the profile. With no match the
     * address is blank apart from the country; with no profile or no address list, every field
     * including the country is blank.
     */
    override fun setAddressType(type: UserAddress.AddressType) {
        NCIApplication.getInstance2().userContext?.profile?.let {
            it.addresses?.let {
                var countryCode: String? = null
                var addressTypeFound = false
                NCIApplication.getInstance2().userContext?.profile?.let {
                    countryCode = it.countryCode
                }

                it.forEach { item ->
                    if (TextUtils.equals(item.type.toString(), type.toString())) {
                        val userAddress = UserAddress(item.type, item.addressLine1, item.addressLine2,
                                item.city, item.state, countryCode, item.postalCode)
                        addressData.value = userAddress
                        addressTypeFound = true
                    }
                }
                if (!addressTypeFound) addressData.value = UserAddress(type, "", "", "", "", countryCode, "")
            }
        }
                ?: run { addressData.value = UserAddress(type, "", "", "", "", "", "") }
    }

    /**
     * Runs on the main thread, as LiveData.setValue requires. On success it marks the subscription
     * as changed app-wide and clears the failure flag; on failure it sets the flag and raises the
     * error LiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeResponseEvent(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_SUBSCRIBE_PREMIUM")) {
            if (event.isSuccess) {
                NciLog.warnDefault(TAG + " " + "EVENT_SERVICE_STORE_SUBSCRIBE_PREMIUM event success")
                showQuantity(3)
                BaseApplication.getInstance().bridge.setSubscriptionChanged(true)
                advanceSubscribeFailed = false
            } else {
                NciLog.warnDefault(TAG + " " + "EVENT_SERVICE_STORE_SUBSCRIBE_PREMIUM event failure")
                advanceSubscribeFailed = true
                subscribeErrorData.value = true
            }
            loadingStatus.value = true
        }
    }

    /**
     * Unlike the premium handler, a failure here only sets the flag and raises no error LiveData,
     * and a success does not mark the subscription changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchadvanceSubscribe(event : GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_ADVANCE_SUBSCRIBE")) {
            if (event.isSuccess) {
                NciLog.warnDefault(TAG + " " + "EVENT_SERVICE_STORE_SET_ADVANCE_SUBSCRIBE event success")
                advanceSubscribeFailed = false
                showQuantity(3)
            } else {
                advanceSubscribeFailed = true
            }
            loadingStatus.value = true
        }
    }

    /**
     * Whether or not the event succeeded, this notifies the view with 2 and copies the stored
     * default payment id into the order item used by the subscribe payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRemovePayementResponseEvent(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_SET_DEFAULT_PAYMENT_PAYMENT")) {
            if (event.isSuccess) {
                NciLog.warnDefault(TAG)
            }
            showQuantity(2)
            orderItem.selectedPaymentID = setDefaltPayment
        }
    }

    /**
     * The event data is cast unchecked to a list of PaymentMethods, and only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePaymentListEvent(event : GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_PAYMENT_METHOD_LIST")) {
            if (event.isSuccess) paymentListData = ((event.data) as List<PaymentMethods>)

            if (cardManageMode) {
                paymentListSuccessData.value = event.isSuccess
            } else {
                paymentListFailureData.value = event.isSuccess
            }
        }
    }

    /**
     * Submits the given payload unchanged; the result arrives through onLaunchadvanceSubscribe
     * when the tag matches.
     */
    override fun showAdvanceSubscription(payloadAdvanceSubscriptionDetail: PayloadAdvanceSubscriptionDetail) {
        val serviceRegistry = NCIApplication.getInstance2().appComponent as INCIServiceManager
        val profile = NCIApplication.getCurrentUserContext()?.profile
        serviceRegistry.settingsService.submitAdvanceSubscription(payloadAdvanceSubscriptionDetail)
    }

    override fun showPaymentPage(request: PaymentMethodPage) {
        val serviceRegistry = NCIApplication.getInstance2().appComponent as INCIServiceManager
        serviceRegistry.settingsService.showPaymentMethods(request)
    }

    /**
     * A failed preview changes neither the stored preview nor the valid flag, but still ends
     * loading by setting loadingStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOrderPreviewEvent(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_ORDER_PREVIEW")) {
            if (event.isSuccess) {
                NciLog.warn(TAG, (event.data as OrderPreview).toString())
                orderPreviewData.value = event.data
                orderPreviewValid.value = event.isSuccess && event.data != null
            }
            loadingStatus.value = true
        }
    }

    override fun getSubscriptionAnalytics(): SubscriptionAnalyticsModel {
        return subscriptionAnalyticsData
    }

    override fun setSubscriptionAnalytics(subscriptionAnalyticsModel: SubscriptionAnalyticsModel) {
        subscriptionAnalyticsData = subscriptionAnalyticsModel
    }

    /**
     * Asks the view to dismiss itself; the safe call does nothing when mView is null.
     */
    override fun showProgress() {
        mView?.onDismiss()
    }

    companion object {
        /**
         * Prefix for this class's log lines.
         */
        private const val TAG = "OrderProcessViewModel"
    }
}
