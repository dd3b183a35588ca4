/*
 * Loads the maintenance configuration from Firebase Remote Config, parses its JSON into a
 * ConfigRemote with Moshi, and decides whether to show a full maintenance screen or a notice
 * dialog. fetchRemoteConfig starts a fetch. Its completion applies either the fresh JSON, which is
 * then cached in preferences, or the cached copy when the device is offline or the fetch failed.
 * Static state holds two parsed copies: remoteConfig, whose title and description the getters
 * rewrite in place per language, and originalConfig, which keeps the untranslated text they
 * restore from. Polling values for remote commands come from the same fetch, and a flag records a
 * notice deferred until the login screen can show dialogs.
 */
package org.valmedex.service.nci.garritix;

import android.app.Activity;

import app.bottomsheet.BottomSheetVisibility;
import app.crypto.NciPreferences;
import org.greenrobot.eventbus.EventBus;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.logging.NciLog;
import network.NetworkUtils;
import kotlin.text.StringsKt;
import app.util.DateTimeUtils;
import app.util.LocaleHelper;
import app.vehicle2.MaintenanceLanguageManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.time.Instant;

import org.valmedex.service.nci.garritix.model.ConfigRemote;
import org.valmedex.service.nci.garritix.model.MaintenanceMode;
import org.valmedex.service.nci.garritix.model.MaintenanceModeLanguage;
import org.valmedex.service.nci.garritix.model.MaintenanceNotice;
import org.valmedex.service.nci.garritix.model.MaintenanceNoticeLanguage;
import org.valmedex.service.nci.garritix.view.MaintenanceDialogHelper;
import org.valmedex.service.nci.login.view.LoginActivity;

public final class RemoteConfigManager {
    /**
     * Created on the first getRemoteConfig call by RemoteConfigProvider; Kotlin's default lazy
     * mode synchronizes that first creation.
     */
    private static final Lazy remoteConfigInstance;
    /**
     * The parsed config the rest of the class reads. It is set to null when parsing fails, and the
     * getters overwrite its maintenance title and description.
     */
    private static ConfigRemote remoteConfig;
    // Separate copy of the parsed config whose title and description are never localized.
    private static ConfigRemote originalConfig;
    /**
     * Parsed remote_command_polling value, or null when the value is not a whole number.
     */
    private static Long pollingInterval;
    /**
     * Parsed remote_command_polling_first_delay value, null under the same rule.
     */
    private static Long pollingFirstDelay;
    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    public static final int STABLE = 8;
    /**
     * Set when a notice could not be shown because the login screen was not ready; read and reset
     * through the public accessors.
     */
    private static boolean pendingNoticeDisplay = false;

    private RemoteConfigManager() {
    }

    static {
        remoteConfigInstance = LazyKt.lazy(RemoteConfigProvider.INSTANCE);
    }

    /**
     * Only a LoginActivity can defer the dialog; any other current activity, or none, gets the
     * dialog at once. Title and description come from separate getMaintenanceNotice calls, and
     * each call reapplies the language rules.
     */
    private static void showNoticeDialog() {
        Activity currentActivity = NCIApplication.getInstance().getCurrentActivity();
        if (currentActivity != null && (currentActivity instanceof LoginActivity)) {
            if (((LoginActivity) currentActivity).canShowDialog) {
                MaintenanceNotice notice = getMaintenanceNotice();
                String title = notice != null ? notice.getTitle() : null;
                MaintenanceNotice descriptionNotice = getMaintenanceNotice();
                MaintenanceDialogHelper.INSTANCE.showDowntimeDialog(title, descriptionNotice != null ? descriptionNotice.getFormattedDescription() : null);
                return;
            } else {
                // The login screen is not ready yet; the notice is shown later
                pendingNoticeDisplay = true;
                return;
            }
        }
        MaintenanceNotice notice = getMaintenanceNotice();
        String title = notice != null ? notice.getTitle() : null;
        MaintenanceNotice descriptionNotice = getMaintenanceNotice();
        MaintenanceDialogHelper.INSTANCE.showDowntimeDialog(title, descriptionNotice != null ? descriptionNotice.getFormattedDescription() : null);
    }

    // Uses the current time when no time is passed
    public static /* synthetic */ boolean isModeActiveNow$default(RemoteConfigManager remoteConfigManager, MaintenanceMode maintenanceMode, String currentTime, int mask, Object marker) {
        // Bit 2 of mask marks the time argument as omitted. Every caller here passes 2, so the
        // check runs against Instant.now() rendered as an ISO-8601 instant string.
        if ((mask & 2) != 0) {
            currentTime = Instant.now().toString();
        }
        return remoteConfigManager.isModeActive(maintenanceMode, currentTime);
    }

