package app.base;

import work.WorkManagerHelper;

import app.server.ServerManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;

import resources.R;
import app.locale.LocaleManager;
import app.logging.NciLog;
import app.error.ErrorReporter;
import app.error.ErrorReporterImpl;
import app.error3.ErrorHandler;
import app.errors.ErrorProcessor;
import app.notification4.NotificationHelper;
import app.notification4.NotificationManagerApi;
import service.ServiceManager;
import service.TaskExecutor;
import app.session.SessionStore;
import app.crypto.NciPreferences;
import app.connectivity.ConnectivityInfo;
import app.startup.ContextInstaller;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import org.valmedex.service.core.cross.push.manager.SilentPushManager;
import org.valmedex.service.core.cross.push.manager.SilentPushController;
import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Abstract base for the application. The static instance, the lazily created services and the
 * tracking of the current activity and lifecycle owner all live here, so subclasses only supply
 * the abstract getters.
 */
public abstract class BaseApplication extends Application
{
	private static final String LOG_TAG = "BaseApplication";
	private String label;
	public static BaseApplication instance;
	protected ServerManager appComponentRef = null;
	protected ServiceManager appComponent = null;
	protected SilentPushController pushManager = null;
	protected NotificationManagerApi dataManager = null;
	protected NciPreferences bridge = null;
	private ConnectivityInfo analyticsTracker = null;
	private ErrorReporter crashReporter = null;
	private SessionStore sessionStore = null;

	private volatile LifecycleEventObserver lifecycleObserver;
	private volatile Activity currentActivity = null;
	private Thread.UncaughtExceptionHandler defaultExceptionHandler = null;
	// Activity of the most recently reported view lifecycle owner, not yet promoted to current owner
	private volatile WeakReference<AddonActivity> activityRef;

	private volatile WeakReference<AddonActivity> currentOwnerRef = null;

	private volatile WeakReference<LifecycleRegistry> viewOwnerRef = null;

	/**
	 * The framework constructs the application before any component, so the static getters work
	 * from then on. Calling them before construction throws a NullPointerException.
	 */
	public BaseApplication() {instance = this;}

	public static TaskExecutor getAppConfig()
	{
		return BaseApplication.getInstance().getAppComponent().getTaskExecutor();
	}
	public static NotificationManagerApi getDataManagerInstance()
	{
		return getInstance().getDataManager();
	}
	public static BaseApplication getInstance()
	{
		return instance;
	}
	public static AddonActivity getCurrentOwner()
	{
		if (getInstance().currentOwnerRef != null) {
			return getInstance().currentOwnerRef.get();
		}
		return null;
	}
	public static AddonActivity getCurrentAddonActivity()
	{
		return getCurrentOwner();
	}
	public static AddonActivity getLifecycleOwner()
	{
		return getCurrentOwner();
	}
	private void installExceptionHandler()
	{
		// The previous handler is kept so that the existing crash handling still runs after our
		// report is made.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaughtException(t, e));
	}

	public static ErrorReporter getCrashReporterInstance()
	{
		return BaseApplication.getInstance().getCrashReporter();
	}

	private void reportCrash(Throwable uncaughtException) {
		this.getCrashReporter()
				.createExceptionBuilder()
				.setCause(uncaughtException)
				.enableReportToDeveloper("This is Uncaught Exception")
				.buildAndManage();
	}
	/**
	 * The report is run on the crashing thread before the process can end. The exception is
	 * then always passed on to the previous handler, if there was one.
	 */
	private void handleUncaughtException(Thread t, Throwable e)
	{
		try {
			reportCrash(e);
		} finally {
			if (defaultExceptionHandler != null) {
				defaultExceptionHandler.uncaughtException(t, e);
			}
		}
	}
	private void onLifecycleStateChanged(LifecycleOwner owner, Lifecycle.Event event)
	{
		NciLog.warnSecondary(LOG_TAG, "lifecycleObserver.onStateChanged for " + owner);
		updateViewLifecycleOwner(owner, event);
	}
	public static Resources getAppResources()
	{
		return getInstance().getResources();
	}
	public static ServiceManager getAppComponentInstance()
	{
		return getInstance().getAppComponent();
	}
	/**
	 * Returns the application-wide {@link SilentPushController}.
	 * @return an implementation of {@link SilentPushController}
	 * @see BaseApplication#getPushManager()
	 */
	public static SilentPushController getPushManagerInstance()
	{
		return getInstance().getPushManager();
	}

	public abstract String getAppTitle();
	public abstract String getAppId();
	public abstract String getBrand();
	public abstract String getRegion();
	public abstract String getCountry();
	public abstract String getFlavorName();
	public abstract String getClientId();
	public abstract String getToken();
	public abstract String getVersionName();

	public abstract ServerManager getAppSettings();

	public abstract ServiceManager getAppComponent();

	public ServiceManager getServiceManager()
	{
		return getAppComponent();
	}

	public abstract ServerManager getServerManager();

	public abstract String getBaseUrl();

	public boolean isLoggingEnabled()
	{
		return false;
	}

	/**
	 * Both checks read the field directly. They never trigger the lazy creation that the getters
	 * perform.
	 */
	public synchronized boolean hasAppConfig()
	{
		return appComponentRef != null;
	}

	public synchronized boolean hasAppComponent()
	{
		return appComponent != null;
	}

	public abstract String resolveString(String key);

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public SilentPushController getPushManager()
	{
		if (pushManager == null) {
			pushManager = new SilentPushManager();
		}
		return pushManager;
	}

	public NotificationManagerApi getDataManager()
	{
		if (dataManager == null) {
			dataManager = new NotificationHelper();
		}
		return dataManager;
	}

