/*
 * Shows the recovery more-info screen: vehicle model and VIN, text with a link to a web view, a
 * cooling-off switch and a button that offers to call contactNo. onCreate asks CoolingOffModel for
 * the current state and shows contentFrame until the model answers through onSwitchStateReceived.
 * User changes to the switch are sent with setCoolingOff and confirmed through onToggleResult.
 * When the code itself changes the switch, it first sets ignoreToggle so that the listener does
 * not send the change back to the model. Calls go through a confirmation dialog and a CALL_PHONE
 * permission check.
 */
package org.valmedex.service.nci.ralratec.view

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.ContainerBinding5
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import app.util.PermissionUtils
import ralratec.viewmodel.CoolingOffContract
import ralratec.viewmodel.CoolingOffModel
import recoveryview.CoolingOffView
import recoveryview.TextFormatter
import resources.R
import analytics3.AnalyticsScreen
import app.ui.SnackBarUtil
import app.viewmodel.addon.ViewModelAddon

class RalraTecMoreInfoActivity : BaseToolBarActivity(), CoolingOffView {

    private lateinit var binding: ContainerBinding5
    // Set while the switch is changed in code, so that change is not sent again
    private var ignoreToggle: Boolean = false

    private lateinit var viewModelAddon: ViewModelAddon

    @JvmField
    var contactNo: String? = null


    override fun getContentLayout(): View {
        binding = ContainerBinding5.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.VEHICLE_RECOVERY_MORE_INFO
    }

