/*
 * Runs the screen for a vehicle in recovery and fills it from callbacks of the view model that a
 * ViewModelAddon supplies. initializeAddons registers the state, bottom-navigation and view-model
 * add-ons; onCreate binds the views and registers the refresh-button states. Callbacks such as
 * showVehicles, showStores, showItems, showLastUpdated and showPhoneNumber then fill the views,
 * and many other interface callbacks are left empty. A garage dropdown in infoRow opens and closes
 * on taps on the title, icon and divider, and a tap on a garage vehicle moves to another screen.
 * The contact number goes from showPhoneNumber to a confirm dialog, then to a CALL_PHONE check
 * with request code 120, and then to an ACTION_CALL intent.
 */
package org.valmedex.service.nci.ralratec.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics6.AnalyticsLogger
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import app.dashboard.view.DashboardView
import app.ui.binding.DetailPanelBinding3
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import org.greenrobot.eventbus.Subscribe
import garage.GarageAdapter
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.battery.model.BatteryStatus
import org.valmedex.service.nci.battery.model.CarData
import org.valmedex.service.nci.ccs2.model.Invitation
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.LocationProviderActivity
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList
import app.vehicle.dashboard.VehicleGarageView
import app.vehicle.dashboard.VehicleActivityModel
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.ui.SnackBarUtil
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import session.storage.SelectedVehicleStore
import app.vehicle2.SvtManager
import app.events.SyncMessageEvent
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import app.util.PermissionUtils
import app.util.RelativeDateFormatter
import vehiclelist.VehicleListItem
import app.viewmodel.addon.ViewModelAddon
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.ArrayList
import java.util.Date

/**
 * Screen shown while a vehicle recovery is in progress.
 */
class RecoveryProgressActivity : LocationProviderActivity(), DashboardView, RefreshListener {

    /**
     * Keeps the last sync time
     */
    private var lastSyncHour: Int = 0
    /**
     * Last relative-time text built by showLastUpdated, which passes it back to
     * RelativeDateFormatter as the previous value; it stays null until the first call.
     */
    private var lastSyncText: String? = null

    /**
     * View binding of the screen
     */
    lateinit var recoveryProgressBinding: DetailPanelBinding3

    /**
     * Loading add-on
     */
    private var loadingAddon: StateViewAddon? = null
    /* Binding views */
    private lateinit var actionButton: AppCompatButton
    /**
     * Refresh button whose look loadingAddon switches between state 1 and state 2, as registered
     * in updateRefreshState; a click asks the view model for a refresh.
     */
    private lateinit var btnRefresh: AnimatedCompoundsButton
    private lateinit var imvVehicle: AppCompatImageView
    /**
     * Gets the same vehicle picture as imvVehicle, through a separate Picasso request.
     */
    private lateinit var imvVehicleLost: AppCompatImageView
    /**
     * Shows contactNumber underlined; a tap opens the call dialog, or shows an error snackbar when
     * no number is known.
     */
    private lateinit var callCenterNumber1: AppCompatTextView
    private lateinit var callCenterNumber2: AppCompatTextView
    /**
     * Null until showPhoneNumber sets it. While it is null or empty the contact group stays hidden
     * and a tap on the number shows an error instead of the dialog.
     */
    private var contactNumber: String? = null
    /**
     * Its visibility is set only through setContactVisible.
     */
    private lateinit var groupContact: Group
    /**
     * Assigned in initializeAddons; the viewModel getter reads it, so any viewModel access before
     * initializeAddons throws UninitializedPropertyAccessException.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * Inflates and stores the binding; every later use of recoveryProgressBinding, including
     * bindViews, depends on this having run first.
     */
    override fun getContentLayout(): View {
        recoveryProgressBinding = DetailPanelBinding3.inflate(layoutInflater)
        return recoveryProgressBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.VEHICLE_RECOVERY_IN_PROGRESS
    }

    /**
     * Invitations only feed the inherited banner here; the indicator logic is in showItems.
     */
    override fun showAlerts(invitations: MutableList<Any?>?) {
        updateInvitationBanner(invitations)
    }

    /**
     * Left empty, as are most DashboardView callbacks below, so the screen ignores those
     * view-model signals.
     */
    override fun hideProgress() {

    }

    override fun showCarData(data: CarData) {
        //Default implementation
    }

