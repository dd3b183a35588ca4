/*
 * Shows a store catalogue: showPhones turns the products it receives into family header rows and
 * product rows, and banners are shown through showAddresses. A tap on a row stores the item and
 * its action in storeItemValue, btnType and isExtend. An EXTEND tap outside the RCI package first
 * checks the phone number. If the profile has one, viewModel.checkPhoneNumberVerification is
 * called, and showVerificationResult later reads those stored fields. If not, a dialog leads to
 * the profile web page. openProductDetail opens ProductDetailActivity only for a logged-in user;
 * otherwise it starts login and finishes. The bindings are set in getContentLayout, and onCreate,
 * initializeListeners and the visibility updates depend on them.
 */
package org.valmedex.service.nci.servicestore.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Comparator
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.appguideance.presentation.ui.activity.AppGuidanceMainActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.servicestore.model.BannerList
import org.valmedex.service.nci.servicestore.model.ListOfRenewalRatePlans
import org.valmedex.service.nci.servicestore.model.Products
import org.valmedex.service.nci.servicestore.model.StoreItem
import app.servicestore2.ServiceStoreViewModel
import app.payment.ui.PhoneVerificationView
import app.payment.ui2.ServiceAction
import app.ui.binding.DetailsPanelBinding
import app.ui.binding.TriplePanelBinding
import app.viewmodel.addon.ViewModelAddon
import app.store.list.StoreItemAdapter
import app.store.list.BannerAdapter
import app.bottomnavigation.BottomNavigationAddon
import app.onboarding.OnboardingStep
import app.logging.NciLog
import subscription.analytics.ProductAnalytics
import resources.R
import api.text.ActivityTransitions
import app.ui.SnackBarUtil
import analytics3.AnalyticsScreen
import app.util.OneIdUtils
import app.util.BrandRegion

class ServiceStoreActivity : BaseToolBarActivity(), PhoneVerificationView {
    companion object

    // region: Binding
    private lateinit var activityServiceStoreBinding: TriplePanelBinding
    // endregion

    // region: Addons
    private lateinit var viewModelAddon: ViewModelAddon
    lateinit var rvStoreProducts: RecyclerView
    // endregion

    // region: Adapters
    private lateinit var bannerAdapter: BannerAdapter
    lateinit var productCatalogAdapter: StoreItemAdapter
    private lateinit var activityServiceStoreNonrciBinding: DetailsPanelBinding
    // endregion

    // region: Views
    private lateinit var iSWDLoader: IndeterminateStateWidgetDecorator
    // endregion

    // region: Variables
    private var currentUrl = ""
    /**
     * Set on every item click and read again by showVerificationResult, which runs after the phone
     * check finishes.
     */
    private var isExtend = false
    /**
     * Lateinit and only assigned in onItemClicked, so openProductDetail must not run before a
     * click has happened.
     */
    private lateinit var btnType: ServiceAction
    private lateinit var storeItemValue: StoreItem
    // endregion

    private fun createAlertDialogBuilder(): AlertDialog.Builder {
        val alertDialogBuilder = AlertDialog.Builder(this)
        return alertDialogBuilder.setMessage(R.string.store_phone_required_message)
    }

    /**
     * Looked up through the addon on each access, so it works only after initializeAddons has
     * registered viewModelAddon.
     */
    private val viewModel: ServiceStoreViewModel
        get() = viewModelAddon.getModel(ServiceStoreViewModel::class.java) as ServiceStoreViewModel

    /**
     * The verification result arrives later through showVerificationResult. A profile without a
     * phone number goes straight to the dialog.
     */
    private fun handleStoreAccess() {
        if (NCIApplication.getCurrentUserContext().profile.hasPhoneNumber()) {
            viewModel.checkPhoneNumberVerification()
        } else {
            showSvtDialog()
        }
    }

