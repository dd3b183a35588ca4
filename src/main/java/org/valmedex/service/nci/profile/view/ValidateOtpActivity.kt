/*
 * Screen where a signed-in user types a six-character PIN sent to a phone number and then either
 * confirms it or asks for a new one, with a timed progress bar standing in for the resend button.
 * The phone string arrives in the "currentValue" extra and is also the key in a private
 * preferences store that holds the wall-clock time of the last PIN request, so the countdown
 * survives leaving and reopening the screen. Confirm and resend taps build request payloads and
 * hand them to presenters fetched from the view-model addon. The overridden interface callbacks
 * react to outcomes such as a new PIN, a PIN that already exists, or a PIN that is correct, wrong
 * or expired. A TimeAnimator drives onTimeUpdate, which fills a clip layer until the duration
 * ends. onCreate opens the store and sets currentValue before it builds the views and listeners,
 * and onResume then resumes or expires the countdown.
 */
package org.valmedex.service.nci.profile.view

import app.viewmodel.addon.ViewModelAddon
import app.analytics12.AnalyticsLogger
import android.animation.TimeAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.ui.binding.PinEntryBinding
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.GenerateOtp
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.profile.model.PinCodeStatus
import org.valmedex.service.nci.profile.model.ValidateOtp
import org.valmedex.service.nci.profile.model.ValidateOtpAttributes
import org.valmedex.service.nci.profile.model.ValidateOtpData
import app.phoneverification.OtpContract
import app.phoneverification.OtpValidationContract
import app.phoneverification.PhoneNumberVerificationPresenter
import app.phoneverification.ValidateOtpPresenter
import resources.R
import app.ui.SnackBarUtil
import app.state.view.StateViewAddon
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions

/**
 * The activity is its own TimeListener, so initializeResendAnimation can register it directly with
 * the animator.
 */
