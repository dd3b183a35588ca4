/*
 * Base screen that picks a theme from the current vehicle before the window is built, installs
 * addons and wires a BaseViewModel made through a map-based factory. Privacy-change events from
 * the view model open a popup whose OK button either asks the view model to refetch vehicles or
 * clears the task and opens VehicleActivity, then saves the chosen vehicle index. A true value on
 * vehiclesLiveData also opens VehicleActivity. The UI language is kept across recreation in the
 * saved-state bundle and compared in onResume, and cancelable AlertDialogFragment2 dialogs are
 * dismissed when it changes. Session-expired and password-changed alerts share one AlertDialog
 * field, so a second one is not stacked over one already showing.
 */
package org.valmedex.service.core.view

import app.addon.ChildAddonDispatcher
import app.addon.DartInjectionAddon
import app.addon.EventBusAddon
import app.addon.LifecycleAppCompatAddon
import app.analytics10.AnalyticsLogger
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bottomsheet.GetDataEvent
import app.events.PrivacyChangedEvent
import app.dialog.AlertDialogFragment2
import org.greenrobot.eventbus.Subscribe
import viewmodel.factory.MapViewModelFactory
import app.intent.NotificationInterceptor
import javax.inject.Provider
import kotlinx.coroutines.launch
import app.logging.NciLog
import login.BaseOAuthLoginActivity
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.accountcreation.view.LegalContentsActivity
import org.valmedex.service.nci.addvehicle.view.AddCarWelcomeActivity
import org.valmedex.service.nci.addvehicle.view.AddVehicleActivity
import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity
import org.valmedex.service.nci.addvehicle.view.AddVehicleGomActivity
import org.valmedex.service.nci.addvehicle.view.HelpAddCarActivity
import org.valmedex.service.nci.addvehicle.view.OcrCameraActivityV21
import org.valmedex.service.nci.ccs2.view.activity.InvitationActivity
import org.valmedex.service.nci.ccs2.view.activity.SecondaryUserInvitationActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.datareset.view.DataResetActivity
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity
import org.valmedex.service.nci.profile.view.ValidateOtpActivity
import org.valmedex.service.nci.serviceupdate.view.ServiceUpdateActivity
import org.valmedex.service.nci.srp.view.EvreZaActivity
import org.valmedex.service.nci.srp.view.SRPNewCodeActivity
import org.valmedex.service.nci.lannoro.view.LannoRoActivity
import org.valmedex.service.nci.vehicle.view.VehicleActivity
import org.valmedex.service.nci.vehicle.view.VehicleActivityNoConnectivity
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesTrigger
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity
import org.valmedex.service.nci.vehicledata.view.VehicleInsuranceActivity
import resources.R
import api.text.ActivityTransitions
import app.charger.ui.UtilsKt

/**
 * As a LifecycleObserver it is added to the process lifecycle in onCreate and removed again in
 * onDetachedFromWindow.
 */
abstract class BaseActivity : ScreenActivity(), LifecycleObserver {

    /**
     * Both are assigned in onCreate. observeViewModel and the privacy popup's OK handler read
     * baseViewModel, so neither may run before onCreate.
     */
    private lateinit var baseViewModelFactory: ViewModelProvider.Factory
    private lateinit var baseViewModel: BaseViewModel

    /**
     * Language code of the first configured locale, such as "en".
     */
    var lastLanguage: String? = null

