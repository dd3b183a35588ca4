package org.valmedex.service.core.service.common;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseApplication;

import android.text.TextUtils;

import app.bottomsheet.GetDataEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.valmedex.service.core.cross.model.AppError;
import org.valmedex.service.core.service.model.ServiceDataObject;
import org.valmedex.service.nci.garritix.NCIApplication;

import retrofit2.Call;
import retrofit2.Response;

import app.util.DateTimeUtils;
import app.util.ErrorUtils;

import app.logging.NciLog;

import app.bottomsheet.StatusEvent;

import oauth.OAuthRefreshTokenManager;

/**
 * Runs API calls synchronously, caches each result per key with a timestamp and posts the
 * resulting event. After shutdown the bus and cache are null, so every use checks them first.
 */
public abstract class BaseService implements Shutdownable {

    protected static final String SEPARATOR = "-";

    /**
     * Zero minutes, i.e. 0 ms; verifyNeedCall compares entry age against this value.
     */
    private long cacheDuration = TimeUnit.MINUTES.toMillis(0);

    protected EventBus eventBus = EventBus.getDefault();

    protected BaseApplication application = BaseApplication.getInstance();

    private HashMap<String, ServiceDataObject> serviceDataCache = new HashMap<>();

    /**
     * Handle call and post the resulting event
     *
     * @param call           api service call
     * @param cacheKey       key unique of data
     * @param errorContext   context error to know where the error has been occurred
     * @param eventName      event  to know what is done
     * @param <T>            data type
     * @return GetDataEvent containing the status
     */
    protected <T> GetDataEvent handleCall(final Call<T> call, final String cacheKey, final String errorContext, final String eventName) {
        return handleCall(call, cacheKey, errorContext, eventName, true);
    }

