package org.valmedex.service.nci.garritix;

import app.events.LastSyncDateEvent;
import app.events.MaintenanceNoticeEvent;

import resources.R;
import app.resources.BuildFlags;

import app.base.BaseApplication;
import app.base.EventBusGarriLio;

import work.WorkManagerHelper;

import app.ui.MessageDialogFragment;
import app.ui.SnackBarUtil;

import app.server.ServerManager;

import app.logging.NciLog;

import app.util.BrandRegion;
import app.util.DateTimeUtils;
import app.util.ThemeMode;

import app.url.UrlManager;
import app.crypto.NciPreferences;

import app.uid.UidListValidator;

import app.scheduling.TaskScheduler;

import session.storage.SelectedVehicleStore;
import session.storage.UserContextDao;

import org.greenrobot.eventbus.EventBus;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import app.garritix.factory.PrimaryServiceFactory;
import app.garritix.factory.SecondaryServiceFactory;
import app.garritix.factory.TertiaryServiceFactory;

import app.di.registry.ServiceRegistry;

import service.ServiceManager;

import oauth.LogoutHelper;

import analytics3.AnalyticsTracker;

import app.addvehicle.FeatureFlags;

import login2.OneIdLoginFactory;

import app.lifecycle.NciLifecycleObserver;
import app.lifecycle.NoticeType;

import token.TokenValidator;

import crypto.AesEncryptor;
import crypto.ConfigProperties;

import provider.AppProvider;
import provider.UrlProvider;

import sdk.SdkInitializer;
import sdkconfig.DefaultSdkConfig;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.valmedex.service.core.cross.manager.polling.BatteryPollingManager;
import org.valmedex.service.core.cross.manager.polling.PollingServiceManager;
import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.DowntimeActivity;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;
import org.valmedex.service.nci.profile.model.UserProfile;

public class NCIApplication extends BaseApplication implements UrlProvider, AppProvider {

    /**
     * The application instance typed as this class, for the callers that read it as a field
     * (NCIApplication.instance, NCIApplication.instance2); set when the application is created.
     */
    public static NCIApplication instance;
    /**
     * The constructor assigns both fields the same object, so getInstance() and getInstance2()
     * return the same value.
     */
    public static NCIApplication instance2;
    public static Boolean debugEnabled = false;
    /**
     * These flags stay null until onCreate reads them from resources; getters that unbox them,
     * such as isLimitedAccess, throw if called before that.
     */
    private static Boolean isNissanEuAccount = null;
    private static Boolean isInfinitiEuAccount = null;
    private static Boolean isRciBuild = null;
    private static Boolean isRciPackage = null;
    private static Boolean devBuild = false;
    /**
     * brand and region are the resource strings read in onCreate; the brand checks lower-case
     * brand and so need onCreate to have run first.
     */
    private static String brand = null;
    public static String region = null;
    public static String vinIdType = "VIN";
    public static String uuidIdType = "UUID";
    public static String personalType = "Personal";
    public static String totalType = "Total";
    public static List<Country> countries = null;
    public static Boolean pendingSync = false;
    public static Boolean pendingRefresh = false;
    public static HashMap settingsMap = null;
    public static List pendingVehicles = null;
    public static boolean hasPendingPolling = false;
    private static Boolean featureEnabled = null;
    /**
     * Null until setLoginFlag is called, so callers can tell "never set" from false.
     */
    private Boolean loginFlag = null;
    /**
     * Starts true; setUserContext clears it, which arms getUserContext to restart the app when the
     * stored context later comes back null. Each getUserContext call then replaces it with
     * TokenValidator's result.
     */
    private boolean needsUserContext = true;
    private UidListValidator sessionManager = null;
    public boolean downtimeShown = false;
    /** VIN of the collision notification the app was started from; the collision screens open it, then clear it. */
    public String collisionNotificationVin = "";
    /**
     * Created in onCreate, so it is null before then; onTerminate and clearAllSessionData empty
     * it.
     */
    ConcurrentHashMap sessionCache = null;
    private UserContext userContext;
    private UrlManager component;
    public PhoneNumberVerification phoneVerification = PhoneNumberVerification.NOT_SPECIFIED;
    public String pendingMessage = null;
    public List vehicleList;
    /**
     * Cached after the first non-empty read in getAndroidId.
     */
    private String androidId = "";
    public boolean fcmRegistered = false;
    public boolean forceLogoutShown = false;
    public boolean loginRedirected = false;
    public String loginMessage = "";
    public boolean initialized = false;


    /**
     * Returns the same map as getApiProcessingSet, without the type parameters.
     */
    public static ConcurrentHashMap currentSessionCache() {
        return getInstance2().sessionCache;
    }

    /**
     * The responses of the API calls in flight or done this session, by call name; the session
     * cache, cleared when the session ends.
     */
    @SuppressWarnings("unchecked")
    public static ConcurrentHashMap<String, String> getApiProcessingSet() {
        return getInstance2().sessionCache;
    }

    public static Boolean getDevBuild() {
        return devBuild;
    }


    /**
     * The session's settings (the bridge), which the screens read as the session cache; the API
     * calls' responses stay in sessionCache (currentSessionCache()).
     */
    public NciPreferences getSessionCache() {
        return getBridge();
    }


    /**
     * The system creates the application once per process; assigning the static fields here,
     * before onCreate, lets static getters find the object as soon as it exists.
     */
    public NCIApplication() {
        instance = this;
        instance2 = this;
    }

    public static NCIApplication getInstance2() {
        return instance;
    }

    /**
     * The application instance typed as this class, for callers that use its own members.
     */
    public static NCIApplication getInstance() {
        return instance;
    }

    public String getDisplayBrand() {
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the upper-casing independent of the device language (in a Turkish
        // locale a lower-case i would otherwise become a dotted capital). The result is one of two
        // fixed brand names, picked by the two brand checks.
        String nissan = "nissan".toUpperCase(locale);
        return isInfiniti() || isInfinitiGom() ? "infiniti".toUpperCase(locale) : nissan;
    }

    public String getAccountIdentifier() {
       // The feature flag chooses the source: the bridge's stored id when it is on, otherwise the
       // loaded context's user id, which is null with no context.
       return FeatureFlags.INSTANCE.isEnabled() ? getBridge().getWso2UserId() : getUserId2();
    }

    public Vehicle getCurrentVehicle2() {
        // Reads the cached userContext field directly, without the reload and restart check of
        // getUserContext. With no context it falls back to the vehicle SelectedVehicleStore holds,
        // which may be null.
        return userContext != null ? userContext.getCurrentVehicle() : (SelectedVehicleStore.getSelectedVehicle() != null ? SelectedVehicleStore.getSelectedVehicle() : null);
    }

    public Vehicle getCurrentVehicle() {
        return getCurrentVehicle2();
    }

    public static boolean isAnyNissanBrand() {
        Locale locale = Locale.ROOT;
        // Precondition: onCreate has set brand, since lower-casing null throws. True when brand
        // matches, ignoring case, any of four fixed brand values.
        return TextUtils.equals(brand.toLowerCase(locale), "nissan".toLowerCase(locale))
                || TextUtils.equals(brand.toLowerCase(locale), "nissan_gom".toLowerCase(locale))
                || TextUtils.equals(brand.toLowerCase(locale), "nissan_asr".toLowerCase(locale))
                || TextUtils.equals(brand.toLowerCase(locale), "nissan_ind".toLowerCase(locale));
    }


    public String getDatabaseName() {
        return "nci-database";
    }

    public static Boolean getNissanEuAccount() {
        return isNissanEuAccount;
    }

    public static boolean isTestEnvironmentEnabled() {
        // isTestEnvironment returns false, so this is false whatever BuildFlags.DEBUG_ENABLED
        // holds.
        return isTestEnvironment() && BuildFlags.DEBUG_ENABLED;
    }

    private String getAppLabel() {
        // The label comes from the package manager's reading of the application info, as the
        // launcher shows it.
        return getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager())
                .toString();
    }