class ValidateOtpActivity : BaseToolBarActivity(), IValidateOtpActivity,
    TimeAnimator.TimeListener {

    /**
     * Editor taken once in onCreate and reused for every put and remove on the store; puts use
     * commit and removes use apply.
     */
    private lateinit var addDataToOtpStore: SharedPreferences.Editor

    /**
     * Phone string from the launching intent, empty when the extra is missing; it is shown in
     * messageText and used as the preferences key.
     */
    lateinit var currentValue: String

    private var mAnimator: TimeAnimator? = null
    private var mClipDrawable: ClipDrawable? = null
    /**
     * Milliseconds of countdown already spent; animateButton seeds it and onTimeUpdate adds to it.
     */
    private var mElapsedTime: Long = 0
    private var nViewModelAddon: ViewModelAddon? = null
    /**
     * Set true when the resend animation is built and again on otpInitSuccess; cleared only when a
     * stored time has expired.
     */
    private var otpInitStatus: Boolean = false
    private lateinit var sharedPreferences: SharedPreferences
    private var stateViewAddon: StateViewAddon? = null
    private lateinit var activityValidateOtpBinding: PinEntryBinding

    /**
     * A true value restarts the countdown from zero; false is ignored.
     */
    private val otpInitStatusObserver = Observer<Boolean> { status ->
        if (status) animateButton(0L)
    }

    /**
     * Swaps the resend button for the progress button and sets the starting point. The animator is
     * started only if it is not already running, so a repeated call just moves the elapsed time.
     */
    private fun animateButton(timeElapsed: Long) {
        activityValidateOtpBinding.toggleButton.visibility = View.GONE
        activityValidateOtpBinding.secondButton.visibility = View.VISIBLE
        mElapsedTime = timeElapsed
        if (mAnimator?.isRunning != true) mAnimator?.start()
    }

    /**
     * Registers an enabled callback tied to this activity's lifecycle, so system back leads to the
     * profile screen instead of simply closing this one.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                launchProfileActivity(false)
            }
        })
    }

    private fun dataPreExistingInSharedPrefs(phoneNumber: String) =
        sharedPreferences.contains(phoneNumber)

    private fun getDataFromSharedPrefs(phoneNumber: String) = sharedPreferences.getLong(phoneNumber, -1L)

    /**
     * Both model getters look up presenters in nViewModelAddon and cast them, so initializeAddons
     * must have run first.
     */
    private fun getPhoneNumberVerificationActivityModel(): OtpContract =
        nViewModelAddon?.getModel(PhoneNumberVerificationPresenter::class.java) as OtpContract

    private fun getValidateOtpModel(): OtpValidationContract =
        nViewModelAddon?.getModel(ValidateOtpPresenter::class.java) as OtpValidationContract

    /**
     * Returns the same presenter as getValidateOtpModel.
     */
    private fun getViewModel(): OtpValidationContract =
        nViewModelAddon?.getModel(ValidateOtpPresenter::class.java) as OtpValidationContract

    private fun initializeListeners() {
        activityValidateOtpBinding.pinEntry.setPasteEnabled(true)
        toolbarAddon.getToolbar()
            .setNavigationOnClickListener {
                launchProfileActivity(false)
                finish()
            }
        // The observer is attached only when an owner is available, and onDetachedFromWindow
        // removes it.
        BaseApplication.getCurrentOwner()?.let {
            getViewModel().getProfileService()?.observe(it, otpInitStatusObserver)
        }
        activityValidateOtpBinding.firstButton.setOnClickListener {
            AnalyticsLogger.INSTANCE.logButtonTap("confirm", getScreenName())
            validateOtp()
        }
        activityValidateOtpBinding.toggleButton.setOnClickListener {
            AnalyticsLogger.INSTANCE.logButtonTap("resend_pin", getScreenName())
            launchGenerateOtp()
            // Clears any typed PIN once a new one is requested.
            activityValidateOtpBinding.pinEntry.setText("")
        }
        activityValidateOtpBinding.pinEntry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Strips spaces, e.g. from a pasted "123 456". Setting the text fires this watcher
                // again, but the second pass finds no spaces and stops, and the cursor goes to the
                // end.
                val replaced = s.toString().replace(" ", "")
                if (s.toString() != replaced) {
                    activityValidateOtpBinding.pinEntry.setText(replaced)
                    activityValidateOtpBinding.pinEntry.setSelection(replaced.length)
                }
            }

            // Confirm is enabled only when the text holds exactly PIN_LENGTH characters.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                setConfirmButtonEnabled(s.length == PIN_LENGTH)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setConfirmButtonEnabled(s.length == PIN_LENGTH)
            }
        })
    }

    private fun initializeResendAnimation() {
        otpInitStatus = true
        // The second button's background must be a LayerDrawable whose resendProgressLayer is a
        // ClipDrawable, or these casts fail.
        val background: LayerDrawable = activityValidateOtpBinding.secondButton
            .background as LayerDrawable
        mClipDrawable =
            background.findDrawableByLayerId(R.id.resendProgressLayer) as ClipDrawable
        // Created but not started here; animateButton starts it.
        mAnimator = TimeAnimator()
        mAnimator?.setTimeListener(this@ValidateOtpActivity)
    }

    private fun initializeViews() {
        stateViewAddon = StateViewAddon()
        toolbarAddon.setTitle("", this)
        toolbarAddon.getToolbar()
            .setNavigationIcon(R.drawable.toolbarNavigationIcon)
        activityValidateOtpBinding.let {
            with(it) {
                messageText.text = currentValue
                // Confirm starts disabled until a full PIN is typed.
                toggleBtnNext(false)
                initializeResendAnimation()
            }
        }
    }

    private fun launchGenerateOtp() {
        if (NCIApplication.hasLoggedInUser()) {
            // messageText must split on spaces into at least two parts: the first is sent as the
            // phone value and the second as the recipient.
            val splitPhoneData = activityValidateOtpBinding.messageText.text.toString().split(" ")
            val phone = splitPhoneData[0]
            val recipient = splitPhoneData[1]
            val payload = GenerateOtp(
                GenerateOtp.GenerateOtpData(
                    "GenerateOtp",
                    GenerateOtp.GenerateOtpAttributes(phone, recipient)
                )
            )
            getPhoneNumberVerificationActivityModel().generateOtp(
                NCIApplication.getCurrentUserContext()!!.user.userId,
                payload,
                "EVENT_POST_REGENERATE_OTP"
            )
        }
    }

    /**
     * Returns to the profile screen with the task cleared, adds the success extra only after a
     * correct PIN, and finishes this screen.
     */
    private fun launchProfileActivity(isFromOtpSuccessScenario: Boolean) {
        val intent = Henson.with(NCIApplication.getInstance()).gotoProfileActivity().build()
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (isFromOtpSuccessScenario) {
            intent.putExtra(PHONE_VERIFIED_SUCCESSFULLY, true)
        }
        startActivity(intent)
        // Enter animation for the new screen, none for the exit.
        ActivityTransitions.overrideTransition(this, R.anim.enterTransition, 0)
        finish()
    }

    private fun removeDataFromSharedPrefs(phoneNumber: String) {
        addDataToOtpStore.remove(phoneNumber).apply()
    }

    // Resumes the resend countdown from the time stored for this phone number.
    private fun resumeAnimationBasedOnPreference() {
        // Example: a time stored 120000 ms ago is inside the 300000 ms window, so the countdown
        // resumes at 120000 and the bar starts at level 3960. A time stored 300001 ms ago is
        // dropped, and the resend button is shown.
        if (dataPreExistingInSharedPrefs(currentValue)) {
            val timeElapsed = getDataFromSharedPrefs(currentValue)
            val timeDiff = System.currentTimeMillis() - timeElapsed
            if (timeDiff > TIMER_DURATION_MILLIS) {
                otpInitStatus = false
                removeDataFromSharedPrefs(currentValue)
                activityValidateOtpBinding.secondButton.visibility = View.GONE
                activityValidateOtpBinding.toggleButton.visibility = View.VISIBLE
            } else {
                animateButton(timeDiff)
            }
        } else if (otpInitStatus) {
            animateButton(0L)
            storeDataInSharedPrefs(currentValue)
        }
    }

    /**
     * Disabling changes only the background color; the text color set while enabled stays.
     */
    private fun setConfirmButtonEnabled(isEnabled: Boolean) {
        activityValidateOtpBinding.firstButton.isEnabled = isEnabled
        if (isEnabled) {
            activityValidateOtpBinding.firstButton.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.confirmEnabledBackground
                )
            )
            activityValidateOtpBinding.firstButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.confirmEnabledText
                )
            )
        } else {
            activityValidateOtpBinding.firstButton.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.confirmDisabledBackground
                )
            )
        }
    }

    private fun storeDataInSharedPrefs(phoneNumber: String) {
        addDataToOtpStore.putLong(phoneNumber, System.currentTimeMillis()).commit()
    }

    private fun toggleBtnNext(isEnabled: Boolean) {
        // Tag is 3 when enabled and 1 otherwise; setConfirmButtonEnabled then updates the look.
        activityValidateOtpBinding.firstButton.tag =
            if (isEnabled) 3 else 1
        setConfirmButtonEnabled(isEnabled)
    }

    private fun validateOtp() {
        if (NCIApplication.hasLoggedInUser()) {
            // Spaces in the phone text become hyphens, so "A B" is sent as "A-B", and the PIN goes
            // as typed.
            val payload = ValidateOtp(
                ValidateOtpData(
                    "ValidateOtp",
                    ValidateOtpAttributes(
                        activityValidateOtpBinding.messageText.text.toString().replace(" ", "-"),
                        activityValidateOtpBinding.pinEntry.text.toString()
                    )
                )
            )
            // No request is sent when the user context or user id is null.
            NCIApplication.getCurrentUserContext()?.user?.userId?.let {
                getValidateOtpModel().validateOtp(it, payload)
            }
        }
    }

    override fun getContentLayout(): View {
        // Every method that touches the views depends on this binding having been set here.
        activityValidateOtpBinding = PinEntryBinding.inflate(layoutInflater)
        return activityValidateOtpBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ENTER_YOUR_PIN_CODE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // The addon is keyed on ValidateOtpPresenter, and its factory returns null.
        nViewModelAddon = object : ViewModelAddon(ValidateOtpPresenter::class.java) {
            override fun getFactory(classNameOfTheModel: Class<*>?): ViewModelProvider.Factory? {
                return null
            }
        }
        addAddOn(nViewModelAddon!!)
    }

    override fun isDisconnectionMenuVisible() = false

    override fun isNavigationViewVisible() = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with onDetachedFromWindow, so the state view addon starts and stops with window
        // attachment.
        stateViewAddon?.onStart(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Private store that maps each phone string to the time of its last PIN request.
        sharedPreferences = getSharedPreferences("otpGenerationStore", Context.MODE_PRIVATE)
        addDataToOtpStore = sharedPreferences.edit()
        currentValue = intent?.getStringExtra("currentValue").orEmpty()
        initializeViews()
        initializeListeners()
        backPressed()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getViewModel().getProfileService()?.removeObserver(otpInitStatusObserver)
        stateViewAddon?.onStop(this)
    }

    override fun onResume() {
        super.onResume()
        resumeAnimationBasedOnPreference()
    }

    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        // deltaTime is the time since the previous frame, so the sum continues from wherever
        // animateButton seeded it.
        mElapsedTime += deltaTime
        when {
            mElapsedTime >= TIMER_DURATION_MILLIS
             -> {
                // Once the duration is used up, the animator stops and the resend button comes
                // back.
                mAnimator?.cancel()
                activityValidateOtpBinding.toggleButton.visibility = View.VISIBLE
                activityValidateOtpBinding.secondButton.visibility = View.GONE
            }
            else -> {
                // The level grows linearly to 9900 across the duration; at 150000 ms of 300000 it
                // is 0.5 × 9900 = 4950.
                val level = (mElapsedTime / TIMER_DURATION_MILLIS.toFloat() * 9900f).toInt()
                mClipDrawable?.level = level
            }
        }
    }

    override fun otpAlreadyGenerated() {
        // Continues any stored countdown instead of restarting it, then tells the user a PIN
        // already exists.
        resumeAnimationBasedOnPreference()
        SnackBarUtil.getInstance()
            .buildLongSnackBar(true, NCIApplication.getStringResource(R.string.otpAlreadyGenerated))
            ?.show()
    }

    override fun otpFailed() {
        SnackBarUtil.getInstance().showLongRes(false, R.string.otpFailed)
    }

    override fun otpInitSuccess() {
        // Replaces any stored time with the current one, so the countdown restarts from zero, and
        // hides the title text.
        otpInitStatus = true
        if (dataPreExistingInSharedPrefs(currentValue)) {
            removeDataFromSharedPrefs(currentValue)
        }
        activityValidateOtpBinding.titleText.visibility = View.GONE
        storeDataInSharedPrefs(currentValue)
        animateButton(0L)
    }

    override fun phoneNumberAlreadyVerified() {
        SnackBarUtil.getInstance().showLongRes(false, R.string.phoneNumberAlreadyVerified)
    }

    override fun updateUIOnOtpStatus(otpStatus: PinCodeStatus) {
        when (otpStatus) {
            PinCodeStatus.PIN_CODE_EXPIRED -> {
                SnackBarUtil.getInstance().showLongRes(false, R.string.pinCodeExpired)
            }
            PinCodeStatus.PIN_CODE_INCORRECT -> {
                AnalyticsLogger.INSTANCE.logErrorView(
                    "view_PIN_code_incorrect",
                    getScreenName()
                )
                // Shows titleText again, which otpInitSuccess hides.
                activityValidateOtpBinding.titleText.visibility = View.VISIBLE
            }
            PinCodeStatus.PIN_CODE_CORRECT -> {
                // The stored resend time for this number is dropped and the app-wide flag is set
                // before the profile screen is launched with the success extra.
                removeDataFromSharedPrefs(currentValue)
                NCIApplication.getInstance().phoneVerification = PhoneNumberVerification.VERIFIED
                launchProfileActivity(true)
                SnackBarUtil.getInstance().showLongRes(true, R.string.phoneNumberVerified)
                finish()
            }
            PinCodeStatus.PIN_CODE_FAILED -> {
                SnackBarUtil.getInstance().buildLongSnackBar(
                    false,
                    NCIApplication.getStringResource(R.string.pinCodeFailed)
                )?.show()
            }
            else -> {
            }
        }
    }

    companion object {
        const val MAX_LEVEL: Int = 9900
        const val PHONE_VERIFIED_SUCCESSFULLY = "PHONE_VERIFIED_SUCCESSFULLY"
        const val PIN_LENGTH: Int = 6
        /**
         * Resend countdown length: 300000 ms, which is five minutes.
         */
        const val TIMER_DURATION_MILLIS: Int = 300000
    }
}
