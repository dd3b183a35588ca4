/*
 * Shows a tappable card that sends the user either to an in-app web view with the ownership URL or
 * to an external browser link. The choice is made once, when the card is inflated, from a feature
 * flag and the brand region, and the same choice decides whether the arrow is shown. If no app can
 * open the external link, an alert dialog is shown through the hosting activity's fragment
 * manager. A refresh addon can put the card into a non-clickable loading state through
 * `startRefresh`. Leaving that state unregisters the card from the addon.
 */
package org.valmedex.service.nci.vehicle.entrypoint

import refresh.RefreshAddon
import refresh.RefreshListener
import links.ExternalLinks
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.addvehicle.FeatureFlags
import app.analytics.EventTracker
import app.dialog.AlertDialogFragment2
import app.logging.NciLog
import resources.R
import app.util.BrandRegion
import app.util.OneIdUtils
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewStateListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator

class OwnershipCardView : BaseErrorCardView, CardViewStateListener, RefreshListener {
    /**
     * True only when the feature flag is on and the region is the default one. It is computed once
     * in `bindViews`, so a later flag change does not affect an already inflated card.
     */
    private var actionAllowed = false
    private var titleText: MaterialTextView? = null
    private var iconView: AppCompatImageView? = null
    private var arrowView: AppCompatImageView? = null
    private var subtitleText: MaterialTextView? = null
    private val analyticsEvent = "my_ownership"
    private var fragmentManager: FragmentManager? = null
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    private var indeterminate: Boolean? = null
    private var refreshAddon: RefreshAddon? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * `bindViews` runs before `setupListeners`, so `actionAllowed` and the region texts are set
     * before any click can be handled.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        setupListeners()
        NciLog.warn(TAG, "onFinishInflate")
    }

    private fun setupListeners() {
        setOnClickListener { v: View? ->
            if (actionAllowed) {
                openWebView()
            } else {
                openExternalUrl()
            }
            // Logged on every tap, including taps where the external link failed and the alert was
            // shown instead.
            EventTracker.INSTANCE.logOpenCard(analyticsEvent)
        }
        // When the context is not a `FragmentActivity`, `fragmentManager` stays null and
        // `showSettingsAlert` silently shows nothing.
        val activity = context as? FragmentActivity
        if (activity != null) {
            fragmentManager = activity.supportFragmentManager
        }
    }

    private fun openWebView() {
        val intent = Intent(context, OneIdWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", OneIdUtils.getOwnershipUrl())
        intent.putExtra("EXTRA_INCLUDE_HEADER", true)
        context.startActivity(intent)
    }

    private fun openExternalUrl() {
        val externalUrl = ExternalLinks.getExternalUrl()
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)).apply {
                // `NEW_TASK` lets `startActivity` succeed even when `context` is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (nfe: ActivityNotFoundException) {
            showSettingsAlert()
        }
    }

    private fun showSettingsAlert() {
        val settingAlertDialog = AlertDialogFragment2.Builder()
            .setDialogType(1)
            .setTitle(resources.getString(R.string.linkErrorTitle))
            .setMessage(resources.getString(R.string.linkErrorMessage))
            .setPositiveButtonText(resources.getString(R.string.positiveButtonLabel))
            .setPositiveClickListener(DismissListener())
            .setButtonCancellable(false)
            .build()
        // Showing a fragment after its state is saved would throw `IllegalStateException`, so in
        // that case the dialog is dropped.
        if (fragmentManager != null && !fragmentManager!!.isStateSaved) {
            settingAlertDialog.show(fragmentManager!!, "get_ev_settings_alert")
        }
    }

    private fun bindViews() {
        actionAllowed = FeatureFlags.isEnabled() && BrandRegion.isDefaultRegion()
        titleText = findViewById(R.id.ownershipCardTitle)
        subtitleText = findViewById(R.id.ownershipCardSubtitle)
        iconView = findViewById(R.id.ownershipCardIcon)
        arrowView = findViewById(R.id.ownershipCardArrow)
        // When either region check passes, the default icon, title and subtitle are replaced with
        // alternative resources.
        if (BrandRegion.isInfinitiGcc() || BrandRegion.isInfinitiUkraine()) {
            iconView?.setImageResource(R.drawable.ownershipCardAltIcon)
            titleText?.text = ContextCompat.getString(context, R.string.ownershipCardAltTitle)
            subtitleText?.text = ContextCompat.getString(context, R.string.ownershipCardAltSubtitle)
        }
        // The arrow is shown only when the link opens outside the app
        arrowView?.isVisible = !actionAllowed
    }

    /**
     * The decorator is created on the first call and kept afterwards, so the later null checks
     * only guard against its state. A state of 1 marks loading and 0 marks done; the state checks
     * skip reapplying a mode that is already set. The card is not clickable while loading.
     */
    fun setIndeterminateState(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        if (null == indeterminateDecorator) indeterminateDecorator = IndeterminateStateWidgetDecorator(this)
        isClickable = !indeterminate
        if (indeterminate) {
            if (indeterminateDecorator == null || indeterminateDecorator!!.state != 1) {
                indeterminateDecorator?.setIndeterminate()
                indeterminateDecorator?.setType(1)
            }
        } else {
            // Leaving the loading state detaches this card from the addon it was registered with,
            // if any.
            if (refreshAddon != null) {
                refreshAddon!!.removeRefreshListener(this)
                NciLog.warn(TAG, "Stop Refreshing the OwnershipCardView")
            }
            if (indeterminateDecorator == null || indeterminateDecorator!!.state != 0) {
                indeterminateDecorator?.setDeterminate()
            }
        }
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        // Kept so that `setIndeterminateState(false)` can remove this listener from the addon.
        this.refreshAddon = refreshAddon
    }

    override fun onAddonClear() {
        refreshAddon = null
    }

    override fun startRefresh() {
        NciLog.warn(TAG, "Start Refreshing the OwnershipCardView")
        // The addon's refresh start switches the card into the loading state.
        setIndeterminateState(true)
    }

    override fun refreshOnAppResume() {}
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (indeterminateDecorator != null) {
            // Only a decorator created by an earlier `setIndeterminateState` call is stopped.
            indeterminateDecorator!!.onStop()
        }
    }

    /**
     * A nested class that is not inner, so it holds no reference to the card. It only dismisses
     * the dialog it is given.
     */
    class DismissListener : AlertDialogFragment2.PositiveClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            if (di != null) di.dismiss()
        }
    }

    companion object {
        private const val TAG = "OwnershipCardView"
    }
}
