package org.valmedex.service.nci.servicestore.view

import analytics3.AnalyticsScreen
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.base.BaseApplication
import app.logging.NciLog
import app.payment.ui.ProductChildView
import resources.R
import app.servicestore2.SubscriptionDetailView
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.util.BitmapUtils
import app.util.CurrencyFormatter
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import java.util.Currency
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.OrderItem
import org.valmedex.service.nci.servicestore.model.OrderPreview
import org.valmedex.service.nci.servicestore.model.PayloadAdvanceSubscriptionDetail
import org.valmedex.service.nci.servicestore.model.PriceFormatter
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.TermPeriodType

/**
 * Summary step of the order flow. Fed by four LiveData streams from the parent view model, it
 * shows price, discount, billing address and product, and drives the charging button through a
 * state addon.
 */
class Step3OrderProcessingViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), ProductChildView {
    private var loadingFrame: FrameLayout? = null
    private var progressLayout: FrameLayout? = null
    private var summaryLayout: ConstraintLayout? = null
    private var errorLayout: ConstraintLayout? = null
    private lateinit var opTvMonthlySubscription: AppCompatTextView
    private lateinit var opTvPrice: AppCompatTextView
    private lateinit var opTvApplyDiscount: AppCompatTextView
    private lateinit var opBillAddress: AppCompatTextView
    private lateinit var opTvProductTitle: AppCompatTextView
    private lateinit var opIvProductIcon: AppCompatImageView
    private var chargingButton: AnimatedCompoundsButton? = null
    private var termsText: AppCompatTextView? = null
    private var nextButton: MaterialButton? = null
    private lateinit var opBtnCancel: MaterialButton

    private lateinit var parentViewModel: SubscriptionDetailView
    private lateinit var orderPreview: OrderPreview
    private lateinit var step3OrderItem: OrderItem
    private lateinit var product: ProductDetail
    private var inProgress = false
    private var processor: StateViewAddon? = null

    private var isEvergreen = false
    private val paymentStatusObserver = Observer<Boolean> { startPaymentFlow(context, it) }
    private val orderItemObserver = Observer<OrderItem> { onOrderItemChanged(it) }
    private val orderPreviewObserver = Observer<OrderPreview> { onOrderPreviewChanged(it) }
    private val loadingObserver = Observer<Boolean> { applyProcessingState(it) }

    fun getScreenName(): AnalyticsScreen =
            AnalyticsScreen.PRODUCT_DETAIL

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    /**
     * Only a true value changes visibility, showing progress and hiding the summary and error.
     * False just clears the flag, and the summary returns when bindOrderData runs.
     */
    private fun applyProcessingState(newState: Boolean) {
        inProgress = newState
        if (newState) {
            summaryLayout?.visibility = View.GONE
            progressLayout?.visibility = View.VISIBLE
            errorLayout?.visibility = View.GONE
        }
    }

    /**
     * Does nothing if the layout has no charging button.
     */
    private fun initChargingButtons() {
        chargingButton?.also {
            processor?.registerConfig(STATE_ENABLED, buildButtonState(it, STATE_ENABLED))
            processor?.registerConfig(STATE_CHARGING, buildButtonState(it, STATE_CHARGING))
        }
    }

    private fun setupTermsLink() {
        val termsAndPrivacy =
            "${resources.getString(R.string.s3_5_subscribe_terms)} ${resources.getString(R.string.s3_5_subscribe_privacy)}"
        val spannable = SpannableStringBuilder(termsAndPrivacy)
        val underlineSpan = UnderlineSpan()
        // The underline and click span cover only the privacy text, from its first occurrence to
        // the end. Example: "Terms" and "Privacy" join as "Terms Privacy", giving start 6 and end
        // 13.
        val start = termsAndPrivacy.indexOf(resources.getString(R.string.s3_5_subscribe_privacy))
        val end = termsAndPrivacy.length
        spannable.setSpan(underlineSpan, start, end, 0)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTermsScreen()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        termsText?.movementMethod = LinkMovementMethod.getInstance()
        termsText?.setText(spannable, TextView.BufferType.SPANNABLE)
    }