    /**
     * loadingAddon stays null until here, and updateRefreshState and onSyncMessage reach it only
     * through safe calls. The anonymous ViewModelAddon lists VehicleActivityModel as its only
     * model class, and that is the class the viewModel getter asks for.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        loadingAddon = StateViewAddon()
        addAddOn(loadingAddon!!)
        addAddOn(BottomNavigationAddon(this, 11021974))
        nViewModelAddon =
            object : ViewModelAddon(
                *arrayOf<Class<*>>(
                    VehicleActivityModel::class.java
                )
            ) {
                override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
                    return null
                }
            }
        addAddOn(nViewModelAddon)
    }

    override fun isHomeAsUpVisible(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun showErrorCode(btnState: Int) {
    }

    override fun showBatteryStatus(batteryStatus: BatteryStatus?) {
    }

    override fun setRefreshing(locked: Boolean) {
        //Default implementation
    }

    override fun setFavorite(isOffline: Boolean) {

    }

    override fun setRefreshingState(isSvtVisible: Boolean) {
        //Default implementation
    }

    /**
     * An error from the view model triggers startRefresh, which either refreshes or opens the
     * no-connection screen.
     */
    override fun showError() {
        startRefresh()
    }

    override fun hideContent() {
    }

    override fun showMessage(type: String) {}

    /**
     * The cast is unchecked, so a list holding other element types passes here and fails only when
     * showGarageVehicles reads an element.
     */
    override fun showStores(vehicles: MutableList<Any?>?) {
        NciLog.warn("GarageCheck", "update UI garage")
        @Suppress("UNCHECKED_CAST")
        showGarageVehicles(vehicles as List<VehicleGarageList>?)
    }

    /**
     * Each element is cast to Invitation, so a null or foreign element throws during the map. With
     * any invitation awaiting acceptance the indicator shows, and the home screen opens only while
     * the bridge flag is false; the flag is set right after, so later calls only show the
     * indicator.
     */
    override fun showItems(invitations: MutableList<Any?>?) {
        val list = invitations.orEmpty().map { (it as Invitation).attributes }
        if (Invitation.hasAwaitingAcceptance(list)) {
            invitationIndicator.visibility = View.VISIBLE
            if (!BaseApplication.getInstance().bridge.isAcceptanceShown) {
                openFirstScreen()
                BaseApplication.getInstance().bridge.isAcceptanceShown = true
            }

        }else{
            invitationIndicator.visibility = View.GONE
        }
    }

    override fun showVehicleLocation(vehicleLocation: VehicleLocation?) {

    }

    override fun showCockpit(cockPit: CockPit?) {

    }

    override fun showSuccess(isVisible: Boolean?) {
    }

    override fun onAddonClear() {}

    override fun attachedToAddon(addon: RefreshAddon?) {}

    /**
     * Turns the vehicle list into list items and finds which vehicle is selected, so its picture
     * and the toolbar title can be shown.
     */
    override fun showVehicles(vehicles: MutableList<Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val newVehicles = vehicles as List<Vehicle>?
        val vehicleListItems: MutableList<VehicleListItem> = ArrayList()
        // Defaults to 0, so when no VIN matches the selected one the first vehicle's picture is
        // used; e.g. vehicles A, B, C with B selected gives index 1.
        var selectedIndex = 0
        if (newVehicles != null) {
            for (vehicle in newVehicles) {

                vehicleListItems.add(
                    VehicleListItem(
                        NCIApplication.getInstance2().resolveString(vehicle.vin),
                        vehicle,
                        vehicle.ccsGen,
                        if (vehicle.role != "OWNER") getString(R.string.svt_home_driver) else getString(
                            R.string.svt_main_owner_driver
                        ),
                        vehicle.vin
                    )
                )
                // TextUtils.equals counts two null VINs as equal, so a vehicle without a VIN
                // matches when no VIN is selected; with several matches the last one wins.
                if (TextUtils.equals(vehicle.vin, viewModel.getSelectedVin())) {
                    selectedIndex = newVehicles.indexOf(vehicle)
                }
            }
            // Guards the index lookup below against an empty list.
            if (newVehicles.isNotEmpty()) {
                val currentVehicle = newVehicles[selectedIndex]
                viewModel.showVehicles()
                // The check is on pictureName but the load uses pictureURL, so both must be
                // non-empty before any image request is made.
                if (!TextUtils.isEmpty(currentVehicle.pictureName)) {
                    val path = currentVehicle.pictureURL
                    if (path?.isNotEmpty() == true) {
                        // Two independent Picasso requests for the same path, each showing the
                        // car-seat placeholder until its load finishes.
                        val requestCreator: RequestCreator = Picasso.get().load(path)
                            .placeholder(R.drawable.img_car_seat)
                        requestCreator.into(imvVehicle)

                        val rc: RequestCreator =
                            Picasso.get().load(path).placeholder(R.drawable.img_car_seat)
                        rc.into(imvVehicleLost)
                    }
                }
            }

            // Runs for any non-null list, even an empty one.
            updateToolbarTitle()
        }
    }

