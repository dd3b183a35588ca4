/*
 * Runs the confirmation page of the invitation flow. Two title cards show or hide their detail
 * sections when a touch is released, and a confirm button starts submission. A confirm tap puts
 * the state addon into state 2, logs the acceptance, and after one second asks the parent view
 * model to update the contact with the flow's code. The view model's loading, error and OTP
 * streams then drive the button and the addon. An OTP value of "CONFIRMED" moves the flow to step
 * 3, and any other value shows an alert dialog.
 */
package org.valmedex.service.nci.ccs2.view.page

import app.analytics4.SharingAnalytics
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.base.BaseApplication
import com.google.android.material.card.MaterialCardView
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.invitation.InvitationDetails
import invitation2.InvitationFlowView
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.ccs2.view.activity.SecondaryUserInvitationActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.service.manager.INCIServiceManager
import resources.R
import app.state.view.StateViewAddon

class Step3PairViewGroup : BaseViewGroup, InvitationPage {

    private var statusNever = "NEVER"
    private var statusConfirmed = "CONFIRMED"
    private var statusUnconfirmed = "UNCONFIRMED"
    private var statusTbc = "TBC"
    private var presenter: StateViewAddon? = null
    private var parentViewModel: InvitationFlowView? = null
    private lateinit var titleCard1: MaterialCardView
    private lateinit var means1: ConstraintLayout
    private lateinit var titleCard2: MaterialCardView
    private lateinit var means2: LinearLayout
    private lateinit var expandCollapse1: AppCompatImageView
    private lateinit var expandCollapse2: AppCompatImageView
    private lateinit var cardLayout: ConstraintLayout
    private var confirmButton: AnimatedCompoundsButton? = null
    private var confirmPending = false

    /**
     * True disables the confirm button and applies addon state 2; false re-enables it and applies
     * state 3.
     */
    private val loadingObserver = Observer<Boolean> { setButtonLoading(it) }
    private val statusObserver = Observer<String> { onStatusChanged(it) }

    private var invitationDetails: InvitationDetails? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun setButtonLoading(loading: Boolean) {
        confirmButton?.isEnabled = loading.not()
        if (loading) {
            presenter?.applyState(context, 2)
        } else {
            presenter?.applyState(context, 3)
        }
    }

    private fun getVehicles() {
        if (NCIApplication.hasLoggedInUser()) {
            (NCIApplication.getInstance().appComponent as INCIServiceManager)
                .getTrackingService()
                .removeVehicle(NCIApplication.userId())
        }
    }