    /**
     * Reads the first rate plan's initial term type and the first discount and invoice, then shows
     * the summary and hides both progress views.
     */
    private fun bindOrderData() {
        product = step3OrderItem.product
        val termPeriod =
            product.ratePlans?.get(0)?.initialTermType
        // A null term type compares as not equal, so isEvergreen is false.
        isEvergreen = termPeriod.equals("EVERGREEN", ignoreCase = true)
        val isRciPackage = NCIApplication.getRciPackage()
        if (isRciPackage) {
            showFormattedPrice()
        } else {
            showPlainPrice()
        }

        val discounts = orderPreview.discounts
        if (!discounts.isNullOrEmpty()) {
            val orderPreviewDiscount = orderPreview.discounts
            opTvApplyDiscount.visibility = View.VISIBLE
            val discountText = context.getString(R.string.s3_3_order_processing_discount_label)
            val discountCode = orderPreviewDiscount?.get(0)?.discountCode
            // Uses only the first invoice's amount. When it is missing an empty string is
            // substituted, so the label still formats.
            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount ?: ""
            val discountLabel = String.format(discountText, discountCode, amount)
            opTvApplyDiscount.text = discountLabel
        }
        summaryLayout?.visibility = View.VISIBLE
        loadingFrame?.visibility = View.GONE
        progressLayout?.visibility = View.GONE
        // Address parts are appended in a fixed order, each after ", ": line1, line2, state, city,
        // postal code, country. Example: "line1, line2, state, city, postcode, country". A part
        // that is null or empty is skipped.
        if (!step3OrderItem.billingAddress?.addressLine1.isNullOrEmpty()) {
            opBillAddress.text = step3OrderItem.billingAddress?.addressLine1
        }

        if (!step3OrderItem.billingAddress?.addressLine2.isNullOrEmpty()) {
            opBillAddress.text =
                "${opBillAddress.text}, ${step3OrderItem.billingAddress?.addressLine2}"
        }
        if (!step3OrderItem.billingAddress?.state.isNullOrEmpty()) {
            opBillAddress.text =
                "${opBillAddress.text}, ${step3OrderItem.billingAddress?.state}"
        }
        if (!step3OrderItem.billingAddress?.city.isNullOrEmpty()) {
            opBillAddress.text = "${opBillAddress.text}, ${step3OrderItem.billingAddress?.city}"
        }
        if (!step3OrderItem.billingAddress?.postalCode.isNullOrEmpty()) {
            opBillAddress.text =
                "${opBillAddress.text}, ${step3OrderItem.billingAddress?.postalCode}"
        }
        if (!step3OrderItem.billingAddress?.country.isNullOrEmpty()) {
            // Looks in the cached country list first and falls back to the application's list. The
            // address country code must match a listed code, or no country name is appended.
            val country =
                (NCIApplication.cachedCountries
                    ?: NCIApplication.getInstance().countries)?.firstOrNull {
                    it.code == step3OrderItem.billingAddress?.country
                }

            if (country != null) {
                // For the RCI package, the displayed name comes from CountriesFactory by the same
                // code rather than from the matched entry.
                val countryName = if (NCIApplication.getRciPackage()) {
                    CountriesFactory.getInstance().getCountryByCode(country.code).name
                } else country.name
                opBillAddress.text = "${opBillAddress.text}, $countryName"
            }
        }
        if (::product.isInitialized) {
            opTvProductTitle.text = product.commercialName
            product.productLogo?.let { productLogo ->
                BitmapUtils.setTintedBase64Image(
                    this.context,
                    this.opIvProductIcon,
                    productLogo
                )
            } ?: this.opIvProductIcon.setBackgroundResource(R.drawable.img_placeholder_product)
        }
        // Listeners are set again on every bind. Each set replaces the previous one, so repeated
        // binds do not stack handlers.
        nextButton?.setOnClickListener {
            handleContinueClick(it)
        }
        chargingButton?.setOnClickListener {
            handleChargingCancelClick(it)
        }
    }

