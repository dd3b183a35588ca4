/*
 * Tracks remote vehicle commands that wait for a silent push, matches incoming pushes to them by
 * action id, and turns results into analytics logs and EventBus events. addRequestResponse
 * registers a request, optionally persists it through the application bridge, starts delayed
 * polling and schedules a WorkManager timeout job tagged with the action id. findMatch reports a
 * final status and calls removeRequestResponse; if the timeout job fires first, TimeoutWorker
 * calls it with isTimeout true and a synthetic TIMEOUT result is reported instead.
 * checkPendingRemoteCommands resumes persisted commands with only the remaining part of the
 * 200-second timeout.
 */
package org.valmedex.service.core.cross.push.manager;

import analytics3.AnalyticsTracker;
import app.base.BaseApplication;
import app.command.VehicleCommandMapper;
import org.greenrobot.eventbus.EventBus;
import app.logging.NciLog;
import app.util.ErrorUtils;
import androidx.work.OneTimeWorkRequest;
import work.WorkManagerHelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.valmedex.service.core.cross.manager.polling.PollingServiceManager;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.cross.push.model.SilentPushData;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.nci.battery.model.MinimumChargeData;
import org.valmedex.service.nci.battery.model.V2lStateAttributes;
import org.valmedex.service.nci.climate.model.HvacRepeatStatus;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.datareset.model.DataReset;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.engine.EngineStatusEvent;
import org.valmedex.service.nci.remote.model.engine.RequestRESStatus;
import org.valmedex.service.nci.remote.model.polling.RemoteEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;

public class SilentPushManager implements SilentPushController {
    private static final String TAG = "SilentPushManager";
    /**
     * 200000 ms, that is 200 s; callers divide by 1000 because scheduleTimeout and the age checks
     * work in whole seconds.
     */
    private static final long TIMEOUT_MILLISECOND = 200 * 1000;
    /**
     * Format for WorkManager tags, e.g. action id abc gives push_timeout.abc, so all timeout jobs
     * of one request share one tag and can be cancelled together.
     */
    private static final String TIMEOUT_TAG_NAME = "push_timeout.%s";
    // = (<actionId>, <BaseResponseData>) = list of service requests that we are expecting to have a push on them
    private final ConcurrentHashMap<String, BaseResponseData> responseMap = new ConcurrentHashMap<>();
    /**
     * Commands persisted as JSON through the application bridge, keyed by action id, so pending
     * requests can be resumed after a restart; the constructor and checkPendingRemoteCommands
     * reassign this field.
     */
    private ConcurrentHashMap<String, RemoteEvent> cachedRemoteCommands = new ConcurrentHashMap<>();

    public SilentPushManager() {
        // The field initializer has already run, so when nothing is stored or parsing fails,
        // loadCachedRemoteCommands hands back that empty map.
        cachedRemoteCommands = loadCachedRemoteCommands();
    }

    @Override
    public void clearCachedResponses(Boolean isLogout) {
        // Each timeout job is cancelled before the map is cleared; otherwise it would still fire
        // later, find no entry and make TimeoutWorker report failure.
        for (String actionId : responseMap.keySet()) {
            cancelTimeoutJob(actionId);
        }
        responseMap.clear();

        // Only a logout also drops the persisted commands, in memory and in storage; on other
        // clears they stay so checkPendingRemoteCommands can resume them.
        if (isLogout) {
            NciLog.error(TAG, "cachedResponseMap Logout called");
            cachedRemoteCommands.clear();
            // loadCachedRemoteCommands skips parsing when it reads this back and keeps the map it
            // already has.
            resetCachedRemoteCommands();
        }
    }

    @Override
    public void analyzePushData(SilentPushData silentPushData) {
        NciLog.warnLegacy(TAG, "analyzePushData: " + silentPushData);
        findMatch(silentPushData);
    }