    public boolean isNavigationCapable() {
        Vehicle vehicle = getCurrentVehicle2();
        // True only for a current vehicle whose IVI type is the string "0" and which reports
        // canNavigateSRP; each getter in the chain is null-checked before use.
        return vehicle != null && vehicle.getIvi() != null
                && vehicle.getIvi().getType() != null && vehicle.canNavigateSRP()
                && TextUtils.equals(vehicle.getIvi().getType(), "0");
    }

    public static boolean isTestEnvironment() {
        return false;
    }

    public static Boolean isLimitedAccess() {
        // Unboxes the two account flags, so onCreate must have run; when both are false the answer
        // rests on the URL component's environment type being 3, and getComponent creates that
        // component if needed.
        return getNissanEuAccount() || getInfinitiEuAccount() || getInstance2().getComponent().getEnvironmentType() == 3;
    }

    public boolean isZe2Vehicle() {
        // True when the current vehicle's model code is "ZE2" and BrandRegion reports the default
        // region.
        return getCurrentVehicle2() != null && BrandRegion.INSTANCE.isDefaultRegion() && getCurrentVehicle2().getModelCode().equals("ZE2");
    }

    public String getAndroidId() {
        // Queries Settings.Secure only while the cached value is empty, so a successful read is
        // reused and an empty or null result is asked for again on the next call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static String getCountryCode() {
        // Walks application, user context, profile and country code; the first missing link ends
        // in the empty-string fallback, so the result is never null. getUserContext here reloads
        // the context and may trigger its restart check.
        NCIApplication nciApplication = NCIApplication.getInstance2();
        if (nciApplication != null) {
            UserContext userContext = nciApplication.getUserContext();
            if (userContext != null) {
                UserProfile userProfile = userContext.getProfile();
                String country = userProfile != null ? userProfile.getCountryCode() : null;
                if (country != null) {
                    NciLog.warnDefault("country from UserContext " + country);
                    return country;
                }
            }
        }
        NciLog.warnDefault("country from NCIApplication instance is null  is Empty");
        return "";
    }

    public static Boolean getRciBuild() {
        return isRciBuild;
    }

    public static Boolean getRciPackage() {
        return isRciPackage;
    }

    public static boolean isRCIBuild() {
        // Boolean.TRUE.equals reads the null flag before onCreate as false, while getRciBuild
        // hands back the raw Boolean.
        return Boolean.TRUE.equals(isRciBuild);
    }

    public static boolean isRciPackage() {
        return Boolean.TRUE.equals(isRciPackage);
    }

    public static String userId() {
        return getCurrentUserId();
    }

    public static UserContext userContext() {
        return getCurrentUserContext();
    }

    public static boolean isLoggedIn() {
        return hasLoggedInUser();
    }

    public String getCurrentVin() {
        return getVin();
    }

    /**
     * The base URL of the back end that the sign-in and garage APIs call, from the key library.
     */
    public String getBaseBffUrlDefault() {
        return SecureAPIKeyUtil.getServiceEu();
    }

    @Override
    public void onTerminate() {
        NciLog.error("NCIApplication", "OnTerminate is called at the application level");
        // Drops the URL component so getComponent would build a fresh one, empties the session
        // cache and stores app state 2 in the bridge before the base class runs its own teardown.
        component = null;
        sessionCache.clear();
        getBridge().setAppState(2);
        SnackBarUtil.getInstance().clearQueue();
        super.onTerminate();
    }

    public static String getRegion2() {
        return region;
    }

    @Override
    public String getAppTitle() {
        return getAppLabel();
    }

