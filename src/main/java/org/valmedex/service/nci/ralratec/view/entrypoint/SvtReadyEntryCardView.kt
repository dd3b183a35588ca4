/*
 * A tappable card that leads into the SVT settings flow. When a VIN is known, it hides itself if
 * the current vehicle lacks the SVT feature, and it disables itself and changes its title while
 * vehicle privacy is on. A tap opens user settings directly. In an RCI build without the RCI
 * package, it instead asks the view model for the phone verification status, or shows a confirm
 * dialog that opens the OneId profile page. A refresh addon drives loading: startRefresh puts the
 * card into the indeterminate state, and leaving that state reports the finish back to the addon.
 */
package org.valmedex.service.nci.ralratec.view.entrypoint

import refresh.RefreshAddon
import refresh.RefreshListener
import svt.cardview.CardListener
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.analytics.EventTracker
import app.base.BaseApplication
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import app.util.OneIdUtils
import app.vehicle2.PrivacyManager
import androidx.appcompat.app.AlertDialog
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.CardViewHelper
import org.valmedex.service.nci.profile.model.PhoneNumberVerification
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault
import svt.viewmodel.SvtEntryActions
import svt.viewmodel.SvtEntryViewModel

class SvtReadyEntryCardView : BaseErrorCardView, CardListener, RefreshListener {
    private var widgetDecorator: IndeterminateStateWidgetDecorator? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    /**
     * Stays null until setIndeterminateState first runs, and refreshOnAppResume does nothing while
     * it is null.
     */
    private var indeterminateState: Boolean? = null
    private var refreshAddon: RefreshAddon? = null
    /**
     * Set only in initializeView. While true, the card is disabled and startRefresh never enters
     * the loading state.
     */
    private var privacyOn = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun bindClickListener() {
        setOnClickListener { _: View? ->
            if (NCIApplication.isRCIBuild() && !NCIApplication.getRciPackage()) {
                // The phone verification result arrives later in onPhoneVerificationResult, which
                // picks settings or the dialog. With a null viewModel, only the event is logged
                // and nothing else happens.
                if (BaseApplication.getInstance().bridge.isPhoneNumberPromptNeeded) {
                    if (viewModel != null) {
                        val actions = viewModel as SvtEntryActions?
                        if (actions != null) {
                            actions.fetchPhoneVerificationStatus()
                        }
                    }
                    EventTracker.INSTANCE.logOpenCard("svt_settings")
                } else {
                    showConfirmDialog()
                }
            } else {
                openUserSettings()
            }
        }
    }

    fun openUserSettings() {
        // The settings screen is always opened with isUserSettingsConfigured set to false.
        val intent = Henson.with(context).gotoUserSettingsActivity()
            .isUserSettingsConfigured(false)
            .build()
        context.startActivity(intent)
    }

    private fun openOneIdWebView() {
        // The card must sit in a VehicleActivityDefault, because the launch goes through that
        // activity's profileResultLauncher, which receives the result.
        val openOneIdWebViewActivityIntent = Intent(
            NCIApplication.getInstance(), OneIdWebViewActivity::class.java
        )
        openOneIdWebViewActivityIntent.putExtra("EXTRA_URL", OneIdUtils.getProfileUrl())
        openOneIdWebViewActivityIntent.putExtra("EXTRA_INCLUDE_HEADER", true)
        (context as VehicleActivityDefault).profileResultLauncher.launch(openOneIdWebViewActivityIntent)
    }

    private fun onDialogConfirm() {
        openOneIdWebView()
    }

    private fun showConfirmDialog() {
        val builder = getDialogBuilder()
        builder.setTitle(R.string.svtDialogTitle)
        builder.setPositiveButton(
            resources.getString(R.string.dialogGo)
        ) { _: DialogInterface, _: Int ->
            EventTracker.INSTANCE.logSystemDialogGo()
            onDialogConfirm()
        }
        builder.setNegativeButton(
            resources.getString(R.string.dialogCancel)
        ) { dialog: DialogInterface, which: Int ->
            EventTracker.INSTANCE.logSystemDialogCancel()
            dialog.dismiss()
        }
        val dialog = builder.create()
        // Not cancelable, so the dialog closes only through Go or Cancel, and each of those logs
        // its own event.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun getDialogBuilder(): AlertDialog.Builder {
        return AlertDialog.Builder(context, R.style.dialogTheme)
    }

