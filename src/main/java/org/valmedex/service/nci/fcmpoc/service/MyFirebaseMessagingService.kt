/*
 * Receives Firebase Cloud Messaging pushes, decides whether each is a silent command or a
 * notification for the user, and routes it into the app. Intents arrive through handleIntent and
 * RemoteMessage objects through onMessageReceived. Both copy the notification title and body into
 * shared fields while holding the service's monitor, then call dispatchIntent. Silent pushes
 * become SilentPushData for the push manager. The rest go to handlePushNotification, which maps
 * the ruleKey extra to a push type, a request code and a dialog flag, updates burglar, privacy,
 * SVT and route-plan state, and then shows the starting intent, posts it on the EventBus or drops
 * it. New device tokens are handed to FcmTokenUpdater.
 */
package org.valmedex.service.nci.fcmpoc.service

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import analytics3.AnalyticsTracker
import app.base.BaseApplication
import org.greenrobot.eventbus.EventBus
import app.intent.IntentWrapper
import app.firebase.FcmTokenUpdater
import app.logging.NciLog
import app.ui.StartNextActivityUtils
import app.util.StringFormatter
import app.vehicle2.BurglarAlarmController
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.valmedex.service.core.cross.push.model.SilentPushData
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle

/**
 * Both entry points write the two title and body fields under synchronized(this) and dispatch
 * inside the same block. One message's title and body therefore cannot be overwritten by another
 * message while it is being handled on a different thread.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /*
    * Copies of the notification title and body, passed on to [StartNextActivityUtils]
    * when the starting intent is built.
    */
    private var notificationTitle = ""
    private var notificationBody = ""

    /**
     * Turns a non-silent push into a starting intent and decides how it is surfaced. With a
     * ruleKey, a when-block picks pushType, code and showDialog and may update vehicle state.
     * Without one, defaults are used. Any exception is logged and reported, never rethrown, so
     * dispatchIntent and its callers never see an error from here.
     */
    private fun handlePushNotification(intent: Intent) {
        try {
            val startingIntent: Intent
            var notificationIdText: String?
            var pushType = "svt_status"
            // An absent vin becomes an empty string, which is still passed to the burglar, privacy
            // and SVT managers and to the privacy lookup below.
            val vin = intent.getStringExtra("vin") ?: ""
            // Local copy, so the capitalizeWords calls in the SVT branches change only this
            // message's title and not the shared field.
            var title = notificationTitle
            val body = notificationBody
            // An extra that is present but holds no string yields null. The isNullOrEmpty check
            // below treats null and empty alike, so both take the no-ruleKey path.
            val ruleKey = if (intent.hasExtra("ruleKey")) intent.getStringExtra("ruleKey") else ""

            NciLog.warnSecondary(TAG, "handlePushNotification called with: response=$intent")
            NciLog.warn(TAG, "fcm = " + intent.extras)
            var showDialog: Boolean

            var code: Int
            // 201712 remains the code for rule keys whose branch assigns none:
            // stolen.vehicle.tracking.blocking, svt.service.readiness and the else branch.
            if (!ruleKey.isNullOrEmpty()) {
                code = 201712
                var notificationId: Int
                // notificationId falls back to 0 whenever it is absent, empty or unparseable.
                // notificationIdText keeps the raw text only when it is non-empty. For example,
                // "42" gives 42 and "42", "abc" gives 0 and "abc", and a missing extra gives 0 and
                // null.
                if (intent.hasExtra("notificationId")) {
                    notificationIdText = intent.getStringExtra("notificationId")
                    if (!notificationIdText.isNullOrEmpty()) {
                        try {
                            notificationId = notificationIdText?.toInt() ?: 0
                        } catch (e: NumberFormatException) {
                            NciLog.error(TAG, " NumberFormatException Notification Id Could not parse: $notificationIdText")
                            notificationId = 0
                        }
                    } else {
                        notificationIdText = null
                        notificationId = 0
                    }
                } else {
                    notificationIdText = null
                    notificationId = 0
                }
                // Metadata is read before the starting intent is built, so the route_plan_id put
                // on the incoming intent travels with it. Bad JSON and other errors are only
                // logged, and the push is still handled.
                if (intent.hasExtra("metadata")) {
                    try {
                        val metadata = intent.getStringExtra("metadata") ?: "{}"
                        val metadataObj = JSONObject(metadata)
                        // The key is matched ignoring case. The value is then read with the key as
                        // spelled in the metadata.
                        if (metadataObj.hasKeyIgnoreCase("PlanId")) {

                            // hasKeyIgnoreCase has already confirmed a match, so first() finds the
                            // key as it is spelled in the JSON. For example, {"planid":"17"} sets
                            // route_plan_id to "17" and the bridge's route plan id to 17. If the
                            // value is "abc", the extra is still set, but toInt throws before the
                            // bridge is updated.
                            val planId = metadataObj.getString(metadataObj.keys().asSequence().first { it.equals("PlanId", ignoreCase = true) })
                            NciLog.warn("PlanId Value", planId)
                            intent.putExtra("route_plan_id", planId)
                            NCIApplication.getInstance2().bridge.setRoutePlanId(planId.toInt())
                            BaseApplication.getInstance().bridge.setRoutePlanNavigateFlag(false)
                        }
                    }
                    catch (e: NumberFormatException) {
                        NciLog.error(TAG, "NumberFormatException: Could not parse routePlanId")
                    } catch (e: Exception) {
                        NciLog.error(TAG, "Exception: ${e.message}")
                    }
                }

                // Each listed rule key fixes the triple that decides how the push is shown. For
                // example, "fuel.alert" gives pushType "maintenance", showDialog true and code
                // 202004, while an unlisted key keeps code 201712 with an empty pushType.
                when (ruleKey) {
                    "next.charging.inhibited", "prohibition.battery.rental", "battery.preheating.start", "battery.ended.charge", "charge.failure", "battery.blowing.request", "battery.cooling.conditionning.request", "battery.charge.available", "plug.connection.issue", "available.charging", "battery.temperature.alert", "battery.charge.in.progress", "charge.not.prohibited", "battery.full.exception", "start.in.progress", "battery.heating.conditionning.request", "battery.preheating.stop", "out.of.park.position.charge.interruption", "programmed.charge.interruption", "battery.heating.stop", "pwt.start.impossible", "prereminder.alert.default", "battery.waiting.current.charge", "battery.charge.unavailable", "plug.unlocking", "waiting.planned.charge", "unplug.charge", "battery.heating.start", "during.inhibited.charging", "battery.waiting.planned.charge", "charge.prohibited", "battery.flap.opened", "plug.connection.success", "start.driving.charge.interruption", "battery.schedule.issue", "charging.stop.gen3" -> {
                        pushType = "charge_ev"
                        showDialog = true
                        code = 202005
                    }
                    "oil.pressure.alert", "wheel.alert", "brake.alert", "status.oil.pressure.switch.closed", "status.oil.pressure.switch.open", "stop.warning.alert", "power.limitation.alert", "serv.warning.alert", "fuel.alert", "oil.level.alert", "badge.battery.alert", "engine.water.temp.alert", "eps.alert", "abs.alert", "crash.detection.alert", "afu.alert", "mil.lamp.flash.request", "coolant.alert", "crbs.alert", "mil.lamp.off.request", "mil.lamp.auto.test", "brake.system.malfunction", "mil.lamp.on.request" -> {
                        pushType = "maintenance"
                        showDialog = true
                        code = 202004
                    }
                    "delegate.invitation.accept", "delegated.service.will.expire.primary", "revoke.authority.primary.notification", "delegated.service.expired.primary", "delegate.invitation.decline", "delegated.service.will.expire.secondary" -> {
                        pushType = "servicedelegation"
                        showDialog = true
                        code =  201412
                    }
                    "revoke.authority.secondary.notification", "owner.delete.vehicle.link", "delegated.service.expired.secondary" -> {
                        pushType = "servicedelegation"
                        showDialog = true
                        code =  201411
                    }
                    "minimum.charge.stop.targetsoc.change", "v2l.low.soc", "v2l.stop.soc", "v2l.leakage.soc", "v2l.unavailable.soc" -> {
                        pushType = "v2l_settings"
                        showDialog = true
                        code =  197404
                    }
                    "status.trunk.reminder", "status.door.reminder", "status.sunroof.reminder", "status.window.reminder" -> {
                        pushType = "status_reminder"
                        showDialog = true
                        code = 202011
                    }
                    "battery.low.level.alert", "park.failure", "battery.high.level.alert" -> {
                        code =  202011
                        showDialog = true
                        pushType = "maintenance"
                    }
                    "maintenance.due.mileage", "maintenance.time.prealert", "maintenance.due.date", "maintenance.due.final", "maintenance.distance.prealert" -> {
                        code =  202007
                        showDialog = true
                        pushType = "maintenance"
                    }
                    "as.maintenance.reminder", "as.replacement.suggestion" -> {
                        pushType = "vehicle_maintenance"
                        showDialog = true
                        code =  201416
                    }
                    "speed.infringement", "zone.recovery", "curfew.infringement", "curfew.recovery", "speed.recovery", "zone.infringement" -> {
                        pushType = "restrictions "
                        showDialog = true
                        code = 202002
                    }
                    "remote.start.phone.error", "remote.start.customer", "remote.start.wait.presoak", "remote.start.unavailable", "remote.start.normal.only", "remote.left.time.cycle" -> {
                        pushType = "remote_engine"
                        showDialog = true
                        code =  202003
                    }
                    "hvac.vehicle.in.use", "hvac.technical.issue", "hvac.traction.battery.low", "hvac.vehicle.not.connected.power", "hvac.autostop", "hvac.autostart" -> {
                        code =  202006
                        showDialog = true
                        pushType = "remote"
                    }
                    "delegate.invitation.receive" -> {
                        code =  201413
                        showDialog = true
                        pushType = "invitation_list"
                    }
                    "burglar.car.stolen", "burglar.tow.info", "burglar.tow.system.failure", "burglar.alarm.lost" -> {
                        // Burglar pushes never request a dialog. The controller is updated only
                        // when the body is non-empty: tow keys update the burglar status, and
                        // stolen or lost keys update the burglar state. An empty body leaves
                        // pushType empty and touches no state.
                        showDialog = false
                        if (body.length > 0) {
                            if (TextUtils.equals(ruleKey, "burglar.tow.info")
                                    || TextUtils.equals(ruleKey, "burglar.tow.system.failure")) {
                                BurglarAlarmController.updateBurglarStatus(vin, body, notificationId)
                                pushType = "tow_notification"
                            } else if (TextUtils.equals(ruleKey, "burglar.car.stolen") || TextUtils.equals(ruleKey, "burglar.alarm.lost")) {
                                BurglarAlarmController.updateBurglarState(vin, body, notificationId)
                                pushType = "burglar_alarm"
                            } else
                                pushType = ""
                        } else
                            pushType = ""
                        code =  197404
                    }
                    "privacy.mode.off", "privacy.mode.on" -> {
                        // The privacy state for this VIN is set from the push itself. pushType
                        // "privacy_mode" later lets the push through the privacy gate even while
                        // privacy is on.
                        showDialog = false
                        NciLog.warn(TAG, "The vin found in the intent is the following $vin")
                        if (ruleKey == "privacy.mode.off") {
                            PrivacyManager.setPrivacyOn(false, vin, notificationId, title, body)
                            NciLog.error(TAG, "Privacy set to Off")
                            pushType = "privacy_mode"
                        } else if (TextUtils.equals(ruleKey, "privacy.mode.on")) {
                            PrivacyManager.setPrivacyOn(true, vin, notificationId, title, body)
                            NciLog.error(TAG, "Privacy set to On")
                            pushType = "privacy_mode"
                        } else
                            pushType = ""
                        code =  197404
                    }
                    "svt.service.tracking.deactivated", "svt.service.tracking.activated" -> {
                        // These two keys leave pushType at its initial "svt_status". Only
                        // deactivation also sets isSvtVehicleFound on the bridge. The title is
                        // capitalized before being passed to SvtManager.
                        showDialog = false
                        if (ruleKey == "svt.service.tracking.deactivated") {
                            title = StringFormatter.capitalizeWords(title)
                            SvtManager.setSvtStatus2(false, vin, false, true, notificationId, title, body)
                            NCIApplication.getInstance2().bridge.isSvtVehicleFound = true
                            NciLog.error(TAG, "SVT OFF")
                        } else if (TextUtils.equals(ruleKey, "svt.service.tracking.activated")) {
                            title = StringFormatter.capitalizeWords(title)
                            SvtManager.setSvtStatus2(true, vin, false, true, notificationId, title, body)
                            NciLog.error(TAG, "SVT ON")
                        } else
                            pushType = ""
                        code =  197404
                    }
                    "stolen.vehicle.tracking.blocking", "svt.service.readiness" -> {
                        // Readiness updates SvtManager and shows no dialog. Blocking only
                        // capitalizes the title and shows a dialog. Neither assigns code, so both
                        // use 201712.
                        val capitalizedTitle = StringFormatter.capitalizeWords(title)
                        if (TextUtils.equals(ruleKey, "svt.service.readiness")) {
                            showDialog = false
                            title = StringFormatter.capitalizeWords(capitalizedTitle)
                            SvtManager.setSvtStatus2(false, vin, true, true, notificationId, title, body)
                        } else {
                            showDialog = true
                            title = StringFormatter.capitalizeWords(capitalizedTitle)
                        }
                        pushType = "svt_status"
                    }
                    "svt.service.deactivation" -> {
                        val capitalizedTitle = StringFormatter.capitalizeWords(title)
                        title = capitalizedTitle
                        code =  202009
                        showDialog = true
                        pushType = "svt_status"
                    }
                    "svt.service.activation" -> {
                        val capitalizedTitle = StringFormatter.capitalizeWords(title)
                        title = capitalizedTitle
                        NciLog.error(TAG, "SVT Activation Successful")
                        // A null loginFlag skips SvtManager.postSvtVehicleEvent and uses code
                        // 197404 instead of 202010.
                        if (NCIApplication.getInstance2().loginFlag == null) {
                            showDialog = true
                            pushType = "svt_status"
                            code =  197404
                        } else {
                            SvtManager.postSvtVehicleEvent(vin)
                            code =  202010
                            showDialog = true
                            pushType = "svt_status"
                        }
                    }
                    "status.lock.reminder" -> {
                        // The code depends on the current vehicle. An India cross-badge vehicle
                        // gets 197404. A null application, a null vehicle or any other vehicle
                        // gets 202011.
                        val nciapplication = NCIApplication.getInstance2()
                        val vehicle: Vehicle?
                        val isIndiaCrossBadge: Boolean
                        if (nciapplication != null) {
                            vehicle = nciapplication.currentVehicle2
                        } else
                            vehicle = null
                        if (vehicle?.isIndiaCrossBadgeVehicle() == true)
                            isIndiaCrossBadge = true
                        else
                            isIndiaCrossBadge = false
                        code =  if (isIndiaCrossBadge)
                            197404
                        else
                            202011
                        showDialog = true
                        pushType = "status_reminder"
                    }
                    "charge.stop" -> {
                        code =  197404
                        showDialog = true
                        pushType = "charge_ev"
                    }
                    "authority.update.secondary" -> {
                        code =  201414
                        showDialog = true
                        pushType = "servicedelegation"
                    }
                    "minimum.charge.target.notification.soc.reached" -> {
                        pushType = "battery-charge"
                        showDialog = true
                        code =  197404
                    }
                    "routeplan.reminder.departure.p1", "routeplan.reminder.departure.p2", "routeplan.reminder.departure.p3", "routeplan.reminder.arrival.p1", "routeplan.reminder.arrival.p2", "routeplan.reminder.arrival.p3", "routeplan.reminder.departure.failed" -> {
                        pushType = "route_planner_detail"
                        showDialog = true
                        code =  202012
                    }
                    "collision.accident.notification" -> {
                        pushType = "collision_support"
                        showDialog = true
                        code =  201415
                    }
                    "last.mile.destination.address" -> {
                        pushType = "lastmile"
                        showDialog = true
                        code =  201806
                    }
                    "routeplan.icehvac.reminder" -> {
                        showDialog = true
                        code =  202011
                        pushType = "route_plan_icehvac"
                    }
                    "routeplan.departure.reminder" -> {
                        code =  202008
                        showDialog = true
                        pushType = "route_planner"
                    }
                    "remote.start.engine" -> {
                        // Code 0 and no dialog. The push is still logged to analytics, and on the
                        // null-loginFlag path it still reaches showPushNotification, because that
                        // path ignores showDialog.
                        pushType = ""
                        code =  0
                        showDialog = false
                    }
                    else -> {
                        // Here the text sent on becomes the parsed number, not the raw extra. For
                        // example, "abc" or a missing extra becomes "0", and "42" stays "42".
                        notificationIdText = notificationId.toString()
                        showDialog = true
                        pushType = ""
                    }
                }
                // Receipt is logged only for pushes that carry a ruleKey. The pushType may be
                // empty.
                val tracker = AnalyticsTracker
                tracker.logPushAction(AnalyticsTracker.PushAction.RECEIVE, pushType, ruleKey)
            } else {
                // Without a ruleKey the raw notificationId extra is passed on unchanged, possibly
                // null, together with the default code and a dialog.
                notificationIdText = intent.getStringExtra("notificationId")
                code = 201712
                showDialog = true
                pushType = ""
            }

            // The incoming intent is passed along, including any route_plan_id added from the
            // metadata above.
            startingIntent = StartNextActivityUtils.createStartingIntent(this, intent, code, title, body, notificationIdText)
            startingIntent.putExtra("pushType", pushType)
            // While privacy is on for this VIN, a push is surfaced only if it is itself a
            // privacy_mode push. Otherwise nothing is shown or posted.
            val isPrivacyOn = PrivacyManager.isPrivacyOnForVin(vin)
            if (!isPrivacyOn || pushType.equals("privacy_mode", ignoreCase = true)) {
                NciLog.warn(TAG, "Privacy Off Context")
                // A null loginFlag marks new notifications on the bridge and hands the intent to
                // showPushNotification whatever showDialog says.
                if (NCIApplication.getInstance2().loginFlag == null) {
                    BaseApplication.getInstance().bridge.setHasNewNotifications(true)
                    BaseApplication.getInstance().bridge.setHasNewNotificationsApp(true)
                    BaseApplication.getDataManagerInstance().showPushNotification(startingIntent)
                } else if (NCIApplication.getInstance2().isJ55Vehicle() && TextUtils.equals(ruleKey, "abs.alert")) {
                    NciLog.error(TAG, "Push Notification - RULE_KEY_ABS_ALERT")
                } else if (NCIApplication.getInstance2().isSpecialVehicleSa && TextUtils.equals(ruleKey, "crash.detection.alert")) {
                    NciLog.error(TAG, "Push Notification - RULE_KEY_CRASH_DETECTION_ALERT")
                } else {
                    NciLog.error(TAG, "Push Notification - Dialog Visible $showDialog")
                    // The starting intent is wrapped and posted on the default EventBus only when
                    // the chosen branch asked for a dialog.
                    if (showDialog) {
                        val wrapper = IntentWrapper(startingIntent)
                        EventBus.getDefault().post(wrapper)
                    }
                }
            }
        } catch (exception: Exception) {
            NciLog.errorWithThrowable(TAG, "Exception occurred", exception)
            // The crash reporter is used only when the exception has a message, which is also
            // passed to enableReportToDeveloper. Other exceptions are only logged.
            if (exception.message != null) {
                BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(exception).enableReportToDeveloper(exception.message).buildAndManage()
            }
        }
    }

    /**
     * Silent pushes whose SilentPushData is not valid are dropped without further handling.
     */
    private fun handleSilentIntent(response: Intent) {
        NciLog.warnSecondary(TAG, "handleSilentPush called with: response=$response")
        val silentPushData = SilentPushData(response)
        if (silentPushData.isValid) {
            handleSilentPush(silentPushData)
        }
    }

    /**
     * Hands a valid silent payload to the application's push manager through analyzePushData.
     */
    private fun handleSilentPush(silentPushData: SilentPushData) {
        NciLog.warnSecondary(TAG, "handleSilentPush called with: silentPushData=$silentPushData")
        val instance = BaseApplication.getPushManagerInstance()
        instance.analyzePushData(silentPushData)
    }

    /**
     * The single routing point for both entry points. Every intent goes to exactly one of the
     * silent or the notification handler.
     */
    private fun dispatchIntent(intent: Intent) {
        if (isSilentPush(intent)) {
            handleSilentIntent(intent)
        } else {
            handlePushNotification(intent)
        }
    }

    /**
     * Token intents are recognised either by the NEW_TOKEN action or by a "token" extra, and
     * handleIntent leaves them to the base class.
     */
    private fun isNewTokenIntent(response: Intent): Boolean {
        return "com.google.firebase.messaging.NEW_TOKEN".equals(response.action) || response.extras?.containsKey("token") == true
    }

    /**
     * Returns true in two cases: the title contains both "silent" and "push" in any case, or
     * actionType exactly equals one of the listed commands. For example, the title "Silent Push"
     * gives true, actionType "LOCK_UNLOCK" gives true, "lock_unlock" gives false, and a missing
     * actionType with an ordinary title gives false.
     */
    private fun isSilentPush(response: Intent): Boolean {
        NciLog.warnSecondary(TAG, "isSilentPush called with: response=$response")
        return if (response.hasExtra("title") && !response.getStringExtra("title").isNullOrEmpty() && (response.getStringExtra("title")!!.lowercase().contains("silent") && response.getStringExtra("title")!!.lowercase().contains("push"))) {
            NciLog.warnSecondary(TAG, "Has Title SilentPush")
            true
        } else if (!response.hasExtra("actionType") || response.getStringExtra("actionType").isNullOrEmpty() || response.getStringExtra("actionType") != "REFRESH_HVAC_STATUS" && response.getStringExtra("actionType") != "HORN_LIGHTS" && response.getStringExtra("actionType") != "SRP_INITIATES" && response.getStringExtra("actionType") != "REFRESH_LOCK_STATUS" && response.getStringExtra("actionType") != "CREATE_AREA_RESTRICTIONS" && response.getStringExtra("actionType") != "DATA_RESET" && response.getStringExtra("actionType") != "DELETE_AREA_RESTRICTIONS" && response.getStringExtra("actionType") != "MINIMUM_CHARGE" && response.getStringExtra("actionType") != "DELETE_CURFEW_RESTRICTIONS" && response.getStringExtra("actionType") != "CHARGING_START" && response.getStringExtra("actionType") != "PINCodeDeletion" && response.getStringExtra("actionType") != "DELETE_SPEED_RESTRICTIONS" && response.getStringExtra("actionType") != "REQUEST_RES_STATUS" && response.getStringExtra("actionType") != "CHARGING_STOP" && response.getStringExtra("actionType") != "ENGINE_START" && response.getStringExtra("actionType") != "LOCK_UNLOCK" && response.getStringExtra("actionType") != "CREATE_SPEED_RESTRICTIONS" && response.getStringExtra("actionType") != "SRP_SETS" && response.getStringExtra("actionType") != "REFRESH_LOCATION" && response.getStringExtra("actionType") != "HVAC_START" && response.getStringExtra("actionType") != "V2L_SOCLIMITATIONLEVEL" && response.getStringExtra("actionType") != "REFRESH_BATTERY_STATUS" && response.getStringExtra("actionType") != "CREATE_CURFEW_RESTRICTIONS" && response.getStringExtra("actionType") != "OPEN_CLOSE") {
            false
        } else {
            true
        }
    }

    /**
     * Sends the token through FcmTokenUpdater.sendTokenIfNotPending with the "FCM_TOKEN_KEY" key.
     */
    private fun saveFcmToken(token: String) {
        NciLog.error(TAG, "FCM New token update called with token $token")
        val updater = FcmTokenUpdater()
        updater.sendTokenIfNotPending(token, "FCM_TOKEN_KEY")
    }

    /**
     * Copies every data entry into a new intent as string extras. The notification title and body
     * are not added here. handlePushNotification reads them from the shared fields set just before
     * this call.
     */
    private fun formatIntent(message: RemoteMessage) {
        NciLog.warn("Push Notification Remote Data", message.data.toString())
        val response = Intent()
        val bundle = Bundle()
        for ((key, value) in message.data) {
            bundle.putString(key, value)
            NciLog.error(TAG, "FormatIntent called has extra with key=" + key + ", and value=" + value)
        }
        response.putExtras(bundle)
        dispatchIntent(response)
    }

    /**
     * Handles an intent directly when it has extras and is not a token intent, and does not call
     * the base class for it. Null intents, intents without extras and token intents go to the base
     * class.
     */
    public override fun handleIntent(response: Intent?) {
        NciLog.warn(TAG, "HandleIntent called")
        try {
            if (response != null && response.extras != null && !isNewTokenIntent(response)) {
                synchronized(this) {
                    // The gcm.notification.* extras become the shared title and body, and an empty
                    // string is used when they are missing.
                    notificationTitle = response.getStringExtra("gcm.notification.title") ?: ""
                    notificationBody = response.getStringExtra("gcm.notification.body") ?: ""
                    dispatchIntent(response)
                }
            } else {
                super.handleIntent(response)
            }
        } catch (e: Exception) {
            // If anything in the direct path throws, the intent is given to the base class
            // instead.
            super.handleIntent(response)
        }
    }

    /**
     * Handling runs on a new Default-dispatcher coroutine, so this method returns before the push
     * is processed.
     */
    public override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        CoroutineScope(Dispatchers.Default).launch {
            NciLog.error(TAG, "OnMessage received")
            // This locks the same monitor that handleIntent locks with synchronized(this), so the
            // two entry points cannot interleave their field writes and dispatch.
            synchronized(this@MyFirebaseMessagingService) {
                notificationTitle = message.notification?.title ?: ""
                notificationBody = message.notification?.body ?: ""
                formatIntent(message)
            }
        }

    }

    /**
     * Returns true at the first key that equals the given one ignoring case. An empty object gives
     * false. Declared as a member extension, so it can be called only with this service in scope.
     */
    fun JSONObject.hasKeyIgnoreCase(key: String): Boolean {
        val keys = this.keys()
        while (keys.hasNext()) {
            if (keys.next().equals(key, ignoreCase = true)) return true
        }
        return false
    }

    /**
     * Each new device token is logged and then passed on to saveFcmToken.
     */
    public override fun onNewToken(deviceToken: String) {
        super.onNewToken(deviceToken)
        NciLog.warn(TAG, "New token: $deviceToken")
        NciLog.warn("Firebase New Token", "New token: $deviceToken")
        saveFcmToken(deviceToken)
    }

    companion object {
        private const val TAG = "MyFirebaseMessagingService"
    }
}
