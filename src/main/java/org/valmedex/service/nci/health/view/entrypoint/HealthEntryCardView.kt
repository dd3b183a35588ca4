/*
 * Shows a vehicle health card that turns health, health-V2 or vehicle-status data into a one-line
 * status text, a warning or OK icon, and issue colouring on the title and status views. After
 * inflation the card binds its child views, decides its visibility from the current vehicle's
 * features, and reads the privacy flag. While that flag is set, every update method returns early.
 * A refresh addon given through attachedToAddon is told to finish when
 * setIndeterminateState(false) ends the loading state drawn by an
 * IndeterminateStateWidgetDecorator. Tapping the card opens either the vehicle status screen or
 * the health screen, chosen per vehicle, and logs an open-card event.
 */
package org.valmedex.service.nci.health.view.entrypoint

import refresh.RefreshAddon
import refresh.RefreshListener

import resources.R

import app.base.BaseApplication

import api.text.FeatureToggle

import app.analytics.EventTracker

import app.util.ArabicNumeralUtil
import app.util.LocaleHelper

import app.logging.NciLog

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView

import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.CardViewHelper
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.HealthStatusV2
import org.valmedex.service.nci.health.model.MalfunctionIndicatorLamps
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.viewmodel.entrypoint.HealthEntryModel
import org.valmedex.service.nci.health.viewmodel.entrypoint.IHealthEntryModel
import org.valmedex.service.nci.remote.model.LockStatus

class HealthEntryCardView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseErrorCardView(context, attrs, defStyleAttr), IHealthEntryCardView, RefreshListener {

    companion object {
        private const val TAG = "HealthEntryCardView"
        /**
         * Card type passed to EventTracker.logOpenCard each time the card is tapped.
         */
        private const val EVENT_CARD_TYPE = "health"
    }

    /**
     * Set only in initializeView from the current vehicle. While true, each update method returns
     * before touching the views, so the privacy text written there stays on screen.
     */
    private var isXddPrivacyModeOn: Boolean = false
    /**
     * Created on the first setIndeterminateState call and reused after that; it stays null until
     * then, so every use goes through a safe call.
     */
    private var iSWDHealth: IndeterminateStateWidgetDecorator? = null
    /**
     * Bound in initializeUI; reading any of these lateinit views before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var healthTitle: MaterialTextView
    lateinit var healthImageIcon: AppCompatImageView
    lateinit var cdveHealthIssue: MaterialTextView
    lateinit var cdveHealthStatus: MaterialTextView
    /**
     * Set by attachedToAddon and cleared by onAddonClear; while it is null, finishing a refresh is
     * skipped.
     */
    private var refreshAddon: RefreshAddon? = null

    private var intermediateState: Boolean? = null

    /**
     * Switches the card between loading and showing data. The decorator draws the loading state,
     * and the labels are hidden or shown around it.
     */
    override fun setIndeterminateState(indeterminate: Boolean) {
        this.intermediateState = indeterminate
        if(iSWDHealth == null){
            iSWDHealth = IndeterminateStateWidgetDecorator(this)
        }
        // The card can't be tapped while loading and becomes tappable again when loading ends.
        isClickable = !indeterminate

        if (indeterminate) {
            // The second issue line is hidden while loading and is not restored here; only
            // updateHealthStatusCCS2 shows it again.
            cdveHealthIssue.visibility = View.GONE
            iSWDHealth?.setIndeterminate()
            iSWDHealth?.type = 1
            setTextViewVisible(false)
        } else {
            //Stop Refreshing
            refreshAddon?.finishRefresh(this)
            NciLog.warn(TAG, "Stop Refreshing the HealthEntryCardView")
            iSWDHealth?.setDeterminate()
            setTextViewVisible(true)
        }
    }

