/*
 * Backs the service store screen: it requests the product catalog, checks the user's phone
 * verification, and builds a list of promotional banners, with results arriving as GetDataEvent
 * objects on the main thread. onViewCreated starts the catalog request. getProductListEvent
 * validates the catalog, shows the products, rebuilds the banners from external products, and in
 * the default region asks for the in-car WiFi URL. The insurance event then appends the insurance
 * and charge banners and passes a copy of the list to the view. Phone verification goes through
 * AccountDataLoader when the add-vehicle flag is on; otherwise a tagged config-service request is
 * answered by getPhoneVerificationStatus.
 */
package app.servicestore2

import android.os.Handler
import android.os.Looper
import app.addvehicle.FeatureFlags
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.payment.ui.PhoneVerificationView
import resources.R
import app.response.ResponseStatus
import app.util.BrandRegion
import app.orangewifi.OrangeWifiEventType
import charging.ChargeFeatures
import login2.AccountDataLoader
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.profile.model.PhoneVerificationStatus
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.servicestore.model.BannerList
import org.valmedex.service.nci.servicestore.model.OrangeURLResponse
import org.valmedex.service.nci.servicestore.model.PayloadNissanInsurance
import org.valmedex.service.nci.servicestore.model.ProductCatalog
import org.valmedex.service.nci.servicestore.model.Products
import org.valmedex.service.nci.servicestore.model.RatePlansCharges

class ServiceStoreViewModel : CoreViewModel<PhoneVerificationView>(), LoadingView2 {

    /**
     * Products from the last catalog that passed the eligibility check.
     */
    private var products : List<Products>? = null
    /**
     * Banner list shared by three methods: getProductListEvent clears and refills it, and the
     * insurance handler and addNissanChargeBanner append to it. The view only receives copies.
     */
    private val banners = ArrayList<BannerList>()
    /**
     * Set to true in onViewCreated and to false after the first successful insurance event, so
     * insurance banners are added at most once per view creation.
     */
    private var insuranceBannerPending = true
    /**
     * Returns true only when the charge has a non-empty currency, a non-empty billing period and a
     * non-NaN amount. The flag picks productPrice (true) or recurringPrice (false). Example:
     * currency set but billingPeriod empty gives false whatever the price; a null charge always
     * gives false.
     */
    private val chargeValidator = {
        charge: RatePlansCharges?, validateRecurringCharge: Boolean ->

        val currencyValid = if (charge?.currency.isNullOrEmpty()) false else !charge?.billingPeriod.isNullOrEmpty()
        val amountValid = when {
            validateRecurringCharge && charge != null -> charge.productPrice != null && !charge.productPrice!!.isNaN()
            charge != null -> {
                val recurringPrice = charge.recurringPrice
                recurringPrice != null && !recurringPrice.isNaN()
            }
            else -> false
        }

        currencyValid && amountValid
    }


    /**
     * Appends the charge banner only in the default region with RCI enabled and the charge
     * eligibility check passing. It runs on every insurance event and never clears the list, so
     * each such event can add another copy.
     */
    private fun addNissanChargeBanner()
    {
        if (BrandRegion.isDefaultRegion()) {
            if (ChargeFeatures.isRciEnabled() && ChargeFeatures.isChargeEligible()) {
                banners.add(BannerList(R.drawable.resChargeBanner, NCIApplication.getStringResource(R.string.resChargeTitle), NCIApplication.getStringResource(R.string.resChargeMessage), NCIApplication.getStringResource(R.string.resChargeButton), null, true, "Nissan_Charge"))
            }
        }
    }

    private fun requestProductCatalog() {
        val nciServiceManager =
            NCIApplication.getInstance().serviceManager as ServiceRegistry
        nciServiceManager.settingsService.reloadData()
    }

    /**
     * The LoadingView2 showLoading hook simply runs the phone verification check.
     */
    override fun showLoading() = checkPhoneNumberVerification()