    /**
     * The selected vehicle's VIN, as its callers read it.
     */
    @Override
    public String getAppId() {
        return getVin();
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getCountry() {
        return getCountryCode();
    }

    /**
     * The build flavour is the brand and region pair the resources select.
     */
    @Override
    public String getFlavorName() {
        // Plain concatenation: brand "a" and region "b" give "a_b"; before onCreate both are null
        // and the result is "null_null".
        return brand + "_" + region;
    }

    @Override
    public String getClientId() {
        return SecureAPIKeyUtil.getClientId();
    }

    @Override
    public String getToken() {
        return getBridge().getOauthTokenId();
    }

    @Override
    public String getVersionName() {
        try {
            // Returns null when the package manager can't find this package.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public ServerManager getAppSettings() {
        return getServerManager();
    }

    @Override
    public String getBaseUrl() {
        // This and the other URL getters below delegate to the UrlManager from getComponent, which
        // is created on first use.
        return getComponent().getBaseUrl();
    }

    /**
     * Resolves a vehicle's VIN to the model name shown for it.
     */
    @Override
    public String resolveString(String key) {
        return getModelName(key);
    }


    @Override
    public synchronized ServerManager getServerManager() {
        // synchronized on the application object, so two threads asking at once still get one
        // instance; appComponentRef is inherited from BaseApplication.
        if (appComponentRef == null) {
            appComponentRef = PrimaryServiceFactory.create();
        }
        return appComponentRef;
    }

    public synchronized boolean hasSessionManager() {
        return sessionManager != null;
    }

    @Override
    public synchronized ServiceManager getAppComponent() {
        // Created once by SecondaryServiceFactory; clearAllSessionData, clearPendingNotifications
        // and deleteFcmTokenIfNeeded reach their services through it.
        if (appComponent == null) {
            appComponent = SecondaryServiceFactory.create();
        }
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets vector drawables from resources be used on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The build's flags and brand strings are read first, so every later step and every static
        // check in this class sees them set.
        isNissanEuAccount = getResources().getBoolean(R.bool.STANDARD_EU_RES);
        isInfinitiEuAccount = getResources().getBoolean(R.bool.PREMIUM_EU_RES);
        devBuild = getResources().getBoolean(R.bool.DEV_BUILD_RES);
        isRciBuild = getResources().getBoolean(R.bool.RCI_BUILD_RES);
        isRciPackage = getResources().getBoolean(R.bool.RCI_PACKAGE_RES);
        featureEnabled = getResources().getBoolean(R.bool.FEATURE_ENABLED_RES);
        brand = getResources().getString(R.string.BRAND_NAME);
        region = getResources().getString(R.string.REGION_NAME);
        // Starts with an empty snackbar queue for the new process.
        SnackBarUtil.getInstance().clearQueue();
        if(isNissanEuAccount){
            NciLog.error("NCIApplication","onCreate() isNissanEuAccount is true and works");
        }
        if(isInfinitiEuAccount){
            NciLog.error("NCIApplication","onCreate() isInfinitiEuAccount is true and works");
        }
        if(isRciBuild){
            NciLog.error("NCIApplication","onCreate() isRCIBuild is true and works");
        }
        if(isRciPackage){
            NciLog.error("NCIApplication","onCreate() isRciPackage is true and works");
        }
        //Initialize remote values
        RemoteConfigManager.INSTANCE.getRemoteConfig();
        AnalyticsTracker.INSTANCE.init(this);
        NciLifecycleObserver.INSTANCE.register(this);
        // Applies the stored theme choice before any activity is created.
        applyThemePreference();
        SdkInitializer.install(new DefaultSdkConfig());
        EmojiManager.install(new GoogleEmojiProvider());
        // Installs the default EventBus with the generated index; this has to happen before
        // anything calls EventBus.getDefault(), because EventBus refuses to install once the
        // default bus exists.
        EventBus.builder().addIndex(new EventBusGarriLio()).installDefaultEventBus();
        NciLog.warnDefault("called Remote Config NCI");
        // The session cache is created only here, at the end, so currentSessionCache and
        // getApiProcessingSet return null before onCreate finishes.
        sessionCache = new ConcurrentHashMap<>();
        // Records the launch in the stored settings.
        getInstance().getBridge().setAppLaunched(true);
    }

    public String formatDouble(double value) {
        // The anchored regex strips only a trailing ".0": 3.0 prints as "3.0" and becomes "3", 3.5
        // stays "3.5", and 1.0E10 is left as written because it does not end in ".0".
        return Double.valueOf(value).toString().replaceAll("\\.0$", "");
    }

    public boolean isCcs2xfVehicle() {
        return getCurrentVehicle2() != null && getCurrentVehicle2().isCCS2XFKVehicle();
    }

    public boolean isSpecialVehicleSa() {
        // Matches the current vehicle against two fixed model identifiers through
        // isCurrentVehicle; false without a vehicle.
        return getCurrentVehicle2() != null && (getCurrentVehicle2().isCurrentVehicle("Y62-SA") || getCurrentVehicle2().isCurrentVehicle("Z62-SA"));
    }

    public boolean isN18Vehicle() {
        return getCurrentVehicle2() != null && (getCurrentVehicle2().isCurrentVehicle("N18-SA") || getCurrentVehicle2().isCurrentVehicle("N18-NR-SA"));
    }
    public boolean isJ55Vehicle() {
        // Same test with four identifiers, any one matching.
        return getCurrentVehicle2() != null && (getCurrentVehicle2().isCurrentVehicle("J55M") || getCurrentVehicle2().isCurrentVehicle("J55MWO-RES") || getCurrentVehicle2().isCurrentVehicle("J55N") || getCurrentVehicle2().isCurrentVehicle("J55N-WORES"));
    }

    public boolean isCrossBadgedCcs() {

        // True only when the vehicle's CCS generation is exactly "0" or "2" and it is
        // cross-badged; a null generation, another value such as "1", or no vehicle gives false.
        ArrayList<String> ccsList = new ArrayList<>();
        ccsList.add("0");
        ccsList.add("2");
        Vehicle vehicle = getCurrentVehicle2();
        if (vehicle != null) {
            String getCcsValue = vehicle.getCcsGen();
            return getCcsValue != null && ccsList.contains(getCcsValue) && vehicle.isCrossBadged();
        }
        return false;
    }

    public boolean isCrossBadgedVehicle() {
        return getCurrentVehicle2() != null && getCurrentVehicle2().isCrossBadged();
    }

    public List getVehicleList() {
        return vehicleList;
    }

    @Override
    public String getModelName(String vin) {
        // Searches the loaded context only, not SelectedVehicleStore, and returns null when there
        // is no context, no list or no VIN match.
        if (userContext != null && userContext.getVehicles() != null) {
            List<Vehicle> vehicles = userContext.getVehicles();
            // Holds the list's monitor during the loop, so code that also locks the list can't
            // change it while it is walked; TextUtils.equals compares null VINs without throwing.
            synchronized (vehicles) {
                for (Vehicle vehicle : userContext.getVehicles()) {
                    if (TextUtils.equals(vehicle.getVin(), vin)) {
                        return vehicle.getDisplayedModelName();
                    }
                }
            }
        }
        return null;
    }

    public void setLoginFlag(Boolean value) {
        this.loginFlag = value;
    }

    public Boolean getLoginFlag() {
        return this.loginFlag;
    }

    public static String getStringResource(int resource) {
        // Precondition: the application object exists; these static resource helpers all go
        // through getInstance2.
        return getInstance2().getString(resource);
    }

    public static String getStringFromResource(int resource) {
        return getStringResource(resource);
    }

    public static String getLocalizedString(int resource) {
        return getStringResource(resource);
    }

    public static NCIApplication getNciInstance() {
        return getInstance2();
    }

    public static Integer getIntegerResource(int resource) {
        return getInstance2().getResources().getInteger(resource);
    }

    public static String getFormattedString(int resource, Object... args) {
        // args fill the format placeholders of the string resource, as Context.getString does.
        return getInstance2().getString(resource, args);
    }

    public void startLoginActivity() {
        // loginRedirected is set before the launch so other code can tell the user was sent to
        // sign-in.
        loginRedirected = true;
        Intent intent = new Intent(getInstance2(), OneIdLoginActivity.class);
        // The isOneIDLogin extra is added only when the force-logout popup has been shown.
        if (forceLogoutShown) {
            intent.putExtra("isOneIDLogin", true);
        }
        // Fixed start-context codes read by the login screen; restartApplicationWithParam sends
        // the same pair for its login start types.
        intent.putExtra("startContextParameter", 201410);
        intent.putExtra("startContextOfTheApplication", 201710);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // removes every screen below the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // When a screen owns the UI, any message dialog on it is dismissed and, below Android 14,
        // its exit animation is overridden.
        if (BaseApplication.getCurrentOwner() != null) {
            MessageDialogFragment.Companion.dismissIfShowing(BaseApplication.getCurrentOwner().getSupportFragmentManager());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BaseApplication.getCurrentOwner().overridePendingTransition(0, R.anim.EXIT_ANIM);
            }
        }
        // Records in the bridge that login is required.
        getInstance2().getBridge().setLoginRequired(true);

    }

    public String getCountryCodeFromLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Country part of the configuration locale, empty when the locale has none.
        return configuration.locale.getCountry();
    }

