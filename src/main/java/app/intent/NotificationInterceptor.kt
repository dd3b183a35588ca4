/*
 * Listens on the default EventBus for intercepted notification intents. When no maintenance is
 * active and the minimum OS is met, it stores the intent as the initial intent, parses its extras
 * into shared fields and may show a yes/no dialog on the current activity. parseIntent writes
 * ruleKey, pushType and notificationId before any other step. The dialog button callbacks, the
 * climate and battery checks and the acknowledgement read those fields later. The positive button
 * starts the next activity and acknowledges the notification, the negative button clears the
 * initial intent, and both may post a MIL-on event for maintenance pushes.
 */
package app.intent

import analytics3.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.base.BaseApplication
import app.bottomsheet.BatteryNotificationEvent
import app.bottomsheet.ClimateNotificationEvent
import app.bottomsheet.MilOnNotificationEvent
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import resources.R
import app.ui.StartNextActivityUtils
import app.ui.base.BaseViewCallbacks
import app.util.DateTimeUtils
import app.util.FeatureAvailability
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.AddonActivity
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.service.manager.INCIServiceManager

/**
 * Intercepts notification events and shows their dialog when the notification
 * concerns the selected vehicle, a secondary authority rule or a collision.
 */
class NotificationInterceptor : BaseViewCallbacks() {
    /**
     * Holds the ruleKey extra of the last handled intent. It is reset to empty for every
     * intercepted intent, so an intent without the extra never reuses an earlier key.
     */
    private var ruleKey: String = ""
    private var pushType: String = ""
    /**
     * Zero means no acknowledgement is sent. It stays 0 when the extra is missing, null or not a
     * number.
     */
    private var notificationId: Int = 0
    
    /**
     * One listener instance is shared by new and restored dialogs, so both send their button
     * clicks to the same positive and negative actions.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            onPositiveAction()
        }
        
        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            onNegativeAction()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?, activity: AddonActivity) {
        // Registration is guarded by isRegistered, so calling it from both onCreate and onStart
        // does not register twice.
        registerEventBus()
    }
    
    override fun onStart(activity: AddonActivity?) {
        registerEventBus()
    }
    
    override fun onStop(activity: AddonActivity?) {
        // While unregistered after onStop, intents posted to the bus are not delivered to this
        // interceptor.
        unregisterEventBus()
    }
    
    override fun onDestroy(activity: AddonActivity) {
        unregisterEventBus()
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle, activity: AddonActivity) {
        super.onRestoreInstanceState(savedInstanceState, activity)
        // Reattaches the shared listener to a dialog found under DIALOG_TAG after state restore,
        // so its clicks reach this interceptor's actions.
        val dialog: AlertDialogFragment? = activity.supportFragmentManager.findFragmentByTag(DIALOG_TAG) as AlertDialogFragment?
        if (dialog != null) {
            dialog.setListener(dialogListener)
        }
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /*
     * Handles an intercepted notification when no maintenance is active and the minimum OS is met.
     * The dialog is shown for secondary authority rules, the selected vehicle and collisions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotificationIntercepted(event: IntentWrapper) {
        NciLog.error(TAG, "onEventNotificationIntercepted() called with: event = [$event]")
        val intent = event.intent
        if (intent != null) {
            // When maintenance is active or the OS check fails, nothing is stored, no dialog is
            // shown and no climate or battery event is posted.
            if (!RemoteConfigManager.isMaintenanceActive() && NCIApplication.getInstance2().bridge.isMinimumOs) {
                StartNextActivityUtils.setInitialIntent(intent)
                // Fields are cleared and then set from this intent's extras, and the dialog
                // callbacks and the climate and battery checks below use them.
                parseIntent(intent)
                if (intent.extras != null) {
                    /**
                     * pushVin - the vin the notification was sent for
                     */
                    var pushVin: String? = "-1"
                    if (intent.hasExtra("vin")) {
                        pushVin = intent.getStringExtra("vin")
                        NciLog.error(TAG, "Intent notification vin - $pushVin")
                    }
                    // This local copy only feeds the dialog condition. The field of the same name
                    // was already set by parseIntent.
                    var ruleKey: String? = ""
                    if (intent.hasExtra("ruleKey")) {
                        ruleKey = intent.getStringExtra("ruleKey")
                        NciLog.error(TAG, "Intent RuleKey - $ruleKey")
                    }