    fun checkPhoneNumberVerification() {
        // Without a logged-in user nothing is requested and the view gets no callback.
        if(NCIApplication.hasLoggedInUser()){
            if(FeatureFlags.isAddVehicleEnabled()){
                // the loader answers on its IO thread: the result goes on on the main thread
                AccountDataLoader.refreshIfLoggedIn { Handler(Looper.getMainLooper()).post {
                    // A successful response whose profile has phoneVerificationStatus true maps to
                    // VERIFIED, and any other successful response maps to NOT_VERIFIED; a failed
                    // response or one with no status calls onVerified instead.
                    if (it.status != null && it.status == ResponseStatus.SUCCESS) {
                        val profile = it.data as UserProfile?
                        if (profile != null && profile.phoneVerificationStatus == true)
                        {
                            mView.showVerificationResult(PhoneNumberVerification.VERIFIED)

                        }
                        else {
                            mView.showVerificationResult(PhoneNumberVerification.NOT_VERIFIED)
                        }
                    } else {
                        mView.onVerified()
                    }
                } }
            }
            else{
                val nciServiceManager =
                    NCIApplication.getInstance().serviceManager as ServiceRegistry
                val userId = NCIApplication.getCurrentUserContext()?.user?.userId
                // With no user id in the context no request is sent, so the view receives no
                // result on this path.
                if(userId != null) {
                    // getPhoneVerificationStatus matches on this tag.
                    nciServiceManager.configService.fetchPhoneVerificationStatus(
                        userId,
                        "EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_PRODUCT_EXTEND"
                    )
                }
            }
        }
    }

