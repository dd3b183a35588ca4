/*
 * Runs a store product detail screen. onCreate reads the product id, the extension and GCC flags
 * and optional renewal plans from the intent extras, and onStart puts the layout into its loading
 * state and calls the view model with that id. When the ProductDetailView callback
 * showProductDetail delivers a ProductDetail, the activity either forwards it to the order process
 * screen and finishes, or sets up its buttons, price caption, date caption and logo. The primary
 * and secondary buttons lead into phone verification, purchase, summary and unsubscribe dialogs,
 * which all read the stored productDetail field. A cancellation outcome returns as an EventBus
 * GetDataEvent. binding must be inflated by getContentLayout before onCreate builds the loader
 * from it.
 */
package org.valmedex.service.nci.servicestore.view

import app.viewmodel.addon.ViewModelAddon
import subscription.analytics.ProductAnalytics
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.ActionFooterBinding
import app.dialog.AlertDialogFragment
import app.bottomsheet.GetDataEvent
import java.util.Currency
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.servicestore.model.ListOfRenewalRatePlans
import org.valmedex.service.nci.servicestore.model.PayloadCancelDetail
import org.valmedex.service.nci.servicestore.model.PriceFormatter
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.RatePlans
import org.valmedex.service.nci.servicestore.model.RatePlansCharges
import org.valmedex.service.nci.servicestore.model.RenewalRatePlans
import org.valmedex.service.nci.servicestore.model.TermPeriodType
import app.subscription.RatePlanUtils
import resources.R
import analytics3.AnalyticsScreen
import app.di.registry.ServiceRegistry
import app.ui.SnackBarUtil
import app.payment.ui.ProductDetailView
import app.payment.ui.Refreshable
import app.payment.ui.Resettable
import app.payment.ui.ServiceStoreSummaryDialog
import app.payment.ui.ServiceUnsubscribeDialog
import app.util.BitmapUtils
import app.util.CurrencyFormatter
import app.util.DateTimeUtils
import app.util.OneIdUtils
import app.servicestore2.ProductDetailViewModel

/**
 * Implements the view, reset and refresh callbacks, so the view model and the dialogs started here
 * can call back into this activity.
 */
