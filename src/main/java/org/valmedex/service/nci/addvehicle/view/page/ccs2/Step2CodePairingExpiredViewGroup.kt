/*
 * Shows the expired-pairing page, which has a single action button. Each time a child is added,
 * the view creates a new StateViewAddon, looks up the button and binds its click. A tap clears the
 * pairing start time in the application's session cache and then asks the parent AddVehicleView to
 * go to the next step. The parent is nullable, so a tap before setParentViewModel only clears the
 * time.
 */
package org.valmedex.service.nci.addvehicle.view.page.ccs2

import addvehicle.AddVehicleView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import resources.R
import app.state.view.StateViewAddon
import app.viewmodel.parent.ParentViewModelAware
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication

class Step2CodePairingExpiredViewGroup : BaseViewGroup, ParentViewModelAware {

    private var parentViewModel: AddVehicleView? = null

    private val tag = "Step2CodePairingExpiredViewGroup"
    private var actionButton: View? = null
    private var buttonStateManager: StateViewAddon? = null

    override fun setParentViewModel(parentViewModel: AddVehicleView) {
        this.parentViewModel = parentViewModel
    }

    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * Runs once per added child. If btn_expired_action is not yet in the tree, actionButton stays
     * null and binding is skipped until a later addition finds it.
     */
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
        // findViewById searches the whole subtree, so the button can sit at any depth under this
        // group.
        actionButton = findViewById(R.id.btn_expired_action)
    }

    private fun bindClickListener() {
        actionButton?.setOnClickListener { this@Step2CodePairingExpiredViewGroup.onActionClicked(it) }
    }

    private fun onActionClicked(view: View) {
        // The pairing start time is zeroed before navigateNext, so anything the next step
        // reads from sessionCache already sees 0.
        val dataStore = NCIApplication.getInstance().sessionCache
        dataStore.setAppPopInitInitiatedTime(0L)
        // When no parent has been set, navigation is skipped but the cached time has already been
        // reset to 0.
        parentViewModel?.navigateNext()
    }

    /**
     * All three constructors accept a nullable context and attributes and pass them unchanged to
     * BaseViewGroup.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
