/*
 * Serves both adding and editing a shared user. onCreate reads the user item and vin, then asks
 * the view model whether the user's id is owned; that choice shows either the e-mail field or the
 * revoke button. The role id and name stay in this screen until save, and the roles screen's
 * result replaces them. Save sends an update for an owned id, or a new delegation when the trimmed
 * e-mail passes isCarSelected. Results arrive through the listener callbacks.
 */
package org.valmedex.service.nci.vehicledata.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import analytics3.AnalyticsScreen
import app.viewmodel.addon.ViewModelAddon
import app.zalmeria.VehicleViewModel
import app.zalmeria.ZalmeRiaViewModel
import listeners.IAccountSharingListListener
import org.valmedex.service.nci.ccs2.model.AuthorityData
import org.valmedex.service.nci.ccs2.model.DelegationRequest
import org.valmedex.service.nci.ccs2.model.Roles
import org.valmedex.service.nci.ccs2.model.UpdateDelegationRequest
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srp.model.GenerateDeviceDetailsData
import resources.R
import sharing.AuthorityUserItem

/**
 * Adds a shared user to the vehicle ("user_item" with an empty id) or edits one: the name, the
 * e-mail of a new user and the role, which the roles screen picks from the vehicle's roles. Save
 * sends the delegation or its update, revoke takes the user's access away; the screen closes on
 * the success message.
 */
class ZalmeRiaAddEditActivity : BaseToolBarActivity(), IAccountSharingListListener {

    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var nameInput: EditText
    private lateinit var emailInput: EditText
    private lateinit var roleText: TextView
    /**
     * Null until onCreate reads "user_item"; most uses read it null-safely.
     */
    private var userItem: AuthorityUserItem? = null
    private var vehicleVin: String? = null
    /**
     * Empty until the sharing live data emits, so opening the roles screen before then sends an
     * empty list.
     */
    private var roles: List<Roles> = listOf()
    /**
     * Empty when neither the user item nor the roles screen gave an id, and it is sent as it is.
     */
    private var roleId: String = ""

    private val rolesObserver = Observer<List<Roles>> { roles = it }

    /**
     * This is a field initializer because the result API requires registration before the activity
     * starts. A result without data, such as after back, keeps the current role. Data without
     * "UserRoleId" sets the id to empty.
     */
    private val rolesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                roleId = it.getStringExtra("UserRoleId") ?: ""
                roleText.text = it.getStringExtra("UserRole")
            }
        }

    private fun getZalmeRiaViewModel(): VehicleViewModel =
        nViewModelAddon.getModel(ZalmeRiaViewModel::class.java) as VehicleViewModel

    override fun initializeAddons() {
        super.initializeAddons()
        // The addon class comes from ZalmeRiaListActivity and serves ZalmeRiaViewModel here.
        nViewModelAddon = ZalmeRiaListActivity.SharingViewModelAddon(arrayOf<Class<*>>(ZalmeRiaViewModel::class.java))
        addAddOn(nViewModelAddon)
    }

    override fun getScreenName(): AnalyticsScreen? = AnalyticsScreen.ACCOUNT_SHARING

    override fun isHomeAsUpVisible(): Boolean = true

    override fun getContentLayout(): View {
        val root = layoutInflater.inflate(R.layout.zalme_ria_add_edit, null, false)
        nameInput = root.findViewById(R.id.sharing_user_name)
        emailInput = root.findViewById(R.id.sharing_user_email)
        roleText = root.findViewById(R.id.sharing_user_role)
        roleText.setOnClickListener { openRoles() }
        root.findViewById<Button>(R.id.sharing_user_save).setOnClickListener { save() }
        root.findViewById<Button>(R.id.sharing_user_revoke).setOnClickListener { revoke() }
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The views are used right after this call, so they must be bound by the time it returns.
        super.onCreate(savedInstanceState)
        userItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("user_item", AuthorityUserItem::class.java)
        } else {
            intent.getParcelableExtra("user_item")
        }
        vehicleVin = intent.getStringExtra("vehicle_vin")
        // For an owned id, the e-mail field hides and revoke shows; otherwise it is the reverse,
        // so a new user can enter an e-mail.
        val existing = getZalmeRiaViewModel().isVehicleOwned(userItem?.id)
        nameInput.setText(userItem?.displayName)
        emailInput.visibility = if (existing) View.GONE else View.VISIBLE
        findViewById<View>(R.id.sharing_user_revoke).visibility = if (existing) View.VISIBLE else View.GONE
        roleId = userItem?.roleId ?: ""
        roleText.text = userItem?.roleName
        // When the live data is null, no roles arrive and the list stays empty.
        getZalmeRiaViewModel().getSharingLiveData()?.observe(this, rolesObserver)
        // Without a vin, the nickname and vehicle refresh are skipped.
        vehicleVin?.let {
            getZalmeRiaViewModel().setCarNickname(it)
            getZalmeRiaViewModel().refreshVehicles()
        }
    }

    private fun openRoles() {
        val intent = Intent(this, AccountRolesSettingsActivity::class.java)
        // Sends the role as currently shown, so the roles screen opens on the latest pick; a null
        // user item sends null.
        intent.putExtra("user_item", userItem?.copy(roleId = roleId, roleName = roleText.text.toString()))
        intent.putExtra("vehicle_vin", vehicleVin)
        intent.putParcelableArrayListExtra("rolesList", ArrayList(roles))
        rolesLauncher.launch(intent)
    }

    private fun save() {
        val name = nameInput.text.toString().trim()
        val id = userItem?.id
        // There are three cases. An owned id sends name, role and expiry (empty when missing),
        // then selects that id. Otherwise, an e-mail that passes isCarSelected adds a delegation
        // and resets the model's state. Any other e-mail only shows the invalid-email toast.
        if (getZalmeRiaViewModel().isVehicleOwned(id)) {
            getZalmeRiaViewModel().updateVehicleDelegation(UpdateDelegationRequest(name, roleId, userItem?.expiryDate ?: ""))
            getZalmeRiaViewModel().selectCar(id!!)
        } else if (getZalmeRiaViewModel().isCarSelected(emailInput.text.toString().trim())) {
            getZalmeRiaViewModel().addDelegation(
                DelegationRequest(emailInput.text.toString().trim(), name, roleId, userItem?.expiryDate ?: ""),
            )
            getZalmeRiaViewModel().resetState()
        } else {
            Toast.makeText(this, R.string.emailInvalidError, Toast.LENGTH_SHORT).show()
        }
    }

    private fun revoke() {
        // A user item without an id sends nothing.
        userItem?.id?.let { getZalmeRiaViewModel().deleteVehicle(it) }
    }

    override fun showMessage(messageId: Int) {
        // Only this message closes the screen; error and info messages keep it open.
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun showErrorMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    override fun showInfoMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The remaining listener callbacks do nothing on this screen.
     */
    override fun onCompleted() {}

    override fun onError(errorCode: String) {}

    override fun onCancelled() {}

    override fun onAuthorityDataLoaded(AuthorityDataSec: ArrayList<AuthorityData>) {}

    override fun onVehicleDeviceData(selectedVehicleData: ArrayList<GenerateDeviceDetailsData?>?) {}
}
