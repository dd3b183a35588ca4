/*
 * Draws the vehicle's security state as overlay images on a car picture and lists security
 * warnings in a RecyclerView. onAttachedToWindow runs initializeViews, which binds every lateinit
 * view, so updateUI, resetUI and showLoader must only run after the view is attached.
 * updateUI(LockStatus, Vehicle) first returns all overlays to a baseline through resetUI, then
 * applies hatch, roof, window, hazard, door and unlock state in a fixed order in which the door
 * blocks override the window overlays. Health status callbacks switch between the scroll content
 * and the error layout and rebuild the adapter from the page view model's list. Tapping a security
 * item stores its StateViewAddon and posts a BottomSheetLockEvent; performLock, when called,
 * launches the door action through the shared LockCardViewModel and puts that addon into the
 * lock-off state.
 */
package org.valmedex.service.nci.health.view.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseApplication
import app.bottomsheet.BottomSheetLockEvent
import org.greenrobot.eventbus.EventBus
import app.remote.lockunlock.DoorCardCallbacks
import app.remote.lockunlock.LockCardViewModel
import resources.R
import app.state.view.StateViewAddon
import app.units.UnitConverter
import app.util.ThemeMode
import java.util.Locale
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import androidx.fragment.app.FragmentActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.CardViewHelper
import org.valmedex.service.nci.garritix.view.setViewVisible
import org.valmedex.service.nci.health.analytics.HealthAnalytics
import org.valmedex.service.nci.health.model.HealthStatusAttributes
import org.valmedex.service.nci.health.model.Pressure
import org.valmedex.service.nci.health.model.Warning
import org.valmedex.service.nci.health.view.activity.status.OnSecurityItemClick
import org.valmedex.service.nci.health.view.activity.status.SecurityAdapter
import org.valmedex.service.nci.health.view.activity.status.SecurityWarning
import org.valmedex.service.nci.health.viewmodel.page.SecurityPageViewmodel
import org.valmedex.service.nci.remote.model.LockStatus
import org.valmedex.service.nci.remote.model.VehicleControls

class SecurityViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseViewGroup(context, attrs), ISecurityViewGroup, OnSecurityItemClick, View.OnClickListener {
    private var builder: AlertDialog.Builder? = null

    private var dialog: AlertDialog? = null
    private var driverSeatPosition = 0
    /**
     * Taken from the current activity's ViewModelProvider in initializeViews, so it is the same
     * LockCardViewModel instance other components of that activity see. It stays null when the
     * current activity is not a FragmentActivity, and performLock then launches no door action.
     */
    var model: DoorCardCallbacks? = null
    private var rcvSecurityStatusList: RecyclerView? = null
    private lateinit var progressbarSecurityLayout: ProgressBar
    private var securityAdapter: SecurityAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var remoteIvDoorRearRight: AppCompatImageView
    private lateinit var remoteIvDoorWindowRearRight: AppCompatImageView
    private lateinit var remoteIvDoorFrontRight: AppCompatImageView
    private lateinit var remoteIvDoorFrontLeft: AppCompatImageView
    private lateinit var remoteIvDoorWindowFrontLeft: AppCompatImageView
    private lateinit var remoteIvDoorWindowFrontRight: AppCompatImageView
    private lateinit var remoteIvDoorRearLeft: AppCompatImageView
    private lateinit var remoteIvDoorWindowRearLeft: AppCompatImageView
    private lateinit var remoteIvSecurityHazard: AppCompatImageView
    private var activityContent: FrameLayout? = null
    private lateinit var frontRightMirrorwithhandle: AppCompatImageView
    private lateinit var frontLeftMirrorwithhandle: AppCompatImageView
    private lateinit var rearRightMirrorwithhandle: AppCompatImageView
    private lateinit var rearLeftMirrorwithhandle: AppCompatImageView
    private lateinit var remoteIvSecurityWindowFrontLeft: AppCompatImageView
    private lateinit var remoteIvSecurityWindowFrontRight: AppCompatImageView
    private lateinit var remoteIvHatchOpen: AppCompatImageView
    private lateinit var remoteIvSecurityWindowRearLeft: AppCompatImageView
    private lateinit var remoteIvSecurityWindowRearRight: AppCompatImageView
    /**
     * Nullable, unlike the other overlays, and every access uses a safe call, so the code still
     * runs if the layout has no roof view.
     */
    private var remoteIvSecurityRoof: AppCompatImageView? = null
    private lateinit var remoteIvVehicle: AppCompatImageView
    /**
     * The vehicle image as first inflated; resetUI puts it back after updateUI swaps in the
     * dark-theme rear-open image.
     */
    private var vehicleBaseDrawable: Drawable? = null
    private lateinit var nsHealth: NestedScrollView
    private var btnHsError: AppMaterialButton? = null
    private lateinit var llHsErrorSecurityLayout: LinearLayout
    private lateinit var flRemoteCarImage: FrameLayout
    private lateinit var icDoorUnlockedCenter: AppCompatImageView
    /**
     * Set by onSecurityItemClick and read later by performLock, so the lock state is applied to
     * the item that was last tapped.
     */
    protected var stateViewAddon: StateViewAddon? = null

