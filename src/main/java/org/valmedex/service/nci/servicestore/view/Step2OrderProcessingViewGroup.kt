/*
 * A custom view group that shows the second step of an order: the product's name and icon, the
 * default payment card, the subscription label and price, the billing address and any discount.
 * Data comes from two LiveData streams on the parent view model given to setParentViewModel:
 * productLiveData delivers an OrderItem and paymentStatusLiveData delivers an OrderPreview. Both
 * handlers store their value in the shared fields step2OrderItem and orderPreview, then call
 * refreshViews, which reads both. The three buttons only pass work back to the parent, through
 * showQuantity or showProgress. Views are bound in onFinishInflate, which must happen before any
 * refresh, and both observers are removed on detach.
 */
package org.valmedex.service.nci.servicestore.view

import org.valmedex.service.core.cross.model.country.Country
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import app.base.BaseApplication
import app.logging.NciLog
import app.payment.ui.CardExpiryHelper
import app.payment.ui.ProductChildView
import resources.R
import app.servicestore2.SubscriptionDetailView
import app.util.BitmapUtils
import app.util.CurrencyFormatter
import analytics3.AnalyticsScreen
import com.google.android.material.button.MaterialButton
import java.util.Currency
import java.util.Locale
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.CardType
import org.valmedex.service.nci.servicestore.model.OrderItem
import org.valmedex.service.nci.servicestore.model.OrderPreview
import org.valmedex.service.nci.servicestore.model.PriceFormatter
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.TermPeriodType

class Step2OrderProcessingViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseViewGroup(context, attrs, defStyleAttr), ProductChildView {

    /**
     * Comes either from the item's updatedOrder or from the preview stream. onConfirmClick and
     * setParentViewModel check isInitialized before reading it, because it stays unset until one
     * of those arrives.
     */
    private lateinit var orderPreview: OrderPreview
    /**
     * Set only when the preview's paymentMethods list is non-null. If the list is null, the value
     * from the previous refresh is kept.
     */
    private var hasPaymentMethods: Boolean = false
    /**
     * The latest item from productLiveData. onOrderPreviewChanged reads it without a check, so an
     * item must arrive first or the lateinit access throws.
     */
    private lateinit var step2OrderItem: OrderItem
    /**
     * Copied from step2OrderItem.product at the start of every refresh.
     */
    private lateinit var product: ProductDetail
    /**
     * True only when the first rate plan's initialTermType equals "EVERGREEN" in any letter case.
     * A null term type gives false.
     */
    private var isEvergreen: Boolean = false
    /**
     * This view and the other lateinit views below are assigned in bindViews. Touching them before
     * onFinishInflate throws UninitializedPropertyAccessException.
     */
    private lateinit var productIconView: AppCompatImageView
    private lateinit var productTitleText: AppCompatTextView
    private lateinit var paymentText: AppCompatTextView
    private lateinit var cardNumberText: AppCompatTextView
    private lateinit var cardExpiredText: AppCompatTextView
    private lateinit var confirmButton: MaterialButton
    private lateinit var changePaymentText: AppCompatTextView
    private lateinit var cancelButton: MaterialButton
    private lateinit var cardIconView: AppCompatImageView
    /**
     * Every click handler, both observers and the detach cleanup read this field, so it must be
     * set through setParentViewModel before any of them run.
     */
    private lateinit var parentViewModel: SubscriptionDetailView
    private lateinit var priceText: AppCompatTextView
    private lateinit var billAddressText: AppCompatTextView
    private lateinit var applyDiscountText: AppCompatTextView
    private lateinit var monthlySubscriptionText: AppCompatTextView


    /**
     * Kept as a field so onDetachedFromWindow can remove the same instance that setParentViewModel
     * registered.
     */
    private val orderItemObserver = Observer<OrderItem> { orderItem ->
        this.onOrderItemChanged(orderItem)
    }

    /**
     * Held for the same reason as orderItemObserver: removeObserver needs the same instance that
     * was registered.
     */
    private val orderPreviewObserver = Observer<OrderPreview> { orderPreview ->
        this.onOrderPreviewChanged(orderPreview)
    }

