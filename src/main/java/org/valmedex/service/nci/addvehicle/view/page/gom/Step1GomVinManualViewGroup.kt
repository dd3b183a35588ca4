/*
 * Lets the user type a vehicle VIN by hand and ask the parent view model for a one-time code for
 * it. The submit button moves between three registered states: ready, in progress and disabled.
 * Adding a child looks up the views, binds the listeners and starts the button as disabled.
 * setParentViewModel must then attach the view model, which subscribes focusObserver to the OTP
 * request stream and fills in any saved VIN. Each edit strips spaces, and the button is enabled
 * only at exactly 17 characters.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import analytics3.AnalyticsScreen
import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.BaseApplication
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.telemetry.VehicleEventLogger
import app.view.ParentViewModelAware
import app.vin.VinValidator
import addvehicle.AddVehicleOtpView
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.Otp
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText

class Step1GomVinManualViewGroup : BaseViewGroup, ParentViewModelAware {

    private var submitButton: View? = null
    private var vinNotFoundButton: MaterialTextView? = null
    private var vinInput: PinEntryEditText? = null
    private var helpLink: MaterialTextView? = null

    /**
     * Stays null until setParentViewModel runs; every use is a safe call, so taps made before then
     * reach no view model.
     */
    private var viewModel: AddVehicleOtpView? = null

    // Submit button states: 1 = ready, 2 = request in progress, 3 = disabled
    private var stateAddon: StateViewAddon? = null

    /**
     * On true with non-empty input, stores an Otp of the typed text and the current user id, then
     * disables the button. On false, returns the button to ready (state 1) whatever the text
     * length. True with empty input changes nothing, so an in-progress state 2 stays.
     */
    private val focusObserver: Observer<Boolean> = Observer { hasFocus ->
        if (hasFocus) {
            if (vinInput?.text.toString().length > 0) {
                viewModel?.setOtp(Otp(vinInput?.text.toString(), NCIApplication.getCurrentUserId()))
                stateAddon?.applyState(context, 3)
            }
        } else {
            stateAddon?.applyState(context, 1)
        }
    }

    override fun getCardViewModelClass(): Class<*>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer was registered against the application's current owner, not this view, so
        // it has to be removed here or it keeps reaching this detached view.
        viewModel?.observeOtpRequest()?.removeObserver(focusObserver)
    }

    private fun initializeViews() {
        submitButton = findViewById(R.id.submit)
        vinNotFoundButton = findViewById(R.id.vinNotFoundButton)
        vinInput = findViewById(R.id.vin_input)
        helpLink = findViewById(R.id.help_link)

        setHtmlText(helpLink, R.string.add_vehicle_help_link)

        if (NCIApplication.isHelpLinkEnabled()) {
            helpLink?.visibility = View.VISIBLE
        }
    }


    /**
     * Android calls this once for each child added, so the lookups, the listeners and a fresh
     * StateViewAddon are redone on each call.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)

        initializeViews()
        bindListeners()

        // setup state change add on
        stateAddon = StateViewAddon()
        stateAddon?.onStart(null)
        applyStates()
    }

    private fun bindListeners() {
        // vin submit tap
        submitButton?.setOnClickListener {
            submitVin()
            VehicleEventLogger.instance.logInputVinTap()
        }

        // vin not found link tap
        vinNotFoundButton?.setOnClickListener {
            resetOtpAttempts()
            VehicleEventLogger.instance.logVinNotFoundLinkTap(AnalyticsScreen.ADD_CAR_INPUT)
        }

        // vin input
        vinInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // setText runs this watcher again, but the second pass finds no spaces, which ends
                // the loop. Example: "1HG CM" becomes "1HGCM", and the cursor moves to its end.
                val cleanText = s.toString().replace(" ".toRegex(), "")
                if (s.toString() != cleanText) {
                    vinInput?.setText(cleanText)
                    vinInput?.setSelection(cleanText.length)
                }
            }

            // Runs before afterTextChanged. Text of 17 characters that holds one space first
            // enables the button. The space is then stripped, leaving 16, and the second pass
            // disables it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 17) {
                    stateAddon?.applyState(context, 1)
                } else {
                    stateAddon?.applyState(context, 3)
                }
            }
        })

        // keyboard action
        vinInput?.setOnEditorActionListener { _, _, _ ->
            if (submitButton!!.isEnabled) {
                // After submitting, returning false lets the default editor action go ahead.
                // Returning true while the button is disabled consumes the action.
                submitVin()
                VehicleEventLogger.instance.logInputVinTap()
                false
            } else {
                true
            }
        }


        helpLink?.setOnClickListener {
            openHelp()
        }
    }

    private fun applyStates() {
        submitButton?.let {
            // The states are registered before any applyState. The button starts in state 3, so an
            // empty field can't submit.
            stateAddon?.registerConfig(1, getButtonStateFor(it, 1))
            stateAddon?.registerConfig(2, getButtonStateFor(it, 2))
            stateAddon?.registerConfig(3, getButtonStateFor(it, 3))
            stateAddon?.applyState(context, 3)
        }
    }

    /**
     * Only states 1 to 3 are mapped; any other value throws.
     */
    private fun getButtonStateFor(view: View, state: Int): StateViewConfig {
        return when (state) {
            1 -> StateViewConfig.Builder()
                    .setView(view)
                    .setEnabled()
                    .build()
            // The in-progress look is also disabled, so a repeat tap can't resend while a request
            // is pending.
            2 -> StateViewConfig.Builder()
                    .setView(view)
                    .setDrawableRes(R.drawable.ic_lower_o)
                    .setSolid()
                    .setAnimatedBottom()
                    .setDisabled()
                    .build()
            3 -> StateViewConfig.Builder()
                    .setView(view)
                    .setDisabled()
                    .build()
            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }
    }

    private fun resetOtpAttempts() {
        viewModel?.setOtpAttempts(0)
    }

    /**
     * Requests only when the VIN has exactly 17 characters and the validator accepts it; otherwise
     * the button state stays as it is. The manual-input event is logged on every call, so one tap
     * logs two events.
     */
    private fun submitVin() {
        val vin = vinInput?.text.toString()
        if (vin.length == 17) {
            if (VinValidator.INSTANCE.validateManualVin(vin, context)) {
                stateAddon?.applyState(context, 2)
                viewModel?.requestOtp(vin, "get_vin_identity_manual")
            }
        }

        //Log vin input for analytics
        VehicleEventLogger.instance.logInputVinManual()
    }

    private fun openHelp() {
        val intent = Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity()
                .title(resources.getString(R.string.help))
                .url(viewModel?.getOtpCode())
                .build()
        context.startActivity(intent)
    }

    private fun setHtmlText(textView: TextView?, textRes: Int) {
        val html = Html.fromHtml(context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        // Throws if the help_link view is missing from the layout.
        textView!!.text = html
    }

    private fun updateView() {
        viewModel?.let {
            val vin = it.otp?.vin
            if (vin != null) {
                // setText fires the text watcher, so the button state follows the length of the
                // prefilled VIN.
                vinInput?.setText(vin)
            }
        }
    }

    override fun setParentViewModel(parentViewModel: AddVehicleOtpView) {
        this.viewModel = parentViewModel
        // With no current owner nothing is observed, and OTP request changes never reach
        // focusObserver.
        BaseApplication.getCurrentOwner()?.let {
            // Throws if observeOtpRequest returns null.
            parentViewModel.observeOtpRequest()!!.observe(it, focusObserver)
        }
        updateView()
    }

    companion object
}
