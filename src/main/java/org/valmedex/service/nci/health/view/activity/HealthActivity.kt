/*
 * Runs a vehicle health screen: a header of warning-lamp and tyre icons above a list of expandable
 * status cards, with pull-to-refresh and a progress bar. The view model is read through the
 * view-model addon and reports back through the view callbacks (updateHealthStatus,
 * updateTyrePressure, updateAdapter, showLoader, updateHealthStatusError). Card clicks go through
 * onItemClick into updateWarningsIndicators, which restyles header icons via applyStyle and
 * issueIcon. The last tyre pressure and the multiple-fault flag are kept between callbacks and
 * shape later icon updates. initializeViews reads the binding that only getContentLayout assigns,
 * so getContentLayout has to run first.
 */
package org.valmedex.service.nci.health.view.activity

import refresh.PullRefreshAddon
import refresh.RefreshAddon
import refresh.RefreshListener
import app.analytics10.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseApplication
import app.ui.binding.ProgressScreenBinding
import app.bottomnavigation.BottomNavigationAddon
import api.text.FeatureToggle
import app.logging.NciLog
import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.CardViewHelper
import org.valmedex.service.nci.garritix.view.setViewVisible
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusAttributes
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.Warning
import org.valmedex.service.nci.health.view.activity.status.OnItemClick
import org.valmedex.service.nci.health.view.activity.status.StatusAdapter
import org.valmedex.service.nci.health.view.activity.status.StatusCardViewData
import org.valmedex.service.nci.health.viewmodel.activity.HealthActivityModel
import org.valmedex.service.nci.health.viewmodel.activity.IHealthActivityModel
import resources.R
import analytics3.AnalyticsScreen
import app.units.UnitConverter
import app.util.ArabicNumeralUtil
import app.util.BrandRegion
import app.util.LocaleHelper
import app.util.OneIdUtils
import app.viewmodel.addon.ViewModelAddon

class HealthActivity : BaseToolBarActivity(), IHealthActivity, OnItemClick, RefreshListener {
    private var statusAdapter: StatusAdapter? = null
    private lateinit var healthActivityBinding: ProgressScreenBinding
    private lateinit var refreshAddon: RefreshAddon
    /**
     * Distance in pixels the header can slide up: header height minus app bar height, set in
     * initializeViews. onScrolled divides by it, so it must be non-zero before scrolling starts.
     */
    private var headerTransYMax = 0
    private var headerImageBottom = 0f
    /**
     * Alpha values that issueIcon picks between for faded and normal icons.
     */
    private var alphaFaded = 0.4f
    private var alphaNormal = 1.0f
    /**
     * Set from issuesCount > 1 by the non-CCS2 branches of updateHealthStatus and
     * updateHealthStatusV2. The CCS2 branches leave it as it was. onItemClick uses it to decide
     * whether other MIL-on cards are restyled.
     */
    private var hasMultipleIssues = false
    /**
     * Last pressure passed to updateTyrePressure for C1a-family vehicles, including null. The
     * TYRE_PRESSURE branch of updateWarningsIndicators uses it to show only tyres with their own
     * issue when collapsed.
     */
    private var pressure: Pressure? = null
    private var unSelectedMilOnCards: List<StatusCardViewData>? = null

    companion object {
        private const val TAG = "HealthActivity"
        /**
         * Type codes for updateAdapter. Only ADD_CARD is compared, so any other value takes the
         * range-removal path.
         */
        const val REMOVE_CARD = 19112014
        const val ADD_CARD = 4112008
        /**
         * Value of tyrePressureWarning that turns all four tyre icons into issue icons on vehicles
         * outside the C1a family.
         */
        const val INDICATOR_ON = 1
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.VEHICLE_HEALTH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    /**
     * Hides the progress bar so it is not left visible when the screen comes back.
     */
    override fun onStop() {
        super.onStop()
        healthActivityBinding.progressBar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        NciLog.warn(TAG, "onResume()")
        NciLog.warn(TAG, "healthActivityModel.hasMilOnNotificationReceived() : " + healthActivityModel.hasMilOnNotificationReceived())
        // The flag is set in onNewIntent. It triggers one refresh and is then cleared, so later
        // resumes without a new notification do not refresh again.
        if (healthActivityModel.hasMilOnNotificationReceived()) {
            healthActivityModel.startRefresh()
            healthActivityModel.updateMilOnNotifReceivedStatus(false)
        }
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun getContentLayout(): View? {
        // Creates the binding that every other method reads. It also wires pull-to-refresh on
        // progressFrame with this activity as the listener.
        healthActivityBinding = ProgressScreenBinding.inflate(layoutInflater)
        refreshAddon = PullRefreshAddon(this, healthActivityBinding.progressFrame)
        addAddOn(refreshAddon)
        refreshAddon.addRefreshListener(this)
        return healthActivityBinding.root
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
        // Stored in nViewModelAddon because the healthActivityModel getter fetches the model from
        // it on every access.
        nViewModelAddon = object : ViewModelAddon(HealthActivityModel::class.java) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                return null
            }
        }
        addAddOn(nViewModelAddon)
    }

