/*
 * A card that shows or hides itself depending on whether the current vehicle has charging history,
 * opens the charging history screen when tapped, and shows a loading state while a refresh is in
 * progress. After inflation, initializeView reads the current user context once to set visibility,
 * enabled state and label, then setupClickListener wires the tap. A RefreshAddon is held between
 * attachedToAddon and onAddonClear. startRefresh puts the card into the indeterminate state, and
 * setIndeterminateState(false) tells the addon the refresh has finished. The decorator is created
 * on first use and stopped when the view leaves the window.
 */
package org.valmedex.service.nci.battery.view.entrypoint

import refresh.RefreshAddon
import refresh.RefreshListener

import resources.R

import android.content.Context
import android.util.AttributeSet
import android.view.View

import app.analytics.EventTracker
import app.logging.NciLog

import com.google.android.material.textview.MaterialTextView

import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewStateListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication

class ChargingHistoryCardView : BaseErrorCardView, CardViewStateListener, RefreshListener {
    /**
     * Stays null until the first setIndeterminateState call, so the safe call in
     * onDetachedFromWindow does nothing before then.
     */
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    /**
     * While null, leaving the indeterminate state notifies no one.
     */
    private var refreshAddon: RefreshAddon? = null
    private lateinit var tvMaintenanceDue: MaterialTextView
    private var indeterminate: Boolean? = null
    /**
     * Set only in initializeView; it stays false when there is no vehicle VIN.
     */
    private var privacyEnabled = false

    companion object {
        /**
         * GONE, not INVISIBLE, so a hidden card takes no layout space.
         */
        const val hiddenVisibility = View.GONE
    }

    constructor(ctx: Context?) : super(ctx)
    constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * Runs from onFinishInflate, after the children exist, so findViewById can find the label.
     * Without a VIN nothing is changed, and visibility, enabled state and text keep their inflated
     * values.
     */
    private fun initializeView() {
        tvMaintenanceDue = findViewById(R.id.maintenance_due_text)
        if (NCIApplication.hasVehicleVin()) {
            // Throws if a VIN is reported but no user context exists.
            val userContext = NCIApplication.getCurrentUserContext()!!
            val vehicle = userContext.currentVehicle
            // A null vehicle counts as having no history, so the card is hidden.
            visibility = if (vehicle?.hasChargingHistory() == true) {
                View.VISIBLE
            } else {
                hiddenVisibility
            }
            privacyEnabled = vehicle?.isVehicleFeaturesPrivacyOn() == true
            // A privacy-on card is disabled and its label is replaced with the disabled text.
            isEnabled = !privacyEnabled
            if (privacyEnabled) {
                tvMaintenanceDue.text = NCIApplication.getStringResource(R.string.app_card_disabled_label_cascaded)
            } else {
                tvMaintenanceDue.text = resources.getString(R.string.app_card_charging_history_label)
            }
        }
    }

    private fun setupClickListener() {
        this.setOnClickListener {
            openChargingHistory()
            EventTracker.INSTANCE.logOpenCard("charge_history")
        }
    }

    fun openChargingHistory() {
        val intent = org.valmedex.service.henson.Henson.with(NCIApplication.getInstance())
                .gotoChargingHistoryActivity().build()
        context.startActivity(intent)
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    override fun onAddonClear() {
        this.refreshAddon = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        indeterminateDecorator?.onStop()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeView()
        setupClickListener()
        NciLog.warn("ChargingHistoryCardView", "onFinishInflate")
    }

    override fun refreshOnAppResume() {
    }

    /**
     * Repeated calls with the same value don't re-trigger the decorator, because each branch
     * checks its state first (1 is indeterminate, 0 is determinate). Example: startRefresh twice
     * calls setIndeterminate and setType(1) only once.
     */
    fun setIndeterminateState(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        if (indeterminateDecorator == null) indeterminateDecorator = IndeterminateStateWidgetDecorator(this)
        // No taps are accepted while loading.
        isClickable = if (indeterminate) {
            false
        } else {
            true
        }
        if (indeterminate) {
            // state 1: indeterminate, state 0: determinate
            if (indeterminateDecorator!!.state != 1) {
                indeterminateDecorator!!.setIndeterminate()
                indeterminateDecorator!!.setType(1)
            }
        } else {
            // This runs on every determinate call, even when no refresh was started.
            refreshAddon?.let {
                it.finishRefresh(this)
                NciLog.warn("ChargingHistoryCardView", "Stop Refreshing the BatteryEntryCardView")
            }
            if (indeterminateDecorator!!.state != 0) {
                indeterminateDecorator!!.setDeterminate()
            }
        }
    }

    /**
     * With privacy on, a refresh never enters loading, so the addon is never told it finished.
     */
    override fun startRefresh() {
        NciLog.warn("ChargingHistoryCardView", "Start Refreshing the BatteryEntryCardView")
        if (!privacyEnabled) {
            setIndeterminateState(true)
        }
    }
}