    private fun onStoreInfoClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(this, AppGuidanceMainActivity::class.java)
        intent.putExtra(OnboardingStep.OPEN_STORE_GUIDANCE.key, true)
        startActivity(intent)
        NciLog.warn("ServiceStoreActivity", "pop toolbarStoreInfo clicked")
    }

    private fun updateNonrciToolbarVisibility() {
        activityServiceStoreNonrciBinding.nonZe1Container.visibility = when {
            // Hides nonZe1Container only when the current vehicle matches "ZE1-P". A null vehicle
            // leaves the container visible.
            NCIApplication.getInstance2().getCurrentVehicle()?.isCurrentVehicle("ZE1-P") == true -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun updateNaviVisibility() {
        activityServiceStoreNonrciBinding.naviContainer.visibility = when {
            // The reverse default: the navi container shows only for a navi variant, and a null
            // vehicle hides it.
            NCIApplication.getInstance2().getCurrentVehicle()?.isNaviVariant() == true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * This activity finishes after starting login, so returning from login does not come back to
     * the store.
     */
    private fun navigateToLogin() {
        val loginActivityIntent = Henson.with(NCIApplication.getInstance2())
            .gotoLoginActivity()
            .build()
        startActivity(loginActivityIntent)
        ActivityTransitions.overrideTransition(this, R.animator.store_enter, 0)
        finish()
    }

    /**
     * Registered while the activity is being constructed; the Activity Result API needs
     * registration before the activity reaches STARTED.
     */
    private val profileResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onProfileResult(it)
        }

    private fun openWebPage() {
        val webViewIntent = Intent(this, OneIdWebViewActivity::class.java)
        webViewIntent.putExtra("EXTRA_URL", OneIdUtils.getProfileUrl())
        webViewIntent.putExtra("EXTRA_INCLUDE_HEADER", true)
        profileResultLauncher.launch(webViewIntent)
    }

    private val itemClickListener: (StoreItem, ServiceAction) -> Unit = { storeItem, btnType ->
        onItemClicked(storeItem, btnType)
    }

    private fun onItemClicked(storeItem: StoreItem, btnType: ServiceAction) {
        this.storeItemValue = storeItem
        this.btnType = btnType
        // For example, EXTEND outside the RCI package goes through the phone check, while EXTEND
        // inside RCI or any other action opens the detail screen directly.
        isExtend = (btnType == ServiceAction.EXTEND)
        if (isExtend && !NCIApplication.getRciPackage()) {
            handleStoreAccess()
        } else {
            openProductDetail(storeItem, isExtend)
        }
    }

    private fun showLoginPrompt() {
        openWebPage()
    }

    private fun openProductDetail(storeItem: StoreItem, isExtend: Boolean) {
        // Turns a null or blank id into "", so the PRODUCT_ID extra and the analytics value become
        // "" rather than null or "null".
        if (storeItem.productId.isNullOrBlank()) {
            storeItem.productId = ""
        }

        val isLoggedIn = NCIApplication.isLoggedIn()
        if (isLoggedIn) {
            val intent = Intent(this, ProductDetailActivity::class.java)
            // Only the first renewal plan is sent, and only when there are plans and renewal is
            // enabled; otherwise the extra is null.
            val data = if (!storeItem.renewalRatePlans.isNullOrEmpty() && BrandRegion.isRenewalEnabled()) {
                storeItem.renewalRatePlans?.get(0)
            } else {
                null
            }
            intent.putExtra("RENEW_RATE_PLANS", data)
            intent.putExtra("PRODUCT_ID", storeItem.productId)
            intent.putExtra("PRODUCT_EXTEND", if (isExtend) "EXTEND" else "")
            // The RCI package also gets the action name and the full renewal plan list, wrapped in
            // ListOfRenewalRatePlans.
            if (NCIApplication.getRciPackage()) {
                intent.putExtra("GCC_PRODUCT", btnType.name)
                intent.putExtra("GCC_EXTENDED_PLAN", ListOfRenewalRatePlans(storeItem.renewalRatePlans))
            }
            intent.putExtra("PRODUCT_BUTTON_TYPE", btnType.name)
            startActivity(intent)
            ProductAnalytics.logProductTap(
                storeItem.productId.toString(),
                storeItem.isAlreadySubscribed.toString(),
                storeItem.subscribeInAdvance.toString()
            )
        } else {
            navigateToLogin()
        }
    }

    private fun onProfileResult(result: ActivityResult) {
        // Only a result whose intent action is PROFILE_ACTION and whose code is RESULT_OK clears
        // the login-required flag; any other result is ignored.
        if (result.data != null && result.data?.action == "PROFILE_ACTION") {
            if (result.resultCode == Activity.RESULT_OK) {
                NciLog.error("ProductDetailActivity", "Activity Result Ok")
                NCIApplication.getInstance2().bridge.setLoginRequired(false)
            }
        }
    }

    private fun showSvtDialog() {
        ProductAnalytics.logPhoneVerificationScreen(screenName)
        val alertDialogBuilder = createAlertDialogBuilder()
        alertDialogBuilder.setPositiveButton(getString(R.string.store_update_profile)) { _, _ ->
            onLoginConfirmed(
                this
            )
        }
        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        val alertDialog = alertDialogBuilder.create()
        // The dialog cannot be dismissed by back or an outside tap. The user must choose the
        // profile web page or cancel.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun onLoginConfirmed(context: ServiceStoreActivity) {
        context.showLoginPrompt()
    }

    /**
     * On RESULT_OK its callback only logs the returned data.
     */
    private var resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLoginResult(it)
        }

    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            NciLog.warn("TAG", result.data.toString())
        }
    }

    //region: UI
    private fun initializeListeners() {
        // onStart creates this decorator again, so the instance made here is replaced before the
        // screen is visible.
        iSWDLoader = IndeterminateStateWidgetDecorator(findViewById<View>(R.id.store_loader))
        iSWDLoader.setIndeterminate()
        activityServiceStoreBinding.footer.toolbarStoreInfo.setOnClickListener { onStoreInfoClicked(it) }
    }

    private fun getStoreTitle() = NCIApplication.getStringFromResource(R.string.store_banner_title)


    private fun getBannerImage(): Int {
        return when {
            BrandRegion.isAlternateBrand() -> R.drawable.store_banner_alternate
            else -> R.drawable.store_banner
        }
    }


    override fun showPhones(productList: List<Products>) {
        val finProductList = ArrayList(productList)
        val temProductList = ArrayList(finProductList)

        // Walks a separate copy backwards and removes each product flagged as technical from
        // temProductList. A null flag keeps the product.
        for (index in finProductList.size - 1 downTo 0) {
            val isTechnicalProduct = finProductList[index].isTechnicalProduct
            if (isTechnicalProduct != null && isTechnicalProduct) {
                temProductList.remove(finProductList[index])
            }
        }

        // Removed before the family orders are collected, so a family of only this product gets no
        // header.
        temProductList.removeAll { it.commercialName == "Vehicle-to-Grid(V2G)" }
        val items = mutableListOf<StoreItem>()

        // Keeps one entry per product, duplicates and nulls included; they are made distinct
        // below. Every non-null family order must parse with toInt() here and in
        // FamilyOrderComparator.
        val familyOrders = mutableListOf<String?>()
        for (index in temProductList) {
            familyOrders.add(index.familyOrder)
            val sort = index.familyOrder?.toInt()
            NciLog.warn("ServiceStoreActivity", "Sorting values$sort")
        }

        // Sorted by productOrder, with null first. Because the sort is stable, ties keep their
        // input order.
        val sortedListWithProductOrder = temProductList.sortedWith(ProductOrderComparator())

        // Family orders are compared as numbers, so "9" sorts before "10"; compareValues puts a
        // null family order first.
        val sortedListWithFamilyOrder = familyOrders.distinct().sortedWith(FamilyOrderComparator())

        // For example, A(family "2", order 1), B("10", 2) and C("2", 3) give: header "2", A, C,
        // header "10", B. indexOfFirst always finds a match, because every family order came from
        // this same list.
        for (familyOrder in sortedListWithFamilyOrder) {
            val index = sortedListWithProductOrder.indexOfFirst {
                it.familyOrder == familyOrder
            }
            // Whether a header is added depends only on the first product of the family in product
            // order. If that product is external, or the RCI package is active, the family has no
            // header row.
            if (sortedListWithProductOrder[index].isExternalProduct != true && !NCIApplication.getRciPackage()) {
                val item = StoreItem(0, sortedListWithProductOrder[index].familyCommercialName.toString())
                items.add(item)
            }
            for (index in sortedListWithProductOrder) {
                if (familyOrder == index.familyOrder && index.isExternalProduct != true) {
                    val brandRegion = NCIApplication.getRciPackage()
                    // Product rows get type 3 in the RCI package and 1 otherwise.
                    val type: Int = if (brandRegion) 3 else 1
                    val item = StoreItem(
                        type, // 1 - child, 0 - parent,
                        index.productId,
                        index.productLogo,
                        index.commercialName,
                        index.productDescription,
                        index.isAlreadySubscribed,
                        index.subscribeInAdvance,
                        index.ratePlans,
                        index.renewalRatePlans,
                        index.isInformationProduct
                    )
                    items.add(item)
                }
            }
        }

        // Every call builds a new adapter and layout manager, which replaces the list shown
        // before.
        val layoutManager = LinearLayoutManager(this)
        productCatalogAdapter = StoreItemAdapter(this, items, itemClickListener)
        rvStoreProducts = activityServiceStoreBinding.serviceStoreRvProductCatalog
        rvStoreProducts.apply {
            this.layoutManager = layoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = productCatalogAdapter
            isNestedScrollingEnabled = false
        }

        // The RCI package gets one banner built locally from the region's drawable and the store
        // title, shown in the RCI banner list.
        if (NCIApplication.getRciPackage()) {
            val bannerData = mutableListOf<BannerList>()
            bannerData.add(BannerList(getBannerImage(),getStoreTitle(),null,null,null,false,null))
            showAddresses(bannerData)
        }
    }

    override fun showCode(url: String) {
        // The url is only stored here.
        currentUrl = url
    }

    override fun showAddresses(bannerList: List<BannerList>) {
            val linearLayoutManager = LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL, false
            )
            // A banner's launch action goes to login. The navigate action does something only when
            // the url is null.
            val launch = { navigateToLogin() }
            val navigate = { url: String?, _: String ->
                if (url == null) {
                    launchNissanCharge()
                }
            }
            // The adapter gets its own mutable copy of the banner list.
            bannerAdapter = BannerAdapter(this, bannerList.asIterable().toMutableList(), launch, navigate)
        // The RCI package check picks which of the two banner RecyclerViews is shown and filled.
        if (!NCIApplication.getRciPackage()) {
            activityServiceStoreBinding.serviceStoreRvBanner.visibility = View.VISIBLE
            activityServiceStoreBinding.serviceStoreRvBanner.layoutManager = linearLayoutManager
            activityServiceStoreBinding.serviceStoreRvBanner.adapter = bannerAdapter
        }
        else{
            activityServiceStoreBinding.serviceStoreRvRciBanner.visibility = View.VISIBLE
            activityServiceStoreBinding.serviceStoreRvRciBanner.layoutManager = linearLayoutManager
            activityServiceStoreBinding.serviceStoreRvRciBanner.adapter = bannerAdapter
        }

    }

    override fun showVerificationResult(phoneNumberVerification: PhoneNumberVerification) {
        // VERIFIED opens the detail for the item stored by the last click. Every other status
        // shows the phone dialog again.
        if (phoneNumberVerification == PhoneNumberVerification.VERIFIED) {
            openProductDetail(this.storeItemValue, this.isExtend)
        } else {
            showSvtDialog()
        }
    }

    /**
     * Sends the user to login, which also finishes this activity.
     */
    override fun onResendCode() {
        navigateToLogin()
    }
    //endregion

    // region: BaseActivity
    override fun getContentLayout(): View {
        // The store list (activityServiceStoreBinding) is inflated in every build; outside RCI
        // builds the non-RCI panel (activityServiceStoreNonrciBinding) is added to it.
        activityServiceStoreBinding = TriplePanelBinding.inflate(layoutInflater)
        // The non-RCI panel is inflated only in this branch. onCreate checks isRCIBuild in the
        // same way before it touches activityServiceStoreNonrciBinding, which would otherwise be
        // uninitialised.
        if (!NCIApplication.isRCIBuild()) {
            activityServiceStoreNonrciBinding = DetailsPanelBinding.inflateWithParent(layoutInflater, activityServiceStoreBinding.root, true)
        }
        return activityServiceStoreBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.NISSAN_STORE_PRODUCT_LIST

    // endregion

    // region: AddonSupportActivity
    override fun initializeAddons() {
        super.initializeAddons()
        // A null factory is returned for every model class.
        viewModelAddon = object : ViewModelAddon(ServiceStoreViewModel::class.java) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                return null
            }
        }
        addAddOn(viewModelAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }
    // endregion

    // region: PhoneVerificationView
    override fun onVerified() {
        // Shows a long snackbar with the store error message; nothing is shown if no snackbar is
        // built.
        SnackBarUtil.getInstance().buildLongSnackBar(
            false, NCIApplication.getStringFromResource(R.string.store_error_message)
        )?.show()
    }

    // endregion

    // region: Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeListeners()

        // Uses the same isRCIBuild check as getContentLayout, so these updates run only when the
        // non-RCI binding was inflated.
        if (!NCIApplication.isRCIBuild()) {
            updateNaviVisibility()
            updateNonrciToolbarVisibility()
        }
    }

    override fun onStart() {
        super.onStart()
        // A new decorator is made on each start and put into the indeterminate state. onStop stops
        // whichever instance is current.
        iSWDLoader = IndeterminateStateWidgetDecorator(findViewById<View>(R.id.store_loader))
        iSWDLoader.setIndeterminate()
    }

    override fun onStop() {
        super.onStop()
        iSWDLoader.onStop()
    }

    /**
     * true shows the indeterminate state and false shows the determinate state.
     */
    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (state) iSWDLoader.setIndeterminate() else iSWDLoader.setDeterminate()
    }

    // endregion

    private class ProductOrderComparator : Comparator<Products> {
        override fun compare(o1: Products, o2: Products): Int {
            return compareValues(o1.productOrder, o2.productOrder)
        }
    }

    private class FamilyOrderComparator : Comparator<String?> {
        override fun compare(o1: String?, o2: String?): Int {
            return compareValues(o1?.toInt(), o2?.toInt())
        }
    }
}
