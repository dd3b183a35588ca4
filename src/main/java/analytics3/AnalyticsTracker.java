package analytics3;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;

import app.logging.NciLog;

/**
 * Process-wide wrapper around Firebase Analytics. init() must run before any logging or property
 * method, or the uninitialized-property check throws.
 */
public final class AnalyticsTracker {

    /**
     * The bundle builders write through this shared instance rather than holding a tracker of
     * their own.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    public static final int LOG_LIMIT = 8;
    private static FirebaseCrashlytics crashlytics;
    /**
     * Null until init() assigns it; every accessor below checks it and throws instead of
     * dereferencing null.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsTracker() {
    }

    /**
     * Returns the first limit chars when text is longer. For example, 130 chars with limit 100
     * keeps chars 0 to 99. Text at or under the limit comes back unchanged.
     */
    private final String truncate(String text, int limit) {
        if (text.length() > limit) {
            String res = text.substring(0, limit);
            return res;
        }
        return text;
    }

    // Default-argument entry points: each set bit in the mask replaces that argument with its default.
    public static void logEventDefault(AnalyticsTracker tracker, String name, Function1 bundleBuilder, int mask, Object obj) {
        // Bit 2 stands for the second argument. When it is set, the event goes out with no
        // parameter bundle.
        if ((mask & 2) != 0) {
            bundleBuilder = null;
        }
        tracker.logEvent(name, bundleBuilder);
    }

    /**
     * Bits 2, 4, 8 and 16 stand for status, ruleKey, actionId and errorCode. A set bit passes that
     * field as null, so the bundle leaves its key out.
     */
    public static void logSilentPushDefault(AnalyticsTracker tracker, String silentPushType, String status, String ruleKey, String actionId, String errorCode, int mask, Object obj) {
        if ((mask & 2) != 0) {
            status = null;
        }
        if ((mask & 4) != 0) {
            ruleKey = null;
        }
        if ((mask & 8) != 0) {
            actionId = null;
        }
        if ((mask & 16) != 0) {
            errorCode = null;
        }
        tracker.logSilentPush(silentPushType, status, ruleKey, actionId, errorCode);
    }

    /**
     * The default for logFbEvent is true, so the per-screen event is sent unless a caller passes
     * false explicitly.
     */
    public static void logScreenDefault(AnalyticsTracker tracker, AnalyticsScreen screen, boolean logFbEvent, int mask, Object obj) {
        if ((mask & 2) != 0) {
            logFbEvent = true;
        }
        tracker.logScreen(screen, logFbEvent);
    }

