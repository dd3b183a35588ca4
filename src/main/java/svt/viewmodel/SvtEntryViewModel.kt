/*
 * Drives a dashboard card for the SVT feature by loading the vehicle's SVT user settings and the
 * user's phone verification state, then telling the attached card what to show. Requests go out
 * through the service manager. Replies come back as EventBus GetDataEvents on the main thread,
 * filtered by tag, except the profile path, which answers through a callback. Every card update
 * goes through mCardView cast to CardListener with a safe call, so updates made before a card is
 * attached are silently skipped.
 */
package svt.viewmodel

import app.addvehicle.FeatureFlags
import app.bottomsheet.GetDataEvent
import org.valmedex.service.nci.garritix.event.DashboardRefreshEvent
import app.events.SvtActivationEvent
import app.events.SvtConfigurationDoneEvent
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.response.NcResponse
import app.response.ResponseStatus
import login2.AccountDataLoader
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.viewmodel.cardview.CardViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.profile.model.PhoneVerificationStatus
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import svt.cardview.CardListener

class SvtEntryViewModel : CardViewModel(), SvtEntryActions {

    /**
     * Stays null until a successful settings reply arrives. While it is null, each card attach
     * sends a new settings request.
     */
    private var svtUserSettings: SvtUserSettings? = null

    companion object {}

    /**
     * Both overloads cast the argument and funnel into attachCardView.
     */
    override fun onCardViewAttached(cardsView: Any?) {
        attachCardView(cardsView as CardListener?)
    }

    override fun onCardViewAttached(cardViewLayout: CardViewLayout?) {
        attachCardView(cardViewLayout as CardListener?)
    }

    /**
     * When a user is logged in, this passes the current user id to the tracking service's
     * removeVehicle. With no logged-in user it does nothing.
     */
    private fun syncUserIdToService() {
        if (NCIApplication.hasLoggedInUser()) {
            (NCIApplication.getInstance().getServiceManager() as INCIServiceManager).trackingService.removeVehicle(NCIApplication.userId())
        }
    }

    override fun startRefresh() {
    }

    private fun handleSvtError(appError: AppError) {
        // Only error code "404008" makes the card visible. Any other code, including a null one,
        // hides it.
        if (appError.code.equals("404008")) {
            (mCardView as CardListener?)?.setCardVisible(true)
        } else {
            // all other errors
            (mCardView as CardListener?)?.setCardVisible(false)
        }
    }

    /**
     * Has two paths depending on the user-profile flag, and both end in onPhoneVerificationResult.
     * Nothing happens without a logged-in user.
     */
    override fun fetchPhoneVerificationStatus() {
        if (NCIApplication.hasLoggedInUser()) {
            if (FeatureFlags.isUserProfileEnabled()) {
                AccountDataLoader.refreshIfLoggedIn { ncResponse: NcResponse<*> ->
                    // ncResponse.data is a UserProfile instance
                    var isVerified = false
                    // Success requires status SUCCESS. The user counts as verified only when the
                    // profile data is non-null and phoneVerificationStatus is exactly true, so a
                    // null flag counts as not verified.
                    val success = ncResponse.status != null && ncResponse.status == ResponseStatus.SUCCESS
                    val data = ncResponse.data as UserProfile?
                    if (data != null && data.phoneVerificationStatus == true) {
                        isVerified = true
                    }
                    onPhoneVerificationResult(success, isVerified, ncResponse.error)
                }
            } else {
                val serviceManager = NCIApplication.getInstance().getServiceManager() as INCIServiceManager
                val userId = NCIApplication.getCurrentUserContext()?.user?.userId
                // The result arrives later as a GetDataEvent tagged
                // EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_SVT and is handled by
                // subscribeToPhoneVerificationStatus. No request is sent when the user id is null.
                if (userId != null) {
                    serviceManager.configService.fetchPhoneVerificationStatus(userId, "EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_SVT")
                }
            }
        }
    }