    override fun isRefreshEnabled(): Boolean = true

    /**
     * The pull gesture calls the model's pullDownRefresh, while onResume and both buttons call its
     * startRefresh.
     */
    override fun startRefresh() {
        healthActivityModel.pullDownRefresh()
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        // Replaces the reference made in getContentLayout, so finishRefresh and
        // removeRefreshListener act on the addon this listener is attached to.
        this.refreshAddon = refreshAddon
    }

    override fun onAddonClear() {
        refreshAddon.removeRefreshListener(this)
    }

    /**
     * Restyles the header after a card toggles. First the clicked card's icon is set unfaded. When
     * it has an issue and there are several faults, the other MIL-on cards get the opposite expand
     * state and are faded if this card expanded. Then the code either collapses all other cards or
     * resets every icon. Example: expanding a BRAKE card with an issue shows the brake issue icon
     * at alpha 1.0. A card of another type with no issue is then hidden and faded at 0.4.
     */
    override fun onItemClick(itemAdapterPosition: Int, warning: Warning, isExpand: Boolean, hasIssue: Boolean) {
        statusAdapter?.notifyItemChanged(itemAdapterPosition)
        updateWarningsIndicators(warning, isExpand, hasIssue, false)
        if (hasIssue && hasMultipleIssues) {
            unSelectedMilOnCards = statusAdapter?.getUnselectedMilOn(itemAdapterPosition)
            NciLog.warn("Clicked cards", unSelectedMilOnCards.toString())
            if (unSelectedMilOnCards != null) {
                for (statusCardViewData in unSelectedMilOnCards!!) {
                    updateWarningsIndicators(statusCardViewData.warningType, !isExpand, statusCardViewData.hasWarning, isExpand)
                }
            }
        }
        // On expand, every card of a different warning type is collapsed and its icon faded, so
        // only one card stays open.
        if (isExpand) {
            var status: StatusCardViewData
            val iterator = healthActivityModel.statusCardViewDataList.iterator()
            while (iterator.hasNext()) {
                status = iterator.next()
                if (status.warningType !== warning) {
                    status.isExpanded = false
                    updateWarningsIndicators(status.warningType, false, status.hasWarning, true)
                }
            }
            statusAdapter?.notifyDataSetChanged()
            // A negative position, such as RecyclerView's NO_POSITION (-1), is not scrolled to.
            if (itemAdapterPosition >= 0) {
                healthActivityBinding.itemList.smoothScrollToPosition(itemAdapterPosition)
            }
        } else {
            // On collapse, every icon returns to its collapsed state. Cards with a warning stay at
            // full alpha and cards without one are faded.
            var status: StatusCardViewData
            val iterator = healthActivityModel.statusCardViewDataList.iterator()
            while (iterator.hasNext()) {
                status = iterator.next()
                updateWarningsIndicators(status.warningType, false, status.hasWarning, !status.hasWarning)
            }
        }
        // The analytics event name is the lowercased string form of the clicked warning.
        val warningEventName = warning.toString().lowercase()
        HealthAnalytics.logVehicleHealthCardOpen(warningEventName)
    }

    override fun showLoader(show: Boolean) {
        if (show) {
            healthActivityBinding.progressBar.visibility = View.VISIBLE
        } else {
            // Hiding the loader also ends the pull-to-refresh animation.
            healthActivityBinding.progressBar.visibility = View.GONE
            refreshAddon.finishRefresh(this)
        }
    }

