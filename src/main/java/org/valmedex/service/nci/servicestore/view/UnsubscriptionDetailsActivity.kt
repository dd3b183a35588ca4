package org.valmedex.service.nci.servicestore.view

import app.viewmodel.addon.ViewModelAddon
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import resources.R
import app.ui.binding.ButtonPanelBinding
import app.logging.NciLog
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.servicestore.model.ProductDetail
import subscription.analytics.ProductAnalytics
import app.payment.ui.ProductDetailLoadingView
import storeviewmodel.IProductDetailViewModel
import app.servicestore2.ProductDetailViewModel2
import analytics3.AnalyticsScreen

/**
 * Screen for unsubscribing one product. The confirm button (buttonOne) stays disabled until
 * showProductDetail supplies the detail.
 */
class UnsubscriptionDetailsActivity : BaseToolBarActivity(), ProductDetailLoadingView
{
    // Filled from the "productId" extra by the injector. Reading it before injection throws
    // UninitializedPropertyAccessException.
    lateinit var productId: String
    
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    
    private var targetView: View? = null
    
    private lateinit var storeUnsubscriptionDetailBinding: ButtonPanelBinding
    
    companion object {}
    
    private var productDetail: ProductDetail? = null
    
    private lateinit var nViewModelAddon: ViewModelAddon
    
    private fun initializeListeners() {
        storeUnsubscriptionDetailBinding.buttonTwo.setOnClickListener {
            ProductAnalytics.logUnsubscribeCancel(productId)
            finish()
        }
        storeUnsubscriptionDetailBinding.buttonOne.setOnClickListener {
            NciLog.error("ProductDetailActivity", "Dialog called positive button click")
            ProductAnalytics.logUnsubscribeConfirm(productId)
            setIndeterminateStateForLayout(true)
            // Disables confirm straight after the tap, so a second tap cannot send the request
            // again while the indeterminate state shows.
            setLoading(false)
            // If no detail has arrived, toString() on the null value passes the text "null".
            getViewModel().showErrorMessage(productDetail?.subscriptionNumber.toString())
        }
        // Confirm starts disabled. Only showProductDetail re-enables it.
        setLoading(false)
    }
    
    // nViewModelAddon is lateinit and set in initializeAddons, so calling this before then throws.
    private fun getViewModel(): IProductDetailViewModel {
        return nViewModelAddon.getModel(ProductDetailViewModel2::class.java) as ProductDetailViewModel2
    }
    
    // isEnabled true enables the confirm button and false disables it.
    override fun setLoading(isEnabled: Boolean) {
        storeUnsubscriptionDetailBinding.buttonOne.isEnabled = isEnabled
    }
    
    override fun showProductDetail(productDetail: ProductDetail) {
        this.productDetail = productDetail
        setLoading(true)
    }
    
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.SERVICE_STORE_UNSUBSCRIBE_DETAIL
    }
    
    override fun initializeAddons() {
        super.initializeAddons()
        val viewModels = arrayOf(ProductDetailViewModel2::class.java)
        nViewModelAddon = UnsubscriptionViewModelAddon(viewModels)
        addAddOn(nViewModelAddon)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses storeUnsubscriptionDetailBinding, which getContentLayout must already have
        // inflated, or the lateinit access throws.
        initializeListeners()
        targetView = findViewById(R.id.loadingContainer)
    }
    
    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on first creation, so returning to the screen repeats it.
        getViewModel().showError(productId)
    }
    
    override fun onStop() {
        super.onStop()
        this.indeterminateDecorator?.onStop()
    }
    
    // Opens the purchase flow. When isPurchase is false this screen also closes, so going back
    // skips it.
    override fun setSaving(isPurchase: Boolean) {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoPurchaseStatusActivity().isAdvancePurchase(false).isFromPurchase(isPurchase).build())
        if (!isPurchase) {
            finish()
        }
    }
    override fun getContentLayout(): ViewGroup {
        storeUnsubscriptionDetailBinding = ButtonPanelBinding.inflate(layoutInflater)
        return storeUnsubscriptionDetailBinding.root
    }
    
    // The decorator is built once, on the first call, from whatever targetView holds at that
    // moment. Later calls reuse it.
    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(targetView, 0)
        }

        if (state) {
            indeterminateDecorator?.setIndeterminate()
        }
        else {
            indeterminateDecorator?.setDeterminate()
        }
    }
}
