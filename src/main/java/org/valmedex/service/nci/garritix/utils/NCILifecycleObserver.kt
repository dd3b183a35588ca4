/*
 * Tracks the whole app moving between foreground and background and runs work on each move. After
 * register, the process onStart calls onAppForeground. That logs a launch or foreground start, may
 * sync the vehicle and user language, records a start time and checks the device. The process
 * onStop logs the session length measured from that start time. The firstLaunch flag is shared by
 * both paths. The activity callbacks set it back to true once every created activity has been
 * destroyed.
 */
package org.valmedex.service.nci.garritix.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import cc.ActivityConfigurator

import ih.ForegroundNotifier

import java.util.Locale

import jg.VehicleSyncState

import kc.DeviceStateChecker
import kc.PackageEnvironmentChecker

import kg.AppStartTracker

import kh.VehicleState

import kotlin.system.exitProcess

import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity
import org.valmedex.service.nci.garritix.NCIApplication

import resources.R

import org.valmedex.service.nci.service.manager.INCIServiceManager

object NCILifecycleObserver : LifecycleObserver, DefaultLifecycleObserver {

    /**
     * Stays null until the first foreground. It uses elapsedRealtime, so wall-clock changes do not
     * skew session length.
     */
    private var startTimeMillis: Long? = null
    /**
     * Picks LAUNCH or FOREGROUND in onAppForeground. That method clears it, and it is set again
     * through setFirstLaunch.
     */
    private var firstLaunch = true

    @JvmStatic
    fun setFirstLaunch(isFirstLaunch: Boolean) {
        firstLaunch = isFirstLaunch
    }

    private object ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Counts activities created minus activities destroyed. For example, two created and then
         * two destroyed gives 0, and the next foreground is logged as LAUNCH.
         */
        private var activityCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityCount++
            if (NCIApplication.isProductionBuild() || NCIApplication.isPreProductionBuild() || NCIApplication.isStagingBuild() || NCIApplication.isDemoBuild()) {
                ActivityConfigurator.configure(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityResumed(activity: Activity) = Unit

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) {
            activityCount--
            if (activityCount <= 0) {
                // Once no created activity remains, the next foreground counts as a fresh launch.
                setFirstLaunch(true)
            }
        }
    }

    private fun resetServiceState() {
             (NCIApplication.getInstance().getServiceManager() as INCIServiceManager).remoteService.removeItem("EVENT_GET_SERVICE_UPDATE")
    }

    // Shows a message and closes the app when a device check fails
    private fun warnIfUnsafeDevice(activity: Activity?) {
        // A null activity skips both checks. The environment check runs only if the device check
        // passes, so at most one message is shown.
        activity?.let { act ->
            val safetyNetWrapper = PackageEnvironmentChecker(
                act.packageManager,
                act.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            )

            if (DeviceStateChecker().isUnsafeDevice()) {
                showExitMessage(act, R.string.unsafe_device_message)
            } else if (safetyNetWrapper.hasUnsafeEnvironment()) {
                showExitMessage(act, R.string.unsafe_environment_message)
            }
        }
    }

    private fun syncUserId() {
        // When logged in, userContext() must be non-null, or the !! throws.
        if (NCIApplication.isLoggedIn()) {
            val userService = (NCIApplication.getInstance().getServiceManager() as INCIServiceManager).getUserService()
            userService.syncLanguage(NCIApplication.userContext()!!.user.userId)
        }
    }

    private fun logSessionDuration() {
        // The session timestamp is updated even before any start time has been recorded.
        NCIApplication.getInstance().updateSessionTimestamp()
        startTimeMillis?.let {
            // For example, a start at 10000 ms and a stop at 70000 ms logs 60000 ms.
            val elapsedTime = SystemClock.elapsedRealtime() - it
            AppStartTracker.logSessionDuration(elapsedTime)
        }
    }

    private fun syncVehicleVin() {
        if (NCIApplication.isVehicleAvailable() && NCIApplication.isVehicleSyncEnabled()) {
            // Returns with no current vehicle. A vehicle with a null vin is also skipped.
            NCIApplication.userContext()?.currentVehicle ?: return
            val serviceManager = NCIApplication.getInstance().getServiceManager() as INCIServiceManager
            NCIApplication.userContext()?.currentVehicle?.vin?.let { vin ->
                serviceManager.remoteConfigService.syncVehicle(vin)
            }
        }

    }

    private fun showExitMessage(activity: Activity, messageId: Int) {
        Toast.makeText(activity.applicationContext, activity.getString(messageId), Toast.LENGTH_LONG).show()
        // The one-second delay gives the toast time to show before the process ends.
        Handler(Looper.getMainLooper()).postDelayed({ exitApp(activity) }, 1000)
    }

    private fun exitApp(activity: Activity) {
        activity.finishAffinity()
        // Ends the process with status 0 after the task's activities are finished.
        exitProcess(0)
    }

    fun onAppForeground() {
        ForegroundNotifier.notifyForeground()
        // A first launch leaves the session timestamp alone. A return to foreground refreshes it
        // before logging.
        val action = when (firstLaunch) {
            true -> AppStartTracker.StartType.LAUNCH
            else -> {
                NCIApplication.getInstance().updateSessionTimestamp()
                AppStartTracker.StartType.FOREGROUND
            }
        }
        AppStartTracker.logStart(action)
        // Runs only on a return to foreground, not on a launch. The conditions are checked left to
        // right, so getCurrentVehicle() must be non-null whenever the earlier checks pass, or the
        // !! throws.
        if (!firstLaunch && !VehicleSyncState.isSyncSuspended() && NCIApplication.isVehicleAvailable() && !NCIApplication.getInstance().getCurrentVehicle()?.isPrivacyOn!! && !VehicleState.isRestricted() && (NCIApplication.userContext()?.currentVehicle?.isPooConfirmed == true)) {
            syncVehicleVin()
            resetServiceState()
        }
        // Compares the device locale language with the bridge's, both lowercased. For example,
        // "de" against "en" triggers a sync unless there is no current activity or it is
        // AccountSettingsActivity.
        if (!TextUtils.equals(Locale.getDefault().language.lowercase(Locale.getDefault()), NCIApplication.getInstance().getBridge().localeLanguage.lowercase(Locale.getDefault())) && NCIApplication.getInstance().getCurrentActivity() != null && NCIApplication.getInstance().getCurrentActivity() !is AccountSettingsActivity) {
            syncUserId()
        }
        // These are set after the checks above, so this foreground still counted as a launch. The
        // next onStop then measures from here.
        firstLaunch = false
        startTimeMillis = SystemClock.elapsedRealtime()
        // The device check runs on every foreground, last of all.
        warnIfUnsafeDevice(NCIApplication.getInstance()?.getCurrentActivity())
    }

    /**
     * Call this once with the application before relying on foreground or background events.
     */
    fun register(application: Application) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(ActivityCallbacks)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        onAppForeground()
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        logSessionDuration()
    }
}
