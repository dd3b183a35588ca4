/*
 * A dashboard card that shows the status of restrictions and opens RestrictionsActivity when
 * tapped. After inflation it binds its text views and hides itself unless the app has a vehicle
 * VIN and the current vehicle has feature restrictions. It also disables itself when the vehicle's
 * features privacy flag is on. While privacyOn is true, every show method leaves the status text
 * alone, so the "service not available" text set in bindViews stays. Refresh runs through
 * RefreshListener: startRefresh switches the card to its loading state, and leaving that state
 * tells the attached RefreshAddon that the refresh is finished.
 */
package org.valmedex.service.nci.restrictions.view.entrypoint

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import app.logging.NciLog
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.view.cardview.CardViewStateListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.restrictions.view.RestrictionsActivity
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.analytics.EventTracker
import app.util.ArabicNumeralUtil
import app.util.LocaleHelper
import restrictions2.RestrictionsEntryModel

class RestrictionsEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseErrorCardView(context, attrs, defStyleAttr), CardViewStateListener, RefreshListener {

    /**
     * These three views are assigned in bindViews from onFinishInflate. Touching them earlier
     * throws.
     */
    lateinit var restrictionTitle: MaterialTextView
    lateinit var restrictionStatus: MaterialTextView
    lateinit var restrictionIcon: AppCompatImageView

    private val LOG_TAG: String = "RestrictionsEntryView"
    /**
     * Sent with the card-open analytics event on each tap.
     */
    private val monitoringKey = "monitoring"

    /**
     * Set by attachedToAddon and cleared by onAddonClear. While it is null, ending the loading
     * state notifies no one.
     */
    private var refreshAddon: RefreshAddon? = null
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    private var indeterminate: Boolean? = null
    /**
     * Read once in bindViews. It gates every status update below.
     */
    private var privacyOn: Boolean = false

    private fun bindViews() {
        restrictionTitle = findViewById(R.id.restriction_title)
        restrictionStatus = findViewById(R.id.restriction_status)
        restrictionIcon = findViewById(R.id.restriction_icon)

        // Both checks are needed, because a VIN can exist while the current vehicle is null or has
        // no restriction feature.
        val visibility = if (NCIApplication.hasVehicleVin()) {
            val vehicle = NCIApplication.getInstance()?.currentVehicle
            if (null != vehicle && vehicle.hasFeatureRestrictions()) View.VISIBLE else View.GONE
        } else View.GONE

        this.visibility = visibility

        //Disable card if PrivacyOn Flag is ON
        privacyOn = NCIApplication.getInstance().currentVehicle?.isVehicleFeaturesPrivacyOn ?: false

        this.isEnabled = !privacyOn

        // Set here once, since the show methods will not overwrite it while privacyOn is true.
        if (privacyOn) {
            restrictionStatus.text = NCIApplication.getStringResource(R.string.service_not_available)
        }
    }

    /**
     * INVISIBLE keeps the views' space in the layout, so the card does not change size while the
     * loader shows.
     */
    private fun setTextViewVisible(visibility: Boolean) {
        restrictionTitle.visibility = if (visibility) View.VISIBLE else INVISIBLE
        restrictionStatus.visibility = if (visibility) View.VISIBLE else INVISIBLE
    }

    private fun openRestrictionsScreen() {
        context.startActivity(Intent(context, RestrictionsActivity::class.java).apply {
            // REORDER_TO_FRONT brings an existing RestrictionsActivity forward instead of stacking
            // a second copy.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        })
    }


    fun showDefaultStatus() {
        if(!privacyOn) restrictionStatus.text = context.getString(R.string.restriction_status_default)
    }

    /**
     * Only the first character is upper-cased, so "speed" becomes "Speed" before it goes into the
     * restriction_status format. An empty string is passed through unchanged.
     */
    fun showStatus(status: String) {
        if(!privacyOn) {
            var statusString: String = status
            if (status.isNotEmpty()) {
                statusString = status[0].toString().uppercase() + status.substring(1)
            }
            restrictionStatus.text = context.getString(R.string.restriction_status, statusString)
        }
    }

    fun showUnavailableStatus() {
        if(!privacyOn) restrictionStatus.text =
            context.getString(R.string.restriction_status_default_unavailable)
    }

    /**
     * count both picks the plural form and fills the format, so 3 gives the "other" form with 3 in
     * it.
     */
    fun showCount(count: Int) {

        if(!privacyOn) {
            val countString: String
            // The Arabic text is also passed through toWesternDigits before display. Other locales
            // show the plural string as formatted.
            if (LocaleHelper.isArabic()) {
                countString =
                    context.resources.getQuantityString(R.plurals.restriction_entry_status, count, count)
                restrictionStatus.text = ArabicNumeralUtil.toWesternDigits(countString)
            } else {
                restrictionStatus.text =
                    context.resources.getQuantityString(R.plurals.restriction_entry_status, count, count)
            }
        }
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    override fun getCardViewModelClass(): Class<*> = RestrictionsEntryModel::class.java

    override fun getNormalCardViewLayout(): CardViewLayout = this

    override fun onAddonClear() {
        this.refreshAddon = null
    }

    /**
     * The decorator is null until setIndeterminateState is first called, hence the safe call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        indeterminateDecorator?.onStop()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        this.setOnClickListener {
            openRestrictionsScreen()
            EventTracker.INSTANCE.logOpenCard(monitoringKey)
        }
    }

    override fun refreshOnAppResume() {

    }

    /**
     * The decorator is created on the first call only. Taps are blocked while loading.
     */
    fun setIndeterminateState(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        if (indeterminateDecorator == null) {
            indeterminateDecorator =
                IndeterminateStateWidgetDecorator(
                    this
                )
        }
        isClickable = !indeterminate

        if (indeterminate) {
            indeterminateDecorator?.setIndeterminate()
            indeterminateDecorator?.setType(1)
            setTextViewVisible(false)
        } else {
            // finishRefresh is reported only when leaving the loading state. With no addon
            // attached, the views are just restored.
            refreshAddon?.let {
                it.finishRefresh(this)
                NciLog.warn(LOG_TAG, "Stop Refreshing the RestrictionsEntryView")
            }
            indeterminateDecorator?.setDeterminate()
            setTextViewVisible(true)
        }
    }

    /**
     * Only shows the loading state. The refresh ends when a caller passes false to
     * setIndeterminateState.
     */
    override fun startRefresh() {
        NciLog.warn(LOG_TAG, "Start Refreshing the Monitoring Alert Card view")
        setIndeterminateState(true)
    }

}