    /**
     * When false, set before onCreate, the screen draws behind the system bars instead of fitting
     * inside them.
     */
    var shouldApplyWindowInsets = true


    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(LifecycleAppCompatAddon())
        addAddOn(EventBusAddon())
        addAddOn(DartInjectionAddon())
        addAddOn(NotificationInterceptor())
        addAddOn(ChildAddonDispatcher())
    }

    /**
     * The factory finds a creator by view model class. Only BaseViewModel is registered, and each
     * provider call builds a new instance.
     */
    val creators: Map<Class<out ViewModel>, Provider<ViewModel>> =
                mapOf(BaseViewModel::class.java to Provider<ViewModel> { BaseViewModel() })

    val viewModelClassList: List<Class<*>>?
        get() = null

    /**
     * The collector runs in lifecycleScope, so it stops when the activity is destroyed. Events
     * other than PrivacyChangedEvent are skipped.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            baseViewModel.events.collect { event ->
                if (event !is PrivacyChangedEvent) return@collect
                val title = event.title ?: ""
                val message = event.text ?: ""
                // The vehicle whose privacy changed, by its place in the user's vehicle list.
                val vehicleIndex = NCIApplication.getCurrentUserContext()?.vehicles
                    ?.indexOfFirst { it.vin == event.vin } ?: -1
                // With vehicles listed as A, B, C and the event naming B's VIN, the index is 1.
                // With no user context, no vehicles or no match it is -1, and the popup is still
                // shown with that value.
                showPrivacyPopUp(title, message, vehicleIndex)
            }
        }
        // Observed with this activity as lifecycle owner. Only true navigates, and false is
        // ignored.
        baseViewModel.vehiclesLiveData.observe(this) { eventData ->
            if (eventData) navigateToVehicle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window and views use it.
        applyTheme()
        super.onCreate(savedInstanceState)
        // Subclasses must set shouldApplyWindowInsets before this point for it to take effect.
        WindowCompat.setDecorFitsSystemWindows(window, shouldApplyWindowInsets)
        baseViewModelFactory = MapViewModelFactory(creators)
        // The provider is scoped to this activity, so after a configuration change the same
        // BaseViewModel is returned and the factory is not used again.
        baseViewModel = ViewModelProvider(this, baseViewModelFactory).get(BaseViewModel::class.java)
        observeViewModel()
        NciLog.error(TAG, "onCreate() called")
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Example: "en" is saved and the activity is recreated under "de". onResume then sees "de"
        // != "en", dismisses the restored cancelable dialogs and stores "de". On a first launch
        // the current language is used, so nothing is dismissed.
        lastLanguage = savedInstanceState?.getString(KEY_LAST_LANGUAGE) ?: getResources().configuration.locales[0].language
    }

    /**
     * Holds the session alert while it exists. It is cleared when OK is tapped.
     */
    private var sessionExpiredDialog: AlertDialog? = null
    /**
     * DEFAULT_THEME is kept when there is no vehicle VIN or this is an onboarding screen.
     * Otherwise the first matching case wins: the Infiniti brand, then FE0 or FE0-24, then any EV,
     * else ICE. A null current vehicle falls to ICE_THEME, and a non-Infiniti, non-FE0 EV gets
     * EV_THEME.
     */
    private fun applyTheme() {
        var theme = R.style.DEFAULT_THEME
        if (NCIApplication.hasVehicleVin() && !isOnboardingActivity())
        {
            val userContext = NCIApplication.getCurrentUserContext()
            var vehicle:Vehicle? = userContext?.getCurrentVehicle()

            theme = when {
                NCIApplication.isInfiniti() || NCIApplication.isInfinitiGom() -> R.style.PREMIUM_THEME
                vehicle!=null && (vehicle.isCurrentVehicle("FE0") || vehicle.isCurrentVehicle("FE0-24")) -> {
                    NciLog.error(TAG, "EV Theme set")
                    R.style.FE0_THEME
                }
                vehicle!=null && vehicle.isEvVehicle() -> {
                    NciLog.error(TAG, "EV Theme set")
                    R.style.EV_THEME
                }
                else -> {
                    NciLog.error(TAG, "ICE Theme set")
                    R.style.ICE_THEME
                }
            }
        }
        setTheme(theme)
    }

    /**
     * A null msg gives a null HTML message. The dialog is type 3 and is added under the tag
     * "info".
     */
    fun displayFreezeDialog(title: String?, msg: String?){
        val builder = AlertDialogFragment2.Builder()
            .setTitle(title)
            .setHtmlMessage(msg?.let { UtilsKt.fromHtmlText(it) })
            .setDialogType(3)
            .build()

        builder.show(supportFragmentManager, "info")
    }


    /**
     * Screens listed here keep the default theme even when a vehicle VIN exists.
     */
    private fun isOnboardingActivity(): Boolean {
        return this is AddCarWelcomeActivity || this is EvreZaActivity || this is AddVehicleActivity
                || this is AddVehicleGomActivity || this is InvitationActivity || this is SecondaryUserInvitationActivity
                || this is LegalContentsActivity|| this is AddVehicleCCS2Activity|| this is HelpAddCarActivity || this is OcrCameraActivityV21
                || this is ServiceUpdateActivity || this is ValidateOtpActivity || this is BaseOAuthLoginActivity || this is OneIdLoginActivity
    }

    private fun isVehicleServiceActivity(): Boolean {
        return this is VehicleDataActivity || this is SRPNewCodeActivity || this is LannoRoActivity
                || this is DataResetActivity||this is VehicleInsuranceActivity|| this is VehicleActivityServicesTrigger
    }

    private fun navigateToVehicle() {
        launchVehicleActivity5()
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task, so VehicleActivity becomes its
     * root. The PRIVACY_CHANGED extra is true, and the zero transitions disable animation.
     */
    private fun launchVehicleActivity5() {
        NciLog.warn(TAG, "launchTargetActivity()" + " vehicleActivity")
        val intent = Intent(this, VehicleActivity::class.java)
        intent.putExtra(PRIVACY_CHANGED,true)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        ActivityTransitions.overrideTransition(this, 0, 0)
    }

    /**
     * Copies all extras of the intent that started this screen into the new one before clearing
     * the task.
     */
    fun launchNoConnectionActivity() {
        val intent = Intent(this, VehicleActivityNoConnectivity::class.java)
        intent.putExtras(getIntent())
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        ActivityTransitions.overrideTransition(this, R.anim.ENTER_ANIM, 0)
    }

    /**
     * Delivered on the main thread. It only logs the event's tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoNothing(event: GetDataEvent?) {
        //no need to process event.
        NciLog.warnDefault(event?.tag)
    }

    /**
     * The dialog cannot be dismissed by the user, who must tap OK.
     */
    fun showPrivacyPopUp(title: String ,message: String,vehicleIndex:Int) {

        val builder = AlertDialogFragment2.Builder()
                .setTitle(title)
                .setMessage(message).setPositiveButtonText(getString(android.R.string.ok))
                .setPositiveClickListener(object : AlertDialogFragment2.PositiveClickListener {
                    // The branch uses the application's current vehicle, not vehicleIndex. CCS2
                    // XFK and India cross-badge vehicles refetch, and a null vehicle navigates.
                    // The selection is saved in both cases after that step.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        val vehicle = NCIApplication.getInstance()?.getCurrentVehicle()
                        if (vehicle!=null && vehicle.isCCS2XFKVehicle()
                            || vehicle!=null && vehicle.isIndiaCrossBadgeVehicle()
                        ){
                            baseViewModel.fetchVehicles()
                        }else{
                            navigateToVehicle()
                        }
                        baseViewModel.saveVehicleSelection(vehicleIndex)
                    }
                })
                .setButtonCancellable(false)
                .setDialogType(1)
                .build()

        // Showing a DialogFragment after state is saved would throw. In that case the popup is
        // dropped, not queued.
        if (!supportFragmentManager.isStateSaved) {
            builder.show(supportFragmentManager, "info")
        }

    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        checkLanguageChange()
    }


    private fun checkLanguageChange() {
        val newLanguage = resources.configuration.locales[0].language
        if (newLanguage != lastLanguage) {
            removeDialogIfDisplayed()
            lastLanguage = newLanguage
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current configuration's language, not lastLanguage.
        outState.putString(KEY_LAST_LANGUAGE, getResources().configuration.locales[0].language)
    }

    /**
     * dismissAllowingStateLoss also works after state is saved. Dialogs that are not cancelable
     * are left showing.
     */
    protected fun removeDialogIfDisplayed() {
        val fragmentManager = supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            if (fragment is AlertDialogFragment2) {
                val dialogFragment = fragment as AlertDialogFragment2

                if (dialogFragment.isCancelable) {
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun setContentView(view: View) {
        if(isVehicleServiceActivity()){
            super.setContentView(view)
            return
        }
        super.setContentView(view)
    }

    /**
     * true shows the session-expired message and false the password-changed one, each logged to
     * analytics first.
     */
    fun showSessionExpiredAlert(forceLoginDialog: Boolean) {
        // Returns early so a second call while the alert is visible does not create another.
        if (sessionExpiredDialog?.isShowing == true) return

        val message = if (forceLoginDialog) {
            AnalyticsLogger.INSTANCE.logSessionExpiredDialog()
            R.string.SESSION_EXPIRED_MESSAGE
        } else {
            AnalyticsLogger.INSTANCE.logPasswordChangedDialog()
            R.string.PASSWORD_CHANGED_MESSAGE
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.OK_BUTTON) { dialog, _ ->
                AnalyticsLogger.INSTANCE.logLoginTap()
                dialog.dismiss()
                // Cleared so that the next call can build a fresh alert.
                sessionExpiredDialog = null

                NCIApplication.getInstance().startLoginActivity()
                NCIApplication.getInstance().forceLogoutShown = false
            }
        sessionExpiredDialog = builder.create()
        sessionExpiredDialog?.show()

    }

    companion object {
        private const val TAG = "BaseActivity"
        private const val KEY_LAST_LANGUAGE = "lastLanguage"
        /**
         * Extra key that launchVehicleActivity5 sets to true on the VehicleActivity intent.
         */
        const val PRIVACY_CHANGED = "privacyChanged"
    }
}