    /**
     * Executes the call synchronously, caches the result and posts it if requested
     * @param call           api service call
     * @param cacheKey       key unique of data
     * @param errorContext   context error to know where the error has been occurred
     * @param eventName      event  to know what is done
     * @param needPostEvent  true if need to send event false only for chaining
     * @param <T>            data type
     * @return GetDataEvent containing the status
     */
    protected <T> GetDataEvent handleCall(final Call<T> call, final String cacheKey, final String errorContext, final String eventName, boolean needPostEvent) {
        GetDataEvent event = null;
        NciLog.warnDefault("Launch new call for : " + eventName);
        if (serviceDataCache != null) {
            // Drops any earlier entry; a key holding null makes verifyNeedCall report that a call
            // is needed.
            serviceDataCache.put(cacheKey, null);
        }
        // Read before the call; it decides below whether failures are reported.
        boolean isMyKSessionProfileKO = BaseApplication.getInstance().getBridge().isMyKSessionProfileKO();
        try {
            // Blocks the calling thread until the HTTP response arrives.
            Response<T> response = call.execute();
            T result = response.body();
            if (response.isSuccessful() && result != null) {
                event = new GetDataEvent("SUCCESS", null, result, eventName);
            } else if (response.isSuccessful()) {
                event = new GetDataEvent("SUCCESS", null, null, eventName);
            } else {
                // 12023 is treated as no connectivity and always reported, with type 1 and error
                // code "0".
                if (response.code() == AppError.CODE_INTERNET_ERROR) {
                    String message = response.message();
                    AppError error = new AppError("0", message);
                    error.setHttpStatusCode(AppError.CODE_INTERNET_ERROR);
                    event = new GetDataEvent("ERROR", error, null, eventName);
                    NciLog.error("No Internet", "base service event called");
                    handleErrorEvents(1, event, errorContext);
                } else {
                    AppError error = AppError.Companion.fromJson(response.errorBody(), response.code());
                    event = new GetDataEvent("ERROR", error, null, eventName);
                    // A 401 on the vehicle list triggers a token refresh instead of a report; the
                    // ERROR event is still posted.
                    if (event.getError().getHttpStatusCode() != null && TextUtils.equals(event.getError().getHttpStatusCode().toString(), "401") && TextUtils.equals(eventName, "EVENT_GET_USER_VEHICLES")) {
                        NciLog.warnDefault("handleCall RefreshToken calling =");
                        OAuthRefreshTokenManager.INSTANCE.refreshToken();
                    } else if (isMyKSessionProfileKO || TextUtils.equals(eventName, "EVENT_USER_CONTEXT") || TextUtils.equals(eventName, "CREATE_ACCOUNT") || TextUtils.equals(eventName, "GET_LEGAL_CONTENTS") || TextUtils.equals(eventName, "GET_LANG_COUNTRY")) {
                        handleErrorEvents(2, event, errorContext);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception becomes an ERROR event, reported under the same conditions as HTTP
            // failures.
            event = new GetDataEvent("ERROR", AppError.Companion.fromException(e), null, eventName);
            if (isMyKSessionProfileKO || TextUtils.equals(eventName, "EVENT_USER_CONTEXT") || TextUtils.equals(eventName, "CREATE_ACCOUNT") || TextUtils.equals(eventName, "GET_LEGAL_CONTENTS") || TextUtils.equals(eventName, "GET_LANG_COUNTRY")) {
                handleExceptionEvents(e, event, errorContext);
            }
        } finally {
            // event stays null only if the catch block itself throws; then the null entry stays
            // and nothing is posted.
            if (event != null && serviceDataCache != null) {
                // Errors are never cached, so the next request calls again; successes are stored
                // with the current time.
                if (event.getStatus().equals("ERROR") && serviceDataCache.containsKey(cacheKey)) {
                    serviceDataCache.remove(cacheKey);
                } else {
                    serviceDataCache.put(cacheKey, new ServiceDataObject<>(new Date(), event));
                }
            }
            if (event != null) {
                // Posting is skipped for chained calls and after shutdown.
                if (needPostEvent && eventBus != null) {
                    eventBus.post(event);
                }
            }
        }
        // Every branch above assigns event, so a normal return is never null.
        return event;
    }

    /**
     * Clear cache
     */
    public void clearCache() {
        if (serviceDataCache != null) {
            serviceDataCache.clear();
        }
    }

    /**
     * Get apikey use for api to know which accepted key is requested
     * The service name is upper-cased and the type appended after a separator
     *
     * @param type    String, param added to make it more specific if needed, may be null
     * @param service String, name of the API
     * @return String, apikey
     */
    public String getApiKey(final String type, String service) {
        // Locale.ROOT keeps upper-casing independent of the device language. Example: ("v2",
        // "cars") gives "CARS-v2"; a null type gives "CARS".
        return service.toUpperCase(Locale.ROOT) + (type != null ? "-" + type : "");
    }

    public BaseApplication getApplication() {
        return application;
    }

    /**
     * Get the getData from cache if already loaded and according to cacheTime
     *
     * @param cacheKey  key used for caching the data
     * @param eventName to filter the correct event
     * @return cached event, an occurring status event if a call is pending, or null if a new call is needed
     */
    protected final GetDataEvent getDataEventFromCache(final String cacheKey, final String eventName) {
        GetDataEvent event = null;
        // A fresh cached entry is posted again and returned; null means the caller must launch a
        // new call.
        if (!verifyNeedCall(cacheKey)) {
            if (serviceDataCache != null && serviceDataCache.get(cacheKey) != null) {
                NciLog.warnDefault("Data already in cache. Not need a new call");
                event = serviceDataCache.get(cacheKey).getEvent();
                eventBus.post(event);
            } else {
                NciLog.warnDefault("Data retrieving is already occurring so waiting so you need to wait the event");
                event = new GetDataEvent("STATUS_OCCURRING", null, null, eventName);
            }
        }
        return event;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    protected void handleErrorEvents(int autoType, StatusEvent event, String errorContext) {
        ErrorUtils errorUtils = ErrorUtils.INSTANCE;
        // errorNumber 0 sends a developer-only report; otherwise the user sees a message only if
        // the context enables it, else nothing is reported.
        int errorNumber = errorUtils.getErrorStringId(errorContext, event.getError());
        if (errorNumber == 0) {
            BaseApplication.getCrashReporterInstance().createErrorBuilder()
                    .setType(autoType)
                    .enableReportToDeveloper(errorUtils.getGenericErrorMessage(errorContext))
                    .setEvent(event)
                    .buildAndManage();
        } else if (errorUtils.isErrorMessageAllowed(errorContext)) {
            BaseApplication.getCrashReporterInstance().createErrorBuilder()
                    .setType(autoType)
                    .enableReportToUser(NCIApplication.getStringResource(errorNumber))
                    .enableReportToDeveloper(errorUtils.getGenericErrorMessage(errorContext))
                    .setEvent(event)
                    .buildAndManage();
        }
    }

    protected void handleExceptionEvents(Throwable e, StatusEvent event, String errorContext) {
        ErrorUtils errorUtils = ErrorUtils.INSTANCE;
        // Same routing as handleErrorEvents, using exception reports with the throwable as cause.
        int errorNumber = errorUtils.getErrorStringId(errorContext, event.getError());
        if (errorNumber == 0) {
            BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                    .setCause(e)
                    .enableReportToDeveloper(errorUtils.getExceptionMessage(errorContext, e))
                    .setEvent(event)
                    .buildAndManage();
        } else if (errorUtils.isErrorMessageAllowed(errorContext)) {
            BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                    .setCause(e)
                    .enableReportToUser(NCIApplication.getStringResource(errorNumber))
                    .enableReportToDeveloper(errorUtils.getExceptionMessage(errorContext, e))
                    .setEvent(event)
                    .buildAndManage();
        }
    }

    /**
     * Set Application
     *
     * @param application, application to pass
     */
    public void setApplication(BaseApplication application) {
        this.application = application;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void shutdown() {
        // Drops bus, application and cache; afterwards handleCall neither caches nor posts, and
        // getDataEventFromCache always returns null.
        if (eventBus != null) {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            eventBus = null;
        }

        if (this.application != null) {
            this.application = null;
        }
        if (this.serviceDataCache != null) {
            this.serviceDataCache = null;
        }
    }

    /**
     * check if need to call new request based on data in cache
     *
     * @param cacheKey key for cache data
     * @return boolean true if need false otherwise
     */
    protected boolean verifyNeedCall(final String cacheKey) {
        if (serviceDataCache != null && serviceDataCache.containsKey(cacheKey)) {
            ServiceDataObject serviceDataObject = serviceDataCache.get(cacheKey);
            if (serviceDataObject != null) {
                // check if data is still valid
                if (DateTimeUtils.isWithinMillis(serviceDataObject.getDate(), cacheDuration)) {
                    return false;
                } else {
                    // Expired entries are removed, so the method returns true and the caller
                    // fetches again.
                    serviceDataCache.remove(cacheKey); // remove old data
                }
            }
        }
        return true;
    }
}
