/*
 * Lets the user check or change the phone number on their profile and request a one-time code for
 * it. onCreate reads the intent extras, and initViews splits the stored value into a country code
 * and a number and wires the inputs and the submit button. onPostCreate asks the model for the
 * dialing code, and the answer comes back through onCountryCodeRetrievedSuccessfully or
 * onCountryCodeNotRetrieved. Submitting shows the form as busy and posts a GenerateOtp request. On
 * a sent or already-sent code, the screen opens ValidateOtpActivity and finishes itself. The model
 * is reached through the ViewModelAddon, which initializeAddons registers.
 */
package org.valmedex.service.nci.profile.view

import analytics3.AnalyticsScreen
import app.viewmodel.addon.ViewModelAddon
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.CredentialsFormBinding
import api.text.ActivityTransitions
import org.valmedex.service.core.cross.validator.PhoneValidator
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.DialingCodeDataReceived
import org.valmedex.service.nci.profile.model.GenerateOtp
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import app.phoneverification.OtpContract
import app.phoneverification.PhoneNumberVerificationPresenter
import resources.R
import app.analytics12.AnalyticsLogger
import app.ui.SnackBarUtil

class PhoneNumberVerificationActivity : BaseToolBarActivity(), IPhoneNumberVerificationActivity {

    companion object {
        /**
         * Both input fields take their DigitsKeyListener from this character set, so only ASCII
         * digits can be typed.
         */
        private const val ALLOWED_NUMBERS = "0123456789"
        /**
         * Applied as a LengthFilter to the number field only. Longer pasted text is cut to 13
         * characters.
         */
        private const val MAX_NUMBER_COUNT = 13
    }

    /**
     * Filled from the "itemId" extra, or empty when it is missing. isItemIdValid checks it against
     * "phoneNumber".
     */
    lateinit var itemId: String

    /**
     * Raw stored value from the intent, such as "+44-7700123456". initViews rewrites it without
     * the "+".
     */
    lateinit var currentValue: String

    lateinit var label: String

    private lateinit var nViewModelAddon: ViewModelAddon

    private lateinit var activityVerifySimCardBinding: CredentialsFormBinding

    private var editProfileBackgroundDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * Country code taken from the stored value and kept with its "+". isValidData compares the
     * country field with it to detect a change.
     */
    private var countryCode = "+"

    /**
     * Number as first stored. isValidData and the text watcher compare the field with it.
     */
    private lateinit var phoneNumber: String

    private var updatedPhoneNumber: String? = null

    private lateinit var countryCodeText: String

    /**
     * Null until onCountryCodeRetrievedSuccessfully runs. Until then launchGenerateOtp sends null
     * as the dialing code.
     */
    private var dialingCode: String? = null

    /**
     * Looks the model up in the addon on every access and casts it to OtpContract. Using it before
     * initializeAddons has run fails, because the lateinit addon is still unset.
     */
    private val phoneNumberVerificationActivityModel: OtpContract
        get() {
            return nViewModelAddon.getModel(PhoneNumberVerificationPresenter::class.java) as OtpContract
        }

    override fun isNavigationViewVisible(): Boolean {
        return false
    }

