/*
 * Runs a paged order flow for one product in a ViewPager whose pages come from
 * OrderProcessingAdapter. The extra injector fills product, productExtend and
 * productSubscriptionModel before onCreate uses them, and the view model comes from the addon
 * created in initializeAddons. Pages drive navigation through the CardDetailView overrides such as
 * isProductAvailable and showChildAt. Both system back and the toolbar home button go through
 * goToPreviousPage. Adding a card and editing the billing address each open another activity,
 * whose result comes back through a result launcher and updates the view model.
 */
package org.valmedex.service.nci.servicestore.view

import adapter.OrderProcessingAdapter
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewpager.widget.ViewPager
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResult
import app.ui.binding.PagerBinding2
import app.logging.NciLog
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.servicestore.model.OrderItem
import org.valmedex.service.nci.servicestore.model.ProductDetail
import org.valmedex.service.nci.servicestore.model.SubscriptionAnalyticsModel
import resources.R
import androidx.activity.result.ActivityResult as ActivityOutcome
import app.payment.ui.CardDetailView
import app.payment.ui.ProductChildView
import api.text.ActivityTransitions
import app.util.KeyboardUtils
import app.util.OneIdUtils
import app.servicestore2.SubscriptionDetailView as OrderProcessContract
import app.servicestore2.OrderProcessViewModel

class OrderProcessActivity : BaseToolBarActivity(), CardDetailView {

    private lateinit var orderProcessingBinding: PagerBinding2

    private lateinit var viewPager: ViewPager

    private lateinit var orderProcessingAdapter: OrderProcessingAdapter

     /**
      * lateinit, so any read before injection throws UninitializedPropertyAccessException.
      */
     lateinit var product: ProductDetail

     /**
      * A non-empty value makes onCreate put the view model into the loading state.
      */
     lateinit var productExtend: String

     lateinit var productSubscriptionModel: SubscriptionAnalyticsModel

    private lateinit var nViewModelAddon: ViewModelAddon

    override fun getContentLayout(): View? {
        orderProcessingBinding = PagerBinding2.inflate(layoutInflater)
        return orderProcessingBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.PRODUCT_DETAIL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        // Passes a new OrderItem for the product to removeOrderItem. onPaymentResult later reads
        // an item back with getOrderItem and passes it to the same method.
        viewModel.removeOrderItem(OrderItem(getSelectedProduct()))
        if (productExtend.isNotEmpty()) {
            viewModel.setLoading(true)
        }
        viewModel.setSubscriptionAnalytics(productSubscriptionModel)
        // Registered last and always enabled, so every back press goes to goToPreviousPage first.
        backPressed()
    }