    @Override
    public boolean removeRequestResponse(String actionId, boolean isTimeout) {
        // The persisted copy is dropped first and independently of responseMap, so a command that
        // was only persisted and never resumed in this session is still removed from storage.
        if (cachedRemoteCommands.containsKey(actionId)) {
            NciLog.error(TAG, "cachedResponseMap removeRequestResponse called");
            cachedRemoteCommands.remove(actionId);
            saveCachedRemoteCommands(this.cachedRemoteCommands);
        }

        // Returns false when the id is not tracked, e.g. a second push for a command that already
        // finished, or a timeout job for a request cleared meanwhile; nothing else happens then.
        if (!responseMap.containsKey(actionId)) {
            return false;
        }

        // Polling for this action ends whichever way it finishes.
        PollingServiceManager.Companion.stopPolling(actionId);

        // When TimeoutWorker calls with isTimeout true its own job is the one running, so nothing
        // is cancelled and listeners get a synthetic TIMEOUT result through sendTimeout; on a real
        // match the still-pending timeout job is cancelled so it cannot fire later.
        if (isTimeout) {
            BaseResponseData baseResponseData = responseMap.get(actionId);
            if (baseResponseData != null) {
                sendTimeout(baseResponseData);
            }
        } else {
            cancelTimeoutJob(actionId);
        }

        NciLog.warnLegacy(TAG, "removeRequestResponse: id=" + actionId + ", timeout=" + isTimeout);
        // Removal comes last; a true result tells the caller the id was tracked up to this call.
        responseMap.remove(actionId);

        return true;
    }

    @Override
    public void checkPendingRemoteCommands() {
        try {
            NciLog.error(TAG, "checkPendingRemoteCommands enters Loop");
            // Storage is read again only when the in-memory map is empty; otherwise the in-memory
            // map is taken as current.
            if (this.cachedRemoteCommands.isEmpty()) {
                this.cachedRemoteCommands = loadCachedRemoteCommands();
            }
            if (!cachedRemoteCommands.isEmpty()) {
                for (Map.Entry<String, RemoteEvent> commandEntry : cachedRemoteCommands.entrySet()) {
                    RemoteEvent event = commandEntry.getValue();
                    if (event != null) {
                        NciLog.error(TAG, "checkPendingRemoteCommands requestOneTimePolling: " + event.getActionId());

                        // Age in whole seconds since the stored creation time; integer division
                        // truncates, so 200.9 s becomes 200.
                        long timerSeconds = (System.currentTimeMillis() - event.getTimeStamp()) / 1000;
                        // Example: a command stored 250 s ago only has its polling stopped, while
                        // one stored 50 s ago is resumed with a 150 s timeout; at exactly 200 s it
                        // is still resumed, with a zero delay.
                        if(timerSeconds > TIMEOUT_MILLISECOND/1000) {
                            NciLog.error(TAG, "requestOneTimePolling greater than 200 secs"+event.getActionId());
                            // This only stops polling; the entry is left in cachedRemoteCommands
                            // and in storage.
                            stopPolling(event.getActionId());
                        } else {
                            NciLog.error(TAG, "resumePolling less than 200 secs "+event.getResponseData().getActionId());
                            resumePolling(event.getResponseData(), timerSeconds);
                        }
                    }

                }
            } else {
                NciLog.error(TAG, "checkPendingRemoteCommands is Empty");
            }
        } catch (Exception e) {
            NciLog.error(TAG, "Exception during checkPendingRemoteCommands");
        }
    }

