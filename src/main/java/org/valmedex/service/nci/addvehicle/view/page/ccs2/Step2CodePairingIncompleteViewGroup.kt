/*
 * Shows the incomplete-pairing page, whose one button is relabelled with the capitalized cancel
 * string. A tap calls setStepState(0, true) on the parent AddVehicleView. The button lookup, the
 * label and the click binding are redone on every onViewAdded, and a new StateViewAddon is created
 * each time. The parent is nullable, so a tap before setParentViewModel does nothing.
 */
package org.valmedex.service.nci.addvehicle.view.page.ccs2

import addvehicle.AddVehicleView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import resources.R
import app.state.view.StateViewAddon
import app.util.StringFormatter
import app.viewmodel.parent.ParentViewModelAware
import com.google.android.material.button.MaterialButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication

class Step2CodePairingIncompleteViewGroup : BaseViewGroup, ParentViewModelAware {

    private var parentViewModel: AddVehicleView? = null

    private val tag = "Step2CodePairingIncompleteViewGroup"
    private var actionButton: MaterialButton? = null
    /**
     * Replaced with a fresh instance on each onViewAdded.
     */
    private var buttonStateManager: StateViewAddon? = null

    override fun setParentViewModel(parentViewModel: AddVehicleView) {
        this.parentViewModel = parentViewModel
    }

    override fun getCardViewModelClass(): Class<*>? = null

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        buttonStateManager = StateViewAddon()
        updateView()
    }

    private fun updateView() {
        initializeViews()
        bindClickListener()
    }

    private fun initializeViews() {
        // Returns null until a child containing btn_incomplete_action is in the tree; the safe
        // calls then skip the label and the listener.
        actionButton = findViewById(R.id.btn_incomplete_action)
        // The label set in code overrides any text from the layout. It is read from the
        // application's string resources and passed through StringFormatter.capitalize.
        actionButton?.text =
            StringFormatter.capitalize(NCIApplication.getStringResource(R.string.cancel_label))
    }

    private fun bindClickListener() {
        actionButton?.setOnClickListener { this@Step2CodePairingIncompleteViewGroup.onActionClicked(it) }
    }

    private fun onActionClicked(view: View) {
        // Step index 0 and true go to the parent unchanged; with no parent set, the tap is a
        // no-op.
        parentViewModel?.setStepState(0, true)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