    /**
     * Scrolls to the requested step and always reports true; onPaymentResult uses it to jump to
     * page 2.
     */
    override fun isProductAvailable(step: Int): Boolean {
        scrollToPage(step, true)
        return true
    }

    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!goToPreviousPage()) {
                    finish()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the toolbar home button through the dispatcher, so it follows the same
            // page-by-page back logic as the system back button.
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getCrossDrawable(): Drawable {
        // The !! throws if the drawable cannot be loaded. mutate keeps state changes on this
        // drawable from affecting other users of the same resource.
        val crossDrawable =
                ContextCompat.getDrawable(this, R.drawable.ic_clear_black_24dp)!!
        return crossDrawable.mutate()
    }

    override fun getSelectedProduct(): ProductDetail = product

    override fun showChildAt(position: Int, childView: ProductChildView) {
        // Every child page gets this activity's view model as its parent, whatever its position.
        childView.setParentViewModel(viewModel)
    }

    private fun initializeViews() {
        viewPager = orderProcessingBinding.pager
        orderProcessingAdapter = OrderProcessingAdapter(this)
        viewPager.adapter = orderProcessingAdapter
    }

    override fun onDismiss() {
        finish()
    }

    /**
     * Both launchers are properties, so they are registered during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    private val profileResultLauncher =
        registerForActivityResult(StartForResult()) { activityResult ->
            onProfileResult(activityResult)
        }

    private val paymentResultLauncher =
        registerForActivityResult(StartForResult()) { activityResult ->
            onPaymentResult(activityResult)
        }

    /**
     * Acts only on RESULT_OK. It stores the returned EXTRA_PAYMENT_ID (null when the result has no
     * data) on the current order item, passes the item to removeOrderItem and moves to page 2. Any
     * other result leaves the flow where it was.
     */
    private fun onPaymentResult(result: ActivityOutcome) {
        if (result.resultCode == Activity.RESULT_OK) {
            val orderItem = viewModel.getOrderItem()
            NciLog.warn(
                "OrderProcessingActivity",
                "Received URL" + result.data?.getStringExtra("EXTRA_PAYMENT_ID")
            )
            orderItem.selectedPaymentID =
                result.data?.getStringExtra("EXTRA_PAYMENT_ID")
            viewModel.removeOrderItem(orderItem)
            isProductAvailable(2)
        }
    }

    /**
     * Opens AddCardActivity with the payment URL; its result comes back through onPaymentResult.
     */
    override fun setAlias(paymentUrl: String) {
        val intent = Intent(this, AddCardActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_URL", paymentUrl)
        paymentResultLauncher.launch(intent)
        ActivityTransitions.overrideTransition(this, R.anim.add_card_enter, 0)
    }

    /**
     * Registers the addon that serves OrderProcessViewModel, which the viewModel property reads
     * through getModel.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = OrderProcessAddon(
            OrderProcessViewModel::class.java
        )
        addAddOn(nViewModelAddon)
    }

    /**
     * Looked up through the addon on every access and cast to OrderProcessViewModel; any read
     * before initializeAddons has set nViewModelAddon throws.
     */
    private val viewModel: OrderProcessContract
        get() = nViewModelAddon.getModel(OrderProcessViewModel::class.java) as OrderProcessViewModel

    override fun setBillingAddress(userAddress: UserAddress) {
        // Opens the profile web page; its result arrives in onProfileResult.
        openOneIdWebView()
    }

    private fun onProfileResult(result: ActivityOutcome) {
        val isProfileUpdateSuccess = result.resultCode == Activity.RESULT_OK
        // Only a RESULT_OK result whose intent action is PROFILE_ACTION shows the forced-logout
        // popup, and that call is skipped when getInstance2 returns null. Every other outcome,
        // including cancellation, calls showSubscriptionDone.
        if (result.data?.action == "PROFILE_ACTION" && isProfileUpdateSuccess
        ) {
            NciLog.error(LOG_TAG, "Activity Result Ok")
            val application = NCIApplication.getInstance2()

            application?.showForceLogoutPopup(false)
        } else {
            viewModel.showSubscriptionDone()
        }
    }

    private fun openOneIdWebView() {
        val webViewIntent = Intent(this, OneIdWebViewActivity::class.java)
        // The web page gets the profile URL from OneIdUtils and asks for the header to be
        // included.
        webViewIntent.putExtra("EXTRA_URL", OneIdUtils.getProfileUrl())
        webViewIntent.putExtra("EXTRA_INCLUDE_HEADER", true)
        profileResultLauncher.launch(webViewIntent)
    }

    fun scrollToPage(pageIndex: Int, smoothScroll: Boolean) {
        // Hides the keyboard first so it does not stay open over the next page.
        KeyboardUtils.hideKeyboard(this)
        orderProcessingBinding.pager.setCurrentItem(pageIndex, smoothScroll)
    }

    // Steps back through the order flow; returns false when already on the first page.
    fun goToPreviousPage(): Boolean {
        val currentPage = orderProcessingBinding.pager.currentItem
        var status = true
        when (currentPage) {
            // Only page 0 returns false, which lets the back callback finish the activity. Every
            // other page keeps the activity open.
            0 -> {
                status = false
            }
            4 -> {
                // Page 4 jumps to page 1 (4 - 3), skipping pages 3 and 2.
                val page = currentPage - 3
                scrollToPage(page, true)
            }
            3 -> {
                // Page 3 does not scroll; it asks the view model to show progress.
                viewModel.showProgress()
            }
            2 -> {
                // With auto-renew, page 2 behaves like page 3; without it, it goes back to page 1.
                if (viewModel.isAutoRenew()) {
                    viewModel.showProgress()
                } else {
                    val previousPage = currentPage - 1
                    scrollToPage(previousPage, true)
                }
            }
            else -> {
                // Page 1 and any page above 4 move back one page.
                val previousPage = currentPage - 1
                scrollToPage(previousPage, true)
            }
        }
        return status
    }

    companion object {

        private const val LOG_TAG = "OrderProcessingActivity"
    }
}
