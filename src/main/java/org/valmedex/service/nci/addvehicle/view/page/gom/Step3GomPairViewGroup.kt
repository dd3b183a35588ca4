/*
 * Shows the pairing step: a pair button whose look follows the parent view model's observeResend
 * LiveData, and a picture that is mirrored for Arabic. Each added child recreates the
 * StateViewAddon, looks the views up, registers states 1 to 3 and binds the click. A click acts
 * only when the view model's phoneNumber holds the mileage pairing method. It then switches the
 * button to charging and passes that method and the VIN to setCredentials.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import addvehicle.AddVehicleOtpView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.base.BaseApplication
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.addvehicle.model.PairingMethod
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.telemetry.VehicleEventLogger
import app.util.LocaleHelper
import app.view.ParentViewModelAware

class Step3GomPairViewGroup : BaseViewGroup, ParentViewModelAware {
    private var viewModel: AddVehicleOtpView? = null
    private var pairButton: AnimatedCompoundsButton? = null
    private var pairImage: AppCompatImageView? = null
    private var buttonStateManager: StateViewAddon? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    private val pairingObserver = Observer<Boolean> {
        // True applies state 3 and false or null applies state 1; both are built with the same
        // enabled look, so only state 2 disables the button.
        if (it != null && it) {
            buttonStateManager?.applyState(context, 3)
        } else {
            buttonStateManager?.applyState(context, 1)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        buttonStateManager?.onStart(null)
        val owner = BaseApplication.getCurrentOwner()
        // The same observer is added again here; LiveData ignores a repeat with the same owner, so
        // attaching after setParentViewModel leaves one registration.
        if (owner != null) viewModel?.observeResend()?.observe(owner, pairingObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.observeResend()?.removeObserver(pairingObserver)
        buttonStateManager?.onStop(null)
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // A new manager per added child; updateView registers the configs on it just below.
        buttonStateManager = StateViewAddon()
        updateView()
    }

    private fun updateButtonStates() {
        if (pairButton != null) {
            buttonStateManager?.registerConfig(
                    1, buildChargingState(
                    pairButton,
                    1
            )
            )
            buttonStateManager?.registerConfig(
                    2, buildChargingState(
                    pairButton,
                    2
            )
            )
            buttonStateManager?.registerConfig(
                    3, buildChargingState(
                    pairButton,
                    3
            )
            )
        }
    }

    // Button states: 1 disabled, 2 charging, 3 enabled
    private fun buildChargingState(view: View?, state: Int): StateViewConfig {
        when (state) {
            // States 1 and 3 share one enabled config, and any number outside 1 to 3 throws.
            1, 3 -> return StateViewConfig.Builder()
                    .setView(view)
                    .setEnabled()
                    .build()
            2 -> return StateViewConfig.Builder()
                    .setView(view)
                    .setDrawableRes(R.drawable.bg_button_charging)
                    .setTopOffset(R.dimen.mdt_spacing_large_x3)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            else -> throw IllegalArgumentException(
                    "State " + state + " not implemented in getChargingButtonStateFor()."
            )
        }
    }

    private fun bindClickListener() {
        pairButton?.setOnClickListener(OnClickListener { view: View -> onPairClicked(view) })
    }

    private fun onPairClicked(view: View) {
        if (viewModel?.phoneNumber != null
                        && viewModel?.phoneNumber.equals(PairingMethod.MILEAGE.toString(), ignoreCase = true)) {
            buttonStateManager?.applyState(context, 2)
            viewModel?.setCredentials(PairingMethod.MILEAGE.toString(),
                    viewModel?.vehicleVin
            )
        }
        // Logged on every tap, even when the method check fails and nothing else happens.
        VehicleEventLogger.instance.logGetOdometerTap()
    }

    private fun initializeViews() {
        pairButton = findViewById(R.id.button_pair)
        pairImage = findViewById(R.id.iv_pair)

        if(LocaleHelper.isArabic()) {
            // A scale of -1 flips the picture horizontally for right-to-left Arabic.
            pairImage?.setScaleX(-1f)
        }
        updateButtonStates()
    }

    private fun updateView() {
        initializeViews()
        bindClickListener()
    }

    override fun setParentViewModel(parentViewModel: AddVehicleOtpView) {
        this.viewModel = parentViewModel
        // The !! throws if no lifecycle owner is current, whereas onAttachedToWindow skips
        // observing in that case.
        parentViewModel.observeResend()?.observe(BaseApplication.getCurrentOwner()!!, pairingObserver)
    }
}