    /**
     * Does nothing when there is no current vehicle. C1a-family vehicles get per-tyre bars and
     * icons from Pressure, and a null pressure marks all four tyres as having an issue. Other
     * vehicles only get the single indicator flag, which applies to all four icons alike.
     */
    override fun updateTyrePressure(pressure: Pressure?, tyrePressureWarning: Int) {
        val currentVehicle = NCIApplication.getCurrentUserContext()
                ?.currentVehicle
        if (currentVehicle != null) {
            val headerBinding = healthActivityBinding.headerBinding
            if (currentVehicle.isCanGenerationC1a || currentVehicle.isCanGenerationC1aHs ||
                    currentVehicle.isCanGenerationC1aHsEvo || currentVehicle.isCanGenerationC1aH2) {
                // Stored before the null check, so a null pressure also clears the previous value.
                this.pressure = pressure
                if (pressure != null) {
                    applyTyreBarStyle(headerBinding.hsFlTyreBar, pressure.flPressure, pressure.flStatus)
                    applyTyreBarStyle(headerBinding.hsFrTyreBar, pressure.frPressure, pressure.frStatus)
                    applyTyreBarStyle(headerBinding.hsRlTyreBar, pressure.rlPressure, pressure.rlStatus)
                    applyTyreBarStyle(headerBinding.hsRrTyreBar, pressure.rrPressure, pressure.rrStatus)
                    issueIcon(headerBinding.hsFlTyre, Pressure.isTyreHasIssue(pressure.flStatus), false)
                    issueIcon(headerBinding.hsFrTyre, Pressure.isTyreHasIssue(pressure.frStatus), false)
                    issueIcon(headerBinding.hsRlTyre, Pressure.isTyreHasIssue(pressure.rlStatus), false)
                    issueIcon(headerBinding.hsRrTyre, Pressure.isTyreHasIssue(pressure.rrStatus), false)
                } else {
                    issueIcon(headerBinding.hsFlTyre, true, false)
                    issueIcon(headerBinding.hsFrTyre, true, false)
                    issueIcon(headerBinding.hsRlTyre, true, false)
                    issueIcon(headerBinding.hsRrTyre, true, false)
                }
            } else {
                issueIcon(headerBinding.hsFlTyre, tyrePressureWarning == INDICATOR_ON, false)
                issueIcon(headerBinding.hsFrTyre, tyrePressureWarning == INDICATOR_ON, false)
                issueIcon(headerBinding.hsRlTyre, tyrePressureWarning == INDICATOR_ON, false)
                issueIcon(headerBinding.hsRrTyre, tyrePressureWarning == INDICATOR_ON, false)
            }
        }
    }

    /**
     * Shows the content layout, then sets the title from the fault count. On non-CCS2 vehicles the
     * count and issue state come from the malfunction lamps plus the tyre-pressure issue. If the
     * lamps are null, the title is left unchanged. On CCS2 vehicles only tyre pressure counts.
     * Example: issuesCount 3 with an issue gives the plural string for 3 and sets
     * hasMultipleIssues.
     */
    override fun updateHealthStatus(healthStatus: HealthStatus) {
        updateViewVisibility(true)
        val isCCS2 = NCIApplication.getInstance().isCcs2xfVehicle
        if (!isCCS2) {
            val malfunctionIndicatorLamps = healthStatus.malfunctionIndicatorLamps
            if (malfunctionIndicatorLamps != null) {
                val hasIssue = malfunctionIndicatorLamps.hasHealthIssuesOnCCS1(healthStatus.hasTyrePressureIssue())
                val numFaults = malfunctionIndicatorLamps.issuesCount
                hasMultipleIssues = numFaults > 1
                val text: String
                text = if (hasIssue) {
                    // numFaults is passed both as the plural quantity and as the format argument
                    // filled into the string.
                    BaseApplication.getAppResources().getQuantityString(R.plurals.health_issues_count, numFaults, numFaults)
                } else {
                    getString(R.string.health_no_issues)
                }
                // In an Arabic locale the digits in the title are turned into Western digits.
                if (LocaleHelper.isArabic()) {
                    healthActivityBinding.titleText.text = ArabicNumeralUtil.toWesternDigits(text)
                } else {
                    healthActivityBinding.titleText.text = text
                }
                CardViewHelper.setIssueState(healthActivityBinding.titleText, hasIssue)
            }
        } else {
            val hasIssue = healthStatus.hasTyrePressureIssue()
            val text: String
            text = if (hasIssue) {
                // On CCS2 the only counted issue is tyre pressure, so the quantity is fixed at 1.
                BaseApplication.getAppResources().getQuantityString(R.plurals.health_issues_count, 1, 1)
            } else {
                getString(R.string.health_no_issues)
            }
            if (LocaleHelper.isArabic()) {
                healthActivityBinding.titleText.text = ArabicNumeralUtil.toWesternDigits(text)
            } else {
                healthActivityBinding.titleText.text = text
            }
            CardViewHelper.setIssueState(healthActivityBinding.titleText, hasIssue)
        }
    }

