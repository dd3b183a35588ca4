/*
 * Shows the last add-vehicle step: a description rendered from HTML, an OK button that sends the
 * flow to step 2, and an optional entry that starts the EvreZa setup screen. onAttachedToWindow
 * finds the views and binds OK. setParentViewModel then limits when the EvreZa entry is shown,
 * using the view model's terms and vehicle flags.
 */
package org.valmedex.service.nci.addvehicle.view.page.ccs2

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import app.logging.NciLog
import resources.R
import app.util.BrandRegion
import app.viewmodel.parent.ParentViewModelAware
import addvehicle.AddVehicleView
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Add-vehicle step that confirms the activated service and links to the
 * digital key setup.
 */
class Step4ActivateServiceViewGroup : BaseViewGroup, ParentViewModelAware {

    private var parentViewModel: AddVehicleView? = null
    private var okButton: View? = null
    private lateinit var evreZaView: View
    private lateinit var tvStep4AdcDesc: MaterialTextView
    private var logTag = "Step4ActivateServiceViewGroup"

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setParentViewModel(parentViewModel: AddVehicleView) {
        this.parentViewModel = parentViewModel
        updateEvreZaVisibility()
    }

    private fun updateEvreZaVisibility() {
        // evreZaView is assigned in onAttachedToWindow, so this must run after attachment or
        // the lateinit access throws.
        with(evreZaView) {
            // Shown only in the default region when neither isTermsAccepted nor isVehicleValid is
            // true. A null view model counts as both false, so in that case the entry stays
            // visible in the default region.
            visibility =
                if (BrandRegion.isDefaultRegion() &&
                    parentViewModel?.isTermsAccepted != true &&
                    parentViewModel?.isVehicleValid != true
                ) {
                    setOnClickListener { launchEvreZaSetup() }
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
        bindOkButton()
    }

    private fun bindOkButton() {
        okButton?.setOnClickListener { onOkClicked() }
    }

    private fun initializeViews() {
        okButton = findViewById(R.id.okButton)
        tvStep4AdcDesc = findViewById(R.id.tvStep4AdcDesc)
        evreZaView = findViewById(R.id.evreZaView)
        tvStep4AdcDesc.setText(
            Html.fromHtml(
                NCIApplication.getStringResource(R.string.activateServiceDescription),
                Html.FROM_HTML_MODE_COMPACT
            )

        )
        // Outside the default region the layout's visibility is kept and no click listener is set.
        // This check does not look at the view model.
        with(evreZaView) {
            if (BrandRegion.isDefaultRegion()) {
                visibility = View.VISIBLE
                setOnClickListener { launchEvreZaSetup() }
            }
        }
    }

    private fun onOkClicked() {
        NciLog.warn(logTag, "onOkClicked")
        // Nothing happens here if no view model has been set.
        parentViewModel?.setStep(2)
    }

    private fun launchEvreZaSetup() {
        // The parent flow advances before the setup activity starts. The VIN is null if no view
        // model is set, and both flags mark the launch as coming from the CCS2 add-vehicle flow.
        parentViewModel?.navigateNext()
        val vin = parentViewModel?.vehicleVin
        val intent = Henson.with(context)
            .gotoEvreZaActivity()
            .isAccessedFromAddVehicle(true)
            .isAccessedFromCcs2(true)
            .vin(vin)
            .build()
        context.startActivity(intent)
    }
}
