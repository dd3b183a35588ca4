/*
 * Tells a launch from a return to the foreground, logs app-open and app-close analytics to match,
 * and runs start-up checks. register attaches the singleton to the process lifecycle and an
 * activity counter, which sets the cold-launch flag again once every activity is destroyed outside
 * a configuration change. Each process start fetches remote config, whose callback handles
 * maintenance by language, and on warm starts may resync the current vehicle. It then records the
 * start time, checks for an emulator or root, and shows the force-logout popup when the
 * application flag is set. Each stop uses that start time to log the session length.
 */
package app.lifecycle

import analytics3.AnalyticsTracker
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
import app.locale.LocaleManager
import app.logging.NciLog
import resources.R
import app.util.LocaleHelper
import app.vehicle2.MaintenanceLanguageManager
import integrity.EmulatorDetector
import integrity.RootDetector
import java.time.Instant
import java.util.Locale
import kotlin.system.exitProcess
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.service.manager.INCIServiceManager

/**
 * Observes the process lifecycle to handle app launch, foreground and background events.
 */
object NciLifecycleObserver : LifecycleObserver, DefaultLifecycleObserver {

    /**
     * Starts true so the first start logs LAUNCH; handleAppStart clears it and ActivityTracker
     * sets it again.
     */
    private var coldLaunch = true
    /**
     * Stays null until the first handleAppStart, so a stop before any start logs no duration.
     */
    private var lastStartTime: Long? = null

    /**
     * Sets whether the next start counts as a cold launch.
     */
    @JvmStatic
    fun setColdLaunch(value: Boolean) {
        coldLaunch = value
    }

    /**
     * Register.
     */
    fun register(application: android.app.Application) {
        // ProcessLifecycleOwner sends onStart when the first activity starts and onStop after the
        // last one stops, so these callbacks fire once per foreground and background, not once per
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(ActivityTracker)
    }