    /**
     * Same logic as updateHealthStatus, but the lamps sit under healthStatus and then attributes.
     * A null at any level leaves the title and hasMultipleIssues untouched, while the content
     * stays visible.
     */
    override fun updateHealthStatusV2(healthStatus: HealthStatusV2) {
        updateViewVisibility(true)
        val isCCS2 = NCIApplication.getInstance().isCcs2xfVehicle
        if (!isCCS2) {
            val healthStatusV2 = healthStatus.healthStatus
            if (healthStatusV2 != null) {
                val malfunctionIndicatorLamps = healthStatusV2.malfunctionIndicatorLamps
                if (malfunctionIndicatorLamps != null) {
                    val malfunctionIndicatorLampsAttributes = malfunctionIndicatorLamps.attributes
                    if (malfunctionIndicatorLampsAttributes != null) {
                        val hasIssue = malfunctionIndicatorLampsAttributes.hasHealthIssuesOnCCS1(healthStatus.hasTyrePressureIssue())
                        val numFaults = malfunctionIndicatorLampsAttributes.issuesCount
                        hasMultipleIssues = numFaults > 1
                        val text: String
                        text = if (hasIssue) {
                            BaseApplication.getAppResources().getQuantityString(R.plurals.health_issues_count, numFaults, numFaults)
                        } else {
                            getString(R.string.health_no_issues)
                        }
                        if (LocaleHelper.isArabic()) {
                            healthActivityBinding.titleText.text = ArabicNumeralUtil.toWesternDigits(text)
                        } else {
                            healthActivityBinding.titleText.text = text
                        }
                        CardViewHelper.setIssueState(healthActivityBinding.titleText, hasIssue)
                    }
                }
            }
        } else {
            val hasIssue = healthStatus.hasTyrePressureIssue()
            val text: String
            text = if (hasIssue) {
                BaseApplication.getAppResources().getQuantityString(R.plurals.health_issues_count, 1, 1)
            } else {
                getString(R.string.health_no_issues)
            }
            if (LocaleHelper.isArabic()) {
                healthActivityBinding.titleText.text = ArabicNumeralUtil.toWesternDigits(text)
            } else {
                healthActivityBinding.titleText.text = text
            }
            CardViewHelper.setIssueState(healthActivityBinding.titleText, hasIssue)
        }
    }

    /**
     * Has an empty body, so this callback changes nothing on screen.
     */
    override fun updateHealthStatusCCS2(healthStatus: HealthStatusAttributes) {}
    override fun updateHealthStatusError() {
        // Hides the content and shows whichever error layout updateViewVisibility selects.
        updateViewVisibility(false)
    }