    /**
     * Stores both Firebase handles statically and sets whether collection is enabled. Later calls
     * replace the handles and recompute the flag.
     */
    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics2, "getInstance(...)");
        firebaseAnalytics = firebaseAnalytics2;
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseCrashlytics, "getInstance(...)");
        crashlytics = firebaseCrashlytics;
        FirebaseAnalytics fa = null;
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        Boolean isNissanEuAccount = NCIApplication.isNissanEuAccount();
        Intrinsics.checkNotNullExpressionValue(isNissanEuAccount, "isNissanEuAccount(...)");
        boolean isEnableAnalytics;
        // When the EU-account check returns true, collection is always on. Any other account
        // follows NCIApplication.enableAnalytics(), and a null result there throws.
        if (!isNissanEuAccount) {
            Boolean enableAnalytics = NCIApplication.enableAnalytics();
            Intrinsics.checkNotNullExpressionValue(enableAnalytics, "enableAnalytics(...)");
            isEnableAnalytics = enableAnalytics;
        } else {
            isEnableAnalytics = true;
        }
        fa.setAnalyticsCollectionEnabled(isEnableAnalytics);
    }

    /**
     * Stores the value cut to 100 chars. Null removes the key, so a value put earlier under the
     * same name does not survive.
     */
    public final void putTruncatedString(Bundle $this$putTruncatedString, String name, String value) {
        Intrinsics.checkNotNullParameter($this$putTruncatedString, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        if (value != null) {
            String truncated = truncate(value, 100);
            $this$putTruncatedString.putString(name, truncated);
        } else {
            $this$putTruncatedString.remove(name);
        }
    }

    /**
     * Puts every per-vehicle user property back to the "NO_VALUE" placeholder. This includes
     * user_country, which setVehicleProperties never sets.
     */
    public final void resetVehicleParams() {
        FirebaseAnalytics fa = null;
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.setUserProperty("user_country", "NO_VALUE");

        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.setUserProperty("vehicle_uuid", "NO_VALUE");

        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.setUserProperty("model_code", "NO_VALUE");

        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.setUserProperty("model_name", "NO_VALUE");

        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.setUserProperty("vehicle_type", "NO_VALUE");
    }

    /**
     * Null removes the key rather than storing 0.
     */
    public final void putIntIfNotNull(Bundle $this$putIntIfNotNull, String name, Integer value) {
        Intrinsics.checkNotNullParameter($this$putIntIfNotNull, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        if (value != null) {
            int intValue = value.intValue();
            $this$putIntIfNotNull.putInt(name, intValue);
        } else {
            $this$putIntIfNotNull.remove(name);
        }
    }

    /**
     * Sends "api_call". apiName goes under "type" and staticDataModel under "parameters", both cut
     * to 100 chars.
     */
    public final void logApiCall(String apiName, String staticDataModel) {
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        logEvent("api_call", new ApiCallBundle(apiName, staticDataModel));
    }

    /**
     * timeInMillis is sent as "response_time" and actionId as "action_id".
     */
    public final void logApiCallComplete(String apiName, String staticDataModel, int httpStatusCode, long timeInMillis, String actionId) {
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        logEvent("api_call_complete", new ApiCallCompleteBundle(apiName, staticDataModel, httpStatusCode, timeInMillis, actionId));
    }

    public final void logApiCallError(String apiName, String staticDataModel, int httpStatusCode, String errorCode, String errorMsg, long timeInMillis) {
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        logEvent("api_call_error", new ApiCallErrorBundle(apiName, staticDataModel, httpStatusCode, errorCode, errorMsg, timeInMillis));
    }

    /**
     * The duration is in seconds and is sent as "opened_duration".
     */
    public final void logAppClose(long openedDurationInSec) {
        logEvent("app_close", new AppCloseBundle(openedDurationInSec));
    }

    public final void logAppOpen(AppOpenTrigger trigger) {
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        logEvent("app_open", new AppOpenBundle(trigger));
    }

    /**
     * Tap, link, product, toggle and dialog events go through logRawEvent. A non-null builder
     * fills a fresh bundle first; null sends the event with no parameters.
     */
    public final void logButtonTapEvent(Function1<? super Bundle, Unit> bundleBuilder) {
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        logRawEvent("tap_button", builder);
    }

    public final void logCardTapEvent(Function1<? super Bundle, Unit> bundleBuilder) {
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        logRawEvent("tap_card", builder);
    }

    // Refreshes the vehicle user properties before the event is sent.
    public final void logEvent(String name, Function1<? super Bundle, Unit> bundleBuilder) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Properties are refreshed only when a VIN is present and a current vehicle exists.
        // Otherwise earlier values stay as they were.
        if (NCIApplication.hasVehicleVin()) {
            Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            if (vehicle != null) {
                String vehicleType = NCIApplication.resolveFuelType(vehicle);
                INSTANCE.setVehicleProperties(vehicle.getUuid(), vehicle.getModelCode(), vehicle.getModelName(), vehicleType);
            }
        }
        // The builder runs after the vehicle properties are updated. A null builder sends the
        // event with a null bundle.
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        FirebaseAnalytics fa = null;
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.logEvent(name, builder);
    }

    /**
     * Does the same vehicle-property refresh as logEvent, but takes a bundle that is already
     * built.
     */
    public final void logRawEvent(String name, Bundle bundle) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (NCIApplication.hasVehicleVin()) {
            Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            if (vehicle != null) {
                String vehicleType = NCIApplication.resolveFuelType(vehicle);
                INSTANCE.setVehicleProperties(vehicle.getUuid(), vehicle.getModelCode(), vehicle.getModelName(), vehicleType);
            }
        }
        FirebaseAnalytics fa = null;
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.logEvent(name, bundle);
    }

    /**
     * The token is cut to 100 chars like any other string parameter.
     */
    public final void logFcmToken(String fcmValue) {
        Intrinsics.checkNotNullParameter(fcmValue, "fcmValue");
        logEvent("firebase_token", new FcmTokenBundle(fcmValue));
    }

    public final void logLinkTapEvent(Function1<? super Bundle, Unit> bundleBuilder) {
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        logRawEvent("tap_link", builder);
    }

    public final void logProductTapEvent(Function1<? super Bundle, Unit> bundleBuilder) {
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        logRawEvent("tap_product", builder);
    }

    /**
     * Cancel and OK both send "tap_os_alert". Only push_action, "cancel" or "ok", tells them
     * apart.
     */
    public final void logOsAlertCancel(String pushType, String ruleKey) {
        Intrinsics.checkNotNullParameter(pushType, "pushType");
        Intrinsics.checkNotNullParameter(ruleKey, "ruleKey");
        logEvent("tap_os_alert", new OsAlertCancelBundle(pushType, ruleKey));
    }

    public final void logOsAlertOk(String pushType, String ruleKey) {
        Intrinsics.checkNotNullParameter(pushType, "pushType");
        Intrinsics.checkNotNullParameter(ruleKey, "ruleKey");
        logEvent("tap_os_alert", new OsAlertOkBundle(pushType, ruleKey));
    }

    /**
     * The event name is the enum label. For example, OPEN sends "open_push".
     */
    public final void logPushAction(PushAction pushAction, String pushType, String ruleKey) {
        Intrinsics.checkNotNullParameter(pushAction, "pushAction");
        Intrinsics.checkNotNullParameter(pushType, "pushType");
        Intrinsics.checkNotNullParameter(ruleKey, "ruleKey");
        logEvent(pushAction.getLabel(), new PushActionBundle(pushType, ruleKey));
    }

    public final void logSilentPush(String silentPushType, String status, String ruleKey, String actionId, String errorCode) {
        Intrinsics.checkNotNullParameter(silentPushType, "silentPushType");
        // Also writes to the local log. A null status or actionId prints as "null" there.
        NciLog.warnLegacy("SilentPushManager", "logSilentPush: " + silentPushType + " " + status + " " + actionId);
        logEvent("receive_silent_push", new SilentPushBundle(silentPushType, status, ruleKey, actionId, errorCode));
    }

    public final void logSwitchToggleEvent(Function1<? super Bundle, Unit> bundleBuilder) {
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        logRawEvent("switch_toggle", builder);
    }

    public final void logSystemDialogEvent(Function1<? super Bundle, Unit> bundleBuilder) {
        Bundle builder = null;
        if (bundleBuilder != null) {
            Bundle bundle = new Bundle();
            bundleBuilder.invoke(bundle);
            builder = bundle;
        }
        logRawEvent("system_dialog", builder);
    }

    public final void putLongIfNotNull(Bundle $this$putLongIfNotNull, String name, Long value) {
        Intrinsics.checkNotNullParameter($this$putLongIfNotNull, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        if (value != null) {
            long longValue = value.longValue();
            $this$putLongIfNotNull.putLong(name, longValue);
        } else {
            $this$putLongIfNotNull.remove(name);
        }
    }

    /**
     * The last screen that was logged. It is used to skip repeats and to fill previous_screen.
     */
    private static AnalyticsScreen currentScreen;

    public final void logScreen(AnalyticsScreen screen, boolean logFbEvent) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Logging the same screen twice in a row sends nothing at all, not even screen_event.
        if (currentScreen == screen) {
            return;
        }
        FirebaseAnalytics fa = null;
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        // For a new screen, screen_view is always sent, whatever logFbEvent is.
        fa.logEvent("screen_view", BundleKt.bundleOf(TuplesKt.to("screen_name", screen.getKey())));
        if (logFbEvent) {
            Bundle bundle = new Bundle();
            // This is read before currentScreen is updated below, so it still holds the screen
            // being left. Moving the update earlier would make previous_screen equal the new
            // screen.
            AnalyticsScreen previousScreen = currentScreen;
            if (previousScreen != null) {
                bundle.putString("previous_screen", previousScreen.getKey());
            }
            Map<String, String> properties = screen.getProperties();
            if (properties != null) {
                // Properties are added after previous_screen, so a property named
                // "previous_screen" would overwrite it.
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
            if (firebaseAnalytics != null) {
                fa = firebaseAnalytics;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            }
            // For example, key "home" sends the event "screen_home".
            fa.logEvent("screen_" + screen.getKey(), bundle);
        }
        currentScreen = screen;
        Bundle bundle2 = new Bundle();
        // item_name carries the same "screen_" + key name as the per-screen event.
        bundle2.putString("item_name", "screen_" + screen.getKey());
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.logEvent("screen_event", bundle2);
    }

    public final void setUserProperty(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        FirebaseAnalytics fa = null;
        if (firebaseAnalytics != null) {
            fa = firebaseAnalytics;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }
        fa.setUserProperty(name, value);
    }

    /**
     * Null or empty values become "NO_VALUE", so each vehicle property always has a value.
     */
    public final void setVehicleProperties(String uuid, String modelCode, String modelName, String vehicleType) {
        setUserProperty("vehicle_uuid", uuid == null || uuid.length() == 0 ? "NO_VALUE" : uuid);
        setUserProperty("model_code", modelCode == null || modelCode.length() == 0 ? "NO_VALUE" : modelCode);
        setUserProperty("model_name", modelName == null || modelName.length() == 0 ? "NO_VALUE" : modelName);
        setUserProperty("vehicle_type", vehicleType == null || vehicleType.length() == 0 ? "NO_VALUE" : vehicleType);
    }

    /**
     * The label is the value sent under "trigger" in the app_open event.
     */
    public enum AppOpenTrigger {
        LAUNCH("launch"),
        FOREGROUND("foreground");

        private static final EnumEntries<AppOpenTrigger> ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String label;

        AppOpenTrigger(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * Labels are the event names used by logPushAction. SYSTEM_DIALOG shares "system_dialog" with
     * the event name sent by logSystemDialogEvent.
     */
    public enum PushAction {
        RECEIVE("receive_push"),
        OPEN("open_push"),
        SYSTEM_DIALOG("system_dialog");

        private static final EnumEntries<PushAction> ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String label;

        PushAction(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }
}
