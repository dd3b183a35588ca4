/*
 * Binds one store item to a recycled list row; the layout binding depends on the item. Section
 * titles become a capitalized text line, type one items get an icon, content, a price and
 * subscribe buttons, and card items get a priced card with one action button. bind is the entry
 * point and casts the holder's binding to the layout that matches item.typeItem, so the adapter
 * must pair each view type with the right binding or the cast throws. Prices come from the first
 * charge of the rate plans, and renewal plans for advance-order items are applied afterwards,
 * overriding visibility set earlier. The billingPeriodIndex field is shared across these steps,
 * and for cards the button text written by setButtonState later decides which action a tap
 * reports.
 */
package app.payment.ui2

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseApplication
import app.logging.NciLog
import resources.R
import app.subscription.RatePlanUtils
import app.ui.binding.CardItemBinding4
import app.ui.binding.TextRowBinding
import app.ui.binding.TypeOneItemBinding
import app.util.BitmapUtils
import app.util.BrandRegion
import app.util.CurrencyFormatter
import app.util.LocaleHelper
import app.util.StringFormatter
import androidx.core.content.ContextCompat
import java.util.Currency
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.PriceFormatter
import org.valmedex.service.nci.servicestore.model.RatePlans
import org.valmedex.service.nci.servicestore.model.RenewalRatePlans
import org.valmedex.service.nci.servicestore.model.StoreItem

/**
 * ViewHolder for binding different types of store items (Text / Type one / Card)
 * to their corresponding binding implementations.
 * Handles UI updates and user interactions like tap and action buttons.
 *
 * @param rootView binding of the item layout
 * @param mContext Context for accessing resources and views
 */
