/*
 * Lets the user type a pairing code, submits it to link a vehicle, then shows the outcome on the
 * pair button. The parent view model supplies the OTP and email and reports the link result as a
 * Boolean. The button's looks are three configurations registered in a StateViewAddon under the
 * companion keys. The presenter is started and stopped with window attachment, and the result
 * observer is added in setParentViewModel and removed on detach.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import addvehicle.AddVehicleOtpView
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.base.BaseApplication
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.telemetry.VehicleEventLogger
import app.util.LocaleHelper
import app.view.ParentViewModelAware
import com.google.android.material.textfield.TextInputEditText
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle
import org.valmedex.service.nci.addvehicle.model.Otp
import org.valmedex.service.nci.garritix.NCIApplication

class Step4GomPairViewGroup : BaseViewGroup, ParentViewModelAware {
    private var parentViewModel: AddVehicleOtpView? = null
    private var chargingButton: AnimatedCompoundsButton? = null
    private var codeInput: TextInputEditText? = null
    private var arrowView: AppCompatImageView? = null
    private var presenter: StateViewAddon? = null
    /**
     * Copy of the input's current text, kept by the TextWatcher so the result observer can tell
     * whether anything was typed.
     */
    private var enteredText: String = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * A new presenter is created before updateView because registerButtonStates reaches it through
     * safe calls and would register nothing on a null presenter.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        presenter = StateViewAddon()
        updateView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.onStart(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.onStop(null)
        parentViewModel?.observeError()?.removeObserver(linkObserver)
    }

    override fun setParentViewModel(model: AddVehicleOtpView) {
        parentViewModel = model
        // Observation is bound to the current lifecycle owner; if there is none, the observer is
        // never registered and link results never reach the button.
        BaseApplication.getCurrentOwner()?.also { addon ->
            model.observeError()?.observe(addon, linkObserver)
        }
    }

    override fun getCardViewModelClass(): Class<*>? {
       return null
    }

    private fun updateView() {
        initializeViews()
        bindListeners()
    }

    private fun initializeViews() {
        chargingButton = findViewById(R.id.gomPairButton)
        codeInput = findViewById(R.id.gomPairCodeInput)
        arrowView = findViewById(R.id.gomPairArrow)
        // scaleX -1 mirrors the arrow horizontally for the right-to-left Arabic layout.
        if(LocaleHelper.isArabic()){
            arrowView?.scaleX = -1f
        }
        registerButtonStates()
        chargingButton?.isEnabled = false
    }

    private fun bindListeners() {
        codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text, for example after deleting the last digit, disables the button
                // again, so a blank code cannot be submitted.
                chargingButton?.isEnabled = charSequence.isNotEmpty()
                enteredText = charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        chargingButton?.setOnClickListener {
            submitLinkRequest(it)
        }
    }

    // Switches the button to the paired or error state once a code has been entered
    private val linkObserver: Observer<Boolean> = Observer { success ->
        if (enteredText.isNotEmpty()) {
            // Nothing is applied while enteredText is empty, so a result arriving before any input
            // leaves the button unchanged.
            if (success) {
                presenter?.applyState(context, CHARGING_BUTTON_STATE_PAIRED)
            } else {
                presenter?.applyState(context, CHARGING_BUTTON_STATE_ERROR)
            }
        }
    }

    private fun submitLinkRequest(view: View) {
        val inputViewModel = parentViewModel
        val otp: Otp? = inputViewModel?.getOtp()
        // The VIN comes from the OTP, so both the view model and its OTP are needed; if either is
        // missing no request is sent, yet the tap is still logged.
        if (inputViewModel != null && otp != null) {
            val vin = otp.vin
            val userId = NCIApplication.getCurrentUserId()
            val pairingCode = codeInput?.text.toString()
            // The result returns through observeError to linkObserver.
            inputViewModel.linkVehicle(LinkUserVehicle(vin, userId, pairingCode, inputViewModel.getEmail()))
        }
        VehicleEventLogger.instance.logActivateServiceTap()
    }

    private fun registerButtonStates() {
        chargingButton?.also { view ->
            presenter?.registerConfig(CHARGING_BUTTON_STATE_DISABLED, createButtonState(view, CHARGING_BUTTON_STATE_DISABLED))
            presenter?.registerConfig(CHARGING_BUTTON_STATE_PAIRED, createButtonState(view, CHARGING_BUTTON_STATE_PAIRED))
            presenter?.registerConfig(CHARGING_BUTTON_STATE_ERROR, createButtonState(view, CHARGING_BUTTON_STATE_ERROR))
        }
    }

    /**
     * Any key other than the three constants throws IllegalArgumentException. Paired adds the
     * paired icon, a solid style and an animated bottom and stays disabled, while error stays
     * enabled so the button can be tapped again.
     */
    private fun createButtonState(target: View, state: Int): StateViewConfig {
        return when (state) {
            CHARGING_BUTTON_STATE_DISABLED -> StateViewConfig.Builder().setView(target)
                    .setTopOffset(R.color.pairButtonInitial)
                    .setDisabled()
                    .build()

            CHARGING_BUTTON_STATE_PAIRED -> StateViewConfig.Builder().setView(target)
                    .setDrawableRes(R.drawable.pairedIcon)
                    .setTopOffset(R.color.pairButtonResult)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()

            CHARGING_BUTTON_STATE_ERROR -> StateViewConfig.Builder().setView(target)
                    .setTopOffset(R.color.pairButtonResult)
                    .setEnabled()
                    .build()

            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }
    }

    companion object {
        /**
         * Keys shared by registerConfig and applyState; each one needs a branch in
         * createButtonState.
         */
        private const val CHARGING_BUTTON_STATE_DISABLED = 1
        private const val CHARGING_BUTTON_STATE_PAIRED = 2
        private const val CHARGING_BUTTON_STATE_ERROR = 3
    }
}