    /**
     * Sets the subscription label and a plain per-period price. When the parent reports a term as
     * selected, it uses the renewal plan; otherwise it uses the selected plan. Only the first
     * rate-plan charge is read, for both the currency and the billing period. The amount always
     * comes from the preview's first invoice.
     */
    private fun updateSubscriptionText() {
        if (parentViewModel.isTermSelected()) {
            val renewalRatePlans = step2OrderItem.selectedRenewalPlan
            if (renewalRatePlans != null) {
                // A null or empty currency on the first charge skips the whole update, so both
                // texts keep their earlier content.
                var currency = renewalRatePlans.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val billingPeriod = renewalRatePlans.ratePlansCharges?.get(0)?.billingPeriod
                        // In the term branch only day, month and annual/year periods are handled.
                        // Any other period leaves both texts unchanged.
                        if (billingPeriod == TermPeriodType.PERIOD_DAY.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.dailySubscription)
                            // Re-reads the same charge that was checked above, so the non-null
                            // assertion on the next call holds.
                            currency = renewalRatePlans.ratePlansCharges!![0].currency
                            // A null amount is passed through to formatPricePerPeriod as is. No
                            // check is made here.
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            // For daily billing, the period suffix is the enum's own periodType
                            // lowercased in the default locale, not a resource string.
                            val period = TermPeriodType.PERIOD_DAY.periodType.lowercase(Locale.getDefault())
                            priceText.text = CurrencyFormatter.formatPricePerPeriod(currency!!, amount, period)
                        } else if (billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.monthlySubscription)
                            currency = renewalRatePlans.ratePlansCharges!![0].currency
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            // In this file, periodNames index 0 is used for monthly, 1 for
                            // quarterly and 2 for yearly billing.
                            val period = resources.getStringArray(R.array.periodNames)[0]
                            priceText.text = CurrencyFormatter.formatPricePerPeriod(currency!!, amount, period)
                        } else if (billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType || billingPeriod == TermPeriodType.PERIOD_YEAR.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.yearlySubscription)
                            currency = renewalRatePlans.ratePlansCharges!![0].currency
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            val period = resources.getStringArray(R.array.periodNames)[2]
                            priceText.text = CurrencyFormatter.formatPricePerPeriod(currency!!, amount, period)

                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency value is Incorrect")
                    }
                }
            }
        } else {
            // There is no daily case in this branch, so a day billing period without a selected
            // term leaves both texts as they were.
            val ratePlans = step2OrderItem.selectedPlan
            if (ratePlans != null) {
                var currency = ratePlans.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val billingPeriod = ratePlans.ratePlansCharges?.get(0)?.billingPeriod
                        if (billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.monthlySubscription)
                            currency = ratePlans.ratePlansCharges!![0].currency
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            val period = resources.getStringArray(R.array.periodNames)[0]
                            priceText.text = CurrencyFormatter.formatPricePerPeriod(currency!!, amount, period)
                        }
                        else if (billingPeriod == TermPeriodType.PERIOD_QUARTER.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.quarterlySubscription)
                            currency = ratePlans.ratePlansCharges!![0].currency
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            val period = resources.getStringArray(R.array.periodNames)[1]
                            priceText.text = CurrencyFormatter.formatPricePerPeriod(currency!!, amount, period)
                        } else if (billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType || billingPeriod == TermPeriodType.PERIOD_YEAR.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.yearlySubscription)
                            currency = ratePlans.ratePlansCharges!![0].currency
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            val period = resources.getStringArray(R.array.periodNames)[2]
                            priceText.text = CurrencyFormatter.formatPricePerPeriod(currency!!, amount, period)

                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency is Invalid")
                    }
                }
            }
        }
    }

    /**
     * Works like updateSubscriptionText, but builds styled text with the currency symbol through
     * formatPriceWithIcon, sized to priceText's line height. text starts empty. If the amount is
     * null, or either formatter returns null, the matched branch sets priceText to an empty string
     * instead of leaving it alone.
     */
    private fun updateFormattedPriceText() {
        var text: CharSequence = ""
        if (parentViewModel.isTermSelected()) {
            val renewalRatePlans = step2OrderItem.selectedRenewalPlan
            if (renewalRatePlans != null) {
                var currency = renewalRatePlans.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val formatter = CurrencyFormatter
                        // Currency.getInstance throws IllegalArgumentException for a code that is
                        // not an ISO 4217 code. Because the symbol is computed before any text is
                        // set, an invalid code leaves both views untouched and only logs.
                        var symbol = formatter.symbolOf(Currency.getInstance(renewalRatePlans.ratePlansCharges?.get(0)?.currency))
                        val billingPeriod = renewalRatePlans.ratePlansCharges?.get(0)?.billingPeriod
                        if (billingPeriod == TermPeriodType.PERIOD_DAY.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.dailySubscription)
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            // The amount is converted to Double and formatted by PriceFormatter. A
                            // null result at this step or at formatPriceWithIcon keeps text empty.
                            amount?.let {
                                PriceFormatter.format(it.toDouble())?.let { val1 ->
                                    val period = TermPeriodType.PERIOD_DAY.periodType.lowercase(Locale.getDefault())
                                    formatter.formatPriceWithIcon(symbol, val1, period, lineHeight = priceText.lineHeight, context = context)?.let { result ->
                                        text = result
                                    }
                                }

                            }
                            priceText.text = text
                        } else if (billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.monthlySubscription)
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            amount?.let {
                                PriceFormatter.format(it.toDouble())?.let { val1 ->
                                    val period = BaseApplication.getAppResources().getStringArray(R.array.periodNames)[0]
                                    formatter.formatPriceWithIcon(symbol, val1, period, lineHeight = priceText.lineHeight, context = context)?.let { result ->
                                        text = result
                                    }
                                }
                            }
                            priceText.text = text
                        } else if (billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType || billingPeriod == TermPeriodType.PERIOD_YEAR.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.yearlySubscription)
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            amount?.let {
                                PriceFormatter.format(it.toDouble())?.let { val1 ->
                                    val period = BaseApplication.getAppResources().getStringArray(R.array.periodNames)[2]
                                    formatter.formatPriceWithIcon(symbol, val1, period, lineHeight = priceText.lineHeight, context = context)?.let { result ->
                                        text = result
                                    }
                                }
                            }
                            priceText.text = text
                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency value is Incorrect")
                    }
                }
            }
        } else {
            val ratePlans = step2OrderItem.selectedPlan
            if (ratePlans != null) {
                var currency = ratePlans.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val formatter = CurrencyFormatter
                        // Same currency lookup as the term branch. An invalid code jumps to the
                        // catch below before either text changes.
                        var symbol = formatter.symbolOf(Currency.getInstance(ratePlans.ratePlansCharges?.get(0)?.currency))
                        val billingPeriod = ratePlans.ratePlansCharges?.get(0)?.billingPeriod
                        if (billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.monthlySubscription)
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            amount?.let {
                                PriceFormatter.format(it.toDouble())?.let { val1 ->
                                    val period = BaseApplication.getAppResources().getStringArray(R.array.periodNames)[0]
                                    formatter.formatPriceWithIcon(symbol, val1, period, lineHeight = priceText.lineHeight, context = context)?.let { result ->
                                        text = result
                                    }
                                }
                            }
                            priceText.text = text
                        }
                        else if (billingPeriod == TermPeriodType.PERIOD_QUARTER.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.quarterlySubscription)
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            amount?.let {
                                PriceFormatter.format(it.toDouble())?.let { val1 ->
                                    val period = NCIApplication.getStringFromResource(R.string.quarterPeriodSuffix)
                                    formatter.formatPriceWithIcon(symbol, val1, period, lineHeight = priceText.lineHeight, context = context)?.let { result ->
                                        text = result
                                    }
                                }
                            }
                            priceText.text = text
                        } else if (billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType || billingPeriod == TermPeriodType.PERIOD_YEAR.periodType) {
                            monthlySubscriptionText.text = resources.getString(R.string.yearlySubscription)
                            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount
                            amount?.let {
                                PriceFormatter.format(it.toDouble())?.let { val1 ->
                                    val period = BaseApplication.getAppResources().getStringArray(R.array.periodNames)[2]
                                    formatter.formatPriceWithIcon(symbol, val1, period, lineHeight = priceText.lineHeight, context = context)?.let { result ->
                                        text = result
                                    }
                                }
                            }
                            priceText.text = text

                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Currency is Invalid")
                    }
                }
            }
        }
    }

    /**
     * Looks up each child by ID and wires the three click listeners. It is called from
     * onFinishInflate, so the views exist before any observer can trigger a refresh.
     */
    private fun bindViews() {
        confirmButton = findViewById(R.id.confirmButton)
        changePaymentText = findViewById(R.id.changePaymentText)
        cancelButton = findViewById(R.id.cancelButton)
        paymentText = findViewById(R.id.paymentText)
        cardIconView = findViewById(R.id.cardIconView)
        cardNumberText = findViewById(R.id.cardNumberText)
        cardExpiredText = findViewById(R.id.cardExpiredText)
        monthlySubscriptionText = findViewById(R.id.monthlySubscriptionText)
        priceText = findViewById(R.id.priceText)
        billAddressText = findViewById(R.id.billAddressText)
        applyDiscountText = findViewById(R.id.applyDiscountText)
        productIconView = findViewById(R.id.productIconView)
        productTitleText = findViewById(R.id.productTitleText)

        confirmButton.setOnClickListener(this::onConfirmClick)

        changePaymentText.setOnClickListener(this::onChangePaymentClick)

        cancelButton.setOnClickListener(this::onCancelClick)
    }

    /**
     * The existing comment covers the payment ID. If no preview has arrived yet, the item keeps
     * whatever selectedPaymentID it already had.
     */
    private fun onConfirmClick(v: View) {
        // orderItem is the parent's item. It gets the default payment ID before being passed to
        // removeOrderItem, and the log reads the ID back afterwards.
        val orderItem = parentViewModel.getOrderItem()
        if (this::orderPreview.isInitialized)
            orderItem.selectedPaymentID = orderPreview.defaultPaymentMethodId
        parentViewModel.removeOrderItem(orderItem)
        NciLog.warnDefault("default payment method ID${parentViewModel.getOrderItem().selectedPaymentID}")

        // Confirm ends by passing 2 to showQuantity; change-payment passes 4 through
        // navigateToPayment. This view only supplies the number.
        parentViewModel.showQuantity(2)
    }

    private fun onChangePaymentClick(v: View) {
        navigateToPayment()
    }

    /**
     * Cancel only asks the parent to show progress. It does not change the order item or the
     * preview.
     */
    private fun onCancelClick(v: View) {
        parentViewModel.showProgress()

    }

    private fun navigateToPayment() {
        parentViewModel.showQuantity(4)
    }

    /**
     * Always stores the item. It refreshes only when the item carries an updatedOrder, which then
     * replaces orderPreview. Otherwise the view waits for the preview stream to supply one.
     */
    private fun onOrderItemChanged(orderItem: OrderItem) {
        step2OrderItem = orderItem
        val preview = orderItem.updatedOrder
        preview?.let {
            this.orderPreview = it
            refreshViews()
        }
    }

    /**
     * Ignored once the current item has an updatedOrder, so an updated order takes priority over
     * streamed previews. Otherwise it resets selectedPlan and selectedRenewalPlan to the first
     * plan of the parent's product detail (overwriting any earlier choice), stores the preview and
     * refreshes.
     */
    private fun onOrderPreviewChanged(orderPreview: OrderPreview) {
        if (step2OrderItem.updatedOrder == null) {
            val ratePlans = parentViewModel.getProductDetail().ratePlans
            if (ratePlans != null && ratePlans.isNotEmpty()) {
                step2OrderItem.selectedPlan = ratePlans[0]
            }
            val renewalRatePlans = parentViewModel.getProductDetail().renewalRatePlans
            if (renewalRatePlans != null && renewalRatePlans.isNotEmpty()) {
                step2OrderItem.selectedRenewalPlan = renewalRatePlans[0]
            }
            this.orderPreview = orderPreview
            refreshViews()
        }
    }

    /**
     * Matches brand against each CardType level in turn. A null or unmatched brand leaves the icon
     * that was set before.
     */
    private fun updateCardIcon(brand: String?) {
        if (brand == CardType.AMERICAN_EXPRESS.level) {
            cardIconView.setImageResource(R.drawable.amexCardIcon)
        } else if (brand == CardType.DC.level) {
            cardIconView.setImageResource(R.drawable.dinersClubCardIcon)
        } else if (brand == CardType.MASTER.level) {
            cardIconView.setImageResource(R.drawable.masterCardIcon)
        } else if (brand == CardType.VISA.level) {
            cardIconView.setImageResource(R.drawable.visaCardIcon)
        }
    }

    /**
     * Rebuilds the screen in this order: product and evergreen flag, payment card and confirm
     * state, price, billing address, discount, title and logo. A null paymentMethods list skips
     * the card section and the price update, but the address, discount and product parts still
     * run.
     */
    private fun refreshViews() {
        product = step2OrderItem.product
        val initialTermType = product.ratePlans?.get(0)?.initialTermType
        isEvergreen = initialTermType.equals("EVERGREEN", ignoreCase = true)
        val paymentMethods = orderPreview.paymentMethods
        if (paymentMethods != null) {
            hasPaymentMethods = paymentMethods.isNotEmpty()
            // Confirm is enabled only when at least one payment method exists. It can be disabled
            // again below if the default card has expired.
            confirmButton.isEnabled = hasPaymentMethods
            if (hasPaymentMethods) {
                // The card rows are filled only when some method is flagged as default, and the
                // first such method is used. With no default, the card views keep their previous
                // visibility and text.
                if (!paymentMethods.none { it?.isDefaultPaymentMethod == true }) {
                    //create filter array type
                    val filteredList = paymentMethods.filter { it?.isDefaultPaymentMethod == true }
                    val defaultPaymentMethodForSingleItem = filteredList[0]
                    // Sets isRadioPressed on the payment method object held by the preview, so
                    // other readers of that list see the default as selected.
                    defaultPaymentMethodForSingleItem?.isRadioPressed = true
                    paymentText.visibility = View.VISIBLE
                    cardIconView.visibility = View.VISIBLE
                    cardNumberText.visibility = View.VISIBLE
                    cardExpiredText.visibility = View.VISIBLE
                    cardNumberText.text = defaultPaymentMethodForSingleItem?.creditCardMaskNumber
                    // An expired card gets the expired style and message and disables confirm,
                    // even though payment methods exist.
                    if (CardExpiryHelper.instance.isCardExpired(defaultPaymentMethodForSingleItem)) {
                        TextViewCompat.setTextAppearance(cardExpiredText, R.style.expiredTextStyle)
                        cardExpiredText.text = String.format(context.getString(R.string.cardExpiredFormat), defaultPaymentMethodForSingleItem?.expirationMonth, defaultPaymentMethodForSingleItem?.expirationYear)
                        confirmButton.isEnabled = false
                    } else {
                        cardExpiredText.text = String.format(context.getString(R.string.cardValidFormat), defaultPaymentMethodForSingleItem?.expirationMonth, defaultPaymentMethodForSingleItem?.expirationYear)
                    }
                    updateCardIcon(defaultPaymentMethodForSingleItem?.creditCardType)
                }
            }
            // The flag from getRciPackage decides whether the price is shown with the symbol icon
            // or as plain per-period text.
            if (NCIApplication.getRciPackage()) {
                updateFormattedPriceText()
            } else updateSubscriptionText()
        }
        var billAddress = step2OrderItem.billingAddress
        if (!billAddress?.addressLine1.isNullOrEmpty()) {
            billAddressText.text = billAddress?.addressLine1
        }
        if (!billAddress?.addressLine2.isNullOrEmpty()) {
            billAddressText.text = """${billAddressText.text}, ${billAddress?.addressLine2}"""
        }
        if (!billAddress?.state.isNullOrEmpty()) {
            billAddressText.text = """${billAddressText.text}, ${billAddress?.state}"""
        }
        if (!billAddress?.city.isNullOrEmpty()) {
            billAddressText.text = """${billAddressText.text}, ${billAddress?.city}"""
        }
        if (!billAddress?.postalCode.isNullOrEmpty()) {
            billAddressText.text = """${billAddressText.text}, ${billAddress?.postalCode}"""
        }
        if (!billAddress?.country.isNullOrEmpty()) {
            // Uses the cached NCIApplication.countries when present, otherwise the list from
            // getCountries. If the code has no exact match, no country is appended.
            val countries = NCIApplication.countries ?: NCIApplication.getInstance().getCountries() as List<Country>?
            if (!countries.isNullOrEmpty()) {
                val country = countries.firstOrNull { it.code == billAddress?.country }
                country?.let {
                    // The same flag that chooses the price format also chooses where the country
                    // name comes from: CountriesFactory by code, or the matched entry's own name.
                    val countryName = if (NCIApplication.getRciPackage()) {
                        CountriesFactory.getInstance().getCountryByCode(it.code).name
                    } else {
                        it.name
                    }
                    billAddressText.text = "${billAddressText.text}, $countryName"

                }
            }
        }

        // Only the first discount's code is shown, together with the first invoice amount, through
        // discountFormat. A null or empty list hides the row with GONE, so it takes no space.
        val discountArrayList = orderPreview.discounts
        if (discountArrayList != null && discountArrayList.isNotEmpty()) {
            applyDiscountText.visibility = View.VISIBLE
            val code = discountArrayList[0]?.discountCode
            val amount = orderPreview.previewResult?.invoices?.get(0)?.amount

            applyDiscountText.text = NCIApplication.getFormattedString(R.string.discountFormat, code, amount)
        } else {
            applyDiscountText.visibility = View.GONE
        }
        productTitleText.text = product.commercialName
        // The logo is a base64 string drawn with a tint. Without one, the default icon is set as
        // the background, not as the image.
        val base64 = product.productLogo
        if (base64 != null) {
            BitmapUtils.setTintedBase64Image(context, productIconView, base64)
        } else {
            productIconView.setBackgroundResource(R.drawable.defaultProductIcon)
        }
    }

    /**
     * Returns null, so no card view model class is supplied to the caller.
     */
    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * Reports this step under the product detail analytics screen.
     */
    fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.PRODUCT_DETAIL
    }

    /**
     * Only delegates to the superclass. Observers are registered in setParentViewModel, not here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Removes both observers so the streams stop calling into a detached view. This needs
     * parentViewModel to have been set.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentViewModel.productLiveData.removeObserver(orderItemObserver)
        parentViewModel.paymentStatusLiveData.removeObserver(orderPreviewObserver)
    }

    /**
     * Binding here guarantees the child views exist before setParentViewModel or any observer
     * calls refreshViews.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    /**
     * Stores the parent and refreshes at once if a preview is already held. It then observes both
     * streams, using the current addon activity as the lifecycle owner; with no such activity,
     * nothing is observed. LiveData delivers its current value to a new observer once the owner is
     * active, so the handlers may run soon after this call.
     */
    override fun setParentViewModel(parentViewModel: SubscriptionDetailView) {
        this.parentViewModel = parentViewModel
        if (this::orderPreview.isInitialized)
            refreshViews()
        val activity = BaseApplication.getCurrentAddonActivity()
        if (activity != null) {
            parentViewModel.productLiveData.observe(activity, orderItemObserver)
            parentViewModel.paymentStatusLiveData.observe(activity, orderPreviewObserver)
        }
    }
}