    // Uses the current time when no time is passed
    public static /* synthetic */ boolean isNoticeActiveNow$default(RemoteConfigManager remoteConfigManager, MaintenanceNotice maintenanceNotice, String currentTime, int mask, Object marker) {
        if ((mask & 2) != 0) {
            currentTime = Instant.now().toString();
        }
        return remoteConfigManager.isNoticeActive(maintenanceNotice, currentTime);
    }

    /**
     * Called after every fetch attempt with whether the fetch succeeded. Exceptions not handled by
     * the inner catches are logged by the outer one, which also skips the bottom sheet event.
     */
    private static void applyRemoteConfig(final boolean actionSucceeded) {
        NciLog.warn("RemoteConfig", "Remote Config parameters : " + getRemoteConfig().getString("AppNoticeSetting"));
        try {
            final Moshi moshi = new Moshi.Builder().build();
            final JsonAdapter<ConfigRemote> configRemoteJsonAdapter = moshi.adapter(ConfigRemote.class);
            // When offline, or after a failed fetch, the copy cached by the last successful fetch
            // is used instead of the fetched parameters.
            if (!NetworkUtils.isNetworkAvailable(NCIApplication.getInstance()) || !actionSucceeded) {
                try {
                    String offlineResponse = NCIApplication.getInstance().getBridge().getMaintenanceMode();
                    // An empty cache leaves both parsed configs as they were.
                    if (offlineResponse.length() > 0) {
                        // Parsed twice so that remoteConfig and originalConfig are separate
                        // objects; localizing one leaves the other's text intact.
                        originalConfig = configRemoteJsonAdapter.fromJson(offlineResponse);
                        remoteConfig = configRemoteJsonAdapter.fromJson(offlineResponse);
                    }
                } catch (Exception e) {
                    // Only remoteConfig is cleared, so originalConfig may still hold an earlier
                    // parse.
                    remoteConfig = null;
                }
            } else {
                try {
                    originalConfig = configRemoteJsonAdapter.fromJson(getRemoteConfig().getString("AppNoticeSetting"));
                    remoteConfig = configRemoteJsonAdapter.fromJson(getRemoteConfig().getString("AppNoticeSetting"));
                    NciPreferences preferences = NCIApplication.getInstance().getBridge();
                    // Serialized right after parsing, before any getter rewrites its text, and
                    // stored as the offline cache read above.
                    String json = configRemoteJsonAdapter.toJson(remoteConfig);
                    preferences.setMaintenanceMode(json);
                } catch (Exception e) {
                    remoteConfig = null;
                }
            }
            NciLog.warn("RemoteConfig", "Remote Config parameters : " + (remoteConfig != null ? remoteConfig.toString() : null));
            String customerPolling = getRemoteConfig().getString("remote_command_polling");
            try {
                Intrinsics.checkNotNull(customerPolling);
                // For example, "30" becomes 30, while an empty or non-numeric string throws
                // NumberFormatException and leaves the interval null.
                pollingInterval = Long.valueOf(Long.parseLong(customerPolling));
            } catch (NumberFormatException e) {
                pollingInterval = null;
                NciLog.warn("RemoteConfig", "Remote Config polling interval invalid number format : " + e.getStackTrace());
            }
            String customerPollingFirstDelay = getRemoteConfig().getString("remote_command_polling_first_delay");
            try {
                Intrinsics.checkNotNull(customerPollingFirstDelay);
                pollingFirstDelay = Long.valueOf(Long.parseLong(customerPollingFirstDelay));
            } catch (NumberFormatException e) {
                pollingFirstDelay = null;
                NciLog.warn("RemoteConfig", "Remote Config polling interval invalid number format : " + e.getStackTrace());
            }
            // Posts a BottomSheetVisibility event with false on every run that gets this far,
            // whichever config source was used.
            EventBus.getDefault().post(new BottomSheetVisibility(false));
        } catch (Exception e) {
            NciLog.error("RemoteConfig", " Remote Config Parsing exception: " + e);
        }
    }

    private static final void onFetchComplete(FetchCallback fetchCallback, Task task) {
        RemoteConfigManager manager = INSTANCE;
        // The config is applied before branching, so both paths see the freshest available values.
        manager.applyRemoteConfig(task.isSuccessful());
        // A successful fetch hands control to the caller's onSuccess without evaluating
        // maintenance. A failed or canceled one evaluates maintenance here against the cached
        // config, while the caller's onFailure comes from the separate cancel and failure
        // listeners.
        if (task.isSuccessful()) {
            if (fetchCallback != null) {
                fetchCallback.onSuccess();
                return;
            }
            return;
        }
        manager.handleMaintenance();
    }