    override fun initializeAddons() {
        super.initializeAddons()
        viewModelAddon = RalraTecMoreInfoActivityAddon(arrayOf(CoolingOffModel::class.java))
        addAddOn(viewModelAddon)
        addAddOn(BottomNavigationAddon(this, 19112014))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The answer arrives later through onSwitchStateReceived, which hides contentFrame again.
        getMoreInfoModel().requestCoolingPeriod()
        binding.header.actionButton.setOnClickListener { view -> onInfoButtonClick(view) }

        binding.header.indeterminateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onToggleChanged(buttonView, isChecked)
        }
        // The text must be set before setupInfoLink, which searches it for the link word and casts
        // it to Spannable.
        binding.header.label7.text = TextFormatter.format(this, R.string.moreInfoText, getString(R.string.moreInfoLink))
        setupInfoLink()
        // A missing user context, vehicle or value falls back to an empty string, so the labels
        // never show "null".
        val vin = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin ?: ""
        val model = NCIApplication.getCurrentUserContext()?.currentVehicle?.modelName ?: ""
        binding.header.label6.text = getString(R.string.vehicleModelFormat, model)
        binding.header.label5.text = vin
        binding.header.contentFrame.visibility = View.VISIBLE
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result counts as a denial. Only a grant calls startCall.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                SnackBarUtil.getInstance().showMessageNoFlag(resources.getString(R.string.callPermissionDenied))
            } else {
                startCall()
            }
        }
    }

    /**
     * Only the first occurrence of the link word gets a span. For example, with the text "Read
     * more here" and the link "more", idx is 5 and the span covers 5 to 9. If the word is absent,
     * idx is -1 and no span is set. LinkMovementMethod is what passes taps on to the
     * ClickableSpan.
     */
    private fun setupInfoLink() {
        val titleContainer = binding.header
        titleContainer.label7.movementMethod = LinkMovementMethod.getInstance()
        val more = getString(R.string.moreInfoLink)
        val strNewEntry = titleContainer.label7.text
        val idx = strNewEntry.indexOf(more)
        val spannable = titleContainer.label7.text as Spannable
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Henson.with(this@RalraTecMoreInfoActivity).gotoWebViewActivity().build()
                // REORDER_TO_FRONT brings an existing web view activity to the front rather than
                // stacking a new one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColorFromResource(R.attr.linkColor)
            }
        }
        if (idx >= 0) {
            spannable.setSpan(clickable, idx, idx + more.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun onInfoButtonClick(view: View) {
        if (contactNo.isNullOrEmpty()) {
            showErrorMessage()
        } else {
            showInfoDialog()
        }
    }

    private fun showErrorMessage() {
        SnackBarUtil.getInstance().showTextMessage(false, getString(R.string.contactNumberUnavailable))
    }

    /**
     * The switch is disabled until onToggleResult arrives, so a second request cannot start while
     * one is pending. The action button is enabled only while the switch is on.
     */
    private fun onToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!ignoreToggle) {
            binding.header.contentFrame.visibility = View.VISIBLE
            binding.header.indeterminateSwitch.isEnabled = false
            getMoreInfoModel().setCoolingOff(isChecked)
            binding.header.actionButton.isEnabled = isChecked
        } else {
            // This change was made in code, not by the user; clearing the flag lets the next user
            // change through.
            ignoreToggle = false
        }
    }


    /**
     * On failure, both the switch and the button are flipped back. For example, the user turns the
     * switch on, the button becomes enabled, and the request fails: the switch returns to off and
     * the button is disabled again. The resulting listener call sees ignoreToggle set and only
     * clears it.
     */
    override fun onToggleResult(status: Boolean) {
        binding.header.contentFrame.visibility = View.GONE
        binding.header.indeterminateSwitch.isEnabled = true
        if (!status) {
            // The request failed: put the switch and the button back
            ignoreToggle = true
            binding.header.indeterminateSwitch.isChecked = !binding.header.indeterminateSwitch.isChecked
            binding.header.actionButton.isEnabled = !binding.header.actionButton.isEnabled
        }
    }

    /**
     * A null status leaves the switch unchanged. ignoreToggle is set only when the value actually
     * changes, because an unchanged isChecked would not fire the listener and would leave the flag
     * set.
     */
    override fun onSwitchStateReceived(status: Boolean?) {
        binding.header.contentFrame.visibility = View.GONE
        binding.header.indeterminateSwitch.isEnabled = true
        status?.let {
            if (it != binding.header.indeterminateSwitch.isChecked) {
                ignoreToggle = true
                binding.header.indeterminateSwitch.isChecked = it
            }
        }
    }

    /**
     * Reusing the fragment tagged "info" avoids stacking duplicate dialogs. Both branches
     * reconfigure it, so it always shows the current contactNo.
     */
    private fun showInfoDialog() {
        val existingDialog = supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
        if (existingDialog == null) {
            val dialogFragment = AlertDialogFragment()
            configureDialog(dialogFragment)
            supportFragmentManager.beginTransaction()
                    .add(dialogFragment, "info")
                    .commit()
        } else {
            configureDialog(existingDialog)
            supportFragmentManager.beginTransaction()
                    .show(existingDialog)
                    .commit()
        }
    }

    private fun configureDialog(dialogFragment: AlertDialogFragment) {
        dialogFragment.setDialogType(2)
        dialogFragment.setTitleResAndMessage(R.string.callDialogMessage, contactNo)
        dialogFragment.setPositiveButtonRes(R.string.callLabel)
        dialogFragment.setNegativeButtonRes(android.R.string.cancel)
        dialogFragment.setListener(dialogListener)
    }

    private val dialogListener: DialogClickListener = object : DialogClickListener {
        // The call goes through the permission check, which calls directly or waits for
        // onRequestPermissionsResult.
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            checkCallPermission()
        }

        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        }
    }

    private fun startCall() {
        val intent = Intent(Intent.ACTION_CALL)
        // This is reached only after onInfoButtonClick has found contactNo non-empty.
        intent.data = Uri.parse("tel:$contactNo")
        startActivity(intent)
    }

    private fun getMoreInfoModel(): CoolingOffContract = this.viewModelAddon.getModel(CoolingOffModel::class.java) as CoolingOffContract

    private fun checkCallPermission() {
        if (!PermissionUtils.hasPermission(this, "android.permission.CALL_PHONE")) {
            PermissionUtils.requestPermissions(this, arrayOf("android.permission.CALL_PHONE"), CALL_PERMISSION_REQUEST_CODE)
        } else {
            startCall()
        }
    }

    /**
     * The attribute is resolved through references in the current theme. For a color attribute,
     * the data field holds the packed color int that updateDrawState uses.
     */
    fun getColorFromResource(@AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    companion object {
        /**
         * onRequestPermissionsResult matches this code to recognize the CALL_PHONE request made by
         * checkCallPermission.
         */
        private const val CALL_PERMISSION_REQUEST_CODE = 1000
    }
}