    fun requestInCarWifi() {
        val nciServiceManager =
            BaseApplication.getInstance().appComponent as ServiceRegistry
        nciServiceManager.settingsService.showSuccessMessage(OrangeWifiEventType.eventType())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getOrangeWifiEvent(event: GetDataEvent){
        // The tag is compared ignoring case, and failed events are dropped silently.
        if(event.isSuccess && event.tag.equals(OrangeWifiEventType.eventType(), ignoreCase = true)){
            NciLog.error(
                "ServiceStoreViewModel",
                "getOrangeWifiEvent = " + event
            )
            // The data is assumed to be an OrangeURLResponse; its endPoint goes to the view as the
            // code.
            val url = (event.data as OrangeURLResponse).endPoint
            mView.showCode(url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getPhoneVerificationStatus(event: GetDataEvent){
        if (event.matchesTag("EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_PRODUCT_EXTEND")){
            if(event.isSuccess){
                val verifyStatus = (event.getData() as PhoneVerificationStatus).verifyStatus
                // Only the exact string "VERIFIED" counts; a null or any other status maps to
                // NOT_VERIFIED, as on the loader path.
                if(verifyStatus != null && verifyStatus.equals("VERIFIED")){
                    mView.showVerificationResult(PhoneNumberVerification.VERIFIED)
                }
                else{
                    mView.showVerificationResult(PhoneNumberVerification.NOT_VERIFIED)
                }
            }
            else{
                mView.onVerified()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getProductListEvent(event: GetDataEvent) {
        if (event.matchesTag("SERVICE_STORE_PRODUCT_LIST")) {
            mView.setIndeterminateStateForLayout(false)
            if (event.isSuccess) {
                // A null catalog, a null product list or an empty product list gets the same
                // onResendCode call as a failed event.
                if (event.data == null || (event.data as ProductCatalog).products == null || (event.data as ProductCatalog).products!!.isEmpty()) {
                    mView.onResendCode()
                } else if (allProductsEligible((event.data as ProductCatalog).products)) {
                    NciLog.warn("ServiceStoreActivity", "productList")
                    val productList = (event.data as ProductCatalog).products
                    if (productList != null) {
                        mView.showPhones(productList)

                        // Clearing here drops any insurance or charge banners added by earlier
                        // insurance events.
                        banners.clear()
                        products = productList
                        // Walks the list from last to first, so banners come out in reverse
                        // catalog order; for example, external products at indices 1 and 3 give
                        // the banner for 3 first, then 1.
                        for (i in productList.indices.reversed()) {
                            if (productList[i].isExternalProduct == true)
                                banners.add(BannerList(R.drawable.resInCarWifiBanner, productList[i].commercialName, null, NCIApplication.getStringResource(R.string.resInCarWifiLabel), productList[i].url, true, "In-car_WiFi"))
                        }
                    }

                    // Check for in-car wifi status.
                    if (BrandRegion.isDefaultRegion()) {
                        requestInCarWifi()
                    }
                } else {
                    mView.onResendCode()
                }
            } else {
                mView.onResendCode()
            }
        }
    }

    /**
     * With the RCI package off every catalog passes. With it on, a null list gives false and an
     * empty list gives true, since all on an empty list is true.
     */
    fun allProductsEligible(products: List<Products>?): Boolean {
        // If RCI is OFF, check nothing.
        if (!NCIApplication.getRciPackage()) {
            return true;
        }

        // RCI is ON, every product has to be eligible.
        return products?.all { isProductEligible(it) } ?: false
    }

    fun requestRciProducts() {
        val nciServiceManager =
            NCIApplication.getInstance().serviceManager as ServiceRegistry
        nciServiceManager.settingsService.reloadData()
    }


    /**
     * Checks run in this order: the required text fields, a Basic first rate plan, the renewal
     * rate plans, then the rate plans. Example: filled fields, a first plan of type "Premium", no
     * renewal plans and one plan whose charge has a currency, a billing period and recurringPrice
     * 9.99 pass; the same plan with recurringPrice NaN fails.
     */
    fun isProductEligible(productDetail: Products): Boolean {
        if(productDetail.productId.isNullOrEmpty() || productDetail.productDescription.isNullOrEmpty() || productDetail.isAlreadySubscribed.isNullOrEmpty() || productDetail.commercialName.isNullOrEmpty()){
            return false
        }

        // A "Basic" first rate plan needs no further checks.
        if(productDetail.ratePlans?.firstOrNull()?.type?.startsWith("Basic") == true){
            return true;
        }

        // Renewal rate plans: each needs a type, an initial term type and charges with a valid product price.
        if (!productDetail.renewalRatePlans.isNullOrEmpty()){
            // When renewal plans exist they alone decide the result, and the regular rate plans
            // are never checked.
            return productDetail.renewalRatePlans.all {
                if(it.type.isNullOrEmpty() || it.initialTermType.isNullOrEmpty() || it.ratePlansCharges.isNullOrEmpty() ||
                    !it.ratePlansCharges.all {
                        chargeValidator(it, true)
                    }
                ) {
                    false
                } else {
                    true
                }
            }
        }


        // Rate plans: each needs a type, an initial term type and charges with a valid recurring price.
        if (!productDetail.ratePlans.isNullOrEmpty()){
            return productDetail.ratePlans.all {
                if(it.type.isNullOrEmpty() || it.initialTermType.isNullOrEmpty() || it.ratePlansCharges.isNullOrEmpty() ||
                    !it.ratePlansCharges.all {
                        chargeValidator(it, false)
                    }
                ) {
                    false
                } else {
                    true
                }
            }
        }

        // Not OK
        return false
    }

    override fun onViewCreated(view: ScreenContract){
        super.onViewCreated(view)
        // Reset on each new view so that the insurance banners can be added again for it.
        insuranceBannerPending = true

        // Both branches end in the same settingsService.reloadData call.
        if(NCIApplication.isRCIBuild()){
            requestRciProducts()
        }
        else {
            requestProductCatalog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetVehicleInsurance(vehicleInsuranceEvent: GetDataEvent) {
        if (vehicleInsuranceEvent.matchesTag("EVENT_NISSAN_INSURANCE")) {

            val insuranceDataList = vehicleInsuranceEvent.data

            // Insurance banners need success, non-null data and the pending flag. The charge
            // banner and showAddresses still run when any of these is missing.
            if (vehicleInsuranceEvent.isSuccess && insuranceDataList != null && insuranceBannerPending) {
                @Suppress("UNCHECKED_CAST")
                val insurance = insuranceDataList as List<PayloadNissanInsurance>
                val userCountryCode = NCIApplication.getInstance().userContext?.profile?.countryCode

                for (data in insurance) {
                    // Every entry matching the profile's country and having a URL adds a banner,
                    // so several matches add several banners; a null country code matches only
                    // entries whose code is also null.
                    if (userCountryCode == data.countryCode) {
                        val insuranceURL = data.nissanStoreCardURL

                        if (insuranceURL != null) {
                            banners.add(BannerList(R.drawable.resInsuranceBanner, NCIApplication.getStringResource(R.string.resInsuranceTitle), NCIApplication.getStringResource(R.string.resInsuranceMessage), NCIApplication.getStringResource(R.string.resInsuranceButton), insuranceURL, false, "Nissan_Insurance"))
                        }
                    }
                }

                insuranceBannerPending = false
            }

            addNissanChargeBanner()
            // toList hands over a copy, so later changes to banners do not alter the list the view
            // already holds.
            mView.showAddresses(banners.toList())
        }
    }


    companion object
}
