/*
 * Shows a VIN filled in from a scan, lets the user correct it, and asks the shared
 * AddVehicleOtpView for an OTP once a 17-character VIN passes validation. VINs arrive through the
 * view model's VIN LiveData and are normalised by formatVin before being written into the PIN
 * entry field. The field's TextWatcher and the OTP-request LiveData then drive the confirm button
 * through a StateViewAddon that switches between enabled, animating and disabled configs. The
 * vinScanned flag links confirmVin, the TextWatcher and handleVinConfirmed so the button stays in
 * its loading state while a request is pending. setParentViewModel attaches the observers that
 * onDetachedFromWindow removes.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import analytics3.AnalyticsScreen
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import addvehicle.AddVehicleOtpView
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.base.BaseApplication
import resources.R
import app.telemetry.VehicleEventLogger
import app.util.KeyboardUtils
import app.util.PermissionUtils
import app.view.ParentViewModelAware
import app.vin.VinValidator
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.Otp
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText

class Step1GomVinScanCompleteViewGroup : BaseViewGroup, ParentViewModelAware {

    private var vinEditText: PinEntryEditText? = null

    private var scanButton: MaterialButton? = null

    private var confirmButton: AnimatedCompoundsButton? = null

    private var backText: MaterialTextView? = null

    private var vinHelpText: MaterialTextView? = null

    private var viewModel: AddVehicleOtpView? = null

    private var buttonStateController: StateViewAddon? = null

    /**
     * Set after a confirm that starts a request and cleared when the OTP result arrives; while
     * true, the TextWatcher will not re-enable the confirm button.
     */
    private var vinScanned = false

    /**
     * Last VIN received from the view model, after formatVin; it stays empty until one arrives,
     * and trackVinEntry treats empty as manual entry.
     */
    private var currentVin = ""

    /**
     * Both observers are kept as fields so the same instances can be removed in
     * onDetachedFromWindow.
     */
    private val scanCompleteObserver = Observer<Boolean> { handleVinConfirmed(it) }

    private val vinObserver = Observer<String> { handleVinChange(it) }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // region Initialize views
    private fun initializeViews() {
        confirmButton = findViewById(R.id.confirmVinButton)
        scanButton = findViewById(R.id.scanAgainButton)
        // The view with id vinHelpText is stored as backText because clicking it runs goBack; both
        // text views get their HTML markup from string resources through setHtmlText.
        backText = findViewById(R.id.vinHelpText)
        vinEditText = findViewById(R.id.vinEntry)
        backText!!.setHtmlText(R.string.vinHelp)
        vinHelpText = findViewById(R.id.vinHelpLink)
        vinHelpText!!.setHtmlText(R.string.vinHelpLink)
        // The help link is only ever made visible here and is never hidden by this class, so its
        // layout default applies when the link is disabled.
        if (NCIApplication.isHelpLinkEnabled()) {
            vinHelpText?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the [StateViewConfig] object needed by [AnimatedCompoundsButton] views.
     *
     * @param state Button state used to build new [StateViewConfig].
     * @return [StateViewConfig]
     */
    private fun buildChargingButtonState(target: View, state: Int): StateViewConfig {
        val builder = StateViewConfig.Builder()
        val config: StateViewConfig
        // Any state other than the three constants throws, so callers of registerConfig and
        // applyState must use only STATE_ENABLED, STATE_ANIMATING or STATE_DISABLED.
        when (state) {
            STATE_ENABLED -> config = builder.setView(target)
                    .setEnabled().build()
            STATE_ANIMATING -> config = builder.setView(target)
                    .setDrawableRes(R.drawable.loadingIcon)
                    .setSolid().setAnimatedBottom().setDisabled().build()
            STATE_DISABLED -> config = builder.setView(target)
                    .setDisabled().build()
            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }
        return config
    }

    private fun updateButtonStates() {
        if (confirmButton != null && buttonStateController != null) {
            buttonStateController!!.registerConfig(STATE_ENABLED,
                    buildChargingButtonState(confirmButton!!, STATE_ENABLED))
            buttonStateController!!.registerConfig(STATE_ANIMATING,
                    buildChargingButtonState(confirmButton!!, STATE_ANIMATING))
            buttonStateController!!.registerConfig(STATE_DISABLED,
                    buildChargingButtonState(confirmButton!!, STATE_DISABLED))
            // All three configs are registered before the first applyState, and the button starts
            // disabled until the TextWatcher sees 17 characters.
            buttonStateController!!.applyState(context, STATE_DISABLED)
        }
    }
    // endregion

    // region Event Tracking
    private fun trackVinEntry() {
        // No VIN received means manual input; an upper-cased field equal to currentVin means the
        // scan was kept unchanged; anything else means the scanned VIN was edited.
        val vin: String = vinEditText?.text.toString().uppercase()
        if (TextUtils.isEmpty(currentVin)) {
            VehicleEventLogger.instance.logInputVinManual()
        } else if (TextUtils.equals(vin, currentVin)) {
            VehicleEventLogger.instance.logVinScanSuccess()
        } else {
            VehicleEventLogger.instance.logUpdateVinError()
        }
    }
    // endregion

    // region Button onclick listeners
    private fun confirmVin() {
        val vin: String = vinEditText?.text.toString()
        // When a scanned VIN exists and the user typed a different non-empty value (case ignored),
        // the typed text is stored as the view model's otpCode.
        if (!TextUtils.isEmpty(currentVin) && !TextUtils.isEmpty(vin) && !vin.equals(currentVin, ignoreCase = true)) {
            if (viewModel != null) {
                viewModel!!.otpCode = vin
            }
        }
        // Only a 17-character VIN that VinValidator accepts starts a request. For example, a
        // 16-character entry returns without touching the view model, and the button keeps its
        // state.
        if (vin.length == VIN_LENGTH) {
            if (VinValidator.INSTANCE.validateManualVin(vin, context)) {
                if (buttonStateController != null) {
                    buttonStateController!!.applyState(context, STATE_ANIMATING)
                }
                if (viewModel != null) {
                    viewModel!!.requestOtp(vin, OTP_CATEGORY)
                }
                // Set after requestOtp so the TextWatcher cannot re-enable the button until
                // handleVinConfirmed reports the result.
                vinScanned = true
            }
        }
    }

    private fun goBack() {
        if (viewModel != null) {
            // Sets the OTP attempt count to 1, whereas the initial screen's help text sets 2.
            viewModel!!.setOtpAttempts(1)
        }
    }
    // endregion

    // region Handlers
    private fun handleVinConfirmed(vinConfirmed: Boolean) {
        // -- On scan complete listener
        if (vinConfirmed) {
            // On success, the current field text and the current user id go to the view model as
            // an Otp and the button is disabled. On failure, the button is re-enabled so the user
            // can retry.
            if (viewModel != null) {
                viewModel!!.setOtp(Otp(vinEditText?.text.toString(), NCIApplication.getCurrentUserId()))
            }
            if (buttonStateController != null) {
                buttonStateController!!.applyState(context, STATE_DISABLED)
            }
        } else {
            if (buttonStateController != null) {
                buttonStateController!!.applyState(context, STATE_ENABLED)
            }
        }
        // Always reset this flag.
        vinScanned = false
    }

    private fun checkCameraPermission() {
        // The context must be an Activity, or the cast throws ClassCastException. Without camera
        // permission, only the request with code 100 is made; this method does not launch the
        // scanner afterwards.
        if (PermissionUtils.hasPermission(context as Activity, Manifest.permission.CAMERA)) {
            launchVinScanner()
        } else {
            PermissionUtils.requestPermissions(context as Activity, arrayOf(Manifest.permission.CAMERA), 100)
        }
    }

    private fun launchVinScanner() {
        // The scanner is started for result with request code 1000, so its result goes to the
        // hosting Activity rather than to this view.
        val intent: Intent = Henson.with(NCIApplication.getInstance()).toVinScanner().build()
        (context as Activity).startActivityForResult(intent, 1000)
    }

    private fun openHelpUrl() {
        // The web view URL is the view model's otpCode, or null when no view model is set.
        val intent: Intent = Henson.with(NCIApplication.getInstance()).gotoWebViewActivity().title(
                resources.getString(R.string.vinHelpTitle)).url(
                if (viewModel != null) viewModel!!.otpCode else null).build()
        context.startActivity(intent)
    }

    /**
     * Replaces the letter O with the digit 0 in the last seven characters of the VIN.
     */
    private fun formatVin(scannedVin: String): String {
        // Expects at least seven characters, since shorter input makes substring throw. Example:
        // OBCDEFGHIJO1O2O3O keeps OBCDEFGHIJ untouched and turns O1O2O3O into 0102030, giving
        // OBCDEFGHIJ0102030.
        return scannedVin.substring(0, scannedVin.length - 7) + scannedVin.substring(scannedVin.length - 7).replace("O", "0")
    }

    private fun handleVinChange(v: String?) {
        if (TextUtils.isEmpty(v)) {
            // If scanned VIN is null or empty, clear the field and request keyboard focus
            if (vinEditText != null) {
                vinEditText!!.text?.clear()
            }
            if (vinEditText != null) {
                vinEditText!!.requestFocus()
            }
            // hideKeyboard uses !!, so this branch needs the entry field to have been found in
            // initializeViews.
            KeyboardUtils.hideKeyboard(vinEditText!!)
        } else if (v != null) {
            // Normalize the scanned VIN and show it in the field.
            currentVin = formatVin(v.uppercase())

            vinEditText?.setText(currentVin)
        }
    }

    private fun setupListeners() {
        if (confirmButton != null) {
            // Each tap logs the tap and classifies the entry even when confirmVin rejects the VIN.
            confirmButton!!.setOnClickListener() {
                confirmVin()
                VehicleEventLogger.instance.logScannedVinTap()
                trackVinEntry()
            }
        }
        if (backText != null) {
            backText!!.setOnClickListener({ goBack() })
        }
        if (scanButton != null) {
            scanButton!!.setOnClickListener() {
                checkCameraPermission()
                VehicleEventLogger.instance.logScanVinAgainTap(AnalyticsScreen.ADD_CAR_CONFIRM_SCAN)
            }
        }
        if (vinEditText != null) {
            vinEditText!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // beforeTextChanged sees the old text, so a field that was not yet 17
                    // characters is disabled before the edit; onTextChanged then decides from the
                    // new length.
                    if (s.length != VIN_LENGTH && buttonStateController != null) {
                        buttonStateController!!.applyState(context, STATE_DISABLED)
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Reaching 17 characters enables the button unless a request is in flight. Any
                    // other length disables it, for example deleting one character from a full
                    // VIN.
                    if (s.length == VIN_LENGTH) {
                        if (!vinScanned) {
                            if (buttonStateController != null) {
                                buttonStateController!!.applyState(context, STATE_ENABLED)
                            }
                        }
                    } else {
                        if (buttonStateController != null) {
                            buttonStateController!!.applyState(context, STATE_DISABLED)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        if (vinHelpText != null) {
            vinHelpText!!.setOnClickListener { openHelpUrl() }
        }
    }
    // endregion

    private fun TextView.setHtmlText(textRes: Int) {
        // Strings are read through the outer view group's context and parsed as HTML in legacy
        // mode.
        val html: Spanned = Html.fromHtml(this@Step1GomVinScanCompleteViewGroup.context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        setText(html)
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the exact observer instances added in setParentViewModel, so the LiveData no
        // longer calls into a detached view.
        viewModel?.observeOtpRequest()?.removeObserver(scanCompleteObserver)
        viewModel?.observeVin()?.removeObserver(vinObserver)
    }

    override fun onViewAdded(view: View) {
        // Runs for every child added, so views are looked up, listeners attached and a fresh
        // StateViewAddon built each time. The listeners check the controller for null when they
        // fire, so creating it after them is fine.
        super.onViewAdded(view)
        initializeViews()
        setupListeners()
        buttonStateController = StateViewAddon()
        buttonStateController!!.onStart(null)
        updateButtonStates()
    }

    override fun setParentViewModel(parentViewModel: AddVehicleOtpView) {
        viewModel = parentViewModel
        // Observers are bound to BaseApplication's current lifecycle owner, which must be non-null
        // here or !! throws.
        parentViewModel.observeOtpRequest()?.observe(BaseApplication.getCurrentOwner()!!, scanCompleteObserver)
        parentViewModel.observeVin()?.observe(BaseApplication.getCurrentOwner()!!, vinObserver)
    }

    companion object {

        private const val STATE_ENABLED = 1

        private const val STATE_ANIMATING = 2

        private const val STATE_DISABLED = 3

        /**
         * Gates both the confirm button's enabled state and the request in confirmVin.
         */
        private const val VIN_LENGTH = 17

        /**
         * Category sent with the VIN to requestOtp.
         */
        private const val OTP_CATEGORY = "get_vin_identity_scan"
    }
}