    /**
     * Rebuilds the whole picture from scratch on each call. Example: front right door open and
     * front right window closed gives the plain open-door image with its mirror and window
     * overlays hidden; door and window both open gives the door-with-window image instead.
     */
    fun updateUI(lockStat: LockStatus, vehicleSpecAttributes: Vehicle) {

        // Clears every overlay left by the previous status and restores the base vehicle drawable
        // before any state is applied.
        resetUI()

        if (lockStat.isHatchDoorOpen()) {
            remoteIvHatchOpen.visibility = VISIBLE
        }




        // Runs after resetUI made the roof INVISIBLE, so the roof ends up GONE or VISIBLE from the
        // vehicle spec before its open or closed image is chosen.
        updateUI(vehicleSpecAttributes)

        if (lockStat.isSunroofOpen()) {
            // Logged on every update that sees the sunroof open, not only when the user taps
            // something.
            HealthAnalytics.logSunRoofOnTap()
            remoteIvSecurityRoof?.setImageResource(R.drawable.sunroofOpen)
            // If sunroof is open, close is ignored.
        } else if (lockStat.isSunroofClosed()) {
            remoteIvSecurityRoof?.setImageResource(R.drawable.sunroofClosed)
        }

        // A window overlay is shown only when the door on the same side is closed; an open door
        // gets its own combined image in the blocks below.
        if (lockStat.isWindowFrontRightOpen() || lockStat.isWindowFrontLeftOpen() || lockStat.isWindowRearRightOpen() || lockStat.isWindowRearLeftOpen()) {
            if (lockStat.isWindowRearRightOpen() && !lockStat.isRearRightDoorOpen()) {
                remoteIvSecurityWindowRearRight.visibility = VISIBLE
                // Reorders only this one overlay to draw above its siblings in the same parent.
                remoteIvSecurityWindowRearRight.bringToFront();
            }
            if (lockStat.isWindowRearLeftOpen() && !lockStat.isRearLeftDoorOpen()) {
                remoteIvSecurityWindowRearLeft.visibility = VISIBLE
            }

            if (lockStat.isWindowFrontLeftOpen() && !lockStat.isFrontLeftDoorOpen()) {
                remoteIvSecurityWindowFrontLeft.visibility = VISIBLE
            }
            if (lockStat.isWindowFrontRightOpen() && !lockStat.isFrontRightDoorOpen()) {
                remoteIvSecurityWindowFrontRight.visibility = VISIBLE
            }
        }
        // Analytics event fires on each update that finds the vehicle unlocked.
        if (lockStat.isVehicleUnlocked()) HealthAnalytics.logDoorLockOnTap()

        if (lockStat.isHazardLampOn()) {
            // Logged on every update with the hazard lamp on, independent of user input.
            HealthAnalytics.logHazardLampOnTap()
            remoteIvSecurityHazard.visibility = VISIBLE
        }

        if (lockStat.isHazardLampOn()) {
            remoteIvSecurityHazard.visibility = VISIBLE
        }

        //frontright

        if (lockStat.isFrontRightDoorOpen() && !lockStat.isWindowFrontRightOpen()) {
            // Door open with window closed: shows the plain open-door image and hides the mirror
            // and both window images for that side. For each side this block and the later
            // door-and-window block have opposite window conditions, so at most one of them runs.
            remoteIvDoorFrontRight.visibility = VISIBLE
            frontRightMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowFrontRight.visibility =
                GONE
            remoteIvDoorWindowFrontRight.visibility =
                GONE
        }

        //frontLeft

        if (lockStat.isFrontLeftDoorOpen() && !lockStat.isWindowFrontLeftOpen()) {
            remoteIvDoorFrontLeft.visibility = VISIBLE
            frontLeftMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowFrontLeft.visibility =
                GONE
            remoteIvDoorWindowFrontLeft.visibility =
                GONE
        }


        //rearRight

        if (lockStat.isRearRightDoorOpen() && !lockStat.isWindowRearRightOpen()) {
            remoteIvDoorRearRight.visibility = VISIBLE
            rearRightMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowRearRight.visibility =
                GONE
            remoteIvDoorWindowRearRight.visibility =
                GONE
        }


        //rearLeft
        if (lockStat.isRearLeftDoorOpen() && !lockStat.isWindowRearLeftOpen()) {
            remoteIvDoorRearLeft.visibility = VISIBLE
            rearLeftMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowRearLeft.visibility =
                GONE
            remoteIvDoorWindowRearLeft.visibility =
                GONE
        }

        //frontright

        if (lockStat.isFrontRightDoorOpen() && lockStat.isWindowFrontRightOpen()) {
            // Door and window both open: shows the door-with-window image and hides the mirror,
            // the window overlay and the plain door image for that side.
            remoteIvDoorWindowFrontRight.visibility =
                VISIBLE
            frontRightMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowFrontRight.visibility =
                GONE
            remoteIvDoorFrontRight.visibility = GONE
        }

        //frontLeft

        if (lockStat.isFrontLeftDoorOpen() && lockStat.isWindowFrontLeftOpen()) {
            remoteIvDoorWindowFrontLeft.visibility =
                VISIBLE
            frontLeftMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowFrontLeft.visibility =
                GONE
            remoteIvDoorFrontLeft.visibility = GONE
        }


        //rearRight
        if (lockStat.isRearRightDoorOpen() && lockStat.isWindowRearRightOpen()) {
            remoteIvDoorWindowRearRight.visibility =
                VISIBLE
            rearRightMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowRearRight.visibility =
                GONE
            remoteIvDoorRearRight.visibility = GONE
            // The vehicle body is swapped only under the dark theme; in the light theme the base
            // drawable stays. The next updateUI call restores the base image through resetUI.
            if (BaseApplication.getInstance()
                    .bridge.appTheme.equals(ThemeMode.DARK_THEME.getValue(), ignoreCase = true)
            ) {
                remoteIvVehicle.setImageResource(R.drawable.vehicleRearOpenDark)
            }

        }

        //rearLeft
        if (lockStat.isRearLeftDoorOpen() && lockStat.isWindowRearLeftOpen()) {
            remoteIvDoorWindowRearLeft.visibility =
                VISIBLE
            rearLeftMirrorwithhandle.visibility = GONE
            remoteIvSecurityWindowRearLeft.visibility =
                GONE
            remoteIvDoorRearLeft.visibility = GONE
            if (BaseApplication.getInstance()
                    .bridge.appTheme.equals(ThemeMode.DARK_THEME.getValue(), ignoreCase = true)
            ) {
                remoteIvVehicle.setImageResource(R.drawable.vehicleRearOpenDark)
            }
        }
        // Applied last, so no earlier step hides it within the same update.
        if (lockStat.isVehicleUnlocked()) icDoorUnlockedCenter.visibility = VISIBLE
    }


