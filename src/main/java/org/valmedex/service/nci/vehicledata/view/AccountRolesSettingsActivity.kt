/*
 * Shows the roles a shared user can hold, lets one be picked and hands the picked role back to the
 * caller as the activity result. onCreate reads the user item and roles list from the intent
 * (getIntentValues, then bindDetails), turns the roles into UserRole rows and preselects the row
 * whose id matches the user's current role. The adapter's click callback records the tapped role
 * and enables the action button only when its name differs from the original. The action button,
 * back and toolbar home all end in returnResult, which always closes the screen with RESULT_OK.
 */
package org.valmedex.service.nci.vehicledata.view

import sharing.AuthorityUserItem
import androidx.activity.OnBackPressedCallback
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.AnalyticsScreen
import app.zalmeria.ZalmeRiaViewModel
import app.zalmeria.VehicleViewModel
import app.analytics4.SharingAnalytics
import resources.R
import app.ui.binding.RecyclerButtonBinding
import app.util.DateTimeUtils
import app.vehicledata.ui.UserRoleAdapter
import app.viewmodel.addon.ViewModelAddon
import org.valmedex.service.nci.ccs2.model.Roles
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem
import org.valmedex.service.nci.vehicledata.model.UserRole

class AccountRolesSettingsActivity : BaseToolBarActivity(), IOnClickAccountItem {

    private var authorityId: String? = null
    private var userItem: AuthorityUserItem? = null
    private var displayName: String? = null
    private var expiryDate: String? = null
    private var roleName: String? = null
    private var originalRoleName: String? = null
    /**
     * Returned unchanged when no row matches the user's current role and nothing is picked.
     */
    private var selectedRoleName: String = ""
    private var selectedRoleId: String = ""
    private var initialRole: UserRole? = null
    private var adapter: UserRoleAdapter? = null
    private var rolesList: List<Roles>? = null
    private var selectedRole: UserRole? = null
    /**
     * Set only by the action button after a row was tapped, so back or home return it empty.
     */
    private var selectedRoleDescription: String = ""
    private lateinit var roleListActivityBinding: RecyclerButtonBinding
    private lateinit var nViewModelAddon: ViewModelAddon

    private var vehicleVin: String? = null
    /**
     * These three keys are the extras the caller reads from the result intent.
     */
    private val keyRoleId = "UserRoleId"
    private val keyRole = "UserRole"
    private val keyRoleDescription = "UserRoleDescription"

    /**
     * On API 33 and above the typed getParcelableExtra overload is used, otherwise the untyped
     * one; with no "user_item" extra bindDetails is skipped, so rolesList stays null and the list
     * is empty.
     */
    private fun getIntentValues() {
        val user: AuthorityUserItem?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            user = this.intent.getParcelableExtra<AuthorityUserItem>("user_item", AuthorityUserItem::class.java)
        } else {
            user = this.intent.getParcelableExtra<AuthorityUserItem>("user_item")
        }

        user?.let {
            bindDetails(it)
        }
    }

    /**
     * The model registered under ZalmeRiaViewModel is cast to VehicleViewModel, and a model of
     * another type throws ClassCastException here.
     */
    private fun getZalmeRiaViewModel(): VehicleViewModel =
        nViewModelAddon.getModel(ZalmeRiaViewModel::class.java) as VehicleViewModel

    /**
     * Always reports RESULT_OK, even when the role did not change.
     */
    private fun returnResult() {

        val returnIntent = Intent().apply {
            putExtra(keyRoleId, selectedRoleId)
            putExtra(keyRole, selectedRoleName)
            putExtra(keyRoleDescription, selectedRoleDescription)
        }

        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun addBackCallback() {
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    returnResult()
                }
            }
        onBackPressedDispatcher.addCallback(callback)
    }

    private fun backPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    returnResult()
                }
            },
        )
    }

    private fun bindDetails(details: AuthorityUserItem) {
        userItem = details

        authorityId = details.id.toString()
        displayName = details.displayName
        // A null expiry gives "", "" stays "", and any other string goes through isoDateToSlash.
        expiryDate = details.expiryDate?.let {
            if (it.isNotEmpty()) {
                DateTimeUtils.isoDateToSlash(it)
            } else {
                ""
            }
        } ?: ""

        roleName = details.roleName
        // Created as selected; onCreate matches its roleId against the list rows.
        initialRole = UserRole(details.roleId, details.roleName, details.roleDescription, true)
        originalRoleName = roleName

        // The vehicle is passed to the view model only when the extra is present.
        vehicleVin = this.intent?.extras?.getString("vehicle_vin")
        vehicleVin?.let {
            getZalmeRiaViewModel().setCarNickname(it)
        }

        // The caller must supply "rolesList": a missing extra makes the !! throw.
        rolesList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableArrayListExtra("rolesList", Roles::class.java)!!
        } else {
            this.intent.getParcelableArrayListExtra<Roles>("rolesList")!!
        }
    }

    override fun getContentLayout(): View {
        roleListActivityBinding = RecyclerButtonBinding.inflate(layoutInflater)
        return roleListActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen? = AnalyticsScreen.ACCOUNT_SHARING_ADD_EDIT_ROLE

    /**
     * The shared model only takes the vehicle here; this screen is no view of it, so the addon
     * starts no model.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = ZalmeRiaListActivity.SharingViewModelAddon(arrayOf())
        addAddOn(nViewModelAddon)
    }

    fun initViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.navigationIcon)
    }

    override fun onClickItem(idItem: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dispatcher runs the most recently added enabled callback first, so the
        // lifecycle-bound one from backPressed handles presses while the activity is started; both
        // end in returnResult.
        addBackCallback()
        initViews()
        // Must run before the rows are built, because it fills rolesList and initialRole.
        getIntentValues()

        // Every row starts unselected; only the match below is flipped.
        val userRoles: ArrayList<UserRole> = ArrayList()
        rolesList?.forEach { roles ->
            userRoles.add(UserRole(roles.roleId, roles.roleName, roles.roleDescription, false))
        }

        // For example, a user with roleId "2" marks the row with idRole "2" and seeds
        // selectedRoleId and selectedRoleName from it; if several rows match, the last one wins.
        if (authorityId != "" && initialRole != null) {
            userRoles.forEach {
                if (it.idRole == initialRole?.idRole) {
                    it.isSelected = true
                    selectedRoleId = it.idRole
                    selectedRoleName = it.roleName
                }
            }
        }

        // Without a tapped row, the preselected id and name are returned with an empty
        // description.
        roleListActivityBinding.actionButton.setOnClickListener {
            if (selectedRole != null) {
                SharingAnalytics.INSTANCE.logCloseRoleSelection()
                selectedRoleId = selectedRole!!.idRole
                selectedRoleName = selectedRole!!.roleName
                selectedRoleDescription = selectedRole!!.roleDescription
            }
            returnResult()
        }

        // For example, if the original role is "Driver", tapping "Driver" disables the button and
        // tapping any other name enables it; notifyDataSetChanged then redraws every row.
        adapter = UserRoleAdapter(userRoles) {
            roleListActivityBinding.actionButton.isEnabled = originalRoleName != it.roleName
            initialRole = it
            selectedRole = it
            adapter?.notifyDataSetChanged()
            SharingAnalytics.INSTANCE.logRoleSelection(it.roleName)
        }
        roleListActivityBinding.list.layoutManager = LinearLayoutManager(this)
        roleListActivityBinding.list.adapter = adapter

        backPressed()
    }

    /**
     * Every menu item is reported as handled, but only home closes the screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            returnResult()
        }
        return true
    }

}