    /**
     * Maps a warning to its header icons. An icon is shown when expanded or in issue, and faded
     * when asked. Airbag drives two icons. Tyre pressure drives four icons and, on C1a-family
     * vehicles, four pressure bars. Warnings without a branch are ignored.
     */
    override fun updateWarningsIndicators(warning: Warning, isExpand: Boolean, hasIssue: Boolean, isFaded: Boolean) {
        val headerBinding = healthActivityBinding.headerBinding
        when (warning) {
            Warning.MIL -> applyStyle(headerBinding.hsMilLamp, hasIssue, isExpand, isFaded)
            Warning.BRAKE -> {
                applyStyle(headerBinding.hsBrake, hasIssue, isExpand, isFaded)
            }
            Warning.OIL_PRESSURE -> applyStyle(headerBinding.hsOilPressure, hasIssue, isExpand, isFaded)
            Warning.AIRBAG -> {
                applyStyle(headerBinding.hsAirbagLeft, hasIssue, isExpand, isFaded)
                applyStyle(headerBinding.hsAirbagRight, hasIssue, isExpand, isFaded)
            }
            Warning.TYRE_PRESSURE -> {
                val currentVehicle = NCIApplication.getCurrentUserContext()
                        ?.currentVehicle
                if (currentVehicle != null) {
                    setViewVisible(headerBinding.hsFlTyre, isExpand || hasIssue)
                    setViewVisible(headerBinding.hsFrTyre, isExpand || hasIssue)
                    setViewVisible(headerBinding.hsRlTyre, isExpand || hasIssue)
                    setViewVisible(headerBinding.hsRrTyre, isExpand || hasIssue)
                    // On C1a-family vehicles only bar visibility changes here, and the tyre icon
                    // images and alpha stay as updateTyrePressure set them. Other vehicles have
                    // their four tyre icons restyled with the fade.
                    if (currentVehicle.isCanGenerationC1a || currentVehicle.isCanGenerationC1aHs ||
                            currentVehicle.isCanGenerationC1aHsEvo || currentVehicle.isCanGenerationC1aH2) {
                        setViewVisible(headerBinding.hsFlTyreBar, isExpand)
                        setViewVisible(headerBinding.hsFrTyreBar, isExpand)
                        setViewVisible(headerBinding.hsRlTyreBar, isExpand)
                        setViewVisible(headerBinding.hsRrTyreBar, isExpand)
                    } else {
                        issueIcon(headerBinding.hsFlTyre, hasIssue, isFaded)
                        issueIcon(headerBinding.hsFrTyre, hasIssue, isFaded)
                        issueIcon(headerBinding.hsRlTyre, hasIssue, isFaded)
                        issueIcon(headerBinding.hsRrTyre, hasIssue, isFaded)
                    }
                    // With a known pressure, visibility is overridden per tyre. Example: collapsed
                    // with only the front-left status in issue shows just hsFlTyre. Expanded shows
                    // all four.
                    if (pressure != null) {
                        if (!isExpand) {
                            setViewVisible(headerBinding.hsFlTyre, Pressure.isTyreHasIssue(pressure!!.flStatus))
                            setViewVisible(headerBinding.hsFrTyre, Pressure.isTyreHasIssue(pressure!!.frStatus))
                            setViewVisible(headerBinding.hsRlTyre, Pressure.isTyreHasIssue(pressure!!.rlStatus))
                            setViewVisible(headerBinding.hsRrTyre, Pressure.isTyreHasIssue(pressure!!.rrStatus))
                        } else {
                            setViewVisible(headerBinding.hsFlTyre, true)
                            setViewVisible(headerBinding.hsFrTyre, true)
                            setViewVisible(headerBinding.hsRlTyre, true)
                            setViewVisible(headerBinding.hsRrTyre, true)
                        }
                    }
                }
            }
            Warning.ABS -> applyStyle(headerBinding.hsAbs, hasIssue, isExpand, isFaded)
            else -> {}
        }
    }

    /**
     * Fetched from the addon on each access. It needs initializeAddons to have assigned
     * nViewModelAddon, because the lateinit field throws before that.
     */
    private val healthActivityModel: IHealthActivityModel
        get() = nViewModelAddon.getModel(HealthActivityModel::class.java) as IHealthActivityModel