class ProductDetailActivity : BaseToolBarActivity(),
    ProductDetailView, Resettable, Refreshable {
    /**
     * Filled by getContentLayout. Every view access below goes through it, so touching it before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActionFooterBinding
    /**
     * Optional parcel from the intent. When it is present, it replaces the product's renewal plans
     * before the product is forwarded to the order process.
     */
    private var renewRatePlans: RenewalRatePlans? = null
    /**
     * Read only when the GCC_EXTENDED_PLAN extra exists. A non-empty list here overrides
     * renewRatePlans, because it is assigned after it in showProductDetail.
     */
    private var gccExtendedPlan: ListOfRenewalRatePlans? = null
    /**
     * Set only when the GCC_PRODUCT extra exists, which is why showProductDetail checks
     * isInitialized before comparing it.
     */
    private lateinit var processType: String
    /**
     * Positions in R.array.resTimes: 0 month, 1 quarter, 2 annual.
     */
    private var monthIndex = 0
    /**
     * Fixed array positions that buildPriceText uses for quarterly and annual labels.
     */
    private val quarterIndex = 1
    private val annualIndex = 2
    /**
     * Taken with toString(), so an absent extra becomes the four-letter text "null", not a Kotlin
     * null.
     */
    lateinit var productId: String
    /**
     * A non-empty value sends showProductDetail straight to the order process. Like productId, an
     * absent extra becomes the text "null".
     */
    private lateinit var productExtend: String
    /**
     * Set only when PRODUCT_BUTTON_TYPE is present. showProductDetail and openPurchase read it
     * without an isInitialized check, so those paths need the extra.
     */
    private lateinit var btnType: String
    /**
     * Wraps the content layout. setIndeterminateStateForLayout switches it between loading and
     * normal, and onStop forwards the stop to it.
     */
    private lateinit var loader: IndeterminateStateWidgetDecorator
    private lateinit var viewModelAddon: ViewModelAddon
    /**
     * Stays null until showProductDetail runs. The dialogs, purchase and cancellation paths all
     * read this copy.
     */
    private var productDetail: ProductDetail? = null
    /**
     * Built at most once, in onUnsubscribeTapped, and then kept for later taps.
     */
    private var confirmDialog: AlertDialogFragment? = null
    /**
     * Looked up through the addon on each access, so initializeAddons must have run first. The
     * cast throws if the addon returns another type.
     */
    private val viewModel: ProductDetailViewModel
        get() = viewModelAddon.getModel(ProductDetailViewModel::class.java) as ProductDetailViewModel

    override fun getContentLayout(): View {
        binding = ActionFooterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NISSAN_STORE_PRODUCT_DETAIL
    }

    /**
     * Registers one addon that lists ProductDetailViewModel as the only model class, so the
     * viewModel getter can resolve it later.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        val classes = arrayOf<Class<*>>(
            ProductDetailViewModel::class.java
        )
        // The nested addon supplies no custom factory for any class.
        viewModelAddon = ProductDetailFactoryAddon(classes)
        addAddOn(viewModelAddon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the extras once per creation. The lateinit fields below are filled only when their
        // extras exist.
        productId = intent.getStringExtra("PRODUCT_ID").toString()
        productExtend = intent.getStringExtra("PRODUCT_EXTEND").toString()
        if (intent.hasExtra("GCC_PRODUCT")) {
            processType = intent.getStringExtra("GCC_PRODUCT").toString()
        }
        if (intent.hasExtra("PRODUCT_BUTTON_TYPE")) {
            btnType = intent.getStringExtra("PRODUCT_BUTTON_TYPE").toString()
        }
        // On API 33 and later the typed getParcelableExtra overload is used; older versions fall
        // back to the untyped generic call. Both give null when the extra is absent.
        val sdkInt = Build.VERSION.SDK_INT
        renewRatePlans = if (sdkInt >= 33)
            intent.getParcelableExtra("RENEW_RATE_PLANS", RenewalRatePlans::class.java)
        else
            intent.getParcelableExtra<RenewalRatePlans>("RENEW_RATE_PLANS")
        // The guard leaves gccExtendedPlan null when no extended plan was passed.
        if (intent.hasExtra("GCC_EXTENDED_PLAN")) {
            gccExtendedPlan = if (sdkInt >= 33)
                intent.getParcelableExtra("GCC_EXTENDED_PLAN", ListOfRenewalRatePlans::class.java)
            else
                intent.getParcelableExtra<ListOfRenewalRatePlans>("GCC_EXTENDED_PLAN")
        }
        // Built after super.onCreate, because it needs binding.contentLayout to be inflated
        // already.
        loader = IndeterminateStateWidgetDecorator(binding.contentLayout)
    }

    /**
     * EventBus delivers this on the main thread. Events whose tag does not match
     * SERVICE_STORE_CANCEL_SUBSCRIBE are ignored entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchcancelSubscribe(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_CANCEL_SUBSCRIBE")) {
            // The loading state is cleared before branching, so it ends on both success and
            // failure.
            setIndeterminateStateForLayout(false)
            if (event.isSuccess()) {
                // On success this opens the purchase status screen in advance mode, calls the view
                // model again with the same productId, and logs unsubscription analytics built
                // from "EXTEND" and the stored productDetail.
                openAdvancePurchase(true)
                viewModel.showError(productId)
                ProductAnalytics.logUnsubscriptionSuccess(
                    RatePlanUtils.createSubscriptionAnalytics(
                        "EXTEND", productDetail
                    )
                )
            } else {
                // On failure the user only sees a long snackbar; the product state is not
                // requested again.
                val message: String = NCIApplication.getStringResource(R.string.cancelSubscriptionFailed)
                SnackBarUtil.getInstance().showLong(false, message)
            }
        }
    }

    /**
     * Runs on every start, including a return from the order, status or profile screens, so the
     * loader and the view model call repeat each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        setIndeterminateStateForLayout(true)
        viewModel.showError(productId)
    }

    override fun onStop() {
        super.onStop()
        loader.onStop()
    }

    /**
     * Passes the class list to ViewModelAddon and returns null from getFactory for every requested
     * class.
     */
    private class ProductDetailFactoryAddon(classes: Array<Class<*>>) :
        ViewModelAddon(*classes) {
        override fun getFactory(viewModelClass: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity reaches STARTED, as
     * the Activity Result API requires. Results are routed to onProfileResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onProfileResult(
                result
            )
        }

    /**
     * VERIFIED leads to the cancel dialog when the first plan is Basic and to the purchase flow
     * otherwise. NOT_VERIFIED and MISSING_PHONE_NUMBER offer the profile dialog. Any other value
     * shows a verification error snackbar.
     */
    override fun showVerification(phoneNumberVerification: PhoneNumberVerification) {
        if (phoneNumberVerification == PhoneNumberVerification.VERIFIED) {
            // A null productDetail or null plan list gives a null type, and the nullable equals
            // then returns false, so openPurchase runs. An empty plan list makes get(0) throw.
            val type = productDetail?.ratePlans?.get(0)?.type
            if (type.equals("Basic", ignoreCase = true)) {
                showCancelDialog()
            } else
                openPurchase()
        } else if (phoneNumberVerification == PhoneNumberVerification.NOT_VERIFIED
            || phoneNumberVerification == PhoneNumberVerification.MISSING_PHONE_NUMBER
        ) {
            showAlertDialog()
        } else {
            val snackBarUtil =
                SnackBarUtil.getInstance().buildLongSnackBar(
                    false,
                    NCIApplication.getStringResource(R.string.verificationError)
                )
            // buildLongSnackBar can return null, and the safe call then shows nothing.
            snackBarUtil?.show()
        }
    }

    override fun showProductDetail(productDetail: ProductDetail) {
        this.productDetail = productDetail
        binding.dividerView.visibility = View.VISIBLE
        // Extensions and GCC purchases continue straight to the order process
        if (productExtend.length > 0
            || NCIApplication.getRciPackage() && ::processType.isInitialized && processType == "BUY"
        ) {
            // The single renewal plan is wrapped into a one-item list. If a non-empty GCC list
            // also exists, the next assignment replaces it.
            if (renewRatePlans != null) {
                productDetail.renewalRatePlans = arrayListOf(renewRatePlans!!)
            }
            if (!gccExtendedPlan?.renewalRatePlans.isNullOrEmpty()) {
                productDetail.renewalRatePlans = gccExtendedPlan?.renewalRatePlans
            }
            // Uses btnType, which must have been set from the intent for this forward path.
            val analytics = RatePlanUtils.createSubscriptionAnalytics(btnType, productDetail)
            startActivity(
                Henson.with(NCIApplication.getInstance())
                    .gotoOrderProcessActivity()
                    .product(productDetail)
                    .productExtend(productExtend)
                    .productSubscriptionModel(analytics)
                    .build()
            )
            // Finishing and returning means the detail views are never filled in on this path, and
            // this screen leaves the back stack.
            finish()
            return
        }
        // The buttons are configured only when the subscription flag is non-empty and
        // isInformationProduct is null. Otherwise all three buttons and the caption are hidden.
        if (!productDetail.isAlreadySubscribed.isNullOrEmpty() && productDetail.isInformationProduct == null) {
            // Only the exact text "true" counts as subscribed. Any other non-empty value takes the
            // not-subscribed branch.
            if (productDetail.isAlreadySubscribed == "true") {
                binding.secondaryButton.visibility = View.VISIBLE
                binding.primaryButton.visibility = View.GONE

                // A pending cancellation date swaps the secondary button for the tertiary one.
                if (productDetail.cancelRequestDate != null) {
                    binding.secondaryButton.visibility = View.GONE
                    binding.tertiaryButton.visibility = View.VISIBLE
                }

                // The header text is shown only outside the RCI package, and only for a non-empty
                // plan list whose first plan is not Basic.
                if (!NCIApplication.getRciPackage()) {
                    if (productDetail.ratePlans != null && productDetail.ratePlans!!.isNotEmpty() && !"Basic".equals(
                            productDetail.ratePlans!![0].type,
                            ignoreCase = true
                        )
                    ) {
                        binding.headerText.visibility = View.VISIBLE
                    }
                }
            } else {
                // INVISIBLE keeps the space of the unused buttons in the layout, while the header
                // is removed with GONE.
                binding.primaryButton.visibility = View.VISIBLE
                binding.secondaryButton.visibility = View.INVISIBLE
                binding.tertiaryButton.visibility = View.INVISIBLE
                binding.headerText.visibility = View.GONE
                // A price caption appears only for non-Basic first plans. The non-RCI package
                // lists fixed month, quarter and annual entries, while RCI uses the sorted,
                // GCC-style grouped text.
                if (productDetail.ratePlans != null && productDetail.ratePlans!!.isNotEmpty() && !"Basic".equals(
                        productDetail.ratePlans!![0].type,
                        ignoreCase = true
                    ) && productDetail.isAlreadySubscribed != "true"
                ) {
                    binding.primaryButton.setText(R.string.subscribeButton)
                    val priceText: CharSequence =
                        if (!NCIApplication.getRciPackage())
                            buildPriceText(productDetail.ratePlans!!) else buildGroupedPriceText(
                            productDetail.ratePlans!!
                        )
                    binding.captionText.text = priceText
                    binding.captionText.visibility = View.VISIBLE
                }
            }
        } else {
            binding.secondaryButton.visibility = View.GONE
            binding.primaryButton.visibility = View.GONE
            binding.tertiaryButton.visibility = View.GONE
            binding.captionText.visibility = View.GONE
        }
        // The date caption below may overwrite the price caption set above. Any exception, such as
        // get(0) on an empty plan list, is only logged, and the earlier caption stays.
        try {
            val type = productDetail.ratePlans?.get(0)
            val isAlreadySubscribed = productDetail.isAlreadySubscribed.equals("true")
            val statusType = type?.initialTermType
            // A date caption needs a known initial term type and at least one of the end date or
            // the next charge date.
            if (!statusType.isNullOrEmpty() && (productDetail.subscriptionEndDate != null
                        || productDetail.nextChargeDate != null)
            ) {
                // For Evergreen terms the caption changes only for a subscribed Premium first
                // plan. Other Evergreen cases keep the earlier caption.
                if (statusType.equals("Evergreen", ignoreCase = true)) {
                    if ("Premium" == type?.type && isAlreadySubscribed) {
                        showEvergreenStatus(productDetail)
                    }
                } else {
                    NciLog.warn("ProductLog4", "Termed")
                    // No end date gives nextChargeOn with the next charge date. An end date gives
                    // subscriptionValidUntil when not subscribed and subscriptionEndsOn when
                    // subscribed. The !! holds because the outer condition requires one of the two
                    // dates. Dates arrive as yyyy-MM-dd and are reformatted to the weekday
                    // pattern.
                    binding.captionText.text =
                        getString(if (productDetail.subscriptionEndDate == null) R.string.nextChargeOn else if (!isAlreadySubscribed) R.string.subscriptionValidUntil else R.string.subscriptionEndsOn,
                            DateTimeUtils.reformatDate(
                                productDetail.subscriptionEndDate ?: productDetail.nextChargeDate!!,
                                "yyyy-MM-dd",
                                DateTimeUtils.weekdayPattern

                            )
                        )
                }
            } else if (!isAlreadySubscribed) {
                // Without term data, a not-subscribed product gets the default caption only when
                // its flag is null or empty, so a "false" flag keeps its price caption.
                if (productDetail.isAlreadySubscribed.isNullOrEmpty()) {
                    binding.captionText.visibility = View.VISIBLE
                    binding.captionText.text = getString(R.string.defaultCaption)
                }
            } else {
                // A subscribed product without term data always shows the default caption.
                binding.captionText.visibility = View.VISIBLE
                binding.captionText.text = getString(R.string.defaultCaption)
            }
        } catch (e: Exception) {
            NciLog.warnDefault(e.message)
        }
        binding.footnoteText.text = productDetail.commercialName
        binding.bodyText.text = productDetail.productDescription

        // The listeners are replaced on every call. The primary one captures this call's
        // productDetail, not the field.
        binding.secondaryButton.setOnClickListener { view ->
            onExtendClicked(
                view
            )
        }
        binding.primaryButton.setOnClickListener { view ->
            onPurchaseClicked(
                productDetail,
                view
            )
        }
        // The start icon is always shown. The end icon shows the product's base64 logo tinted, or
        // the default logo when none is given.
        binding.iconStart.visibility = View.VISIBLE
        if (productDetail.productLogo != null) {
            BitmapUtils.setTintedBase64Image(
                this@ProductDetailActivity,
                binding.iconEnd,
                productDetail.productLogo.toString()
            )
        } else {
            binding.iconEnd.setBackgroundResource(R.drawable.defaultProductLogo)
        }
    }

    /**
     * The subscription end date takes precedence over the next charge date. If neither is set, the
     * caption is left unchanged, which the caller's date check prevents.
     */
    private fun showEvergreenStatus(productDetail: ProductDetail) {
        var date: String? = null
        if (productDetail.subscriptionEndDate != null) {
            NciLog.warn("ProductLog1", "Evergreen Premium not Subscribed")
            date = DateTimeUtils.reformatDate(
                productDetail.subscriptionEndDate,
                "yyyy-MM-dd",
                DateTimeUtils.weekdayPattern

            )
            binding.captionText.text = getString(R.string.subscriptionEndsOn, date)
        } else if (productDetail.nextChargeDate != null) {
            NciLog.warn("ProductLog", "Evergreen Premium Already Subscribed")
            date = DateTimeUtils.reformatDate(
                productDetail.nextChargeDate,
                "yyyy-MM-dd",
                DateTimeUtils.weekdayPattern

            )
            binding.captionText.text = getString(R.string.nextChargeOn, date)
        }
    }

    /**
     * The currency comes from the first charge of the first plan, and an empty or missing code
     * gives empty text. Only each plan's first charge is read, and plans whose period is not
     * month, quarter, annual or year are skipped. The caller guarantees planList is non-empty.
     */
    private fun buildPriceText(planList: List<RatePlans>): CharSequence {
        var priceText: CharSequence = ""
        if (!planList[0].ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
            try {
                // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
                // 4217, which the catch below turns into empty text.
                val currencyCode = CurrencyFormatter.symbolOf(
                    Currency.getInstance(
                        planList[0].ratePlansCharges?.get(0)?.currency
                    )
                )
                var planPriceText: CharSequence = ""
                for (plans in planList) {
                    // A plan with null charges compares null with the period and matches no
                    // branch. So the !! inside each branch only runs once a charge has matched.
                    if (plans.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_MONTH.periodType) {
                        planPriceText = formatPrice(
                            currencyCode,
                            plans.ratePlansCharges!![0],
                            resources.getStringArray(R.array.resTimes)[monthIndex],
                            planPriceText,
                            false
                        )
                    } else if (plans.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_QUARTER.periodType) {
                        planPriceText = formatPrice(
                            currencyCode,
                            plans.ratePlansCharges!![0],
                            resources.getStringArray(R.array.resTimes)[quarterIndex],
                            planPriceText,
                            false
                        )
                    } else if (plans.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_ANNUAL.periodType || plans.ratePlansCharges?.get(0)?.billingPeriod == TermPeriodType.PERIOD_YEAR.periodType) {
                        planPriceText = formatPrice(
                            currencyCode,
                            plans.ratePlansCharges!![0],
                            resources.getStringArray(R.array.resTimes)[annualIndex],
                            planPriceText,
                            false
                        )
                    }
                }
                priceText = planPriceText
            } catch (illegalArgument: IllegalArgumentException) {
                // unknown currency code: no price is shown
            }
        }
        return priceText
    }

    /**
     * Plans are sorted first, then each plan's charges are sorted and the first one is priced with
     * a label from getTermLabel. Plans with null charges are skipped. Every piece uses the GCC
     * formatting path.
     */
    private fun buildGroupedPriceText(planList: List<RatePlans>): CharSequence {
        var priceText: CharSequence = ""
        if (!planList[0].ratePlansCharges?.get(0)?.currency.isNullOrEmpty()) {
            try {
                val currencyCode = CurrencyFormatter.symbolOf(
                    Currency.getInstance(
                        planList[0].ratePlansCharges?.get(0)?.currency
                    )
                )
                val sortedRatePlans = RatePlanUtils.sortRatePlans(planList)
                var planPriceText: CharSequence = ""
                for (plans in sortedRatePlans) {
                    val ratePlansCharges = plans.ratePlansCharges
                    if (ratePlansCharges != null) {
                        planPriceText =
                            formatPrice(
                                currencyCode,
                                RatePlanUtils.sortRatePlansCharges(ratePlansCharges)[0],
                                getTermLabel(RatePlanUtils.sortRatePlansCharges(ratePlansCharges)[0].billingPeriod),
                                planPriceText,
                                true
                            )
                    }
                }
                priceText = planPriceText
            } catch (illegalArgument: IllegalArgumentException) {
                // unknown currency code: no price is shown
            }
        }
        return priceText
    }

    /**
     * Returns empty text when the charge has no price, and the calling loop then carries that
     * empty text forward as its accumulated value. currency holds the symbol already resolved by
     * the caller, while the branch is chosen by this charge's own currency code.
     */
    private fun formatPrice(
        currency: String,
        ratePlanCharge: RatePlansCharges,
        timePeriod: String,
        termPeriod: CharSequence,
        isGccProduct: Boolean
    ): CharSequence {
        val separator = resources.getString(R.string.priceSeparator)
        val formattedPrice = ratePlanCharge.productPrice?.let {
            PriceFormatter.format(it.toDouble())
        } ?: return ""
        // Symbol placement depends on each charge's own currency code. GBP puts the symbol before
        // the price. TRY puts it after, with spaces. Other GCC prices go through formatPriceWithIcon.
        // Everything else appends the symbol directly after the price.
        var priceText: CharSequence = if (ratePlanCharge.currency.equals("GBP")) {
            currency + formattedPrice + "/" + timePeriod
        } else if (ratePlanCharge.currency.equals("TRY")) {
            formattedPrice + " " + currency + " /" + timePeriod
        } else if (isGccProduct) {
            CurrencyFormatter.formatPriceWithIcon(
                currency,
                formattedPrice,
                timePeriod,
                lineHeight = binding.captionText.lineHeight,
                context = this
            )
        } else {
            formattedPrice + currency + "/" + timePeriod
        }
        // Each further plan is appended after the text built so far
        if (termPeriod.length > 0) {
            if (isGccProduct) {
                // TextUtils.expandTemplate fills the ^1, ^2 and ^3 placeholders with CharSequence
                // arguments and keeps their spans. The string template on the next line would
                // flatten any spans from formatPriceWithIcon into plain text.
                return TextUtils.expandTemplate(
                    getString(R.string.gccPriceTemplate),
                    termPeriod,
                    separator,
                    priceText
                )
            }
            // With accumulated "9.99S/month", separator P and new text "99.99S/year", the result
            // is "9.99S/month P 99.99S/year".
            priceText = "$termPeriod $separator $priceText"
        }
        return priceText
    }

    /**
     * Month, null and unknown periods map to resTimes[0], annual and year map to resTimes[2], and
     * quarter uses its own quarterPeriod string rather than resTimes[1].
     */
    private fun getTermLabel(termType: String?): String {
        return if (termType == TermPeriodType.PERIOD_MONTH.periodType) {
            BaseApplication.getAppResources().getStringArray(R.array.resTimes)[0]
        } else if (termType == TermPeriodType.PERIOD_QUARTER.periodType) {
            NCIApplication.getStringResource(R.string.quarterPeriod)
        } else if (termType == TermPeriodType.PERIOD_ANNUAL.periodType || termType == TermPeriodType.PERIOD_YEAR.periodType) {
            BaseApplication.getAppResources().getStringArray(R.array.resTimes)[2]
        } else {
            BaseApplication.getAppResources().getStringArray(R.array.resTimes)[0]
        }
    }

    /**
     * True enables and makes clickable both the primary and secondary buttons, and false disables
     * them. The tertiary button is never touched.
     */
    override fun setLoading(isEnabled: Boolean) {
        binding.secondaryButton.isEnabled = isEnabled
        binding.secondaryButton.isClickable = isEnabled
        binding.primaryButton.isEnabled = isEnabled
        binding.primaryButton.isClickable = isEnabled
    }

    /**
     * Acts only on a RESULT_OK result whose data intent carries the PROFILE_ACTION action. It then
     * asks the application for its force-logout popup with false.
     */
    private fun onProfileResult(result: ActivityResult) {
        if (result.data != null && "PROFILE_ACTION" == result.data?.action && result.resultCode == RESULT_OK) {
            NciLog.error("ProductDetailActivity", "Activity Result Ok")
            NCIApplication.getInstance()?.showForceLogoutPopup(false)
        }
    }

    /**
     * Launches through resultLauncher, so the profile page's result comes back to onProfileResult.
     */
    private fun openWebView() {
        val intent = Intent(this, OneIdWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", OneIdUtils.getProfileUrl())
        intent.putExtra("EXTRA_INCLUDE_HEADER", true)
        resultLauncher.launch(intent)
    }

    private fun onLoginConfirmed() {
        openWebView()
    }

    /**
     * Logs the subscribe and buy taps first. A non-Basic first plan, including a null type, goes
     * to the view model when phone verification is enabled, to the profile dialog when it is
     * disabled, and straight to purchase in the RCI package. A Basic plan opens the cancel dialog.
     */
    private fun onPurchaseClicked(productDetail: ProductDetail, view: View) {
        ProductAnalytics.logSubscribeTap(productDetail.productId.toString())
        ProductAnalytics.logBuyTap(productDetail.categoryCommercialName.toString())
        if (!productDetail.ratePlans?.get(0)?.type.equals(
                "Basic",
                ignoreCase = true
            )
        ) {
            if (!NCIApplication.getRciPackage()) {
                if (NCIApplication.isPhoneVerificationEnabled()) {
                    viewModel.showLoading()
                } else {
                    showAlertDialog()
                }
            } else {
                openPurchase()
            }
        } else {
            showCancelDialog()
        }
    }

    private fun createDialogBuilder(): AlertDialog.Builder {
        // Only the theme and title are set here; each caller adds its own buttons.
        val builder = AlertDialog.Builder(this, R.style.alertDialogTheme)
        builder.setTitle(R.string.phoneVerificationTitle)
        return builder
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. The positive button goes through
     * onDialogConfirm and onLoginConfirmed to the profile web view, and the negative button just
     * dismisses it.
     */
    private fun showAlertDialog() {
        ProductAnalytics.logPhoneVerificationScreen(screenName)
        val builder: AlertDialog.Builder = createDialogBuilder()
        builder.setPositiveButton(getString(R.string.goToProfile)) { dialog: DialogInterface, which: Int -> onDialogConfirm(
            this,
            dialog,
            which
        ) }
        builder.setNegativeButton(
            getString(android.R.string.cancel),
        ) { dialog: DialogInterface, which: Int ->
            onDialogCancel(
                dialog,
                which
            )
        }
        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Passes title, end date and product id from the stored productDetail, which may be null, and
     * registers this activity as the dialog's callback. The analytics call uses the intent's
     * productId rather than the product's own id.
     */
    private fun showCancelDialog() {
        val dialogFragment = ServiceStoreSummaryDialog()
        val bundle = Bundle()
        bundle.putString("title", productDetail?.commercialName)
        bundle.putString("endDate", productDetail?.subscriptionEndDate)
        bundle.putString("productId", productDetail?.productId)
        dialogFragment.arguments = bundle
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
        dialogFragment.setSummaryCallback(this)
        ProductAnalytics.logSubscribeDialog(productId)
    }

    /**
     * Unlike the forward path in showProductDetail, this does not finish, so the detail screen
     * stays on the back stack. An empty productExtend tells the order process that this is not an
     * extension.
     */
    private fun openPurchase() {
        if (productDetail != null) {
            val analytics = RatePlanUtils.createSubscriptionAnalytics(btnType, productDetail)
            startActivity(
                Henson.with(NCIApplication.getInstance())
                    .gotoOrderProcessActivity()
                    .product(productDetail!!)
                    .productExtend("")
                    .productSubscriptionModel(analytics)
                    .build()
            )
        } else NciLog.warnDefault("Product Detail Instance is null")
    }

    private fun onDialogConfirm(activity: ProductDetailActivity, dialog: DialogInterface, which: Int) {
        activity.onLoginConfirmed()
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * False does nothing; only true opens the status screen with the advance and not-from-purchase
     * flags.
     */
    fun openAdvancePurchase(isAdvanceCancelPurchase: Boolean) {
        if (isAdvanceCancelPurchase) {
            startActivity(
                Henson.with(NCIApplication.getInstance())
                    .gotoPurchaseStatusActivity()
                    .isAdvancePurchase(isAdvanceCancelPurchase)
                    .isFromPurchase(false)
                    .build()
            )
        }
    }

    /**
     * Logs the tap, opens the unsubscribe screen for the intent's productId, and logs the dialog
     * analytics.
     */
    override fun onUnsubscribeTapped() {
        ProductAnalytics.logUnsubscribeProductTap(productId)
        if (confirmDialog == null) {
            confirmDialog = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                R.string.unsubscribeTitle,
                R.string.unsubscribeMessage,
                R.string.okButton,
                R.string.okButton
            )
        }
        if (confirmDialog != null) {
            // confirmDialog has just been assigned from the factory call, and the unsubscribe
            // screen is started when it is non-null.
            startActivity(Henson.with(NCIApplication.getInstance()).gotoUnsubscribeActivity().productId(productId).build())
        }
        ProductAnalytics.logUnsubscribeDialog(productId)
    }

    /**
     * When the stored product is null or has no subscription number, only a snackbar appears. The
     * IS_EXTEND flag is set only when subscribeInAdvance is "Pending"; otherwise the dialog gets
     * an empty bundle.
     */
    private fun showExtendDialog() {
        if (productDetail?.subscriptionNumber.isNullOrEmpty()) {
            SnackBarUtil.getInstance().showLongRes(false, R.string.subscriptionNumberMissing)
            return
        }
        val dialogFragment = ServiceUnsubscribeDialog()
        val bundle = Bundle()
        if (productDetail?.subscribeInAdvance == "Pending") bundle.putBoolean(
            "IS_EXTEND",
            true
        )
        dialogFragment.arguments = bundle
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
        dialogFragment.setSummaryCallback(this)
    }

    private fun onExtendClicked(view: View) {
        ProductAnalytics.logUnsubscribeTap(productId)
        showExtendDialog()
    }

    /**
     * Shows the loader, then sends a cancellation only when the product has a subscription id. The
     * account identifier goes through toString, so a null identifier is sent as the text "null".
     */
    override fun onClear() {
        setIndeterminateStateForLayout(true)
        val serviceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
        NCIApplication.getCurrentUserContext()?.profile
        productDetail?.subscriptionId?.let { subscriptionId ->
            serviceRegistry.settingsService.cancelSubscription(
                PayloadCancelDetail(
                    subscriptionId,
                    NCIApplication.getInstance()?.accountIdentifier.toString()
                )
            )
        }
    }

    /**
     * Logs the subscribe confirmation, shows the loader, disables both action buttons and then
     * calls the view model's showRetry.
     */
    override fun reset() {
        ProductAnalytics.logSubscribeConfirm(
            productDetail?.productId.toString(),
            productDetail?.commercialName.toString()
        )
        setIndeterminateStateForLayout(true)
        setLoading(false)
        viewModel.showRetry()
    }

    /**
     * Only a true value opens the status screen, in non-advance mode and marked as coming from a
     * purchase.
     */
    override fun setSaving(isPurchase: Boolean) {
        if (isPurchase) startActivity(
            Henson.with(NCIApplication.getInstance()).gotoPurchaseStatusActivity().isAdvancePurchase(false)
                .isFromPurchase(isPurchase).build()
        )
    }

    /**
     * True switches the loader to its indeterminate (loading) state, and false returns it to
     * determinate.
     */
    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (state) {
            loader.setIndeterminate()
        } else {
            loader.setDeterminate()
        }
    }

    companion object
}
