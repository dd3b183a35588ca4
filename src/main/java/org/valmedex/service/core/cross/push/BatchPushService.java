/*
 * Receives push intents queued through enqueuePush and handles them one at a time on the
 * JobIntentService worker thread. onHandleWork sends mock and silent pushes to the push manager as
 * SilentPushData. Every other intent goes to handlePushMessage. That method maps the ruleKey extra
 * to a notification id and a pushType, and triggers side effects in the SVT, privacy, burglar and
 * route plan components. For rule-keyed pushes it also logs the receipt to analytics. It then
 * builds the app intent and either shows it directly or posts it on EventBus, depending on the
 * vin's privacy state and whether a user session exists.
 */
package org.valmedex.service.core.cross.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.batch.android.Batch;
import com.batch.android.BatchPushPayload;

import app.util.StringFormatter;

import app.ui.StartNextActivityUtils;

import gc.Logger;
import app.base.BaseApplication;

import java.util.Locale;

import org.json.JSONObject;
import org.valmedex.service.core.cross.push.model.SilentPushData;
import org.valmedex.service.nci.garritix.NCIApplication;

import app.vehicle2.BurglarAlarmController;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;
import analytics3.AnalyticsTracker;
import md.NotificationEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance fields: each intent is handled from its own extras plus application-wide
 * singletons, so pushes only affect each other through the state those singletons keep.
 */
public class BatchPushService extends JobIntentService {

    private static final String LOG_CAT = "BatchPushService";

    public static void enqueuePush(Context context, Intent intent) {
        // JobIntentService expects one fixed job id for all work enqueued to this class, which is
        // 2345 here; the work runs later in onHandleWork, not during this call.
        JobIntentService.enqueueWork(context, BatchPushService.class, 2345, intent);
    }

