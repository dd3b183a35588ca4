/*
 * Drives the first checkout step for a store product: it shows the product's plans as priced radio
 * options, a promo code field and the billing address, and turns the user's choice into an
 * OrderItem handed to a SubscriptionDetailView parent. Views are bound in onFinishInflate, so
 * setParentViewModel must come after inflation; it takes the parent's order item, wires listeners,
 * binds prices and then subscribes to the parent's LiveData. Clicks write the chosen plan, preview
 * and address into that shared OrderItem and ask the parent for a price preview. The parent
 * answers through observers that store the preview, apply or reject the promo, refresh the address
 * and switch the continue button's state. The needsPreviewRefresh flag links a continue click to
 * the next promo-state emission, and an EventBus subscription, live only while attached, receives
 * the payment page URL.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import analytics3.AnalyticsScreen
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.payment.ui.ProductChildView
import resources.R
import app.servicestore2.SubscriptionDetailView
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.subscription.RatePlanUtils
import app.ui.SnackBarUtil
import app.util.BitmapUtils
import app.util.CurrencyFormatter
import app.util.KeyboardUtils
import app.util.StringFormatter
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Currency
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.cross.model.country.Country
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.servicestore.model.AddPaymentUrl
import org.valmedex.service.nci.servicestore.model.OrderItem
import org.valmedex.service.nci.servicestore.model.OrderPreview
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage
import org.valmedex.service.nci.servicestore.model.PriceFormatter
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.RatePlans
import org.valmedex.service.nci.servicestore.model.RatePlansCharges
import org.valmedex.service.nci.servicestore.model.RenewalRatePlans
import org.valmedex.service.nci.servicestore.model.TermPeriodType

class Step1OrderProcessingViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), ProductChildView {
    /**
     * Set in setupListeners by comparing the first rate plan's initialTermType with "Evergreen",
     * ignoring case; it is false when there are no rate plans or the term type is null.
     */
    private var isEvergreen = false
    /**
     * Views bound by id in initializeViews during onFinishInflate; as lateinit fields, reading any
     * of them before that throws. The row containers, radios and price texts come in day, month,
     * quarterly and year groups.
     */
    private lateinit var constDay: ConstraintLayout
    private lateinit var opDayRadio: MaterialRadioButton
    private lateinit var opTvDaySubscription: AppCompatTextView
    private lateinit var consMonth: ConstraintLayout
    private lateinit var opMonthRadio: MaterialRadioButton
    private lateinit var opTvMonthSubscription: AppCompatTextView
    private lateinit var consQuataly: ConstraintLayout
    private lateinit var opQuatalyRadio: MaterialRadioButton
    private lateinit var opTvQuatalySubscription: AppCompatTextView
    private lateinit var consYear: ConstraintLayout
    private lateinit var opRadioYear: MaterialRadioButton
    private lateinit var opTvYourSubscription: AppCompatTextView
    private lateinit var opTilPromocode: TextInputLayout
    private lateinit var opEtPromocode: TextInputEditText
    private lateinit var opTvDisocunt: AppCompatTextView
    private lateinit var opTvApplyButton: MaterialButton
    private lateinit var opTvBilladdress: AppCompatTextView
    private lateinit var opIvProductIcon: AppCompatImageView
    private lateinit var opBillAddress: AppCompatTextView
    private lateinit var opTvNoBilladdress: AppCompatTextView
    private lateinit var opBillErrorMessage: AppCompatTextView
    /**
     * Bound from R.id.opBtnContinue, so this is the continue button; both charging state configs
     * target it, and setupListeners attaches its click listener only when it is non-null.
     */
    private var billAddressButton: AnimatedCompoundsButton? = null
    private lateinit var opBtnCancel: MaterialButton
    private lateinit var opTvProductTitle: AppCompatTextView
    /**
     * Index into R.array.subscriptionPeriods for the month label in bindPlanPrices; it stays 0,
     * matching the literal [0] that bindPlanPricesWithSubscriptions uses for months.
     */
    private var monthStringIndex: Int = 0
    /**
     * Written only from the checkout LiveData through onBillingAddressChanged and null until the
     * first emission; an address without addressLine1 puts the view into the add-address state.
     */
    private var billingAddress: UserAddress? = null
    /**
     * Latest preview from the payment status LiveData. applyPromoDiscount reads its discounts and
     * invoices, onPromoStateChanged reads its payment methods, and updateOrderItem copies it into
     * the order item.
     */
    private var orderPreview: OrderPreview? = null
    private lateinit var parentViewModel: SubscriptionDetailView
    override fun getCardViewModelClass(): Class<*>? = null
    private lateinit var product: ProductDetail
    /**
     * Last value from the term period LiveData, written by onPromoStateChanged before it branches
     * on it.
     */
    private var paymentEnabled = false
    /**
     * Set by requestPricePreview after a continue click and cleared by the next true term period
     * emission, which then refreshes the order instead of applying the promo discount.
     */
    private var needsPreviewRefresh = false
    /**
     * The parent's own orderItem object, taken in setParentViewModel; it is mutated in place and
     * passed back through removeOrderItem and showOrderItem.
     */
    private lateinit var step1OrderItem: OrderItem
    /**
     * Plans picked by selectDefaultPlan: selectedPlan comes from ratePlans when no term is
     * selected, and selectedRenewalPlan comes from renewalRatePlans otherwise. A call that finds
     * no match leaves the earlier value in place.
     */
    private var selectedPlan: RatePlans? = null
    private var selectedRenewalPlan: RenewalRatePlans? = null
    /**
     * True only after applyPromoDiscount sees a valid discount; requestPricePreview sends the
     * typed code only while this is true, and null otherwise.
     */
    private var promoValid = false
    /**
     * Created and started in onFinishInflate together with its two button configs. The continue
     * click and the cart observer call its applyState with !!.
     */
    private var chargingController: StateViewAddon? = null
    /**
     * Last payment URL result, from either the EventBus handler or the loading LiveData observer.
     */
    private var addPaymentUrl: AddPaymentUrl? = null
    /**
     * Code of the country matched to the billing address in updateBillingAddressView; it keeps its
     * earlier value when no country matches.
     */
    private var selectedCountryCode: String? = ""

    /**
     * Order matters here. step1OrderItem is taken first, setupListeners then loads product and
     * binds prices, and only after that are the observers added. LiveData can deliver its current
     * value as soon as observe is called, and those observers write to step1OrderItem and may call
     * updateOrderItem, which reads product.
     */
    override fun setParentViewModel(parentViewModel: SubscriptionDetailView) {
        this.parentViewModel = parentViewModel
        parentViewModel.setAddressType(UserAddress.AddressType.HOME)
        step1OrderItem = parentViewModel.orderItem
        // Observed with the current addon activity as lifecycle owner; when there is none, the
        // payment URL is never observed. This observer is removed only in onPromoStateChanged,
        // when a refreshed preview carries payment methods.
        if (BaseApplication.getCurrentAddonActivity() != null) {
            parentViewModel.getLoadingLiveData().observe(BaseApplication.getCurrentAddonActivity()!!, paymentUrlObserver)
        }
        setupListeners()
        observeViewModel()
    }

    /**
     * Reports a fixed analytics screen for this step that does not depend on the product.
     */
    fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NISSAN_STORE_PRODUCT_DETAIL
    }

    /**
     * Registers on attach so onReceivePaymentUrlEvent receives events only while the view is in a
     * window; registerEventBus skips the call when the view is already registered.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerEventBus()
    }

    /**
     * Removes the five observers added in observeViewModel and the bus registration.
     * parentViewModel must already be set, since unobserveViewModel reads it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unobserveViewModel()
        unregisterEventBus()
    }

    /**
     * initializeViews must run first because setupChargingButtons reads billAddressButton.
     * onStart(null) is called on the controller before any config is registered.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeViews()
        chargingController = StateViewAddon()
        chargingController!!.onStart(null)
        setupChargingButtons()
    }

    /**
     * Registers one config per key, both on the continue button: the cart observer applies
     * CHARGING_BUTTON when it receives true, and a continue click applies CHARGED_BUTTON. A layout
     * without opBtnContinue makes the !! throw here.
     */
    private fun setupChargingButtons() {
        if (chargingController != null) {
            chargingController!!.registerConfig(CHARGING_BUTTON,
                    getChargingButtonStateFor(
                            billAddressButton!!, CHARGING_BUTTON
                    )
            )
        }
        if (chargingController != null) {
            chargingController!!.registerConfig(CHARGED_BUTTON,
                    getChargingButtonStateFor(
                            billAddressButton!!, CHARGED_BUTTON
                    )
            )
        }
    }

    /**
     * Runs on the main thread while registered. Only successful events tagged
     * "SERVICE_STORE_PAYMENT_METHOD_PAGE" get through, and their data is cast to AddPaymentUrl, so
     * any other payload type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePaymentUrlEvent(event: GetDataEvent) {
        if (event.isSuccess && event.matchesTag("SERVICE_STORE_PAYMENT_METHOD_PAGE")) {
            NciLog.warn("OrderProcessViewModel", (event.data as AddPaymentUrl).toString())
            val url = event.data as AddPaymentUrl?
            addPaymentUrl = url
            // The result is stored even when paymentPageURL is null. Only a non-null URL is passed
            // to parentViewModel.showMessage, the same as in onPaymentUrlReceived.
            val paymentPageURL = url?.paymentPageURL
            if (paymentPageURL != null) {
                NciLog.warn("PaymentPageURL", "OPP " + paymentPageURL)
                parentViewModel.showMessage(paymentPageURL)
            }
            if (event.isSuccess) {
                val paymentMethodPage = event.data
            }
        }
    }

    private fun setOrderPreview(orderPreview: OrderPreview) {
        this.orderPreview = orderPreview
    }

    /**
     * selectDefaultPlan runs first so the plan fields reflect the radio checked right now;
     * product, preview, address and plans are then copied into the shared item. Called from
     * onContinueClicked, onApplyPromoClicked and the refresh branch of onPromoStateChanged.
     */
    private fun updateOrderItem() {
        selectDefaultPlan()
        step1OrderItem.product = product
        step1OrderItem.updatedOrder = orderPreview
        step1OrderItem.billingAddress = billingAddress
        step1OrderItem.selectedPlan = selectedPlan
        step1OrderItem.selectedRenewalPlan = selectedRenewalPlan
        // The same mutated object goes through removeOrderItem and then showOrderItem on the
        // parent.
        parentViewModel.removeOrderItem(step1OrderItem)
        parentViewModel.showOrderItem(step1OrderItem)
    }

    /**
     * Maps a state key to a StateViewConfig for target. CHARGING_BUTTON only enables it, and
     * CHARGED_BUTTON applies the charged background drawable with the solid and animated-bottom
     * options. Any other key throws IllegalArgumentException; setupChargingButtons passes only
     * these two.
     */
    private fun getChargingButtonStateFor(target: View, state: Int): StateViewConfig {
        when (state) {
            CHARGING_BUTTON -> return StateViewConfig.Builder()
                    .setView(target)
                    .setEnabled()
                    .build()

            CHARGED_BUTTON -> return StateViewConfig.Builder().setView(target)
                    .setDrawableRes(R.drawable.chargedButtonBackground)
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            else -> throw IllegalArgumentException(
                    "State $state not implemented in getChargingButtonStateFor()."
            )
        }
    }

    /**
     * In term mode the plan comes from renewalRatePlans by the day, month or year radio. Otherwise
     * it comes from ratePlans by month, year or, as the final else, quarter. A plan matches when
     * its first charge's billingPeriod equals the period's periodType, and the first match in list
     * order wins. Example: ratePlans [A quarterly, B monthly, C monthly] with month checked gives
     * selectedPlan = B. In term mode with only the quarterly radio checked, no branch runs and
     * nothing changes.
     */
    private fun selectDefaultPlan() {
        if (parentViewModel.isTermSelected) {
            if (opDayRadio.isChecked) {
                val renewalRatePlans = product.renewalRatePlans
                if (renewalRatePlans != null) {
                    // select day plans
                    val selectedDayPlans: MutableList<RenewalRatePlans> = ArrayList()
                    for (renewalRatePlansItem in renewalRatePlans) {
                        // A plan whose ratePlansCharges is null yields a null billingPeriod and
                        // never matches; a null plan entry throws at the !!.
                        if (renewalRatePlansItem!!.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_DAY.periodType
                        ) {
                            selectedDayPlans.add(renewalRatePlansItem)
                        }
                    }
                    if (!selectedDayPlans.isEmpty()) {
                        selectedRenewalPlan = selectedDayPlans[0]
                    } else {
                        // With no period match, the first plan is chosen only when its
                        // initialTermType is "Evergreen", ignoring case; otherwise
                        // selectedRenewalPlan keeps its earlier value. Reading index 0 here
                        // assumes that a non-null list holds at least one plan.
                        if (renewalRatePlans[0]!!.initialTermType != null && renewalRatePlans[0]!!.initialTermType.equals(
                                        "Evergreen",
                                        ignoreCase = true
                                )
                        ) {
                            selectedRenewalPlan = renewalRatePlans[0]
                        }
                    }
                }
            } else if (opMonthRadio.isChecked) {
                val renewalRatePlans = product.renewalRatePlans
                if (renewalRatePlans != null) {
                    // select month plans
                    val selectedMonthPlans: MutableList<RenewalRatePlans> = ArrayList()
                    for (renewalRatePlansItem in renewalRatePlans) {
                        if (renewalRatePlansItem!!.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType
                        ) {
                            selectedMonthPlans.add(renewalRatePlansItem)
                        }
                    }
                    if (!selectedMonthPlans.isEmpty()) {
                        selectedRenewalPlan = selectedMonthPlans[0]
                    } else {
                        if (renewalRatePlans[0]!!.initialTermType != null && renewalRatePlans[0]!!.initialTermType.equals(
                                        "Evergreen",
                                        ignoreCase = true
                                )
                        ) {
                            selectedRenewalPlan = renewalRatePlans[0]
                        }
                    }
                }

            } else if (opRadioYear.isChecked) {
                // Year plans match either PERIOD_YEAR or PERIOD_ANNUAL. The day and month branches
                // above follow the same rule of first match, then Evergreen fallback.
                val renewalRatePlans = product.renewalRatePlans
                if (renewalRatePlans != null) {
                    // select year plans
                    val selectedYearPlans: MutableList<RenewalRatePlans> = ArrayList()
                    for (renewalRatePlansItem in renewalRatePlans) {
                        if (renewalRatePlansItem!!.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType
                                || renewalRatePlansItem.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType
                        ) {
                            selectedYearPlans.add(renewalRatePlansItem)
                        }
                    }
                    if (!selectedYearPlans.isEmpty()) {
                        selectedRenewalPlan = selectedYearPlans[0]
                    } else {
                        if (renewalRatePlans[0]!!.initialTermType != null && renewalRatePlans[0]!!.initialTermType.equals(
                                        "Evergreen",
                                        ignoreCase = true
                                )
                        ) {
                            selectedRenewalPlan = renewalRatePlans[0]
                        }
                    }
                }
            }
        } else {
            // Without a term, ratePlans is used and there is no day branch, so a checked day radio
            // with month and year unchecked falls through to the quarter branch below.
            if (opMonthRadio.isChecked) {
                val ratePlans = product.ratePlans
                if (ratePlans != null) {
                    // select month plans
                    val selectedMonthPlans: MutableList<RatePlans> = ArrayList()
                    for (ratePlansItem in ratePlans) {
                        if (ratePlansItem!!.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType
                        ) {
                            selectedMonthPlans.add(ratePlansItem)
                        }
                    }
                    if (!selectedMonthPlans.isEmpty()) {
                        selectedPlan = selectedMonthPlans[0]
                    } else {
                        if (ratePlans[0]!!.initialTermType != null && ratePlans[0]!!.initialTermType.equals(
                                        "Evergreen",
                                        ignoreCase = true
                                )
                        ) {
                            selectedPlan = ratePlans[0]
                        }
                    }
                }
            } else if (opRadioYear.isChecked) {
                val ratePlans = product.ratePlans
                if (ratePlans != null) {
                    // select year plans
                    val selectedYearPlans: MutableList<RatePlans> = ArrayList()
                    for (ratePlansItem in ratePlans) {
                        if (ratePlansItem!!.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType
                                || ratePlansItem.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType
                        ) {
                            selectedYearPlans.add(ratePlansItem)
                        }
                    }
                    if (!selectedYearPlans.isEmpty()) {
                        selectedPlan = selectedYearPlans[0]
                    } else {
                        if (ratePlans[0]!!.initialTermType != null && ratePlans[0]!!.initialTermType.equals(
                                        "Evergreen",
                                        ignoreCase = true
                                )
                        ) {
                            selectedPlan = ratePlans[0]
                        }
                    }
                }
            } else {
                // Reached for the quarterly radio and for any state with neither month nor year
                // checked. When nothing matches, it falls back to an Evergreen first plan like the
                // other branches.
                val ratePlans = product.ratePlans
                if (ratePlans != null) {
                    // select quarter plans
                    val selectedQuarterPlans: MutableList<RatePlans> = ArrayList()
                    for (ratePlansItem in ratePlans) {
                        if (ratePlansItem!!.ratePlansCharges?.get(0)
                                        ?.billingPeriod == TermPeriodType.PERIOD_QUARTER.periodType
                        ) {
                            selectedQuarterPlans.add(ratePlansItem)
                        }
                    }
                    if (!selectedQuarterPlans.isEmpty()) {
                        selectedPlan = selectedQuarterPlans[0]
                    } else {
                        if (ratePlans[0]!!.initialTermType != null && ratePlans[0]!!.initialTermType.equals(
                                        "Evergreen",
                                        ignoreCase = true
                                )
                        ) {
                            selectedPlan = ratePlans[0]
                        }
                    }
                }
            }
        }
    }

    /**
     * Guarded by isRegistered so a detach without a prior registration does not try to unregister.
     */
    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)
        ) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Fed by the parent's payment LiveData, which observeViewModel registers.
     */
    private val paymentMethodsObserver =
            Observer<Boolean> {
                onPaymentMethodsChanged(it)
            }

    /**
     * Opens the payment page only when the emission is true and the parent's paymentMethods has a
     * non-empty zuoraAccountId and paymentPageId. A null paymentMethods counts as empty, so that
     * case also ends in the generic error snackbar.
     */
    private fun onPaymentMethodsChanged(isSuccess: Boolean) {
        if (!isSuccess || parentViewModel.paymentMethods?.zuoraAccountId.isNullOrEmpty() ||
                parentViewModel.paymentMethods?.paymentPageId.isNullOrEmpty()
        ) {
            showGenericError()
            return
        }
        openPaymentPage()
    }

    private fun updateBillingAddressView() {
        // The whole layout hinges on addressLine1. An address without it is shown as missing, with
        // the continue button disabled, even when its other fields are set.
        if (!billingAddress?.addressLine1.isNullOrEmpty()) {
            if (!billingAddress?.addressLine1.isNullOrEmpty()) {
                opBillAddress.text = billingAddress?.addressLine1
            }
            if (!billingAddress?.addressLine2.isNullOrEmpty()) {
                opBillAddress.text = opBillAddress.text.toString() + ", " + billingAddress?.addressLine2
            }
            if (!billingAddress?.state.isNullOrEmpty()) {
                opBillAddress.text = opBillAddress.text.toString() + ", " + billingAddress?.state
            }
            if (!billingAddress?.city.isNullOrEmpty()) {
                opBillAddress.text = opBillAddress.text.toString() + ", " + billingAddress?.city
            }
            if (!billingAddress?.postalCode.isNullOrEmpty()) {
                opBillAddress.text =
                        opBillAddress.text.toString() + ", " + billingAddress?.postalCode
            }
            // countries used to map the address country code
            var countries: MutableList<Country?>? = NCIApplication.countries
            // The static country list is used first, with the application instance's list as
            // fallback. The country part is skipped when both lists are null or the list found is
            // empty.
            if (countries == null) {
                countries = NCIApplication.getInstance2().countries as MutableList<Country?>?
            }

            if (!billingAddress?.country.isNullOrEmpty() && countries != null && !countries.isEmpty()) {
                // Matching compares the address country with each entry's code and takes the first
                // match; an unmatched code leaves the country name out.
                val selectedUserAddressCountry =
                        countries.find { it -> it?.code == billingAddress?.country }
                if (selectedUserAddressCountry != null) {
                    // for RCI, take the country name from CountriesFactory
                    val country = selectedUserAddressCountry.name
                    // When NCIApplication.getRciPackage() is true, the displayed name comes from
                    // CountriesFactory, looked up by the same code; otherwise it comes from the
                    // matched list entry.
                    opBillAddress.text =
                            opBillAddress.text.toString() + ", " + if (NCIApplication.getRciPackage()) CountriesFactory.getInstance().getCountryByCode(
                                    selectedUserAddressCountry.code
                            ).name else country
                    selectedCountryCode = selectedUserAddressCountry.code
                }
            }
            // Enable address
            billAddressButton?.isEnabled = true
            // The continue button is enabled and the address text shown only on this branch. The
            // else branch hides the address text and shows the no-address message instead, and the
            // title label switches between the two string resources.
            opBillAddress.visibility = VISIBLE
            opTvBilladdress.visibility = VISIBLE
            opTvNoBilladdress.visibility = GONE
            // Set Label text
            opTvBilladdress.text =
                    resources.getString(R.string.billingAddressTitle)
        } else {
            // Disable Address
            billAddressButton?.isEnabled = false
            opBillAddress.visibility = GONE
            opTvBilladdress.visibility = VISIBLE
            opTvNoBilladdress.visibility = VISIBLE
            // Set Label text
            opTvBilladdress.text =
                    resources.getString(R.string.addBillingAddressTitle)
        }
    }

    /**
     * Formats the charge at chargeIndex: its currency code gives the symbol, and its productPrice,
     * passed through PriceFormatter, gives the amount. Every caller passes 0, the first charge in
     * sorted order, and the result is "" when productPrice is null. Currency.getInstance throws
     * IllegalArgumentException for a code that is not an ISO 4217 currency; only the non-term
     * branch of bindPlanPricesWithSubscriptions catches it.
     */
    private fun formatChargeText(
        orderedCharges: List<RatePlansCharges?>,
        timePeriod: String,
        chargeIndex: Int, iconSizePx: Int
    ): CharSequence {
        val currency = Currency.getInstance(orderedCharges[chargeIndex]!!.currency)
        var success = CurrencyFormatter.symbolOf(currency)
        // Current price of service for selected term
        val productPrice = orderedCharges[chargeIndex]!!.productPrice?.let { PriceFormatter.format(it) }
        var result: CharSequence? = ""
        if (productPrice != null) {
            result = CurrencyFormatter.formatPriceWithIcon(
                    success,
                    productPrice,
                    timePeriod,
                    false,
                    iconSizePx,
                    context
            )
        }
        return result ?: ""
    }

    /**
     * Fed by the parent's payment status LiveData; it only stores the preview for later steps to
     * read.
     */
    private val orderPreviewObserver = Observer<OrderPreview> {
        setOrderPreview(it)
    }

    /**
     * Fed by the cart LiveData: true switches the continue button to the CHARGING_BUTTON state,
     * and false does nothing.
     */
    private val rciObserver =
            Observer<Boolean> {
                startChargingFlow(context, it)
            }
    /**
     * Fed by the term period LiveData; onPromoStateChanged gives true two meanings, depending on
     * needsPreviewRefresh.
     */
    private val promoStateObserver =
        Observer<Boolean> {
            onPromoStateChanged(it)
        }

    /**
     * Fed by the checkout LiveData with the user's address.
     */
    private val addressObserver =
        Observer<UserAddress> {
            onBillingAddressChanged(it)
        }

    /**
     * Fed by the loading LiveData registered in setParentViewModel.
     */
    private val paymentUrlObserver =
            Observer<AddPaymentUrl> {
                onPaymentUrlReceived(it)
            }

    /**
     * Keeps the field, the displayed address and the shared order item in step for each new
     * address.
     */
    private fun onBillingAddressChanged(userAddress: UserAddress) {
        billingAddress = userAddress
        updateBillingAddressView()
        step1OrderItem.billingAddress = userAddress
    }

    /**
     * Checks button and clears the other three radios, then calls setBillingPeriod, which may move
     * the check to the radio for the view model's term period. Example: with term period YEAR, a
     * call with opMonthRadio first checks month. setBillingPeriod then finds year unchecked and
     * calls checkRadioButton(opRadioYear), which leaves year checked. The next setBillingPeriod
     * stops because year is already checked.
     */
    private fun checkRadioButton(button: MaterialRadioButton) {
        for (materialRadioButton in arrayListOf(opMonthRadio, opDayRadio, opRadioYear, opQuatalyRadio)) {
            if (materialRadioButton == button) {
                if (!button.isChecked) {
                    button.isChecked = true
                }
            } else {
                materialRadioButton.isChecked = false
            }
        }

        setBillingPeriod()
    }

    /**
     * Checks the radio button matching the term period selected in the parent view model
     */
    private fun setBillingPeriod() {
        // A null term period leaves the radios as they are. Because each branch calls
        // checkRadioButton only for an unchecked radio, the mutual recursion ends after at most
        // one nested call.
        if (parentViewModel.getTermPeriod() != null) {
            when (parentViewModel.getTermPeriod()) {
                TermPeriodType.PERIOD_DAY -> {
                    if (!opDayRadio.isChecked) {
                        checkRadioButton(opDayRadio)
                    }
                }
                TermPeriodType.PERIOD_MONTH -> {
                    if (!opMonthRadio.isChecked) {
                        checkRadioButton(opMonthRadio)
                    }
                }
                TermPeriodType.PERIOD_YEAR, TermPeriodType.PERIOD_ANNUAL -> {
                    if (!opRadioYear.isChecked) {
                        checkRadioButton(opRadioYear)
                    }
                }
                TermPeriodType.PERIOD_QUARTER -> {
                    if (!opQuatalyRadio.isChecked) {
                        checkRadioButton(opQuatalyRadio)
                    }
                }
                null -> NciLog.warn("Step1OrderProcessingViewGroup", "Billing Period is null")
                else -> {}
            }
        }
    }

    /**
     * Used when NCIApplication.getRciPackage() is false. Plans are walked in list order, and each
     * recognised plan makes its row visible, sets its price text and checks its own radio while
     * clearing the others, so the last recognised plan stays checked. Example: ratePlans [monthly,
     * yearly] shows both rows and leaves year checked. Radios are set directly rather than through
     * checkRadioButton, so the view model's term period is not consulted here.
     */
    private fun bindPlanPrices() {
        if (parentViewModel.isTermSelected) {
            val renewalRatePlans = product.renewalRatePlans
            // Only the first plan's first charge is checked for a currency; later plans are
            // formatted without that check. Price labels come from R.array.subscriptionPeriods at
            // monthStringIndex, quarterlyIndex, yearIndex or dayIndex.
            if (renewalRatePlans != null && renewalRatePlans.size > 0 && !renewalRatePlans[0]!!.ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
                for (renewalRatePlansItem in renewalRatePlans) {
                    if (renewalRatePlansItem!!.ratePlansCharges?.get(0)
                                    ?.billingPeriod == TermPeriodType.PERIOD_DAY.periodType
                    ) {
                        constDay.visibility = VISIBLE
                        opTvDaySubscription.text =
                                CurrencyFormatter.formatPricePerPeriod(
                                        renewalRatePlansItem.ratePlansCharges!![0]!!.currency,
                                        renewalRatePlansItem.ratePlansCharges!![0]!!.productPrice,
                                        resources.getStringArray(R.array.subscriptionPeriods)[dayIndex]
                                )
                        opDayRadio.isChecked = true
                        opMonthRadio.isChecked = false
                        opRadioYear.isChecked = false
                        opQuatalyRadio.isChecked = false
                    } else if (renewalRatePlansItem.ratePlansCharges?.get(0)
                                    ?.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType
                    ) {
                        consMonth.visibility = VISIBLE
                        opTvMonthSubscription.text =
                                CurrencyFormatter.formatPricePerPeriod(
                                        renewalRatePlansItem.ratePlansCharges!![0]!!.currency,
                                        renewalRatePlansItem.ratePlansCharges!![0]!!.productPrice,
                                        resources.getStringArray(R.array.subscriptionPeriods)[monthStringIndex]
                                )
                        opMonthRadio.isChecked = true
                        opRadioYear.isChecked = false
                        opQuatalyRadio.isChecked = false
                        opDayRadio.isChecked = false
                    } else if (renewalRatePlansItem.ratePlansCharges?.get(0)
                                    ?.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType ||
                            renewalRatePlansItem.ratePlansCharges?.get(0)
                                    ?.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType
                    ) {
                        consYear.visibility = VISIBLE
                        opTvYourSubscription.text =
                                CurrencyFormatter.formatPricePerPeriod(
                                        renewalRatePlansItem.ratePlansCharges!![0]!!.currency,
                                        renewalRatePlansItem.ratePlansCharges!![0]!!.productPrice,
                                        resources.getStringArray(R.array.subscriptionPeriods)[yearIndex]
                                )
                        opMonthRadio.isChecked = false
                        opRadioYear.isChecked = true
                        opQuatalyRadio.isChecked = false
                        opDayRadio.isChecked = false
                    }
                }
            }
        } else {
            // Without a term, ratePlans is read at index 0 before any size check, so a non-null
            // list is expected to be non-empty. This branch has no day row.
            val ratePlans = product.ratePlans
            if (ratePlans != null && !ratePlans[0]!!.ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
                // Only this branch catches IllegalArgumentException; it logs the error and keeps
                // the rows bound before the failure.
                try {
                    for (ratePlansItem in ratePlans) {
                        if (ratePlansItem!!.ratePlansCharges?.get(0)
                                ?.billingPeriod == TermPeriodType.PERIOD_QUARTER.periodType) {
                            consQuataly.visibility = VISIBLE
                            opTvQuatalySubscription.text =
                                CurrencyFormatter.formatPricePerPeriod(
                                    ratePlansItem.ratePlansCharges!![0]!!.currency,
                                    ratePlansItem.ratePlansCharges!![0]!!.productPrice,
                                    resources.getStringArray(R.array.subscriptionPeriods)[quarterlyIndex]
                                )
                            opQuatalyRadio.isChecked = true
                            opMonthRadio.isChecked = false
                            opRadioYear.isChecked = false
                            opDayRadio.isChecked = false
                        } else if (ratePlansItem.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType ||
                            ratePlansItem.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType
                        ) {
                            consYear.visibility = VISIBLE
                            opTvYourSubscription.text =
                                CurrencyFormatter.formatPricePerPeriod(
                                    ratePlansItem.ratePlansCharges!![0]!!.currency,
                                    ratePlansItem.ratePlansCharges!![0]!!.productPrice,
                                    resources.getStringArray(R.array.subscriptionPeriods)[yearIndex]
                                )
                            opRadioYear.isChecked = true
                            opMonthRadio.isChecked = false
                            opQuatalyRadio.isChecked = false
                            opDayRadio.isChecked = false
                        } else if (ratePlansItem.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                            consMonth.visibility = VISIBLE
                            opTvMonthSubscription.text =
                                CurrencyFormatter.formatPricePerPeriod(
                                    ratePlansItem.ratePlansCharges!![0]!!.currency,
                                    ratePlansItem.ratePlansCharges!![0]!!.productPrice,
                                    resources.getStringArray(R.array.subscriptionPeriods)[monthStringIndex]
                                )
                            opMonthRadio.isChecked = true
                            opRadioYear.isChecked = false
                            opQuatalyRadio.isChecked = false
                            opDayRadio.isChecked = false
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    NciLog.warnDefault("Currency value is Invalid")
                }
            }
        }
    }

    /**
     * Price binding used when NCIApplication.getRciPackage() is true. Plans are sorted by
     * RatePlanUtils, and index counts plans in that sorted order. Only the plan at index 0 may
     * auto-check a radio. If that plan has no charges, index still advances and no radio is
     * checked here. Each auto-check goes through checkRadioButton, so a term period already set in
     * the view model takes precedence.
     */
    private fun bindPlanPricesWithSubscriptions() {
        if (parentViewModel.isTermSelected) {
            val renewalRatePlans = product.renewalRatePlans
            if (renewalRatePlans != null && renewalRatePlans.size > 0 && !renewalRatePlans[0]!!.ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
                var index = 0
                // RatePlanUtils decides the order, so index 0 is the first plan after sorting, not
                // the first in product.renewalRatePlans.
                for (renewalRatePlansItem in RatePlanUtils.sortRenewalRatePlans(renewalRatePlans)) {
                    if (renewalRatePlansItem!!.ratePlansCharges != null && !renewalRatePlansItem.ratePlansCharges.isNullOrEmpty()) {
                        // The loop index i runs over the unsorted charge list but reads
                        // sortedCharges, so both lists are expected to be the same length. Each
                        // matching charge's row text is formatted from sortedCharges[0].
                        val sortedCharges = RatePlanUtils.sortRatePlansCharges(renewalRatePlansItem.ratePlansCharges)

                        for (i in renewalRatePlansItem.ratePlansCharges!!.indices) {
                            if (sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_DAY.periodType) {
                                constDay.visibility = VISIBLE
                                // Day uses the perDay string, while month and year use
                                // subscriptionPeriods entries 0 and 2, the same positions as
                                // monthStringIndex and yearIndex.
                                opTvDaySubscription.text = formatChargeText(
                                        sortedCharges,
                                        NCIApplication.getStringFromResource(R.string.perDay),
                                        0,
                                        opTvDaySubscription.lineHeight
                                    )
                                // check first products
                                if (index == 0) {
                                    checkRadioButton(opDayRadio)
                                }
                            } else if (sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                                consMonth.visibility = VISIBLE
                                opTvMonthSubscription.text =
                                    formatChargeText(
                                        sortedCharges,
                                        BaseApplication.getAppResources().getStringArray(R.array.subscriptionPeriods)[0],
                                        0,
                                        opTvMonthSubscription.lineHeight
                                    )
                                // check first products
                                if (index == 0) {
                                    checkRadioButton(opMonthRadio)
                                }
                            } else if (sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType
                                || sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType
                            ) {
                                consYear.visibility = VISIBLE
                                opTvYourSubscription.text =
                                    formatChargeText(
                                        sortedCharges,
                                        BaseApplication.getAppResources().getStringArray(R.array.subscriptionPeriods)[2],
                                        0,
                                        opTvYourSubscription.lineHeight
                                    )
                                // check first products
                                if (index == 0) {
                                    checkRadioButton(opRadioYear)
                                }
                            }
                        }
                    }
                    index++
                }
            }
        } else {
            // Without a term, the same walk covers the quarter, year and month rows; the quarter
            // row shows its price but never auto-checks its radio.
            val ratePlans = product.ratePlans
            if (ratePlans != null && !ratePlans[0]!!.ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
                try {
                    var index = 0
                    for (ratePlansItem in RatePlanUtils.sortRatePlans(ratePlans)) {
                        if (ratePlansItem!!.ratePlansCharges != null && !ratePlansItem.ratePlansCharges.isNullOrEmpty()) {
                            val sortedCharges =
                                RatePlanUtils.sortRatePlansCharges(ratePlansItem.ratePlansCharges)
                            for (i in ratePlansItem.ratePlansCharges!!.indices) {
                                if (sortedCharges!!.get(i)!!.billingPeriod == TermPeriodType.PERIOD_QUARTER.periodType) {
                                    consQuataly.visibility = VISIBLE
                                    opTvQuatalySubscription.text =
                                        formatChargeText(
                                            sortedCharges,
                                            NCIApplication.getStringFromResource(R.string.perQuarter),
                                            0,
                                            opTvQuatalySubscription.lineHeight
                                        )
                                } else if (sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType
                                    || sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType
                                ) {
                                    consYear.visibility = VISIBLE
                                    opTvYourSubscription.text =
                                        formatChargeText(
                                            sortedCharges,
                                            BaseApplication.getAppResources().getStringArray(R.array.subscriptionPeriods)[2],
                                            0,
                                            opTvYourSubscription.lineHeight
                                        )
                                    // check first one
                                    if (index == 0) {
                                        checkRadioButton(opRadioYear)
                                    }

                                } else if (sortedCharges[i]!!.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                                    consMonth.visibility = VISIBLE
                                    opTvMonthSubscription.text =
                                        formatChargeText(
                                            sortedCharges,
                                            BaseApplication.getAppResources().getStringArray(R.array.subscriptionPeriods)[0],
                                            0,
                                            opTvMonthSubscription.lineHeight
                                        )
                                    // check first one
                                    if (index == 0) {
                                        checkRadioButton(opMonthRadio)
                                    }
                                }
                            }
                        }
                        index++
                    }
                } catch (e: java.lang.IllegalArgumentException) {
                    NciLog.warnDefault("Currency value is Invalid")
                }
            }
        }
    }

    /**
     * Reads productDetail from the parent, then sets the warning text for the device language, the
     * title and the click listeners. It binds prices through one of the two binders, chosen by
     * NCIApplication.getRciPackage(), and finally sets the product logo. Requires parentViewModel
     * to be set and the views bound.
     */
    private fun setupListeners() {
        opBillErrorMessage.text = StringFormatter.getWarningMessage(Locale.getDefault().language)
        product = parentViewModel.productDetail
        isEvergreen = product.ratePlans?.get(0)?.initialTermType.equals(
                "Evergreen",
                ignoreCase = true
        )
        if (billAddressButton != null) {
            billAddressButton!!.setOnClickListener {
                onContinueClicked(it)
            }
        }
        opBtnCancel.setOnClickListener {
            onCancelClicked(it)
        }
        opTvBilladdress.setOnClickListener {
            onBillingAddressClicked(it)
        }
        opDayRadio.setOnClickListener {
            onDayRadioClicked(it)
        }
        opMonthRadio.setOnClickListener {
            onMonthRadioClicked(it)
        }
        opRadioYear.setOnClickListener {
            onYearRadioClicked(it)
        }
        opQuatalyRadio.setOnClickListener {
            onQuarterlyRadioClicked(it)
        }
        opTvApplyButton.setOnClickListener {
            onApplyPromoClicked(it)
        }
        opTvProductTitle.text = product.commercialName
        if (!NCIApplication.getRciPackage()) {
            bindPlanPrices()
        } else {
            bindPlanPricesWithSubscriptions()
        }

        // product image
        val productLogo = product.productLogo
        // A base64 productLogo is drawn tinted into the icon view; without one, the placeholder
        // drawable becomes the background.
        if (productLogo != null) {
            BitmapUtils.setTintedBase64Image(context, opIvProductIcon, productLogo)
        } else {
            opIvProductIcon.setBackgroundResource(R.drawable.productIconPlaceholder)
        }
    }

    /**
     * Stores the current plan into the order item and, when NCIApplication.getRciPackage() is
     * true, pushes the checked period to the view model. It then requests a price preview, which
     * arms needsPreviewRefresh, and switches the button to CHARGED_BUTTON. The period is chosen as
     * month, then day, then year, with quarter when none of these is checked; PERIOD_ANNUAL is
     * never sent from here.
     */
    private fun onContinueClicked(view: View) {
        updateOrderItem()
        if(NCIApplication.getRciPackage()){
            setSelectedBillingPeriod(
                    if (opMonthRadio.isChecked) TermPeriodType.PERIOD_MONTH else if (opDayRadio.isChecked) TermPeriodType.PERIOD_DAY else if (opRadioYear.isChecked)
                        TermPeriodType.PERIOD_YEAR else TermPeriodType.PERIOD_QUARTER)
        }
        requestPricePreview()
        // chargingController is created in onFinishInflate, so the !! holds once inflation is
        // done.
        chargingController!!.applyState(context, CHARGED_BUTTON)
    }

    /**
     * Cancel only asks the parent to show progress; no local state is reset.
     */
    private fun onCancelClicked(view: View) {
        parentViewModel.showProgress()
    }

    /**
     * Hands the current address to the parent; nothing happens while no address has arrived.
     */
    private fun onBillingAddressClicked(view: View) {
        billingAddress?.let {
            parentViewModel.setUserAddress(it)
        }
    }

    /**
     * The radio handlers keep exclusivity by hand and do not call setBillingPeriod, so a tap is
     * not pulled back to the view model's term period. They only change the radios, which
     * selectDefaultPlan reads later.
     */
    private fun onDayRadioClicked(view: View) {
        if (!opDayRadio.isChecked) {
            opDayRadio.isChecked = true
        }
        opMonthRadio.isChecked = false
        opRadioYear.isChecked = false
    }

    private fun onMonthRadioClicked(view: View) {
        if (!opMonthRadio.isChecked) {
            opMonthRadio.isChecked = true
        }
        opDayRadio.isChecked = false
        opRadioYear.isChecked = false
        opQuatalyRadio.isChecked = false
    }

    private fun onYearRadioClicked(view: View) {
        if (!opRadioYear.isChecked) {
            opRadioYear.isChecked = true
        }
        opDayRadio.isChecked = false
        opMonthRadio.isChecked = false
        opQuatalyRadio.isChecked = false
    }
    private fun onQuarterlyRadioClicked(view: View) {
        if(!opQuatalyRadio.isChecked) {
            opQuatalyRadio.isChecked = true
        }
        opDayRadio.isChecked = false
        opMonthRadio.isChecked = false
        opRadioYear.isChecked = false
    }

    /**
     * With a non-empty code, this stores the current plan, asks the parent for the product
     * selection with that code and the term flag, disables Apply and hides the keyboard.
     * applyPromoDiscount later reads the outcome from orderPreview when a true term period
     * emission arrives with no refresh pending. The watcher is added on every click, even when the
     * field is empty.
     */
    private fun onApplyPromoClicked(view: View) {
        if (!opEtPromocode.text.isNullOrEmpty() ) {
            updateOrderItem()
            parentViewModel.showProductSelection(
                    product,
                    opEtPromocode.text.toString(),
                    parentViewModel.isTermSelected
            )
            opTvApplyButton.isEnabled = false
            // collapse keyboard
            KeyboardUtils.hideKeyboard(opEtPromocode)
        }
        opEtPromocode.addTextChangedListener(promoTextWatcher)
    }

    /**
     * Any edit re-enables Apply and clears the field's error, undoing what an Apply click or an
     * invalid promo set.
     */
    private val promoTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            opTvApplyButton.isEnabled = true
            opTilPromocode.isErrorEnabled = false
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Applies the charging state only for true; false leaves the button state as it is.
     */
    private fun startChargingFlow(context: Context, isPossible: Boolean) {
        if (isPossible) chargingController!!.applyState(
                context,
                CHARGING_BUTTON
        )
    }

    /**
     * Only the first discount in orderPreview counts, and nothing changes when the preview or its
     * discounts list is null or empty. Its valid flag is read with !!, so a null flag throws.
     */
    private fun applyPromoDiscount() {
        // display discounts here
        if (orderPreview != null && orderPreview!!.discounts != null && orderPreview!!.discounts!!.size > 0) {
            val discount = orderPreview!!.discounts!![0]
            // A valid code hides Apply, shows the discount and makes the field non-focusable, with
            // parentViewModel.productIcon as its right drawable; touching that icon reopens
            // editing through onPromoTouched.
            if (discount!!.valid!!) {
                promoValid = true
                opTilPromocode.isErrorEnabled = false
                opTvApplyButton.visibility = GONE
                // display discount in the currency of the first rate plan
                val selectedPlanCurrency =
                    product.ratePlans?.get(0)?.ratePlansCharges?.get(0)?.currency
                if (!selectedPlanCurrency.isNullOrEmpty()) {
                    try {
                        val currency =
                                Currency.getInstance(selectedPlanCurrency)
                        val currencySymbol = CurrencyFormatter.symbolOf(currency)
                        // The discount is the absolute amountWithoutTax of the first item of the
                        // first invoice, or 0.0 without a previewResult. Example: amountWithoutTax
                        // -5.0 with symbol "$" shows "-$5.0", because the Double is printed
                        // unformatted.
                        var discountAmount = 0.0
                        if (orderPreview!!.previewResult != null) {
                            discountAmount = Math.abs(
                                orderPreview!!.previewResult!!.invoices?.get(0)?.invoiceItems?.get(0)?.amountWithoutTax!!
                            )
                        }
                        opTvDisocunt.visibility = VISIBLE
                        opTvDisocunt.text = "-$currencySymbol$discountAmount"
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency value is NULL")
                    }
                }
                opEtPromocode.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        parentViewModel.productIcon,
                        null
                )
                opEtPromocode.isFocusable = false
                opEtPromocode.setOnTouchListener { view, event -> onPromoTouched(view, event) }
            } else {
                // An invalid code shows the promoCodeInvalid error without its icon and keeps
                // Apply disabled until the watcher sees an edit.
                promoValid = false
                opTvApplyButton.isEnabled = false
                opTilPromocode.isErrorEnabled = true
                opTilPromocode.errorIconDrawable = null
                opTilPromocode.error =
                        NCIApplication.getStringFromResource(R.string.promoCodeInvalid)
            }
        }
    }

    /**
     * True with no refresh pending is treated as a promo result and applies the discount. True
     * after a continue click consumes needsPreviewRefresh and updates the order item. It then
     * either asks for quantity 1 and drops paymentUrlObserver, when the preview has payment
     * methods, or sets auto-renew. False shows the Apply button again.
     */
    private fun onPromoStateChanged(newState: Boolean) {
        paymentEnabled = newState
        if (paymentEnabled) {
            // refresh preview if needed
            if (!needsPreviewRefresh) {
                applyPromoDiscount()
            } else {
                needsPreviewRefresh = false
                updateOrderItem()
                // A null preview, or one without payment methods, takes the auto-renew branch.
                if (!orderPreview?.paymentMethods.isNullOrEmpty()) {
                    parentViewModel.showQuantity(1)
                    parentViewModel.getLoadingLiveData().removeObserver(paymentUrlObserver)
                } else {
                    parentViewModel.setAutoRenew(true)
                }
            }
        } else {
            opTvApplyButton.visibility = VISIBLE
        }
    }

    /**
     * Index 2 of compoundDrawables is the right drawable, in Android's left, top, right, bottom
     * order; a touch whose x is at least right minus that drawable's width counts as on the icon.
     * On ACTION_UP there, the field becomes editable and focused again, Apply returns, the
     * discount text hides, the keyboard opens and all compound drawables are removed. Returning
     * false lets the touch continue to the field's own handling.
     */
    private fun onPromoTouched(view: View, event: MotionEvent): Boolean {
        view.performClick()
        val DRAWABLE_RIGHT = 2
        if (event.action == MotionEvent.ACTION_UP) {
            if (opEtPromocode.compoundDrawables[DRAWABLE_RIGHT] != null) {
                val clearIconDrawable: Drawable = opEtPromocode.compoundDrawables[DRAWABLE_RIGHT]
                if (event.x >= opEtPromocode.right - clearIconDrawable.bounds.width()
                ) {
                    opEtPromocode.isCursorVisible = true
                    opEtPromocode.setTextIsSelectable(true)
                    opEtPromocode.requestFocus()
                    opEtPromocode.isFocusable = true
                    opTvApplyButton.visibility = VISIBLE
                    opTvDisocunt.visibility = GONE
                    KeyboardUtils.showKeyboard(opEtPromocode)
                    opEtPromocode.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                    )
                }
            }
        }
        return false
    }

    /**
     * Binds every view field from the inflated children, so each id must be present there; only
     * the continue button is kept in a nullable field.
     */
    private fun initializeViews() {
        constDay = findViewById<ConstraintLayout>(R.id.constDay)
        opDayRadio = findViewById<MaterialRadioButton>(R.id.opDayRadio)
        opTvDaySubscription = findViewById<AppCompatTextView>(R.id.opTvDaySubscription)
        consMonth = findViewById<ConstraintLayout>(R.id.consMonth)
        opMonthRadio = findViewById<MaterialRadioButton>(R.id.opMonthRadio)
        opTvMonthSubscription = findViewById<AppCompatTextView>(R.id.opTvMonthSubscription)
        consQuataly = findViewById<ConstraintLayout>(R.id.consQuataly)
        opQuatalyRadio = findViewById<MaterialRadioButton>(R.id.opQuatalyRadio)
        opTvQuatalySubscription = findViewById<AppCompatTextView>(R.id.opTvQuatalySubscription)
        consYear = findViewById<ConstraintLayout>(R.id.consYear)
        opRadioYear = findViewById<MaterialRadioButton>(R.id.opRadioYear)
        opTvYourSubscription = findViewById<AppCompatTextView>(R.id.opTvYourSubscription)
        opTilPromocode = findViewById<TextInputLayout>(R.id.opTilPromocode)
        opEtPromocode = findViewById<TextInputEditText>(R.id.opEtPromocode)
        opTvDisocunt = findViewById<AppCompatTextView>(R.id.opTvDisocunt)
        opTvApplyButton = findViewById<MaterialButton>(R.id.opTvApplyButton)
        opTvBilladdress = findViewById<AppCompatTextView>(R.id.opTvBilladdress)
        opIvProductIcon = findViewById<AppCompatImageView>(R.id.opIvProductIcon)
        opBillAddress = findViewById<AppCompatTextView>(R.id.opBillAddress)
        opTvNoBilladdress = findViewById<AppCompatTextView>(R.id.opTvNoBilladdress)
        opBillErrorMessage = findViewById<AppCompatTextView>(R.id.opBillErrorMessage)
        billAddressButton = findViewById<AnimatedCompoundsButton>(R.id.opBtnContinue)
        opBtnCancel = findViewById<MaterialButton>(R.id.opBtnCancel)
        opTvProductTitle = findViewById<AppCompatTextView>(R.id.opTvProductTitle)
    }

    /**
     * Requests the price preview for the selected product,
     * with the promo code when it was accepted
     */
    private fun requestPricePreview() {
        parentViewModel.showProductSelection(
                parentViewModel.productDetail, if (promoValid)
            opEtPromocode.text.toString() else null, parentViewModel.isTermSelected
        )
        // Set after the request, so the next true term period emission takes the refresh branch of
        // onPromoStateChanged instead of applying the promo discount.
        needsPreviewRefresh = true
    }

    /**
     * LiveData counterpart of onReceivePaymentUrlEvent: it stores the result and shows only a
     * non-null URL through parentViewModel.showMessage.
     */
    private fun onPaymentUrlReceived(result: AddPaymentUrl?) {
        addPaymentUrl = result
        val paymentPageURL = result?.paymentPageURL
        if (paymentPageURL != null) {
            NciLog.warn("PaymentPageURL", "OPP " + paymentPageURL)
            parentViewModel.showMessage(paymentPageURL)
        }
    }

    /**
     * The null checks repeat because this method reads paymentMethods again;
     * onPaymentMethodsChanged has already rejected empty strings. The page is built from the
     * application's accountIdentifier, which may be null, plus the page id, the account id and the
     * device language code.
     */
    private fun openPaymentPage() {
        val paymentPageAccountId =
                parentViewModel.paymentMethods?.zuoraAccountId
        val paymentPageId = parentViewModel.paymentMethods?.paymentPageId
        if (paymentPageAccountId == null || paymentPageId == null) {
            showGenericError()
            return
        }
        val accountIdentifier = NCIApplication.getInstance2()?.accountIdentifier
        parentViewModel.showPaymentPage(
                PaymentMethodPage(
                        accountIdentifier,
                        paymentPageId,
                        paymentPageAccountId,
                        Locale.getDefault().language
                )
        )
    }

    private fun setSelectedBillingPeriod(termPeriod: TermPeriodType) {
        parentViewModel.setTermPeriod(termPeriod)
    }

    /**
     * Shows the genericError string in a snackbar whenever the payment page cannot be opened.
     */
    private fun showGenericError() {
        SnackBarUtil.getInstance().showTextMessage(false, resources.getString(R.string.genericError))
    }

    /**
     * Each observer is bound to the current addon activity as lifecycle owner; if none exists at
     * call time, that observer is skipped and not retried. Term period feeds promoStateObserver,
     * payment status feeds orderPreviewObserver, checkout feeds addressObserver, cart feeds
     * rciObserver and payment feeds paymentMethodsObserver.
     */
    private fun observeViewModel() {
        if (BaseApplication.getCurrentAddonActivity() != null) {
            parentViewModel.getTermPeriodLiveData().observe(BaseApplication.getCurrentAddonActivity()!!, promoStateObserver)
        }

        if (BaseApplication.getCurrentAddonActivity() != null) {
            parentViewModel.getPaymentStatusLiveData().observe(BaseApplication.getCurrentAddonActivity()!!, orderPreviewObserver)
        }
        if (BaseApplication.getCurrentAddonActivity() != null) {
            parentViewModel.getCheckoutLiveData().observe(BaseApplication.getCurrentAddonActivity()!!, addressObserver)
        }
        if (BaseApplication.getCurrentAddonActivity() != null) {
            parentViewModel.getCartLiveData().observe(BaseApplication.getCurrentAddonActivity()!!, rciObserver)
        }
        if (BaseApplication.getCurrentAddonActivity() != null) {
            parentViewModel.getPaymentLiveData().observe(BaseApplication.getCurrentAddonActivity()!!, paymentMethodsObserver)
        }
    }

    /**
     * Removal is by instance. observeViewModel runs only from setParentViewModel, so after a
     * detach these observers stay off until the parent is set again.
     */
    private fun unobserveViewModel() {
        parentViewModel.getPaymentStatusLiveData().removeObserver(orderPreviewObserver)
        parentViewModel.getTermPeriodLiveData().removeObserver(promoStateObserver)
        parentViewModel.getCheckoutLiveData().removeObserver(addressObserver)
        parentViewModel.getPaymentLiveData().removeObserver(paymentMethodsObserver)
        parentViewModel.getCartLiveData().removeObserver(rciObserver)
    }

    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * CHARGING_BUTTON and CHARGED_BUTTON key the two StateViewConfigs in chargingController. The
     * index constants point into R.array.subscriptionPeriods: quarter at 1, year at 2 and day at
     * 3, with month at 0 through monthStringIndex.
     */
    companion object {
        private const val CHARGING_BUTTON = 1
        private const val CHARGED_BUTTON = 2
        private const val quarterlyIndex = 1
        private const val  yearIndex = 2
        private const val dayIndex = 3
    }
}
