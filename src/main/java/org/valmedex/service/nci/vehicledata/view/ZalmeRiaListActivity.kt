/*
 * Lists the users a vehicle is shared with and sends a tap either to the role settings screen or
 * to inviting a new user. The data comes from a VehicleViewModel reached through
 * SharingViewModelAddon: delegated users rebuild the list, loading state toggles the overlay, and
 * car events can open role settings after a freeze check. The list and loading observers live from
 * onStart to onStop, and the car observer lives from onCreate to onDestroy. onClickItem turns the
 * tapped AuthorityData into an AuthorityUserItem held in selectedUser, which openRolesSettings
 * forwards with the vehicle extras. Device data and the last error code arrive through the
 * listener callbacks and are only stored for that same intent.
 */
package org.valmedex.service.nci.vehicledata.view

import sharing.AuthorityUserItem
import listeners.IAccountSharingListListener
import android.app.ActivityOptions
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.AnalyticsScreen
import account.ops.AccountOperation
import app.zalmeria.ZalmeRiaViewModel
import app.zalmeria.ButtonState
import app.zalmeria.VehicleViewModel
import app.analytics.EventTracker
import app.charger.ui.UtilsKt
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.freeze.ProfileEditEvent
import app.logging.NciLog
import resources.R
import app.state.view.StateViewAddon
import app.ui.binding.RecyclerListBinding5
import app.vehicledata.ui.AuthorityAdapter
import app.viewmodel.addon.ViewModelAddon
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.ccs2.model.AuthorityData
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.vehicledata.model.IOnClickShareUserItem
import org.valmedex.service.nci.srp.model.GenerateDeviceDetailsData

class ZalmeRiaListActivity : BaseToolBarActivity(), IAccountSharingListListener, IOnClickShareUserItem {

    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    private var logTag: String = "ZalmeRiaListActivity"
    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var stateViewAddon: StateViewAddon
    private var authorityAdapter: AuthorityAdapter? = null
    /**
     * Replaced as a whole each time the delegation data emits.
     */
    private var delegatedUsers: ArrayList<AuthorityData> = arrayListOf()
    private var alertDialogFragment: AlertDialogFragment? = null
    private var vehicleVin: String? = null
    private var userRole: String? = null
    /**
     * Filled by onError and forwarded untouched as the "vehicle_device_data_available" extra.
     */
    private var lastErrorCode: String? = null
    private var selectedUser: AuthorityUserItem? = null
    /**
     * Replaced only when onVehicleDeviceData gets a non-null list.
     */
    private var vehicleDeviceData: ArrayList<GenerateDeviceDetailsData?> = arrayListOf()
    /**
     * When true, back and toolbar home ask for confirmation instead of finishing at once.
     */
    private var hasUnsavedChanges = false