    private static final void onFetchCanceled(FetchCallback fetchCallback) {
        if (fetchCallback != null) {
            fetchCallback.onFailure();
        }
    }

    private static final void onFetchFailed(FetchCallback fetchCallback, Exception it) {
        if (fetchCallback != null) {
            fetchCallback.onFailure();
        }
    }

    /**
     * Returns the live MaintenanceMode inside remoteConfig, not a copy, after rewriting its text.
     * It uses localized text when the language manager reports the mode active and the locale is
     * not English, and otherwise the untranslated text from originalConfig.
     */
    public static MaintenanceMode getMaintenanceMode() {
        MaintenanceMode maintenanceModeObject;
        MaintenanceMode originalModeForTitle;
        MaintenanceMode originalModeForDescription;
        ConfigRemote configRemote = remoteConfig;
        String originalTitle = null;
        if (configRemote == null || (maintenanceModeObject = configRemote.getMaintenanceMode()) == null) {
            maintenanceModeObject = null;
        }
        if (MaintenanceLanguageManager.INSTANCE.isMaintenanceModeActive() && !LocaleHelper.INSTANCE.isEnglishLanguage()) {
            MaintenanceModeLanguage languageObject = MaintenanceLanguageManager.INSTANCE.getMaintenanceModeLanguage();
            // Without a localized entry, the title and description keep whatever they last held.
            if (languageObject != null) {
                if (maintenanceModeObject != null) {
                    maintenanceModeObject.setDescription(languageObject.getMessageDescription());
                }
                if (maintenanceModeObject != null) {
                    maintenanceModeObject.setTitle(languageObject.getMessageTitle());
                }
            }
        } else if (maintenanceModeObject != null) {
            ConfigRemote configRemote2 = originalConfig;
            // Null when originalConfig or its mode is missing, so a failed parse of originalConfig
            // blanks the text.
            maintenanceModeObject.setDescription((configRemote2 == null || (originalModeForDescription = configRemote2.getMaintenanceMode()) == null) ? null : originalModeForDescription.getDescription());
            ConfigRemote configRemote3 = originalConfig;
            if (configRemote3 != null && (originalModeForTitle = configRemote3.getMaintenanceMode()) != null) {
                originalTitle = originalModeForTitle.getTitle();
            }
            maintenanceModeObject.setTitle(originalTitle);
        }
        return maintenanceModeObject;
    }

    /**
     * Follows the same rules as getMaintenanceMode, applied to the notice and the notice-specific
     * language settings.
     */
    public static MaintenanceNotice getMaintenanceNotice() {
        MaintenanceNotice maintenanceNoticeObject;
        MaintenanceNotice originalNoticeForTitle;
        MaintenanceNotice originalNoticeForDescription;
        ConfigRemote configRemote = remoteConfig;
        String originalTitle = null;
        if (configRemote == null || (maintenanceNoticeObject = configRemote.getMaintenanceNotice()) == null) {
            maintenanceNoticeObject = null;
        }
        if (MaintenanceLanguageManager.INSTANCE.isMaintenanceNoticeActive() && !LocaleHelper.INSTANCE.isEnglishLanguage()) {
            MaintenanceNoticeLanguage languageObject = MaintenanceLanguageManager.INSTANCE.getMaintenanceNoticeLanguage();
            if (languageObject != null) {
                if (maintenanceNoticeObject != null) {
                    maintenanceNoticeObject.setDescription(languageObject.getMessageDescription());
                }
                if (maintenanceNoticeObject != null) {
                    maintenanceNoticeObject.setTitle(languageObject.getMessageTitle());
                }
            }
        } else if (maintenanceNoticeObject != null) {
            ConfigRemote configRemote2 = originalConfig;
            maintenanceNoticeObject.setDescription((configRemote2 == null || (originalNoticeForDescription = configRemote2.getMaintenanceNotice()) == null) ? null : originalNoticeForDescription.getDescription());
            ConfigRemote configRemote3 = originalConfig;
            if (configRemote3 != null && (originalNoticeForTitle = configRemote3.getMaintenanceNotice()) != null) {
                originalTitle = originalNoticeForTitle.getTitle();
            }
            maintenanceNoticeObject.setTitle(originalTitle);
        }
        return maintenanceNoticeObject;
    }

