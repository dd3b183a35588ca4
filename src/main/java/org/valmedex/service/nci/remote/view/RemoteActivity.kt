/*
 * Runs a vehicle remote-command screen: a grid of action buttons, door and hatch images, hvac and
 * status indicators, and a bottom sheet whose confirm checkbox and swipe switch send climate, lock
 * or unlock commands. The view model feeds it through two LiveData observers attached in onStart
 * and removed in onStop. A button click opens the safety-conditions screen, and an OK result calls
 * showRemoteSheet, which records the swipe state, styles the sheet through applySwipeState and
 * collapses it. The switch listener then acts on that state after 500 ms, and the companion's
 * sheetShown flag lets a back press hide the sheet before leaving.
 */
package org.valmedex.service.nci.remote.view

import app.bottomnavigation.BottomNavigationAddon
import analytics3.AnalyticsScreen
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import app.climate.ClimateUtils
import app.climate.adapter.ClimateButtonsAdapter
import app.climate.adapter.SpacingDecoration
import app.location2.SpannableTextFactory
import app.logging.NciLog
import resources.R
import app.ui.DimensionScaler
import app.ui.binding.SettingsRowBinding
import app.ui.binding.StatusDetailBinding
import app.util.BrandRegion
import app.util.LocaleHelper
import app.viewmodel.addon.ViewModelAddon
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import helpandsupport.view.HelpAndSupportViewContract
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.remote.ActivitySafetyConditions
import org.valmedex.service.nci.remote.model.LockStatus
import org.valmedex.service.nci.remote.view.climate.command.ClimateCommandCardView
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.LockCardView
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.UnlockCardView
import remote.RemoteViewModel
import remote.RemoteViewModelContract

class RemoteActivity : BaseToolBarActivity(), HelpAndSupportViewContract {
    /**
     * Set by showCountryIndex, true only for status 1, and read by both indicator updaters, which
     * re-show the hvac animation whenever it is true; an indicator update that runs before
     * showCountryIndex sees false.
     */
    private var hvacActive: Boolean = false
    private lateinit var binding: StatusDetailBinding
    /**
     * Created in initializeViews; the swipe switch listener calls into these cards according to
     * remoteSwipeState, through safe calls that skip a null card.
     */
    private var lockCard: LockCardView? = null
    private var climateCard: ClimateCommandCardView? = null
    private var unlockCard: UnlockCardView? = null
    /**
     * lateinit and assigned in initBottomSheet, so showRemoteSheet, applySwipeState and onResume
     * may only run after onCreate has reached that step.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<*>

    /**
     * Looked up by id rather than through the binding, so it can be null; every use goes through a
     * safe call and then does nothing.
     */
    private var statusIcon: AppCompatImageView? = null

    // 1 = climate, 2 = unlock, 3 = lock
    private var remoteSwipeState: Int = 0