    @Override
    public BaseResponseData getControls(String actionType) {
        // In-flight requests come first: the entry must have the same action type and belong to
        // the current vehicle, and nothing matches while no vehicle VIN is set.
        for (Map.Entry<String, BaseResponseData> baseResponseDataEntry : responseMap.entrySet()) {
            if (TextUtils.equals(baseResponseDataEntry.getValue().getActionType(), actionType)&& NCIApplication.hasVehicleVin() &&
                    TextUtils.equals(NCIApplication.getInstance2().getCurrentVehicle2().getVin(), baseResponseDataEntry.getValue().getVehicleVIN())
            ) {
                return baseResponseDataEntry.getValue();
            }
        }
        // Then persisted commands of that type for the current vehicle are searched, e.g. one
        // stored 150 s ago is returned and one stored 250 s ago gives null.
        if (!this.cachedRemoteCommands.isEmpty()) {
            for (Map.Entry<String, RemoteEvent> remoteEventEntry : this.cachedRemoteCommands.entrySet()) {
                NciLog.error(TAG, "getControls from cachedResponseMap called" + actionType);
                RemoteEvent event = remoteEventEntry.getValue();
                if (event != null && TextUtils.equals(event.getResponseData().getActionType(), actionType)) {
                    // Here the VIN stored on the RemoteEvent is compared, not the one inside its
                    // response data.
                    if (NCIApplication.hasVehicleVin() && TextUtils.equals(NCIApplication.getInstance2().getCurrentVehicle2().getVin(), event.getVin())) {
                        NciLog.error(TAG, "checkPendingRemoteCommands requestOneTimePolling: " + event.getActionId());
                        // Strictly less than 200 s here, whereas checkPendingRemoteCommands still
                        // resumes a command at exactly 200 s.
                        long timerSeconds = (System.currentTimeMillis() - event.getTimeStamp()) / 1000;
                        if (timerSeconds < TIMEOUT_MILLISECOND / 1000) {
                            return event.getResponseData();
                        }
                        // only the first matching cached command is considered
                        return null;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean addRequestResponse(BaseResponseData baseResponseData, Boolean addRetry) {
        // TextUtils.isEmpty is true for null and empty alike, so a request without an action id is
        // not tracked, timed out or polled.
        if (TextUtils.isEmpty(baseResponseData.getActionId())) {
            NciLog.warnTertiary(TAG, "addRequestResponse: action ID is not valid, we can't handle this response data");
            return false;
        }

        NciLog.error(TAG, "addRequestResponse: id: " + baseResponseData.getActionId() + " (" + baseResponseData + ")");
        // True only for a new id; adding an id again still replaces the stored data and restarts
        // its timeout, but returns false.
        boolean result = !responseMap.containsKey(baseResponseData.getActionId());
        // A missing VIN is filled with the app id; sendTimeout copies this VIN into its push, so a
        // timeout for such a request passes the app-id check in sendMatch.
        if (TextUtils.isEmpty(baseResponseData.getVehicleVIN())) {
            baseResponseData.setVehicleVIN(BaseApplication.getInstance().getAppId());
        }

        if (baseResponseData.getActionId() != null) {
            // Start or refresh timer
            cancelTimeoutJob(baseResponseData.getActionId());
            // The newer data replaces any earlier entry for the id, so a later push is matched
            // against it.
            responseMap.put(baseResponseData.getActionId(), baseResponseData);
            if (addRetry) {
                // The persisted entry is written only once per id, so its timestamp stays at the
                // first request and a repeated add does not extend the window that
                // checkPendingRemoteCommands and getControls measure.
                if (!cachedRemoteCommands.containsKey(baseResponseData.getActionId())) {
                    cachedRemoteCommands.put(baseResponseData.getActionId(), new RemoteEvent(baseResponseData, baseResponseData.getActionId(), System.currentTimeMillis(), baseResponseData.getVehicleVIN()));
                    saveCachedRemoteCommands(cachedRemoteCommands);
                }
            }

            // A full 200 s counted from now, whether or not the command was persisted.
            scheduleTimeout(baseResponseData.getActionId(), TIMEOUT_MILLISECOND / 1000);
            // A one-shot java.util.Timer hands the request to polling after the configured first
            // delay; cancelling it in finally ends the timer's thread even if addAction throws.
            java.util.Timer timer = new java.util.Timer();
            TimerTask timerTAsk = new TimerTask() {
                @Override
                public void run() {
                    try {
                        PollingServiceManager.Companion.addAction(baseResponseData);
                    } finally {
                        timer.cancel();
                    }
                }
            };
            // Delay from getPollingIntervalMillis, e.g. 2000 ms when no remote value is set.
            timer.schedule(timerTAsk, getPollingIntervalMillis());
        }
        return result;
    }

    private void stopPolling(String action){
        PollingServiceManager.Companion.stopPolling(action);
    }

    private void resumePolling(BaseResponseData responseData, long timerSeconds){
        // Re-registers the restored request so findMatch can match a push for it again.
        responseMap.put(responseData.getActionId(), responseData);
        PollingServiceManager.Companion.addActionIfAbsent(responseData);
        // only the remaining part of the timeout is left
        scheduleTimeout(responseData.getActionId(), TIMEOUT_MILLISECOND / 1000 - timerSeconds);
    }

    private long getPollingIntervalMillis(){
        RemoteConfigManager manager = RemoteConfigManager.INSTANCE;
        NciLog.error(TAG, "Polling Interval set in firebase:"+manager.getPollingFirstDelay());
        // The remote value is in seconds, e.g. 5 gives 5000 ms; when it is null the delay is 2000
        // ms.
        return manager.getPollingFirstDelay() != null ? TimeUnit.SECONDS.toMillis(manager.getPollingFirstDelay()) : 2000; // Default 2 seconds
    }

    private ConcurrentHashMap<String, RemoteEvent> loadCachedRemoteCommands() {
        String jsonString = BaseApplication.getInstance().getBridge().getRemoteActionList();
        NciLog.error(TAG, "getCachedRemoteCommands enters " + jsonString);
        // On an empty string, a null or empty parse result, or any parse error, the current field
        // is returned unchanged instead of a new map.
        if (!jsonString.isEmpty()) {
            try {
                ConcurrentHashMap<String, RemoteEvent> commands ;
                GsonBuilder builder = new GsonBuilder();
                // The adapter restores each BaseResponseData as the subclass it was saved as.
                builder.registerTypeAdapter(BaseResponseData.class, new AbstractElementAdapter());
                Gson gson = builder.create();
                // TypeToken keeps the generic map type, so Gson builds a ConcurrentHashMap with
                // RemoteEvent values.
                Type type = new com.google.gson.reflect.TypeToken<ConcurrentHashMap<String, RemoteEvent>>() {}.getType();
                commands = gson.fromJson(jsonString, type);
                NciLog.error(TAG, "getCachedRemoteCommands enters " + jsonString);
                if(commands == null || commands.isEmpty()) {
                    return cachedRemoteCommands;
                }
                return commands; 
            } catch (Exception e) {
                NciLog.error(TAG, "getCachedRemoteCommands catch " + e.getMessage());

                return cachedRemoteCommands;
            }
        }
        return cachedRemoteCommands;
    }

    /**
     * Rewrites the whole map as one JSON string after each change; the same adapter as on load
     * records each response's concrete class.
     */
    private void saveCachedRemoteCommands(ConcurrentHashMap<String, RemoteEvent> cachedRemoteCommands) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseResponseData.class, new AbstractElementAdapter());
        Gson gson = builder.create();
        String jsonString = gson.toJson(cachedRemoteCommands);
        NciLog.error(TAG, "saveCachedRemoteCommands called" + jsonString);
        BaseApplication.getInstance().getBridge().setRemoteActionList(jsonString);
    }

    private void resetCachedRemoteCommands() {
        NciLog.error(TAG, "resetCachedRemoteCommands called");
        BaseApplication.getInstance().getBridge().setRemoteActionList("");
    }

    /**
     * Writes the concrete class name of each BaseResponseData into a property named
     * BaseResponseData and reads it back on load; without it Gson would only know the declared
     * base type.
     */
    private class AbstractElementAdapter implements JsonDeserializer<BaseResponseData>,
            JsonSerializer<BaseResponseData> {

        @Override
        public BaseResponseData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // The property must hold a name Class.forName can load; an unknown class becomes a
            // JsonParseException, which loadCachedRemoteCommands catches before keeping its
            // current map.
            final JsonElement jsonActionSubClass = json.getAsJsonObject().get("BaseResponseData");
            final String className = jsonActionSubClass.getAsString();
            try {
                final Class<?> klass = Class.forName(className);
                // The adapter is registered for BaseResponseData exactly, so deserializing as the
                // subclass uses Gson's own reflection and does not come back here.
                return context.deserialize(json, klass);
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
        }

        @Override
        public JsonElement serialize(BaseResponseData src, Type type, JsonSerializationContext context) {
            return serializeWithType(src, type, context);
        }

        public JsonElement serializeWithType(BaseResponseData src,
                                      Type typeOfSrc,
                                      JsonSerializationContext context) {

            // A plain Gson without this adapter, so serializing src does not recurse into this
            // serializer.
            final Gson delegate = new Gson();
            delegate.toJsonTree(src, src.getClass());

            // toJsonTree(Object) uses the runtime class, so the subclass fields are written.
            final JsonElement json = delegate.toJsonTree(src);
            // For top-level classes the canonical name equals the name Class.forName expects,
            // which deserialize relies on.
            json.getAsJsonObject().addProperty(
                    "BaseResponseData",
                    src.getClass().getCanonicalName()
            );
            return json;
        }
    }

    private void scheduleTimeout(String actionId, long delayInSeconds) {
        // TimeoutWorker reads the id back from the ACTION_ID key.
        androidx.work.Data data = new androidx.work.Data.Builder().putString("ACTION_ID", actionId).build();

        // The tag from timeoutTag is what cancelTimeoutJob targets; the delay is e.g. 150 s when
        // resumePolling restores a command stored 50 s ago.
        OneTimeWorkRequest timeoutWork =
                new OneTimeWorkRequest.Builder(TimeoutWorker.class)
                        .setInitialDelay(delayInSeconds, TimeUnit.SECONDS)
                        .setInputData(data)
                        .addTag(timeoutTag(actionId))
                        .build();

        WorkManagerHelper.getInstance(NCIApplication.getInstance2()).enqueue(timeoutWork);
    }

    private void cancelTimeoutJob(String actionId) {
        // Cancels by tag, so every timeout job scheduled for one id is targeted at once.
        WorkManagerHelper.getInstance(NCIApplication.getInstance2()).cancelAllWorkByTag(timeoutTag(actionId));
    }

    private String timeoutTag(String actionId) {
        return String.format(Locale.getDefault(), TIMEOUT_TAG_NAME, actionId);
    }

    private void sendTimeout(BaseResponseData baseResponseData) {
        // Reports a timeout through the same path as a real result: a push with status TIMEOUT,
        // the action type mapped to its push type constant, the request's VIN, and null for the
        // last two fields.
        sendMatch(baseResponseData,
                new SilentPushData(baseResponseData.getActionId(),
                        VehicleCommandMapper.toActionConstant(baseResponseData.getActionType()),
                        "TIMEOUT",
                        baseResponseData.getVehicleVIN(),
                        null,
                        null)
        );
    }

    private void sendMatch(BaseResponseData matchResponse, SilentPushData pushMatch) {
        PushMatchEvent pushMatchEvent = new PushMatchEvent(matchResponse, pushMatch);

        // The analytics command name comes from the request and the push type; it is logged for
        // every match, whether or not the event is posted.
        String vehicleCommand = VehicleCommandMapper.toRemoteCommand(matchResponse, pushMatch.getType());
        AnalyticsTracker.INSTANCE.logSilentPush(
                vehicleCommand,
                pushMatch.getStatus(),
                pushMatch.getRuleKey(),
                pushMatch.getActionId(),
                pushMatch.getErrorCode()
        );

        String appId = BaseApplication.getInstance().getAppId();
        // The event is posted only when the app id is set and equals the push's VIN; the error
        // message below is shown either way.
        if (!TextUtils.isEmpty(appId) && TextUtils.equals(appId, pushMatch.getVin()))
        {
            EventBus.getDefault().post(pushMatchEvent);
        }

        ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
    }

    private void findMatch(SilentPushData silentPushData) {
        NciLog.warn(TAG, "findMatchWithResponseData: try to find a match with a response data from cache...");
        String actionId = silentPushData.getActionId();
        // Pushes for a tracked id are routed by status and type, and the first matching branch
        // wins, so the order of the checks decides the outcome.
        if (responseMap.containsKey(actionId)) {
            NciLog.warnLegacy(TAG, "findMatchWithResponseData: there is a match for id: " + actionId);
            BaseResponseData baseResponseData = responseMap.get(actionId);
            // For these three types CREATED is already final: the match is reported and tracking
            // ends.
            if(TextUtils.equals(silentPushData.getStatus(), "CREATED") &&
                    ("DATA_RESET".equals(silentPushData.getType()) || "SEND_NAVIGATION".equals(silentPushData.getType()) ||
                            "MINIMUM_CHARGE".equals(silentPushData.getType()))) {
                NciLog.warnLegacy(TAG, "findMatchWithResponseData: send match for " + baseResponseData);
                NciLog.warnLegacy(TAG, "findMatchWithResponseData: status match for " + silentPushData.getStatus());
                if (baseResponseData != null) {
                    sendMatch(baseResponseData, silentPushData);
                }
                removeRequestResponse(actionId, false);
            }else if("SRP_SETS".equals(silentPushData.getType())){

            } else if ("REQUEST_RES_STATUS".equals(silentPushData.getType()) && "COMPLETED".equals(silentPushData.getStatus())) {
                // An engine status reply does not go through sendMatch: its data is parsed into a
                // status and a run time and posted as an EngineStatusEvent.
                NciLog.warnTertiary(TAG, "findMatchWithResponseData: GET RES Status : " + silentPushData.getData());
                String remoteEngineStatus = RequestRESStatus.Companion.getRESStatus(silentPushData.getData());
                Integer remoteEngineRunTime = RequestRESStatus.Companion.getRemoteEngineStatus(silentPushData.getData());
                if (remoteEngineRunTime == 0) {

                }
                final String vehicleCommandName = "request_res_status";
                AnalyticsTracker.INSTANCE.logSilentPush(
                        vehicleCommandName,
                        silentPushData.getStatus(),
                        silentPushData.getRuleKey(),
                        actionId,
                        silentPushData.getErrorCode()
                );
                EngineStatusEvent engineEvent = new EngineStatusEvent(remoteEngineStatus, remoteEngineRunTime);
                // Tracking ends before the event is posted.
                removeRequestResponse(actionId, false);
                EventBus.getDefault().post(engineEvent);
            } else if (( NCIApplication.getInstance2().isCrossBadgedCcs() && "CHARGING_START".equals(silentPushData.getType())) ||
                    "CHARGE_SCHEDULE".equals(silentPushData.getType()) || "HVAC_SCHEDULE".equals(silentPushData.getType()) ||
                    "CHARGING_STOP".equals(silentPushData.getType()) || "EV_SETTINGS".equals(silentPushData.getType())
            ) {
                // These types finish only on SYNCHRONIZED; their other statuses stop here without
                // reaching the generic branch below, and the entry stays tracked. CHARGING_START
                // counts here only when isCrossBadgedCcs is true, otherwise it goes on to the
                // generic branch.
                NciLog.warnDefault("findMatchWithResponseData  isSynchronizedStatus()" + silentPushData.getType());
                NciLog.warnLegacy(TAG, "findMatchWithResponseData: send match for  " + baseResponseData);
                NciLog.warnLegacy(TAG, "findMatchWithResponseData: status match for " + silentPushData.getStatus());
                if (TextUtils.equals(silentPushData.getStatus(), "SYNCHRONIZED")) {
                    if (baseResponseData != null) {
                        sendMatch(baseResponseData, silentPushData);
                    }
                    removeRequestResponse(actionId, false);
                }
            } else if (TextUtils.equals(silentPushData.getStatus(), "COMPLETED") ||
                    TextUtils.equals(silentPushData.getStatus(), "REJECTED") ||
                    TextUtils.equals(silentPushData.getStatus(), "CANCELLED")
            ) {
                // COMPLETED, REJECTED and CANCELLED are final for every type that reaches this
                // branch.
                NciLog.warnLegacy(TAG, "findMatchWithResponseData: send match for " + baseResponseData);
                NciLog.warnLegacy(TAG, "findMatchWithResponseData: status match for " + silentPushData.getStatus());
                if (baseResponseData != null) {
                    sendMatch(baseResponseData, silentPushData);
                }
                // A completed MINIMUM_CHARGE with data is also posted again directly, without the
                // app-id check that sendMatch applies, and its message is shown again.
                if (TextUtils.equals(silentPushData.getType(), "MINIMUM_CHARGE") &&
                        TextUtils.equals(silentPushData.getStatus(), "COMPLETED") && silentPushData.getData() != null) {
                    PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
                    EventBus.getDefault().post(pushMatchEvent);
                    ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
                    NciLog.warnTertiary(TAG, "findMatchWithResponseData: Minimum Charge Limit : " + silentPushData.getType());

                }
                removeRequestResponse(actionId, false);
            } else {
                // Any other status keeps the request tracked; CREATED, PRISTINE and PENDING are
                // only logged to analytics, each at most once per request through flags on the
                // response data.
                if (baseResponseData != null) {
                    if (TextUtils.equals(silentPushData.getStatus(), "CREATED")) {
                        if (!baseResponseData.isCREATEDLogged()) {
                            final String vehicleCommand = VehicleCommandMapper.toRemoteCommand(baseResponseData, silentPushData.getType());
                            AnalyticsTracker.INSTANCE.logSilentPush(
                                    vehicleCommand,
                                    silentPushData.getStatus(),
                                    silentPushData.getRuleKey(),
                                    actionId,
                                    silentPushData.getErrorCode()
                            );
                            baseResponseData.setCREATEDLogged(true);
                            // A one-time HVAC start that is a cancel or a scheduled one-time post
                            // is already final, but only at its first CREATED, because this check
                            // sits inside the not-yet-logged case.
                            if ("HVAC_START".equals(silentPushData.getType()) &&
                                    baseResponseData instanceof Temperature) {
                                Temperature temperature = (((Temperature) baseResponseData));
                                if (TextUtils.equals(temperature.getAction(), "cancel") ||
                                        (temperature.getTag() != null && TextUtils.equals("EVENT_POST_HVAC_SCHEDULE_ONETIME", temperature.getTag()))) {
                                    sendMatch(baseResponseData, silentPushData);
                                    removeRequestResponse(actionId, false);
                                }

                            }
                        } else {
                            NciLog.error(TAG, "STATUS_CREATED is logged in analytics for actionId " + baseResponseData.getActionId());
                        }
                    } else if (TextUtils.equals(silentPushData.getStatus(), "PRISTINE")) {
                        if (!baseResponseData.isPRISTINELogged()) {
                            final String vehicleCommand = VehicleCommandMapper.toRemoteCommand(baseResponseData, silentPushData.getType());
                            AnalyticsTracker.INSTANCE.logSilentPush(
                                    vehicleCommand,
                                    silentPushData.getStatus(),
                                    silentPushData.getRuleKey(),
                                    actionId,
                                    silentPushData.getErrorCode()
                            );
                            baseResponseData.setPRISTINELogged(true);
                        } else {
                            NciLog.error(TAG, "STATUS_PRISTINE is logged in analytics for actionId " + baseResponseData.getActionId());
                        }
                    } else if (TextUtils.equals(silentPushData.getStatus(), "PENDING")) {
                        if (!baseResponseData.isPENDINGLogged()) {
                            final String vehicleCommand = VehicleCommandMapper.toRemoteCommand(baseResponseData, silentPushData.getType());
                            AnalyticsTracker.INSTANCE.logSilentPush(
                                    vehicleCommand,
                                    silentPushData.getStatus(),
                                    silentPushData.getRuleKey(),
                                    actionId,
                                    silentPushData.getErrorCode()
                            );
                            baseResponseData.setPENDINGLogged(true);
                        } else {
                            NciLog.error(TAG, "STATUS_PENDING is logged in analytics for actionId " + baseResponseData.getActionId());
                        }
                    }
                }
                NciLog.warn(TAG, "findMatchWithResponseData: ignore status " + silentPushData.getStatus());
            }
        }
        else if ("DATA_RESET".equals(silentPushData.getType()) && (TextUtils.equals(silentPushData.getStatus(), "COMPLETED") ||
                TextUtils.equals(silentPushData.getStatus(), "REJECTED") || TextUtils.equals(silentPushData.getStatus(), "CANCELLED"))) {
            // Untracked ids, e.g. after a timeout or a clear, still update the app for some
            // results: a final DATA_RESET builds a fresh DataReset carrying the push's type, id
            // and VIN.
            NciLog.warnTertiary(TAG, "findMatchWithResponseData: DataReset Received after Timeout");
            BaseResponseData baseResponseData = new DataReset();
            baseResponseData.setActionType(silentPushData.getType());
            baseResponseData.setActionId(silentPushData.getActionId());
            baseResponseData.setVehicleVIN(silentPushData.getVin());
            PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
            final String vehicleCommand = VehicleCommandMapper.toRemoteCommand(baseResponseData, silentPushData.getType());
            AnalyticsTracker.INSTANCE.logSilentPush(
                    vehicleCommand,
                    silentPushData.getStatus(),
                    silentPushData.getRuleKey(),
                    silentPushData.getActionId(),
                    silentPushData.getErrorCode()
            );
            // Posted directly, without the app-id check in sendMatch.
            EventBus.getDefault().post(pushMatchEvent);
            ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
        } else if ("ENGINE_STATE".equals(silentPushData.getType())) {
            // Engine state pushes are handled here only when their id is untracked; the rule key
            // is posted as the status with no run time, and nothing is posted when it is null.
            final String vehicleCommandName = "remote_engine_state";
            AnalyticsTracker.INSTANCE.logSilentPush(
                    vehicleCommandName,
                    silentPushData.getStatus(),
                    silentPushData.getRuleKey(),
                    actionId,
                    silentPushData.getErrorCode()
            );
            NciLog.warnTertiary(TAG, "findMatchWithResponseData: Engine Status : " + silentPushData.getRuleKey());
            if (silentPushData.getRuleKey() != null) {
                EngineStatusEvent engineEvent = new EngineStatusEvent(silentPushData.getRuleKey(), null);
                EventBus.getDefault().post(engineEvent);
            }
        } else if ("HVAC_SCHEDULE".equals(silentPushData.getType()) && TextUtils.equals(silentPushData.getStatus(), "SYNCHRONIZED")) {
            // A synchronized HVAC_SCHEDULE for an untracked id is posted as an HvacRepeatStatus
            // carrying the push's type, id and VIN.
            BaseResponseData baseResponseData = new HvacRepeatStatus();
            baseResponseData.setActionType(silentPushData.getType());
            baseResponseData.setActionId(silentPushData.getActionId());
            baseResponseData.setVehicleVIN(silentPushData.getVin());
            PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
            EventBus.getDefault().post(pushMatchEvent);
            ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
            NciLog.warnTertiary(TAG, "findMatchWithResponseData: Post HVAC SCHEDULE for Repeat : " + silentPushData.getType());

        } else if ("VEHICLE_TO_LOAD".equals(silentPushData.getType()) && TextUtils.equals(silentPushData.getStatus(), "COMPLETED")) {
            NciLog.warnTertiary(TAG, "findMatchWithResponseData: Vehicle To Load Status : " + silentPushData.getType());
            if (silentPushData.getData() != null) {
                // Only completed pushes with data are posted; the new V2lStateAttributes carries
                // just the type, id and VIN.
                BaseResponseData baseResponseData = new V2lStateAttributes();
                baseResponseData.setActionType(silentPushData.getType());
                baseResponseData.setActionId(silentPushData.getActionId());
                baseResponseData.setVehicleVIN(silentPushData.getVin());
                PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
                EventBus.getDefault().post(pushMatchEvent);
                ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
            }
        } else if ("CHARGING_START".equals(silentPushData.getType()) && TextUtils.equals(silentPushData.getStatus(), "COMPLETED")) {
            if (silentPushData.getData() != null) {
                // Reached only when the id is untracked; a completed CHARGING_START with data is
                // posted with a VehicleControls carrying type, id and VIN.
                BaseResponseData baseResponseData = new VehicleControls();
                baseResponseData.setActionType(silentPushData.getType());
                baseResponseData.setActionId(silentPushData.getActionId());
                baseResponseData.setVehicleVIN(silentPushData.getVin());
                PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
                EventBus.getDefault().post(pushMatchEvent);
                ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
                NciLog.warnTertiary(TAG, "findMatchWithResponseData: Charging Stop : " + silentPushData.getType());
            }
        } else if ("MINIMUM_CHARGE".equals(silentPushData.getType()) && TextUtils.equals(silentPushData.getStatus(), "COMPLETED")) {
            if (silentPushData.getData() != null) {
                // The same pattern applies to a completed MINIMUM_CHARGE with data.
                BaseResponseData baseResponseData = new MinimumChargeData(silentPushData.getActionId());
                baseResponseData.setActionType(silentPushData.getType());
                baseResponseData.setActionId(silentPushData.getActionId());
                baseResponseData.setVehicleVIN(silentPushData.getVin());
                PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
                EventBus.getDefault().post(pushMatchEvent);
                ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
                NciLog.warnTertiary(TAG, "findMatchWithResponseData: Minimum Charge Limit : " + silentPushData.getType());
            }
        } else if ("HVAC_SCHEDULE".equals(silentPushData.getType()) && TextUtils.equals(silentPushData.getStatus(), "SYNCHRONIZED")) {
            BaseResponseData baseResponseData = new HvacRepeatStatus();
            baseResponseData.setActionType(silentPushData.getType());
            baseResponseData.setActionId(silentPushData.getActionId());
            baseResponseData.setVehicleVIN(silentPushData.getVin());
            PushMatchEvent pushMatchEvent = new PushMatchEvent(baseResponseData, silentPushData);
            EventBus.getDefault().post(pushMatchEvent);
            ErrorUtils.INSTANCE.showPushErrorMessage(pushMatchEvent);
            NciLog.warnTertiary(TAG, "findMatchWithResponseData: Post HVAC SCHEDULE for Repeat : " + silentPushData.getType());

        } else {
            // Any other push for an untracked id is dropped after this log line.
            NciLog.warnTertiary(TAG, "findMatchWithResponseData: there is NO match");
        }
    }


}
