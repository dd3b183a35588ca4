/*
 * Shows a tappable card that opens the schedules screen. It is hidden when the current vehicle
 * lacks the program feature, and it is disabled with a privacy message when vehicle privacy mode
 * is on. Setup runs once in onFinishInflate, reading the vehicle from the application's user
 * context. A RefreshAddon registers through attachedToAddon, and startRefresh puts the card into a
 * loading state. A later setIndeterminateState(false) reports finishRefresh to that addon and
 * restores the normal look. The decorator that draws the loading state is created on the first
 * state change and stopped when the view leaves the window.
 */
package org.valmedex.service.nci.xddschedules.entrypoint

import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewStateListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import app.logging.NciLog

class XddSchedulesCardView : BaseErrorCardView,
        CardViewStateListener,
        RefreshListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * Stays null until the first setIndeterminateState call; afterwards it holds the last
     * requested state.
     */
    private var indeterminate: Boolean? = null
    private var refreshAddon: RefreshAddon? = null
    /**
     * Set only by initializeView; when true, startRefresh does not enter the loading state.
     */
    private var privacyFeaturesOn: Boolean = false

    private lateinit var tvProgramDescription: MaterialTextView

    /**
     * With no known VIN only the text view lookup runs, so the card keeps its inflated visibility,
     * enabled state and text. A missing user context or vehicle counts as no program feature and
     * no privacy mode.
     */
    private fun initializeView() {
        tvProgramDescription = findViewById(R.id.tvProgramDescription)
        if (NCIApplication.hasVehicleVin()) {
            val currentUserContext = NCIApplication.getCurrentUserContext()
            val currentVehicle = currentUserContext?.currentVehicle
            val hasProgramFeature = currentVehicle?.hasFeatureProgram() ?: false
            visibility = if (hasProgramFeature) VISIBLE else GONE

            privacyFeaturesOn = currentVehicle?.isVehicleFeaturesPrivacyOn ?: false
            isEnabled = !privacyFeaturesOn
            if (privacyFeaturesOn)
                tvProgramDescription.text = NCIApplication.getStringResource(R.string.tap_privacy_mode)
            else
                tvProgramDescription.text = resources.getString(R.string.program_description)
        }
    }

    private fun setupClickListener() {
        setOnClickListener { openSchedules() }
    }

    fun openSchedules() {
        val intent = Henson.with(NCIApplication.getInstance()).gotoXddSchedulesActivity().build()
        context.startActivity(intent)
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    override fun onAddonClear() {
        this.refreshAddon = null
    }

    /**
     * Stops the decorator only if one was created; a card that never changed state has none.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (indeterminateDecorator != null) {
            indeterminateDecorator?.onStop()
        }
    }

    /**
     * Child views can be found only after inflation, so the lookup and click wiring happen here
     * rather than in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeView()
        setupClickListener()
        NciLog.warn("ProgramCardView", "onFinishInflate")
    }

    override fun refreshOnAppResume() {}

    /**
     * Sets the indeterminate widget decorator to the cardview
     *
     * @param state boolean true to set indeterminate, false otherwise
     */
    fun setIndeterminateState(state: Boolean) {
        indeterminate = state

        // Created on the first call and reused for every later state change.
        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(this)
        }

        // Clicks are blocked while loading and allowed again when the state returns to false.
        isClickable = !state

        when {
            // Repeated startRefresh calls reapply the loading look only when the decorator does
            // not already report state 1.
            this.indeterminate == true -> if (indeterminateDecorator == null || indeterminateDecorator?.getState() != 1) {
                indeterminateDecorator?.setIndeterminate()
                indeterminateDecorator?.setType(1)
            }
            else -> {
                // Completion is reported to the addon before the look is restored; with no addon
                // attached, only the look changes.
                if (refreshAddon != null) {
                    refreshAddon?.finishRefresh(this)
                    NciLog.warn("ProgramCardView", "Stop Refreshing the ProgramCardView")
                }
                if (indeterminateDecorator == null || indeterminateDecorator?.getState() != 0) {
                    indeterminateDecorator?.setDeterminate()
                }
            }
        }
    }

    /**
     * Called through RefreshListener; in privacy mode this call leaves the card unchanged.
     */
    override fun startRefresh() {
        NciLog.warn("ProgramCardView", "Start Refreshing the ProgramCardView")
        if (!privacyFeaturesOn) {
            setIndeterminateState(true)
        }
    }

    companion object

}
