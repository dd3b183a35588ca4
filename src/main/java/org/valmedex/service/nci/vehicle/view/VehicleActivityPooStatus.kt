/*
 * Shows a vehicle status screen with an instruction footer, a state-driven toggle button and a
 * toolbar garage dropdown that lists the user's vehicles. Data comes from a dashboard model that
 * is fetched through a view-model addon, and the model reports back through the DashboardView and
 * MessageView overrides (showVehicles, showStores, showToast, showErrorCode, showItems), which
 * update the views. The binding is assigned only in getContentLayout, and the addon behind
 * vehicleModel only in initializeAddons, so anything that reads them depends on those two having
 * already run. Pressing the toggle button or Back sends a status command for the current vehicle.
 * A "CONFIRMED" reply moves on to the home screen and closes this one.
 */
package org.valmedex.service.nci.vehicle.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.dashboard.view.DashboardView
import app.dashboard.view.MessageView
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.analytics.EventTracker
import app.logging.NciLog
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.ui.binding.ContainerBinding2
import app.ui.binding.DetailRowsBinding
import app.vehicle.dashboard.VehicleActivityModel
import app.vehicle.dashboard.VehicleGarageView
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import api.text.ActivityTransitions
import com.f2prateek.dart.henson.Bundler
import com.google.android.material.textview.MaterialTextView
import refresh.PullRefreshAddon
import refresh.RefreshAddon
import refresh.RefreshListener
import garage.GarageAdapter
import vehiclelist.VehicleListItem
import java.util.Date
import org.valmedex.service.henson.Henson
import resources.R
import org.valmedex.service.nci.battery.model.BatteryStatus
import org.valmedex.service.nci.battery.model.CarData
import org.valmedex.service.nci.ccs2.model.Invitation
import org.valmedex.service.nci.ccs2.model.InvitationAttributes
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import network.NetworkUtils
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import session.storage.SelectedVehicleStore

/**
 * The activity is both the screen and the listener the model and the pull-to-refresh addon call
 * back into, so most overrides here are entry points driven from outside rather than called
 * locally.
 */