    @Override
    public String getUserId() {

        String userId = getUserId2();
        // Falls back to "0" when there is no loaded context, so the result is non-null.
        return userId == null ? "0" : userId;
    }


    public void logout(boolean isForceLogout) {
        NciLog.error("NCIApplication", "logout called and isForceLogout =" + isForceLogout);
        // A forced logout first shows the session-expired popup, which sets forceLogoutShown and
        // so suppresses the later message dialog and login launch.
        if (isForceLogout) {
            showForceLogoutPopup(true);
        }
        // With a login session object present, the stored FCM token is handled through
        // deleteFcmTokenIfNeeded; without one the session is wiped and the login screen started
        // right away.
        if (hasActiveSession()) {
            if (BaseApplication.getCurrentOwner() != null && !forceLogoutShown) {
                MessageDialogFragment.Companion.showMessage(BaseApplication.getCurrentOwner().getSupportFragmentManager(), "");
            }
            deleteFcmTokenIfNeeded();
        } else {
            resetAndLogin();
        }
    }

    private boolean hasActiveSession() {
        // A session counts as active whenever OneIdLoginFactory.createKmrLogin() returns an
        // object.
        return OneIdLoginFactory.createKmrLogin() != null;
    }

    public void clearFcmToken() {
        NciLog.warn("NCIApplication", "Delete FCM Token called and token is set Empty");
        // Blanks the stored token and registration flag, clears web storage and cookies, runs
        // LogoutHelper.logout and then asks Firebase Messaging to delete the token; the deletion
        // finishes asynchronously and only its outcome is logged.
        getBridge().setFcmToken("");
        fcmRegistered = false;
        clearCookies();
        LogoutHelper.logout();
        deleteFcmToken();
    }


    public List getCountries() {
        // While the static list is null, the stored JSON is parsed on every call and the parsed
        // list returned without being stored in countries. An empty stored string, a parse failure
        // or an empty list falls through to return countries, which is null then. Once countries
        // is set, it is returned as is.
        if (countries == null) {
            String countryList = BaseApplication.getInstance().getBridge().getSupportingCountryList();
            if (!countryList.isEmpty()) {
                Gson gson = new Gson();
                try {
                    List list = gson.fromJson(countryList, new TypeToken<List<Country>>(){}.getType());
                    if (list != null && !list.isEmpty()) {
                        return list;
                    }

                } catch (Exception ignored) {
                    // unreadable stored list, fall back to the cached countries
                }

            }
        }
        return countries;
    }