    /**
     * Picks status text, colours and icon from a HealthStatus. The first split is the vehicle
     * kind; the second is whether there is one issue or a count of them.
     */
    override fun updateHealthStatus(mHealthStatus: HealthStatus) {
        // Privacy mode is on. Health cardview should not show any information.
        if (isXddPrivacyModeOn) {
            return
        }

        // For vehicles where isCcs2xfVehicle is true, only tyre pressure decides the card, and
        // lamp data is ignored.
        if (NCIApplication.getInstance().isCcs2xfVehicle()) {
            if (mHealthStatus.hasTyrePressureIssue()) {
                cdveHealthStatus.text = context.getString(getTyrePressureStatus(mHealthStatus.pressure))
                CardViewHelper.setIssueState(cdveHealthStatus, true)
                CardViewHelper.setIssueState(healthTitle, true)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthWarning))
                CardViewHelper.setIconIssueState(healthImageIcon, true)
            } else {
                cdveHealthStatus.text = NCIApplication.getStringResource(R.string.healthNoIssues)
                CardViewHelper.setIssueState(cdveHealthStatus, false)
                CardViewHelper.setIssueState(healthTitle, false)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthOk))
                CardViewHelper.setIconIssueState(healthImageIcon, false)
            }
        } else {
            val lamps = mHealthStatus.malfunctionIndicatorLamps
            // A null lamp object counts as no issue. hasHealthIssuesOnCCS1 receives the
            // tyre-pressure flag as input along with the lamp data.
            if (lamps != null && lamps.hasHealthIssuesOnCCS1(mHealthStatus.hasTyrePressureIssue())) {
                val issuesCountNumber = mHealthStatus.malfunctionIndicatorLamps?.issuesCount
                // Only a count of exactly one names the issue. Any other count, including null,
                // goes to the counted branch.
                if (issuesCountNumber == 1) {
                    // The first matching lamp wins, in the order tyre, brake fluid, emergency
                    // braking, ABS, airbag, lamp request. Each lamp must pass its has-check and
                    // also differ from -1. If none pass, the generic warning is shown. Brake fluid
                    // and emergency braking share one string.
                    cdveHealthStatus.text = context.getString(
                        if (lamps.hasTyreWarning(lamps.tyrePressureWarning) &&
                                lamps.tyrePressureWarning != -1
                        ) {
                            getTyrePressureStatus(mHealthStatus.pressure)
                        } else if (lamps.hasWarning(lamps.brakeFluidWarning) &&
                                lamps.brakeFluidWarning != -1
                        ) {
                            R.string.healthBrakeWarning
                        } else if (lamps.hasWarning(lamps.emergencyBrakingWarning) &&
                                lamps.emergencyBrakingWarning != -1
                        ) {
                            R.string.healthBrakeWarning
                        } else if (lamps.hasWarning(lamps.absWarning) &&
                                lamps.absWarning != -1
                        ) {
                            R.string.healthAbsWarning
                        } else if (lamps.hasWarning(lamps.airbagWarning) &&
                                lamps.airbagWarning != -1
                        ) {
                            R.string.healthAirbagWarning
                        } else if (lamps.hasWarning(lamps.lampRequest) &&
                                lamps.lampRequest != -1
                        ) {
                            updateLampRequestStatus(lamps.lampRequest)
                        } else {
                            R.string.healthGenericWarning
                        }
                    )
                } else {
                    // Example: issuesCount 3 selects the healthIssues plural for quantity 3,
                    // formatted with 3. A null count leaves the text null, so the status view
                    // shows nothing.
                    val formattedString = if (issuesCountNumber != null) {
                        BaseApplication.getAppResources().getQuantityString(
                            R.plurals.healthIssues,
                            issuesCountNumber,
                            issuesCountNumber
                        )
                    } else {
                        null
                    }
                    // Under an Arabic locale, the formatted string is passed through
                    // ArabicNumeralUtil.toWesternDigits before display.
                    if (LocaleHelper.isArabic()) {
                        cdveHealthStatus.text =
                            formattedString?.let { ArabicNumeralUtil.toWesternDigits(it) }
                    } else {
                        cdveHealthStatus.text =
                            formattedString
                    }
                }
                // The warning look is applied after both the single-issue and the counted text.
                CardViewHelper.setIssueState(cdveHealthStatus, true)
                CardViewHelper.setIssueState(healthTitle, true)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthWarning))
                CardViewHelper.setIconIssueState(healthImageIcon, true)
            } else {
                cdveHealthStatus.text = NCIApplication.getStringResource(R.string.healthNoIssues)
                CardViewHelper.setIssueState(cdveHealthStatus, false)
                CardViewHelper.setIssueState(healthTitle, false)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icHealthOk))
                CardViewHelper.setIconIssueState(healthImageIcon, false)
            }
        }
    }

    /**
     * Same decision tree as the HealthStatus overload. Lamp data comes from
     * healthStatus.malfunctionIndicatorLamps.attributes and tyre data from
     * tyrePressure.attributes. A null anywhere on the lamp chain leads to the no-issues branch.
     */
    override fun updateHealthStatus(mHealthStatus: HealthStatusV2) {
        // Privacy mode is on. Health cardview should not show any information.
        if (isXddPrivacyModeOn) {
            return
        }

        if (NCIApplication.getInstance().isCcs2xfVehicle()) {
            if (mHealthStatus.hasTyrePressureIssue()) {
                cdveHealthStatus.text = context.getString(getTyrePressureStatus(mHealthStatus.tyrePressure?.attributes))
                CardViewHelper.setIssueState(cdveHealthStatus, true)
                CardViewHelper.setIssueState(healthTitle, true)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthWarning))
                CardViewHelper.setIconIssueState(healthImageIcon, true)
            } else {
                cdveHealthStatus.text = NCIApplication.getStringResource(R.string.healthNoIssues)
                CardViewHelper.setIssueState(cdveHealthStatus, false)
                CardViewHelper.setIssueState(healthTitle, false)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthOk))
                CardViewHelper.setIconIssueState(healthImageIcon, false)
            }
        } else {
            val lampsModel = mHealthStatus.healthStatus?.malfunctionIndicatorLamps
            val lampsApiModel = lampsModel?.attributes
            if (lampsApiModel != null && lampsApiModel.hasHealthIssuesOnCCS1(mHealthStatus.hasTyrePressureIssue())) {
                val issuesCountNumber = mHealthStatus.healthStatus?.malfunctionIndicatorLamps?.attributes?.issuesCount
                if (issuesCountNumber == 1) {
                    cdveHealthStatus.text = context.getString(
                        if (lampsApiModel.hasTyreWarning(lampsApiModel.tyrePressureWarning) &&
                            lampsApiModel.tyrePressureWarning != -1) {
                            getTyrePressureStatus(mHealthStatus.tyrePressure?.attributes)
                        } else if (lampsApiModel.hasWarning(lampsApiModel.brakeFluidWarning) &&
                            lampsApiModel.brakeFluidWarning != -1
                        ) {
                            R.string.healthBrakeWarning
                        } else if (lampsApiModel.hasWarning(lampsApiModel.emergencyBrakingWarning) &&
                            lampsApiModel.emergencyBrakingWarning != -1
                        ) {
                            R.string.healthBrakeWarning
                        } else if (lampsApiModel.hasWarning(lampsApiModel.absWarning) &&
                            lampsApiModel.absWarning != -1
                        ) {
                            R.string.healthAbsWarning
                        } else if (lampsApiModel.hasWarning(lampsApiModel.airbagWarning) &&
                            lampsApiModel.airbagWarning != -1
                        ) {
                            R.string.healthAirbagWarning
                        } else if (lampsApiModel.hasWarning(lampsApiModel.lampRequest) &&
                            lampsApiModel.lampRequest != -1
                        ) {
                            updateLampRequestStatus(lampsApiModel.lampRequest)
                        } else {
                            R.string.healthGenericWarning
                        }
                    )
                } else {
                    val formattedString = if (issuesCountNumber != null) {
                        BaseApplication.getAppResources().getQuantityString(
                            R.plurals.healthIssues,
                            issuesCountNumber,
                            issuesCountNumber
                        )
                    } else {
                        null
                    }
                    if (LocaleHelper.isArabic()) {
                        cdveHealthStatus.text =
                            formattedString?.let { ArabicNumeralUtil.toWesternDigits(it) }
                    } else {
                        cdveHealthStatus.text =
                            formattedString
                    }
                }
                CardViewHelper.setIssueState(cdveHealthStatus, true)
                CardViewHelper.setIssueState(healthTitle, true)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthWarning))
                CardViewHelper.setIconIssueState(healthImageIcon, true)
            } else {
                cdveHealthStatus.text = NCIApplication.getStringResource(R.string.healthNoIssues)
                CardViewHelper.setIssueState(cdveHealthStatus, false)
                CardViewHelper.setIssueState(healthTitle, false)
                healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icHealthOk))
                CardViewHelper.setIconIssueState(healthImageIcon, false)
            }
        }
    }

    /**
     * Returns a string resource for the tyre warning. Per-tyre detail is given only when the
     * current vehicle passes one of the four isCanGeneration checks; any other vehicle, or no
     * vehicle, gets the generic tyre warning.
     */
    @StringRes
    private fun getTyrePressureStatus(pressure: Pressure?): Int {
        val currentVehicle = NCIApplication.getCurrentUserContext()?.getCurrentVehicle()
        return when (currentVehicle != null && (currentVehicle.isCanGenerationC1a() ||
                currentVehicle.isCanGenerationC1aHs() ||
                currentVehicle.isCanGenerationC1aHsEvo() ||
                currentVehicle.isCanGenerationC1aH2())) {
            true -> {
                // With no pressure data, even a qualifying vehicle falls back to the generic tyre
                // warning.
                if (pressure != null) {
                    // Order matters: multiple issues, then absent, then flat front-left,
                    // front-right, rear-left, rear-right, then low in the same order. Example: if
                    // flStatus is low and rrStatus is flat, the flat checks come first, so
                    // tyreFlatRearRight is returned.
                    if (pressure.hasMultipleTypePressureIssue()) {
                        R.string.tyrePressureMultipleIssues
                    } else if (pressure.isTyreAbsent()) {
                        R.string.tyreAbsent
                    } else if (Pressure.isTyreFlat(pressure.flStatus)) {
                        R.string.tyreFlatFrontLeft
                    } else if (Pressure.isTyreFlat(pressure.frStatus)) {
                        R.string.tyreFlatFrontRight
                    } else if (Pressure.isTyreFlat(pressure.rlStatus)) {
                        R.string.tyreFlatRearLeft
                    } else if (Pressure.isTyreFlat(pressure.rrStatus)) {
                        R.string.tyreFlatRearRight
                    } else if (Pressure.isTyreLow(pressure.flStatus)) {
                        R.string.tyreLowFrontLeft
                    } else if (Pressure.isTyreLow(pressure.frStatus)) {
                        R.string.tyreLowFrontRight
                    } else if (Pressure.isTyreLow(pressure.rlStatus)) {
                        R.string.tyreLowRearLeft
                    } else {
                        R.string.tyreLowRearRight
                    }
                } else {
                    R.string.tyrePressureWarning
                }
            }
            false -> {
                R.string.tyrePressureWarning
            }
        }
    }

    /**
     * Shows the error text unless privacy mode is on.
     */
    override fun updateHealthStatusError() {
        if (isXddPrivacyModeOn) {
            return
        }
        cdveHealthStatus.text = NCIApplication.getStringResource(R.string.healthStatusError)
        // Only when FeatureToggle.INSTANCE.isEnabled() returns true are the title, status colour
        // and icon reset to the no-issue look. Otherwise they keep whatever the last update set.
        if (FeatureToggle.INSTANCE.isEnabled()) {
            CardViewHelper.setIssueState(cdveHealthStatus, false)
            CardViewHelper.setIssueState(healthTitle, false)
            healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icHealthOk))
            CardViewHelper.setIconIssueState(healthImageIcon, false)
        }
    }

    /**
     * Opens the vehicle status screen when the current vehicle has the vehicle status feature. If
     * not, or if there is no current vehicle, it opens the health screen. The intent is built
     * through Henson from the application instance.
     */
    override fun launchHealthActivity() {
        NciLog.warn(TAG, "launchHealthActivity")
        var intent : Intent?= null
        if (NCIApplication.getInstance().getCurrentVehicle()?.hasFeatureVehicleStatus() == true) {
            intent = Henson.with(NCIApplication.getInstance()).gotoVehicleStatusActivity().build()
        } else {
            intent = Henson.with(NCIApplication.getInstance()).gotoHealthActivity().build()
        }
        context.startActivity(intent)
    }

    /**
     * Called when a refresh of the CardView starts; only logs it.
     */
    override fun startRefresh() {
        NciLog.warn(TAG, "Start Refreshing the BatteryEntryCardView")
    }

    /**
     * Stores the addon this View is attached to.
     *
     * @param refreshAddon Instance of addon.
     */
    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    /**
     * The order is required: initializeUI binds the lateinit views that initializeView then writes
     * to, and both must run before any click can reach launchHealthActivity.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeUI()
        initializeView()
        // The activity is launched first and the event is logged after it. The listener fires only
        // while the card is clickable and enabled.
        setOnClickListener {
            launchHealthActivity()
            EventTracker.INSTANCE.logOpenCard(EVENT_CARD_TYPE)
        }
    }

    /**
     * Binds the child views, then sets visibility from the health status feature. If the session
     * cache reports "1" for this VIN, the vehicle status feature decides visibility instead.
     */
    private fun initializeUI() {
        healthTitle = findViewById(R.id.healthTitleText)
        healthImageIcon = findViewById(R.id.healthImageIcon)
        cdveHealthIssue = findViewById(R.id.healthIssueText)
        cdveHealthStatus = findViewById(R.id.healthStatusText)
        // Without a VIN the card keeps whatever visibility the layout gave it.
        if (NCIApplication.hasVehicleVin()) {
            val vehicle: Vehicle? = NCIApplication.getCurrentUserContext()?.getCurrentVehicle()
            visibility =
                if (vehicle?.hasFeatureHealthStatus() == true) View.VISIBLE else View.GONE

            // The generation value is looked up in the session cache, keyed by the current
            // vehicle's VIN.
            val eersValue = NCIApplication.getInstance().getSessionCache().getCcsGenForVin(
                NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin() ?: ""
            )
            if (eersValue == "1") {
                // Variant "1" depends on the vehicle status feature instead.
                visibility =
                    if (vehicle?.hasFeatureVehicleStatus() == true) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Repeats the visibility decision, and it also reads the privacy flag and, when the flag is
     * on, writes the privacy text.
     */
    private fun initializeView() {
        if (NCIApplication.hasVehicleVin()) {
            val vehicle: Vehicle? = NCIApplication.getCurrentUserContext()?.getCurrentVehicle()
            visibility =
                if (vehicle?.hasFeatureHealthStatus() == true) View.VISIBLE else View.GONE

            // Privacy mode disables the card.
            isXddPrivacyModeOn = vehicle?.isVehicleFeaturesPrivacyOn() == true
            // A disabled view gets no click callbacks, so privacy mode also blocks opening the
            // health screen.
            isEnabled = !(isXddPrivacyModeOn)
            if (isXddPrivacyModeOn) {
                cdveHealthStatus.text = NCIApplication.getStringResource(R.string.privacyModeOn)
            }

            val eersValue = NCIApplication.getInstance().getSessionCache().getCcsGenForVin(
                NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin() ?: ""
            )
            // Unlike initializeUI, the override here is skipped for vehicles where
            // isCCS2XFKVehicle is true. Because this method runs after initializeUI, its
            // visibility is the one that stays.
            if (eersValue == "1" && vehicle != null && !vehicle.isCCS2XFKVehicle()) {
                // Variant "1" depends on the vehicle status feature instead.
                visibility =
                    if (vehicle.hasFeatureVehicleStatus()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getNormalCardViewLayout(): CardViewLayout = this

    /**
     * updateHealthStatusCCS2 casts viewModel to IHealthEntryModel, so the bound model must
     * implement that interface or the cast throws ClassCastException.
     */
    override fun getCardViewModelClass(): Class<*> = HealthEntryModel::class.java

    /**
     * Uses INVISIBLE rather than GONE, so the title and status keep their space and the card does
     * not change size while loading.
     */
    private fun setTextViewVisible(visibility: Boolean) {
        healthTitle.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        cdveHealthStatus.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onAddonClear() {
        refreshAddon = null
    }

    /**
     * Stops the decorator when the card leaves the window; if loading was never started, the
     * decorator is null and nothing happens.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //Stop indeterminate state widget
        iSWDHealth?.onStop()
    }

    override fun refreshOnAppResume() {
    }

    /**
     * Maps a lamp request value to text: 2 gives the level-two string and every other value gives
     * the default. It is only called after the value passed hasWarning and is not -1.
     */
    private fun updateLampRequestStatus(status: Int): Int {
        return when (status) {
            2 -> {
                R.string.healthLampRequestLevelTwo
            } else -> {
                R.string.healthLampRequestDefault
            }
        }
    }

    /**
     * Builds the card from a VehicleStatus in three passes. First a no-issue default, then
     * security warnings that replace the status text, then lamp issues. The lamp pass either
     * shares the status line or uses the second line.
     */
    override fun updateHealthStatusCCS2(healthStatus: VehicleStatus) {
        // Privacy mode is on. Health cardview should not show any information.
        if (isXddPrivacyModeOn) {
            return
        }

        val lockStatusAttr: LockStatus? = healthStatus.lockStatus?.attributes
        // A security issue needs non-null lock attributes that report hasSecurityIssue.
        val securityIssue = if(lockStatusAttr != null && lockStatusAttr.hasSecurityIssue()) {true} else {false}
        val lampsAttr: MalfunctionIndicatorLamps? = healthStatus.healthStatus?.malfunctionIndicatorLamps?.attributes
        // A lamp issue needs lamp attributes, hasHealthIssuesOnCCS2 to be true for this status,
        // and the current vehicle to allow showing the health card content. A null vehicle counts
        // as not allowed.
        val isLampIssueAvailable = if(lampsAttr != null
            && lampsAttr.hasHealthIssuesOnCCS2(healthStatus)
            && NCIApplication.getInstance().getCurrentVehicle()?.shouldDisplayHealthCardAndContent() == true ) {true} else {false}

        // The title is switched to the vehicle status title; the other update methods never set
        // the title text, so it stays.
        healthTitle.text = NCIApplication.getStringResource(R.string.vehicleStatusTitle)

        // The counts come from LiveData-style value reads and may be null; a null count is treated
        // like zero in the checks below.
        val doorStatusCount = (viewModel as IHealthEntryModel).getDoorOpenStatusCount().value
        val luggageCompartmentStatus = (viewModel as IHealthEntryModel).getLuggageCompartmentStatus()
        val windowOpenStatusCount = (viewModel as IHealthEntryModel).getWindowOpenStatusCount().value
        val sunroofStatus = (viewModel as IHealthEntryModel).getSunroofStatus()
        val lockStatus = (viewModel as IHealthEntryModel).getLockStatus()
        val hazardLampStatus = (viewModel as IHealthEntryModel).getHazardLampStatus()

        //Default state
        cdveHealthIssue.visibility = View.GONE
        if (cdveHealthStatus.visibility == View.GONE) {
            cdveHealthStatus.visibility = View.VISIBLE
        }
        CardViewHelper.setIssueState(healthTitle, false)
        CardViewHelper.setIssueState(cdveHealthStatus, false)
        cdveHealthStatus.text = NCIApplication.getStringResource(R.string.healthNoIssues)
        healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icHealthOk))

        //Security Warnings
        if(securityIssue) {
            // Only the first open item is named, in the order doors, luggage compartment, windows,
            // sunroof, lock, hazard lamps. Example: 2 doors open plus the sunroof gives the
            // doorsOpen plural for 2. A count of 4 uses the all-doors or all-windows string
            // instead.
            val doorCountValue = when {
                doorStatusCount != null && doorStatusCount > 0 -> {
                    if (doorStatusCount == 4) NCIApplication.getStringResource(R.string.allDoorsOpen) // all doors open
                    else BaseApplication.getAppResources().getQuantityString(R.plurals.doorsOpen, doorStatusCount, doorStatusCount)
                }
                luggageCompartmentStatus -> NCIApplication.getStringResource(R.string.luggageCompartmentOpen)
                windowOpenStatusCount != null && windowOpenStatusCount > 0 -> {
                    if (windowOpenStatusCount == 4) NCIApplication.getStringResource(R.string.allWindowsOpen) // all windows open
                    else BaseApplication.getAppResources().getQuantityString(R.plurals.windowsOpen, windowOpenStatusCount, windowOpenStatusCount)
                }
                sunroofStatus -> NCIApplication.getStringResource(R.string.sunroofOpen)
                lockStatus -> NCIApplication.getStringResource(R.string.lockStatusWarning)
                hazardLampStatus-> NCIApplication.getStringResource(R.string.hazardLampsOn)
                else -> ""
            }
            CardViewHelper.setIssueState(healthTitle, true)
            CardViewHelper.setIssueState(cdveHealthStatus, true)
            // When the security check found an issue but no item matched, the status line is
            // hidden, while the title and icon still show the warning.
            if (doorCountValue.isNotEmpty()) {
                cdveHealthStatus.visibility = View.VISIBLE
                cdveHealthStatus.text = doorCountValue
            } else {
                cdveHealthStatus.visibility = View.GONE
            }
            healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icHealthWarning))
        }

        //Lamp Warnings
        if(isLampIssueAvailable){
            healthImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icHealthWarning))
            CardViewHelper.setIssueState(healthTitle, true)
            val issuesCountNumber = healthStatus.healthStatus?.malfunctionIndicatorLamps?.attributes?.issuesCount
            // With a security message already on the status line, the lamp count goes to the
            // second issue line; otherwise the count replaces the status text.
            if(securityIssue){
                cdveHealthIssue.visibility = View.VISIBLE
                CardViewHelper.setIssueState(cdveHealthIssue, true)
                cdveHealthIssue.text = NCIApplication.getFormattedString(R.string.healthIssuesCount, issuesCountNumber)
            } else {
                CardViewHelper.setIssueState(cdveHealthStatus, true)
                cdveHealthStatus.text = NCIApplication.getFormattedString(R.string.healthIssuesCount, issuesCountNumber)
            }
        }
    }
}
