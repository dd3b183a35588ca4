/*
 * Renders the vehicle health page: a scrolling list of status cards above a header drawing of the
 * car, whose tyre, brake, airbag, engine and other indicator icons change with each card's state.
 * Callers feed it through the IHealthActivity overrides (updateAdapter, the updateHealthStatus
 * variants, updateTyrePressure, showLoader). Card taps arrive through onItemClick, which calls
 * updateWarningsIndicators for the tapped card and then for the other cards. Child views are
 * looked up in onAttachedToWindow, so the lateinit view fields can only be used after attach. Two
 * pieces of shared state connect the methods: the tyre pressure that updateTyrePressure stores and
 * later indicator updates read, and the logWarningTaps flag.
 */
package org.valmedex.service.nci.health.view.page

import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.base.BaseApplication
import app.logging.NciLog
import app.analytics10.AnalyticsLogger
import app.units.UnitConverter
import app.util.ArabicNumeralUtil
import app.util.FeatureConfig
import app.util.LocaleHelper
import app.util.OneIdUtils
import app.viewmodel.addon.ViewModelAddon

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.textview.MaterialTextView

import java.util.Locale

import kotlin.math.min

import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.CardViewHelper
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusAttributes
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.model.Warning
import org.valmedex.service.nci.health.view.activity.IHealthActivity
import org.valmedex.service.nci.health.view.activity.status.OnItemClick
import org.valmedex.service.nci.health.view.activity.status.StatusAdapter
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData
import org.valmedex.service.nci.health.viewmodel.page.HealthPageViewmodel

/**
 * Takes updates through IHealthActivity, card taps through OnItemClick and pull-to-refresh through
 * RefreshListener. getCardViewModelClass reports HealthPageViewmodel as its view model type, and
 * getModel casts back to that type.
 */
class HealthViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseViewGroup(context, attrs), IHealthActivity,
        OnItemClick, RefreshListener {


    companion object {
        private const val TAG = "HealthViewGroup"
        /**
         * Type codes for updateAdapter. Only ADD_CARD is tested there; every other value,
         * REMOVE_CARD included, takes the removal path.
         */
        const val ADD_CARD = 4112008
        const val REMOVE_CARD = 19112014
    }

    /**
     * Compared with the tyrePressureWarning argument in updateTyrePressure. Only a value equal to
     * 1 marks the tyre icons as having an issue; any other value, -1 included, draws them as fine.
     */
    private val indicatorOn = 1
    private val indicatorNoInfo = -1
    private var indicatorOff: Int = 0
    private var rcvHealthStatusList: RecyclerView? = null
    private var statusAdapter: StatusAdapter? = null
    private lateinit var nViewModelAddon: ViewModelAddon
    private var indeterminateProgressbar: ProgressBar? = null
    private lateinit var btnHsError: AppMaterialButton
    private lateinit var nsHealth: NestedScrollView
    private lateinit var llHsErrorLayout: LinearLayout
    private lateinit var clHealthStatus: ConstraintLayout
    private lateinit var llHeader: LinearLayout
    private lateinit var hsAirbagLeft: AppCompatImageView
    private lateinit var hsAirbagRight: AppCompatImageView
    private lateinit var hsFlTyreBar: MaterialTextView
    private lateinit var hsFrTyreBar: MaterialTextView
    private lateinit var hsRlTyreBar: MaterialTextView
    private lateinit var hsRrTyreBar: MaterialTextView
    private lateinit var hsFlTyre: AppCompatImageView
    private lateinit var hsFrTyre: AppCompatImageView
    private lateinit var hsRlTyre: AppCompatImageView
    private lateinit var hsRrTyre: AppCompatImageView
    private lateinit var hsBrake: AppCompatImageView
    private lateinit var hsAbs: AppCompatImageView
    private lateinit var hsMilLamp: AppCompatImageView
    private lateinit var hsOilPressure: AppCompatImageView
    private lateinit var hsElectricShiftControl: AppCompatImageView
    private lateinit var hsPowerSteering: AppCompatImageView
    private lateinit var hsPowerLimitationIndicator: AppCompatImageView
    private lateinit var hsBatteryWarning: AppCompatImageView
    private lateinit var tvStatusCount: MaterialTextView
    /**
     * Set only by attachedToAddon when the addon is non-null. onAddonClear reads it, so clearing
     * before such an attach throws UninitializedPropertyAccessException.
     */
    private lateinit var refreshAddon: RefreshAddon
    /**
     * Icon alpha set by issueIcon: 0.4 when the icon belongs to a card that was faded out because
     * another card expanded, otherwise 1.
     */
    private var alphaFaded = .4f
    private var alphaNormal = 1f
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Largest upward shift of the header in pixels. initializeViews computes it from two dimension
     * resources, and onScrolled clamps the scroll offset to it.
     */
    private var headerTransYMax = 0
    /**
     * Image height in pixels from a dimension resource. onScrolled adds a fraction of it to the
     * status drawing's downward shift.
     */
    private var headerImageBottom = 0f
    /**
     * Read only through safe calls. While it is null, the tyre fallback in updateHealthStatus does
     * nothing, and hasTyrePressureIssue relies only on the current vehicle's C1a check.
     */
    private var vehicle: VehicleStatus? = null

    override fun attachedToAddon(addon: RefreshAddon?) {
        addon?.let { refreshAddon = it }
    }

    override fun getCardViewModelClass(): Class<*> {
        return HealthPageViewmodel::class.java
    }

    /**
     * Removes this group as a refresh listener from the addon stored by attachedToAddon.
     */
    override fun onAddonClear() {
        refreshAddon.removeRefreshListener(this)
    }

    /**
     * All child views are looked up here. Every lateinit view field becomes usable only once the
     * group is attached, and an update callback that arrives earlier would throw.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
    }

    /**
     * Hides the loader however showLoader was last called.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        indeterminateProgressbar?.visibility = View.GONE
    }

    /**
     * Logs the tap under the key OneIdUtils derives from the warning, then opens the repair web
     * page for that same warning.
     */
    override fun onGetSupportClick(warning: Warning) {
        AnalyticsLogger.INSTANCE.logSupportTap(OneIdUtils.getWarningKey(warning))
        launchWso2MechanicalRepair(warning)
    }

    /**
     * Other cards with a lit MIL that onItemClick collected from the adapter. Only the result of
     * the last tap is kept.
     */
    private var unSelectedMilOnCards: List<StatusCardViewData>? = null
    /**
     * Per-tyre pressure saved by updateTyrePressure for C1a vehicles. updateWarningsIndicators
     * reads it, and while it is null every per-tyre branch there is skipped.
     */
    private var pressure: Pressure? = null
    /**
     * When true, a tap on a card with an issue also restyles the adapter's unselected MIL-on
     * cards.
     */
    private var hasMultipleIssues = false
    /**
     * Turned off around indirect calls to updateWarningsIndicators, so only the tapped card logs a
     * tap event. Each caller sets it back to true right after the call.
     */
    private var logWarningTaps = true

    /**
     * Restyles the tapped card's indicator first, then the other cards. Expanding a card collapses
     * every other card and fades its indicator; collapsing restores all indicators. Example:
     * expanding ABS sets isExpanded to false on the MIL card and calls
     * updateWarningsIndicators(MIL, false, hasWarning, true). The engine icon then stays visible
     * only if it has an issue, and it is drawn at 0.4 alpha.
     */
    override fun onItemClick(itemAdapterPosition: Int, warning: Warning, isExpand: Boolean, hasIssue: Boolean) {
        statusAdapter?.notifyItemChanged(itemAdapterPosition)
        updateWarningsIndicators(warning, isExpand, hasIssue, false)
        if (hasIssue) {
            if (hasMultipleIssues) {
                // These cards get the opposite of the tapped card's state. When the tapped card
                // expands, they are drawn collapsed and faded; when it collapses, they are drawn
                // expanded and unfaded.
                unSelectedMilOnCards = statusAdapter?.getUnselectedMilOn(itemAdapterPosition)
                NciLog.warn("Unclicked cards", unSelectedMilOnCards.toString())
                unSelectedMilOnCards?.let {
                    logWarningTaps = false
                    it.forEach { dataItem ->
                        updateWarningsIndicators(dataItem.warningType, !isExpand, dataItem.hasWarning, isExpand)
                    }
                    logWarningTaps = true
                }
            }
        }

        if (isExpand) {
            // updateAdapter built the adapter from this same property. The loop changes isExpanded
            // on the entries, and notifyDataSetChanged then rebinds all of them.
            val list = getHealthPageModel().statusCardViewDataList
            list.forEach {

                if (it.warningType != warning) {
                    it.isExpanded = false
                    logWarningTaps = false
                    updateWarningsIndicators(it.warningType, false, it.hasWarning, true)
                    logWarningTaps = true
                }
            }
            statusAdapter?.notifyDataSetChanged()

            // Skips scrolling for negative positions such as RecyclerView.NO_POSITION.
            if (itemAdapterPosition >= 0) {
                rcvHealthStatusList?.smoothScrollToPosition(itemAdapterPosition)
            }
        } else {
            // On collapse, every card, the tapped one included, is redrawn unexpanded. Cards
            // without a warning get the faded alpha.
            val list = getHealthPageModel().statusCardViewDataList
            list.forEach {
                updateWarningsIndicators(it.warningType, false, it.hasWarning, !it.hasWarning)
            }
        }

        // Logs the open event with the warning's lowercased string. A second event maps "mil" to
        // "engine_MIL", "abs" to "anti_braking_system", "tyre_pressure" to "tire_pressure" and
        // "battery_warning" to "12v_battery_warning", and passes any other string through
        // unchanged.
        HealthAnalytics.logVehicleHealthCardOpen(warning.toString().lowercase(Locale.ROOT))
        HealthAnalytics.logVehicleHealthCardEvent(
            when (warning.toString().lowercase(Locale.ROOT)) {
                "mil" -> "engine_MIL"
                "abs" -> "anti_braking_system"
                "tyre_pressure" -> "tire_pressure"
                "battery_warning" -> "12v_battery_warning"
                else -> warning.toString().lowercase(Locale.ROOT)
            }
        )
    }

    override fun showLoader(show: Boolean) {
        if (show) {
            indeterminateProgressbar?.visibility = View.VISIBLE
        } else
            indeterminateProgressbar?.visibility = View.GONE

    }

    /**
     * Pull-to-refresh from the addon goes to the view model's pullDownRefresh.
     */
    override fun startRefresh() {
        getHealthPageModel().pullDownRefresh()
    }

    /**
     * Creates the adapter lazily on the first call, bound to the view model's card list with this
     * group as the click handler. ADD_CARD rebinds everything; any other type passes start and end
     * to notifyItemRangeRemoved.
     */
    override fun updateAdapter(type: Int, start: Int, end: Int) {
        if (statusAdapter == null) {
            statusAdapter =
                StatusAdapter(getHealthPageModel().statusCardViewDataList, this@HealthViewGroup, context)
            rcvHealthStatusList?.adapter = statusAdapter
        }
        when (type) {
            ADD_CARD -> {
                statusAdapter?.notifyDataSetChanged()
            }
            else -> {
                statusAdapter?.notifyItemRangeRemoved(start, end)
            }


        }


    }

    /**
     * Only switches from the error layout to the content. The status text is filled by the
     * HealthStatusAttributes overload.
     */
    override fun updateHealthStatus(healthStatus: HealthStatus) {
        updateViewVisibility()
    }

    /**
     * Replaces the scroll content with the error layout. That layout's button calls the view
     * model's startRefresh.
     */
    private fun updateErrorViewVisibility() {
        nsHealth.visibility = GONE
        llHsErrorLayout.visibility = VISIBLE
    }

    private fun updateViewVisibility() {
        nsHealth.visibility = VISIBLE
        llHsErrorLayout.visibility = GONE
    }

    /**
     * Fills the status count line. When lamp attributes are present, they decide the text: for
     * example, issuesCount 3 with issues on CCS2 gives the hs_error_count plural for 3, otherwise
     * hs_sentence_no_errors. Without lamp attributes, the vehicle's tyre pressure attributes are
     * used instead, with the count fixed at 1. Arabic text is converted to Western digits.
     */
    fun updateHealthStatus(healthStatus: HealthStatusAttributes) {
        healthStatus.malfunctionIndicatorLamps?.attributes?.let { attributes ->
            val issuesCount = attributes.issuesCount
            val hasIssues =
                healthStatus.malfunctionIndicatorLamps?.attributes?.hasHealthIssuesOnCCS2(vehicle) == true
            val statusMessage: String = if (hasIssues) {
                BaseApplication.getAppResources().getQuantityString(R.plurals.hs_error_count, issuesCount, issuesCount)
            } else {
                BaseApplication.getAppResources().getString(R.string.hs_sentence_no_errors)
            }
            tvStatusCount.apply {
                text = if (LocaleHelper.isArabic()) ArabicNumeralUtil.toWesternDigits(statusMessage) else statusMessage
                CardViewHelper.setIssueState(this, hasIssues)
            }
        } ?: vehicle?.tyrePressure?.attributes?.let { pressure ->
            val isHasTyreIssue = hasTyrePressureIssue(pressure)
            val tyreMessage: String = if (isHasTyreIssue) {
                BaseApplication.getAppResources().getQuantityString(
                    R.plurals.hs_error_count,
                    1
                )
            } else {
                BaseApplication.getAppResources().getString(R.string.hs_sentence_no_errors)
            }
            val value =
                    if (LocaleHelper.isArabic()) ArabicNumeralUtil.toWesternDigits(tyreMessage) else tyreMessage

            tvStatusCount.text = value
            CardViewHelper.setIssueState(tvStatusCount, isHasTyreIssue)
        }
        // Mirrors the text horizontally for Arabic on every call. Nothing in this method sets
        // scaleX back to 1.
        if (LocaleHelper.isArabic())
            tvStatusCount.scaleX = -1f
    }


    /**
     * Shows the content, fills the status line, then logs the lamp issue count. The logged message
     * reads null when lamp attributes are missing.
     */
    override fun updateHealthStatusCCS2(healthStatus: HealthStatusAttributes) {
        updateViewVisibility()
        updateHealthStatus(healthStatus)

        NciLog.warn(TAG, "healthStatus = ${healthStatus.malfunctionIndicatorLamps?.attributes?.issuesCount}")

    }

    override fun updateHealthStatusError() {
        updateErrorViewVisibility()
    }

    override fun updateHealthStatusV2(healthStatus: HealthStatusV2) {
        updateViewVisibility()
    }

    /**
     * Does nothing when there is no current vehicle. For C1a vehicles, it stores pressure for
     * later indicator updates and styles each tyre bar and icon from that tyre's own status;
     * without pressure data, all four tyre icons show the issue drawable. Other vehicles get one
     * shared flag: a tyrePressureWarning of 1 marks all four tyres, and any other value marks
     * none.
     */
    override fun updateTyrePressure(pressure: Pressure?, tyrePressureWarning: Int) {

        NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.let { currentVehicle ->
            val isNewHSGeneration = currentVehicle.isVehicleC1aType()
            if (isNewHSGeneration) {
                this.pressure = pressure
                pressure?.let {
                    applyTyreBarStyle(
                        hsFlTyreBar,
                        pressure.flPressure,
                        pressure.flStatus
                    )
                    applyTyreBarStyle(
                        hsFrTyreBar,
                        pressure.frPressure,
                        pressure.frStatus
                    )
                    applyTyreBarStyle(
                        hsRlTyreBar,
                        pressure.rlPressure,
                        pressure.rlStatus
                    )
                    applyTyreBarStyle(
                        hsRrTyreBar,
                        pressure.rrPressure,
                        pressure.rrStatus
                    )
                    // Icons are set unfaded here. Fading is applied only later, through
                    // updateWarningsIndicators.
                    issueIcon(hsFlTyre, Pressure.isTyreHasIssue(pressure.flStatus), false)
                    issueIcon(hsFrTyre, Pressure.isTyreHasIssue(pressure.frStatus), false)
                    issueIcon(hsRlTyre, Pressure.isTyreHasIssue(pressure.rlStatus), false)
                    issueIcon(hsRrTyre, Pressure.isTyreHasIssue(pressure.rrStatus), false)
                } ?: run {
                    issueIcon(hsFlTyre, true, false)
                    issueIcon(hsFrTyre, true, false)
                    issueIcon(hsRlTyre, true, false)
                    issueIcon(hsRrTyre, true, false)
                }
            } else {

                val hasIssue = tyrePressureWarning == indicatorOn
                issueIcon(hsFlTyre, hasIssue, false)
                issueIcon(hsFrTyre, hasIssue, false)
                issueIcon(hsRlTyre, hasIssue, false)
                issueIcon(hsRrTyre, hasIssue, false)
            }
        }
    }

    /**
     * Maps a warning to its header icons. An icon is visible when it has an issue or its card is
     * expanded, is drawn with the issue or normal drawable, and is faded when isFaded is set. Tap
     * analytics are logged only while logWarningTaps is true; AIRBAG and unlisted warnings log
     * nothing. Tyre pressure also depends on the stored pressure and the vehicle's generation and
     * model code.
     */
    @Suppress("Deprecation")
    override fun updateWarningsIndicators(
        warning: Warning,
        isExpand: Boolean,
        hasIssue: Boolean,
        isFaded: Boolean
    ) {
        when (warning) {

            Warning.TYRE_PRESSURE -> {
                if (logWarningTaps) HealthAnalytics.logTyrePressureOnTap()
                NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.let { currentVehicle ->
                    val isHs2_5 = currentVehicle.isCanGenerationC1a() || currentVehicle.isCanGenerationC1aHs() ||
                            currentVehicle.isCanGenerationC1aHsEvo()

                    if (isHs2_5) {
                        val modelCode = currentVehicle.modelCode
                        // For these models the bars follow the per-tyre status when an issue is reported
                        val isNoTyreSensors = modelCode == "J12" ||
                            modelCode == "FE0" ||
                            modelCode == "J12-23" ||
                            modelCode == "T33" ||
                            modelCode == "R53" ||
                            modelCode == "L51" ||
                            modelCode == "L51_NO_RES"

                        // Here the bars follow the card state: for models outside the list always,
                        // and for listed models only when there is no issue.
                        if (!isNoTyreSensors || !hasIssue) {
                            if (!NCIApplication.getInstance2().currentVehicle2.hasFeatureVehicleStatus()) {
                                // Reduces to hasIssue or isExpand. For example, no issue on a
                                // collapsed card hides the bars, and any issue shows them.
                                val expandIfBarIsOpen = hasIssue || isExpand && !hasIssue
                                CardViewHelper.setVisible(hsFlTyreBar, expandIfBarIsOpen)
                                CardViewHelper.setVisible(hsFrTyreBar, expandIfBarIsOpen)
                                CardViewHelper.setVisible(hsRlTyreBar, expandIfBarIsOpen)
                                CardViewHelper.setVisible(hsRrTyreBar, expandIfBarIsOpen)
                            } else {
                                // With the vehicle status feature, the bars show exactly when the
                                // card is expanded. They are left untouched until
                                // updateTyrePressure has stored pressure.
                                if (pressure != null) {
                                    CardViewHelper.setVisible(
                                        hsFlTyreBar,
                                        isExpand
                                    )
                                    CardViewHelper.setVisible(
                                        hsFrTyreBar,
                                        isExpand
                                    )
                                    CardViewHelper.setVisible(
                                        hsRlTyreBar,
                                        isExpand
                                    )
                                    CardViewHelper.setVisible(
                                        hsRrTyreBar,
                                        isExpand
                                    )
                                }
                            }
                        } else {
                            // For listed models with an issue, a tyre's bar shows only when that
                            // tyre's own status has no issue. For example, flStatus 1 hides the
                            // front-left bar.
                            pressure?.let {
                                CardViewHelper.setVisible(hsFlTyreBar, !Pressure.isTyreHasIssue(it.flStatus))
                                CardViewHelper.setVisible(hsFrTyreBar, !Pressure.isTyreHasIssue(it.frStatus))
                                CardViewHelper.setVisible(hsRlTyreBar, !Pressure.isTyreHasIssue(it.rlStatus))
                                CardViewHelper.setVisible(hsRrTyreBar, !Pressure.isTyreHasIssue(it.rrStatus))
                            }
                        }
                    }

                    // Whenever these calls run, the applyStyle calls at the end of this branch run
                    // after them on the same icons and decide the final visibility.
                    pressure?.let {
                        CardViewHelper.setVisible(hsFlTyre, hasIssue && Pressure.isTyreHasIssue(it.flStatus))
                        CardViewHelper.setVisible(hsFrTyre, hasIssue && Pressure.isTyreHasIssue(it.frStatus))
                        CardViewHelper.setVisible(hsRlTyre, hasIssue && Pressure.isTyreHasIssue(it.rlStatus))
                        CardViewHelper.setVisible(hsRrTyre, hasIssue && Pressure.isTyreHasIssue(it.rrStatus))
                    }

                    // Equivalent to hasIssue or isExpand. C1a-generation vehicles pick each icon
                    // from its own tyre status; other vehicles use the single hasIssue flag for
                    // all four tyres.
                    if (hasIssue || (!hasIssue && isExpand)) {
                        if (isHs2_5) {
                            pressure?.let {
                                issueIcon(hsFlTyre, Pressure.isTyreHasIssue(it.flStatus), isFaded)
                                issueIcon(hsFrTyre, Pressure.isTyreHasIssue(it.frStatus), isFaded)
                                issueIcon(hsRlTyre, Pressure.isTyreHasIssue(it.rlStatus), isFaded)
                                issueIcon(hsRrTyre, Pressure.isTyreHasIssue(it.rrStatus), isFaded)
                            }
                        } else {
                            issueIcon(hsFlTyre, hasIssue, isFaded)
                            issueIcon(hsFrTyre, hasIssue, isFaded)
                            issueIcon(hsRlTyre, hasIssue, isFaded)
                            issueIcon(hsRrTyre, hasIssue, isFaded)
                        }
                    }
                }

                // Runs even without a current vehicle. With an issue, each tyre is styled from its
                // own status, but only when pressure is known. Without an issue, all four tyres
                // show the normal drawable and are visible only while the card is expanded.
                if (hasIssue) {

                    pressure?.let {
                        applyStyle(
                            hsFlTyre,
                            Pressure.isTyreHasIssue(it.flStatus),
                            isExpand,
                            exitWithoutOpen = isFaded
                        )
                        applyStyle(
                            hsFrTyre,
                            Pressure.isTyreHasIssue(it.frStatus),
                            isExpand,
                            exitWithoutOpen = isFaded
                        )
                        applyStyle(
                            hsRlTyre,
                            Pressure.isTyreHasIssue(it.rlStatus),
                            isExpand,
                            exitWithoutOpen = isFaded
                        )
                        applyStyle(
                            hsRrTyre,
                            Pressure.isTyreHasIssue(it.rrStatus),
                            isExpand,
                            exitWithoutOpen = isFaded
                        )
                    }

                } else {
                    applyStyle(hsFlTyre, false, isExpand, exitWithoutOpen = isFaded)
                    applyStyle(hsFrTyre, false, isExpand, exitWithoutOpen = isFaded)
                    applyStyle(hsRlTyre, false, isExpand, exitWithoutOpen = isFaded)
                    applyStyle(hsRrTyre, false, isExpand, exitWithoutOpen = isFaded)
                }
            }
            Warning.BRAKE -> {
                if (logWarningTaps) HealthAnalytics.logBrakeOnTap()
                // isFaded is passed positionally as exitWithoutOpen, as in the other single-icon
                // cases.
                applyStyle(hsBrake, hasIssue, isExpand, isFaded)
            }
            Warning.ABS -> {
                if (logWarningTaps) HealthAnalytics.logABSOnTap()
                applyStyle(hsAbs, hasIssue, isExpand, isFaded)
            }
            // Airbag taps are not logged. Both airbag icons share the card's state.
            Warning.AIRBAG -> {
                applyStyle(hsAirbagLeft, hasIssue, isExpand, isFaded)
                applyStyle(hsAirbagRight, hasIssue, isExpand, isFaded)
            }
            Warning.MIL -> {
                if (logWarningTaps) HealthAnalytics.logEngineOnTap()
                applyStyle(hsMilLamp, hasIssue, isExpand, isFaded)
            }
            Warning.OIL_PRESSURE -> {
                if (logWarningTaps) HealthAnalytics.logOilPressureOnTap()
                applyStyle(hsOilPressure, hasIssue, isExpand, isFaded)
            }
            Warning.ELECTRIC_SHIFT_CONTROL -> {
                if (logWarningTaps) HealthAnalytics.logElectricShiftOnTap()
                applyStyle(hsElectricShiftControl, hasIssue, isExpand, isFaded)
            }

            Warning.BATTERY_WARNING -> {
                if (logWarningTaps) HealthAnalytics.logBatteryWarningOnTap()
                applyStyle(hsBatteryWarning, hasIssue, isExpand, isFaded)

            }

            Warning.POWER_STEERING -> {
                if (logWarningTaps) HealthAnalytics.logPowerSteeringOnTap()
                applyStyle(hsPowerSteering, hasIssue, isExpand, isFaded)

            }
            Warning.POWER_LIMITATION_INDICATOR -> {
                if (logWarningTaps) HealthAnalytics.logPowerLimitationIndicator()
                applyStyle(hsPowerLimitationIndicator, hasIssue, isExpand, isFaded)

            }
            else -> {
            }
        }
    }

    /**
     * Binds every view field, sets up the list, the header scroll geometry and the error button,
     * then applies vehicle-specific and layout-direction adjustments. It runs on each attach, so
     * fields and listeners are assigned again after a detach and reattach.
     */
    private fun initializeViews() {
        rcvHealthStatusList = findViewById(R.id.rcvHealthStatusList)
        indeterminateProgressbar = findViewById(R.id.pbLoading)
        btnHsError = findViewById(R.id.btnHsError)
        nsHealth = findViewById(R.id.nsHealth)
        hsAirbagLeft = findViewById(R.id.img_hs_airbag_left)
        hsAirbagRight = findViewById(R.id.img_hs_airbag_right)
        clHealthStatus = findViewById(R.id.clHealthStatus)
        llHeader = findViewById(R.id.llHeader)
        hsRrTyreBar = findViewById(R.id.hs_rr_tyre_bar)
        hsFlTyreBar = findViewById(R.id.hs_fl_tyre_bar)
        hsRlTyreBar = findViewById(R.id.hs_rl_tyre_bar)
        hsFrTyreBar = findViewById(R.id.hs_fr_tyre_bar)
        llHsErrorLayout = findViewById(R.id.llHsErrorLayout)
        hsFlTyre = findViewById(R.id.img_hs_fl_tyre)
        hsFrTyre = findViewById(R.id.img_hs_fr_tyre)
        hsRlTyre = findViewById(R.id.img_hs_rl_tyre)
        hsRrTyre = findViewById(R.id.img_hs_rr_tyre)
        hsBrake = findViewById(R.id.ivBrake)
        hsAbs = findViewById(R.id.ivAbs)
        hsElectricShiftControl = findViewById(R.id.ivHsElectricShiftControl)
        hsPowerSteering = findViewById(R.id.ivPowerSteering)
        hsPowerLimitationIndicator = findViewById(R.id.ivPowerLimitationIndicator)
        hsMilLamp = findViewById(R.id.ivMilLamp)
        hsOilPressure = findViewById(R.id.ivOilPressure)
        hsBatteryWarning = findViewById(R.id.ivBatteryWarning)
        tvStatusCount = findViewById(R.id.tvStatusCount)

        (rcvHealthStatusList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        layoutManager = LinearLayoutManager(context)
        rcvHealthStatusList?.setLayoutManager(layoutManager)
        rcvHealthStatusList?.setHasFixedSize(false)
        rcvHealthStatusList?.setItemAnimator(DefaultItemAnimator().apply { supportsChangeAnimations = false })

        llHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        // Difference between two touch-height dimensions. For example, 300 px minus 120 px gives
        // 180 px of header travel.
        headerTransYMax = resources.getDimensionPixelSize(R.dimen.card_view_hs_touch_height) -
                resources.getDimensionPixelSize(R.dimen.card_view_vstatus_touch_height)
        headerImageBottom = resources.getDimension(R.dimen.card_view_image_height)

        // Retries through the view model's startRefresh. Pull-to-refresh goes through
        // pullDownRefresh instead.
        btnHsError.setOnClickListener({
            getHealthPageModel().startRefresh()
        })

        nsHealth.setOnScrollChangeListener { _, _, scrollY, _, _ -> onScrolled(scrollY) }

        // Hides both airbag icons once, at set-up, for these vehicles.
        if (NCIApplication.getInstance2().isSpecialVehicleSa) {
            hsAirbagLeft.visibility = GONE
            hsAirbagRight.visibility = GONE
        }

        // In right-to-left layouts, the header and the four tyre bars are mirrored with scaleX -1.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            llHeader.scaleX = -1f
            hsRrTyreBar.scaleX = -1f
            hsFlTyreBar.scaleX = -1f
            hsRlTyreBar.scaleX = -1f
            hsFrTyreBar.scaleX = -1f
        }


    }

    /**
     * Shows the icon when there is an issue or the card is expanded, then picks its drawable and
     * alpha. For example, no issue on a collapsed card hides the icon, while no issue on an
     * expanded card shows the normal drawable.
     */
    private fun applyStyle(image: AppCompatImageView, hasIssue: Boolean, expanded: Boolean, exitWithoutOpen: Boolean) {
        CardViewHelper.setVisible(image, hasIssue || expanded)
        issueIcon(image, hasIssue, exitWithoutOpen)
    }

    /**
     * Status -1 reads as no info, 1 as low pressure and 2 as high pressure; any other status shows
     * the pressure value formatted by UnitConverter. With new indicators on, status -1 gets the
     * no-info style. In every other case, the bar gets the issue style chosen by
     * Pressure.isTyreHasIssue.
     */
    private fun applyTyreBarStyle(bar: AppCompatTextView, pressure: Int, status: Int) {

        bar.text = when (status) {
            -1 -> bar.resources.getString(R.string.hs_tyre_bar_no_info)
            1 -> bar.resources.getString(R.string.hs_tyre_bar_low_pressure)
            2 -> bar.resources.getString(R.string.hs_tyre_bar_high_pressure)
            else -> UnitConverter.formatPressure(bar.context, pressure)
        }
        if (FeatureConfig.hsNewIndicators()) {
            if (status == -1) {
                CardViewHelper.setNoInfoState(bar)
            } else
                CardViewHelper.setIssueState(bar, Pressure.isTyreHasIssue(status))
        } else
            CardViewHelper.setIssueState(bar, Pressure.isTyreHasIssue(status))

    }

    /**
     * Moves the header up by the scroll offset, capped at headerTransYMax, and shrinks and shifts
     * the status drawing by the same fraction. Example: headerTransYMax 200 and y 100 give a
     * header translationY of -100, ratio 0.5, scale 0.875 and a drawing translationY of (100 +
     * headerImageBottom × 0.5) / 2. Past the cap these values stay fixed and the header is
     * activated. A finite ratio needs headerTransYMax above zero.
     */
    private fun onScrolled(y: Int) {
        val delta = min(y, headerTransYMax)
        val deltaFloat = delta.toFloat()
        llHeader.translationY = -deltaFloat
        llHeader.isActivated = y > headerTransYMax
        val ratio = deltaFloat / headerTransYMax
        val scale = 1f - 0.25f * ratio

        clHealthStatus.apply {
            translationY = (deltaFloat + headerImageBottom * ratio) / 2
            scaleX = scale
            scaleY = scale
        }
    }

    /**
     * A view that getIssueIcon does not know keeps its image; only its alpha changes.
     */
    private fun issueIcon(view: AppCompatImageView, hasIssue: Boolean, exitWithoutOpen: Boolean) {
        getIssueIcon(view, hasIssue)?.let {
            view.setImageResource(it)
        }
        view.alpha = if (exitWithoutOpen) alphaFaded else alphaNormal
    }

    /**
     * Status codes 1 and 2 count as an issue, matching the low and high pressure texts in
     * applyTyreBarStyle.
     */
    private fun hasIssue(value: Int): Boolean {
        return value == 1 || value == 2
    }

    /**
     * Counts tyres whose status is 1 or 2, but only for C1a vehicles or when the lamp attributes'
     * tyrePressureWarning is 1 or 2. Example: rlStatus 2 on a C1a vehicle gives a count of 1 and
     * returns true. The same data on another vehicle without that warning returns false.
     */
    private fun hasTyrePressureIssue(pressure: Pressure): Boolean {
        var tyreCount = 0
        val isVehicleC1Generation: Boolean =
            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.isVehicleC1aType() == true ||
                vehicle?.healthStatus?.malfunctionIndicatorLamps?.attributes?.let {
                    hasIssue(it.tyrePressureWarning)
                } == true

        if (isVehicleC1Generation) {
            tyreCount += if (pressure.rlStatus == 1 ||
                pressure.rlStatus == 2
            ) 1 else 0
            tyreCount += if (pressure.rrStatus == 1 ||
                pressure.rrStatus == 2
            ) 1 else 0
            tyreCount += if (pressure.flStatus == 1 ||
                pressure.flStatus == 2
            ) 1 else 0
            tyreCount += if (pressure.frStatus == 1 ||
                pressure.frStatus == 2
            ) 1 else 0
        }
        return tyreCount > 0
    }

    /**
     * Chooses the drawable by which field the view is. Right-side tyres reuse the left-side
     * drawables, taking the Arabic variant in the opposite locale case. Brake, ABS, shift control,
     * power steering and power limitation share one drawable pair; engine and oil pressure share
     * another. Any other view returns null.
     */
    private fun getIssueIcon(view: AppCompatImageView, hasIssue: Boolean): Int? {
        return when {
            view == hsFlTyre -> {
                if (LocaleHelper.isArabic()) {
                    if (hasIssue) R.drawable.ic_fl_tyre_ar_error else R.drawable.ic_fl_tyre_ar
                } else {
                    if (hasIssue) R.drawable.ic_fl_tyre_error else R.drawable.ic_fl_tyre
                }
            }
            view == hsFrTyre -> {
                if (LocaleHelper.isArabic()) {
                    if (hasIssue) R.drawable.ic_fl_tyre_error else R.drawable.ic_fl_tyre
                } else {
                    if (hasIssue) R.drawable.ic_fl_tyre_ar_error else R.drawable.ic_fl_tyre_ar
                }
            }
            view == hsRlTyre -> {
                if (LocaleHelper.isArabic()) {
                    if (hasIssue) R.drawable.ic_rl_tryre_ar_error else R.drawable.ic_rl_tyre_ar
                } else {
                    if (hasIssue) R.drawable.ic_rl_tyre_error else R.drawable.ic_rl_tyre
                }
            }

            view == hsRrTyre -> {
                if (LocaleHelper.isArabic()) {
                    if (hasIssue) R.drawable.ic_rl_tyre_error else R.drawable.ic_rl_tyre
                } else {
                    if (hasIssue) R.drawable.ic_rl_tryre_ar_error else R.drawable.ic_rl_tyre_ar
                }
            }

            view == hsBrake || view == hsAbs || view == hsElectricShiftControl
                    || view == hsPowerSteering
                    || view == hsPowerLimitationIndicator -> {
                if (hasIssue) R.drawable.ic_breaks_abs_yellow else R.drawable.ic_breaks_abs
            }


            view == hsAirbagLeft -> {
                if (hasIssue) R.drawable.ic_airbag_left_error else R.drawable.ic_airbag_left
            }
            view == hsAirbagRight -> {
                if (hasIssue) R.drawable.ic_airbag_right_error else R.drawable.ic_airbag_right
            }
            view == hsMilLamp || view == hsOilPressure -> {
                if (hasIssue) R.drawable.ic_milos_red else R.drawable.ic_milos_gray
            }
            view == hsBatteryWarning -> {
                if (hasIssue) R.drawable.ic_battery_error else R.drawable.ic_battery
            }

            else -> null
        }
    }

    /**
     * Casts the base view model to the type that getCardViewModelClass reports.
     */
    private fun getModel(): HealthPageViewmodel {
        return viewModel as HealthPageViewmodel
    }

    /**
     * Starts OneIdWebViewActivity with the repair URL built from the app id and the warning, and
     * sets the flag to include its header.
     */
    private fun launchWso2MechanicalRepair(warning: Warning) {
        val intent = Intent(context, OneIdWebViewActivity::class.java)
        intent.putExtra(
            "EXTRA_URL",
            OneIdUtils.getMechanicalRepairUrl(NCIApplication.getInstance2().appId, warning)
        )
        intent.putExtra("EXTRA_INCLUDE_HEADER", true)
        context.startActivity(intent)
    }

    private fun getHealthPageModel(): HealthPageViewmodel {
        return getModel()
    }
}