    private fun handleContinueClick(view: View) {
        this.proceed()
    }

    /**
     * The order is submitted before the button switches to its disabled charging state.
     */
    private fun handleChargingCancelClick(view: View) {
        this.submitOrder()
        processor!!.applyState(context, STATE_CHARGING)
    }

    /**
     * Only STATE_ENABLED and STATE_CHARGING are supported; any other value throws, so the returned
     * config is never null.
     */
    private fun buildButtonState(target: View, state: Int): StateViewConfig {
        var config: StateViewConfig? = null

        when (state) {
            STATE_ENABLED -> {
                config = StateViewConfig.Builder()
                    .setView(target)
                    .setEnabled()
                    .build()
            }

            STATE_CHARGING -> {
                config = StateViewConfig.Builder()
                    .setView(target)
                    .setDisabled()
                    .setDrawableRes(R.drawable.ic_check_circle_outline_24)
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }

            else -> {
                throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
            }
        }

        return config
    }

    /**
     * A selected term reads the renewal plan; otherwise it reads the selected plan. The first rate
     * plan charge supplies both currency and billing period.
     */
    private fun showPlainPrice() {
        if (parentViewModel.isTermSelected()) {
            val orderPlan = step3OrderItem.selectedRenewalPlan
            if (orderPlan != null) {
                val currency = orderPlan.ratePlansCharges?.get(0)?.currency
                // With a null or empty currency, or a billing period matching no branch, the
                // labels keep whatever text they already had.
                if (!currency.isNullOrEmpty()) {
                    try {
                        when (orderPlan.ratePlansCharges?.get(0)?.billingPeriod) {
                            // A daily period exists only for renewal plans and quarterly only for
                            // selected plans. In each branch the payment_period index follows the
                            // period: 0 month, 1 quarter, 2 annual or year, 3 day.
                            TermPeriodType.PERIOD_DAY.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_monthly_booster_subscription_label)
                                opTvPrice.text = CurrencyFormatter.formatPricePerPeriod(
                                    orderPlan.ratePlansCharges[0].currency,
                                    orderPreview.previewResult?.invoices?.get(0)?.amount,
                                    resources.getStringArray(R.array.payment_period)[3]
                                )
                            }
                            TermPeriodType.PERIOD_MONTH.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_monthly_subscription_label)
                                opTvPrice.text = CurrencyFormatter.formatPricePerPeriod(
                                    orderPlan.ratePlansCharges[0].currency,
                                    orderPreview.previewResult?.invoices?.get(0)?.amount,
                                    resources.getStringArray(R.array.payment_period)[0]
                                )
                            }
                            // Annual and year periods share one branch and one label.
                            TermPeriodType.PERIOD_ANNUAL.periodType, TermPeriodType.PERIOD_YEAR.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_annual_booster_subscription_label)
                                opTvPrice.text = CurrencyFormatter.formatPricePerPeriod(
                                    orderPlan.ratePlansCharges[0].currency,
                                    orderPreview.previewResult?.invoices?.get(0)?.amount,
                                    resources.getStringArray(R.array.payment_period)[2]
                                )
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // An invalid currency is logged and the price views are left as they were.
                        NciLog.warnDefault("Currency value is Invalid")
                    }
                }

            }
        } else {
            val orderPlan = step3OrderItem.selectedPlan
            if (orderPlan != null) {
                val currency = orderPlan.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        when (orderPlan.ratePlansCharges?.get(0)?.billingPeriod) {
                            TermPeriodType.PERIOD_MONTH.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_monthly_subscription_label)
                                opTvPrice.text = CurrencyFormatter.formatPricePerPeriod(
                                    orderPlan.ratePlansCharges[0].currency,
                                    orderPreview.previewResult?.invoices?.get(0)?.amount,
                                    resources.getStringArray(R.array.payment_period)[0]
                                )
                            }
                            TermPeriodType.PERIOD_QUARTER.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_quarterly_subscription_label)
                                opTvPrice.text = CurrencyFormatter.formatPricePerPeriod(
                                    orderPlan.ratePlansCharges[0].currency,
                                    orderPreview.previewResult?.invoices?.get(0)?.amount,
                                    resources.getStringArray(R.array.payment_period)[1]
                                )
                            }
                            TermPeriodType.PERIOD_ANNUAL.periodType, TermPeriodType.PERIOD_YEAR.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_annual_booster_subscription_label)
                                opTvPrice.text = CurrencyFormatter.formatPricePerPeriod(
                                    orderPlan.ratePlansCharges[0].currency,
                                    orderPreview.previewResult?.invoices?.get(0)?.amount,
                                    resources.getStringArray(R.array.payment_period)[2]
                                )
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency value is Incorrect")
                    }
                }

            }
        }
    }

    /**
     * Same branch structure as showPlainPrice, but the price is shown with the currency symbol.
     * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217, and
     * the catch below handles it.
     */
    private fun showFormattedPrice() {
        if (parentViewModel.isTermSelected()) {
            val orderPlan = step3OrderItem.selectedRenewalPlan
            if (orderPlan != null) {
                val currency = orderPlan.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val priceIcon = CurrencyFormatter.symbolOf(
                            Currency.getInstance(
                                orderPlan.ratePlansCharges?.get(
                                    0
                                )?.currency
                            )
                        )
                        when (orderPlan.ratePlansCharges?.get(0)?.billingPeriod) {
                            TermPeriodType.PERIOD_DAY.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_monthly_booster_subscription_label)
                                // When the first invoice amount is missing, or PriceFormatter
                                // returns null, the price is set to an empty string.
                                opTvPrice.text = orderPreview.previewResult?.invoices?.get(0)?.amount?.let { amount ->
                                    PriceFormatter.format(amount)?.let { price ->
                                        CurrencyFormatter.formatPriceWithIcon(
                                            priceIcon,
                                            price,
                                            NCIApplication.getStringFromResource(R.string.wallbox_usage_0),
                                            lineHeight = opTvPrice.lineHeight,
                                            context = context
                                        )
                                    }
                                } ?: ""
                            }
                            TermPeriodType.PERIOD_MONTH.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_monthly_subscription_label)
                                opTvPrice.text = orderPreview.previewResult?.invoices?.get(0)?.amount?.let { amount ->
                                    PriceFormatter.format(amount)?.let { price ->
                                        CurrencyFormatter.formatPriceWithIcon(
                                            priceIcon,
                                            price,
                                            BaseApplication.getAppResources()
                                                .getStringArray(R.array.payment_period)[0],
                                            lineHeight = opTvPrice.lineHeight,
                                            context = context
                                        )
                                    }
                                } ?: ""
                            }
                            TermPeriodType.PERIOD_ANNUAL.periodType, TermPeriodType.PERIOD_YEAR.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_annual_booster_subscription_label)
                                opTvPrice.text = orderPreview.previewResult?.invoices?.get(0)?.amount?.let { amount ->
                                    PriceFormatter.format(amount)?.let { price ->
                                        CurrencyFormatter.formatPriceWithIcon(
                                            priceIcon,
                                            price,
                                            BaseApplication.getAppResources()
                                                .getStringArray(R.array.payment_period)[2],
                                            lineHeight = opTvPrice.lineHeight,
                                            context = context
                                        )
                                    }
                                } ?: ""
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency value is Invalid")
                    }
                }

            }
        } else {
            val orderPlan = step3OrderItem.selectedPlan
            if (orderPlan != null) {
                val currency = orderPlan.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val priceIcon = CurrencyFormatter.symbolOf(
                            Currency.getInstance(
                                orderPlan.ratePlansCharges?.get(
                                    0
                                )?.currency
                            )
                        )
                        when (orderPlan.ratePlansCharges?.get(0)?.billingPeriod) {
                            TermPeriodType.PERIOD_MONTH.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_monthly_subscription_label)
                                opTvPrice.text = orderPreview.previewResult?.invoices?.get(0)?.amount?.let { amount ->
                                    PriceFormatter.format(amount)?.let { price ->
                                        CurrencyFormatter.formatPriceWithIcon(
                                            priceIcon,
                                            price,
                                            BaseApplication.getAppResources()
                                                .getStringArray(R.array.payment_period)[0],
                                            lineHeight = opTvPrice.lineHeight,
                                            context = context
                                        )
                                    }
                                } ?: ""
                            }
                            TermPeriodType.PERIOD_QUARTER.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_quarterly_subscription_label)
                                opTvPrice.text = orderPreview.previewResult?.invoices?.get(0)?.amount?.let { amount ->
                                    PriceFormatter.format(amount)?.let { price ->
                                        CurrencyFormatter.formatPriceWithIcon(
                                            priceIcon,
                                            price,
                                            NCIApplication.getStringFromResource(R.string.s2_9_alarm_per_quarter),
                                            lineHeight = opTvPrice.lineHeight,
                                            context = context
                                        )
                                    }
                                } ?: ""
                            }
                            TermPeriodType.PERIOD_ANNUAL.periodType, TermPeriodType.PERIOD_YEAR.periodType -> {
                                opTvMonthlySubscription.text =
                                    resources.getString(R.string.s3_1_annual_booster_subscription_label)
                                opTvPrice.text = orderPreview.previewResult?.invoices?.get(0)?.amount?.let { amount ->
                                    PriceFormatter.format(amount)?.let { price ->
                                        CurrencyFormatter.formatPriceWithIcon(
                                            priceIcon,
                                            price,
                                            BaseApplication.getAppResources()
                                                .getStringArray(R.array.payment_period)[2],
                                            lineHeight = opTvPrice.lineHeight,
                                            context = context
                                        )
                                    }
                                } ?: ""
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency value is Incorrect")
                    }
                }

            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentViewModel.productLiveData.removeObserver(orderItemObserver)
        // Each removal pairs an observer with the same LiveData it was attached to in
        // setParentViewModel; keep the two lists in step. setParentViewModel must have run before
        // detach, or the lateinit access throws.
        parentViewModel.errorLiveData.removeObserver(loadingObserver)
        parentViewModel.cartLiveData.removeObserver(paymentStatusObserver)
        parentViewModel.paymentStatusLiveData.removeObserver(orderPreviewObserver)
    }

    /**
     * Views must be bound before the button configs are built, because initChargingButtons reads
     * chargingButton.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        initChargingButtons()
        opBtnCancel.setOnClickListener { onCancelClick(it) }
        setupTermsLink()
    }

    /**
     * This runs for every child added during inflation and replaces the addon each time, so the
     * configs registered in onFinishInflate land on the addon made for the last child. The !!
     * calls below rely on at least one child having been added.
     */
    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        processor = StateViewAddon()
        processor!!.onStart(null)
    }

    fun proceed() {
        parentViewModel.showProgress()
    }

    private fun bindViews() {
        opBtnCancel = findViewById(R.id.cancel_button)
        loadingFrame = findViewById(R.id.cart_progress_layout)
        summaryLayout = findViewById(R.id.summary_card_container)
        opTvMonthlySubscription = findViewById(R.id.monthly_subscription)
        opTvPrice = findViewById(R.id.price_per_month)
        opTvApplyDiscount = findViewById(R.id.promo_code_Text)
        opBillAddress = findViewById(R.id.address_text)
        opTvProductTitle = findViewById(R.id.product_title)
        opIvProductIcon = findViewById(R.id.product_logo)
        chargingButton = findViewById(R.id.charging_button)
        termsText = findViewById(R.id.terms_text)
        nextButton = findViewById(R.id.next_btn)
        progressLayout = findViewById(R.id.loading_view_container)
        errorLayout = findViewById(R.id.unknow_error_layout)
    }

    /**
     * Only a true cart status enables the button; false leaves its current state.
     */
    private fun startPaymentFlow(context: Context, status: Boolean) {
        if (status)
            processor!!.applyState(context, STATE_ENABLED)
    }

    private fun openTermsScreen() {
        // Opens only when a product has been bound and a user profile exists. Null or empty terms
        // are passed as an empty string.
        if (::product.isInitialized) {
            val userContext = NCIApplication.getCurrentUserContext()
            val userProfile = userContext?.profile
            if (userProfile != null) {
                val action =
                    Henson.with(NCIApplication.getInstance()).gotoLegalContentsActivity()
                        .title(resources.getString(R.string.app_store_preview_terms_title))
                        .type("PRIVACY_TERMS")
                        .countryCode(userProfile.countryCode)
                        .termAndConditionContent(
                            if (product.termsAndConditions.isNullOrEmpty()) "" else product.termsAndConditions
                        )
                        .build()
                context.startActivity(action)
            }

        }

    }

    private fun onCancelClick(view: View) {
        parentViewModel.showProgress()
    }

    /**
     * An advance subscription is requested only when a term is selected, the product has a
     * subscription id and renewal plans, and the selected renewal plan has an id. Without a
     * selected term, progress is hidden instead.
     */
    private fun submitOrder() {
        val productDetail = parentViewModel.getProductDetail()

        if (parentViewModel.isTermSelected()) {
            if (productDetail.subscriptionId != null && productDetail.renewalRatePlans != null) {
                val renewalPlanId = parentViewModel.getOrderItem().selectedRenewalPlan?.zuoraId
                renewalPlanId?.also {
                    // A null account identifier becomes the text "null" through toString.
                    val accountId = NCIApplication.getInstance()?.accountIdentifier
                    parentViewModel.showAdvanceSubscription(
                        PayloadAdvanceSubscriptionDetail(
                            productDetail.subscriptionId,
                            accountId.toString(),
                            it
                        )
                    )
                }
            }
        } else {
            parentViewModel.hideProgress()
        }
    }

    private fun onOrderItemChanged(order: OrderItem) {
        step3OrderItem = order
        // With no updated order nothing is bound here; binding then waits for a preview from
        // paymentStatusLiveData.
        order.updatedOrder?.also {
            orderPreview = it
            bindOrderData()
        }
    }

    private fun onOrderPreviewChanged(orderPreview: OrderPreview) {
        // Binds from the preview only while the order item carries no updated order; otherwise
        // onOrderItemChanged has already bound. The productLiveData observer must have set
        // step3OrderItem first, or this access throws.
        if (step3OrderItem.updatedOrder == null) {
            val ratePlans = parentViewModel.getProductDetail().ratePlans
            // Defaults to the first plan and first renewal plan. This must happen before
            // bindOrderData, because the price views read these selections.
            if (!ratePlans.isNullOrEmpty())
                step3OrderItem.selectedPlan = ratePlans[0]
            val renewalRatePlans = parentViewModel.getProductDetail().renewalRatePlans
            if (!renewalRatePlans.isNullOrEmpty())
                step3OrderItem.selectedRenewalPlan = renewalRatePlans[0]
            this.orderPreview = orderPreview
            bindOrderData()
        }
    }

    override fun setParentViewModel(parentViewModel: SubscriptionDetailView) {
        this.parentViewModel = parentViewModel
        // Observers are bound to the current activity's lifecycle, not to this view. If there is
        // no current activity, nothing is observed and the screen never binds.
        BaseApplication.getCurrentOwner()?.also { owner ->
            parentViewModel.productLiveData.observe(owner, orderItemObserver)
            parentViewModel.errorLiveData.observe(owner, loadingObserver)
            parentViewModel.cartLiveData.observe(owner, paymentStatusObserver)
            parentViewModel.paymentStatusLiveData.observe(owner, orderPreviewObserver)
        }
    }
}

// States of the charging button registered with the state view addon.
private const val STATE_ENABLED = 1
private const val STATE_CHARGING = 2
