/*
 * Runs an in-vehicle login step for a secondary-user invitation: one toggle button, styled through
 * three registered states, starts a contact update, and the result comes back from the view model.
 * initializeAddons sets up a state-view add-on and a view-model add-on. onCreate fills the views
 * and registers the button states, and onStart and onStop attach and detach the LiveData
 * observers. A click shows the busy state and, one second later, sends the VIN from the intent
 * along with the current vehicle's VIN. A confirmed status ends the activity with a result; any
 * other status raises an activation dialog.
 */
package org.valmedex.service.nci.ccs2.view.activity

import app.viewmodel.addon.ViewModelAddon
import app.analytics4.SharingAnalytics
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AnimatedStepBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.invitation.InvitationDetailView
import app.logging.NciLog
import org.valmedex.service.nci.ccs2.view.page.InvitationPage
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import analytics3.AnalyticsScreen
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import invitation2.InvitationFlowView
import invitation2.SecondaryUserInvitationViewModel

class IVILoginActivity : BaseToolBarActivity(), InvitationDetailView {

    private var logTag = "IVILoginActivity"
    private lateinit var activityIviLoginBinding: AnimatedStepBinding
    private var stateAddOn: StateViewAddon? = null
    private var viewModelProvider: ViewModelAddon? = null
    /**
     * Read from the launching intent's vehicle_vin extra in initializeViews. If that extra is
     * absent it stays null, and the delayed update then sends nothing.
     */
    private var vehicleVin: String? = null
    /**
     * Compared by equality with the status emitted by observeOtp; only this exact string counts as
     * success.
     */
    private var confirmedStatus = "CONFIRMED"

    companion object {
        private const val KEY_ACTIVITY_RESULT = "result"
        private const val KEY_VEHICLE_VIN = "vehicle_vin"
        private const val TAG_ALERT_DIALOG_ACTIVATE = "TAG_ALERT_DIALOG_ACTIVATE"
    }

    /**
     * Ends the flow instead of showing a dialog: the status goes back to the caller under the
     * result key with RESULT_OK. For example, showDialog("success") returns the extra
     * result=success.
     */
    override fun showDialog(status: String) {
        val finish = Intent()

        finish.putExtra(KEY_ACTIVITY_RESULT, status)
        setResult(Activity.RESULT_OK, finish)
        finish()

    }

    override fun openInvitation(status: String) {

    }

    /**
     * Both add-ons are kept in fields because later code reaches them only through these fields.
     * While stateAddOn is null, state registration and changes are skipped, and getViewModel
     * cannot find a model.
     */
    override fun initializeAddons() {
        super.initializeAddons()

        val newStateAddOn = StateViewAddon()
        stateAddOn = newStateAddOn
        addAddOn(newStateAddOn)

        val newViewModelProvider = ModelProvider(arrayOf<Class<*>>(SecondaryUserInvitationViewModel::class.java))
        viewModelProvider = newViewModelProvider
        addAddOn(newViewModelProvider)
    }


    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun showWarning(errorCode: String) {
    }

    override fun showToast(status: String) {
    }