    private fun initViews() {
        toolbarAddon.setTitle(R.string.toolbar_title, this)

        activityVerifySimCardBinding.securedContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.containerBackgroundColor))

        editProfileBackgroundDecorator = IndeterminateStateWidgetDecorator(activityVerifySimCardBinding.formLayout, 0)
        // Example: "+44-7700123456" becomes "44-7700123456", giving countryCode "+44" and
        // phoneNumber "7700123456". Only the first two parts of the split are used, so with
        // "1-2-3" the number is "2".
        currentValue = currentValue.replace("+", "")
        if (currentValue.indexOf("-") != -1) {

            // extracting and setting initial state of country code
            countryCode = "+" + currentValue.split("-")[0]
            // extracting and setting initial state of phone number
            phoneNumber = currentValue.split("-")[1]
        } else {
            phoneNumber = currentValue
            countryCode = "+"
        }

        // Only this line and the text watcher assign updatedPhoneNumber. After an edit it holds
        // "country-number".
        updatedPhoneNumber = phoneNumber
        if (phoneNumber.isEmpty()) {
            showNoPhoneNumberAlert()
        }

        activityVerifySimCardBinding.passwordInput.keyListener = DigitsKeyListener.getInstance(PhoneNumberVerificationActivity.ALLOWED_NUMBERS)
        activityVerifySimCardBinding.passwordInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(PhoneNumberVerificationActivity.MAX_NUMBER_COUNT))

        activityVerifySimCardBinding.passwordInput.setText(phoneNumber)
        if (!phoneNumber.isEmpty()) {
            // A prefilled number gets the secondary hint colour so the hint matches the focused
            // look.
            activityVerifySimCardBinding.passwordLayout.defaultHintTextColor = activityVerifySimCardBinding.passwordInput.resources.getColorStateList(R.color.secondaryTextColor, null)
        }

        // enabling/disabling generate otp based on otp status
        activityVerifySimCardBinding.submitButton.isEnabled = isValidData() && !NCIApplication.getPhoneVerification().equals(PhoneNumberVerification.VERIFIED)

        // On valid input the button needs a real change (isValidData), plus either a number
        // different from the stored one or a status other than VERIFIED. On invalid input the
        // button is always disabled.
        activityVerifySimCardBinding.passwordInput.addTextChangedListener(object : PhoneValidator() {
            override fun valid() {
                val countryCodeToDisplay = activityVerifySimCardBinding.usernameInput.text
                val phoneNumberToDisplay = activityVerifySimCardBinding.passwordInput.text.toString().trim()
                updatedPhoneNumber = "$countryCodeToDisplay-$phoneNumberToDisplay"
                activityVerifySimCardBinding.submitButton.isEnabled = isValidData() && (activityVerifySimCardBinding.passwordInput.text.toString() != phoneNumber || !NCIApplication.getPhoneVerification().equals(PhoneNumberVerification.VERIFIED))
            }

            override fun invalid() {
                activityVerifySimCardBinding.submitButton.isEnabled = false
            }
        })

        // Focus gives the secondary hint colour. Losing focus with an empty field switches to the
        // editTextIsFocused colour. Losing focus with text leaves the colour as it is.
        activityVerifySimCardBinding.passwordInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                activityVerifySimCardBinding.passwordLayout.defaultHintTextColor = resources.getColorStateList(R.color.secondaryTextColor, null)
            } else if (activityVerifySimCardBinding.passwordInput.text?.isEmpty() == true) {
                activityVerifySimCardBinding.passwordLayout.defaultHintTextColor = ContextCompat.getColorStateList(applicationContext, R.color.editTextIsFocused)
            }
        }

        // requesting an otp for the entered phone number
        activityVerifySimCardBinding.submitButton.setOnClickListener(View.OnClickListener {
            AnalyticsLogger.INSTANCE.logOtpButtonTap(getScreenName())

            // The form is set busy before the request is made.
            // setIndeterminateStateForLayout(false) clears this again.
            editProfileBackgroundDecorator!!.setIndeterminate()
            launchGenerateOtp()
        })
    }

    // launching generate otp to generate an otp which send the message
    private fun launchGenerateOtp() {
        // With no logged-in user, nothing is sent, and the busy state set by the click stays on.
        if (NCIApplication.hasLoggedInUser()) {
            val phoneNumber = activityVerifySimCardBinding.passwordInput.text.toString()
            val otp = GenerateOtp(GenerateOtp.GenerateOtpData("GenerateOtp", GenerateOtp.GenerateOtpAttributes(dialingCode, phoneNumber)))
            phoneNumberVerificationActivityModel.generateOtp(NCIApplication.getCurrentUserContext()!!.user.userId, otp, "EVENT_POST_GENERATE_OTP")
        }
    }

    private fun launchHelpAndSupportActivity() {
        startActivity(Henson.with(this).gotoHelpAndSupportActivity().build())
    }

    // launching enterotp activity
    private fun launchValidateOtpActivity() {
        // The extra is the dialing code, a space, then the number, for example "+44 7700123456". A
        // null dialing code leaves a leading space.
        startActivity(Intent(this, ValidateOtpActivity::class.java).apply {
            putExtra("currentValue", "${dialingCode ?: ""} ${activityVerifySimCardBinding.passwordInput.text}")
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        ActivityTransitions.overrideTransition(this, R.anim.slide_right, 0)
        // Finishing removes this screen, so Back from the code screen does not return here.
        finish()
    }

    override fun isItemIdValid(): Boolean {
        return TextUtils.equals(itemId, "phoneNumber")
    }

    // enabling/disabling based on validation
    fun isValidData(): Boolean {
        // Returns false when neither field differs from its starting value. Example: number
        // unchanged and country field "GB +44" against countryCode "+44" counts as a change. Then
        // both fields must hold more than one character.
        val phoneNumberToDisplay = activityVerifySimCardBinding.passwordInput.text
        // A blank starting number is compared as "", so an empty field counts as unchanged.
        val phoneNumberEnteredBySuser = if (phoneNumber.isNullOrBlank()) "" else phoneNumber
        val anyDataUpdated: Boolean = !TextUtils.equals(phoneNumberToDisplay, phoneNumberEnteredBySuser)
        val countryCodeToDisplay = activityVerifySimCardBinding.usernameInput.text
        val anyDataUpdated2: Boolean = !TextUtils.equals(countryCodeToDisplay, countryCode)
        if (!anyDataUpdated && !anyDataUpdated2) {
            return false
        }
        return if (activityVerifySimCardBinding.usernameInput.text!!.length > 1 && activityVerifySimCardBinding.passwordInput.text!!.length > 1)
            true else false
    }

    // setting countrycode in input field
    private fun updateCountryCodeInView(countryCodeText: String) {
        activityVerifySimCardBinding.usernameInput.setText(countryCodeText)
        val value = activityVerifySimCardBinding.usernameInput
        value.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        // The country field is filled from the server and disabled, so the user cannot edit it.
        value.isEnabled = false
        value.keyListener = DigitsKeyListener.getInstance(PhoneNumberVerificationActivity.ALLOWED_NUMBERS)

        // enabling/diabling generate otp button functionality based on input field validation
        val isValid: Boolean
        if (isValidData()) {
            isValid = true
        } else {
            // Without a change, the button can still turn on when the status is NOT_VERIFIED and
            // both fields hold more than one character, so an unverified stored number can be
            // submitted as it is.
            isValid = NCIApplication.getPhoneVerification().equals(PhoneNumberVerification.NOT_VERIFIED) && activityVerifySimCardBinding.usernameInput.text!!.length > 1 && activityVerifySimCardBinding.passwordInput.text!!.length > 1
        }
        activityVerifySimCardBinding.submitButton.isEnabled = isValid && !NCIApplication.getPhoneVerification().equals(PhoneNumberVerification.VERIFIED)
        setVisibilityOfNoPhoneNumberError(View.INVISIBLE)
    }

    /** Shows or hides the error shown when either the phone number or the country code is missing,
     *  with a link to help and support
     * @param visibility indicate whether this error is visible
     * */
    private fun setVisibilityOfNoPhoneNumberError(visibility: Int) {
        // Builds the alert text each time it is called. The call-to-action text is looked up
        // inside it to find the link range.
        val alertText = this.getString(R.string.phone_number_not_available_alert_text)
        val alertCtaText = this.getString(R.string.phone_verification_no_phone_no_intent_text)
        val linkText = SpannableString(alertText)
        val launchHelpPageLinkTextStartIndex = alertText.indexOf(alertCtaText)
        val launchHelpPageLinkTextEndIndex = launchHelpPageLinkTextStartIndex + alertCtaText.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                launchHelpAndSupportActivity()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns off the underline that ClickableSpan draws by default. The link is shown
                // by colour alone.
                ds.isUnderlineText = false
            }
        }
        val typedValue = TypedValue()
        // The link colour is resolved from the theme attribute, so it follows the active theme.
        theme.resolveAttribute(R.attr.primaryColor, typedValue, true)
        val primaryColor = typedValue.data

        linkText.setSpan(clickableSpan, launchHelpPageLinkTextStartIndex, launchHelpPageLinkTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        linkText.setSpan(ForegroundColorSpan(primaryColor), launchHelpPageLinkTextStartIndex, launchHelpPageLinkTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        activityVerifySimCardBinding.linkText.text = linkText
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        activityVerifySimCardBinding.linkText.movementMethod = LinkMovementMethod.getInstance()
        // The link and the body text always share one visibility.
        activityVerifySimCardBinding.linkText.visibility = visibility
        activityVerifySimCardBinding.bodyText.visibility = visibility
    }

    private fun showNoPhoneNumberAlert() {
        SnackBarUtil.getInstance().showLongRes(false, R.string.phone_number_not_retrieved_snackbar)
    }

    override fun getContentLayout(): View {
        // Sets the binding field, so every other method that touches the views needs this to have
        // run first.
        activityVerifySimCardBinding = CredentialsFormBinding.inflate(layoutInflater)
        return activityVerifySimCardBinding.root
    }

    override fun getEditTextInputType(): Int {
        return 0
    }

    override fun addTextWatchers(textInputEditText: TextInputEditText) {

    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.EDIT_PHONE_NO
    }

    override fun isDisconnectionMenuVisible(): Boolean {
        return false
    }

    /**
     * Initializes Add ons
     */
    override fun initializeAddons() {
        // The base addons are set up first. Registering the view-model addon afterwards lets the
        // model getter find it.
        super.initializeAddons()
        nViewModelAddon = object : ViewModelAddon(PhoneNumberVerificationPresenter::class.java) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                // With a null factory, the addon builds the model without any custom factory.
                return null
            }
        }
        // Register view model add on
        addAddOn(nViewModelAddon)
    }

    override fun onStop() {
        super.onStop()
        if (editProfileBackgroundDecorator != null) {
            editProfileBackgroundDecorator!!.onStop()
        }
    }

    // switches the form between determinate and indeterminate state
    override fun setIndeterminateStateForLayout(determinate: Boolean) {
        // false returns an existing decorator to its determinate state. true builds a new
        // decorator over formLayout and makes it busy, replacing any earlier one.
        if (!determinate) {
            if (editProfileBackgroundDecorator != null) {
                editProfileBackgroundDecorator!!.setDeterminate()
            }
        } else {
            editProfileBackgroundDecorator = IndeterminateStateWidgetDecorator(activityVerifySimCardBinding.formLayout, 0)
            editProfileBackgroundDecorator!!.setIndeterminate()
        }
    }

    // showing the retrieved country code and dialing code
    override fun onCountryCodeRetrievedSuccessfully(dialingCodeDataReceived: DialingCodeDataReceived) {
        dialingCode = dialingCodeDataReceived.data?.dialingCode
        // Joins the country code and the dialing code with a space, for example "GB +44". A
        // missing part shows as "null".
        countryCodeText = "${dialingCodeDataReceived.data?.countryCode} ${dialingCodeDataReceived.data?.dialingCode}"
        updateCountryCodeInView(countryCodeText)
    }

    // showing the no phone number error when the country code could not be retrieved
    override fun onCountryCodeNotRetrieved() {
        // The same alert is hidden again in updateCountryCodeInView once a code arrives.
        setVisibilityOfNoPhoneNumberError(View.VISIBLE)
    }

    // navigating to enterotp activity once the otp is sent
    override fun onOtpSentSuccessfully() {
        launchValidateOtpActivity()
    }

    override fun showAlertBasedOnErrorCode(errorCode: String) {
        // The three known codes map to their own messages. Any other code falls back to the
        // generic message.
        val errorMessage = when (errorCode) {
            "404002" -> R.string.otp_error_404002
            "409014" -> R.string.otp_error_409014
            "409015" -> R.string.otp_error_409015
            else -> R.string.something_went_wrong
        }
        SnackBarUtil.getInstance().buildLongSnackBar(
            false,
            NCIApplication.getStringResource(errorMessage)
        )?.show()
    }

    // showing otp as already sent
    override fun showOtpAlreadySentSnackbar() {
        AnalyticsLogger.INSTANCE.logErrorView("view_OTP_already_generated", getScreenName())
        SnackBarUtil.getInstance().showLongPriorityRes(false, R.string.phone_verification_otp_already_sent_snackbar)
        // An existing code is handled like a new one, so the user goes on to enter it.
        onOtpSentSuccessfully()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each missing extra becomes "", which initViews treats as an empty stored number and
        // shows the no-number snackbar for.
        itemId = intent?.getStringExtra("itemId") ?: ""
        currentValue = intent?.getStringExtra("currentValue") ?: ""
        label = intent?.getStringExtra("label") ?: ""
        initViews()
    }

    /**
     * The dialing code is asked for once onStart has registered the model on the event bus, so
     * that it hears the answer however soon it comes. The request is made only when the profile
     * has a country code. Otherwise the country code field stays unset.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // With no user context, profile or country code, no request is made.
        NCIApplication.getInstance().getUserContext()?.profile?.countryCode?.let { phoneNumberVerificationActivityModel.resendOtp(it) }
    }

}
