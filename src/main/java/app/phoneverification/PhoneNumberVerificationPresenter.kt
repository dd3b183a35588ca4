/*
 * Drives the phone-number verification screen by attaching the screen view, asking the config
 * service from the application's service registry for OTP or dialing-code requests, and receiving
 * answers as EventBus GetDataEvent posts on the main thread. generateOtp and resendOtp only fire
 * requests and return nothing. The two @Subscribe handlers each pick out their own result by tag
 * and forward it to the view held in mView. EventBus delivers to registered subscribers only, so
 * results reach this presenter only while it is registered on the bus.
 */
package app.phoneverification

import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.DialingCodeDataReceived
import org.valmedex.service.nci.profile.model.GenerateOtp
import org.valmedex.service.nci.profile.view.IPhoneNumberVerificationActivity

/**
 * Presenter for the Phone number verification screen
 * Contains business logic which determine the state of the phone number Screen
 *
 */
class PhoneNumberVerificationPresenter : CoreViewModel<IPhoneNumberVerificationActivity>(), OtpContract {

    private var countryList: List<DialingCodeDataReceived> = listOf()

    /**
     * Narrows the generic screen contract to this screen's interface before attaching; null passes
     * through the nullable cast, but a view of another type throws ClassCastException.
     */
    override fun onViewCreated(view: ScreenContract?) {
        attachView(view as IPhoneNumberVerificationActivity?)
    }

    override fun generateOtp(userId: String, generateOtp: GenerateOtp, eventString: String) {
        // The registry is looked up on every call; the cast throws if the application component
        // does not implement ServiceRegistry.
        val serviceRegistry: ServiceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
        serviceRegistry.getConfigService().requestOtp(userId, generateOtp, eventString)
    }

    override fun resendOtp(countryName: String) {
        val serviceRegistry: ServiceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
        // Only the country name is passed here, unlike generateOtp, which also sends a user id,
        // payload and event string.
        serviceRegistry.getConfigService().requestOtpForDialingCodes(countryName)
    }

    /**
     * LifeCycleCallback Trigger to attach activity into Presenter
     *
     * @param view
     */
    fun attachView(view: IPhoneNumberVerificationActivity?) {
        // Calls the parent's onViewCreated directly, because this class's own override calls
        // attachView and would recurse without end.
        super.onViewCreated(view)
    }

    /**
     * Result of the GenerateOtp api call
     *
     * @param generateOtpResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenerateOtpResult(generateOtpResult: GetDataEvent) {
        // Both handlers subscribe to the same GetDataEvent type, so EventBus hands every such post
        // to each of them, and this tag check keeps each handler to its own result.
        if (generateOtpResult.matchesTag("EVENT_POST_GENERATE_OTP")) {
            // With no view attached, the whole result is ignored.
            mView?.apply {
                // The loading state is cleared before either outcome is shown, on success and
                // failure alike.
                setIndeterminateStateForLayout(false)
                if (generateOtpResult.isSuccess()) {
                    onOtpSentSuccessfully()
                } else {
                    // A failure with a null error code shows nothing beyond clearing the loading
                    // state; 409002 gets its own snackbar and any other code goes to the view to
                    // choose an alert.
                    generateOtpResult.error.code?.let {
                        when (it) {
                            "409002" -> showOtpAlreadySentSnackbar()
                            else -> showAlertBasedOnErrorCode(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Call on retrieving country code
     *
     * @param dialingCodeDataReceivedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveCountryCode(dialingCodeDataReceivedEvent: GetDataEvent) {
        if (dialingCodeDataReceivedEvent.matchesTag("EVENT_GET_COUNTRY_CODE")) {
            if (dialingCodeDataReceivedEvent.isSuccess()) {
                // The payload is cast to DialingCodeDataReceived, so a successful event carrying
                // another type throws here.
                mView.onCountryCodeRetrievedSuccessfully(dialingCodeDataReceivedEvent.data as DialingCodeDataReceived)
            } else {
                mView.onCountryCodeNotRetrieved()
            }
        }
    }

}
