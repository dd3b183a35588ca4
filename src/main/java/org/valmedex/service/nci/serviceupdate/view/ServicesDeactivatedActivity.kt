/*
 * Shows the screen for a vehicle whose services are deactivated. Its toolbar holds a garage
 * dropdown, and taps in that dropdown lead to a vehicle switch, the services screen, a user screen
 * or the add-vehicle screen. initializeAddons registers the addons and getContentLayout inflates
 * the binding that every view method reads. onStart then asks VehicleActivityModel for data, which
 * comes back through the DashboardView callbacks: showStores feeds showGarageList, showVehicles
 * sets the title, and showItems checks invitations. The visibility of toolbarDropdownContent and
 * toolbarGarageError is the shared open/closed state that isGarageVisible reads before each
 * toggle.
 */
package org.valmedex.service.nci.serviceupdate.view

import refresh.RefreshAddon
import refresh.RefreshListener
import app.analytics.EventTracker
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.dashboard.view.DashboardView
import app.logging.NciLog
import resources.R
import app.state.view.StateViewAddon
import app.ui.binding.ContentPagerBinding
import garage.GarageAdapter
import vehiclelist.VehicleListItem
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.text.ActivityTransitions
import java.util.Date
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.battery.model.BatteryStatus
import org.valmedex.service.nci.battery.model.CarData
import org.valmedex.service.nci.ccs2.model.Invitation
import org.valmedex.service.nci.ccs2.model.InvitationAttributes
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.VehicleActivityIntentFactory
import org.valmedex.service.nci.garritix.view.VehicleToolbarActivity
import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList
import app.vehicle.dashboard.VehicleActivityModel
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import session.storage.SelectedVehicleStore

class ServicesDeactivatedActivity() : VehicleToolbarActivity(), DashboardView, RefreshListener {
    private lateinit var defaultAddon: StateViewAddon
    private lateinit var servicesDeactivatedActivityBinding: ContentPagerBinding
    /**
     * Source of VehicleActivityModel for getVehicleModel. It is lateinit, so any getVehicleModel
     * call before initializeAddons throws UninitializedPropertyAccessException.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * Hands the model classes to ViewModelAddon and returns a null factory for every class it is
     * asked about.
     */
    class ViewModelAddonFactory: ViewModelAddon
    {
        constructor(cs: Array<Class<*>>) : super(*cs) {
        }

        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    /**
     * Orders garage entries by ownerShip. compareValues puts null values before non-null ones.
     */
    internal class OwnershipComparator: Comparator<VehicleGarageList> {
        override fun compare(first: VehicleGarageList, second: VehicleGarageList): Int {
            return compareValues(first.ownerShip, second.ownerShip)
        }
    }

