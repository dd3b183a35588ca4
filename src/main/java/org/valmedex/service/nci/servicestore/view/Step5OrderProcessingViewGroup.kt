/*
 * Shows the payment step of a store order: it lists the order's stored payment methods, lets the
 * user pick one and moves on, or opens a payment page to add a new method. Order items and order
 * previews arrive through three observers on the parent model, which are registered in
 * setParentViewModel. Each update replaces orderPreview and rebuilds the card list. Card taps
 * reach selectPaymentMethod, which changes the isRadioPressed and isDefaultPaymentMethod flags on
 * the items in orderPreview.paymentMethods and refreshes the adapter. A GetDataEvent from EventBus
 * carries the payment page URL back to the parent. Views are looked up in onAttachedToWindow, so
 * attachment must happen before any observer or event fires, and setParentViewModel must run
 * before detach.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.payment.ui.CardExpiryHelper
import app.payment.ui.PaymentMethodsAdapter
import app.payment.ui.ProductChildView
import resources.R
import app.servicestore2.SubscriptionDetailView
import app.ui.SnackBarUtil
import analytics3.AnalyticsScreen
import com.google.android.material.button.MaterialButton
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.AddPaymentUrl
import org.valmedex.service.nci.servicestore.model.OrderItem
import org.valmedex.service.nci.servicestore.model.OrderPreview
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage
import org.valmedex.service.nci.servicestore.model.PaymentMethods

/**
 * Implements ProductChildView, so the host passes the shared SubscriptionDetailView in through
 * setParentViewModel instead of this view creating it.
 */
class Step5OrderProcessingViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseViewGroup(context, attrs, defStyle), ProductChildView {
    /**
     * Stays uninitialized until setParentViewModel runs; detaching before then throws
     * UninitializedPropertyAccessException in onDetachedFromWindow.
     */
    private lateinit var parentViewModel: SubscriptionDetailView
    private lateinit var addPaymentText: AppCompatTextView
    /**
     * The selection state lives in the flags of this preview's items, and those flags are changed
     * in place rather than kept in a separate field.
     */
    private lateinit var orderPreview: OrderPreview
    private var paymentUrl: AddPaymentUrl? = null
    private lateinit var creditCardsList: RecyclerView
    private lateinit var cardListAdapter: PaymentMethodsAdapter
    private lateinit var paymentLayout: View
    private lateinit var proceedButton: MaterialButton
    /**
     * Read by onOrderPreviewUpdated, so an order preview that arrives before the first order item
     * throws, because this is still uninitialized.
     */
    private lateinit var step5OrderItem: OrderItem
    private lateinit var invalidCardText: AppCompatTextView
    /**
     * Created in setupCardList, so showLoader does nothing until the first card list has been set
     * up.
     */
    private var loadingDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * -1 means no card has been tapped since the last setupCardList; otherwise it is the adapter
     * position of the tapped card.
     */
    private var selectedPosition = -1
    /**
     * Debounce gate for the last-position row. It is cleared on a tap and set again 750 ms later
     * or by showPaymentError.
     */
    private var paymentClickEnabled = true
    private var paymentRequested: Boolean = false//using this we can say that , when user selects add payment method processed only