	public NciPreferences getBridge()
	{
		if (bridge == null) {
			bridge = new NciPreferences(this);
		}
		return bridge;
	}

	public synchronized SessionStore getSessionStore()
	{
		if (sessionStore == null) {
			this.sessionStore = new SessionStore();
		}
		return sessionStore;
	}
	/**
	 * Synchronized so that concurrent callers share a single reporter instead of each creating
	 * one.
	 */
	public synchronized ErrorReporter getCrashReporter()
	{
		if (crashReporter == null) {
			crashReporter = new ErrorReporterImpl(new ErrorHandler(), new ErrorProcessor(), null);
		}
		return crashReporter;
	}

	public ConnectivityInfo getAnalyticsTracker()
	{
		if (analyticsTracker == null) {
			analyticsTracker = new ConnectivityInfo(this);
		}
		return analyticsTracker;
	}

	public String getAppTile()
	{
		return this.getString(R.string.app_title);
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		// The base context must be attached before ContextInstaller receives this application.
		super.attachBaseContext(base);
		NciLog.error(LOG_TAG, "attachBaseContext() called with: base = [" + base + "]");
		ContextInstaller.install(this);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		NciLog.error(LOG_TAG, "onCreate() called");
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		if (WorkManagerHelper.isAvailable()) {
			WorkManagerHelper.getInstance(this).initialize();
		}
		// The handler is installed last. Crashes earlier in onCreate reach only the previous
		// handler.
		installExceptionHandler();
	}

	@Override
	public void onTerminate()
	{
		NciLog.error(LOG_TAG, "onTerminate() called");
		super.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The locale is reapplied only for country brands. Otherwise the new configuration is used
		// as delivered.
		if (NCIApplication.isAnyCountryBrand()) {
			LocaleManager.INSTANCE.applyConfigLocale(newConfig, this);
		}
	}

	/**
	 * Records the started activity as the current one and restarts the application when required.
	 * @param created the activity that was started
	 */
	public void onActivityStarted(Activity created)
	{
		NciLog.warnSecondary(LOG_TAG, "onStartActivity() called with: activity = [" + created + "]");

		this.currentActivity = created;
		// This is checked on every activity start, so a restart can be triggered from whichever
		// activity comes to the front.
		if (NCIApplication.getInstance2().isReadyForSync()) {
			NciLog.error(LOG_TAG, "restarting application called ");
			NCIApplication.getInstance2().restartApplication(201711);

		}
	}

	public void onActivityStopped(Activity stopped)
	{
		NciLog.warnSecondary(LOG_TAG, "onStopActivity() called with: activity = [" + stopped + "]");
		// Cleared only if the stopped activity is still the current one. When a newer activity
		// started first, it stays current.
		if (stopped == currentActivity) {
			currentActivity = null;
		}
	}


	/**
	 * On destroy of the pending view owner, the pending activity is dropped. The current owner is cleared only when the
	 * pending activity differs from it. Any other event promotes the pending activity to current
	 * owner, but only while it has not been collected.
	 */
	private void updateViewLifecycleOwner(LifecycleOwner owner, Lifecycle.Event event)
	{
		NciLog.warn(LOG_TAG, "updateViewLifeCycleOwner() called with: source = [" + owner + "], event = [" + event + "]");
		if (event == Lifecycle.Event.ON_DESTROY) {
			// The pending view owner is held weakly and may already be gone. The observer is
			// removed from the destroyed owner.
			LifecycleRegistry viewOwner = viewOwnerRef != null ? viewOwnerRef.get() : null;
			owner.getLifecycle().removeObserver(lifecycleObserver);
			// Compares the referents, not the references, so the same activity reported twice
			// keeps its owner.
			if (activityRef != null && currentOwnerRef != null && activityRef.get() != currentOwnerRef.get()) {
				currentOwnerRef = null;
				NciLog.warn(LOG_TAG, "update current lifeCycle owner to null");
			}
			if (viewOwner == null || viewOwner == owner.getLifecycle()) {
				activityRef = null;
			}
		}
		else if (activityRef != null && activityRef.get() != null) {
			currentOwnerRef = activityRef;
			activityRef = null;
			NciLog.warn(LOG_TAG, "update current lifeCycle owner to " + currentOwnerRef.get().getClass().getName());
		}

	}

	/**
	 * Remembers the given view lifecycle owner and its activity and registers the lifecycle observer
	 * with the view owner, so that the current owner is updated on its state changes.
	 *
	 * @param viewOwner the view lifecycle owner to observe
	 * @param lifeCycleOwnerActivity the activity hosting the view lifecycle owner
	 */
	public void onViewOwnerChanged(LifecycleRegistry viewOwner, AddonActivity lifeCycleOwnerActivity)
	{
		NciLog.warn(LOG_TAG,"onViewLifeCycleOwnerChanged() called with: viewLifeCycleOwner = [" + viewOwner + "], lifeCycleOwnerActivity = [" + lifeCycleOwnerActivity + "]");
		// A later call overwrites any pending activity and view owner that were not yet promoted.
		activityRef = new WeakReference<>(lifeCycleOwnerActivity);
		viewOwnerRef = new WeakReference<>(viewOwner);
		// The first registration creates the observer and makes this activity the current owner
		if (lifecycleObserver == null) {
			// One observer is created and reused for every view owner passed in later.
			lifecycleObserver = (source, event) -> onLifecycleStateChanged(source, event);
			currentOwnerRef = activityRef;
		}
		viewOwner.addObserver(lifecycleObserver);
	}

	/**
	 * The application as NCIApplication, for the callers that use its own members.
	 */
	public static NCIApplication getApp()
	{
		return NCIApplication.getInstance();
	}
}