    override fun bindPage(position: Int, viewGroup: InvitationPage) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        initializeListeners()
    }

    override fun getContentLayout(): View {
        activityIviLoginBinding = AnimatedStepBinding.inflate(layoutInflater)
        return activityIviLoginBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.INVITATION
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        NciLog.warn(logTag,"onNewIntent()")
    }

    /**
     * Observers are added on every start and removed on every stop, so each onStart pairs with one
     * registration and updates reach the screen only between start and stop.
     */
    override fun onStart() {
        super.onStart()
        initializeObservers()
    }

    override fun onStop() {
        super.onStop()
        removeObservers()
    }

    /**
     * Maps the view model's state stream onto the button: true shows state 2 and false shows state
     * 3.
     */
    private val enabledObserver: Observer<Boolean> = Observer<Boolean> { enabled ->
        onEnabledChanged(enabled)
    }

    private val statusObserver: Observer<String> = Observer<String> { status ->
        onStatusChanged(status)
    }

    private val disabledObserver: Observer<Boolean> = Observer<Boolean> { disabled ->
        setDisabledState(disabled)
    }

    /**
     * The instructions string is parsed as HTML in legacy mode so its markup renders as styled
     * text.
     */
    private fun initializeViews() {

        activityIviLoginBinding.titleText.text =
            Html.fromHtml(NCIApplication.getStringResource(R.string.ivi_login_instructions), Html.FROM_HTML_MODE_LEGACY)
        setupChargingButtons()
        activityIviLoginBinding.frame.setBackgroundColor(ContextCompat.getColor(this, R.color.login_background))

        vehicleVin = intent?.extras?.getString(KEY_VEHICLE_VIN)
    }

    /**
     * Registers configs for states 1, 2 and 3 on the single toggle button; applyState later picks
     * one of them by number.
     */
    private fun setupChargingButtons() {
        for (state in 1..3) {
            val config = buildButtonState(activityIviLoginBinding.toggleButton, state)
            stateAddOn?.registerConfig(state, config)
        }
    }

    /**
     * State 3 is the enabled primary button. State 2, the one applied on click, is disabled with
     * the login icon, a solid fill and an animated bottom. State 1 is disabled in the secondary
     * color. Any other number throws, so callers may pass only 1 to 3.
     */
    private fun buildButtonState(target: View, chargingState: Int): StateViewConfig {
        return when (chargingState) {
            3 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.color.button_primary)
                    .setEnabled()
                    .build()
            }
            2 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.login_button_icon)
                    .setTopOffset(R.color.button_primary)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }
            1 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.color.button_secondary)
                    .setDisabled()
                    .build()
            }
            else -> throw IllegalArgumentException(
                "State " +
                        chargingState +
                        " not implemented in getChargingButtonStateFor()."
            )
        }
    }


    /**
     * observeState and observeOtp may return null, and in that case the stream is simply not
     * observed.
     */
    private fun initializeObservers() {
        getViewModel().observeState()?.observe(this, enabledObserver)
        getViewModel().observeOtp()?.observe(this, statusObserver)
    }

    private fun removeObservers() {
        getViewModel().observeState()?.removeObserver(enabledObserver)
        getViewModel().observeOtp()?.removeObserver(statusObserver)
    }

    private fun initializeListeners() {
        activityIviLoginBinding.toggleButton.setOnClickListener { view -> onButtonClicked(view) }
    }

    /**
     * Shows state 2 and tags the button with 2 at once, then posts the update to the main looper
     * with a 1000 ms delay.
     */
    private fun onButtonClicked(view: View) {
        stateAddOn?.applyState(this, 2)
        activityIviLoginBinding.toggleButton.tag = 2

        SharingAnalytics.INSTANCE.logIviAccepted()

        // Send the contact update after a short delay
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            sendInvitationLater()
        }, 1000)
    }

    /**
     * Sends only when both VINs are present: the intent extra and the VIN of the application's
     * current vehicle. The current vehicle is looked up when the runnable fires, not at click
     * time. If vehicleVin is null or there is no current vehicle, no call is made.
     */
    private fun sendInvitationLater() {
        val extraVin = vehicleVin
        extraVin?.let { extra ->
            NCIApplication.getInstance().getCurrentVehicle()?.vin?.let { vin ->
                getViewModel().updateContact(extra, vin)
            }
        }
    }


    /**
     * A true value applies state 2 (disabled, animated) and a false value applies state 3
     * (enabled).
     */
    private fun onEnabledChanged(enabled: Boolean) {
        val switchEnabled = activityIviLoginBinding.toggleButton.isEnabled

        if (enabled) {
            stateAddOn?.applyState(this, 2)


        } else {

            stateAddOn?.applyState(this, 3)


        }
    }

    /**
     * Any status other than exactly CONFIRMED, an empty string included, leads to the activation
     * dialog.
     */
    private fun onStatusChanged(pooStatus: String) {
        NciLog.warn(logTag,"pooStatus = " + pooStatus)

        if (pooStatus == confirmedStatus) {
            showDialog("success")
        } else {
            showActivateDialog()
        }

    }


    private fun  setDisabledState(disabled: Boolean){
        stateAddOn?.applyState(this, 3)
    }

    /**
     * Shows nothing unless the application's current activity is this class. An existing fragment
     * under the tag is reconfigured and reattached instead of being added again, so repeated
     * unconfirmed statuses reuse one dialog.
     */
    private fun showActivateDialog() {
        val activity = NCIApplication.getInstance().currentActivity
        if(activity is IVILoginActivity){
            val activityRef = activity as AppCompatActivity
            var dialogFragment = activityRef.supportFragmentManager.findFragmentByTag(TAG_ALERT_DIALOG_ACTIVATE) as AlertDialogFragment?

            if (dialogFragment == null) {
                // create a new dialog since one doesn't already exist
                dialogFragment = AlertDialogFragment.newInstanceWithDialogType(titleRes, messageRes, R.string.dialog_button, 1)
                configureDialog(dialogFragment)

                // show the dialog
                activityRef.supportFragmentManager
                    .beginTransaction()
                    .add(dialogFragment, TAG_ALERT_DIALOG_ACTIVATE)
                    .commit()
            } else {
                configureDialog(dialogFragment)

                activityRef.supportFragmentManager
                    .beginTransaction()
                    .attach(dialogFragment)
                    .commit()
            }
        }
    }


    /**
     * Runs for new and reused dialogs alike, so both end up with dialog type 2, the activation
     * title and message, and the shared listener.
     */
    private fun configureDialog(dialogFragment: AlertDialogFragment?) {
        dialogFragment?.setDialogType(2)
        dialogFragment?.setDialogResIds(titleRes, messageRes)
        dialogFragment?.setListener(dialogListener)
    }


    private val titleRes = R.string.activation_dialog_title
    private val messageRes = R.string.activation_dialog_message

    /**
     * Both callbacks are empty, so a click on either dialog button changes nothing in this
     * activity.
     */
    private val dialogListener: DialogClickListener = object : DialogClickListener {

        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {

        }

        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {

        }
    }


    /**
     * Casts the looked-up model to a non-null InvitationFlowView, so this throws if the provider
     * is null or returns no model. Callers therefore depend on initializeAddons having run first.
     */
    private fun getViewModel(): InvitationFlowView {

        return viewModelProvider?.getModel(SecondaryUserInvitationViewModel::class.java) as InvitationFlowView

    }

    /**
     * Passes the model types to ViewModelAddon and returns null as the factory for every class.
     */
    private class ModelProvider(types: Array<Class<*>>) : ViewModelAddon(*types) {
        override fun getFactory(clazz: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }
}