    public void onBaseUrlChanged() {
        NciLog.error("NCIApplication", "onBaseUrlHasChanged");
        // Resets the server manager and stored credentials and drops the country list both in
        // memory and in the bridge, so it has to be loaded again, then starts the login screen in
        // a cleared task.
        getServerManager().reset();
        resetDataStore();
        BaseApplication.getInstance().getBridge().setCountryListLoaded(false);
        if (countries != null) {
            countries.clear();
            BaseApplication.getInstance().getBridge().setSupportingCountryList("");
        }
        Intent intent = new Intent(getInstance2(), OneIdLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public synchronized UidListValidator getSessionManager() {
        // Created on first use by TertiaryServiceFactory; hasSessionManager turns true only after
        // this has run.
        if (sessionManager == null) {
            sessionManager = TertiaryServiceFactory.create();
        }
        return sessionManager;
    }

    public void resetDataStore() {
        OneIdLoginFactory.INSTANCE.resetCredentials();
    }

    public UrlManager getComponent() {
        if (this.component == null) {
            // Created on first use; onTerminate drops it.
            this.component = new UrlManager();
        }
        return this.component;
    }

    public void restartApplication(int startType) {
        NciLog.error("NCIApplication", "restartApplication() called with: startType = [" + startType + "]");
        NciLog.error("NCIApplication", "restartApplication startType=" + startType);
        // -2017 reaches the intent only when startType is 201712; for every other start type it is
        // ignored.
        restartApplicationWithParam(startType, -2017);
    }

    public String getUserAgent() {

        // The label, package name and running SDK level are the only parts that vary; the version
        // and build strings are fixed.
        return getAppLabel() + "/4.0.0 (" + getApplicationContext().getPackageName() + "; build:1942; Android SDK "
                + Build.VERSION.SDK_INT + ") 4.12.0";

    }

    public void restartApplicationWithParam(int startType, int param) {
        NciLog.error("NCIApplication", "restartApplication() called with: startType = [" + startType + "], paramValue = [" + param + "]");
        final PackageManager packageManager = getPackageManager();
        SnackBarUtil.getInstance().clearQueue();
        Intent intent = null;
        // Prefers the package's launch intent; if the package manager or context is missing, or no
        // launch intent exists, falls back to the login screen.
        if (packageManager != null && getApplicationContext() != null) {
            intent = packageManager.getLaunchIntentForPackage(getPackageName());
        }
        if (intent == null) {
            NciLog.error("Login flow", "NciApplication restartApplication() LoginActivity new intent");
            intent = new Intent(this, OneIdLoginActivity.class);
        }
        // CLEAR_TOP makes an existing instance of the target screen come to the top, closing the
        // screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("startContextOfTheApplication", startType);
        // 201711 and 201710 set loginRedirected and send the fixed 201410 parameter; 201712 sends
        // the caller's param; any other type sends only the start context.
        if (startType != 201711 && startType != 201710) {
            if (startType == 201712) {
                intent.putExtra("startContextParameter", param);
            }
        } else {
            loginRedirected = true;
            intent.putExtra("startContextParameter", 201410);
        }
        // Nothing is launched once the force-logout popup has been shown.
        if (!forceLogoutShown) {
            startActivity(intent);
        }
    }

    @Override
    public String getLoginUrl() {
        return getComponent().getLoginUrl();
    }

    public UserContext getUserContext() {
        // Reloads the context from UserContextDao on every call and replaces the field, so
        // clearUserContext must clear the DAO too or the old context would come back.
        userContext = UserContextDao.getUserContext();
        // A null context after setUserContext once ran means the stored session was lost: the app
        // restarts with start type 201711 and the flag is set back so the next null read doesn't
        // restart again, though refreshUserContextFlag then replaces the flag with
        // TokenValidator's result.
        if (userContext == null && !needsUserContext) {
            NciLog.error("NCIApplication", "getUserContext called and userContext null");
            restartApplication(201711);
            needsUserContext = true;
        }
        refreshUserContextFlag();
        return userContext;
    }

    /**
     * True when the user context was loaded once and is now gone: services then drop their work,
     * and the next activity start restarts the application.
     */
    public boolean isReadyForSync() {
        return userContext == null && !needsUserContext;
    }

    private void refreshUserContextFlag() {
        // TokenValidator gets the current flag and this application, and its result becomes the
        // new flag.
        needsUserContext = TokenValidator.checkTokenValidity(needsUserContext, this);
    }

    public void applyThemePreference() {
        // An empty stored theme, or one matching none of the three modes, leaves the night mode
        // unchanged; 2, 1 and -1 are AppCompatDelegate's MODE_NIGHT_YES, MODE_NIGHT_NO and
        // MODE_NIGHT_FOLLOW_SYSTEM.
        String theme = getBridge().getAppTheme();
        if (!TextUtils.isEmpty(theme)) {

            if (theme.equalsIgnoreCase(ThemeMode.DARK_THEME.getValue())) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else if (theme.equalsIgnoreCase(ThemeMode.LIGHT_THEME.getValue())) {
                AppCompatDelegate.setDefaultNightMode(1);
            } else if (theme.equalsIgnoreCase(ThemeMode.DEVICE_THEME.getValue())) {
                AppCompatDelegate.setDefaultNightMode(-1);
            }
        }
    }

    @Override
    public String getTokenUrl() {
        return getComponent().getTokenUrl();
    }

    public String getUserId2() {
        // Uses the cached field, not the reloading getUserContext, so it reports whatever context
        // was last loaded or set.
        if(userContext != null){
            return userContext.getUser().getUserId();
        }
        return null;
    }

    public void setCurrentVehicleByVin(String vin) {
        NciLog.error("NCIApplication", "setCurrentVehicle() called with: vehicle.vin = [" + vin + "]");
        if (userContext != null) {
            List<Vehicle> vehicles = userContext.getVehicles();
            // Case-insensitive VIN match; the first match becomes current and no match leaves the
            // current vehicle as it was.
            for (Vehicle vehicle : vehicles) {
                if (vehicle.getVin().equalsIgnoreCase(vin)) {
                    userContext.setCurrentVehicle(vehicle);
                    break;
                }
            }
        }
    }

    @Override
    public String getAccountUrl() {
        return getComponent().getAccountUrl();
    }

    public void setCurrentVehicle(Vehicle vehicle) {
        // Ignored when no context is loaded.
        if (userContext != null) {
            NciLog.error("NCIApplication", "setCurrentVehicle() called with: vehicle = [" + vehicle.getVin() + "]");
            userContext.setCurrentVehicle(vehicle);
        }
    }

    @Override
    public String getVehicleUrl() {
        return getComponent().getVehicleUrl();
    }

    public Vehicle findVehicleByVin(String vin) {
        Vehicle vehicle = null;
        // Exact, null-safe VIN match through TextUtils.equals, where setCurrentVehicleByVin
        // ignores case; returns null when nothing matches.
        if (userContext != null && userContext.getVehicles() != null) {
            List<Vehicle> vehicles = userContext.getVehicles();
            for (int i = 0; i < vehicles.size(); i++) {
                if (TextUtils.equals(vehicles.get(i).getVin(), vin)) {
                    vehicle = vehicles.get(i);
                    break;
                }
            }
        }
        return vehicle;
    }

    public void setVehicleList(List vehicleList) {
        this.vehicleList = vehicleList;
    }

    @Override
    public String getRemoteUrl() {
        return getComponent().getRemoteUrl();
    }

    @Override
    public String getProfileUrl() {
        return getComponent().getProfileUrl();
    }

    @Override
    public String getSupportUrl() {
        return getComponent().getSupportUrl();
    }

    public boolean hasFeatureLock() {
        boolean hasFeatureLocked = false;
        // A NullPointerException from the vehicle's lock status check is logged and read as not
        // locked.
        try {
            if (getCurrentVehicle2() != null && getCurrentVehicle2().hasFeatureLockStatus()) {
                hasFeatureLocked = true;
            }
        } catch (NullPointerException e) {
            NciLog.errorWithThrowable("NCIApplication", "Exception:", e);
        }
        return hasFeatureLocked;
    }

    public void setUserContext(UserContext userContext) {
        // Clearing needsUserContext arms the restart check in getUserContext for a context that
        // goes missing later.
        needsUserContext = false;
        this.userContext = userContext;
        // With a non-empty vehicle list, SelectedVehicleStore picks which vehicle becomes current;
        // an empty or null list leaves the current vehicle untouched.
        if (this.userContext != null && this.userContext.getVehicles() != null && !this.userContext.getVehicles().isEmpty()) {
            this.userContext.setCurrentVehicle(SelectedVehicleStore.pickSelectedVehicle(userContext.getVehicles()));
        }

    }

    @Override
    public String getChargeUrl() {
        return getComponent().getChargeUrl();
    }

    @Override
    public String getClimateUrl() {
        return getComponent().getClimateUrl();
    }

    public void showForceLogoutPopup(boolean isForceLogout) {
        NciLog.error("forcelogoutcheck", "relogin popup called and force logout =" + isForceLogout);
        // The flag is set at once, on the calling thread, so login and restart calls made before
        // the popup appears are already suppressed; the popup is posted to the main looper because
        // UI must be shown there.
        forceLogoutShown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showSessionExpired(isForceLogout));
    }

    @Override
    public String getPinUrl() {
        return getComponent().getPinUrl();
    }

    @Override
    public String getMapUrl() {
        return getComponent().getMapUrl();
    }

    @Override
    public String getTripUrl() {
        return getComponent().getTripUrl();
    }

    private static void showSessionExpired(boolean isForceLogout) {
        // Only a current BaseActivity can show the alert; with no application object or any other
        // activity, nothing is shown.
        Activity activity = NCIApplication.getInstance2() != null ? NCIApplication.getInstance2().getCurrentActivity() : null;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showSessionExpiredAlert(isForceLogout);
        }
    }

    public void scheduleSessionCheck() {
        // Outside limited access, posts writeLogCat to the calling thread's looper; new Handler()
        // needs that thread to have a Looper.
        if (!isLimitedAccess()) {
            new Handler().post(this::writeLogCatDeferred);
        }
    }

    private void writeLogCatDeferred() {
        writeLogCat();
    }