    /**
     * Hides the roof with GONE unless sunRoof.available is true; a null sunRoof and a null
     * available both count as unavailable.
     */
    fun updateUI(vehicleSpecAttributes:Vehicle){

        val sunRoof = vehicleSpecAttributes.sunRoof

        if (sunRoof == null || sunRoof.available == null || !sunRoof.available!!) {
            remoteIvSecurityRoof?.visibility = GONE
        }else{
            remoteIvSecurityRoof?.visibility = VISIBLE

        }


    }
    /**
     * Tells BaseViewGroup which view model class to create for this page; pageViewModel depends on
     * this choice.
     */
    override fun getCardViewModelClass(): Class<*> {
        return SecurityPageViewmodel::class.java
    }

    /**
     * Casts viewModel on every access and relies on it being the class returned by
     * getCardViewModelClass.
     */
    private val pageViewModel: SecurityPageViewmodel
        get() = viewModel as SecurityPageViewmodel
    /**
     * Alpha for faded issue icons; alphaNormal below is full opacity. Both are read by issueIcon.
     */
    private var alphaFaded = 0.4f
    private var alphaNormal = 1.0f
    /**
     * The icon is visible when hasIssue or isExpand is true, and issueIcon sets its image and
     * alpha. Example: hasIssue false, isExpand true, isFaded true gives a visible OK icon at alpha
     * 0.4.
     */
    private fun applyStyle(
        imageView: AppCompatImageView,
        hasIssue: Boolean,
        isExpand: Boolean,
        isFaded: Boolean
    ) {
        setViewVisible(imageView, hasIssue || isExpand)
        issueIcon(imageView, hasIssue, isFaded)
    }