    /**
     * Order matters: bindViews sets btnRefresh, which updateRefreshState passes to the state
     * configs, and applyState(1) needs state 1 registered to show the idle refresh button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
        updateRefreshState()
        this.loadingAddon?.applyState(this, 1)

    }

    /**
     * Checks the current vehicle's role again, because the reused activity may now serve a
     * different intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        updateContactVisibility()
    }

    /**
     * Asks the view model for its loading state before the base pause runs.
     */
    override fun onPause() {
        viewModel.showLoading()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 120 is the code ensureCallPermission uses. An empty grantResults, as for an interrupted
        // request, takes the snackbar branch.
        if (requestCode == 120) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ) {
                dialCallCenter()
            } else {
                SnackBarUtil.getInstance()
                    .showMessageNoFlag(resources.getString(R.string.permission_nearest_cal_center))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the view model to show no vehicles on every resume, after the base class resumes.
        viewModel.showNoVehicles()
    }

    /**
     * Each start hides the dropdown divider and clears the view-model cache. The collision check
     * runs last because it may finish this activity and open another vehicle.
     */
    override fun onStart() {
        super.onStart()
        viewModel.showVehicles()
        viewModel.clearCache()
        recoveryProgressBinding.divider.visibility = View.GONE
        checkCollisionNotification()

    }

    /**
     * EventBus delivers these on the main thread. Only events whose syncType is the text
     * VehicleActivityModel count: syncing shows state 2 (animated refresh), anything else state 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncMessage(syncMessageEvent: SyncMessageEvent) {
        if (TextUtils.equals(syncMessageEvent.syncType, "VehicleActivityModel")) {
            loadingAddon?.applyState(
                this,
                if (syncMessageEvent.isSyncing) 2 else 1
            )
        }
    }

    /**
     * With a date, the local hour in the system zone is taken (e.g. 14:05 local gives 14) and fed
     * with the previous text into the formatter. Without one, the unknown-status text is used. The
     * prefixed result goes to both status labels.
     */
    override fun showLastUpdated(lastSyncDate: Date?) {
        if (lastSyncDate != null) {
            val lastSyncTime = lastSyncDate
            lastSyncHour = LocalDateTime.ofInstant(lastSyncTime.toInstant(), ZoneId.systemDefault()).hour

            lastSyncText = RelativeDateFormatter.getRelativeTime(
                lastSyncTime, lastSyncHour, lastSyncText
            )
        } else {
            lastSyncText = getString(R.string.home_cockpit_status_unknown)
        }
        val lastSynced =
            getString(R.string.home_cockpit_status_updated_prefix, lastSyncText)
        recoveryProgressBinding.labelText.text = lastSynced
        recoveryProgressBinding.infoRow.priceText.text = lastSynced

    }

    override fun showContent() {
    }

    override fun showProgress() {}

    /**
     * Both status labels get the same unavailable text that showLastUpdated would otherwise fill.
     */
    override fun showEmptyState() {
        recoveryProgressBinding.labelText.text = getString(R.string.home_cockpit_status_unavailable)
        recoveryProgressBinding.infoRow.priceText.text =
            getString(R.string.home_cockpit_status_unavailable)
    }

    override fun showRetry() {}

    /**
     * Hides the dropdown and replaces any title and icon click listeners set by
     * showGarageVehicles. showProgress is captured: while the header progress bar is visible a tap
     * flips the error view, otherwise a tap shows it according to showProgress.
     */
    override fun setLoading(showProgress: Boolean) {
        recoveryProgressBinding.infoRow.also { binding ->
            binding.toolbarDropdownContent.visibility = View.GONE
            val listener = View.OnClickListener {
                NciLog.warn("GarageCheck", "title click listener progress ")
                val isLoadingVisible = binding.headerBinding.progressBar.visibility == View.VISIBLE
                showGarageState(
                    if (isLoadingVisible) !(isGarageListVisible) else showProgress,
                    showProgress
                )
            }
            binding.titleText.setOnClickListener(listener)
            binding.iconImage.setOnClickListener(listener)
        }
    }