    // Dumps logcat into the app's private files folder and prunes files older than five days.
    private void writeLogCat() {
        try {
            NciLog.warn("NCIApplication", "Storage Log writeLogCat() ");
            String separator = File.separator;
            // Folder path: files dir, brand, "Connect_", the upper-cased OAuth instance value and
            // "_Logs"; it is created with its parents when missing.
            File folder = new File(getFilesDir()
                    + separator + separator + getBrand2() + "Connect_" + getSecureApiKey().toUpperCase(Locale.ROOT)
                    + "_Logs");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String[] command = new String[3];
            command[0] = "logcat";
            command[1] = "-f";
            // One log file per day, named from the fixed version and build strings and the day in
            // yyyy-MM-dd, so calls on the same day target the same file.
            int buildNumber = Integer.parseInt("1942");
            Date date = new Date();
            String day = DateTimeUtils.newEnglishFormat("yyyy-MM-dd").format(date);
            command[2] = new File(folder, "NC-4.0.0_" + buildNumber + "_" + day + ".txt").getAbsolutePath();
            // Files older than five days are pruned before logcat starts writing; exec starts
            // logcat with -f and does not wait for it to finish.
            deleteOldLogFiles(5, folder.getAbsolutePath());
            Runtime.getRuntime().exec(command);
        } catch (FileNotFoundException e) {
            NciLog.error("NCIApplication", "Storage Log exception: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            NciLog.error("NCIApplication", "Storage Log exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public String getAlertUrl() {
        return getComponent().getAlertUrl();
    }

    @Override
    public String getOfferUrl() {
        return getComponent().getOfferUrl();
    }

    public static PhoneNumberVerification getPhoneVerification() {
        return getInstance2().phoneVerification;
    }

    @Override
    public String getStatusUrl() {
        return getComponent().getStatusUrl();
    }

    @Override
    public String getServiceUrl() {
        return getComponent().getServiceUrl();
    }

    @Override
    public String getNotificationUrl() {
        return getComponent().getNotificationUrl();
    }

    @Override
    public String getLocalizedUrl(String path) {
        return getComponent().getLocalizedUrl(path);
    }

    public boolean shouldPromptBiometric() {
        // Prompts only when biometrics are both enabled and configured and the login factory is
        // neither signing in nor refreshing the session.
        if (getInstance().getBridge().isBiometricEnabled() && getInstance().getBridge().isBiometricConfigured()) {
            OneIdLoginFactory loginFactory = OneIdLoginFactory.INSTANCE;
            if (!loginFactory.isLoginInProgress() && !loginFactory.isSessionRefreshing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getImageUrl() {
        return getComponent().getImageUrl();
    }

    public void resetAndLogin() {
        // Wipes the session first, then starts login only when no force-logout popup is up.
        clearAllSessionData();
        if (!forceLogoutShown) {
            startLoginActivity();
        }
    }

    public boolean hasStopChargingUid() {
        return getCurrentVehicle2() != null && getCurrentVehicle2().hasStopChargingUidActive();
    }

    public boolean isIviTypeTwo() {
        // TextUtils.equals is null-safe, so an IVI with no type gives false.
        return getCurrentVehicle2() != null && getCurrentVehicle2().getIvi() != null && TextUtils.equals(getCurrentVehicle2().getIvi().getType(), "2");
    }

    public boolean isIviTypeOne() {
        return getCurrentVehicle2() != null && getCurrentVehicle2().getIvi() != null && TextUtils.equals(getCurrentVehicle2().getIvi().getType(), "1");
    }

    // True when the layout direction is right-to-left.
    public boolean isRightToLeft() {
        Configuration configuration = getResources().getConfiguration();
        return configuration != null && configuration.getLayoutDirection() == 1;
    }

    @Override
    public String getAuthUrl() {
        return getComponent().getAuthUrl();
    }

    @Override
    public String getDealerUrl() {
        return getComponent().getDealerUrl();
    }

    public void clearAllSessionData() {
        BaseApplication.getInstance().setLabel(null);
        // Clears the settings service's pending request before the service component is shut down
        // on the next line.
        clearPendingNotifications();
        getInstance2().getAppComponent().shutdown();
        // Stops every poll and cancels all work through WorkManagerHelper, alongside dropping
        // credentials, the selected vehicle and the user context.
        PollingServiceManager.Companion.clearAll();
        BatteryPollingManager.Companion.cancelAllPolling();
        resetDataStore();
        SelectedVehicleStore.clearSelectedVehicle();
        // Clears both the field and the stored context, so the next getUserContext finds nothing.
        clearUserContext();
        getBridge().setUserId("");
        WorkManagerHelper.getInstance(NCIApplication.getInstance2()).cancelAllWork();
        // Stored start type, selected VIN, sync flag, session cache, cached push responses,
        // country list and selected index are all reset to their empty values.
        NCIApplication.setStoredStartType(-1);
        BaseApplication.getInstance().getBridge().setSelectedVin("");
        BaseApplication.getInstance().getBridge().setVehicleSynced(false);
        sessionCache.clear();
        BaseApplication.getPushManagerInstance().clearCachedResponses(Boolean.TRUE);
        BaseApplication.getInstance().getBridge().setCountryListLoaded(false);
        BaseApplication.getInstance().getBridge().setSupportingCountryList("");
        BaseApplication.getInstance().getBridge().setSelectedVehicleIndex(-1);
        AnalyticsTracker.INSTANCE.resetVehicleParams();
    }

    @Override
    public String getWebUrl() {
        return getComponent().getWebUrl();
    }

    @Override
    public String getHelpUrl() {
        return getComponent().getHelpUrl();
    }

    /**
     * The cast requires the service component to implement ServiceRegistry; any other type throws
     * ClassCastException.
     */
    private void clearPendingNotifications() {
        ((ServiceRegistry) getInstance2().getAppComponent()).getSettingsService().clearPendingRequest();
    }

    public void clearUserContext() {
        NciLog.error("NCIApplication", "clearUserContext() called");
        userContext = null;
        UserContextDao.clearUserContext();
    }

    public void deleteFcmTokenIfNeeded() {
        String fcmToken = getBridge().getFcmToken();
        Vehicle vehicle = getInstance2().getCurrentVehicle2();
        NciLog.warn("NCIApplication", "Delete FCM method called");
        // With a stored token and a current vehicle, calls the database service's showPocError
        // with the stored FCM identifier; with an empty token or no vehicle it goes straight to
        // clearFcmToken.
        if (!fcmToken.isEmpty() && vehicle != null) {
            ((ServiceRegistry) getInstance2().getAppComponent()).getDatabaseService()
                    .showPocError(getInstance2().getBridge().getFcmIdentifier());
        } else {
            clearFcmToken();
        }
    }

    public void showMaintenanceScreen() {
        // With a current screen that isn't DowntimeActivity, opens the system notice screen in
        // maintenance mode in a fresh task and finishes the old task's activities; otherwise,
        // including with no current activity, only posts a MaintenanceNoticeEvent on the default
        // bus.
        if (getCurrentActivity() != null && !(getCurrentActivity() instanceof DowntimeActivity)) {
            Intent intent = Henson.with(getCurrentActivity()).gotoSystemNoticeActivity().build();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("MAINTENANCE_MODE", RemoteConfigManager.INSTANCE.getMaintenanceMode());
            intent.putExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE", NoticeType.MAINTENANCE_MODE.name());
            startActivity(intent);
            getCurrentActivity().overridePendingTransition(0, R.anim.EXIT_ANIM);
            getCurrentActivity().finishAffinity();
        } else {
            EventBus.getDefault().post(new MaintenanceNoticeEvent());
        }
    }

    public static Boolean getInfinitiEuAccount() {
        return isInfinitiEuAccount;
    }

    private static void clearCookiesAsync(CookieManager cookieManager) {
        // The callback receives the outcome; onCookiesCleared only logs it.
        cookieManager.removeAllCookies(NCIApplication::onCookiesCleared);
    }

    public static boolean isAnyCountryBrand() {
        // Precondition: brand is set, as each of the five checks lower-cases it.
        return isInfiniti() || isNissanGom() || isInfinitiGom() || isNissanAsr() || isNissanInd();
    }

    private static void onCookiesCleared(Boolean value) {
        NciLog.warn("NCIApplication", "Clearing cookie data");
    }

    public static void clearCookies() {
        try {
            // Web storage is deleted at once; cookie removal is posted to the main looper, since
            // CookieManager calls its callback on the calling thread's Looper. Any exception is
            // logged and swallowed.
            WebStorage.getInstance().deleteAllData();
            final CookieManager cookieManager = CookieManager.getInstance();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> NCIApplication.clearCookiesAsync(cookieManager));
        } catch (Exception e) {
            NciLog.warn("Failed to clear Cookies", e.getMessage());
        }
    }

    private static void onFcmTokenDeleted(Task<Void> task) {
        // Only logs the outcome; a failed deletion is not retried.
        if (task.isSuccessful()) {
            NciLog.warn("FCM", "Token deleted successfully");
        } else {
            NciLog.errorWithThrowable("FCM", "Token deletion failed", task.getException());
        }
    }

    private void deleteFcmToken() {
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(NCIApplication::onFcmTokenDeleted
        );
    }

    public static boolean isNissanGom() {
        // For these ASCII values Locale.ENGLISH and Locale.ROOT give the same lower case.
        Locale locale = Locale.ENGLISH;
        return TextUtils.equals(brand.toLowerCase(locale), "nissan_gom".toLowerCase(locale));
    }

    public static Boolean getFeatureEnabled() {
        return featureEnabled;
    }

    public static boolean isNissanGomEu() {
        // True when the brand check passes and the OAuth instance value is exactly "EU".
        return isNissanGom() && TextUtils.equals(getSecureApiKey(), "EU") ? true : false;
    }

    public static String getBrand2() {
        return brand;
    }

    public static String getSecureApiKey() {
        // Returns the key library's OAuth instance value whether or not the URL component exists.
        if (getInstance2().component != null) {
            return SecureAPIKeyUtil.getOAuthInstance();
        }
        return SecureAPIKeyUtil.getOAuthInstance();
    }

    public static boolean isNissanAsr() {
        Locale locale = Locale.ENGLISH;
        return TextUtils.equals(brand.toLowerCase(locale), "nissan_asr".toLowerCase(locale));
    }

    public static boolean isNissanInd() {
        Locale locale = Locale.ENGLISH;
        return TextUtils.equals(brand.toLowerCase(locale), "nissan_ind".toLowerCase(locale));
    }

    public static boolean isInfiniti() {
        Locale locale = Locale.ENGLISH;
        return TextUtils.equals(brand.toLowerCase(locale), "infiniti".toLowerCase(locale));
    }

    public static boolean isSyncStale() {
        long PULL_TO_REFRESH_TIME = getInstance2().getBridge().getLastRefreshTime();
        long currentTime = System.currentTimeMillis();
        // Stale when no refresh time is stored (0) or more than 20,000 ms have passed: refreshed
        // 15 s ago gives false, 25 s ago gives true, exactly 20 s is still fresh.
        return (PULL_TO_REFRESH_TIME == 0L) || (currentTime - PULL_TO_REFRESH_TIME) > 20000L;
    }

    public static boolean isInfinitiGom() {
        Locale locale = Locale.ENGLISH;
        return TextUtils.equals(brand.toLowerCase(locale), "infiniti_gom".toLowerCase(locale));
    }

    public static boolean isNissanBrand() {
        Locale locale = Locale.ROOT;
        return TextUtils.equals(brand.toLowerCase(locale), "nissan".toLowerCase(locale));
    }

    public static void deleteOldLogFiles(int NumberOfDays, String LogFilePath) {
        File folder = new File(LogFilePath);
        if (folder.exists()) {
            File[] listFile = folder.listFiles();
            // Cut-off is now minus days times 86,400,000 ms; the long literal keeps the product in
            // long arithmetic, so 5 days gives 432,000,000 ms. Files modified before it are
            // deleted; a missing folder or a null listing deletes nothing, and failed deletions
            // are ignored.
            long cutOffDate = System.currentTimeMillis() - NumberOfDays * 86400000L;
            if (listFile != null) {

                for (File file : listFile) {
                    if (file.lastModified() < cutOffDate) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static boolean isTestEnvironmentActive() {
        return isTestEnvironment() && BuildFlags.DEBUG_ENABLED;
    }

    public static UserContext getCurrentUserContext() {
        // Goes through getUserContext, so each call reloads from the DAO and may trigger its
        // restart check.
        return getInstance2().getUserContext();
    }


    public static boolean hasLoggedInUser() {
        // Loads the context twice; true only when a context exists and its user id is non-empty.
        return getCurrentUserContext() != null && !TextUtils.isEmpty(getCurrentUserContext().getUser().getUserId());
    }

    public static String getCurrentUserId() {
        return getInstance2().getUserId2();
    }

    public static void setVehicleLastSyncDate(String lastSyncDate) {
        // Needs a non-null date and a loaded context with a current vehicle; otherwise nothing is
        // stored and no event is posted.
        if (lastSyncDate != null && (getCurrentUserContext() != null && getCurrentUserContext().getCurrentVehicle() != null)) {
            try {
                // Keeps whichever time is later: with 10:00 stored and 09:00 arriving, the stored
                // time wins and is re-formatted into lastSyncDate. If the new string doesn't
                // parse, or no stored date exists, the incoming string is stored as given.
                Date newDate = DateTimeUtils.parseDate(lastSyncDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                if (getCurrentUserContext().getCurrentVehicle().getLastSyncDate() != null && newDate != null) {
                    String lastDate = getCurrentUserContext().getCurrentVehicle().getLastSyncDate();
                    if (lastDate != null) {
                        Date currentDate = DateTimeUtils.parseDate(lastDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        if (currentDate != null) {
                            // keep the later of the stored and the new sync date
                            if (newDate.compareTo(currentDate) < 0) {
                                newDate = currentDate;
                            }
                            lastSyncDate = DateTimeUtils.formatDateEnglish(newDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        }
                    }
                }
                getCurrentUserContext().getCurrentVehicle().setLastSyncDate(lastSyncDate);

                // The event carries the kept date, which is null when the incoming string didn't
                // parse.
                EventBus.getDefault().post(new LastSyncDateEvent(newDate));
            } catch (NullPointerException e) {
                NciLog.error("NCIApplication", "setVehicleLastSyncDate  exception " + e.getMessage());
            }
        }
    }

    public static boolean hasVehicleVin() {
        boolean hasVin = false;
        try {
            // Any NullPointerException in the chain counts as no VIN.
            if (getCurrentUserContext() != null && getCurrentUserContext().getCurrentVehicle() != null &&
                    !TextUtils.isEmpty(getCurrentUserContext().getCurrentVehicle().getVin())) {
                hasVin = true;
            }
        } catch (NullPointerException e) {
            // incomplete vehicle data counts as no VIN
        }
        return hasVin;
    }

    @Override
    public String getVin() {
        // Null when there is no current vehicle or it has no VIN.
        return getCurrentVehicle2() != null ? (getCurrentVehicle2().getVin() != null ? getCurrentVehicle2().getVin() : null) : null;
    }

    public String decryptWithSecureKey(String vin) {
        // Fetches the secret stored under "secureKey" and returns AesEncryptor.encrypt of the VIN
        // with it.
        final String secretKey = ConfigProperties.INSTANCE.getVinSecret("secureKey");
        return AesEncryptor.INSTANCE.encrypt(vin, secretKey);
    }

    public static int getStoredStartType() {
        // Stored in the bridge; clearAllSessionData resets it to -1.
        return getInstance().getBridge().getStartType();
    }

    public static void setStoredStartType(int startType) {
        getInstance().getBridge().setStartType(startType);
    }

    // For these models the fifth VIN character marks the hybrid variants.
    public static String resolveFuelType(Vehicle vehicle) {
        String iceEvFlag = vehicle.getIceEvFlag();
        // Only these six model codes read the VIN: model "F16" with 'C' at index 4 gives "HEV",
        // 'B' gives "EPW", any other letter keeps the vehicle's own flag. A VIN shorter than five
        // characters throws inside the try and also keeps the flag.
        if (TextUtils.equals(vehicle.getModelCode(), "F16-22") || TextUtils.equals(vehicle.getModelCode(), "J12-23") || TextUtils.equals(vehicle.getModelCode(), "F16-24") || TextUtils.equals(vehicle.getModelCode(), "J12-24") || TextUtils.equals(vehicle.getModelCode(), "F16") || TextUtils.equals(vehicle.getModelCode(), "J12")) {
            String vin = vehicle.getVin();
            if (vin != null) {
                try {
                    char c = vin.charAt(4);
                    if (c == 'C') {
                        iceEvFlag = "HEV";
                    } else if (c == 'B') {
                        iceEvFlag = "EPW";
                    }
                } catch (Exception e) {
                    iceEvFlag = vehicle.getIceEvFlag();
                }
            }
        }
        return iceEvFlag;
    }

    /**
     * True when the app talks to the production servers, i.e. no test environment is in use.
     */
    public static boolean isProductionServer() {
        // isTestEnvironment returns false, so this returns true.
        return !isTestEnvironment();
    }

    /**
     * True where notifications need the runtime permission (Android 13 and later), so a permission
     * prompt asks for it.
     */
    public static boolean usesNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    private TaskScheduler tickScheduler;

    /**
     * The timer that runs the screens' periodic refresh ticks, created on first use.
     */
    public synchronized TaskScheduler getTickScheduler() {
        // Guarded by the method's lock, so concurrent first calls still share one scheduler.
        if (tickScheduler == null) {
            tickScheduler = new TaskScheduler();
        }
        return tickScheduler;
    }

    /*
     * The build's feature switches, one bool each in src/main/res/values/features.xml.
     */
    public static boolean isCcsEnabled() {
        // Each switch is read from resources on every call rather than cached like the flags
        // onCreate stores; getAppResources comes from the base class.
        return getAppResources().getBoolean(R.bool.CCS_ENABLED_RES);
    }

    public static boolean isHelpLinkEnabled() {
        return getAppResources().getBoolean(R.bool.HELP_LINK_ENABLED_RES);
    }

    public static boolean isPaymentEnabled() {
        return getAppResources().getBoolean(R.bool.PAYMENT_ENABLED_RES);
    }

    public static boolean isServiceStoreAvailable() {
        return getAppResources().getBoolean(R.bool.SERVICE_STORE_AVAILABLE_RES);
    }

    public static boolean isPhoneVerificationEnabled() {
        return getAppResources().getBoolean(R.bool.PHONE_VERIFICATION_ENABLED_RES);
    }

    public static boolean isPhoneVerificationSkipped() {
        return getAppResources().getBoolean(R.bool.PHONE_VERIFICATION_SKIPPED_RES);
    }

    public static boolean isCompactLayout() {
        return getAppResources().getBoolean(R.bool.COMPACT_LAYOUT_RES);
    }

    public static boolean isRemoteControlEnabled() {
        return getAppResources().getBoolean(R.bool.REMOTE_CONTROL_ENABLED_RES);
    }

    public static boolean isCustomTabEnabled() {
        return getAppResources().getBoolean(R.bool.CUSTOM_TAB_ENABLED_RES);
    }

    public static boolean isLocationShareAvailable() {
        return getAppResources().getBoolean(R.bool.LOCATION_SHARE_AVAILABLE_RES);
    }

    public static boolean isDeleteAccountScreenEnabled() {
        return getAppResources().getBoolean(R.bool.DELETE_ACCOUNT_SCREEN_ENABLED_RES);
    }

    public static boolean isDefaultTitleHidden() {
        return getAppResources().getBoolean(R.bool.DEFAULT_TITLE_HIDDEN_RES);
    }

    public static boolean isSubscriptionStatusEnabled() {
        return getAppResources().getBoolean(R.bool.SUBSCRIPTION_STATUS_ENABLED_RES);
    }

    public static boolean isSyraNixPlannerEnabled() {
        return getAppResources().getBoolean(R.bool.SYRANIX_PLANNER_ENABLED_RES);
    }

    public static boolean isVehicleCompatibilitySupported() {
        return getAppResources().getBoolean(R.bool.VEHICLE_COMPATIBILITY_SUPPORTED_RES);
    }

    /** False once the account settings have ended the session (the account deleted). */
    public boolean sessionActive;

    /** True when the sign-in runs on the RU OAuth instance, as the login and profile screens test it. */
    public boolean isRussia() {
        return TextUtils.equals(getSecureApiKey(), SecureAPIKeyUtil.getOAuthInstanceRu());
    }
}
