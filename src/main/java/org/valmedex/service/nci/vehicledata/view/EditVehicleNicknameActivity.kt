/*
 * Lets the user change one vehicle's nickname. getContentLayout prefills the input from the
 * vehicle found by the vin extra. Save trims the input and sends it with the uuid extra to the
 * model held by the view-model addon. The outcome comes back through showSaveResult from
 * NicknameView.
 */
package org.valmedex.service.nci.vehicledata.view

import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon
import app.views.NicknameView
import app.zalmeria.EditCarNicknameViewModel
import app.zalmeria.NicknameEditor
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.vehicledata.model.EditCarNicknamePost
import resources.R

/**
 * Edits the nickname of the vehicle whose uuid and vin the vehicle screen hands in. A saved
 * nickname returns RESULT_OK with "result" = "success"; a failed save keeps the screen open.
 */
class EditVehicleNicknameActivity : BaseToolBarActivity(), NicknameView {

    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var nicknameInput: EditText

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.EDIT_VEHICLE_NICKNAME

    override fun isHomeAsUpVisible(): Boolean = true

    override fun initializeAddons() {
        super.initializeAddons()
        // The addon is created here, before getContentLayout and any save, because onSaveClicked
        // reads its model.
        nViewModelAddon = ModelAddon(EditCarNicknameViewModel::class.java)
        addAddOn(nViewModelAddon)
    }

    override fun getContentLayout(): View {
        val root = layoutInflater.inflate(R.layout.edit_vehicle_nickname, null, false)
        nicknameInput = root.findViewById<View>(R.id.edit_nickname_input) as EditText
        val vin = intent.getStringExtra("EDIT_NICKNAME_CURR_VIN_EXTRA")
        // A missing vin or an unknown vehicle leaves the input empty.
        nicknameInput.setText(vin?.let { NCIApplication.getInstance().findVehicleByVin(it) }?.vehicleNickName)
        (root.findViewById<View>(R.id.edit_nickname_save) as Button).setOnClickListener { onSaveClicked() }
        return root
    }

    private fun onSaveClicked() {
        // A missing uuid is passed on as null. Example: the input "  Red car " is sent as "Red
        // car".
        val uuid = intent.getStringExtra("EDIT_NICKNAME_SELECTED_VEHICLE_UUID_EXTRA")
        val nickname = nicknameInput.text.toString().trim()
        (nViewModelAddon.getModel(EditCarNicknameViewModel::class.java) as NicknameEditor)
            .editNickname(EditCarNicknamePost(nickname, uuid))
    }

    override fun showSaveResult(success: Boolean) {
        if (success) {
            // The caller receives RESULT_OK with the extra "result" set to "success".
            setResult(Activity.RESULT_OK, Intent().putExtra("result", "success"))
            finish()
        } else {
            // The input keeps its text, so the user can save again.
            Toast.makeText(this, R.string.saveFailure, Toast.LENGTH_SHORT).show()
        }
    }

    private class ModelAddon(vararg classes: Class<*>) : ViewModelAddon(*classes) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
    }
}