    /**
     * Applied after OwnershipComparator in showGarageList. sortedWith is a stable sort, so the
     * ownership order is kept among entries with the same connectedStatus.
     */
    internal class ConnectedStatusComparator: Comparator<VehicleGarageList> {
        override fun compare(first: VehicleGarageList, second: VehicleGarageList): Int {
            return compareValues(first.connectedStatus, second.connectedStatus)
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the task, so home becomes the only activity in it,
     * and finish ends this one.
     */
    private fun returnToHome() {
        val homeI = Henson.with(this).gotoHomeActivity().build()
        homeI.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(homeI)
        finish()
    }

    /**
     * The cast is non-nullable, so a null from getModel throws a cast exception here; callers' !!
     * never actually sees null.
     */
    private fun getVehicleModel(): VehicleActivityModel? {
        return nViewModelAddon.getModel(VehicleActivityModel::class.java) as VehicleActivityModel
    }

    /**
     * super runs first, then nViewModelAddon is assigned before anything can call getVehicleModel.
     * The bottom navigation number is passed through unchanged.
     */
    override fun initializeAddons() {
        super.initializeAddons()

        nViewModelAddon = ViewModelAddonFactory(arrayOf<Class<*>>(VehicleActivityModel::class.java))
        addAddOn(nViewModelAddon)

        defaultAddon = StateViewAddon()
        addAddOn(defaultAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    override fun showProgress() {
    }

    override fun showBatteryStatus(batteryStatus: BatteryStatus?) {
    }

    override fun attachedToAddon(addon: RefreshAddon?) {
    }

    /**
     * The cast is unchecked, so an element of the wrong type only fails later, inside
     * showGarageList, when it is read as VehicleGarageList.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showStores(vehicles: MutableList<Any?>?) {
        NciLog.warn("garagecheck", "update UI garage")
        showGarageList(vehicles as MutableList<VehicleGarageList>?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun showAlerts(invitations: MutableList<Any?>?) {
        updateInvitationBanner(invitations as MutableList<Invitation>?)
    }

    /**
     * invitations!! throws on a null list. Inside the loop the variable named Invitation hides the
     * class name; after the loop the name refers to the class again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showItems(invitations: MutableList<Any?>?) {
        var attributes: MutableList<InvitationAttributes> = mutableListOf<InvitationAttributes>()
        for(Invitation in invitations!! as MutableList<Invitation>){
            attributes.add(Invitation.attributes)
        }
        if(Invitation.hasAwaitingAcceptance(attributes)){
            invitationIndicator.visibility = View.VISIBLE
            // The bridge flag is set after opening the invitation list, so later calls only update
            // the indicator. Nothing here resets the flag.
            if(!BaseApplication.getInstance().bridge.isInvitationScreen){
                openFirstScreen()
                BaseApplication.getInstance().bridge.isInvitationScreen = true
            }
        } else {
            invitationIndicator.visibility = View.GONE
        }
    }

    /**
     * A null list does nothing. Any role other than "OWNER", null included, gets the driver label.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showVehicles(vehicleList: MutableList<Any?>?) {
        val vehicles = vehicleList as MutableList<Vehicle>?
        if (vehicles != null) {
            var selectedPosition = 0;   // default to 1st item
            val list: MutableList<VehicleListItem> = mutableListOf<VehicleListItem>()
            for (vehicle in vehicles) {
                val label: VehicleListItem = VehicleListItem(
                        NCIApplication.getInstance2().resolveString(vehicle.vin),
                        vehicle,
                        vehicle.ccsGen,
                        if (vehicle.role!="OWNER") getString(R.string.role_driver) else getString(R.string.role_owner),
                        vehicle.vin)
                list.add(label)

                // indexOf returns the first element equal to the matching vehicle.
                if (TextUtils.equals(vehicle.vin, getVehicleModel()!!.selectedVin))
                    selectedPosition = vehicles.indexOf(vehicle);
            }

            if (vehicles.size > 0) {
                val currentVehicle = vehicles[selectedPosition]
                getVehicleModel()!!.showVehicles()
            }

            // With no vehicles the title text is forced visible at 25sp; otherwise
            // updateToolbarTitle sets it from the current vehicle.
            if(vehicles.isEmpty()){
                servicesDeactivatedActivityBinding.sliderRow.titleText.visibility = View.VISIBLE
                servicesDeactivatedActivityBinding.sliderRow.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,25f)
            }else{
                updateToolbarTitle()
            }
        }
    }

    override fun showError() {
        startRefresh()
    }

    /**
     * The model refresh runs only when the analytics tracker reports a connection; otherwise the
     * no-connection screen opens.
     */
    override fun startRefresh() {
        if (NCIApplication.getInstance2().getAnalyticsTracker().isConnected()) {
            getVehicleModel()!!.startRefresh()
        } else {
            launchNoConnectionActivity()
        }
    }

    /**
     * Both branches build the same intent with vehicle_vin. The owner branch always adds
     * user_role, while the other branch adds it only when the VIN resolves to a vehicle. The
     * activity is started from the application's current activity, and the cast plus !! throw if
     * that activity is not an AppCompatActivity.
     */
    private fun startVehicleScreen(vin:String){
        val activity: Activity = BaseApplication.getInstance().getCurrentActivity()
        val currentTab: Activity = (activity as AppCompatActivity?)!!
        val mCurrentVehicle: Vehicle? = NCIApplication.getInstance2().findVehicleByVin(vin)

        if (mCurrentVehicle?.role == "OWNER") {
            val homeIntent: Intent = Henson.with(currentTab).gotoUserZalmeRia().build()
            homeIntent.putExtra("vehicle_vin",vin)
            homeIntent.putExtra("user_role",  mCurrentVehicle?.role);
            currentTab.startActivity(homeIntent)
        } else {
            val driverProfileActivity: Intent = Henson.with(currentTab).gotoUserZalmeRia().build()
            driverProfileActivity.putExtra("vehicle_vin", vin)
            if (mCurrentVehicle != null) {
                driverProfileActivity.putExtra(
                        "user_role",
                        mCurrentVehicle.role
                )
            }
            currentTab.startActivity(driverProfileActivity)
        }
    }

    private fun openVehicleServicesScreen(vin: String?) {
        if (vin != null) {
            val intent = Henson.with(NCIApplication.getInstance2()).gotoMaintenanceActivity().build()
            intent.putExtra("vehicle_vin", vin)
            startActivity(intent)
        }
    }

    // status 1 opens the vehicle services screen, any other status switches to the vehicle
    private fun applyGarageVehicle(data: VehicleGarageList) {
        // Only status 0 or 1 entries reach this through the active adapter, so in practice 0
        // switches vehicle and 1 opens services.
        if (data.connectedStatus != 1) {
            switchToVehicle(data.vin)
        } else {
            openVehicleServicesScreen(data.vin)
        }
    }

    override fun setFavorite(isOffline: Boolean) {
    }

    /**
     * b1!! throws when the success flag is null.
     */
    override fun showSuccess(b1: Boolean?) {
        setGarageLoading(b1!!)
    }

    override fun setRefreshing(refreshing: Boolean) {
    }

    override fun showErrorCode(btnState: Int) {
    }

    override fun showPhoneNumber(phoneNumber: String?) {
    }

    override fun showMessage(type: String?) {
    }

    override fun showCockpit(cockPit: CockPit?) {
    }

    override fun setRefreshingState(isSvtVisible: Boolean) {
    }

    override fun showEmptyState() {
    }

    override fun onAddonClear() {
    }

    override fun showCarData(carData: CarData) {
    }

    override fun hideContent() {
    }

    override fun showLastUpdated(lastSyncDate: Date?) {
    }

    override fun showRetry() {
    }

    override fun showContent() {
    }

    override fun isHomeAsUpVisible(): Boolean {
        return false
    }

    override fun showVehicleLocation(vehicleLocation: VehicleLocation?) {
    }

    /**
     * Hides the dropdown list and replaces the title and icon click listeners, overwriting any set
     * earlier by showGarageList. Example: with loading=true and the progress bar hidden, a tap
     * calls showGarageState(true, true), which opens the error panel with the spinner. Once the
     * spinner is visible, taps toggle the panel using isGarageVisible.
     */
    override fun setLoading(loading: Boolean) {
        val garageContentBinding = servicesDeactivatedActivityBinding.sliderRow

        garageContentBinding.toolbarDropdownContent.visibility = View.GONE
        val progressListener = View.OnClickListener {
            NciLog.warn("GarageCheck", "title click listener progress ")
            val progressVisible = garageContentBinding.headerBinding.progressBar.visibility == View.VISIBLE
            val showProgress = if (progressVisible) !isGarageVisible() else loading
            showGarageState(showProgress, loading)

        }
        garageContentBinding.titleText.setOnClickListener(progressListener)
        garageContentBinding.iconImage.setOnClickListener(progressListener)
    }

    /**
     * This is the only place the binding is assigned, so every view method depends on it having
     * run.
     */
    override fun getContentLayout(): View {
        servicesDeactivatedActivityBinding = ContentPagerBinding.inflate(layoutInflater)

        return servicesDeactivatedActivityBinding.root
    }

    public override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * The garage counts as open when either the vehicle list or the error panel is showing.
     */
    fun isGarageVisible(): Boolean {
        val garageContentBinding = servicesDeactivatedActivityBinding.sliderRow

        return garageContentBinding.toolbarDropdownContent.visibility == View.VISIBLE || garageContentBinding.toolbarGarageError.visibility == View.VISIBLE
    }

    fun setGarageLoading(showLoading: Boolean) {
    }

    private fun openAddVehicleScreen() {
        val intent = Henson.with(NCIApplication.getInstance2()).gotoAddVehicle().build()
        startActivity(intent)
    }

    /**
     * Always hides the list and shows or hides the error panel. loading chooses the progress bar
     * over the error content.
     */
    private fun showGarageState(show: Boolean, loading: Boolean) {
        val garageContentBinding = servicesDeactivatedActivityBinding.sliderRow
        garageContentBinding.toolbarDropdownContent.visibility = View.GONE
        garageContentBinding.toolbarGarageError.visibility = if (show) View.VISIBLE else View.GONE
        garageContentBinding.headerBinding.errorContent.visibility = if (loading) View.GONE else View.VISIBLE
        garageContentBinding.headerBinding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        setSelectionIndicator(show)
    }

    /**
     * The list and the add-vehicle container move together, and the error panel is always hidden.
     * setSelectionIndicator flips the arrow and the divider to match.
     */
    private fun showToolbarDropdown(show: Boolean) {
        val garageContentBinding = servicesDeactivatedActivityBinding.sliderRow
        garageContentBinding.toolbarDropdownContent.visibility = if (show) View.VISIBLE else View.GONE
        garageContentBinding.toolbarContainer.visibility = if (show) View.VISIBLE else View.GONE
        garageContentBinding.toolbarGarageError.visibility = View.GONE
        setSelectionIndicator(show)
    }

    private fun setSelectionIndicator(show: Boolean) {
        val garageContentBinding = servicesDeactivatedActivityBinding.sliderRow
        garageContentBinding.iconImage.setImageResource(if (show) R.drawable.si_ac_button_drop_down_up else R.drawable.si_ac_button_drop_down_down)
        servicesDeactivatedActivityBinding!!.divider.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showGarageList(vehicleGarageLists: MutableList<VehicleGarageList>?) {
        val garageContentBinding = servicesDeactivatedActivityBinding.sliderRow
        if (!vehicleGarageLists.isNullOrEmpty()) {
            // status 0 and 1 go to the first list, status 2 to the second one
            val activeVehicles = vehicleGarageLists.filter { it.connectedStatus == 0 || it.connectedStatus == 1 }
                    .sortedWith(OwnershipComparator()).sortedWith(ConnectedStatusComparator())
            val inactiveVehicles = vehicleGarageLists.filter { it.connectedStatus == 2 }

            // The active list holds status 0 and 1 sorted by ownership, then stably by status. For
            // example, entries (status 1, owner A), (status 0, owner B), (status 0, owner A) end
            // up as (0, A), (0, B), (1, A). Status values other than 0, 1 or 2 appear in neither
            // list. The second callback passes vin.toString(), which turns a null VIN into "null".
            // Both callbacks close the dropdown.
            val adapter: GarageAdapter = GarageAdapter(activeVehicles, { vehicle ->
                applyGarageVehicle(vehicle)
                showToolbarDropdown(false)
            }, { deactivatedVehicle ->
                startVehicleScreen(deactivatedVehicle.vin.toString())
                showToolbarDropdown(false)
            })
            garageContentBinding.firstList.layoutManager = LinearLayoutManager(this)
            garageContentBinding.firstList.adapter = adapter

            // The second list and its header appear only when there are status 2 vehicles. Its
            // adapter gets no callbacks.
            if (!inactiveVehicles.isEmpty()) {
                garageContentBinding.contentLayout.visibility = View.VISIBLE
                val inactiveVehiclesadapter: GarageAdapter = GarageAdapter(inactiveVehicles)
                garageContentBinding.toolbarDropdownNonCompatible.layoutManager = LinearLayoutManager(this)
                garageContentBinding.toolbarDropdownNonCompatible.adapter = inactiveVehiclesadapter
            } else {
                garageContentBinding.contentLayout.visibility = View.GONE
            }

            // Tapping the list area outside an item closes the dropdown.
            garageContentBinding.toolbarDropdownContent.setOnClickListener { showToolbarDropdown(false) }

            // Title and icon toggle the dropdown, replacing the listeners installed by setLoading
            // or by the error branch.
            val serverErrorTitleListener = View.OnClickListener {
                NciLog.warn("GarageCheck", "title click listener garage list= " + isGarageVisible())
                showToolbarDropdown(!isGarageVisible())
            }

            garageContentBinding.titleText.setOnClickListener(serverErrorTitleListener)
            garageContentBinding.iconImage.setOnClickListener(serverErrorTitleListener)

            // The statusText header toggles only the second list and the arrow drawn beside it.
            val SecondListHeaderTitleListener = View.OnClickListener {
                val serverErrorListIsVisible = garageContentBinding.toolbarDropdownNonCompatible.visibility == View.VISIBLE
                NciLog.warn("GarageCheck", "title click listener = " + serverErrorListIsVisible)
                setDropdownListVisible(!serverErrorListIsVisible)
            }
            garageContentBinding.statusText.setOnClickListener(SecondListHeaderTitleListener)

            // After rebinding, the dropdown is shown again with its prior open state. A refresh
            // while the garage was open therefore keeps it open and shows the new list.
            garageContentBinding.toolbarContainer.setOnClickListener{
                NciLog.warn("GarageCheck", "Add vehicle selected")
                addVehicle()
            }
            // open the menu if isGarageVisible() == true
            this.showToolbarDropdown(isGarageVisible())
        } else {
            // A null or empty list keeps the panel's open state but shows the error content
            // instead of the spinner. The title and icon now toggle the error panel, and
            // add-vehicle is hidden.
            NciLog.warn("GarageCheck", "Garage API error  = " + isGarageVisible())
            this.showGarageState(isGarageVisible(), false)
            val garageErrorListener = View.OnClickListener {
                NciLog.warn("GarageCheck", "title click listener error layout  = " + isGarageVisible())
                this.showGarageState(!isGarageVisible(), false)
            }
            garageContentBinding.titleText.setOnClickListener(garageErrorListener)
            garageContentBinding.iconImage.setOnClickListener(garageErrorListener)
            garageContentBinding.toolbarContainer.visibility = View.GONE
        }
    }

    /**
     * Runs on every start. The divider is hidden, the model is asked to push vehicles again, and a
     * pending collision VIN may switch vehicles and finish this activity.
     */
    protected override fun onStart() {
        super.onStart()
        servicesDeactivatedActivityBinding!!.divider.visibility = View.GONE
        getVehicleModel()!!.showVehicles()
        checkCollisionNotification()
    }

    private fun setDropdownListVisible(dropDownListIsVisible: Boolean) {
        servicesDeactivatedActivityBinding!!.sliderRow.toolbarDropdownNonCompatible.visibility = if (dropDownListIsVisible) View.VISIBLE else View.GONE
        setDropdownIcon(dropDownListIsVisible)
    }

    override fun getScreenName(): AnalyticsScreen? {
        return AnalyticsScreen.SERVICE_DEACTIVATED
    }

    /**
     * The relative end slot puts the arrow after the text, which is on the right in left-to-right
     * layouts.
     */
    private fun setDropdownIcon(showDropdownIcon: Boolean) {
        val icon: Int = if (showDropdownIcon) R.drawable.si_ac_button_drop_down_up else R.drawable.si_ac_button_drop_down_down
        servicesDeactivatedActivityBinding!!.sliderRow.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
    }

    override fun hideProgress() {

    }

    /**
     * bindListeners reads the binding, so it must run after super.onCreate. screenName resolves
     * through getScreenName.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindListeners()
        EventTracker.INSTANCE.logServiceDeactivatedView(screenName)
    }

    private fun bindListeners() {
        // Returning true consumes every touch event. The toggle happens only on ACTION_UP, so one
        // tap toggles once even though performClick runs for each event.
        servicesDeactivatedActivityBinding!!.divider.setOnTouchListener { view, event ->
            view?.performClick()
            if (event.action == MotionEvent.ACTION_UP) {
                showToolbarDropdown(!isGarageVisible())
            }
            true
        }
        // this button is in statusPanel that is why im using its binding
        servicesDeactivatedActivityBinding!!.statusPanel.homeButton.setOnClickListener{
            returnToHome()
        }
    }

    /**
     * If there is no current vehicle, vin.toString() yields "null" before resolveString. The same
     * vehicle is then selected in the model.
     */
    private fun updateToolbarTitle(){
        servicesDeactivatedActivityBinding!!.sliderRow.iconImage.visibility = View.VISIBLE
        val application: NCIApplication? = NCIApplication.getInstance2()
        if (application != null) {
            NciLog.warn("ServiceDeactivatedActivity", "current selected vehicle = " + application.getCurrentVehicle2())
            toolbarAddon.setTitle(NCIApplication.getInstance2().resolveString(application.getCurrentVehicle2()?.vin.toString()),this)
            getVehicleModel()!!.selectVehicle(application.getCurrentVehicle2())
        }
    }

    /**
     * Switches only when the pending collision VIN is non-empty, the current VIN is not null, and
     * the two differ ignoring case. The pending VIN is cleared only after a switch. For example, a
     * current "abc" with a pending "ABC" neither switches nor clears.
     */
    private fun checkCollisionNotification() {
        NciLog.warn("collisionNotification", "checkCollisionNotification in ServicesDeactivatedActivity")
        val application = NCIApplication.getInstance2()
        if (application != null) {
            NciLog.warn("collisionNotification", "Selected Vin = " + application!!.getCurrentVin())
            NciLog.warn("collisionNotification", "Collision Notification Vin = " + application!!.collisionNotificationVin)
            if (application!!.collisionNotificationVin.length > 0) {
                val selectedVin = application!!.getCurrentVin()
                if (selectedVin != null &&
                        !selectedVin.equals(application!!.collisionNotificationVin, ignoreCase = true)) {
                    NciLog.warn("collisionNotification", "CollisionNotification is different")
                    switchToVehicle(application!!.collisionNotificationVin)
                    application!!.collisionNotificationVin = ""
                }
            }
        }
    }

    /**
     * Does nothing unless the VIN resolves to a known vehicle. On API 34 and above the platform
     * fade animation is used, and below that the app's own resource. selectVehicle runs after
     * finish(), which only requests the activity's end.
     */
    private fun switchToVehicle(vehicleVin: String?){
        val application = NCIApplication.getInstance2()
        if (application != null) {
            val selectedVehicle = application.findVehicleByVin(vehicleVin.toString())
            if (selectedVehicle != null) {
                SelectedVehicleStore.saveSelectedVin(vehicleVin)
                application.setCurrentVehicle(selectedVehicle)

                val currentActivity: Activity = application.getCurrentActivity()
                startActivity(VehicleActivityIntentFactory.createVehicleIntent(currentActivity))
                finish()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityTransitions.overrideTransition(this,  android.R.anim.fade_in, 0);
                } else {
                    ActivityTransitions.overrideTransition(this, R.anim.fade_in, 0)
                }
                getVehicleModel()!!.selectVehicle(selectedVehicle)
            }
        }
    }

    /**
     * Hides the divider before leaving for the add-vehicle screen.
     */
    fun addVehicle(){
        servicesDeactivatedActivityBinding!!.divider.visibility = View.GONE
        openAddVehicleScreen()
    }

    /**
     * Called from showItems when an invitation is awaiting acceptance; opens the invitation list.
     */
    private fun openFirstScreen(){
        val intent = Henson.with(NCIApplication.getInstance2()).gotoInvitationListActivity().build()
        startActivity(intent)
    }
}