    /**
     * The adapter is created on first call over the model's own statusCardViewDataList, so changes
     * the model makes to that list are what the adapter shows. ADD_CARD refreshes everything.
     * Other types pass end as the item count of notifyItemRangeRemoved. Example: start 2 and end 3
     * removes positions 2 to 4.
     */
    override fun updateAdapter(type: Int, start: Int, end: Int) {
        if (statusAdapter == null) {
            statusAdapter = StatusAdapter(healthActivityModel.statusCardViewDataList, this, this)
            healthActivityBinding.itemList.adapter = statusAdapter
        }
        if (statusAdapter != null) {
            if (type == ADD_CARD) {
                statusAdapter!!.notifyDataSetChanged()
            } else {
                statusAdapter!!.notifyItemRangeRemoved(start, end)
            }
        }
    }

    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * A notification intent with this action only sets the model flag. onResume, which Android
     * calls after onNewIntent, then performs the refresh.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        NciLog.warn(TAG, "onNewIntent()")
        val action = intent.action
        if (action != null) {
            NciLog.warn(TAG, "intent.action() : $action")
            if (TextUtils.equals(action, "Open_Notification_Trigger")) {
                healthActivityModel.updateMilOnNotifReceivedStatus(true)
            }
        }
    }

    private fun initializeViews() {
        // Sets up the list and the header. Example for the slide limit: a header height of 200px
        // and an app bar height of 56px give headerTransYMax = 144.
        val simpleItemAnimator = healthActivityBinding.itemList.itemAnimator as SimpleItemAnimator
        simpleItemAnimator.supportsChangeAnimations = false
        healthActivityBinding.itemList.layoutManager =
                LinearLayoutManager(this)
        healthActivityBinding.itemList.setHasFixedSize(false)
        healthActivityBinding.itemList.itemAnimator = DefaultItemAnimator()
        headerTransYMax = (resources.getDimensionPixelSize(R.dimen.car_header_height)
                - resources.getDimensionPixelSize(R.dimen.car_app_bar_height))
        headerImageBottom = resources.getDimension(R.dimen.car_header_image_bottom)
        healthActivityBinding.headerBinding.rootFrame.setBackgroundColor(
                getColor(R.color.header_background))
        // Both buttons restart loading through the model's startRefresh.
        healthActivityBinding.confirmButton.setOnClickListener { v: View? -> healthActivityModel.startRefresh() }
        healthActivityBinding.cancelButton.setOnClickListener { v: View? -> healthActivityModel.startRefresh() }
        healthActivityBinding.nsHealth.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ -> onScrolled(scrollY) })
        // Airbag icons are hidden for special vehicles. Later updateWarningsIndicators calls can
        // make them visible again through applyStyle.
        if (NCIApplication.getInstance().isSpecialVehicleSa) {
            healthActivityBinding.headerBinding.hsAirbagLeft.visibility = View.GONE
            healthActivityBinding.headerBinding.hsAirbagRight.visibility = View.GONE
        }
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Mirrors the progress frame horizontally in right-to-left layouts.
            healthActivityBinding.progressFrame.scaleX = (-1).toFloat()
        }
        healthActivityBinding.headerBinding.rootFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.header_background))
    }

    // Moves the header up with the scroll and shrinks the header image, both capped at headerTransYMax.
    private fun onScrolled(scrollY: Int) {
        val headerBinding = healthActivityBinding.headerBinding
        // Example with headerTransYMax 144: scrollY 72 gives ratio 0.5, scale 0.875 and header
        // translationY -72. scrollY 300 is capped at 144, giving ratio 1 and scale 0.75, and the
        // header becomes activated because 300 > 144.
        val scrollOffset = scrollY.coerceAtMost(headerTransYMax).toFloat()
        val scaleRatio = scrollOffset / headerTransYMax
        val scale = 1.0f - 0.25f * scaleRatio
        headerBinding.rootFrame.translationY = -scrollOffset
        headerBinding.rootFrame.isActivated = scrollY > headerTransYMax
        headerBinding.container.translationY = (scrollOffset + headerImageBottom * scaleRatio) / 2
        headerBinding.container.scaleX = scale
        headerBinding.container.scaleY = scale
    }

    /**
     * Status -1, 1 and 2 show the not-available, flat-tyre and low-pressure texts. Any other
     * status shows the formatted pressure. In Japan, status -1 is never styled as an issue.
     * Everywhere else, Pressure.isTyreHasIssue decides the style.
     */
    private fun applyTyreBarStyle(textView: AppCompatTextView, pressure: Int, tyreStatus: Int) {
        val text: String?
        when (tyreStatus) {
            -1 -> {
                text = textView.context.resources.getString(R.string.tpms_not_available)
            }
            1 -> {
                text = textView.context.resources.getString(R.string.tpms_flat_tyre)
            }
            2 -> {
                text = textView.context.resources.getString(R.string.tpms_low_pressure)
            }
            else -> {
                if (LocaleHelper.isArabic()) {
                    // Only the pressure branch mirrors the text view in Arabic. Its digits are
                    // also converted to Western digits.
                    textView.scaleX = -1f
                }
                if (LocaleHelper.isArabic()) {
                    val tyreQuantity = UnitConverter.formatPressure(this, pressure)
                    text = ArabicNumeralUtil.toWesternDigits(tyreQuantity)
                } else {
                    text = UnitConverter.formatPressure(this, pressure)
                }
            }
        }

        textView.text = text
        if (BrandRegion.isJapan()) {
            if (tyreStatus == -1) {
                CardViewHelper.setIssueState(textView, false)
            } else {
                CardViewHelper.setIssueState(textView, Pressure.isTyreHasIssue(tyreStatus))
            }
        } else {
            CardViewHelper.setIssueState(textView, Pressure.isTyreHasIssue(tyreStatus))
        }
    }

    /**
     * An icon is visible when it has an issue or its card is expanded. Its image and alpha then
     * come from issueIcon.
     */
    private fun applyStyle(icon: AppCompatImageView, hasIssue: Boolean, isExpand: Boolean, isFaded: Boolean) {
        setViewVisible(icon, hasIssue || isExpand)
        issueIcon(icon, hasIssue, isFaded)
    }

    @DrawableRes
    private fun getIssueIcon(icon: AppCompatImageView, isError: Boolean): Int? {
        val healthBinding = healthActivityBinding.headerBinding
        if (icon === healthBinding.hsFlTyre) {
            return if (isError) R.drawable.ic_tyre_front_left_issue else R.drawable.ic_tyre_front_left
        } else if (icon === healthBinding.hsFrTyre) {
            return if (isError) R.drawable.ic_tyre_front_right_issue else R.drawable.ic_tyre_front_right
        } else if (icon === healthBinding.hsRlTyre) {
            return if (isError) R.drawable.ic_tyre_rear_left_issue else R.drawable.ic_tyre_rear_left
        } else if (icon === healthBinding.hsRrTyre) {
            return if (isError) R.drawable.ic_tyre_rear_right_issue else R.drawable.ic_tyre_rear_right
        } else if (icon === healthBinding.hsBrake) {
            return if (isError) R.drawable.ic_brake_issue else R.drawable.ic_brake
        } else if (icon === healthBinding.hsAirbagLeft) {
            return if (isError) R.drawable.ic_airbag_left_issue else R.drawable.ic_airbag_left
        } else if (icon === healthBinding.hsAirbagRight) {
            return if (isError) R.drawable.ic_airbag_right_issue else R.drawable.ic_airbag_right
        } else if (icon === healthBinding.hsMilLamp) {
            return if (isError) R.drawable.ic_engine_issue else R.drawable.ic_engine
        } else if (icon === healthBinding.hsOilPressure) {
            return if (isError) R.drawable.ic_engine_issue else R.drawable.ic_engine
        } else if (icon === healthBinding.hsAbs) {
            return if (isError) R.drawable.ic_brake_issue else R.drawable.ic_brake
        } else if (icon === healthBinding.icon12) {
            return if (isError) R.drawable.ic_brake_issue else R.drawable.ic_brake
        } else if (icon === healthBinding.icon6) {
            return if (isError) R.drawable.ic_brake_issue else R.drawable.ic_brake
        } else if (icon === healthBinding.icon4) {
            return if (isError) R.drawable.ic_indicator_issue else R.drawable.ic_indicator
        }
        return null
    }

    private fun issueIcon(icon: AppCompatImageView, isError: Boolean, isFaded: Boolean) {
        // A null id leaves the current image in place, so only the alpha changes.
        val iconId = getIssueIcon(icon, isError)
        if (iconId != null) {
            icon.setImageResource(iconId)
        }
        icon.alpha = if (isFaded) alphaFaded else alphaNormal
    }

    /**
     * The content and the error layout are shown in turn. The feature toggle picks which error
     * layout is used, and the other one is always hidden.
     */
    private fun updateViewVisibility(isVisible: Boolean) {
        setViewVisible(healthActivityBinding.nsHealth, isVisible)
        if (!FeatureToggle.INSTANCE.isEnabled) {
            setViewVisible(healthActivityBinding.llHsErrorSecurityLayoutV2, false)
            setViewVisible(healthActivityBinding.llHsErrorLayout, !isVisible)
        } else {
            setViewVisible(healthActivityBinding.llHsErrorLayout, false)
            setViewVisible(healthActivityBinding.llHsErrorSecurityLayoutV2, !isVisible)
        }
    }

    /**
     * Opens the repair page for this warning in the web view activity, with the app id in the URL
     * and the header shown.
     */
    private fun launchWso2MechanicalRepair(warning: Warning) {
        val intent = Intent(this, OneIdWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", OneIdUtils.getMechanicalRepairUrl(NCIApplication.getInstance().appId, warning))
        intent.putExtra("EXTRA_INCLUDE_HEADER", true)
        startActivity(intent)
    }

    override fun isNavigationViewVisible(): Boolean = true
    override fun isDisconnectionMenuVisible(): Boolean = true

    override fun onGetSupportClick(warning: Warning) {
        // The tap is logged before the web view opens.
        AnalyticsLogger.INSTANCE.logSupportTap(OneIdUtils.getWarningKey(warning))
        launchWso2MechanicalRepair(warning)
    }
}