    companion object {}

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NISSAN_STORE_PRODUCT_DETAIL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        paymentLayout = findViewById(R.id.payment_layout)
        creditCardsList = paymentLayout.findViewById(R.id.rv_credit_cards)
        proceedButton = paymentLayout.findViewById(R.id.btnProceed)
        invalidCardText = paymentLayout.findViewById(R.id.tv_expire_message)
        addPaymentText = findViewById(R.id.tvAddPaymentMethod)
        registerEventBus()
        addPaymentText.setOnClickListener(this::onAddPaymentClick)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentViewModel.productLiveData.removeObserver(orderItemObserver)
        parentViewModel.paymentStatusLiveData.removeObserver(orderPreviewObserver)
        parentViewModel.subscriptionLiveData.removeObserver(loadingObserver)
        unregisterEventBus()
        loadingDecorator?.onStop()
    }

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePaymentUrlEvent(event: GetDataEvent) {
        // Events that failed or carry another tag are ignored, so the add text stays as it was.
        if (event.isSuccess && event.matchesTag("SERVICE_STORE_PAYMENT_METHOD_PAGE")) {
            NciLog.warn("OrderProcessViewModel", event.data.toString())
            // A null payload gives null here; a payload of any other type throws
            // ClassCastException.
            paymentUrl = event.data as AddPaymentUrl?
            if (paymentRequested) {
                paymentUrl?.let { addPaymentUrl ->
                    val paymentPageURL = addPaymentUrl.paymentPageURL
                    if (paymentPageURL != null) {
                        NciLog.warn("PaymentPageURL", "OPP $paymentPageURL")
                        parentViewModel.showMessage(paymentPageURL)
                    }
                }
            }
            // Runs whether or not a page was requested, ending the disabled state set in
            // onAddPaymentClick and the loader started in openPaymentPage.
            addPaymentText.isEnabled = true
            showLoader(false)
        }
    }

    /**
     * Takes the first radio-pressed method, moves the parent to step 2 and stores that method's id
     * on the parent's orderItem; with no pressed method or a null list it does nothing.
     */
    private fun onProceedClick(view: View) = orderPreview.paymentMethods?.filter {
        it?.isRadioPressed == true
    }?.let {
        if (it.isNotEmpty()) {
            parentViewModel.showQuantity(2)
            parentViewModel.orderItem.selectedPaymentID = it[0]?.paymentMethodId
        }
    }


    private fun onAddPaymentClick(view: View) {
        // Disabled until the payment URL event or showPaymentError enables it again, which blocks
        // repeated requests.
        addPaymentText.isEnabled = false
        paymentRequested = true
        parentViewModel.setAutoRenew(false)
    }

    /**
     * The observers are tied to BaseApplication.getCurrentOwner(); if that owner is null, none are
     * registered and this view never receives data.
     */
    override fun setParentViewModel(parentViewModel: SubscriptionDetailView) {
        this.parentViewModel = parentViewModel
        BaseApplication.getCurrentOwner()?.let {
            with(parentViewModel) {
                productLiveData.observe(it, orderItemObserver)
                paymentStatusLiveData.observe(it, orderPreviewObserver)
                subscriptionLiveData.observe(it, loadingObserver)
            }
        }
    }

    private fun selectPaymentMethod(paymentItem: PaymentMethods) {
        NciLog.warnDefault("Step5OrderProcessingViewGroup${paymentItem}")
        val paymentNote = CardExpiryHelper.instance
        // The last-position row opens the payment page. Every other row changes which stored
        // method is selected.
        when (paymentItem.isLastPosition) {
            true -> if (NCIApplication.hasLoggedInUser()) {
                if (paymentClickEnabled) {
                    paymentClickEnabled = false
                    if (NCIApplication.hasLoggedInUser()) {
                        // If paymentMethods is null, the gate is opened at once and
                        // setAutoRenew(false) is called, as on the add-text path; a missing
                        // account id or page id goes to showPaymentError instead.
                        parentViewModel.paymentMethods?.let { subscriptionUpdate ->
                            subscriptionUpdate.zuoraAccountId?.let { zuoraAccountId ->
                                subscriptionUpdate.paymentPageId?.let { paymentPageId ->
                                    val accountIdentifier = NCIApplication.getInstance2()?.accountIdentifier
                                    val paymentPageRequest =
                                            PaymentMethodPage(accountIdentifier, paymentPageId, zuoraAccountId, Locale.getDefault().language)
                                    parentViewModel.showPaymentPage(paymentPageRequest)
                                    // Opens the gate after 750 ms, so further taps on the row
                                    // during that window are ignored.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        enablePaymentClick()
                                    }, 750)
                                } ?: showPaymentError()
                            } ?: showPaymentError()
                        } ?: run {
                            enablePaymentClick()
                            parentViewModel.setAutoRenew(false)
                        }
                    }
                }
            }

            else -> {
                // Nothing changes unless the tapped item already reports isRadioPressed true.
                if (paymentItem.isRadioPressed == true) {
                    // On the first tap after setup, the item that starts out both default and
                    // pressed is cleared; on later taps, the item at the previous selectedPosition
                    // is cleared.
                    when (selectedPosition == -1) {
                        true -> {
                            orderPreview.paymentMethods?.filter { paymentMethod ->
                                paymentMethod?.isDefaultPaymentMethod == true && paymentMethod?.isRadioPressed == true
                            }?.let { filteredPaymentMethods ->
                                if (filteredPaymentMethods.isNotEmpty()) {
                                    // indexOf searches the same list the filter ran on, so the
                                    // match exists and defaultPosition is non-null. Example: with
                                    // [A default+pressed, B], tapping B at position 1 clears A's
                                    // flags at index 0.
                                    val defaultPosition = orderPreview.paymentMethods?.indexOf(filteredPaymentMethods[0])
                                    orderPreview?.paymentMethods?.get(defaultPosition!!)?.isRadioPressed = false
                                    orderPreview?.paymentMethods?.get(defaultPosition!!)?.isDefaultPaymentMethod = false
                                    cardListAdapter.notifyDataSetChanged()
                                    cardListAdapter.notifyItemChanged(defaultPosition!!)
                                }
                            }
                        }
                        false -> {
                            orderPreview?.paymentMethods?.get(selectedPosition)?.isRadioPressed = false
                            orderPreview?.paymentMethods?.get(selectedPosition)?.isDefaultPaymentMethod = false
                        }
                    }

                    // Only the first item with the tapped id is marked default. In the example, B
                    // becomes default and selectedPosition becomes 1; tapping A next clears index
                    // 1 and marks A.
                    orderPreview.paymentMethods?.filter {
                        it?.paymentMethodId == paymentItem.paymentMethodId
                    }?.let {
                        if (it.isNotEmpty()) {
                            it[0]?.isDefaultPaymentMethod = true
                        }
                    }
                    // A null position throws NullPointerException here.
                    selectedPosition = paymentItem.position!!
                    cardListAdapter.notifyItemChanged(selectedPosition)
                    cardListAdapter.notifyDataSetChanged()
                }
            }
        }
        // Runs for both branches, including the last-position row, so the proceed button and the
        // expiry note always follow the tapped item.
        proceedButton.isEnabled = !paymentNote.isCardExpired(paymentItem)
        invalidCardText.visibility = when (paymentNote.isCardExpired(paymentItem)) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    private fun enablePaymentClick() {
        paymentClickEnabled = true
    }

    private fun registerEventBus() {
        // The check lets the view be attached and detached repeatedly without registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun refreshPaymentState() {
        val paymentNote = CardExpiryHelper.instance
        // Clears the press on every pressed item whose default flag is false, leaving pressed only
        // items marked default; a null default flag leaves the item pressed.
        orderPreview?.paymentMethods?.filter {
            it?.isRadioPressed == true
        }?.forEach {
            if (it?.isRadioPressed == true) {
                if (false == it?.isDefaultPaymentMethod)
                    it.isRadioPressed = false
            }
        }

        addPaymentText.visibility = View.VISIBLE
        addPaymentText.isEnabled = true
        // An empty list hides the cards and disables proceed. A null list fails this size check
        // and goes to the visible branch.
        if (orderPreview.paymentMethods?.size == 0) {
            creditCardsList.visibility = View.GONE
            proceedButton.isEnabled = false
        } else {
            creditCardsList.visibility = View.VISIBLE
            // Proceed and the expiry note follow the first item that is both default and pressed.
            // If there is none, both keep their earlier state.
            orderPreview.paymentMethods?.filter {
                it?.isDefaultPaymentMethod == true && it?.isRadioPressed == true
            }?.let {
                if (it.isNotEmpty()) {
                    proceedButton.isEnabled = !paymentNote.isCardExpired(it[0])
                    invalidCardText.visibility = when (paymentNote.isCardExpired(it[0])) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }
                }
            }

        }
    }

    /**
     * Resets the selection and refreshes the state first. A new adapter is attached only for a
     * non-empty list; otherwise the earlier adapter stays on the RecyclerView.
     */
    private fun setupCardList() {
        val linearLayoutManager = LinearLayoutManager(context)
        selectedPosition = -1
        refreshPaymentState()
        if (!orderPreview.paymentMethods.isNullOrEmpty()) {
            cardListAdapter = PaymentMethodsAdapter(context, orderPreview.paymentMethods) { paymentItem ->
                selectPaymentMethod(paymentItem)
            }
            creditCardsList.layoutManager = linearLayoutManager
            creditCardsList.itemAnimator = DefaultItemAnimator()
            creditCardsList.adapter = cardListAdapter
            creditCardsList.isNestedScrollingEnabled = false
            creditCardsList.setHasFixedSize(true)
        }
        proceedButton.setOnClickListener(this::onProceedClick)
        // A new decorator replaces the earlier one each time the list is rebuilt.
        loadingDecorator = IndeterminateStateWidgetDecorator(findViewById(R.id.v_loading_decorator), 0)
    }


    private fun onOrderItemUpdated(orderItem: OrderItem) {
        step5OrderItem = orderItem
        // Order items without an updatedOrder are stored but leave the displayed preview as it is.
        orderItem.updatedOrder?.let {
            orderPreview = it
            setupCardList()
        }
    }

    private val orderItemObserver = Observer<OrderItem> {
        onOrderItemUpdated(it)
    }

    private val orderPreviewObserver = Observer<OrderPreview> {
        onOrderPreviewUpdated(it)
    }

    private fun onOrderPreviewUpdated(orderPreview: OrderPreview) {
        // An order item's updatedOrder takes precedence; a standalone preview is shown only while
        // the last order item has none.
        if (step5OrderItem.updatedOrder == null) {
            this.orderPreview = orderPreview
            setupCardList()
        }
    }

    /**
     * Observes subscriptionLiveData. True with both ids present opens the payment page; false or a
     * missing id shows the error.
     */
    private val loadingObserver = Observer<Boolean> {
        onPaymentStatusChanged(it)
    }

    private fun onPaymentStatusChanged(isPaymentRequested: Boolean) {
        if (isPaymentRequested) {
            if (parentViewModel.paymentMethods?.zuoraAccountId.isNullOrEmpty() || parentViewModel.paymentMethods?.paymentPageId.isNullOrEmpty()) {
                showPaymentError()
            } else {
                openPaymentPage()
            }
        } else {
            showPaymentError()
        }
    }

    private fun openPaymentPage() {
        parentViewModel.paymentMethods?.zuoraAccountId?.let { zuoraAccountId ->
            parentViewModel.paymentMethods?.paymentPageId?.let { paymentPageId ->
                val request = PaymentMethodPage(NCIApplication.getInstance2()?.accountIdentifier, paymentPageId, zuoraAccountId, Locale.getDefault().language)
                parentViewModel.showPaymentPage(request)
                // The loader stays on until the payment URL event arrives and
                // onReceivePaymentUrlEvent turns it off.
                showLoader(true)
            } ?: showPaymentError()
        } ?: showPaymentError()
    }

    private fun showPaymentError() {
        // Opens both click gates again, so the user can retry after the snackbar.
        addPaymentText.isEnabled = true
        enablePaymentClick()
        SnackBarUtil.getInstance().showTextMessage(false, resources.getString(R.string.add_payment_error))
    }

    /**
     * Indeterminate means loading, determinate means idle; it does nothing while loadingDecorator
     * is null.
     */
    fun showLoader(loading: Boolean) {
        loadingDecorator?.let {
            if (loading) {
                it.setIndeterminate()
            } else {
                it.setDeterminate()
            }
        }
    }

}