    /**
     * A copy of the latest button list, kept so spanSizeLookup can read its size; it is null until
     * the first LiveData update, and while null every position gets 2 spans.
     */
    private var remoteActionButtons: ArrayList<Any>? = null
    private val itemDecoration = SpacingDecoration()
    /**
     * Each button click launches the safety-conditions screen; the launcher it uses is declared
     * below but only read when a click runs, by which time that property is initialized.
     */
    private val actionButtonsAdapter: ClimateButtonsAdapter = ClimateButtonsAdapter(this) {
        activityResultLauncher.launch(
            Intent(this, ActivitySafetyConditions::class.java)
        )
    }


    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. Only RESULT_OK opens the sheet, in climate
     * state 1; a cancelled result leaves it hidden.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                showRemoteSheet(1)
            }
        }

    /**
     * Six spans let a row hold either two items of 3 spans or three items of 2 spans.
     */
    private val gridLayoutManager: GridLayoutManager = GridLayoutManager(this, 6)
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: 4 buttons get 3 spans each, two per row; 5 buttons give positions 0 to
                // 2 two spans (one full row of three) and positions 3 and 4 three spans (a row of
                // two); any other count, or a null list, gives 2 spans, three per row.
                return when (remoteActionButtons?.size) {
                    4 -> {
                        3
                    }

                    5 -> {
                        if (position > 2) 3 else 2
                    }

                    else -> {
                       2
                    }
                }

            }
        }
    /**
     * Created once in initializeViews around the indeterminateWidget view; while null,
     * setIndeterminateState and onStop do nothing with it.
     */
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * Used as scaleX on the mirror button in RTL layouts, flipping it horizontally.
     */
    private val mirrorScale = -1

    /**
     * Both observers are built in onCreate but attached only in onStart and removed in onStop, so
     * the same instances are reused on every start. doorStatusObserver stays null unless the
     * door-ajar feature was present at creation.
     */
    private var actionButtonsObserver: Observer<ArrayList<Any>>? = null
    private var doorStatusObserver: Observer<LockStatus>? = null

    private var viewModelProvider: ViewModelAddon? = null

    /**
     * Must run before getViewModel: it stores the add-on that getViewModel reads, and with a null
     * provider the cast there throws.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        viewModelProvider = RemoteViewModelAddOn(RemoteViewModel::class.java)
        addAddOn(viewModelProvider!!)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun isHomeAsUpVisible(): Boolean = true

    override fun isRefreshEnabled(): Boolean = true

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.REMOTE

    /**
     * Inflates the binding into the lateinit field; every other method reads binding, so this has
     * to run before initializeViews.
     */
    override fun getContentLayout(): View {
        binding = StatusDetailBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * The order matters: initializeViews sets the adapter and decorator, initBottomSheet assigns
     * sheetBehavior that showRemoteSheet and onResume depend on, and backPressed registers the
     * callback that reads sheetShown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()

        bindViewModelObservers()

        initBottomSheet()

        backPressed()
    }

    /**
     * Casts whatever the add-on returns to the contract; a null result fails the cast and throws.
     */
    private fun getViewModel(): RemoteViewModelContract =
        viewModelProvider?.getModel(RemoteViewModel::class.java) as RemoteViewModelContract

    /**
     * Home goes through the dispatcher so the back callback applies and an open sheet is hidden
     * before leaving; every other item also returns true, marking it handled without any action.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }

        else -> {
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // The last swipe state is reapplied so the switch thumb, text and height match the hvac
        // climate state stored in the settings bridge.
        applySwipeState(binding.vItmLockUnlock, lastRemoteSwipe)
    }

    override fun onStart() {
        super.onStart()
        // Each start rebuilds the title from the saved temperature, and refreshStatus asks the
        // view model to reload activities, whose result arrives through actionButtonsObserver.
        updateTitle()
        refreshStatus()
        actionButtonsObserver?.let { getViewModel().getActivityLiveData().observe(this, it) }
        // The door-ajar check is repeated here, but the observer only exists if the feature was
        // present when onCreate built it.
        if (hasDoorAjarFeature()) {
            doorStatusObserver?.let { getViewModel().getStatusLiveData().observe(this, it) }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the observers pairs with onStart, so each start attaches them exactly once
        // again; the decorator is told to stop as well.
        actionButtonsObserver?.let { getViewModel().getActivityLiveData()?.removeObserver(it) }
        indeterminateDecorator?.onStop()
        if (hasDoorAjarFeature()) {
            doorStatusObserver?.let { getViewModel().getStatusLiveData()?.removeObserver(it) }
        }
    }

    /**
     * display hvac activation
     */
    override fun showCountryIndex(visibilityStatus: Int) {
        // visibilityStatus 1 turns the hvac animation on; any other value hides the image.
        NciLog.warn("RemoteActivity", "hvac satus$visibilityStatus")
        hvacActive = visibilityStatus == 1
        if (hvacActive) {
            try {
                // Arabic locales load the reflected asset, others the plain one. Below API 28 no
                // image is set but the view is still shown, and any decoding failure is ignored in
                // the same way.
                val extension =
                if (LocaleHelper.isArabic())
                    "wave_reflect.webp"
                else
                    "wave.webp"

                // The platform decodes the animated WebP from API 28 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The drawable is only started when decoding gives an AnimatedImageDrawable; a
                    // still image is set without starting.
                    val webpAssetSource = ImageDecoder.createSource(assets, extension)
                    val drawableWebp = ImageDecoder.decodeDrawable(webpAssetSource)
                    binding.ivHvacState.setImageDrawable(drawableWebp)
                    (drawableWebp as? AnimatedImageDrawable)?.start()
                }
            } catch (_: Exception) {

            }
            binding.ivHvacState.visibility = View.VISIBLE
        } else {
            binding.ivHvacState.visibility = View.GONE
        }
    }

    override fun setOnlineBookingEnabled(visibilityStatus: Boolean?) {
        // A null status throws through !!; true switches the widget to indeterminate, false back
        // to determinate.
        setIndeterminateState(visibilityStatus!!)
    }

    override fun showCountryError(visibilityStatus: Int, type: String) {
        // Type "lights" goes to the lights indicator set and every other type to the general one;
        // in both, visibilityStatus 1 means on and any other value off.
        val isLightMode = type == "lights"

        if (isLightMode) {
            updateLightIndicators(visibilityStatus == 1)
        } else {
            updateIndicators(visibilityStatus == 1)
        }
    }

    fun setIndeterminateState(status: Boolean) {
        if (status) {
            indeterminateDecorator?.setIndeterminate()
        } else {
            indeterminateDecorator?.setDeterminate()
        }
    }


    /**
     * handle door locks
     */

    fun s4(status: LockStatus) {

        // Always swaps the car picture to the doors image first, then shows exactly one of the
        // open or closed images for each of the four doors; the hatch has only an open image,
        // shown or gone.
        val backGroundDrawable: Int = R.drawable.carImageDoors

        binding.ivCarImage.setImageResource(backGroundDrawable)


        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // India cross-badge vehicles read the ForIndia variant of each door flag; a missing
        // current vehicle counts as not India-badged.
        val isIndiaBadge = vehicle != null && vehicle.isIndiaCrossBadgeVehicle
        val rearLeft = if (isIndiaBadge) status.isRearLeftDoorOpenForIndia() else status.isRearLeftDoorOpen()
        val rearRight = if (isIndiaBadge) status.isRearRightDoorOpenForIndia() else status.isRearRightDoorOpen()
        val frontLeft = if (isIndiaBadge) status.isFrontLeftDoorOpenForIndia() else status.isFrontLeftDoorOpen()
        val frontRight = if (isIndiaBadge) status.isFrontRightDoorOpenForIndia() else status.isFrontRightDoorOpen()
        val hatch = if (isIndiaBadge) status.isHatchDoorOpenForIndia() else status.isHatchDoorOpen()

        if (rearLeft) {
            binding.ivRearLeftDoorOpen.visibility = View.VISIBLE
            binding.ivRearLeftDoorClosed.visibility = View.GONE
        } else {
            binding.ivRearLeftDoorOpen.visibility = View.GONE
            binding.ivRearLeftDoorClosed.visibility = View.VISIBLE
        }

        if (rearRight) {
            binding.ivRearRightDoorOpen.visibility = View.VISIBLE
            binding.ivRearRightDoorClosed.visibility = View.GONE
        } else {
            binding.ivRearRightDoorOpen.visibility = View.GONE
            binding.ivRearRightDoorClosed.visibility = View.VISIBLE
        }

        if (frontLeft) {
            binding.ivFrontLeftDoorOpen.visibility = View.VISIBLE
            binding.ivFrontLeftDoorClosed.visibility = View.GONE
        } else {
            binding.ivFrontLeftDoorOpen.visibility = View.GONE
            binding.ivFrontLeftDoorClosed.visibility = View.VISIBLE
        }

        if (frontRight) {
            binding.ivFrontRightDoorOpen.visibility = View.VISIBLE
            binding.ivFrontRightDoorClosed.visibility = View.GONE
        } else {
            binding.ivFrontRightDoorOpen.visibility = View.GONE
            binding.ivFrontRightDoorClosed.visibility = View.VISIBLE
        }

        binding.ivHatchDoor.visibility = if (hatch) View.VISIBLE else View.GONE
    }

    /**
     * handle swipe based on the swiped state
     */
    fun showRemoteSheet(swipedState: Int) {

        // The order matters: flags and state are recorded, the sheet is restyled by
        // applySwipeState, which sets the peek height, and only then collapsed, so it opens at
        // that height.
        val remoteSheet = binding.vItmLockUnlock


        // sheetShown lives in the companion and is cleared by the sheet callback once the sheet
        // reaches STATE_HIDDEN.
        sheetShown = true

        binding.ivSheetCancel.visibility = View.VISIBLE

        binding.vLockBox.bringToFront()

        remoteSwipeState = swipedState

        remoteSheet.tvHours.visibility = View.GONE
        remoteSheet.tvDuration.visibility = View.GONE
        // Checking the confirm box fires its listener when it was unchecked, re-enabling the swipe
        // switch that an earlier uncheck disabled.
        remoteSheet.cbConfirm.isChecked = true
        // Stored in the companion so onResume, even in a new instance, restyles the sheet for the
        // last swipe.
        lastRemoteSwipe = swipedState

        applySwipeState(remoteSheet, swipedState)

        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

    }

    /**
     * Both fields are shared by every instance of the activity. lastRemoteSwipe starts at -2,
     * which matches no case in applySwipeState, so onResume changes nothing until a sheet has been
     * shown.
     */
    companion object {
        var sheetShown: Boolean = false
        private var lastRemoteSwipe: Int = -2
    }

    /**
     * True only when a user context, its current vehicle and that vehicle's door-ajar feature are
     * all present; a NullPointerException while checking counts as false.
     */
    private fun hasDoorAjarFeature(): Boolean {
        return try {
            NCIApplication.getCurrentUserContext() != null &&
                    NCIApplication.getCurrentUserContext()?.currentVehicle != null &&
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.hasFeatureDoorAjar() == true
        } catch (_: NullPointerException) {
            false
        }
    }

    private fun bindViewModelObservers() {
        // Creates the observers without subscribing them; onStart attaches them. Button lists go
        // to setActionButtons and lock statuses to s4.
        actionButtonsObserver = Observer { remoteButtonsAvailable ->
            setActionButtons(remoteButtonsAvailable)
        }
        if (hasDoorAjarFeature()) {
            doorStatusObserver = Observer { status ->
                s4(status)
            }
        }
    }

    /**
     * handle back press
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // While the sheet is open, back only hides it and returns; the hide reaches
                // STATE_HIDDEN in the sheet callback, which clears sheetShown so the next back
                // press finishes the activity.
                if (sheetShown) {
                    val behavior = BottomSheetBehavior.from(binding.vItmLockUnlock.lockUnlock)
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    return
                } else {
                    finish()
                }
                // Past the sheet, the callback disables itself, so it handles only this one press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })

    }

    /**
     * load remote activities
     */
    private fun refreshStatus() =
        getViewModel().loadActivities()

    /**
     * update title
     */
    private fun updateTitle() {
        // The temperature and unit spans swap order with layout direction: LTR builds title,
        // space, temperature, unit, and RTL builds title, space, unit, temperature. Each span
        // covers its whole string, from 0 to its length.
        val layoutDirection = resources.configuration.layoutDirection

        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            // LTR layout direction
            binding.tvTitle.text = TextUtils.concat(

                SpannableTextFactory.createStyledSpanFromText(
                    this, R.style.remoteTitleStyle, getString(R.string.remote_title), 0, getString(R.string.remote_title).length, 0
                ),
                " ",
                SpannableTextFactory.createStyledSpanFromText(
                    this,
                    R.style.remoteValueStyle,
                    formatTemperature(ClimateUtils.getSavedTemperature()),
                    0,
                    formatTemperature(ClimateUtils.getSavedTemperature()).length,
                    0
                ),
                SpannableTextFactory.createStyledSpanFromText(
                    this, R.style.remoteValueStyle, getString(R.string.remote_title_c), 0, getString(R.string.remote_title_c).length, 0
                )
            )

        } else {
            // RTL layout direction
            binding.tvTitle.text = TextUtils.concat(
                SpannableTextFactory.createStyledSpanFromText(
                    this, R.style.remoteTitleStyle, getString(R.string.remote_title), 0, getString(R.string.remote_title).length, 0
                ),
                " ",
                SpannableTextFactory.createStyledSpanFromText(
                    this, R.style.remoteValueStyle, getString(R.string.remote_title_c), 0, getString(R.string.remote_title_c).length, 0
                ),
                SpannableTextFactory.createStyledSpanFromText(
                    this,
                    R.style.remoteValueStyle,
                    formatTemperature(ClimateUtils.getSavedTemperature()),
                    0,
                    formatTemperature(ClimateUtils.getSavedTemperature()).length,
                    0
                )
            )
        }
    }

    /**
     * Drops only a trailing ".0": 21.0 becomes "21", 21.5 stays "21.5", and 20.05 contains ".0"
     * but does not end with it, so removeSuffix leaves it unchanged.
     */
    private fun formatTemperature(temperatureValue: Double): String {
        var tempString = temperatureValue.toString()
        if (tempString.contains(".0")) {
            tempString = tempString.removeSuffix(".0")
        }
        return tempString
    }

    /**
     * True only with a stored VIN and a current vehicle that reports itself as D23.
     */
    private fun isD23Vehicle(): Boolean =
        NCIApplication.hasVehicleVin() &&
                NCIApplication.getInstance2().currentVehicle2 != null &&
                NCIApplication.getInstance2().currentVehicle2?.isCurrentVehicle("D23") == true

    /**
     * update remote labels and indicator icons
     */
    private fun updateIndicators(visibilityStatus: Boolean) {
        // Everything starts hidden and each branch re-shows what applies. Japan is checked before
        // D23, so a D23 in Japan takes the Japan branch; the D23 branch only swaps the car picture
        // and leaves the indicators hidden.
        binding.ivHvacState.visibility = View.GONE
        statusIcon?.visibility = View.GONE
        binding.tvRemoteState.visibility = View.GONE

        when {
            BrandRegion.isJapan() -> {
                    // Japan and the default branch differ only in the status icon drawable. When
                    // on, the hvac image reappears if hvacActive; when off, an active hvac keeps
                    // the current car picture, otherwise it is reset to carImage.
                    if (visibilityStatus) {
                        if (hvacActive) {
                            binding.ivHvacState.visibility = View.VISIBLE
                        }
                        statusIcon?.visibility = View.VISIBLE
                        binding.tvRemoteState.visibility = View.VISIBLE
                        statusIcon?.setImageResource(R.drawable.statusIconJapan)
                    } else {
                        if (hvacActive) {
                            binding.ivHvacState.visibility = View.VISIBLE
                        } else {
                            binding.ivCarImage.setImageResource(R.drawable.carImage)
                        }
                    }
            }
            isD23Vehicle() -> {
                if (visibilityStatus) {
                    binding.ivCarImage.setImageResource(R.drawable.carD23WithStatus)
                } else {
                    binding.ivCarImage.setImageResource(R.drawable.carD23)
                }
            }
            else -> {
                if (visibilityStatus) {
                    if (hvacActive) {
                        binding.ivHvacState.visibility = View.VISIBLE
                    }
                    statusIcon?.visibility = View.VISIBLE
                    binding.tvRemoteState.visibility = View.VISIBLE
                    statusIcon?.setImageResource(R.drawable.statusIconDefault)
                } else {
                    if (hvacActive) {
                        binding.ivHvacState.visibility = View.VISIBLE
                    } else {
                        binding.ivCarImage.setImageResource(R.drawable.carImage)
                    }
                }
            }
        }
    }

    /**
     * update indicator icons for the lights command
     */
    private fun updateLightIndicators(visibilityStatus: Boolean) {
        // Same branching as updateIndicators, but tvRemoteState is neither hidden nor shown here,
        // and the D23 on-state uses the lights picture.
        binding.ivHvacState.visibility = View.GONE
        statusIcon?.visibility = View.GONE

        when {
            BrandRegion.isJapan() -> {
                if (visibilityStatus) {
                    if (hvacActive) {
                        binding.ivHvacState.visibility = View.VISIBLE
                    }
                    statusIcon?.visibility = View.VISIBLE
                    statusIcon?.setImageResource(R.drawable.statusIconJapan)
                } else {
                    if (hvacActive) {
                        binding.ivHvacState.visibility = View.VISIBLE
                    } else {
                        binding.ivCarImage.setImageResource(R.drawable.carImage)
                    }
                }
            }
            isD23Vehicle() -> {
                if (visibilityStatus) {
                    binding.ivCarImage.setImageResource(R.drawable.carD23WithLights)
                } else {
                    binding.ivCarImage.setImageResource(R.drawable.carD23)
                }
            }
            else -> {
                if (visibilityStatus) {
                    if (hvacActive) {
                        binding.ivHvacState.visibility = View.VISIBLE
                    }
                    statusIcon?.visibility = View.VISIBLE
                    statusIcon?.setImageResource(R.drawable.statusIconDefault)
                } else {
                    if (hvacActive) {
                        binding.ivHvacState.visibility = View.VISIBLE
                    } else {
                        binding.ivCarImage.setImageResource(R.drawable.carImage)
                    }
                }
            }
        }
    }

    /**
     * bind views in remote activity
     */
    private fun initializeViews() {
        // The cards take this activity as context and serve as the command targets of the sheet's
        // switch listener.
        lockCard = LockCardView(this)
        climateCard = ClimateCommandCardView(this)
        unlockCard = UnlockCardView(this)

        statusIcon = findViewById(R.id.statusIcon)
        binding.vPad.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.padBackground
            )
        )

        // Only the adapter is set here; the GridLayoutManager is attached when the first button
        // list arrives in setActionButtons.
        binding.rvButtons.adapter = actionButtonsAdapter

        binding.rvButtons.addItemDecoration(itemDecoration)

        if (isD23Vehicle()) {
            binding.ivCarImage.setImageResource(R.drawable.carD23)
        }

        val vehicle = NCIApplication.getInstance2().currentVehicle2
        // The title with the saved temperature is shown only for vehicles with the hvac feature; a
        // null vehicle hides it.
        if (vehicle?.hasFeatureHvac() == true) {
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.GONE
        }

        val buttonStater: View? = findViewById(R.id.indeterminateWidget)

        // The null guard creates the decorator only on the first call.
        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(buttonStater)
        }

        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            binding.btnMirror.setScaleX(mirrorScale.toFloat())
        }

        // The trust overlay is only ever made visible here; other regions keep whatever visibility
        // the layout gives it.
        if (BrandRegion.isIndia()) {
            binding.rlTrustOverlay.visibility = View.VISIBLE
        }
    }

    /**
     * initialize bottom sheet behaviour in remote activity
     */
    private fun initBottomSheet() {

        // The sheet starts hidden and cannot be dragged, so it opens only through showRemoteSheet
        // and closes through the switch, the back handler or the touch listener below.
        val remoteSheet = binding.vItmLockUnlock

        sheetBehavior = BottomSheetBehavior.from(remoteSheet.lockUnlock)

        sheetBehavior.setHideable(true)
        sheetBehavior.setDraggable(false)
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

        // isPressed limits the action to user touches: applySwipeState sets isChecked from code,
        // which also fires this listener, but with the switch not pressed.
        remoteSheet.swLock.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (remoteSheet.swLock.isPressed) {
                if (isChecked) {
                    // After 500 ms the sheet hides and the command runs by remoteSwipeState:
                    // switching on triggers the climate toggle in state 1 or startLockFeature in
                    // state 2, switching off triggers the climate toggle in state 1 or
                    // launchSrpUnlock in state 3. Example: state 3 is styled checked, so a swipe
                    // to off launches the unlock; an unmatched state only hides the sheet.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Log.i(
                            "SwitchCompatChanged",
                            isChecked.toString()
                        )
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                        when (remoteSwipeState) {
                            1 -> {
                                climateCard?.toggleRemoteCommand()
                            }

                            2 -> {
                                lockCard?.startLockFeature()
                            }
                        }
                    }, 500)
                } else {

                    Handler(Looper.getMainLooper()).postDelayed({
                        Log.i("SwitchCompatChanged", isChecked.toString())
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                        when (remoteSwipeState) {
                            1 -> {
                                climateCard?.toggleRemoteCommand()
                            }

                            3 -> {
                                unlockCard?.launchSrpUnlock()
                            }
                        }
                    }, 500)
                }

            }
        }


        // Only STATE_HIDDEN is handled: it clears sheetShown and hides the cancel icon, whatever
        // hid the sheet.
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        sheetShown = false
                        binding.ivSheetCancel.visibility = View.GONE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        // The swipe switch works only while the confirm box is checked; unchecking also tells the
        // bridge that safety conditions are disabled.
        remoteSheet.cbConfirm.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                remoteSheet.swLock.isEnabled = true
                remoteSheet.swLock.isClickable = true
            } else {
                remoteSheet.swLock.isEnabled = false
                remoteSheet.swLock.isClickable = false
                NCIApplication.getInstance2().getBridge().setSafetyConditionEnabled(false)
            }
        }

        binding.ivSheetCancel.setOnClickListener { view ->
            view.visibility = View.VISIBLE
        }
        // a downward swipe on the sheet hides it
        var startY = 0f
        // startY is captured on ACTION_DOWN; on ACTION_UP any positive rawY delta, meaning the
        // finger ended lower, hides the sheet. Example: down at 800 and up at 860 gives 60 and
        // hides it; up at 790 gives -10 and leaves it.
        binding.vItmLockUnlock.lockUnlock.setOnTouchListener({ view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.performClick()
                    startY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    view.performClick()
                    val delta = event.rawY - startY
                    if (delta > 0) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

                    }
                }

            }
            // Returning true consumes every touch on the sheet container; performClick is called
            // on down and up so click handling still runs.
            return@setOnTouchListener true
        })


    }

    /**
     * update the remote sheet card for the given swipe state
     */
    private fun applySwipeState(remoteSheet: SettingsRowBinding, swipeState: Int) {

        // Restyles the switch thumb, labels, checked state and peek height per swipe state; only
        // state 1 consults the bridge, and values outside 1 to 3 change nothing.
        when (swipeState) {
            1 -> {

                // The bridge stores the climate card's state (1 running, 2 off); the sheet's hvac
                // state counts the other way (1 off: the swipe starts, 2 running: it stops).
                val hvacState = when (NCIApplication.getInstance2().getBridge().climateState) {
                    1 -> 2
                    2 -> 1
                    else -> 0
                }

                // Example: bridge climateState 1 maps to hvacState 2, giving the stop thumb, a
                // checked switch, the hours label and a 400 peek; bridge 2 maps to 1, giving the
                // start thumb, unchecked, 250. Any other bridge value maps to 0, and the sheet
                // keeps its previous styling.
                when (hvacState) {

                    1 -> {
                        remoteSheet.swLock.thumbDrawable = ContextCompat.getDrawable(
                            this,
                            R.drawable.thumbClimateStart
                                )
                        remoteSheet.txStartIndication.visibility = View.VISIBLE
                        remoteSheet.txStopIndication.visibility = View.GONE
                        remoteSheet.swLock.isChecked = false
                        remoteSheet.tvStartClimate.text = getString(R.string.swipe_ACStart)
                        remoteSheet.tvHours.visibility = View.GONE
                        remoteSheet.tvDuration.visibility = View.GONE
                        // Peek heights are scaled for the locale; the collapse in showRemoteSheet
                        // opens the sheet to this height.
                        sheetBehavior.setPeekHeight(DimensionScaler.instance.scaleForLocale(250, resources))
                    }

                    2 -> {
                        remoteSheet.swLock.thumbDrawable = ContextCompat.getDrawable(
                            this,
                            R.drawable.thumbClimateStop
                                )
                        remoteSheet.txStartIndication.visibility = View.GONE
                        remoteSheet.txStopIndication.visibility = View.VISIBLE
                        remoteSheet.swLock.isChecked = true
                        remoteSheet.tvStartClimate.text = getString(R.string.swipe_ACStop)
                        remoteSheet.tvHours.visibility = View.VISIBLE
                        remoteSheet.tvDuration.visibility = View.GONE
                        sheetBehavior.setPeekHeight(DimensionScaler.instance.scaleForLocale(400, resources))
                    }
                }

            }

            // State 2 starts unchecked with the unlock thumb and a 400 peek, so swiping it on runs
            // startLockFeature; state 3 below starts checked at 250, so swiping it off runs
            // launchSrpUnlock.
            2 -> {
                remoteSheet.tvDuration.visibility = View.VISIBLE
                remoteSheet.txStopIndication.visibility = View.GONE
                remoteSheet.txStartIndication.visibility = View.VISIBLE

                remoteSheet.swLock.thumbDrawable = ContextCompat.getDrawable(
                    this,
                    R.drawable.thumbUnlock
                        )
                sheetBehavior.setPeekHeight(DimensionScaler.instance.scaleForLocale(400, resources))
                remoteSheet.swLock.isChecked = false
                remoteSheet.tvStartClimate.text = getString(R.string.swipe_Open)
            }

            3 -> {
                remoteSheet.tvDuration.visibility = View.GONE
                remoteSheet.txStartIndication.visibility = View.GONE
                remoteSheet.txStopIndication.visibility = View.VISIBLE

                remoteSheet.swLock.thumbDrawable = ContextCompat.getDrawable(
                    this,
                    R.drawable.thumbLock
                        )
                sheetBehavior.setPeekHeight(DimensionScaler.instance.scaleForLocale(250, resources))
                remoteSheet.swLock.isChecked = true
                remoteSheet.tvStartClimate.text = getString(R.string.swipe_Lock)
            }

        }
    }

    /**
     * set action button layout and spacing
     */
    private fun setActionButtons(remoteButtonsAvailable: ArrayList<Any>) {

        // Copies the list so spanSizeLookup reads a size that later changes to the observed list
        // cannot alter; the adapter and the spacing still use the original list.
        remoteActionButtons = ArrayList<Any>().apply { addAll(remoteButtonsAvailable) }
        // The same manager and lookup are reassigned on every update; setting them before the
        // adapter gets the new list keeps spans and spacing in step with its count.
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        binding.rvButtons.layoutManager = gridLayoutManager
        itemDecoration.setSpacingMode(remoteButtonsAvailable.size)

        actionButtonsAdapter.setRemoteButtons(remoteButtonsAvailable)
    }

    /**
     * Wraps ViewModelAddon for the given classes and returns no factory for any of them.
     */
    class RemoteViewModelAddOn(vararg viewModels: Class<*>) :
        ViewModelAddon(*viewModels) {
        override fun getFactory(viewModel: Class<*>): ViewModelProvider.Factory? = null
    }

}