    /**
     * A negative pressure leaves the text unchanged, while the issue state is still set from
     * tyreStatus.
     */
    private fun applyTyreBarStyle(textView: AppCompatTextView, pressure: Int, tyreStatus: Int) {
        if (pressure >= 0) {
            textView.text = UnitConverter.formatPressure(textView.context, pressure)
        }
        CardViewHelper.setIssueState(textView, Pressure.isTyreHasIssue(tyreStatus))
    }

    /**
     * Builds a new builder on every call and stores it in builder before returning it.
     */
    private fun getDialogBuilder(): AlertDialog.Builder? {
        builder = AlertDialog.Builder(context, R.style.alertDialogTheme)
        builder?.setTitle(R.string.securityDialogTitle)
        builder?.setMessage(R.string.securityDialogMessage)
        return builder
    }

    /**
     * Runs on every attach. Binds all views, links to the shared lock view model and sets up the
     * list.
     */
    private fun initializeViews() {
        rcvSecurityStatusList = findViewById(R.id.rcvSecurityStatusList)
        btnHsError = findViewById(R.id.btnHsError)
        flRemoteCarImage = findViewById(R.id.flRemoteCarImage)
        icDoorUnlockedCenter = findViewById(R.id.icDoorUnlockedCenter)
        nsHealth = findViewById(R.id.nsHealth)
        llHsErrorSecurityLayout = findViewById(R.id.llHsErrorSecurityLayout)
        progressbarSecurityLayout = findViewById(R.id.progressbarSecurityLayout)
        activityContent = findViewById(R.id.activityContent)
        remoteIvHatchOpen = findViewById(R.id.remoteIvHatchOpen)
        remoteIvSecurityRoof = findViewById(R.id.remoteIvSecurityRoof)
        remoteIvSecurityWindowRearRight = findViewById(R.id.remoteIvSecurityWindowRearRight)
        remoteIvDoorRearRight = findViewById(R.id.remoteIvDoorRearRight)
        remoteIvDoorWindowRearRight = findViewById(R.id.remoteIvDoorWindowRearRight)
        remoteIvDoorRearLeft = findViewById(R.id.remoteIvDoorRearLeft)
        remoteIvDoorWindowRearLeft = findViewById(R.id.remoteIvDoorWindowRearLeft)
        remoteIvSecurityWindowRearLeft = findViewById(R.id.remoteIvSecurityWindowRearLeft)
        remoteIvDoorWindowFrontLeft = findViewById(R.id.remoteIvDoorWindowFrontLeft)
        remoteIvDoorFrontLeft = findViewById(R.id.remoteIvDoorFrontLeft)
        remoteIvSecurityWindowFrontLeft = findViewById(R.id.remoteIvSecurityWindowFrontLeft)
        remoteIvDoorWindowFrontRight = findViewById(R.id.remoteIvDoorWindowFrontRight)
        remoteIvDoorFrontRight = findViewById(R.id.remoteIvDoorFrontRight)

        remoteIvSecurityWindowFrontRight = findViewById(R.id.remoteIvSecurityWindowFrontRight)
        remoteIvSecurityHazard = findViewById(R.id.remoteIvSecurityHazard)
        frontRightMirrorwithhandle = findViewById(R.id.frontRightMirrorwithhandle)
        frontLeftMirrorwithhandle = findViewById(R.id.frontLeftMirrorwithhandle)

        rearRightMirrorwithhandle = findViewById(R.id.rearRightMirrorwithhandle)
        rearLeftMirrorwithhandle = findViewById(R.id.rearLeftMirrorwithhandle)

        remoteIvVehicle = findViewById(R.id.remoteIvVehicle)
        // The elvis keeps the first captured drawable across later attaches, so an image swapped
        // in by updateUI is never taken as the base.
        vehicleBaseDrawable = vehicleBaseDrawable ?: remoteIvVehicle.drawable
        rcvSecurityStatusList = findViewById(R.id.rcvSecurityStatusList)
        registerStates()

        val activity = BaseApplication.getInstance().currentActivity as? FragmentActivity
        model = if (activity != null) ViewModelProvider(activity).get(
            LockCardViewModel::class.java
        ) else null
        // The error-layout button asks the page view model to reload the data.
        btnHsError?.setOnClickListener { pageViewModel.startRefresh() }
        (rcvSecurityStatusList?.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        layoutManager = LinearLayoutManager(context)
        rcvSecurityStatusList?.setLayoutManager(layoutManager)
        rcvSecurityStatusList?.setHasFixedSize(false)
        // Replaces the item animator with a DefaultItemAnimator that has change animations turned
        // off, so item updates redraw without a crossfade.
        rcvSecurityStatusList?.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        // In right-to-left layouts, mirrors the car image frame and the unlock icon horizontally
        // so the overlays stay aligned with the mirrored car.
        if (resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL) {
            flRemoteCarImage.scaleX=-1f
            icDoorUnlockedCenter.scaleX=-1f
        }
    }

    /**
     * Error state picks the error icon, otherwise the OK icon. isFaded chooses 0.4 alpha over 1.0.
     */
    private fun issueIcon(imageView: AppCompatImageView, isError: Boolean, isFaded: Boolean) {
        imageView.setImageResource(if (isError) R.drawable.issueIconError else R.drawable.issueIconOk)
        imageView.setAlpha(if (isFaded) alphaFaded else alphaNormal)
    }

    private fun registerStates() {}
    /**
     * Baseline for updateUI. Overlays become INVISIBLE, so they keep their layout space, the four
     * mirror-with-handle images become VISIBLE, and the vehicle image returns to
     * vehicleBaseDrawable.
     */
    private fun resetUI() {
        remoteIvDoorFrontRight.visibility = INVISIBLE
        remoteIvDoorFrontLeft.visibility = INVISIBLE
        remoteIvDoorRearRight.visibility = INVISIBLE
        remoteIvDoorRearLeft.visibility = INVISIBLE
        remoteIvHatchOpen.visibility = INVISIBLE
        remoteIvSecurityRoof?.visibility = INVISIBLE
        remoteIvSecurityWindowRearRight.visibility = INVISIBLE
        remoteIvSecurityWindowRearLeft.visibility = INVISIBLE
        remoteIvSecurityWindowFrontLeft.visibility = INVISIBLE
        remoteIvSecurityWindowFrontRight.visibility = INVISIBLE
        remoteIvDoorWindowRearLeft.visibility = INVISIBLE
        remoteIvDoorWindowRearRight.visibility = INVISIBLE
        remoteIvDoorWindowFrontLeft.visibility = INVISIBLE
        remoteIvDoorWindowFrontRight.visibility = INVISIBLE
        icDoorUnlockedCenter.visibility = INVISIBLE
        remoteIvSecurityHazard.visibility = INVISIBLE
        remoteIvVehicle.setImageDrawable(vehicleBaseDrawable)
        frontRightMirrorwithhandle.visibility = VISIBLE
        frontLeftMirrorwithhandle.visibility = VISIBLE


        rearRightMirrorwithhandle.visibility = VISIBLE
        rearLeftMirrorwithhandle.visibility = VISIBLE
    }

    /**
     * Posts BottomSheetLockEvent(true) on the default EventBus; no AlertDialog is built here.
     */
    private fun showAlertDialogLockCardViewForCCS2() {
        EventBus.getDefault()
            .post((BottomSheetLockEvent(true)))
    }

    /**
     * Shows the error layout in place of the scroll content; updateViewVisibility does the
     * reverse, so only one of the two is visible.
     */
    private fun updateErrorViewVisibility() {
        nsHealth.visibility = GONE
        llHsErrorSecurityLayout.visibility = VISIBLE
    }

    private fun updateViewVisibility() {
        nsHealth.visibility = VISIBLE
        llHsErrorSecurityLayout.visibility = GONE
    }

    /**
     * After binding the views, reads the "LockUnlock" controls from the push manager. If their
     * second component equals "lock", it tells the view model that a silent lock push is running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()

        val data: BaseResponseData? = BaseApplication.getPushManagerInstance().getControls("LockUnlock")
        if (data != null && TextUtils.equals(
                (data as VehicleControls).component2(),
                "lock"
            )
        ) {
            viewModel?.isLockSilentPushRunning(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {

    }

    /**
     * Locale.ROOT makes the lowercased warning name the same on every device locale.
     */
    fun onItemClick(warning: Warning) {
        HealthAnalytics.logVehicleHealthCardOpen(warning.toString().lowercase(Locale.ROOT))
    }

    /**
     * Remembers the tapped item's addon for performLock, then posts the lock bottom sheet event.
     */
    override fun onSecurityItemClick(itemAdapterPosition: Int, warning: SecurityWarning, hasIssue: Boolean, stateViewAddon: StateViewAddon?) {
        this.stateViewAddon=stateViewAddon
        showAlertDialogLockCardViewForCCS2()
    }
    /**
     * Launches the door action through the shared lock view model and moves the stored addon to
     * SecurityPageViewmodel.lockBtnStateOff. Nothing happens to the addon if no item was tapped.
     */
    fun performLock(){
         model?.launchDoorAction(null)
        stateViewAddon?.applyState(
            context,
            SecurityPageViewmodel.lockBtnStateOff
        )

    }
    /**
     * Hiding the progress bar also reveals activityContent, while showing it leaves
     * activityContent as it was.
     */
    override fun showLoader(show: Boolean) {
        if (show) {
            progressbarSecurityLayout.visibility = VISIBLE
        } else {
            progressbarSecurityLayout.visibility = GONE
            activityContent?.visibility=VISIBLE
        }
    }

    /**
     * Creates a new adapter on every call from the page view model's current
     * securityCardViewDataList, with this view as its item-click listener.
     */
    fun updateAdapter() {
        securityAdapter = SecurityAdapter(
            NCIApplication.getInstance2(),
            pageViewModel.securityCardViewDataList, this
        )
        rcvSecurityStatusList?.setAdapter(securityAdapter)
    }

    /**
     * Shows the content view, then rebuilds the list from the page view model instead of from the
     * healthStatus argument.
     */
    override fun updateHealthStatus(healthStatus: HealthStatusAttributes) {
        updateViewVisibility()
        updateAdapter()
    }

    /**
     * Only switches to the error layout; the list and the car image keep their last state.
     */
    override fun updateHealthStatusError() {
        updateErrorViewVisibility()
    }
    companion object {
        private const val TAG = "SecurityViewGroup"
    }

    /**
     * Hides the roof image with GONE; the next updateUI call sets its visibility again from the
     * vehicle spec.
     */
    fun updateRoofVisibility() {
        remoteIvSecurityRoof?.visibility = GONE

    }
}