    /**
     * Handles a displayable push. It first picks notifId, pushType and showNotification from the
     * ruleKey, running any side effects of that key. It then builds the app intent and decides how
     * to display it. Exceptions anywhere in the try block end handling of this push and are only
     * logged or reported.
     */
    private void handlePushMessage(final Intent intent) {

        // Logs every extra before any parsing, so a push that throws later still leaves its raw
        // contents in the verbose log.
        logIntentExtras(intent);

        // Stays empty for unmatched keys and for pushes without a ruleKey; the same value goes to
        // analytics and to the "pushType" extra on the app intent.
        String pushType = "";
        String ruleKey;
        // Default display id. It is kept by every key no branch overrides, such as the burglar
        // keys and the unmatched fallback, and by pushes with no ruleKey at all.
        int notifId = 201712;
        String title, msg;
        // Read only in the session branch of the display step at the end; without a session the
        // notification is shown whatever this holds.
        boolean showNotification = true;
        String vin;
        // Set only when a Batch deeplink contains "notif/"; any other deeplink is ignored and this
        // stays null.
        String deeplinkValue = null; // In case of deeplink will have value


        try {
            // Any of these is null when its extra is absent; they reach the app intent unchanged
            // unless an SVT branch capitalizes the title.
            vin = intent.getStringExtra("vin");
            title = intent.getStringExtra("title");
            msg = intent.getStringExtra("msg");

            // Other push
            if (intent.hasExtra("ruleKey")) {

                StringFormatter formatter = StringFormatter.INSTANCE;
                ruleKey = intent.getStringExtra("ruleKey");
                // Server-side id, separate from notifId: it is handed to the burglar, SVT and
                // privacy components, while notifId labels the displayed notification. It stays 0
                // when the extra is absent or not numeric.
                int id = 0;
                String metaData;
                if (intent.hasExtra("notificationId")) {
                    String notifIdStr = intent.getStringExtra("notificationId");

                    try {
                        // Example: "15" gives 15, while "abc" or a null string throws
                        // NumberFormatException, which is logged, and id keeps 0.
                        id = Integer.parseInt(notifIdStr);
                    } catch (NumberFormatException e) {
                        Logger.info("BatchPushService", " NumberFormatException Notification Id Could not parse: " + notifIdStr);
                    }
                }

                // Check if the intent has the key "metadata"
                if (intent.hasExtra("metadata")) {
                    // Metadata failures are logged and swallowed here, so a bad metadata string
                    // never stops the ruleKey dispatch that follows.
                    try {
                        // Get the string associated with "metadata"
                        metaData = intent.getStringExtra("metadata");

                        // Parse the string into a JSONObject
                        JSONObject jsonObject = new JSONObject(metaData);

                        // Check if "PlanId" is present in the JSONObject
                        if (jsonObject.has("PlanId")) {
                            // Get the value associated with "PlanId"
                            String planId = jsonObject.getString("PlanId");
                            Logger.debug("planId Value", planId);
                            if (planId == null || planId.isEmpty()) {
                                Log.e(LOG_CAT,"PlanId not found in metadata: " + metaData);
                            } else {
                                // Example: metadata {"PlanId":"42"} sets route plan id 42, then
                                // clears the notified flag so that plan counts as not yet
                                // notified. A value such as "x" throws NumberFormatException
                                // before either call, leaving the route plan state as it was.
                                NCIApplication.getInstance().getBridge().setRoutePlanId(Integer.parseInt(planId));
                                NCIApplication.getInstance().getBridge().setRoutePlanNotified(false);
                            }
                        } else {
                            System.out.println("PlanId not found in metaData");
                        }
                    } catch (NumberFormatException e) {
                        Logger.info("BatchPushService", "NumberFormatException: Could not parse routePlanId");
                    } catch (Exception e) {
                        // Also catches JSONException when the metadata string is not valid JSON.
                        Logger.info("BatchPushService", "Exception: " + e.getMessage());
                    }
                }

                // The ruleKey checks run in this order: last mile, then the privacy pair, then the
                // SVT tracking pair, then all other keys. Inside each else-if chain the first
                // matching branch wins, so a key listed in two branches takes the earlier branch's
                // id and type.
                if (ruleKey.equals("last.mile.destination.address")) {
                    // Last mile pushes keep the generic display path, with their own id 201806.
                    notifId = 201806;
                    showNotification = true;
                    pushType = "lastmile";
                } else if (!ruleKey.equals("privacy.mode.off") && !ruleKey.equals("privacy.mode.on")) {
                    // Reached by every key except the two privacy keys. The two SVT tracking keys
                    // drop to this block's else further down; all others continue here.
                    if (!ruleKey.equals("svt.service.tracking.activated") && !ruleKey.equals("svt.service.tracking.deactivated")) {
                        if (TextUtils.equals(ruleKey, "svt.service.activation")) {
                            // Only SVT pushes get a capitalized title; every other push keeps the
                            // server text.
                            title = formatter.capitalizeWords(title);
                            Logger.info("BatchPushService", "SVT Activation Successfull");
                            pushType = "svt_status";
                            // Without a session, SvtManager is not called and the id is 197404.
                            // With a session, tracking is activated for this vin first.
                            if (NCIApplication.getCurrentUserContext() == null) {
                                notifId = 197404;
                            } else {
                                SvtManager.Companion.postSvtVehicleEvent(vin);
                                notifId = 202010;
                            }
                        } else if (ruleKey.equals("svt.service.deactivation")) {
                            title = formatter.capitalizeWords(title);
                            // Unlike tracking.deactivated, this key makes no SvtManager or privacy
                            // call; it only sets the id and type.
                            notifId = 202009;
                            pushType = "svt_status";
                        } else if (!TextUtils.equals(intent.getStringExtra("ruleKey"), "svt.service.readiness") && !TextUtils.equals(intent.getStringExtra("ruleKey"), "stolen.vehicle.tracking.blocking")) {

                            // Burglar pushes are shown by BurglarAlarmController's event, so the generic
                            // notification is always suppressed for them. With an empty message
                            // nothing is shown at all and pushType stays "".
                            if (TextUtils.equals(ruleKey, "burglar.tow.info") || TextUtils.equals(ruleKey, "burglar.tow.system.failure") || TextUtils.equals(ruleKey, "burglar.car.stolen") || TextUtils.equals(ruleKey, "burglar.alarm.lost")) {
                                if (!TextUtils.isEmpty(msg)) {
                                    // Tow keys call updateBurglarStatus and the stolen or
                                    // alarm-lost keys call updateBurglarState, each with the vin,
                                    // the message and the parsed server id, not notifId.
                                    if (!TextUtils.equals(ruleKey, "burglar.tow.info") && !TextUtils.equals(ruleKey, "burglar.tow.system.failure")) {
                                        if (!TextUtils.equals(ruleKey, "burglar.car.stolen") && !TextUtils.equals(ruleKey, "burglar.alarm.lost")) {
                                            pushType = "";
                                        } else {
                                            BurglarAlarmController.updateBurglarState(vin, msg, id);
                                            pushType = "burglar_alarm";
                                        }
                                    } else {
                                        BurglarAlarmController.updateBurglarStatus(vin, msg, id);
                                        pushType = "tow_notification";
                                    }
                                } else {
                                    pushType = "";
                                }
                                // Burglar keys keep notifId 201712; with a session this flag keeps
                                // them off EventBus.
                                showNotification = false;
                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "curfew.infringement") || TextUtils.equals(intent.getStringExtra("ruleKey"), "curfew.recovery") || TextUtils.equals(intent.getStringExtra("ruleKey"), "speed.infringement") || TextUtils.equals(intent.getStringExtra("ruleKey"), "speed.recovery") || TextUtils.equals(intent.getStringExtra("ruleKey"), "zone.infringement") || TextUtils.equals(intent.getStringExtra("ruleKey"), "zone.recovery"))) {
                                // Curfew, speed and zone infringement and recovery keys share id
                                // 202002. The type string includes a trailing space, and that
                                // exact text reaches analytics and the intent extra.
                                notifId = 202002;
                                pushType = "restrictions ";

                            } else if (intent.hasExtra("ruleKey") && TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.engine")) {
                                // remote.start.engine matches here before the remote start group
                                // that follows. It therefore ends with id 0, an empty type and,
                                // with a session, no notification.
                                showNotification = false;
                                notifId = 0;
                                pushType = "";

                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.engine") || TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.customer") || TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.left.time.cycle") || TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.phone.error") || TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.normal.only") || TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.wait.presoak") || TextUtils.equals(intent.getStringExtra("ruleKey"), "remote.start.unavailable"))) {
                                // The remaining remote start results share id 202003.
                                notifId = 202003;
                                pushType = "remote_engine";

                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "fuel.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "wheel.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "abs.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "brake.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "coolant.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "serv.warning.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "stop.warning.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "badge.battery.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "engine.water.temp.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "oil.level.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "oil.pressure.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "crash.detection.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "eps.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "power.limitation.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "mil.lamp.on.request") || TextUtils.equals(intent.getStringExtra("ruleKey"), "mil.lamp.off.request") || TextUtils.equals(intent.getStringExtra("ruleKey"), "mil.lamp.flash.request") || TextUtils.equals(intent.getStringExtra("ruleKey"), "mil.lamp.auto.test") || TextUtils.equals(intent.getStringExtra("ruleKey"), "brake.system.malfunction") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.oil.pressure.switch.open") || TextUtils.equals(intent.getStringExtra("ruleKey"), "afu.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.oil.pressure.switch.closed"))) {
                                // Vehicle alert keys share id 202004. abs.alert and
                                // crash.detection.alert can still be held back at display time for
                                // particular vehicles.
                                notifId = 202004;
                                pushType = "maintenance";

                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "available.charging") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.heating.start") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.heating.stop") || TextUtils.equals(intent.getStringExtra("ruleKey"), "charging.stop.gen3") || TextUtils.equals(intent.getStringExtra("ruleKey"), "during.inhibited.charging") || TextUtils.equals(intent.getStringExtra("ruleKey"), "next.charging.inhibited") || TextUtils.equals(intent.getStringExtra("ruleKey"), "prereminder.alert.default") || TextUtils.equals(intent.getStringExtra("ruleKey"), "charge.not.prohibited") || TextUtils.equals(intent.getStringExtra("ruleKey"), "charge.prohibited") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.charge.in.progress") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.charge.unavailable") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.charge.available") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.ended.charge") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.flap.opened") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.schedule.issue") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.waiting.current.charge") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.waiting.planned.charge") || TextUtils.equals(intent.getStringExtra("ruleKey"), "plug.connection.issue") || TextUtils.equals(intent.getStringExtra("ruleKey"), "plug.connection.success") || TextUtils.equals(intent.getStringExtra("ruleKey"), "pwt.start.impossible") || TextUtils.equals(intent.getStringExtra("ruleKey"), "charge.failure") || TextUtils.equals(intent.getStringExtra("ruleKey"), "start.in.progress") || TextUtils.equals(intent.getStringExtra("ruleKey"), "waiting.planned.charge") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.full.exception") || TextUtils.equals(intent.getStringExtra("ruleKey"), "out.of.park.position.charge.interruption") || TextUtils.equals(intent.getStringExtra("ruleKey"), "plug.unlocking") || TextUtils.equals(intent.getStringExtra("ruleKey"), "programmed.charge.interruption") || TextUtils.equals(intent.getStringExtra("ruleKey"), "prohibition.battery.rental") || TextUtils.equals(intent.getStringExtra("ruleKey"), "start.driving.charge.interruption") || TextUtils.equals(intent.getStringExtra("ruleKey"), "unplug.charge") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.blowing.request") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.cooling.conditionning.request") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.heating.conditionning.request") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.preheating.start") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.preheating.stop")) || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.temperature.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "charge.stop")) {
                                // Charging and battery keys share id 202005.
                                // battery.temperature.alert and charge.stop sit outside the
                                // parenthesized group, but hasExtra is already true on this path,
                                // so they match the same way.
                                notifId = 202005;
                                pushType = "charge_ev";
                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "hvac.autostart") || TextUtils.equals(intent.getStringExtra("ruleKey"), "hvac.autostop") || TextUtils.equals(intent.getStringExtra("ruleKey"), "hvac.technical.issue") || TextUtils.equals(intent.getStringExtra("ruleKey"), "hvac.traction.battery.low") || TextUtils.equals(intent.getStringExtra("ruleKey"), "hvac.vehicle.in.use") || TextUtils.equals(intent.getStringExtra("ruleKey"), "hvac.vehicle.not.connected.power"))) {
                                // HVAC results share id 202006 under the type "remote".
                                notifId = 202006;
                                pushType = "remote";

                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "maintenance.distance.prealert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "maintenance.time.prealert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "maintenance.due.date") || TextUtils.equals(intent.getStringExtra("ruleKey"), "maintenance.due.mileage") || TextUtils.equals(intent.getStringExtra("ruleKey"), "maintenance.due.final"))) {
                                // Maintenance reminders reuse the type "maintenance" from the
                                // vehicle alerts but take a separate id, 202007.
                                notifId = 202007;
                                pushType = "maintenance";
                            } else if (TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.departure.reminder")) {
                                notifId = 202008;
                                pushType = "route_planner";
                            } else if (TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.icehvac.reminder")) {
                                // Id 202011 is shared by this branch and by the status reminder
                                // and battery level branches below, each of which has its own
                                // pushType.
                                notifId = 202011;
                                pushType = "route_plan_icehvac";
                            } else if (TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.arrival.p1") || TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.arrival.p2") || TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.arrival.p3") || TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.departure.p1") || TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.departure.p2") || TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.departure.p3") || TextUtils.equals(intent.getStringExtra("ruleKey"), "routeplan.reminder.departure.failed")) {
                                // Arrival, departure and departure-failed route plan reminders
                                // share id 202012.
                                notifId = 202012;
                                pushType = "route_planner_detail";
                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "status.lock.reminder") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.door.reminder") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.trunk.reminder") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.window.reminder") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.sunroof.reminder"))) {
                                notifId = 202011;
                                pushType = "status_reminder";
                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "status.oil.pressure.switch.open") || TextUtils.equals(intent.getStringExtra("ruleKey"), "status.oil.pressure.switch.closed") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.low.level.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "battery.high.level.alert") || TextUtils.equals(intent.getStringExtra("ruleKey"), "park.failure") || TextUtils.equals(intent.getStringExtra("ruleKey"), "afu.alert"))) {
                                // Only keys that no earlier branch matched take 202011 here, such
                                // as the battery level alerts and park.failure.
                                notifId = 202011;
                                pushType = "maintenance";

                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "delegated.service.expired.secondary") || TextUtils.equals(intent.getStringExtra("ruleKey"), "revoke.authority.secondary.notification") || TextUtils.equals(intent.getStringExtra("ruleKey"), "authority.update.secondary") || TextUtils.equals(intent.getStringExtra("ruleKey"), "owner.delete.vehicle.link"))) {
                                // Delegation events for the secondary user take 201411, and the
                                // primary-side events in the next branch take 201412; both use the
                                // same "servicedelegation" type.
                                notifId = 201411;
                                pushType = "servicedelegation";
                            } else if (intent.hasExtra("ruleKey") && (TextUtils.equals(intent.getStringExtra("ruleKey"), "delegated.service.expired.primary") || TextUtils.equals(intent.getStringExtra("ruleKey"), "delegated.service.will.expire.primary") || TextUtils.equals(intent.getStringExtra("ruleKey"), "delegated.service.will.expire.secondary") || TextUtils.equals(intent.getStringExtra("ruleKey"), "revoke.authority.primary.notification") || TextUtils.equals(intent.getStringExtra("ruleKey"), "delegate.invitation.accept") || TextUtils.equals(intent.getStringExtra("ruleKey"), "delegate.invitation.decline"))) {
                                notifId = 201412;
                                pushType = "servicedelegation";
                            } else if (intent.hasExtra("ruleKey") && TextUtils.equals(intent.getStringExtra("ruleKey"), "delegate.invitation.receive")) {
                                // A received delegation invitation gets its own id and type.
                                notifId = 201413;
                                pushType = "invitation_list";

                            } else {
                                // Fallback for unknown rule keys: id 201712, empty type, and a
                                // deeplink only if it contains "notif/". For example, a deeplink
                                // containing "notif/" is passed to the app intent, and any other
                                // deeplink leaves deeplinkValue null.
                                BatchPushPayload batchPayload = BatchPushPayload.payloadFromReceiverIntent(intent);
                                if (batchPayload.hasDeeplink()) {
                                    String deeplinkVal = batchPayload.getDeeplink();
                                    if (deeplinkVal.contains("notif/")) {
                                        deeplinkValue = deeplinkVal;
                                    }
                                }

                            }

                        } else {
                            // SVT readiness or stolen vehicle tracking blocking
                            pushType = "svt_status";
                            String formattedTitle = formatter.capitalizeWords(title);
                            title = formatter.capitalizeWords(formattedTitle);
                            // The readiness and blocking keys also accept a "notif/" deeplink,
                            // using the same rule as the fallback.
                            BatchPushPayload batchPayload = BatchPushPayload.payloadFromReceiverIntent(intent);
                            if (batchPayload.hasDeeplink()) {
                                String deeplinkVal = batchPayload.getDeeplink();
                                if (deeplinkVal.contains("notif/")) {
                                    deeplinkValue = deeplinkVal;
                                }
                            }
                            // Readiness is shown through SvtManager instead of the generic
                            // notification. "stolen.vehicle.tracking.blocking" still goes through
                            // the generic path as svt_status.
                            if (TextUtils.equals(intent.getStringExtra("ruleKey"), "svt.service.readiness")) {
                                SvtManager.Companion.setSvtStatus2(false, vin, true, true, id, title, msg);
                                showNotification = false;
                            }
                        }
                    } else {
                        // Deactivation also clears the bridge privacy flag for this vin after
                        // updating SVT status; activation leaves privacy untouched.
                        if (ruleKey.equals("svt.service.tracking.deactivated")) {
                            title = formatter.capitalizeWords(title);
                            SvtManager.Companion.setSvtStatus2(false, vin, false, true, id, title, msg);
                            NCIApplication.getInstance().getBridge().setPrivacyOn(vin, false);
                            Logger.info("BatchPushService", "SVT OFF");
                            pushType = "svt_status";
                        } else if (TextUtils.equals(ruleKey, "svt.service.tracking.activated")) {
                            title = formatter.capitalizeWords(title);
                            SvtManager.Companion.setSvtStatus2(true, vin, false, true, id, title, msg);
                            Logger.info("BatchPushService", "SVT ON");
                            pushType = "svt_status";
                        } else {
                            pushType = "";
                        }
                        // Both tracking pushes are shown by SvtManager, so the generic
                        // notification is suppressed and the id is fixed at 197404.
                        showNotification = false;
                        notifId = 197404;
                    }
                } else {
                    // Privacy pushes apply the mode through PrivacyManager. The "privacy_mode"
                    // type lets them pass the privacy check before display.
                    Logger.debug(LOG_CAT, "The vin found in the intent is the following " + vin);
                    if (ruleKey.equals("privacy.mode.off")) {
                        pushType = "privacy_mode";
                        // The parsed server id, title and message go to PrivacyManager.
                        // showNotification is cleared below, so with a session no EventBus event
                        // is posted for privacy pushes.
                        PrivacyManager.setPrivacyOn(false, vin, id, title, msg);
                        Logger.info("BatchPushService", "Privacy set to Off");
                    } else if (TextUtils.equals(ruleKey, "privacy.mode.on")) {
                        pushType = "privacy_mode";
                        PrivacyManager.setPrivacyOn(true, vin, id, title, msg);
                        Logger.info("BatchPushService", "Privacy set to On");
                    }

                    showNotification = false;
                    notifId = 197404;
                }

                // Runs after the branches, so it records the final pushType, which may be empty;
                // pushes without a ruleKey are never logged here.
                AnalyticsTracker.INSTANCE.logPushAction(AnalyticsTracker.PushAction.RECEIVE, pushType, ruleKey);
            } else {

                // Pushes without a ruleKey keep all defaults: id 201712, empty type, the server
                // title and message, and a deeplink only if it contains "notif/".
                BatchPushPayload batchPayload = BatchPushPayload.payloadFromReceiverIntent(intent);
                if (batchPayload.hasDeeplink()) {
                    String deeplinkVal = batchPayload.getDeeplink();
                    if (deeplinkVal.contains("notif/")) {
                        deeplinkValue = deeplinkVal;
                    }
                }
            }

            // The notification built from this intent carries notifId, the possibly capitalized
            // title, and the deeplink only when it passed the "notif/" check.
            Intent appIntent = StartNextActivityUtils.createStartingIntent(this, intent, notifId, title, msg, deeplinkValue);
            appIntent.putExtra("pushType", pushType);
            // Privacy-mode pushes pass even when privacy is on for the vin; any other push for
            // such a vin is dropped with nothing shown. For example, privacy.mode.on arriving for
            // a vin already in privacy passes, while fuel.alert does not.
            if (!PrivacyManager.isPrivacyOnForVin(vin) || pushType.equalsIgnoreCase("privacy_mode")) {
                Logger.debug(LOG_CAT, "Privacy Off Context");
                // Without a session, the bridge privacy flag for the vin is cleared and the
                // privacy-off-notified flag is set before the notification is shown through the
                // data manager. showNotification and the vehicle exclusions are not read on this
                // path.
                if (NCIApplication.getCurrentUserContext() == null) {
                    NCIApplication.getInstance().getBridge().setPrivacyOn(vin, false);
                    NCIApplication.getInstance().getBridge().setPrivacyOffNotified(Boolean.TRUE);
                    BaseApplication.getDataManagerInstance().showPushNotification(appIntent);
                    // Reports the display back to the Batch SDK once the notification has been
                    // handed to the data manager.
                    Batch.Push.onNotificationDisplayed(this, intent);
                } else {
                    // With a session, the push is posted as a NotificationEvent only when
                    // showNotification is true and the vehicle check allows it. abs.alert on an
                    // isJ55Vehicle vehicle and crash.detection.alert on an isSpecialVehicleSa
                    // vehicle are skipped.
                    if ((!NCIApplication.getInstance().isJ55Vehicle() || !TextUtils.equals(intent.getStringExtra("ruleKey"), "abs.alert"))
                            && (!NCIApplication.getInstance().isSpecialVehicleSa() || !TextUtils.equals(intent.getStringExtra("ruleKey"), "crash.detection.alert")) && showNotification) {
                        NotificationEvent notificationEvent = new NotificationEvent(appIntent);
                        EventBus.getDefault().post(notificationEvent);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions with a null message are only logged; all others also go to the crash
            // reporter.
            Logger.error(LOG_CAT, "Exception occurred", e);
            if (e.getMessage() != null) {
                BaseApplication.getCrashReporterInstance()
                        .createExceptionBuilder()
                        .setCause(e)
                        .enableReportToDeveloper(e.getMessage())
                        .buildAndManage();
            }
        }
    }

    /**
     * Builds SilentPushData from the intent's extras; when isValid fails the push is dropped after
     * the verbose log, and nothing is shown.
     */
    private void handleSilentPushIntent(final Intent intent) {
        Logger.verbose(LOG_CAT, "handleSilentPush called with: intent=" + intent);
        SilentPushData silentPushData = new SilentPushData(intent);
        if (silentPushData.isValid()) {
            handleSilentPushData(silentPushData);
        }
    }

    /**
     * Shared by real and mock silent pushes, so both reach the push manager's analyzePushData the
     * same way.
     */
    private void handleSilentPushData(SilentPushData silentPushData) {
        Logger.verbose(LOG_CAT, "handleSilentPush called with: silentPushData=" + silentPushData);
        BaseApplication.getPushManagerInstance().analyzePushData(silentPushData);
    }

    /**
     * Presence of the extra alone decides this; onHandleWork then casts the extra's parcelable
     * value to SilentPushData.
     */
    private boolean isMockSilentPush(Intent intent) {
        return intent.hasExtra("MOCK_SILENT_PUSH_EXTRA");
    }

    /**
     * Three checks run in order and the first one that matches decides: a known remote-action
     * actionType, then a title holding both words, then the Batch display test with the message.
     */
    private boolean isSilentPush(final Context context, Intent intent) {
        Logger.verbose(LOG_CAT, "isSilentPush called with: intent=" + intent);
        if (intent.hasExtra("actionType")) {
            String performedAction = intent.getStringExtra("actionType");
            // A missing or empty actionType, or one not in the list below, falls through to the
            // title check.
            if (performedAction != null && !performedAction.isEmpty()) {

                if (performedAction.equals("LOCK_UNLOCK")
                        || performedAction.equals("OPEN_CLOSE")
                        || performedAction.equals("HORN_LIGHTS")
                        || performedAction.equals("ENGINE_START")
                        || performedAction.equals("REQUEST_RES_STATUS")
                        || performedAction.equals("HVAC_START")
                        || performedAction.equals("REFRESH_HVAC_STATUS")
                        || performedAction.equals("CHARGING_START")
                        || performedAction.equals("SRP_INITIATES")
                        || performedAction.equals("SRP_SETS")
                        || performedAction.equals("PINCodeDeletion")
                        || performedAction.equals("REFRESH_LOCATION")
                        || performedAction.equals("REFRESH_BATTERY_STATUS")
                        || performedAction.equals("DATA_RESET")
                        || performedAction.equals("CREATE_AREA_RESTRICTIONS")
                        || performedAction.equals("CREATE_SPEED_RESTRICTIONS")
                        || performedAction.equals("CREATE_CURFEW_RESTRICTIONS")
                        || performedAction.equals("DELETE_AREA_RESTRICTIONS")
                        || performedAction.equals("DELETE_SPEED_RESTRICTIONS")
                        || performedAction.equals("DELETE_CURFEW_RESTRICTIONS")
                        || performedAction.equals("REFRESH_LOCK_STATUS")) {
                    return true;
                }
            }
        }

        // A title mentioning both "silent" and "push" marks a silent push.
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            // Both words must appear, in any case. Example: "Silent Push test" lowercases to
            // "silent push test" and matches, while "Silent update" does not.
            if ((title != null && !title.isEmpty()) && (title.toLowerCase(Locale.getDefault()).contains("silent") && title.toLowerCase(Locale.getDefault()).contains("push"))) {
                return true;
            }
        }

        // Returns true only when Batch says not to display, a msg extra exists and its text is
        // empty. Example: msg "" with shouldDisplayPush false is silent, while msg "Door open" or
        // a missing msg extra is not.
        if (Batch.Push.shouldDisplayPush(context, intent) || !intent.hasExtra("msg") || !intent.getStringExtra("msg").isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    private void logIntentExtras(Intent intent) {
        Logger.verbose(LOG_CAT, "handlePushNotification() called with: intent = [" + intent + "]");
        // getExtras is null for an intent without extras, and the loop is skipped in that case.
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Logger.verbose(LOG_CAT, "onCreate() called has extra with key=" + key + ", and value=" + intent.getExtras().get(key));
            }
        }
    }

    /**
     * JobIntentService calls this on its worker thread, one intent at a time. The mock check comes
     * first, so an intent with the mock extra never reaches isSilentPush or handlePushMessage.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Logger.verbose(LOG_CAT, "onHandleWork called with: intent= " + intent);

        if (this.isMockSilentPush(intent)) {
            // The mock extra already carries a SilentPushData, so isValid is not checked here,
            // unlike in handleSilentPushIntent.
            this.handleSilentPushData((SilentPushData) intent.getParcelableExtra("MOCK_SILENT_PUSH_EXTRA"));
        } else if (this.isSilentPush(this, intent)) {
            this.handleSilentPushIntent(intent);
        } else {
            // Every intent not judged silent goes down the displayable path, including ones with
            // no ruleKey.
            this.handlePushMessage(intent);
        }
    }
}