    /**
     * On success, VERIFIED or NOT_VERIFIED is stored on the application and then passed to the
     * card. On failure, error code "404022" is reported as MISSING_PHONE_NUMBER. Any other
     * failure, including a null error, shows the error snackbar.
     */
    fun onPhoneVerificationResult(isSuccess: Boolean, isVerified: Boolean, error: AppError?) {
        if (isSuccess) {
            if (isVerified) {
                // Phone verified.
                NCIApplication.getInstance().phoneVerification = PhoneNumberVerification.VERIFIED
                (mCardView as CardListener?)?.onPhoneVerificationResult(NCIApplication.getInstance().phoneVerification)
            } else {
                //Phone not verified.
                NCIApplication.getInstance().phoneVerification = PhoneNumberVerification.NOT_VERIFIED
                (mCardView as CardListener?)?.onPhoneVerificationResult(NCIApplication.getInstance().phoneVerification)
            }
        } else if (error?.code.equals("404022")) {
            (mCardView as CardListener?)?.onPhoneVerificationResult(PhoneNumberVerification.MISSING_PHONE_NUMBER)
        } else {
            //error
            (mCardView as CardListener?)?.showErrorSnackbar()
        }
    }

    fun loadSvtUserSettings() {
        if (NCIApplication.hasVehicleVin()) {
            val currentVehicle = NCIApplication.getInstance().currentVehicle!!
            // The card stays indeterminate until onSvtUserSettingsEvent receives a GetDataEvent
            // tagged EVENT_GET_SVT_SETTINGS_HELP_EVENT and clears the state. Nothing is requested
            // without a VIN or when the vehicle lacks the SVT feature.
            if (currentVehicle.hasFeatureSVT()) {
                (mCardView as CardListener?)?.setIndeterminateState(true)
                (NCIApplication.getInstance().getServiceManager() as INCIServiceManager).securityService
                        .requestUserSettings(NCIApplication.getInstance().getVin()!!, 3)
            }
        }
    }

    /**
     * Registers the card with the base class first, so mCardView is set before anything uses it.
     * It then requests settings only if none are stored yet and starts the card hidden.
     */
    fun attachCardView(cardsView: CardListener?) {
        super.onCardViewAttached(cardsView as CardViewLayout?)
        if (svtUserSettings == null) {
            loadSvtUserSettings()
        }
        (mCardView as CardListener?)?.setCardVisible(false)
    }

    //region subscribers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboradRefreshEvent(dashboardRefreshEvent: DashboardRefreshEvent?) {
        NciLog.warn("SvtEntryViewModel", dashboardRefreshEvent.toString())
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSvtActivationEvent(svtActivationEvent: SvtActivationEvent?) {
        NciLog.warn("VehicleActivityModel", "SvtActivationEvent = svt status ")
        NciLog.warn("SvtReadyEntryModel", "svtActivationEvent = " + svtActivationEvent)
        // Activation first passes the user id to the tracking service and then refreshes.
        syncUserIdToService()
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSvtConfigurationDoneEvent(svtConfigurationDoneEvent: SvtConfigurationDoneEvent) {
        NciLog.warn("VehicleActivityModel", "onSvtConfigurationDoneEvent = svt status")
        // Refresh happens only when a VIN is set and isConfigured() returns exactly true, so a
        // null result is ignored.
        if (NCIApplication.hasVehicleVin() && svtConfigurationDoneEvent.isConfigured() == true) {
            startRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSvtUserSettingsEvent(userSettingsEvent: GetDataEvent) {
        // Each subscriber taking a GetDataEvent receives every such event, so each one filters by
        // its own tag.
        if (userSettingsEvent.matchesTag("EVENT_GET_SVT_SETTINGS_HELP_EVENT")) {
            (mCardView as CardListener?)?.setIndeterminateState(false)
            if (userSettingsEvent.isSuccess) {
                // Storing the settings makes later attachCardView calls skip the reload. The card
                // stays hidden even on success.
                svtUserSettings = userSettingsEvent.data as SvtUserSettings
                (mCardView as CardListener?)?.setCardVisible(false)
            } else {
                // On failure, handleSvtError decides visibility from the error code.
                handleSvtError(userSettingsEvent.error)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeToPhoneVerificationStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_SVT")) {
            // If the data or its verifyStatus is null, equals returns false and the user counts as
            // not verified. Only the exact string "VERIFIED" counts as verified.
            val verificationStatus = event.data as PhoneVerificationStatus?
            val isVerified = verificationStatus?.verifyStatus.equals("VERIFIED")
            onPhoneVerificationResult(event.isSuccess, isVerified, event.error)
        }
    }
    //endregion
}