    /**
     * The click variant toggles only the overlay, while the launch variant also inverts the empty
     * text, so the empty text appears once launch loading ends; other ButtonState types change
     * nothing.
     */
    private val buttonStateObserver = Observer<ButtonState> { indeterminateState ->
        with(zalmeRiaListBinding) {
            if (indeterminateState is ButtonState.IndeterminateForButtonClick) {
                if (indeterminateState.isVisible) {
                    overlay.visibility = View.VISIBLE
                } else {
                    overlay.visibility = View.GONE
                }
            } else if (indeterminateState is ButtonState.IndeterminateForLaunch) {
                if (indeterminateState.isVisible) {
                    overlay.visibility = View.VISIBLE
                    emptyText.visibility = View.GONE
                } else {
                    overlay.visibility = View.GONE
                    emptyText.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Passes the event state to UtilsKt.showFreezeDialogOrRun with openRolesSettings as the
     * action, so a null event passes a null state.
     */
    private val profileEditObserver = Observer<ProfileEditEvent?> { profileEdit ->
        UtilsKt.showFreezeDialogOrRun(this, profileEdit?.state) {
            openRolesSettings()
        }
    }
    /**
     * Each emission builds a new adapter and layout manager, so the list is rebuilt in full rather
     * than updated in place.
     */
    private val delegatedUsersObserver = Observer<ArrayList<AuthorityData>> { delegatedUsersList ->
        delegatedUsers = delegatedUsersList
        authorityAdapter = AuthorityAdapter(delegatedUsersList, this)
        zalmeRiaListBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        zalmeRiaListBinding.recyclerView.adapter = authorityAdapter
    }

    lateinit var zalmeRiaListBinding: RecyclerListBinding5

    private fun getZalmeRiaViewModel(): VehicleViewModel =
        nViewModelAddon.getModel(ZalmeRiaViewModel::class.java) as VehicleViewModel

    /**
     * Positive confirms leaving and finishes the activity, while negative does nothing in this
     * listener.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onPositiveClicked(
            dialog: DialogInterface,
            position: Int,
        ) {
            finish()
        }

        override fun onNegativeClicked(
            dialog: DialogInterface,
            position: Int,
        ) {
        }
    }

    /**
     * The isAdded check keeps repeated back presses from adding the same fragment twice; with
     * isCancelable false, only its buttons close it.
     */
    private fun showInfoDialog(dialogFragment: AlertDialogFragment) {
        if (!dialogFragment.isAdded) {
            dialogFragment.isCancelable = false
            dialogFragment.setPositiveButtonRes(R.string.leaveDialogConfirm)
            dialogFragment.setNegativeButtonRes(android.R.string.cancel)
            dialogFragment.setListener(dialogListener)
            dialogFragment.setDialogType(2)
            supportFragmentManager
                .beginTransaction()
                .add(dialogFragment, "info")
                .commit()
        }
    }

    override fun getContentLayout(): View {
        zalmeRiaListBinding = RecyclerListBinding5.inflate(layoutInflater)
        return zalmeRiaListBinding.root
    }

    override fun getScreenName(): AnalyticsScreen? = AnalyticsScreen.ACCOUNT_SHARING_LIST

    /**
     * getZalmeRiaViewModel reads nViewModelAddon, so this must run before any view-model
     * access in onCreate.
     */
    override fun initializeAddons() {
        super.initializeAddons()

        // Registers ZalmeRiaViewModel, the class getZalmeRiaViewModel later looks up.
        nViewModelAddon = SharingViewModelAddon(arrayOf<Class<*>>(ZalmeRiaViewModel::class.java))
        addAddOn(nViewModelAddon)
    }

    private fun initViews() {
        indeterminateDecorator = IndeterminateStateWidgetDecorator(zalmeRiaListBinding.container, 0)
        stateViewAddon = StateViewAddon()
        zalmeRiaListBinding.content.setBackgroundColor(ContextCompat.getColor(this, R.color.contentBackground))
        stateViewAddon.onStart(null)
    }

    /**
     * Paired with removeObservers in onStop, so list and loading updates only reach a started
     * screen; a null LiveData from the model means nothing is observed.
     */
    private fun initializeObservers() {
        getZalmeRiaViewModel().getDelegationLiveData()?.observe(this, delegatedUsersObserver)
        getZalmeRiaViewModel().getLoadingLiveData()?.observe(this, buttonStateObserver)
    }

    private fun removeObservers() {
        getZalmeRiaViewModel().getDelegationLiveData()?.removeObserver(delegatedUsersObserver)
        getZalmeRiaViewModel().getLoadingLiveData()?.removeObserver(buttonStateObserver)
    }

    /**
     * The callback is tied to this activity's lifecycle and chooses between the leave dialog and
     * finishing with the same rule as toolbar home.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(
                true,
            ) {
                override fun handleOnBackPressed() {
                    if (this@ZalmeRiaListActivity.hasUnsavedChanges) {
                        this@ZalmeRiaListActivity.showLeaveConfirmation()
                    } else {
                        this@ZalmeRiaListActivity.finish()
                    }
                }
            },
        )
    }

    /**
     * The dialog fragment is built once and reused on every later request.
     */
    private fun showLeaveConfirmation() {
        if (alertDialogFragment == null) {
            alertDialogFragment =
                AlertDialogFragment.newInstanceWithTitleMessageButtons(
                    R.string.leaveDialogTitle,
                    R.string.leaveDialogMessage,
                    R.string.leaveDialogConfirm,
                    android.R.string.cancel,
                )
        }
        alertDialogFragment?.let { showInfoDialog(it) }
    }

    /**
     * Each extra reaches the view model only when it is present.
     */
    private fun getIntentValues() {
        vehicleVin = this.intent?.extras?.getString("vehicle_vin")
        userRole = this.intent?.extras?.getString("user_role")
        vehicleVin?.let { getZalmeRiaViewModel().setCarNickname(it) }
        userRole?.let { getZalmeRiaViewModel().removeCar(it) }
    }

    /**
     * The extras are put on the intent before the privacy check, but the intent is only started
     * when that check passes.
     */
    private fun openRolesSettings() {
        val intent = Henson.with(NCIApplication.getInstance()).gotoUserDetailsActivity().build()
        intent.putExtra("user_item", selectedUser)
        intent.putExtra("vehicle_vin", vehicleVin)
        intent.putExtra("vehicle_device_data", vehicleDeviceData)
        intent.putExtra("vehicle_device_data_available", lastErrorCode)
        val options =
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.enterAnimation, android.R.anim.fade_out,
            )
        // For example, a user with type "" while the current vehicle has privacy on gets the
        // privacy alert and no navigation; a null type makes the comparison false, so navigation
        // goes ahead.
        if (selectedUser?.type?.isEmpty() == true) {
            NCIApplication.getInstance().currentVehicle?.let {
                if (it.isPrivacyOn) {
                    showPrivacyModeAlert()
                    return
                }
            }
        }
        startActivity(intent, options.toBundle())
    }

    override fun showMessage(messageId: Int) {}

    override fun showErrorMessage(messageId: Int) {}

    override fun showInfoMessage(messageId: Int) {}

    override fun onCompleted() {}

    /**
     * Only stores the code for the next roles-settings intent; nothing is shown.
     */
    override fun onError(errorCode: String) {
        lastErrorCode = errorCode
    }

    override fun onCancelled() {}

    override fun onAuthorityDataLoaded(AuthorityDataSec: ArrayList<AuthorityData>) {}

    /**
     * A null list keeps the previous device data.
     */
    override fun onVehicleDeviceData(selectedVehicleData: ArrayList<GenerateDeviceDetailsData?>?) {
        selectedVehicleData?.let {
            vehicleDeviceData = it
        }
    }

    override fun onClickItem(
        idItem: AuthorityData?,
        isAddUser: Boolean,
    ) {
        // A row with attributes takes its role from the first permissionSetting entry (with [r1,
        // r2], r1 is used); a row without attributes maps to an all-empty item.
        selectedUser = idItem?.let {
            if (it.attributes != null) {
                var roleName = ""
                var roleId = ""
                var roleDescription = ""

                val permissionSetting = it.attributes.permissionSetting
                NciLog.warn(logTag, "permissionSetting = $permissionSetting")
                // A list holding a single null entry counts as having no role
                if (!(permissionSetting.isEmpty()) && !(permissionSetting == listOf(null))) {
                    roleId = permissionSetting[0].roleId
                    roleName = permissionSetting[0].roleName
                    roleDescription = permissionSetting[0].roleDescription
                }

                AuthorityUserItem(
                    it.id,
                    it.type,
                    it.attributes.displayName,
                    it.attributes.expiryDate,
                    roleId,
                    roleName,
                    roleDescription,
                )
            } else {
                AuthorityUserItem("", "", "", "", "", "", "")
            }
        }

        // An empty id, as the no-attributes mapping gives, leads to the invite flow; any other id
        // opens role settings.
        if ((selectedUser?.id ?: null) != "") {
            openRolesSettings()
        } else {
            EventTracker.INSTANCE.logButtonClickScreen(AnalyticsScreen.INVITE_USER)
            getZalmeRiaViewModel().onVehicleUpdated(AccountOperation.INVITE_NEW_USER)
        }
    }

    /**
     * The car observer is attached here and removed in onDestroy, so unlike the list observers it
     * keeps receiving while stopped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        getIntentValues()
        backPressed()
        getZalmeRiaViewModel().getCarLiveData()?.observe(this, profileEditObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        getZalmeRiaViewModel().getCarLiveData()?.removeObserver(profileEditObserver)
    }

    /**
     * Mirrors the back callback, and every menu item is reported as handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            if (hasUnsavedChanges) {
                showLeaveConfirmation()
            } else {
                finish()
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        initializeObservers()
    }

    /**
     * The decorator is stopped before the observers are detached, and both run on every stop.
     */
    override fun onStop() {
        super.onStop()
        indeterminateDecorator?.onStop()
        removeObservers()
    }

    /**
     * Only ViewModel subclasses may be passed in.
     */
    class SharingViewModelAddon(arguments: Array<Class<*>>) : ViewModelAddon(*arguments) {

        /**
         * Returns no custom factory for any model class.
         */
        override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? = null
    }
}