    /**
     * Runs from onFinishInflate. Without a VIN, the visibility, enabled state and title keep their
     * layout values.
     */
    private fun initializeView() {
        titleView = findViewById<TextView?>(R.id.svtEntryTitle)
        subtitleView = findViewById<TextView?>(R.id.svtEntrySubtitle)
        if (NCIApplication.hasVehicleVin()) {
            val currentUserContext = NCIApplication.getCurrentUserContext()!!
            val currentVehicle =
                currentUserContext.currentVehicle
            // A null vehicle gives GONE here and false for privacyOn below, so the card would be
            // enabled but hidden.
            visibility = if ((currentVehicle != null && currentVehicle.hasFeatureSVT())) VISIBLE else GONE
            privacyOn =
                if ((currentVehicle != null && currentVehicle.isVehicleFeaturesPrivacyOn)) true else false
            isEnabled = !privacyOn
            if (privacyOn) {
                if (titleView != null) {
                    titleView!!.text = NCIApplication.getStringResource(R.string.svtPrivacyOnTitle)
                }
            } else {
                if (titleView != null) {
                    titleView!!.text = resources.getString(R.string.svtEntryTitle)
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the texts' layout space while the decorator shows its
     * loading look.
     */
    private fun setTextViewVisible(shouldBeVisible: Boolean) {
        if (subtitleView != null) {
            subtitleView!!.visibility = if (shouldBeVisible) VISIBLE else INVISIBLE
        }
        if (titleView != null) {
            titleView!!.visibility = if (shouldBeVisible) VISIBLE else INVISIBLE
        }
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    override fun setCardVisible(visible: Boolean) {
        CardViewHelper.setCardVisibility(this, visible)
    }

    override fun onPhoneVerificationResult(phoneNumberVerification: PhoneNumberVerification) {
        when (phoneNumberVerification) {
            PhoneNumberVerification.VERIFIED -> {
                openUserSettings()
            }
            else -> {
                showConfirmDialog()
            }
        }
    }

    /**
     * Tells the base card which view model to create; the click handler casts that viewModel to
     * SvtEntryActions.
     */
    override fun getCardViewModelClass(): Class<*> {
        return SvtEntryViewModel::class.java
    }

    override fun onAddonClear() {
        refreshAddon = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The decorator exists only if setIndeterminateState has run at least once.
        if (widgetDecorator != null) {
            widgetDecorator!!.onStop()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeView()
        bindClickListener()
    }

    override fun refreshOnAppResume() {
        val indeterminate = indeterminateState ?: return
        // Auto-refresh on resume happens only when the last state was determinate and global
        // features privacy is off.
        if (!indeterminate && !PrivacyManager.isFeaturesPrivacyOn()) {
            NciLog.warn(TAG, "onAppForeground")
            startRefresh()
        }
    }

    override fun setIndeterminateState(indeterminate: Boolean) {
        indeterminateState = indeterminate
        // Created lazily on the first call and reused after that.
        if (widgetDecorator == null) {
            widgetDecorator = IndeterminateStateWidgetDecorator(this)
        }
        // Taps are blocked while loading, so the click flow cannot start during a refresh.
        isClickable = !indeterminate
        if (indeterminate) {
            // Each branch touches the decorator and texts only when its state differs from the
            // value compared there, so repeated calls with the same flag change nothing.
            if (widgetDecorator!!.state != 1) {
                widgetDecorator!!.setIndeterminate()
                widgetDecorator!!.setType(1)
                setTextViewVisible(false)
            }
        } else {
            // Leaving the loading state reports this card's refresh as finished. With no addon
            // attached (before attachedToAddon or after onAddonClear), only the view changes.
            if (refreshAddon != null) {
                refreshAddon!!.finishRefresh(this)
                NciLog.warn(TAG, "Stop Refreshing the SvtReadyEntryCardView")
            }
            if (widgetDecorator!!.state != 0) {
                widgetDecorator!!.setDeterminate()
                setTextViewVisible(true)
            }
        }
    }

    override fun startRefresh() {
        NciLog.warn(TAG, "Start Refreshing the SvtReadyEntryCardView")
        // With privacy on, this call only logs, and the card stays determinate.
        if (!privacyOn) {
            setIndeterminateState(true)
        }
    }

    override fun showErrorSnackbar() {
        val snackbar = SnackBarUtil.getInstance().buildLongSnackBar(
            false,
            NCIApplication.getStringResource(R.string.genericError)
        )
        // The snackbar builder may return null, and then no error is shown.
        snackbar?.show()
    }

    companion object {
        /**
         * Log tag used for the refresh warnings.
         */
        private const val TAG = "SvtReadyEntryCardView"
    }
}
