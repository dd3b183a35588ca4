/*
 * Shows this step's HTML description and moves the parent flow on when the activate button is
 * tapped. Views are looked up and the listener bound each time the group is attached to a window,
 * and the tap calls setStep(3) on the view model passed to setParentViewModel.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import addvehicle.AddVehicleOtpView
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import resources.R
import app.view.ParentViewModelAware
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication

/*
This class represents a step of the GOM flow where the user can
move on by clicking the activate button
 */
class Step5GomActivateServiceViewGroup : BaseViewGroup, ParentViewModelAware {
    /**
     * Assigned only in initializeViews on attach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stepFiveTextView: MaterialTextView
    private var parentViewModel: AddVehicleOtpView? = null
    private var activateButton: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    override fun setParentViewModel(model: AddVehicleOtpView) {
        parentViewModel = model
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
        bindClickListener()
    }

    private fun initializeViews() {
        activateButton = findViewById(R.id.gomActivateButton)
        stepFiveTextView = findViewById(R.id.gomStepFiveText)
        // FROM_HTML_MODE_LEGACY renders the string resource's HTML markup as styled text.
        stepFiveTextView.text = Html.fromHtml(NCIApplication.getStringResource(R.string.gomStepFiveDescription), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun bindClickListener() {
        activateButton?.setOnClickListener {
            goToNextStep()
        }
    }

    private fun goToNextStep() {
        val stepsViewModel = parentViewModel
        // Does nothing if no parent view model has been set yet.
        stepsViewModel?.setStep(3)
    }
}