    public static Long getPollingFirstDelay() {
        return pollingFirstDelay;
    }

    public static Long getPollingInterval() {
        return pollingInterval;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return (FirebaseRemoteConfig) remoteConfigInstance.getValue();
    }

    public static boolean isSupportDeepLink() {
        MaintenanceMode maintenanceModeObject;
        ConfigRemote configRemote = remoteConfig;
        String deepLink = null;
        if (configRemote != null && (maintenanceModeObject = configRemote.getMaintenanceMode()) != null) {
            deepLink = maintenanceModeObject.getDeepLink();
        }
        // Compared ignoring case; a missing config, mode or link gives false.
        return StringsKt.equals(deepLink, "HS001", true);
    }

    public static boolean isMaintenanceActive() {
        ConfigRemote configRemote = remoteConfig;
        if (configRemote != null) {
            // No config means no maintenance; otherwise the mode is checked against the current
            // time.
            return isModeActiveNow$default(INSTANCE, configRemote.getMaintenanceMode(), null, 2, null);
        }
        return false;
    }

    public static boolean isModeActive(MaintenanceMode mode, String currentTime) {
        // Enable must be exactly Boolean.TRUE, so null counts as disabled, and the time range is
        // checked only when enabled; a null mode gives false.
        return mode != null ? Intrinsics.areEqual(mode.getEnable(), Boolean.TRUE) && DateTimeUtils.isInstantWithinRange(mode.getStartTime(), mode.getEndTime(), currentTime).booleanValue() : false;
    }

    public static boolean isNoticeActive(MaintenanceNotice notice, String currentTime) {
        return notice != null ? Intrinsics.areEqual(notice.getEnable(), Boolean.TRUE) && DateTimeUtils.isInstantWithinRange(notice.getStartTime(), notice.getEndTime(), currentTime).booleanValue() : false;
    }

    public static boolean isPendingNoticeDisplay() {
        return pendingNoticeDisplay;
    }

    public static void setPendingNoticeDisplay(boolean value) {
        pendingNoticeDisplay = value;
    }

    public static boolean shouldShowRetainedNotice() {
        // All of these must hold: an active notice, a stored app-down notice end time in
        // milliseconds later than now, shouldRetain set to TRUE, and no active maintenance mode.
        // For example, an end time one minute ahead passes that check, while one already past
        // returns false.
        if (getMaintenanceNotice() != null && isNoticeActiveNow$default(INSTANCE, getMaintenanceNotice(), null, 2, null) && NCIApplication.getInstance().getBridge().getAppDownNoticeEndTime() > DateTimeUtils.currentTimeMillis()) {
            MaintenanceNotice notice = getMaintenanceNotice();
            return (notice != null ? Intrinsics.areEqual(notice.getShouldRetain(), Boolean.TRUE) : false) && !isModeActiveNow$default(INSTANCE, getMaintenanceMode(), null, 2, null);
        }
        return false;
    }

    /**
     * Maintenance mode takes precedence, so an active notice is shown only when the mode is
     * inactive; nothing happens while remoteConfig is null.
     */
    public static void handleMaintenance() {
        ConfigRemote configRemote = remoteConfig;
        if (configRemote != null) {
            if (isModeActiveNow$default(INSTANCE, configRemote != null ? configRemote.getMaintenanceMode() : null, null, 2, null)) {
                NCIApplication.getInstance().showMaintenanceScreen();
            } else {
                ConfigRemote configRemote2 = remoteConfig;
                if (isNoticeActiveNow$default(INSTANCE, configRemote2 != null ? configRemote2.getMaintenanceNotice() : null, null, 2, null)) {
                    INSTANCE.showNoticeDialog();
                }
            }
        }
    }

    /**
     * The complete listener of a Task runs on every outcome, including failure and cancellation. A
     * failed fetch therefore both applies the cached config and reports onFailure.
     */
    public static void fetchRemoteConfig(final FetchCallback fetchCallback) {
        getRemoteConfig().fetchAndActivate().addOnCompleteListener(task -> {
            RemoteConfigManager.onFetchComplete(fetchCallback, task);
        }).addOnCanceledListener(() -> {
            RemoteConfigManager.onFetchCanceled(fetchCallback);
        }).addOnFailureListener(exception -> {
            RemoteConfigManager.onFetchFailed(fetchCallback, exception);
        });
    }

    /**
     * Receives fetch outcomes: onSuccess runs after a successful fetch's config has been applied,
     * and onFailure runs on cancellation or failure.
     */
    public interface FetchCallback {
        void onFailure();

        void onSuccess();
    }
}