    /**
     * On app start, manage analytics of app entering foreground and launch.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        handleAppStart()
    }

    /**
     * On app stop, manage analytics of the action.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        reportSessionDuration()
    }

    private object ActivityTracker : android.app.Application.ActivityLifecycleCallbacks {
        /**
         * Rises on each create and falls on each destroy, giving the number of live activities.
         */
        private var activityCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityCount++
            if (NCIApplication.isAnyCountryBrand()) {
                LocaleManager.INSTANCE.applyDefaultLanguage(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // At zero, and only when the destroy is not a configuration change such as rotation,
            // the next start counts as a launch. Backing out of the only activity and reopening it
            // logs LAUNCH, while rotating it does not.
            activityCount--
            if (activityCount <= 0 && !activity.isChangingConfigurations) setColdLaunch(true)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }

    fun handleAppStart() {
        // MyFetchCallBack handles the fetch result.
        RemoteConfigManager.fetchRemoteConfig(MyFetchCallBack())

        // A session check is scheduled only on warm starts.
        val trigger = if (coldLaunch) {
            AnalyticsTracker.AppOpenTrigger.LAUNCH
        } else {
            NCIApplication.getInstance().scheduleSessionCheck()
            AnalyticsTracker.AppOpenTrigger.FOREGROUND
        }

        AnalyticsTracker.logAppOpen(trigger)

        // The vehicle refresh runs only on a warm start, outside maintenance, after OAuth
        // completes and when a VIN is stored.
        if (!coldLaunch && !RemoteConfigManager.isMaintenanceActive() && NCIApplication.getInstance().getBridge().isOauthComplete && NCIApplication.hasVehicleVin()) {
            if (!NCIApplication.getInstance().getCurrentVehicle()?.isPrivacyOn()!! && !DashboardHelper.isSleepDialogSupported() && NCIApplication.getCurrentUserContext()?.currentVehicle?.isPooConfirmed() == true) {
                // refreshCurrentVehicle applies its own staleness check, so it may sync nothing.
                // requestServiceUpdate runs whenever this branch is reached.
                refreshCurrentVehicle()
                requestServiceUpdate()
            }
        }

        // Both languages are lowercased with the default locale before they are compared.
        val iviLocale = NCIApplication.getInstance().getBridge().localeLanguage.lowercase(Locale.getDefault())
        val deviceLocale = Locale.getDefault().language.lowercase(Locale.getDefault())
        if (!TextUtils.equals(deviceLocale, iviLocale) && NCIApplication.getInstance().getCurrentActivity() != null) {
            // Result is not used further
            val isAccountSettings = NCIApplication.getInstance().getCurrentActivity() is AccountSettingsActivity
        }

        // Cleared after the trigger is chosen, so the next start in this process logs FOREGROUND.
        coldLaunch = false
        // elapsedRealtime does not follow wall-clock changes, so the session length stays correct
        // if the clock is changed.
        lastStartTime = SystemClock.elapsedRealtime()
        // With no current activity the integrity check is skipped.
        checkDeviceIntegrity(NCIApplication.getInstance()?.getCurrentActivity())
        forceLogout()
    }

    private fun reportSessionDuration() {
        NCIApplication.getInstance().scheduleSessionCheck()
        lastStartTime?.let {
            // A start at 10000 ms and a stop at 70000 ms log 60000.
            val duration = SystemClock.elapsedRealtime() - it
            AnalyticsTracker.logAppClose(duration)
        }
    }

    private fun refreshCurrentVehicle() {
        // Syncs only when a VIN exists and the sync is stale, then passes the current vehicle's
        // VIN to syncVehicle.
        if (NCIApplication.hasVehicleVin() && NCIApplication.isSyncStale()) {
            NCIApplication.getCurrentUserContext()?.let {
                if (it.currentVehicle != null) {
                    val serviceManager = NCIApplication.getInstance().serviceManager as INCIServiceManager
                    NCIApplication.getCurrentUserContext()?.currentVehicle?.vin?.let { vinToSyncWith ->
                        serviceManager.remoteConfigService.syncVehicle("${vinToSyncWith}")
                    }
                }
            }
        }
    }

    private class MyFetchCallBack : RemoteConfigManager.FetchCallback {
        /**
         * For a non-English language, an active maintenance mode takes precedence over an active
         * notice, and only the winner's translation is fetched. English goes straight to
         * handleMaintenance.
         */
        override fun onSuccess() {
            val mode = RemoteConfigManager.getMaintenanceMode()
            val notice = RemoteConfigManager.getMaintenanceNotice()
            if (!LocaleHelper.INSTANCE.isEnglishLanguage()) {
                // Both checks receive the current time as the ISO-8601 text from Instant.toString.
                if (RemoteConfigManager.isModeActive(mode, Instant.now().toString())) {
                    NciLog.warn(TAG, "Remote Maintenance Mode Fetch Success Maintenance Mode enabled")
                    MaintenanceLanguageManager.fetchTranslation(mode?.translationKey ?: "")
                } else if (RemoteConfigManager.isNoticeActive(notice, Instant.now().toString())) {
                    NciLog.warn(TAG, "Remote Maintenance Notice Fetch Success Maintenance Notice enabled")
                    MaintenanceLanguageManager.fetchTranslation(notice?.translationKey ?: "")
                } else {
                    NciLog.warn(TAG, "Remote Maintenance Mode Fetch Success Maintenance Mode/ Notice not enabled")
                }
            } else {
                RemoteConfigManager.handleMaintenance()
            }
        }

        override fun onFailure() {
            // A failure is only logged and the fetch is not retried.
            NciLog.warnDefault("Remote config fetch failed")
        }
    }

    private const val TAG = "NCILifecycleObserver"

    private fun forceLogout() {
        // The flag is logged on every start, and the popup is shown only while the flag is set.
        NciLog.error(TAG, "force logout with lifecycle observer ${NCIApplication.getInstance().forceLogoutShown}")
        if (NCIApplication.getInstance().forceLogoutShown) {
            NCIApplication.getInstance().showForceLogoutPopup(true)
        }
    }

    private fun requestServiceUpdate() {
        (NCIApplication.getInstance().serviceManager as INCIServiceManager).remoteService.removeItem("EVENT_GET_SERVICE_UPDATE")
    }

    private fun checkDeviceIntegrity(activity: Activity?) {
        activity?.let {
            val rootDetector = RootDetector(it.packageManager, it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            val emulatorDetector = EmulatorDetector()

            // The emulator check comes first, so a rooted emulator shows the emulator message.
            if (emulatorDetector.isEmulator()) {
                showToastAndExit(it, R.string.emulatorDetectedMessage)
            } else if (rootDetector.isRooted()) {
                showToastAndExit(it, R.string.rootDetectedMessage)
            }
        }
    }

    private fun showToastAndExit(activity: Activity, messageResId: Int) {
        Toast.makeText(activity.applicationContext, activity.getString(messageResId), Toast.LENGTH_LONG).show()
        // The one-second delay lets the toast appear before the process ends. The toast uses the
        // application context, so it does not depend on the activity being finished.
        Handler(Looper.getMainLooper()).postDelayed({ finishAndExit(activity) }, 1000)
    }

    private fun finishAndExit(activity: Activity) {
        // finishAffinity closes this task's activities before exitProcess(0) ends the process.
        activity.finishAffinity()
        exitProcess(0)
    }
}
