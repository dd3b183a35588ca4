/*
 * Shows the final activation page of the invitation flow. On each attach it binds its buttons and
 * an HTML description and sets the click handlers. The primary button asks the view model to fetch
 * the user's vehicles and is disabled while the view model reports loading. The secondary button
 * is made visible only for a logged-in flag of true in the default brand region. It starts an
 * activation activity for a result, passing the flow's code as the vin.
 */
package org.valmedex.service.nci.ccs2.view.page

import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import app.base.BaseApplication
import com.google.android.material.textview.MaterialTextView
import app.invitation.InvitationDetails
import invitation2.InvitationFlowView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R
import app.util.BrandRegion

class Step4ActivateServiceViewGroup : BaseViewGroup, InvitationPage {

    private var parentViewModel: InvitationFlowView? = null
    private var invitationDetails: InvitationDetails? = null
    private var primaryButton: View? = null
    private var secondaryButton: View? = null
    private var descriptionText: MaterialTextView? = null
    /**
     * Only the primary button follows loading; the secondary button is never disabled here.
     */
    private val loadingObserver = Observer<Boolean> { setButtonLoading(it) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Views and listeners are bound on every attach rather than on inflation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
        setupListeners()
    }

    /**
     * Removes only the loading observer. It is registered again only if setParentViewModel is
     * called again, because attaching does not do it.
     */
    override fun onDetachedFromWindow() {
        parentViewModel?.observeState()?.removeObserver(loadingObserver)
        super.onDetachedFromWindow()
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    fun getInvitationDetails(): InvitationDetails? {
        return invitationDetails
    }

    override fun setInvitationDetails(info: InvitationDetails) {
        invitationDetails = info
    }

    /**
     * If there is no current owner, the view model is kept but loading state is not observed.
     */
    override fun setParentViewModel(parentViewModel: InvitationFlowView) {
        this.parentViewModel = parentViewModel
        BaseApplication.getCurrentOwner()?.apply {
            parentViewModel.observeState()?.observe(this, loadingObserver)
        }
    }

    private fun setButtonLoading(loading: Boolean) {
        primaryButton?.isEnabled = loading.not()
    }

    private fun setupListeners() {
        primaryButton?.setOnClickListener { onPrimaryClick(it) }
        // The comparison with true also covers a null flag. Otherwise the secondary button keeps
        // its layout visibility and gets no click listener.
        if (NCIApplication.getInstance().loginFlag == true && BrandRegion.isDefaultRegion()) {
            secondaryButton?.visibility = View.VISIBLE
            secondaryButton?.setOnClickListener { onSecondaryClick(it) }
        }
    }

    private fun onPrimaryClick(view: View) {
        parentViewModel?.fetchUserVehicles()
    }

    private fun onSecondaryClick(view: View) {
        launchActivation()
    }

    /**
     * The context must be an Activity, or the cast throws. The request code is 2, and a null
     * vehicle id (the flow's code) is passed through as is.
     */
    private fun launchActivation() {
        (context as Activity).startActivityForResult(
            Henson.with(context)
                .gotoEvreZaActivity()
                .isAccessedFromAddVehicle(true)
                .isAccessedFromCcs2(true)
                .vin(parentViewModel?.code)
                .build(), 2
        )
        // The message is sent right after the activity is launched, not when its result comes
        // back.
        parentViewModel?.showMessage("success")
    }

    private fun initializeViews() {
        primaryButton = findViewById(R.id.button_activate_new)
        secondaryButton = findViewById(R.id.button_not_now)
        descriptionText = findViewById(R.id.description)
        // Html.FROM_HTML_MODE_LEGACY requires API 24 or higher.
        descriptionText?.text = Html.fromHtml(NCIApplication.getStringResource(R.string.cd2_activity_invitation_step4_description), Html.FROM_HTML_MODE_LEGACY)
    }
}