class VehicleActivityPooStatus
    : VehicleToolbarActivity(), DashboardView, MessageView,
        RefreshListener {

    // Public lateinit assigned in bindViews; showVehicles touches it for an empty list, so that
    // callback must not arrive before bindViews has run.
    lateinit var toolbar2: MaterialTextView

    // First set in getContentLayout and possibly replaced in attachedToAddon; onAddonClear
    // unregisters this activity from whichever instance is held at that moment.
    private lateinit var refreshAddon: RefreshAddon
    // Read on every access of vehicleModel, so touching vehicleModel before initializeAddons
    // throws UninitializedPropertyAccessException.
    private lateinit var viewModelAddon: ViewModelAddon
    private lateinit var binding: ContainerBinding2
    private var errorContainer: ViewGroup? = null
    private var progressView: View? = null
    // Nullable and created in bindViews; every applyState call goes through ?., so state changes
    // requested before bindViews are silently skipped.
    private var buttonsController: StateViewAddon? = null
    // Fragment tag used by configureAndShowDialog to find an already-added alert and reuse it
    // instead of adding a second one.
    private val dialogTag = "TAG_ALERT_DIALOG_ACTIVATE"

    private var logTag = "VehicleActivityPooStatus"
    private val alertClickListener: DialogClickListener = ConfirmAlertListener()
    private val alertDismissListener: DialogClickListener = DismissAlertListener()

    private val dialogTitleRes = R.string.get_new_vehicle_api_title_msg
    private val dialogMessageRes = R.string.get_new_vehicle_api_fail_msg
    // Title and message resources passed to the alert dialog, both when it is created and when an
    // existing one is reconfigured.
    private var alertTitleRes = R.string.poo_alert_title
    private var alertMessageRes = R.string.poo_alert_message

    // Inflates the layout, attaches pull-to-refresh to the container and registers this activity
    // as its listener, so a pull gesture ends in startRefresh; the root is handed back for the
    // base class to display.
    override fun getContentLayout(): View {
        binding = ContainerBinding2.inflate(layoutInflater)
        refreshAddon = PullRefreshAddon(this, binding.container)
        addAddOn(refreshAddon)
        refreshAddon.addRefreshListener(this)
        return binding.root
    }

    override fun showContent() {

    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.VEHICLE_POO_STATUS_UNCONFIRMED
    }

    // Each element is cast to Invitation, so a null or foreign element throws; a null list yields
    // an empty attribute list, which hides the indicator. invitationIndicator comes from the base
    // class and is forced non-null here.
    override fun showItems(invitations: MutableList<Any?>?) {
        val attrList = ArrayList<InvitationAttributes>(10)
        invitations?.forEach { attrList.add((it as Invitation).attributes) }
        if (Invitation.hasAwaitingAcceptance(attrList)) {
            invitationIndicator!!.visibility = View.VISIBLE
            // The extra defaults to true when absent. The app-wide bridge flag is set after
            // launching, so the invitation list opens at most once until something else clears
            // that flag.
            if (intent != null) {
                val shouldLaunch = intent!!.getBooleanExtra("shouldLaunchInvitation", true)
                if (shouldLaunch && !BaseApplication.getInstance().bridge.isInvitationScreen) {
                    openFirstScreen()
                    BaseApplication.getInstance().bridge.isInvitationScreen = true
                }
            }
        } else {
            invitationIndicator!!.visibility = View.GONE
        }
    }

    // Alerts and items share one path: both only drive the invitation indicator and the one-time
    // invitation launch.
    override fun showAlerts(invitations: MutableList<Any?>?) {
        showItems(invitations)
    }

    // The base addons are set up first, then the model addon for VehicleActivityModel (which
    // vehicleModel reads), then bottom navigation.
    override fun initializeAddons() {
        super.initializeAddons()
        val addons = arrayOf<Class<*>>(VehicleActivityModel::class.java)
        viewModelAddon = VehicleViewModelAddon(addons)
        addAddOn(viewModelAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun isHomeAsUpVisible(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    // With no network the model is never asked; the no-connection screen is launched instead.
    override fun startRefresh() {
        if (NetworkUtils.isNetworkAvailable(NCIApplication.getNciInstance())) {
            vehicleModel.startRefresh()
        } else {
            launchNoConnectionActivity()
        }
    }

    // Keeps the addon that attached itself, so a later onAddonClear detaches from the right one; a
    // null argument leaves the current one in place.
    override fun attachedToAddon(refreshAddons: RefreshAddon?) {
        if (refreshAddons != null) {
            refreshAddon = refreshAddons
        }
    }

    override fun hideContent() {

    }

    override fun showRetry() {

    }

    // Installs one listener on both the title and the icon, capturing b. When the header progress
    // bar is visible a tap toggles the error panel in progress mode; otherwise it shows or hides
    // the panel by b. Example: b = true, progress visible, garage open gives
    // showGarageError(false, true), which closes the panel. showGarageList later replaces these
    // listeners, because a view keeps only one click listener.
    override fun setLoading(b: Boolean) {
        binding.mainContent.toolbarDropdownContent.visibility = View.GONE
        val titleClickListener =
            View.OnClickListener {
                NciLog.warn("GarageCheck", "title click listener progress ")
                val progress = binding.mainContent.headerBinding.progressBar
                val isProgressVisible = progress.visibility == View.VISIBLE
                showGarageError(if (isProgressVisible) !isGarageShown else b, b)
            }
        binding.mainContent.titleText.setOnClickListener(titleClickListener)
        binding.mainContent.iconImage.setOnClickListener(titleClickListener)
    }

    // Only the exact string "CONFIRMED" leaves the screen. State 3 (enabled button) is applied for
    // every status, including right after finish() has been requested.
    override fun showToast(pooStatus: String) {
        NciLog.warn(logTag, "pooStatus = $pooStatus")
        if (pooStatus == "CONFIRMED") {
            gotoConfirmedScreen()
        }
        buttonsController?.applyState(this, 3)
    }

    override fun showPhoneNumber(phoneNumber: String) {

    }

    override fun showEmptyState() {

    }

    override fun showSuccess(isVisible: Boolean?) {

    }

    override fun setFavorite(isOffline: Boolean) {

    }

    override fun setRefreshing(locked: Boolean) {

    }

    // A reported error restarts the refresh only while this activity is the application's current
    // activity; otherwise it does nothing.
    override fun showError() {
        val activity = NCIApplication.getNciInstance().currentActivity
        if (activity is VehicleActivityPooStatus) {
            startRefresh()
        }
    }

    override fun showMessage(type: String) {
    }

    override fun showLastUpdated(date: Date?) {

    }

    override fun showCockpit(cockpit: CockPit?) {

    }

    // bindViews must follow super.onCreate because it reads the binding and the model; the back
    // callback is registered last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
        AnalyticsTracker.logScreen(screenName)
        backPressed()
    }

    // Runs on every start, so the vehicle list request and the collision check repeat whenever the
    // screen comes back to the foreground.
    override fun onStart() {
        super.onStart()
        binding.dividerVertical.visibility = View.GONE
        vehicleModel.showVehicles()
        checkCollisionNotification()
    }

    override fun showBatteryStatus(batteryStatus: BatteryStatus?) {
    }

    override fun showCarData(carData: CarData) {

    }

    override fun showVehicleLocation(vehicleLocation: VehicleLocation?) {
    }

    // In this screen the model's progress callbacks are repurposed: showProgress navigates back
    // through the model, and hideProgress shows the alert dialog.
    override fun showProgress() {
        vehicleModel.navigateBack()
    }

    override fun hideProgress() {
        configureAndShowDialog()
    }

    override fun setRefreshingState(isSvtVisible: Boolean) {
    }

    // The model's code is passed straight to the controller; only states 1, 2 and 3 are registered
    // in setupButtonStates.
    override fun showErrorCode(btnState: Int) {
        buttonsController?.applyState(this, btnState)
    }

    override fun onAddonClear() {
        refreshAddon.removeRefreshListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews() {
        toolbar2 = findViewById(R.id.toolbar_2)
        errorContainer = findViewById(R.id.vehicle_error_layout)
        progressView = findViewById(R.id.progressview)
        binding.fragmentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGreyBackground))
        binding.footer.root.visibility = View.VISIBLE
        findViewById<View>(R.id.container_toolbar_section).visibility = View.GONE

        // set up button states
        buttonsController = StateViewAddon()
        buttonsController!!.onStart(null)
        setupInstructions()
        addAddOn(buttonsController as StateViewAddon)

        setupButtonStates()

        // Every touch event is consumed (returns true) and performClick runs for accessibility,
        // but the garage toggles only on ACTION_UP, so one tap flips it once rather than on both
        // down and up.
        binding.dividerVertical.setOnTouchListener { v, event ->
            v?.performClick()
            if (event.action == MotionEvent.ACTION_UP) {
                val visible = !isGarageShown
                setGarageVisible(visible)
            }
            true
        }

        // Shows state 2 (the confirm-request drawable with the animated bottom, disabled) while
        // the status command is sent.
        binding.footer.toggleButton.setOnClickListener {
            buttonsController?.applyState(this, 2)
            refreshVehicleStatus()
        }

        // The vehicle is looked up from the user context's vin. Only the role "OWNER" gets section
        // three; any other role, or no vehicle at all, gets the secondary icon, section four and
        // the two expandable cards.
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin
        val selectedVehicle = if (vin != null) {
            (BaseApplication.getInstance() as NCIApplication).findVehicleByVin(vin)
        } else {
            null
        }
        if (selectedVehicle?.role == "OWNER") {
            binding.footer.sectionThree.visibility = View.VISIBLE
            binding.footer.sectionFour.visibility = View.GONE
        } else {
            binding.footer.arrowIcon.setImageResource(R.drawable.poo_icon_secondary)
            binding.footer.sectionFour.visibility = View.VISIBLE
            binding.footer.sectionThree.visibility = View.GONE

            // Visibility is read before toggling. On ACTION_UP section five flips between shown
            // and hidden and the arrow follows it; performClick runs for every event, and the
            // event is always consumed.
            binding.footer.cardOne.setOnTouchListener { view, motionEvent ->
                val instructionHolder = binding.footer.sectionFive
                val visibility = instructionHolder.visibility == View.VISIBLE
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    if (visibility) {
                        instructionHolder.visibility = View.GONE
                        updateFirstHsIcon(false)
                    } else {
                        instructionHolder.visibility = View.VISIBLE
                        updateFirstHsIcon(true)
                    }
                }
                view?.performClick()
                true
            }


            // The same expand and collapse behavior as the first card, applied to section six and
            // the second arrow.
            binding.footer.cardTwo.setOnTouchListener { view, motionEvent ->
                val instructionHolder = binding.footer.sectionSix
                val visibility = instructionHolder.visibility == View.VISIBLE
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    if (visibility) {
                        instructionHolder.visibility = View.GONE
                        updateSecondHsIcon(false)
                    } else {
                        instructionHolder.visibility = View.VISIBLE
                        updateSecondHsIcon(true)

                    }
                }
                view?.performClick()
                true
            }
        }
    }

    // Always makes the icon visible; the up arrow marks an expanded section and the down arrow a
    // collapsed one.
    fun updateFirstHsIcon(shouldShowIcon: Boolean) {
        binding.footer.iconOne.visibility = View.VISIBLE
        binding.footer.iconOne.setImageResource(
            if (shouldShowIcon) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down
        )
    }

    fun updateSecondHsIcon(shouldShowIcon: Boolean) {
        binding.footer.iconTwo.visibility = View.VISIBLE
        binding.footer.iconTwo.setImageResource(
            if (shouldShowIcon) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down
        )
    }

    // Builds a list item per vehicle, labelled "owner" only for the role "OWNER" and "driver"
    // otherwise. A null list does nothing. An empty list shows the second toolbar at 25sp; a
    // non-empty one asks the model to show vehicles again and refreshes the title.
    override fun showVehicles(data: MutableList<Any?>?) {
        var vehicleName: String?
        var item: VehicleListItem
        var vehicle: Vehicle
        val allItems = ArrayList<VehicleListItem>()
        var current = 0
        if (data != null) {
            for (index in 0 until data.size) {
                vehicle = data[index] as Vehicle
                vehicleName = NCIApplication.getNciInstance().resolveString(vehicle.vin)
                item = VehicleListItem(
                    vehicleName, vehicle, vehicle.ccsGen,
                    if (vehicle.role != "OWNER") getString(R.string.driver) else getString(
                            R.string.owner),
                    vehicle.vin)
                allItems.add(item)
                // TextUtils.equals accepts null on either side. If several vehicles match, the
                // last match wins, and indexOf returns the first element equal to it; for example,
                // a match at index 2 gives current = 2.
                if (TextUtils.equals(vehicle.vin, vehicleModel.selectedVin)) {
                    current = data.indexOf(vehicle)
                }
            }
            if (data.isNotEmpty()) {
                vehicle = data[current] as Vehicle
                vehicleModel.showVehicles()
            }

            if (data.isEmpty()) {
                toolbar2.visibility = View.VISIBLE
                toolbar2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25F)
            } else {
                updateSelectedVehicleTitle()
            }
        }
    }

    // These three registrations define the only states that applyState can use in this class, and
    // all of them target the footer toggle button.
    private fun setupButtonStates() {
        val toolbar: View = binding.footer.toggleButton
        buttonsController?.registerConfig(1, buildButtonState(toolbar, 1))
        buttonsController?.registerConfig(2, buildButtonState(toolbar, 2))
        buttonsController?.registerConfig(3,
                buildButtonState(toolbar, 3))
    }

    // If there is no current vehicle, vin?.toString() produces the text "null", and that is what
    // gets resolved for the title. The model is then told which vehicle is selected.
    private fun updateSelectedVehicleTitle() {
        binding.mainContent.iconImage.visibility = View.VISIBLE
        val application: NCIApplication? = NCIApplication.getNciInstance()
        if (application != null) {
            NciLog.warn(logTag, "current selected vehicle = " + application.currentVehicle2)
            val title = application.resolveString(application.currentVehicle2?.vin.toString())
            toolbarAddon.setTitle(title, this)
            vehicleModel.selectVehicle(application.currentVehicle2)
        }
    }

    // Needs at least five strings; fewer throws IndexOutOfBoundsException, and any extra strings
    // are ignored.
    private fun setInstructionTexts(rowBinding: DetailRowsBinding, instructions: List<String>) {
        rowBinding.text1.text = instructions[0]
        rowBinding.text2.text = instructions[1]
        rowBinding.text3.text = instructions[2]
        rowBinding.text4.text = instructions[3]
        rowBinding.text5.text = instructions[4]
    }

    // Both model lists are treated as string resource ids, with each element cast to Int, so a
    // non-Int element throws. The owner texts fill rows one and two, and the secondary texts fill
    // row three.
    fun setupInstructions() {
        val instructionsResIds = vehicleModel.garageVehicles
        val instructionsOwner = instructionsResIds.map { (getString(it as Int)) }
        val instructionsResIdsSecondary = vehicleModel.vehicleList2
        val instructionsSecondary = instructionsResIdsSecondary.map { (getString(it as Int)) }

        val footer = binding.footer
        setInstructionTexts(footer.rowOne, instructionsOwner)
        setInstructionTexts(footer.rowTwo, instructionsOwner)
        setInstructionTexts(footer.rowThree, instructionsSecondary)
    }

    // A pending collision vin triggers a switch only if it differs from the selected vin, ignoring
    // case, and it is cleared only after that switch. Example: selected "abc" and pending "ABC"
    // count as equal, so nothing happens and the pending vin stays set; with no selected vin it
    // also stays set.
    private fun checkCollisionNotification() {
        NciLog.warn("collisionNotification", "checkCollisionNotification in VehicleActivityPooStatus")
        val application: NCIApplication? = NCIApplication.getNciInstance()
        if (application != null) {
            NciLog.warn("collisionNotification", "Selected Vin = ${application.currentVin}")
            NciLog.warn("collisionNotification", "Collision Notification Vin = ${application.collisionNotificationVin}")
            if (application.collisionNotificationVin.length > 0) {
                val selectedVin = application.currentVin
                if (selectedVin != null && !selectedVin.equals(application.collisionNotificationVin, ignoreCase = true)) {
                    NciLog.warn("collisionNotification", "CollisionNotification is different")
                    // Show/switch to the collision vehicle
                    selectVehicle(application.collisionNotificationVin)
                    application.collisionNotificationVin = ""
                }
            }
        }
    }

    // Maps a state code to a configuration: 1 is disabled with the secondary color, 2 is disabled,
    // solid and animated with the confirm drawable, and 3 is enabled with the primary color. Any
    // other code throws IllegalArgumentException.
    private fun buildButtonState(target: View, state: Int): StateViewConfig {
        return when (state) {
            1 ->
                StateViewConfig.Builder()
                        .setView(target)
                        .setTopOffset(R.color.colorSecondaryButton)
                        .setDisabled()
                        .build()
            2 -> {
                StateViewConfig.Builder()
                        .setView(target)
                        .setDrawableRes(R.drawable.poo_icon_confirm_request_multi)
                        .setTopOffset(R.color.colorPrimaryButton)
                        .setDisabled()
                        .setSolid()
                        .setAnimatedBottom()
                        .build()
            }
            3 -> {
                StateViewConfig.Builder()
                        .setView(target)
                        .setTopOffset(R.color.colorPrimaryButton)
                        .setEnabled()
                        .build()
            }
            else -> throw IllegalArgumentException(
                "State $state not implemented in getChargingButtonStateFor()."
            )
        }
    }

    // The up arrow plus a visible divider means the garage is open; the down arrow with the
    // divider gone means it is closed.
    private fun updateToggleIcon(shouldShowIcon: Boolean) {
        // change the image and visibility of divider
        binding.mainContent.iconImage.setImageResource(
            if (shouldShowIcon) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down
        )
        binding.dividerVertical.visibility = if (shouldShowIcon) View.VISIBLE else View.GONE
    }

    // The arrow is set as the end drawable, so it follows the layout direction (on the left in
    // right-to-left layouts).
    private fun updateToolbarIcon(shouldShowIcon: Boolean) {
        val icon = if (shouldShowIcon) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down
        binding.mainContent.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
    }

    // The error panel counts as "shown" too, so the toggles treat an open error panel like an open
    // garage and close it on the next tap.
    val isGarageShown: Boolean
        get() {
            with(binding) {
                return mainContent.toolbarDropdownContent.visibility == View.VISIBLE
                        || mainContent.toolbarGarageError.visibility == View.VISIBLE
            }
        }

    // The model is fetched from the addon on every access and cast; a model that is not a
    // VehicleGarageView throws ClassCastException.
    private val vehicleModel: VehicleGarageView
        get() = viewModelAddon.getModel(VehicleActivityModel::class.java) as VehicleGarageView

    // The dropdown and the add-vehicle container always change together, and the error panel is
    // hidden whichever way this goes.
    private fun setGarageVisible(visible: Boolean) {
        with(binding) {
            mainContent.toolbarDropdownContent.visibility = if (visible) View.VISIBLE else View.GONE
            mainContent.toolbarContainer.visibility = if (visible) View.VISIBLE else View.GONE
            mainContent.toolbarGarageError.visibility = View.GONE
            updateToggleIcon(visible)
        }
    }

    private fun setToolbarDropdownVisible(isVisible: Boolean) {
        binding.mainContent.toolbarDropdownNonCompatible.visibility = if (isVisible) View.VISIBLE else View.GONE
        updateToolbarIcon(isVisible)
    }

    // The cast is unchecked: element types are only checked when showGarageList reads each entry.
    override fun showStores(garageVehicles: MutableList<Any?>?) {
        NciLog.warn(logTag, "update UI garage")
        @Suppress("UNCHECKED_CAST")
        showGarageList(garageVehicles as MutableList<VehicleGarageList>?)
    }

    // A null or empty list switches to error mode while keeping the current open or closed state
    // and hides the add-vehicle container. Otherwise both lists are rebuilt and every listener is
    // rebound.
    private fun showGarageList(garageVehicles: MutableList<VehicleGarageList>?) {
        with(binding.mainContent) {
            if (garageVehicles.isNullOrEmpty()) {
                NciLog.warn("GarageCheck", "Garage API error  = $isGarageShown")
                showGarageError(isGarageShown,false)
                val titleClickListener =
                    View.OnClickListener {
                        NciLog.warn("GarageCheck", "title click listener error layout  = $isGarageShown")
                        showGarageError(!isGarageShown, false)
                    }
                titleText.setOnClickListener(titleClickListener)
                iconImage.setOnClickListener(titleClickListener)
                toolbarContainer.visibility = View.GONE
            } else {
                // Prepare data lists
                val allVehicleList =
                    garageVehicles.filter { it.connectedStatus == 0 || it.connectedStatus == 1 }
                        .sortedWith(OwnershipComparator())
                        .sortedWith(ConnectedStatusComparator())
                val disconnectedVehicleList =
                    garageVehicles.filter { it.connectedStatus == 2 }

                // First list adapter
                val adapter =
                    GarageAdapter(allVehicleList,
                        {
                            handleGarageVehicle(it)
                            setGarageVisible(false)
                        },
                        {
                            startVehicleScreen(it.vin.toString())
                            setGarageVisible(false)
                        }
                    )

                firstList.setLayoutManager(LinearLayoutManager(this@VehicleActivityPooStatus))
                firstList.setAdapter(adapter)

                // The second list and its container appear only when at least one entry has status
                // 2.
                if (disconnectedVehicleList.isNotEmpty()) {
                    contentLayout.visibility = View.VISIBLE
                    val secondAdapter = GarageAdapter(disconnectedVehicleList)
                    toolbarDropdownNonCompatible.setLayoutManager(LinearLayoutManager(this@VehicleActivityPooStatus))
                    toolbarDropdownNonCompatible.setAdapter(secondAdapter)
                } else {
                    contentLayout.visibility = View.GONE
                }

                // Tapping the open dropdown area outside its rows closes it.
                toolbarDropdownContent.setOnClickListener { setGarageVisible(false) }
                val titleClickListener = View.OnClickListener {
                    NciLog.warn("GarageCheck", "title click listener garage list= $isGarageShown")
                    setGarageVisible(!isGarageShown)
                }
                titleText.setOnClickListener(titleClickListener)
                iconImage.setOnClickListener(titleClickListener)

                // Toolbar dropdown list click listener
                statusText.setOnClickListener {
                    val visible = (toolbarDropdownNonCompatible.visibility == View.VISIBLE)
                    NciLog.warn("GarageCheck", "title click listener = $visible")
                    setToolbarDropdownVisible(!visible)
                }
                toolbarContainer.setOnClickListener {
                    NciLog.warn("GarageCheck", "Add vehicle selected")
                    startAddVehicleScreen()
                }

                // Re-applies the current open or closed state after rebinding. setGarageVisible
                // always hides toolbarGarageError. So if only the error footer was showing,
                // isGarageShown is true and the garage section now opens in its place.
                setGarageVisible(isGarageShown)
            }
        }
    }

    // The application's current activity is cast to AppCompatActivity, so a null or other activity
    // throws. Both branches send the vin, and they add the role whenever the vehicle is found, so
    // they build the same intent.
    private fun startVehicleScreen(vehicleVin: String) {
        val passedActivity = BaseApplication.getInstance().currentActivity
        val activity:AppCompatActivity = passedActivity as AppCompatActivity
        val selectedVehicle =
            NCIApplication.getNciInstance().findVehicleByVin(vehicleVin)
        if(selectedVehicle != null && selectedVehicle?.role == "OWNER") {
            val intent = Henson.with(activity).gotoUserZalmeRia().build()
            intent.putExtra("vehicle_vin", vehicleVin)
            intent.putExtra("user_role", selectedVehicle?.role)
            activity.startActivity(intent)
        } else
        {
            val intent = Henson.with(activity).gotoUserZalmeRia().build()
            intent.putExtra("vehicle_vin", vehicleVin)
            if (selectedVehicle != null) {
                intent.putExtra("user_role", selectedVehicle?.role)
            }
            activity.startActivity(intent)
        }
    }

    // The intent is built against the application context but started from this activity.
    private fun openGarageScreen() {
        val intent = Henson.with(NCIApplication.getNciInstance()).gotoAddVehicle().build()
        startActivity(intent)
    }

    // finish() removes this screen, so Back from the home screen does not return here.
    private fun gotoConfirmedScreen() {
        val intent = Henson.with(this).gotoHomeActivity().build()
        startActivity(intent)
        finish()
    }

    // A null vin starts nothing; otherwise the vin travels both through the builder and as the
    // "vehicle_vin" extra.
    private fun openVehicleDetails(vin: String?) {
        if(vin != null) {
            val intent = Henson.with(NCIApplication.getNciInstance()).gotoVehicleDataActivity().vin(vin).build()
            intent.putExtra("vehicle_vin", vin)
            startActivity(intent)
        }
    }

    // Without a current vehicle no command is sent; the vin is sent together with the
    // application's vin id type.
    private fun refreshVehicleStatus() {
        val application: NCIApplication? = NCIApplication.getNciInstance()
        val vin = application?.currentVehicle2?.vin
        if(vin != null) {
            vehicleModel.sendCommand(vin, NCIApplication.vinIdType)
        }
    }

    // compareValues orders null before any non-null value, so entries with no ownership value come
    // first.
    class OwnershipComparator : Comparator<VehicleGarageList> {
        override fun compare(left: VehicleGarageList, right: VehicleGarageList)
        = compareValues(left.ownerShip, right.ownerShip)
    }

    // Used as the second, stable sort in showGarageList, so this order dominates, and ownership
    // only breaks ties.
    class ConnectedStatusComparator : Comparator<VehicleGarageList> {
        override fun compare(left: VehicleGarageList, right: VehicleGarageList)
                = compareValues(left.connectedStatus, right.connectedStatus)
    }

    // The dropdown is always hidden. isProgess chooses between the progress bar and the error
    // content inside the header, and the toggle icon follows shouldShow.
    private fun showGarageError(shouldShow: Boolean, isProgess: Boolean) {
        with(binding.mainContent) {
            toolbarDropdownContent.visibility = View.GONE
            toolbarGarageError.visibility = if (shouldShow) View.VISIBLE else View.GONE
            headerBinding.errorContent.visibility = if (!isProgess) View.VISIBLE else View.GONE
            headerBinding.progressBar.visibility = if (isProgess) View.VISIBLE else View.GONE

            updateToggleIcon(shouldShow)
        }
    }

    // Status 1 opens the details screen; any other status (0 in the first list) switches the
    // selected vehicle.
    private fun handleGarageVehicle(garageVehicle: VehicleGarageList) {
        if (garageVehicle.connectedStatus != 1) {
            selectVehicle(garageVehicle.vin)
        } else {
            openVehicleDetails(garageVehicle.vin)
        }
    }

    // A null vin is looked up as the text "null". When a vehicle is found, its vin is persisted,
    // it becomes current, the vehicle screen is started with a fade-in, and then the model is
    // told. When none is found, nothing changes.
    private fun selectVehicle(vin: String?) {
        val application: NCIApplication? = NCIApplication.getNciInstance()
        if (application != null) {
            val selectedVehicle = application.findVehicleByVin(vin.toString())
            if (selectedVehicle != null) {
                SelectedVehicleStore.saveSelectedVin(vin)
                application.setCurrentVehicle(selectedVehicle)
                var activity = application.currentActivity
                if (activity != null) {
                    startActivity(VehicleActivityIntentFactory.createVehicleIntent(activity))
                    ActivityTransitions.overrideTransition(
                        this, android.R.anim.fade_in, 0
                    )
                }
                vehicleModel.selectVehicle(selectedVehicle)
            }
        }
    }

    // The divider is hidden before leaving, so the garage toggle shows closed if this screen is
    // shown again.
    fun startAddVehicleScreen() {
        binding.dividerVertical.visibility = View.GONE
        openGarageScreen()
    }

    // A null dialog is ignored. Every dialog passed through here ends up with type 2 and the
    // dismiss listener.
    private fun configureDialog(dialog: AlertDialogFragment?) {
        dialog?.setDialogType(2)
        dialog?.setDialogResIds(alertTitleRes, alertMessageRes)
        dialog?.setListener(alertDismissListener)
    }

    // Acts only while this class is the current activity. A tagged fragment is reused; otherwise a
    // new one is created with type 1 and reconfigured to type 2 before it is committed.
    private fun configureAndShowDialog() {
        val currentActivity = NCIApplication.getNciInstance().currentActivity
        if (currentActivity is VehicleActivityPooStatus){
            val activity:AppCompatActivity = currentActivity
            val dialog = activity.supportFragmentManager.findFragmentByTag(dialogTag) as AlertDialogFragment?
            if (dialog == null) {
                val dialogFragment = AlertDialogFragment.newInstanceWithDialogType(alertTitleRes, alertMessageRes, R.string.alert_ok, 1)
                configureDialog(dialogFragment)
                activity.supportFragmentManager.beginTransaction().add(dialogFragment,  dialogTag).commit()
            } else {
                configureDialog(dialog)
                activity.supportFragmentManager.beginTransaction().show(dialog).commit()
            }
        }
    }

    private fun openFirstScreen() {
        val intent = Henson.with(NCIApplication.getNciInstance()).gotoInvitationListActivity().build()
        startActivity(intent)
    }

    // The callback is enabled and tied to this lifecycle, so Back never runs the default handling
    // here; it only sends the status command.
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                refreshVehicleStatus()
            }
        })
    }

    // Builds an explicit intent for this activity. The bundler is never filled here, so build()
    // adds an empty extras bundle to the same intent on every call.
    class IntentBuilder(context: Context?) {

        private val bundler: Bundler =  Bundler.create()
        private val intent: Intent =
                Intent(context, VehicleActivityPooStatus::class.java)

        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }


    // Returns no factory for any model class; how ViewModelAddon handles a null factory is decided
    // in that class.
    class VehicleViewModelAddon(addons: Array<Class<*>>) : ViewModelAddon(*addons) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    // Both callbacks are empty, so the dialog buttons trigger nothing in this activity.
    private class ConfirmAlertListener : DialogClickListener {
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {}
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {}
    }
    private class DismissAlertListener : DialogClickListener {
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {}
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {}
    }

}