                    NciLog.error(TAG, "Selected vin - " + NCIApplication.getInstance2().appId)
                    // Since && binds tighter than ||, the dialog shows for a listed authority key,
                    // for a vin equal to the selected appId, or for any key containing
                    // "collision.accident.notification". For example, vin "-1" with ruleKey
                    // "delegate.invitation.accept" still shows it.
                    if (isSecondaryAuthorityRule(ruleKey)
                            || pushVin != null && pushVin == NCIApplication.getInstance2().appId
                            || ruleKey?.contains("collision.accident.notification") == true
                    ) {
                        // Title and message come from the startContextTitle and
                        // startContextMessage extras. If either is missing, showDialog shows
                        // nothing.
                        var title: String? = event.intent.getStringExtra("startContextTitle")
                        var message: String? = event.intent.getStringExtra("startContextMessage")
                        showDialog(title, message, intent)
                    }
                }

                // These run whether or not a dialog was shown. They also run when the intent has
                // no extras; then the fields are empty and neither check posts an event.
                checkClimateAutoOff()
                checkBatteryTrigger()
            }
        }
    }

    private fun checkClimateAutoOff() {
        if (NCIApplication.getInstance2().isCrossBadgedCcs) {
            NciLog.error(TAG, "checkClimateAutoOff $ruleKey")
            // The match ignores case, so "HVAC.AutoStop" also posts the climate event. Only apps
            // where isCrossBadgedCcs is true reach this check.
            if (ruleKey.equals("hvac.autostop", ignoreCase = true)) {
                EventBus.getDefault().post(ClimateNotificationEvent())
            }
        }
    }

    private fun checkBatteryTrigger() {
        // Only an exact "charge_ev" pushType posts the battery event. pushType is set only when
        // the intent also carried ruleKey.
        if (TextUtils.equals(pushType, "charge_ev")) {
            notifyBatteryTriggered()
        }
    }

    private fun isSecondaryAuthorityRule(ruleKey: String?): Boolean {
        // Null or empty keys return false before the list lookup. Otherwise the match is exact and
        // case-sensitive against the eleven keys below, which also include primary and invitation
        // keys.
        return if (ruleKey == null || ruleKey.isEmpty()) {
            false
        } else listOf(
            "revoke.authority.secondary.notification",
            "delegated.service.expired.secondary",
            "authority.update.secondary",
            "owner.delete.vehicle.link",
            "delegate.invitation.receive",
            "delegate.invitation.accept",
            "delegate.invitation.decline",
            "revoke.authority.primary.notification",
            "delegated.service.expired.primary",
            "delegated.service.will.expire.primary",
            "delegated.service.will.expire.secondary"
        ).contains(ruleKey)
    }

    private fun onNegativeAction() {
        // Clears the initial intent that onEventNotificationIntercepted stored.
        StartNextActivityUtils.clearInitialIntent()
        AnalyticsTracker.logOsAlertCancel(pushType, ruleKey)
        // The MIL-on event is posted only for pushType "maintenance" with a ruleKey that
        // FeatureAvailability does not report as a maintenance alert. The positive action applies
        // the same rule.
        if (TextUtils.equals(pushType, "maintenance") && !FeatureAvailability.isMaintenanceAlert(ruleKey)) {
            notifyMilOn()
        }
    }


    /*
     * Starts the next activity for the intercepted intent and acknowledges the notification.
     */
    private fun onPositiveAction() {
        val currentActivity: Activity? = NCIApplication.getInstance2().currentActivity
        // With no current activity, nothing is started, acknowledged or logged, but the MIL-on
        // check below still runs.
        if (currentActivity != null) {
            StartNextActivityUtils.startNextActivity(currentActivity)
            sendNotificationAck()
            AnalyticsTracker.logOsAlertOk(pushType, ruleKey)
        }

        if (TextUtils.equals(pushType, "maintenance") && !FeatureAvailability.isMaintenanceAlert(ruleKey)) {
            notifyMilOn()
        }
    }

    private fun configureDialog(title: String, message: String, dialog: AlertDialogFragment?) {
        dialog?.setTitleAndMessage(title, message)
        dialog?.setListener(dialogListener)
        dialog?.setDialogType(2)
    }

    private fun notifyBatteryTriggered() {
        NciLog.warn(TAG, "Battery triggered")
        EventBus.getDefault().post(BatteryNotificationEvent())
    }

    private fun notifyMilOn() {
        NciLog.warn(TAG, "MIL ON triggered")
        EventBus.getDefault().post(MilOnNotificationEvent())
    }

    private fun parseIntent(intent: Intent) {
        // Every field is reset first, so values from the previous notification never carry over.
        this.ruleKey = ""
        this.pushType = ""
        this.notificationId = 0
        if (intent.hasExtra("ruleKey")) {
            this.ruleKey = intent.getStringExtra("ruleKey") ?: ""
            // pushType and notificationId are read only inside the ruleKey check. An intent
            // without ruleKey leaves both at their reset values even if it carries them.
            if (intent.hasExtra("pushType")) {
                this.pushType = intent.getStringExtra("pushType") ?: ""
            }
            if (intent.hasExtra("notificationId")) {
                // For example, "42" parses to 42, which lets sendNotificationAck run its
                // acknowledgement.
                try {
                    // A null extra gives 0. A non-numeric value is logged and leaves notificationId
                    // at 0.
                    this.notificationId = intent.getStringExtra("notificationId")?.toInt() ?: 0
                } catch (e: NumberFormatException) {
                    NciLog.error(TAG, " NumberFormatException Notification Id Could not parse: " + intent.getStringExtra("notificationId"))
                }

            }
        }
    }

    private fun showDialog(title: String?, message: String?, intent: Intent) {
        val currentActivity: Activity? = BaseApplication.getInstance().getCurrentActivity()
        // The dialog is shown only on a BaseActivity, which is a FragmentActivity with a fragment
        // manager, and only when both title and message are present.
        if (currentActivity is BaseActivity && title != null && message != null) {
            val activity: FragmentActivity = currentActivity
            // An existing dialog under DIALOG_TAG is reused and given the new texts instead of
            // adding a second one.
            var dialog: AlertDialogFragment? = activity.supportFragmentManager.findFragmentByTag(DIALOG_TAG) as AlertDialogFragment?
            if (dialog == null) {
                // The buttons use the YES and NO string resources.
                dialog = AlertDialogFragment.newInstanceWithButtons(YES, NO)
                configureDialog(title, message, dialog as AlertDialogFragment?)
                activity.supportFragmentManager.beginTransaction()
                    .add(dialog, DIALOG_TAG)
                    .commit()
            } else {
                configureDialog(title, message, dialog)
                activity.supportFragmentManager.beginTransaction()
                    .show(dialog)
                    .commit()
            }

            /**
             * if the intent has any of the secondary authority pushes, hide the negative button
             * and disable click outside of the dialog
             */
            if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "delegated.service.expired.secondary")
                    || TextUtils.equals(intent.getStringExtra("ruleKey"), "revoke.authority.secondary.notification")
                    || TextUtils.equals(intent.getStringExtra("ruleKey"), "authority.update.secondary")
                    || TextUtils.equals(intent.getStringExtra("ruleKey"), "owner.delete.vehicle.link"))
            ) {
                // The other listed authority keys, such as the invitation and primary ones, keep
                // both buttons and stay cancelable.
                dialog?.setShowNegativeButton(false)
                dialog?.isCancelable = false
            }
            // Logged whether the dialog was newly added or reused, using the fields set by
            // parseIntent.
            AnalyticsTracker.logPushAction(AnalyticsTracker.PushAction.SYSTEM_DIALOG, pushType, ruleKey)
        }
    }

    private fun sendNotificationAck() {
        // Skipped when notificationId is 0, which covers missing, null and unparsable ids.
        if (notificationId != 0) {
            val appComponent = NCIApplication.getInstance2().appComponent as INCIServiceManager
            appComponent.databaseService.showProgress(notificationId)
            val currentDate = DateTimeUtils.currentDate()
            // Formats the current time in UTC as year-month-day, a literal T, hours, minutes and
            // seconds, then a literal Z.
            val isoFormat = DateTimeUtils.formatDateUtc(currentDate, "yyyy-MM-dd'T'HH:mm:ss'Z'")
            // The last-read time is stored against the current vehicle's vin only when a vehicle
            // vin exists.
            if (NCIApplication.hasVehicleVin()) {
                BaseApplication.getInstance().bridge.setLastReadNotifications(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin.toString(), isoFormat!!)
            }
        }
    }

    companion object {
        private const val TAG = "NotificationInterceptor"
        private const val DIALOG_TAG = "NotificationInterceptorDialogTag"
        /**
         * Resource ids for the dialog's positive and negative button labels.
         */
        private const val YES = R.string.yes
        private const val NO = R.string.no
    }
}