internal class ProductViewHolder(
    private val rootView: ViewBinding,
    private val mContext: Context
) : RecyclerView.ViewHolder(rootView.root) {

    /**
     * This holds returned billingPeriodIndex
     * get this value in single place for annual, month, quarter and day
     */
    private var billingPeriodIndex: Int? = null // 0 - Month, 1 - Quarter, 2 - Annual, 3 - Day

    /**
     * Whether the first rate plan has the EVERGREEN initial term type.
     */
    private var evergreen = false

    /**
     * this function calculate icon res based on vehicle
     *
     * @return int icon res based on vehicle
     */

    private fun getIconResId(): Int {
        // Only the Infiniti GCC region depends on the vehicle: a missing current vehicle or a null
        // flag counts as false and gives the GCC icon. Every other region picks its icon by Arabic
        // locale alone.
        return if (BrandRegion.isInfinitiGcc()) {
            val hasVehicle = NCIApplication.getInstance2().getCurrentVehicle2()?.isCcs2Vehicle ?: false
            if (hasVehicle == true)
                R.drawable.storeIconCcs2
            else
                R.drawable.storeIconGcc
        } else {
            if (LocaleHelper.isArabic()) R.drawable.storeIconArabic else R.drawable.storeIconDefault
        }
    }

    /**
     * This will return string which will describe month/quarter/year/day
     * base on index
     *
     * @param billingPeriodIndex - int value which is index billing period
     * @return string describing period name
     */
    private fun getPeriodLabel(billingPeriodIndex: Int?): String {
        // Maps an index to a label: 0 and any unknown index read entry 0 of billingPeriodNames, 2
        // reads entry 2, and 1 and 3 use separate string resources instead of the array. A null
        // index returns the empty string. For example, index 2 returns the third array entry and
        // index 7 falls back to the first.
        var periodLabel: String? = ""
        billingPeriodIndex?.let {
            when (it) {
                annualPeriod -> periodLabel =
                    BaseApplication.getAppResources().getStringArray(R.array.billingPeriodNames)[2]

                monthPeriod -> periodLabel =
                    BaseApplication.getAppResources().getStringArray(R.array.billingPeriodNames)[0]

                quarterPeriod -> periodLabel = NCIApplication.getStringResource(R.string.quarterLabelRes)
                dayPeriod -> periodLabel = NCIApplication.getStringResource(R.string.dayLabelRes)

                else -> periodLabel =
                    BaseApplication.getAppResources().getStringArray(R.array.billingPeriodNames)[0]
            }
        }

        return periodLabel ?: ""
    }

    /** Card View Holder */
    private fun bindPricing(ratePlan: List<RatePlans>?, cardItem: StoreItem) {
        // The cast throws ClassCastException unless the holder was built with a card binding,
        // which is why only the card branch of bind calls this. With no plans it returns before
        // touching any view.
        val cardBinding = rootView as CardItemBinding4
        if (ratePlan.isNullOrEmpty()) return
        // Sorting decides which plan counts as primary; only the first sorted plan's type is
        // checked for Basic.
        val sortedRatePlan = RatePlanUtils.sortRatePlans(ratePlan)

        // A Basic first plan shows no price: the button becomes View when subscribed and Free
        // otherwise. An information product then hides the button altogether.
        if (sortedRatePlan[0].type.equals("Basic")) {
            bindSubscriptionStateBasic(cardItem.isAlreadySubscribed, cardBinding)
            if (cardItem.isInformationProduct == true) {
                cardBinding.actionButton.visibility = View.GONE
            }
        } else {
            // Re-sorts the item's own plan list; bind passes in that same list, so the indexes
            // below line up with sortedRatePlan. firstPrice is the first recurring price of the
            // first plan's charges.
            val sortedRatePlans = cardItem.ratePlans?.let { RatePlanUtils.sortRatePlans(it) }
            val firstPrice = RatePlanUtils.getRecurringPrices(sortedRatePlans?.getOrNull(0)?.ratePlansCharges)?.get(0)
            // The second price exists only when a second plan has at least one charge; it feeds
            // the extended label shown under the main price.
            val secondPrice: Double? =
                if (sortedRatePlan.size > 1 && !sortedRatePlan[1].ratePlansCharges.isNullOrEmpty()) {
                    sortedRatePlan[1].ratePlansCharges?.let {
                        RatePlanUtils.getRecurringPrices(sortedRatePlans?.getOrNull(1)?.ratePlansCharges)?.get(0)
                    }
                } else null

            // The currency is read from the first charge of the first plan only; a null or empty
            // code returns early without setting the button or the price.
            val currency = sortedRatePlans?.getOrNull(0)?.ratePlansCharges?.get(0)?.currency
            if (currency.isNullOrEmpty()) return

            try {
                val currencyCode = sortedRatePlans?.getOrNull(0)?.ratePlansCharges?.get(0)?.currency
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency. The catch below logs it and skips the rest of the pricing, so
                // the button is not updated either.
                val validCurrency = Currency.getInstance(currencyCode)
                val currencySymbol = CurrencyFormatter.symbolOf(validCurrency)

                // isAlreadySubscribed is a string, so only the exact text "true" counts as
                // subscribed; null or "TRUE" takes the purchase path.
                if (cardItem.isAlreadySubscribed.equals("true")) {
                    setButtonState(ServiceAction.VIEW)
                } else {
                    val billingPeriod =
                        RatePlanUtils.getBillingPeriods(sortedRatePlans?.getOrNull(0)?.ratePlansCharges)?.get(0)
                    // Lazy, so the second plan's billing period is read only when secondPrice is
                    // non-null and the extended label is actually built.
                    val billingPeriodExtended by lazy {
                        RatePlanUtils.getBillingPeriods(sortedRatePlans?.getOrNull(1)?.ratePlansCharges)?.get(0)
                    }

                    // Stores the index in the shared field so getPeriodLabel and later steps of
                    // bind can see it. Here "Year" is compared with case, while "Annual" and the
                    // others ignore case. An unrecognised period such as "Week" yields null, which
                    // makes getPeriodLabel return an empty suffix.
                    billingPeriodIndex = when {
                        billingPeriod.equals(yearLabel) || billingPeriod.equals(
                            annualLabel,
                            ignoreCase = true
                        ) -> annualPeriod

                        billingPeriod.equals(monthLabel, true) -> monthPeriod
                        billingPeriod.equals(quarterLabel, true) -> quarterPeriod
                        billingPeriod.equals(dayLabel, true) -> dayPeriod
                        else -> null
                    }

                    val cardLabel = cardBinding.priceText
                    // Same mapping as above for the second plan, evaluated lazily together with
                    // billingPeriodExtended.
                    val cardExtendedLabelIndex by lazy {
                        when {
                            billingPeriodExtended.equals(yearLabel, true) ||
                                    billingPeriodExtended.equals(annualLabel, true) -> annualPeriod

                            billingPeriodExtended.equals(monthLabel, true) -> monthPeriod
                            billingPeriodExtended.equals(quarterLabel, true) -> quarterPeriod
                            billingPeriodExtended.equals(dayLabel, true) -> dayPeriod
                            else -> null
                        }
                    }
                    // The label is made visible before formatting. If firstPrice is null,
                    // priceText stays null and the label's text is cleared rather than the label
                    // being hidden.
                    cardLabel.visibility = View.VISIBLE
                    var priceText: CharSequence? = null
                    // Example: a first charge of 9.99 billed "Month" in EUR gives text built from
                    // the euro symbol, the formatted 9.99 and entry 0 of billingPeriodNames, laid
                    // out at the label's line height.
                    firstPrice?.let { PriceFormatter.format(it) }?.let {
                        priceText = CurrencyFormatter.formatPriceText(
                            currencySymbol,
                            it,
                            getPeriodLabel(billingPeriodIndex),
                            true,
                            cardLabel.lineHeight,context = cardLabel.context
                        )
                    }

                    // With two plans, such as 9.99 per Month and 99.0 per Year, the main label
                    // gets the monthly text and labelText is revealed with the yearly text built
                    // from entry 2. Otherwise labelText is left untouched.
                    if (secondPrice != null) {
                        val extendedPriceText = CurrencyFormatter.formatPriceText(
                            currencySymbol,
                            PriceFormatter.format(secondPrice),
                            getPeriodLabel(cardExtendedLabelIndex),
                            true,
                            cardLabel.lineHeight,context = cardLabel.context
                        )
                        cardLabel.text = priceText
                        cardBinding.labelText.visibility = View.VISIBLE
                        cardBinding.labelText.text = extendedPriceText
                    } else {
                        cardLabel.text = priceText
                    }
                    // Of all the actions, only BUY forces the price label visible inside
                    // setButtonState.
                    setButtonState(ServiceAction.BUY)
                }
            } catch (e: IllegalArgumentException) {
                NciLog.warnDefault("Invalid currency value $e")
            }
        }
    }

    /**
     * Renewal pricing for advance-order items. bind calls it after bindPricing, so the button
     * state set here replaces the one bindPricing set. A null plan list makes the Basic check
     * compare null, which counts as not Basic, so the price branch is still entered.
     */
    private fun bindRenewalPricing(ratePlan: List<RenewalRatePlans>?, cardItem: StoreItem) {
        val cardBinding = rootView as CardItemBinding4
        val sortedRatePlan = ratePlan?.let { RatePlanUtils.sortRenewalRatePlans(it) }
        if (!sortedRatePlan?.get(0)?.type.equals("Basic")) {
            // Prices here come from product prices, not the recurring prices bindPricing uses. The
            // second price uses getOrNull, so a single plan gives null instead of throwing.
            val firstPrice = RatePlanUtils.getProductPrices(sortedRatePlan?.get(0)?.ratePlansCharges)?.get(0)
            val secondPrice = RatePlanUtils.getProductPrices(sortedRatePlan?.getOrNull(1)?.ratePlansCharges)?.getOrNull(0)
            if (firstPrice != null) {
                val currency = sortedRatePlan?.get(0)?.ratePlansCharges?.get(0)?.currency
                if (!currency.isNullOrEmpty()) {
                    try {
                        val currencyCode = sortedRatePlan?.get(0)?.ratePlansCharges?.get(0)?.currency
                        val validCurrency = Currency.getInstance(currencyCode)
                        val currencySymbol = CurrencyFormatter.symbolOf(validCurrency)

                        val billingPeriod =
                            RatePlanUtils.getBillingPeriods(sortedRatePlan?.get(0)?.ratePlansCharges)?.get(0)
                        // The laziness matters: get(1) would throw on a one-plan list, but it runs
                        // only when secondPrice is non-null, and that requires a second plan.
                        val billingPeriodExtended by lazy {
                            RatePlanUtils.getBillingPeriods(sortedRatePlan?.get(1)?.ratePlansCharges)?.get(0)
                        }

                        // Overwrites the shared index set by bindPricing; unlike there, "Year" is
                        // matched ignoring case.
                        billingPeriodIndex = when {
                            billingPeriod.equals(
                                yearLabel,
                                true
                            ) || billingPeriod.equals(annualLabel, true) -> annualPeriod

                            billingPeriod.equals(monthLabel, true) -> monthPeriod
                            billingPeriod.equals(quarterLabel, true) -> quarterPeriod
                            billingPeriod.equals(dayLabel, true) -> dayPeriod
                            else -> null
                        }

                        val cardLabel = cardBinding.priceText
                        val cardExtendedLabelIndex by lazy {
                            when {
                                billingPeriodExtended.equals(
                                    yearLabel,
                                    true
                                ) || billingPeriodExtended.equals(annualLabel, true) -> annualPeriod

                                billingPeriodExtended.equals(monthLabel, true) -> monthPeriod
                                billingPeriodExtended.equals(quarterLabel, true) -> quarterPeriod
                                billingPeriodExtended.equals(dayLabel, true) -> dayPeriod
                                else -> null
                            }
                        }
                        // The price label is revealed only when the period was recognised. An
                        // unknown period still formats, with an empty suffix, but leaves
                        // visibility as it was.
                        if (billingPeriodIndex != null) cardLabel.visibility = View.VISIBLE
                        val priceText = CurrencyFormatter.formatPriceText(
                            currencySymbol,
                            PriceFormatter.format(firstPrice),
                            getPeriodLabel(billingPeriodIndex),
                            true,
                            cardLabel.lineHeight,context = cardLabel.context
                        )
                        // Same two-line layout as bindPricing: the main label shows the first plan
                        // and labelText shows the second.
                        if (secondPrice != null) {
                            val extendedPriceText = CurrencyFormatter.formatPriceText(
                                currencySymbol,
                                PriceFormatter.format(secondPrice),
                                getPeriodLabel(cardExtendedLabelIndex),
                                true,
                                cardLabel.lineHeight,context = cardLabel.context
                            )
                            cardLabel.text = priceText
                            cardBinding.labelText.visibility = View.VISIBLE
                            cardBinding.labelText.text = extendedPriceText
                        } else {
                            cardLabel.text = priceText
                        }
                    } catch (e: IllegalArgumentException) {
                        NciLog.warnDefault("Invalid currency value $e")
                    }
                }
            }
        }
        // disable for advance AO subscription
        if (!cardItem.subscribeInAdvance.equals("Pending")) {
            // Outside the Pending state the footer hides and the button offers Extend. The index
            // test reads the field as last set, which comes from bindPricing when this method
            // skipped its own price branch.
            cardBinding.layoutFooter.visibility = View.GONE
            if (billingPeriodIndex != null) cardBinding.priceText.visibility = View.VISIBLE
            setButtonState(ServiceAction.EXTEND)
        }
        // enable for advance AO subscription
        else {
            // A Pending advance order shows the footer and a View button, and VIEW hides the price
            // label.
            cardBinding.layoutFooter.visibility = View.VISIBLE
            setButtonState(ServiceAction.VIEW)
        }
    }

    /**
     * Writes the button label that setupCardClicks later reads back and maps to an action, so
     * these four labels and that mapping must stay matched. BUY shows the price, FREE and VIEW
     * hide it, and EXTEND leaves price visibility to the caller.
     */
    private fun setButtonState(action: ServiceAction) {
        val cardBinding = rootView as CardItemBinding4

        cardBinding.actionButton.visibility = View.VISIBLE
        cardBinding.actionButton.text = when (action) {
            ServiceAction.BUY -> {
                cardBinding.priceText.visibility = View.VISIBLE
                NCIApplication.getStringResource(R.string.buyLabelRes)
            }

            ServiceAction.FREE -> {
                cardBinding.priceText.visibility = View.GONE
                NCIApplication.getStringResource(R.string.freeLabelRes)
            }

            ServiceAction.VIEW -> {
                cardBinding.priceText.visibility = View.GONE
                NCIApplication.getStringResource(R.string.viewLabelRes)
            }

            ServiceAction.EXTEND -> NCIApplication.getStringResource(R.string.extendLabelRes)
        }
    }

    /**
     * Basic plans carry no price: subscribed gives View, otherwise Free with the footer hidden.
     */
    private fun bindSubscriptionStateBasic(
        isAlreadySubscribed: String?,
        cardBinding: CardItemBinding4
    ) {
        if (isAlreadySubscribed.equals("true")) {
            setButtonState(ServiceAction.VIEW)
        } else {
            setButtonState(ServiceAction.FREE)
            cardBinding.layoutFooter.visibility = View.GONE
        }

    }

    /**
     * Anchors the title to one side of the parent depending on the app variant.
     * */

    private fun adjustConstraints() {
        // Both horizontal anchors are cleared first because a recycled view keeps its layout
        // params; without this the title could stay anchored to both sides. Infiniti Gom pins the
        // title to the parent's left and every other variant to its right. Reassigning
        // layoutParams at the end makes the view lay out again.
        val cardBinding = rootView as CardItemBinding4
        val cardLabel = cardBinding.titleText
        val cardLabelParams: ConstraintLayout.LayoutParams =
            cardLabel.layoutParams as ConstraintLayout.LayoutParams
        cardLabelParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        cardLabelParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
        if (NCIApplication.isInfinitiGom()) {
            cardLabelParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            cardLabelParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
        cardLabel.layoutParams = cardLabelParams
    }

    // Type one item  region

    /**
     * Used to bind the content text of a type one item.
     * In case contentText has more than one line, just the content of the first line is displayed.
     * */
    private fun bindContent(
        contentText: String?,
        typeZeroItemBinding: TypeOneItemBinding
    ) {
        // Splits on LF or CRLF, so "Line A\r\nLine B" shows "Line A". Kotlin's split always
        // returns at least one element, so the else branch is reached only for null text, which
        // clears the view; an empty string shows empty.
        val lines = contentText?.split("\\r?\\n".toRegex())
        if (!lines.isNullOrEmpty()) {
            typeZeroItemBinding.contentText.text = lines[0]
        } else {
            typeZeroItemBinding.contentText.text = contentText
        }
    }

    /** Generic Holders Functions */

    fun bind(item: StoreItem, clickListener: (StoreItem, ServiceAction) -> Unit) {
        // Computes evergreen from the first rate plan on each bind. With no plans or a null term
        // type, the flag keeps the value from the last item bound to this holder. Uppercasing with
        // Locale.ROOT lets "evergreen" in any case match.
        val ratePlan = item.ratePlans
        if (!ratePlan.isNullOrEmpty()) {
            if (item.ratePlans?.get(0) != null && item.ratePlans?.get(0)?.initialTermType != null)
                evergreen = item.ratePlans?.get(0)?.initialTermType?.uppercase(Locale.ROOT) == "EVERGREEN"
        }
        // typeItem picks both the layout and the cast: 0 expects TextRowBinding, 1
        // TypeOneItemBinding and 3 CardItemBinding4. Any other value binds nothing.
        when (item.typeItem) {
            // section title
            0 -> {
                val textBinding = rootView as TextRowBinding
                textBinding.textView.visibility = View.VISIBLE
                // A null title shows empty text; otherwise each word is capitalized.
                textBinding.textView.text = item.titleText?.let {
                    StringFormatter.capitalizeWords(it)
                }.orEmpty()

            }

            // type one item
            1 -> {
                val typeZeroItemBinding = rootView as TypeOneItemBinding

                // Listeners are set again on each bind so a recycled row reports the current item.
                // The row and the details and view buttons all report VIEW; only the extend button
                // reports EXTEND.
                itemView.setOnClickListener {
                    clickListener(item, ServiceAction.VIEW)
                }
                typeZeroItemBinding.detailsButton.setOnClickListener {
                    clickListener(item, ServiceAction.VIEW)
                }
                typeZeroItemBinding.viewButton.setOnClickListener {
                    clickListener(item, ServiceAction.VIEW)
                }
                typeZeroItemBinding.extendButton.setOnClickListener {
                    clickListener(item, ServiceAction.EXTEND)
                }
                typeZeroItemBinding.titleText.text = item.titleText
                bindContent(item.contentText, typeZeroItemBinding)

                // in case of image is null, then display the fallback icon
                val imageList = item.resIcon
                // resIcon holds base64 image data that is decoded and tinted. Without it, the
                // fallback drawable is turned into a bitmap, and any exception there is logged
                // rather than thrown.
                if (imageList != null) {
                    BitmapUtils.setTintedBase64Image(mContext, typeZeroItemBinding.iconView, imageList)
                } else {
                    try {
                        val drawableRes = R.drawable.serviceIconFallback
                        val drawable = ContextCompat.getDrawable(mContext, drawableRes)
                        val bitmap = drawable?.toBitmap()
                        typeZeroItemBinding.iconView.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        NciLog.error(TAG, "Exception:$e")
                    }
                }
                // Logs the title and subscription flag at warn level on every bind of a type one
                // row.
                NciLog.warn("ProductHolder", item.titleText + " " + item.isAlreadySubscribed)
                // Uses the first charge of the first unsorted plan, unlike the card path, which
                // sorts. The result is null for Basic plans or no plans, and null selects the free
                // or information-only layout below.
                var recurringPrice: Double? = null
                if (!item.ratePlans.isNullOrEmpty()) {
                    recurringPrice = if (!item.ratePlans?.get(0)?.type.equals("Basic")) {
                        item.ratePlans?.get(0)?.ratePlansCharges?.get(0)?.recurringPrice
                    } else null
                }

                // Without a price, bindSubscriptionState chooses View or Free. An information
                // product then hides both buttons and the price whatever that choice was.
                if (recurringPrice == null) {
                    bindSubscriptionState(item.isAlreadySubscribed, typeZeroItemBinding)
                    if (item.isInformationProduct == true) {
                        typeZeroItemBinding.viewButton.visibility = View.GONE
                        typeZeroItemBinding.detailsButton.visibility = View.GONE
                        typeZeroItemBinding.priceText.visibility = View.GONE
                    }
                } else {
                    // currency null or empty must not happen, in such case only log it
                    if (item.ratePlans?.get(0)?.ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
                        NciLog.warnDefault("Invalid currency value")
                    } else {
                        try {

                            // Subscribed rows show only the View button.
                            if (item.isAlreadySubscribed.equals("true")) {
                                typeZeroItemBinding.viewButton.visibility = View.VISIBLE
                                typeZeroItemBinding.detailsButton.visibility = View.GONE
                                typeZeroItemBinding.priceText.visibility = View.GONE
                            } else {
                                // mapping billing period to its index
                                val billingPeriod =
                                    item.ratePlans?.get(0)?.ratePlansCharges?.get(0)?.billingPeriod
                                // Same mapping into the shared field, used right away for the
                                // per-period suffix below.
                                billingPeriodIndex = when {
                                    billingPeriod.equals(
                                        yearLabel,
                                        true
                                    ) || billingPeriod.equals(annualLabel, true) -> annualPeriod

                                    billingPeriod.equals(monthLabel, true) -> monthPeriod
                                    billingPeriod.equals(quarterLabel, true) -> quarterPeriod
                                    billingPeriod.equals(dayLabel, true) -> dayPeriod
                                    else -> null
                                }
                                val iconLabel = typeZeroItemBinding.detailsButton
                                iconLabel.visibility = View.VISIBLE

                                // The details button doubles as the price label. Its period part
                                // is only the first character of the capitalised array entry:
                                // index 0 with an entry "month" gives "M". Unlike getPeriodLabel,
                                // indexes 1 and 3 read the array here.
                                iconLabel.text = CurrencyFormatter.formatPricePerPeriod(
                                    item.ratePlans?.get(0)?.ratePlansCharges?.get(0)?.currency,
                                    recurringPrice,
                                    billingPeriodIndex?.let {
                                        BaseApplication.getAppResources()
                                            .getStringArray(R.array.billingPeriodNames)[it].replaceFirstChar { char -> char.uppercase() }
                                            .firstOrNull()
                                    }.toString()
                                )

                                typeZeroItemBinding.viewButton.visibility = View.GONE
                                typeZeroItemBinding.priceText.visibility = View.GONE

                            }
                        } catch (e: IllegalArgumentException) {
                            NciLog.warnDefault("Invalid currency value $e")
                        }
                    }
                }
                // Support for Advanced Order Subscription (AO)
                if (!item.renewalRatePlans.isNullOrEmpty()) {
                    // Advance-order rows are priced from the first renewal plan's first charge
                    // product price, skipped for Basic plans. This runs after the recurring price,
                    // so it overwrites billingPeriodIndex and the price visibility set above.
                    val productPrice =
                        if (!item.renewalRatePlans?.get(0)?.type.equals("Basic")) {
                            item.renewalRatePlans?.get(0)?.ratePlansCharges?.get(0)?.productPrice
                        } else null
                    if (productPrice != null) {
                        if (!item.renewalRatePlans?.get(0)?.ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
                            try {
                                // mapping billing period to its index
                                val billingPeriod =
                                    item.renewalRatePlans?.get(0)?.ratePlansCharges?.get(0)?.billingPeriod
                                billingPeriodIndex = when {
                                    billingPeriod.equals(
                                        yearLabel,
                                        true
                                    ) || billingPeriod.equals(annualLabel, true) -> annualPeriod

                                    billingPeriod.equals(monthLabel, true) -> monthPeriod
                                    billingPeriod.equals(quarterLabel, true) -> quarterPeriod
                                    billingPeriod.equals(dayLabel, true) -> dayPeriod
                                    else -> null
                                }
                                val priceLabel = typeZeroItemBinding.priceText
                                // priceText shows the full period name, or an empty suffix when
                                // the period is unknown; in that case the label's visibility is
                                // left unchanged.
                                if (billingPeriodIndex != null) priceLabel.visibility = View.VISIBLE
                                val cardBillingPeriod =
                                    billingPeriodIndex?.let {
                                        BaseApplication.getAppResources()
                                            .getStringArray(R.array.billingPeriodNames)[it]
                                    }
                                val currentBillingPeriod: String = cardBillingPeriod ?: ""
                                priceLabel.text = CurrencyFormatter.formatPricePerPeriod(
                                    item.renewalRatePlans?.get(0)?.ratePlansCharges?.get(
                                        0
                                    )?.currency,
                                    productPrice,
                                    currentBillingPeriod
                                )
                            } catch (e: IllegalArgumentException) {
                                NciLog.warnDefault("Invalid currency value $e")
                            }
                        }
                    }
                    // disable for advance AO subscription
                    if (!item.subscribeInAdvance.equals("Pending")) {
                        // Any status other than exactly "Pending", including null, counts as not
                        // pending: the badge hides and Extend is offered. The price reappears only
                        // if a period was recognised.
                        typeZeroItemBinding.pendingBadge.visibility = View.GONE
                        if (billingPeriodIndex != null) typeZeroItemBinding.priceText.visibility =
                            View.VISIBLE
                        typeZeroItemBinding.extendButton.visibility = View.VISIBLE
                    }
                    // enable for advance AO subscription
                    else {
                        // Pending sets the price to INVISIBLE rather than GONE, so it still takes
                        // up its space next to the badge.
                        typeZeroItemBinding.pendingBadge.visibility = View.VISIBLE
                        typeZeroItemBinding.priceText.visibility = View.INVISIBLE
                        typeZeroItemBinding.extendButton.visibility = View.GONE
                    }
                } else {
                    // disable for advance AO subscription
                    if (!item.subscribeInAdvance.equals("Pending")) {
                        // Without renewal plans there is nothing to extend, so the badge, price
                        // and extend button all hide unless the order is Pending.
                        typeZeroItemBinding.pendingBadge.visibility = View.GONE
                        typeZeroItemBinding.priceText.visibility = View.GONE
                        typeZeroItemBinding.extendButton.visibility = View.GONE
                    }
                    // enable for advance AO subscription
                    else {
                        typeZeroItemBinding.pendingBadge.visibility = View.VISIBLE
                        typeZeroItemBinding.priceText.visibility = View.INVISIBLE
                        typeZeroItemBinding.extendButton.visibility = View.GONE
                    }
                }
            }

            // card item
            3 -> {
                // Order matters: bindPricing sets the button and price first, then the renewal
                // step below overrides footer, price and button visibility.
                val cardBinding = rootView as CardItemBinding4
                setupCardClicks(item, clickListener, cardBinding)
                adjustConstraints()

                cardBinding.titleText.text = item.titleText
                cardBinding.captionText.text = item.contentText
                // Picks the card icon by region, vehicle and locale through getIconResId.
                cardBinding.icon.setImageResource(getIconResId())

                bindPricing(item.ratePlans, item)
                // for AO renewal case
                if (item.renewalRatePlans.isNullOrEmpty()) {
                    // Without renewal plans, a Pending item shows only its footer button and hides
                    // any price bindPricing revealed; any other state hides the footer.
                    if (item.subscribeInAdvance.equals("Pending")) {
                        cardBinding.layoutFooter.visibility = View.VISIBLE
                        // display only button and its text
                        cardBinding.priceText.visibility = View.GONE
                    } else {
                        cardBinding.layoutFooter.visibility = View.GONE
                    }
                } else {
                    // With renewal plans, bindRenewalPricing decides the footer and the button,
                    // replacing the state bindPricing set.
                    bindRenewalPricing(item.renewalRatePlans, item)
                }
            }
        }
    }

    private fun setupCardClicks(
        item: StoreItem,
        clickListener: (StoreItem, ServiceAction) -> Unit,
        cardBinding: CardItemBinding4
    ) {
        // A tap on the card body always reports VIEW.
        cardBinding.layoutBody.setOnClickListener {
            clickListener(item, ServiceAction.VIEW)
        }
        cardBinding.actionButton.setOnClickListener {
            // The action is chosen at tap time from the button's current text, matched against the
            // same localized strings setButtonState writes. A View label or any unmatched text
            // reports VIEW. For example, after setButtonState(BUY) the text equals buyLabelRes, so
            // the tap reports BUY.
            val action = when (cardBinding.actionButton.text) {
                NCIApplication.getStringResource(R.string.freeLabelRes) -> ServiceAction.FREE
                NCIApplication.getStringResource(R.string.extendLabelRes) -> ServiceAction.EXTEND
                NCIApplication.getStringResource(R.string.buyLabelRes) -> ServiceAction.BUY
                else -> ServiceAction.VIEW
            }
            clickListener(item, action)
        }
    }

    private fun bindSubscriptionState(
        isAlreadySubscribed: String?,
        typeZeroItemBinding: TypeOneItemBinding
    ) {
        // Type one counterpart of bindSubscriptionStateBasic: subscribed shows View; otherwise the
        // details button reads Free and the extend button, view button, price and pending badge
        // are hidden.
        if (isAlreadySubscribed.equals("true")) {
            typeZeroItemBinding.viewButton.visibility = View.VISIBLE
            typeZeroItemBinding.detailsButton.visibility = View.GONE
        } else {
            typeZeroItemBinding.detailsButton.visibility = View.VISIBLE
            typeZeroItemBinding.extendButton.visibility = View.GONE
            typeZeroItemBinding.detailsButton.text =
                mContext.resources.getString(R.string.freeLabelRes)
            typeZeroItemBinding.viewButton.visibility = View.GONE
            typeZeroItemBinding.priceText.visibility = View.GONE
            typeZeroItemBinding.pendingBadge.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Tag for the error log written when the fallback icon fails.
         */
        private const val TAG = "ProductViewHolder"
        const val MAX_VISIBLE_ROWS = 8
    }

    /**
     * Period indexes stored in billingPeriodIndex. getPeriodLabel uses 0 and 2 as positions in
     * billingPeriodNames, and the type one branch uses all four as array positions.
     */
    private val monthPeriod = 0
    private val quarterPeriod = 1
    private val annualPeriod = 2
    private val dayPeriod = 3
    /**
     * Billing period names as they appear in rate plan charges; "Year" and "Annual" both map to
     * the annual index.
     */
    private val monthLabel = "Month"
    private val quarterLabel = "Quarter"
    private val yearLabel = "Year"
    private val annualLabel = "Annual"
    private val dayLabel = "Day"

}