    private fun setupButtonClick() {
        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Acts only when the current activity is a SecondaryUserInvitationActivity. It looks the
     * dialog up by tag, so an existing fragment is reused and shown rather than added twice. Both
     * paths go through configureDialog, which sets the type, texts and listener again.
     */
    private fun showConfirmDialog() {
        val activity = NCIApplication.getInstance().currentActivity

        if (activity is SecondaryUserInvitationActivity) {
            val dialogFragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") as AlertDialogFragment?
            if (null == dialogFragment) {
                // The dialog is created with type 1, and configureDialog then sets type 2 on it
                // before it is added.
                val newInstance = AlertDialogFragment.newInstanceWithDialogType(dialogTitleRes, dialogMessageRes, R.string.dialog_ok, 1);
                configureDialog(newInstance)
                (activity as AppCompatActivity).supportFragmentManager.beginTransaction().add(newInstance, "TAG_ALERT_DIALOG_ACTIVATE").commit()
            } else {
                configureDialog(dialogFragment)
                (activity as AppCompatActivity).supportFragmentManager.beginTransaction().show(dialogFragment).commit()
            }
        }
    }


    /**
     * Binds views by id, so the matching children must already be in the hierarchy. Both title
     * cards get touch listeners that toggle their own section.
     */
    private fun initializeViews() {
        titleCard1 = findViewById(R.id.title_card_1)
        means1 = findViewById(R.id.means_1)
        titleCard2 = findViewById(R.id.title_card_2)
        means2 = findViewById(R.id.means_2)
        expandCollapse1 = findViewById(R.id.expand_collapse_1)
        expandCollapse2 = findViewById(R.id.expand_collapse_2)
        confirmButton = findViewById(R.id.confirm_button)
        cardLayout = findViewById(R.id.card_layout)
        cardLayout.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.kell_170p
            )
        )
        titleCard1.setOnTouchListener { v, event -> onOption1Touch(v, event) }
        titleCard2.setOnTouchListener { v, event -> onOption2Touch(v, event) }
    }

    /**
     * confirmPending blocks repeat taps until the delayed callback clears it; for example, two
     * taps 300 ms apart give one submission.
     */
    private fun onConfirmClick(view: View) {
        if (confirmPending) return
        confirmPending = true
        presenter?.applyState(context, 2)
        confirmButton?.tag = 2
        SharingAnalytics.INSTANCE.logIviAccepted()
        // Submission runs 1000 ms later on the main thread, through onConfirmDelayed, which clears
        // the guard first.
        Handler(Looper.getMainLooper()).postDelayed({ onConfirmDelayed() }, 1000)
    }

    private fun onConfirmDelayed() {
        confirmPending = false
        submitInvitation()
    }

    /**
     * Returns true for every event, so the card consumes all touches. The section toggles only on
     * ACTION_UP, and performClick keeps the click reported for accessibility.
     */
    private fun onOption1Touch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (means1.visibility == View.VISIBLE) {
                means1.visibility = View.GONE
                setArrowUpOption1(false)
            } else {
                means1.visibility = View.VISIBLE
                setArrowUpOption1(true)
            }
            v.performClick()
        }
        return true
    }

    private fun onOption2Touch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (means2.visibility == View.VISIBLE) {
                means2.visibility = View.GONE
                setArrowUpOption2(false)
            } else {
                means2.visibility = View.VISIBLE
                setArrowUpOption2(true)
            }
            v.performClick()
        }
        return true
    }

    /**
     * Ignores the emitted value; any error emission puts the addon back into state 3.
     */
    private val dispatchCancelState = Observer<Boolean> {
        presenter?.applyState(context, 3)
    }

    /**
     * Does nothing when the view model or its code is null; otherwise the code is sent with
     * NCIApplication.uuidIdType.
     */
    private fun submitInvitation() {
        parentViewModel?.code?.let {
            parentViewModel?.updateContact(it, NCIApplication.uuidIdType)
        }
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
     * Observers are bound to the owner from BaseApplication.getCurrentOwner(); if that is null,
     * the view model is stored but nothing is observed. LiveData ignores a repeat registration of
     * the same observer with the same owner, but a different owner for the same observer throws
     * IllegalArgumentException.
     */
    override fun setParentViewModel(parentViewModel: InvitationFlowView) {
        this.parentViewModel = parentViewModel
        BaseApplication.getCurrentOwner()?.apply {
            parentViewModel.observeErrors()?.observe(this, dispatchCancelState)
            parentViewModel.observeState()?.observe(this, loadingObserver)
            parentViewModel.observeOtp()?.observe(this, statusObserver)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.onStart(null)
        // Registers the observers again after a detach, using the stored view model.
        parentViewModel?.let { setParentViewModel(it) }
    }

    /**
     * All three observers are removed here and registered again when the view is attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.onStop(null)
        parentViewModel?.observeOtp()?.removeObserver(statusObserver)
        parentViewModel?.observeErrors()?.removeObserver(dispatchCancelState)
        parentViewModel?.observeState()?.removeObserver(loadingObserver)
    }

    /**
     * Runs for every child added, so the addon is recreated and views and click listeners are
     * bound again each time.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        presenter = StateViewAddon()
        updateView()
    }

    private fun updateView() {
        initializeViews()
        setupButtonClick()
    }

    /**
     * The match is exact and case-sensitive; for example, "TBC" or "confirmed" both show the
     * dialog.
     */
    private fun onStatusChanged(pooStatus: String) {
        when (pooStatus) {
            statusConfirmed -> {
                parentViewModel?.showStep(3)
            }
            else -> {
                showConfirmDialog()
            }
        }
    }

    /**
     * Makes the arrow visible in both cases: up when the section is expanded, down when it is
     * collapsed.
     */
    fun setArrowUpOption1(onSelected: Boolean) {
        expandCollapse1.visibility = View.VISIBLE
        expandCollapse1.setImageResource(
            if (onSelected) R.drawable.ic_arrow_up
            else R.drawable.ic_arrow_down
        )
    }

    fun setArrowUpOption2(onSelected: Boolean) {
        expandCollapse2.visibility = View.VISIBLE
        expandCollapse2.setImageResource(
            if (onSelected) R.drawable.ic_arrow_up
            else R.drawable.ic_arrow_down
        )
    }

    /**
     * Calls on a null fragment are skipped; a non-null one gets type 2, this page's title and
     * message, and the shared listener.
     */
    private fun configureDialog(dialogFragment: AlertDialogFragment?) {
        dialogFragment?.setDialogType(2)
        dialogFragment?.setDialogResIds(dialogTitleRes, dialogMessageRes)
        dialogFragment?.setListener(dialogListener)
    }


    private class ConfirmDialogListener : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, id: Int) {
        }

        override fun onNegativeClicked(dialog: DialogInterface, id: Int) {
        }
    }

    private val dialogMessageRes = R.string.cd2_activity_invitation_check_failed
    private val dialogTitleRes = R.string.cd2_activity_invitation_check_failed_title
    private val dialogListener: DialogClickListener = ConfirmDialogListener()

    companion object {
        const val MAX_COUNT = 8
    }
}