    /**
     * The number is also written to the log in plain text; only an empty string hides the contact
     * group here, since the parameter cannot be null.
     */
    override fun showPhoneNumber(phoneNumber: String) {
        contactNumber = phoneNumber
        NciLog.warnDefault("CONTACTNUMBER>>$phoneNumber")
        callCenterNumber1.text = contactNumber
        setContactVisible(
            !(contactNumber == null || contactNumber!!.isEmpty())
        )
    }

    /**
     * Builds the add-vehicle intent through the Henson navigator with the application as context.
     */
    private fun openSetupActivity() {
        val intent = Henson.with(NCIApplication.getInstance2()).gotoAddVehicle().build()
        startActivity(intent)
    }

    /**
     * Binds all views in the activity
     */
    private fun bindViews() {
        // All lateinit view fields are set here from the inflated layout; listeners below depend
        // on them.
        imvVehicle = findViewById(R.id.imgCarSeat)
        callCenterNumber1 = findViewById(R.id.txtCallNearestContact)
        callCenterNumber2 = findViewById(R.id.secPhoneNumber)
        imvVehicleLost = findViewById(R.id.imgLostVehicle)
        actionButton = findViewById(R.id.btLostVehicle)
        btnRefresh = findViewById(R.id.rvRefresh)
        groupContact = findViewById(R.id.contactGroup)
        // OR keeps the existing paint flags and only adds the underline.
        callCenterNumber1.paintFlags = callCenterNumber1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        callCenterNumber2.paintFlags =
            callCenterNumber2.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        updateContactVisibility()

        // Opens the remove-vehicle screen first, then logs the tap for the lost-vehicle analytics
        // screen.
        recoveryProgressBinding.statusRow.lostVehicleButton.setOnClickListener {
            openLannoRo()
            AnalyticsLogger.INSTANCE.logLannoRoTap(AnalyticsScreen.VEHICLE_RECOVERY_LOST)
        }

        recoveryProgressBinding.actionRow.contactButton.setOnClickListener { dialContactNumber() }
        btnRefresh.setOnClickListener {
            AnalyticsLogger.INSTANCE.logRefreshTap(screenName)
            viewModel.startRefresh()
        }
        // The listener returns true, so it consumes every touch. It toggles the dropdown only on
        // ACTION_UP but calls performClick for every event, not just the final one.
        recoveryProgressBinding.divider.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {

                setToolbarDropdownVisible(!isGarageListVisible)

            }
            view?.performClick()
            true
        }
        // When contactNumber is null or empty this hides the contact group until showPhoneNumber
        // supplies a number.
        setContactVisible(!(contactNumber == null || contactNumber!!.isEmpty()))
        // Passing null fills the status labels with the unknown-status text until a real date
        // arrives.
        showLastUpdated(null)
        // The number is checked when tapped, not when the listener is set, so a number that
        // arrives later is used.
        callCenterNumber1.setOnClickListener {
            if (contactNumber == null || contactNumber!!.isEmpty()) {
                showErrorMessage()
                return@setOnClickListener
            }
            showInfoDialog()
        }
        // valueText is shown only while the view model reports loading; with no current vehicle
        // its visibility is left unchanged.
        NCIApplication.getInstance2()?.let {
            it.currentVehicle2?.also {
                recoveryProgressBinding.also { binding ->
                    if (viewModel.isLoading) {
                        binding.valueText.visibility = View.VISIBLE
                    } else {
                        binding.valueText.visibility = View.GONE
                    }

                }
            }
        }
    }

    /**
     * Updates the contact number visibility
     */
    private fun updateContactVisibility() {
        // With the SVT flag on, only the left column shows; with it off these three views keep
        // whatever visibility they had.
        if (SvtManager.isSvtOn2()) {
            recoveryProgressBinding.columnLeft.visibility = View.VISIBLE
            recoveryProgressBinding.rightColumn.visibility = View.GONE
            recoveryProgressBinding.valueText.visibility = View.GONE
        }
        val currentVehicle = NCIApplication.getInstance2().currentVehicle2

        // The exact, case-sensitive role OWNER shows the contact button; a null vehicle or any
        // other role hides it.
        if (currentVehicle?.role == "OWNER") {
            recoveryProgressBinding.actionRow.contactButton.visibility = View.VISIBLE
        } else {
            recoveryProgressBinding.actionRow.contactButton.visibility = View.GONE
        }
    }

    /**
     * Checks whether the collision notification has to be opened or not
     */
    private fun checkCollisionNotification() {
        // Opens a pending collision vehicle only when it differs from appId, ignoring case.
        NciLog.warn("collisionNotification", "checkCollisionNotification in RecoveryProgressActivity")
        val instance: NCIApplication? = NCIApplication.getInstance2()
        if (instance != null) {
            NciLog.warn("collisionNotification", "Selected Vin = " + instance.appId)
            NciLog.warn("collisionNotification", "Collision Notification Vin = " + instance.collisionNotificationVin)
            // Null or empty means no pending collision.
            if (instance.collisionNotificationVin?.isNotEmpty() == true) {
                val selectedVin = instance.appId
                // A null appId skips the switch and keeps the pending VIN for the next onStart.
                if (selectedVin != null && !selectedVin.equals(
                        instance.collisionNotificationVin,
                        ignoreCase = true
                    )
                ) {
                    NciLog.warn("collisionNotification", "CollisionNotification is different")
                    openSelectedVehicle(instance.collisionNotificationVin)
                    // Cleared after opening so the next onStart does not open it again.
                    instance.collisionNotificationVin = ""
                }
            }
        }
    }

    /**
     * Opens the owner or driver screen for the given vehicle
     */
    private fun openRoleIntent(vin: String) {

        // The cast throws if there is no current activity or it is not an AppCompatActivity; the
        // new screen starts from that activity, not from this one.
        val activity = BaseApplication.getInstance().currentActivity as AppCompatActivity
        val vehicleacc = NCIApplication.getInstance2().findVehicleByVin(vin)
        // Either role leads to the same screen; the role reaches it only as the user_role extra,
        // which is omitted when no vehicle matches the VIN.
        val intent = if (vehicleacc?.role == "OWNER") Henson.with(activity).gotoUserZalmeRia().build() else Henson.with(activity).gotoUserZalmeRia().build()
        intent.putExtra("vehicle_vin", vin)
        vehicleacc?.let { intent.putExtra("user_role", it.role) }
        activity.startActivity(
            intent
        )
    }

    /**
     * When the permission is granted the call is placed at once; otherwise the result comes back
     * to onRequestPermissionsResult with code 120.
     */
    private fun ensureCallPermission() {
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CALL_PHONE))
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                120
            )
        else dialCallCenter()
    }

    /**
     * Status 1 opens the home screen for an unlinked vehicle; every other status in the first list
     * (0) switches to that vehicle.
     */
    private fun routeGarageVehicle(vehicle: VehicleGarageList) {
        when (vehicle.connectedStatus) {
            1 -> {
                openUnlinkedVehicle(vehicle.vin)
            }
            else -> {
                openSelectedVehicle(vehicle.vin)
            }
        }
    }

    /**
     * Update ui with the selected vehicle
     */
    private fun updateToolbarTitle() {
        // With no current vehicle the title is resolved from the text "null" (from toString on a
        // null VIN), and selectVehicle gets null.
        recoveryProgressBinding.infoRow.iconImage.visibility = View.VISIBLE
        NCIApplication.getInstance2()?.let {
            NciLog.warn(
                "RecoveryProgressActivity",
                "current selected vehicle = " + it.currentVehicle2
            )
            toolbarAddon.setTitle(
                NCIApplication.getInstance2().resolveString(it.currentVehicle2?.vin.toString()),
                this
            )
            viewModel.selectVehicle(it.currentVehicle2)
        }

    }

    /**
     * Opens the screen for a garage vehicle that is not linked yet
     *
     * @param vin
     */
    private fun openUnlinkedVehicle(vin: String?) {
       // A null VIN does nothing.
       if (vin != null) {
           val intent = Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build()
           intent.putExtra("vehicle_vin", vin)
           startActivity(intent)
       }
    }

    /**
     * Looked up from the addon on each access; the cast throws if the model does not implement
     * VehicleGarageView.
     */
    private val viewModel: VehicleGarageView
        get() {
            return nViewModelAddon.getModel(VehicleActivityModel::class.java) as VehicleGarageView
        }

    /**
     * Counts the dropdown as open when either the vehicle list or the garage error view is
     * visible; the toggle handlers negate this value.
     */
    val isGarageListVisible: Boolean
        get() = recoveryProgressBinding.infoRow.toolbarDropdownContent.visibility == View.VISIBLE || recoveryProgressBinding.infoRow.toolbarGarageError.visibility == View.VISIBLE

    /**
     * Puts the arrow at the end of statusText: a down arrow when the second list is open, a right
     * arrow when it is closed.
     */
    private fun setDropdownIcon(garageListVisible: Boolean) {
        val arrowIcon = if (garageListVisible) R.drawable.dropdown_arrow_bottom else R.drawable.dropdown_arrow_right
        recoveryProgressBinding.infoRow.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrowIcon, 0)
    }

    // state 1: idle, state 2: syncing
    private fun updateRefreshState() {
        // The keys 1 and 2 must match the values passed to applyState in onCreate and
        // onSyncMessage.
        loadingAddon?.registerConfig(
            1,
            buildAnimation(btnRefresh, 1)
        )
        loadingAddon?.registerConfig(
            2,
            buildAnimation(btnRefresh, 2)
        )
    }

    /**
     * State 2 gives an animated, solid refresh drawable; any other value gives a plain enabled
     * button.
     */
    private fun buildAnimation(button: View, loadingState: Int): StateViewConfig {
        return when (loadingState) {
            2 -> {
                StateViewConfig.Builder()
                    .setView(button)
                    .setDrawableRes(R.drawable.svg_refresh)
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }
            else -> {
                StateViewConfig.Builder()
                    .setView(button)
                    .setEnabled()
                    .build()
            }
        }
    }

    /**
     * The connection state comes from analyticsTracker; without a connection the no-connection
     * screen opens instead of a refresh.
     */
    override fun startRefresh() {
        if (NCIApplication.getInstance2().analyticsTracker.isConnected) {
            viewModel.startRefresh()
        } else {
            launchNoConnectionActivity()
        }

    }

    /**
     * Opens the unlink vehicle screen
     */
    private fun openLannoRo() {
        // The !! throws when there is no current vehicle or its VIN is null.
        val builder = Henson.with(NCIApplication.getInstance2()).gotoRemoveVehicle()
        val currentVehicle = NCIApplication.getInstance2().currentVehicle2
        startActivity(
            builder.vin(
                currentVehicle?.vin!!
            ).build()
        )
        // Replaces the default enter animation for the screen just started.
        ActivityTransitions.overrideTransition(this, R.anim.screen_enter, 0)
    }

    /**
     * Opens the more-info screen with contactNumber, which may be null, as an extra and logs the
     * tap; no call is placed here.
     */
    private fun dialContactNumber() {
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoRalraTecMoreInfoActivity().contactNo(contactNumber).build())
        AnalyticsLogger.INSTANCE.logMoreInfoTap(screenName)
    }

    /**
     * Dial a number using an intent
     */
    private fun dialCallCenter() {
        // ACTION_CALL places the call directly, so it needs CALL_PHONE; it is reached only after
        // ensureCallPermission or a granted result for code 120.
        val numberIntent = Intent(Intent.ACTION_CALL)
        numberIntent.data = Uri.parse("tel:" + contactNumber)
        startActivity(numberIntent)
    }

    /**
     * The only place where the contact group's visibility is set.
     */
    private fun setContactVisible(shouldDisplay: Boolean) {
        groupContact.visibility =
            if (shouldDisplay) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Configures the call information dialog
     */
    private fun configureDialog(listenerDialog: AlertDialogFragment) {
        // Message is the current contactNumber; OK leads through dialogListener to the permission
        // check, and cancel does nothing.
        listenerDialog.setDialogType(2)
        listenerDialog.setTitleResAndMessage(R.string.svt_phone_nearest_call, contactNumber)
        listenerDialog.setPositiveButtonRes(R.string.alert_dialog_OK)
        listenerDialog.setNegativeButtonRes(android.R.string.cancel)
        listenerDialog.setListener(dialogListener)
    }

    /**
     * Shows the call information dialog
     */
    private fun showInfoDialog() {
        // Reuses a dialog fragment tagged info if one exists and configures it again, so it shows
        // the current number; otherwise it adds a new one. Both commits run asynchronously.
        var listenerDialog = supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
        if (listenerDialog == null) {
            listenerDialog = AlertDialogFragment()
            configureDialog(listenerDialog)
            supportFragmentManager.beginTransaction().add(listenerDialog, "info").commit()
        } else {
            configureDialog(listenerDialog)
            supportFragmentManager.beginTransaction().show(listenerDialog).commit()
        }
    }

    /**
     * Opens the home screen without extras, unlike openUnlinkedVehicle.
     */
    private fun openFirstScreen() {
        val intent = Henson.with(NCIApplication.getInstance2()).gotoHomeActivity().build()
        startActivity(intent)
    }

    /**
     * Always hides the vehicle list. garageListVisible drives the error view, icon and divider,
     * and isLoading switches between the header progress bar and error content.
     */
    private fun showGarageState(garageListVisible: Boolean, isLoading: Boolean) {
        recoveryProgressBinding.infoRow.toolbarDropdownContent.visibility = View.GONE
        recoveryProgressBinding.infoRow.toolbarGarageError.visibility = if (garageListVisible) View.VISIBLE else View.GONE
        recoveryProgressBinding.infoRow.headerBinding.errorContent.visibility = if (isLoading) View.GONE else View.VISIBLE
        recoveryProgressBinding.infoRow.headerBinding.progressBar.visibility =
            if (isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        updateGarageIcon(garageListVisible)

    }

    private fun showErrorMessage() {
        SnackBarUtil.getInstance().showTextMessage(false, getString(R.string.svt_no_phone_no))
    }

    /**
     * Public entry for adding a vehicle: hides the divider, then opens the setup screen.
     */
    fun onAddVehicle() {
        recoveryProgressBinding.divider.visibility = View.GONE
        openSetupActivity()
    }

    /**
     * A non-empty list builds the dropdown; null or empty switches to the error layout.
     */
    private fun showGarageVehicles(vehicles: List<VehicleGarageList>?) {
        recoveryProgressBinding.infoRow.also { binding ->
            if (vehicles != null && vehicles.isNotEmpty()) {
                // Statuses 0 and 1 go in the first list. sortedBy is stable, so the second sort
                // groups by status and keeps ownerShip order within each group; e.g. (status 1,
                // ownerShip a), (status 0, ownerShip c), (status 0, ownerShip b) with a<b<c
                // becomes (0,b), (0,c), (1,a).
                val duplicateList = vehicles.filter {
                    (it.connectedStatus == 0) || (it.connectedStatus == 1)
                }.sortedBy { it.ownerShip }.sortedBy { it.connectedStatus }
                // Status 2 goes in the second list; statuses other than 0, 1 and 2 appear in
                // neither.
                val sharedList = vehicles.filter {
                    (it.connectedStatus == 2)
                }

                // The first callback routes by status and the second opens the role screen; both
                // close the dropdown after navigating.
                val adapter = GarageAdapter(duplicateList, {
                    vehicleData ->  routeGarageVehicle(vehicleData)
                    setToolbarDropdownVisible(false)
                }, {
                    vehicleData ->  openRoleIntent(vehicleData.vin.toString())
                    setToolbarDropdownVisible(false)
                })
                binding.firstList.layoutManager = LinearLayoutManager(this)
                binding.firstList.adapter = adapter

                // The second list's section shows only when a status-2 vehicle exists.
                if (sharedList.isNotEmpty()) {
                    binding.contentLayout.visibility = View.VISIBLE
                    val adapter1 = GarageAdapter(sharedList)
                    binding.toolbarDropdownNonCompatible.layoutManager = LinearLayoutManager(this)
                    binding.toolbarDropdownNonCompatible.adapter = adapter1
                } else {
                    binding.contentLayout.visibility = View.GONE
                }

                binding.toolbarDropdownContent.setOnClickListener {
                    setToolbarDropdownVisible(false)
                }

                binding.titleText.setOnClickListener {
                    NciLog.warn("GarageCheck", "title click listener garage list= $isGarageListVisible")
                    setToolbarDropdownVisible(!(isGarageListVisible))
                }

                binding.iconImage.setOnClickListener {
                    NciLog.warn("GarageCheck", "title click listener garage list= $isGarageListVisible")
                    setToolbarDropdownVisible(!(isGarageListVisible))
                }

                // Toggles only the second list and its statusText arrow, not the whole dropdown.
                binding.statusText.setOnClickListener {
                    val isGarageVisible = binding.toolbarDropdownNonCompatible.visibility == View.VISIBLE
                    NciLog.warn("GarageCheck", "title click listener = $isGarageVisible")
                    setGarageDropdownVisible(!isGarageVisible)
                }

                binding.toolbarContainer.setOnClickListener {
                    NciLog.warn("GarageCheck", "Add vehicle selected")
                    onAddVehicle()
                    setToolbarDropdownVisible(false)
                }

                // Reapplies the current open state, which also hides the error view and syncs the
                // add-vehicle container, icon and divider.
                setToolbarDropdownVisible(isGarageListVisible)

            }else {
                NciLog.warn("GarageCheck", "Garage API error  = $isGarageListVisible")
                // Shows the error view if the dropdown was open, hiding the progress bar.
                showGarageState(isGarageListVisible, false)


                binding.titleText.setOnClickListener {
                    NciLog.warn(
                        "GarageCheck",
                        "title click listener error layout  = $isGarageListVisible"
                    )
                    showGarageState(!(isGarageListVisible), false)
                }

                binding.iconImage.setOnClickListener {
                    NciLog.warn(
                        "GarageCheck",
                        "title click listener error layout  = $isGarageListVisible"
                    )
                    showGarageState(!(isGarageListVisible), false)
                }
                // Adding a vehicle is not offered in the error layout.
                binding.toolbarContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The list and the add-vehicle container share one visibility, and the error view is always
     * hidden, so the two layouts never show together.
     */
    private fun setToolbarDropdownVisible(isVisible: Boolean) {
        recoveryProgressBinding.infoRow.toolbarDropdownContent.visibility = if (isVisible) View.VISIBLE else View.GONE
        recoveryProgressBinding.infoRow.toolbarContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        recoveryProgressBinding.infoRow.toolbarGarageError.visibility = View.GONE
        updateGarageIcon(isVisible)
    }

    private fun setGarageDropdownVisible(isVisible: Boolean) {
        recoveryProgressBinding.infoRow.toolbarDropdownNonCompatible.visibility = if (isVisible) View.VISIBLE else View.GONE
        setDropdownIcon(isVisible)
    }

    /**
     * The divider is visible only while the dropdown is open, so its touch handler can close it.
     */
    private fun updateGarageIcon(onSelected:Boolean) {
        recoveryProgressBinding.infoRow.iconImage.setImageResource(if (onSelected) R.drawable.dropdown_arrow_bottom else R.drawable.dropdown_arrow_right)
        recoveryProgressBinding.divider.visibility = if (onSelected) View.VISIBLE else View.GONE
    }

    /**
     * Switches to the given vehicle and opens its vehicle screen
     *
     * @param vin
     */
    private fun openSelectedVehicle(vin: String?) {
        // Does nothing when the application or a vehicle with this VIN is missing.
        val instance: NCIApplication? = NCIApplication.getInstance2()
        if (instance != null) {
            val vehicle = instance.findVehicleByVin(vin.toString())
            if (vehicle != null) {
                // The VIN is saved and currentVehicle is updated before the vehicle screen
                // starts, so the new screen sees the new selection.
                SelectedVehicleStore.saveSelectedVin(vin)
                (BaseApplication.getInstance() as NCIApplication).currentVehicle = vehicle
                // The vehicle screen starts from the current activity as context; this activity
                // then finishes. With no current activity, nothing is started, but the selection
                // is still saved.
                val instance2: NCIApplication? = NCIApplication.getInstance2()
                if (instance2 != null) {
                    instance2.currentActivity?.let {
                        startActivity(
                            VehicleActivityIntentFactory.createVehicleIntent(
                                it
                            )
                        )
                        finish()
                        ActivityTransitions.overrideTransition(
                            this,
                            android.R.anim.fade_in,
                            0
                        )
                    }
                }
                // Runs after finish, so the view model still gets the new selection.
                viewModel.selectVehicle(vehicle)
            }
        }
    }

    companion object {}

    /**
     * Positive goes on to the permission check and the call; negative does nothing; requestCode is
     * ignored.
     */
    private val dialogListener: DialogClickListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, requestCode: Int) {
            ensureCallPermission()
        }

        override fun onNegativeClicked(dialog: DialogInterface, requestCode: Int) {
        }
    }
}
