/*
 * Filters climate events arriving on an event bus and hands the relevant ones to abstract hooks
 * that subclasses implement. Three subscriber methods run on the main thread. A GetDataEvent
 * passes only with one of two HVAC tags. A PushMatchEvent or ActionMatchEvent passes only if its
 * action type is in the feature list and it is either final or a created one-time schedule or
 * cancel. The push and polling checks apply the same rule, reading the status from getStatusData()
 * for pushes and from getActionStatus() for polling events.
 */
package app.climate.sync;

import androidx.annotation.NonNull;

import app.bottomsheet.GetDataEvent;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;

import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.viewmodel.cardview.CardViewListener;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;

/**
 * Base model that filters climate (HVAC) action status and silent push events and forwards
 * the ones related to this feature to its subclasses.
 */
public abstract class ClimateSynchroModel extends CardViewModel implements CardViewListener {

    public static final String TAG = "ClimateSynchroCoreModel";


    /**
     * Every GetDataEvent is logged, but only the HVAC start and HVAC status refresh tags reach the
     * abstract hook; any other tag is ignored after logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackActionSentToValmedex_Core(@NonNull GetDataEvent action) {
        NciLog.error(TAG, "Receiving the  tag=" + action.getTag());
        if ((action.matchesTag("EVENT_POST_HVAC_START") || action.matchesTag("EVENT_POST_REFRESH_HVAC_STATUS"))) {

            // This log line casts getData() to BaseResponseData and calls getClass() on it, so for
            // a matching tag the data must be a non-null BaseResponseData; otherwise a
            // ClassCastException or NullPointerException is thrown before
            // onCallBackActionSentToValmedex runs.
            NciLog.error(this.TAG, "Receiving the  tag=" + action.getTag() + " and class " + ((BaseResponseData) action.getData()).getClass().getSimpleName());
            onCallBackActionSentToValmedex(action);
        }
    }

    /**
     * Called when an HVAC start or HVAC status refresh action has been sent.
     */
    public abstract void onCallBackActionSentToValmedex(@NonNull GetDataEvent action);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallbackSilentPushActionConfirmation_core(@NonNull PushMatchEvent action) {
        NciLog.error(this.TAG, "Receiving the PushMatchEvent for Temperature Update");

        // Unrelated action types return here, before isOneTimeScheduleSilent is evaluated in the
        // log line, so that check only runs for feature events.
        if (!this.isPushStatusRelatedToFeature(action.getActionType())) return;
        NciLog.warn(this.TAG, "onCallbackSilentPushActionConfirmation_core() silentPush event =" + action + " return Status=" + this.isOneTimeScheduleSilent(action));

        // Non-final events are still forwarded when they confirm a one-time schedule. For example,
        // a HvacSchedule push whose Temperature response has tag EVENT_POST_HVAC_SCHEDULE_ONETIME
        // and status CREATED is forwarded, while the same push with any other status is dropped;
        // only a final event would then pass.
        if (action.isFinalStatus() || this.isOneTimeScheduleSilent(action)) {
            onCallbackSilentPushActionConfirmation(action);
        }
    }


    /**
     * Called with a feature related silent push event that is final or confirms a created
     * one-time schedule or cancel action.
     */
    public abstract void onCallbackSilentPushActionConfirmation(@NonNull PushMatchEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(@NonNull ActionMatchEvent action) {
        NciLog.error(this.TAG, "Receiving the ActionStatusEvent for Temperature Update");

        if (!this.isPushStatusRelatedToFeature(action.getActionType())) return;
        NciLog.warn(this.TAG, "onActionStatusEvent() Polling event=" + action + " return Status=" + this.isOneTimeSchedulePolling(action));

        // Applies the same forwarding rule as the push handler, with the polling event's action
        // status deciding the one-time case.
        if (action.isFinalStatus() || this.isOneTimeSchedulePolling(action))
            onCallbackActionStatusConfirmation(action);
    }

    /**
     * Returns false whenever the response is not a Temperature. For a Temperature response,
     * getStatusData() must be non-null, since the log lines dereference it.
     */
    private boolean isOneTimeScheduleSilent(@NonNull PushMatchEvent pushMatchEvent) {

        boolean returnStatus = false;
        NciLog.warn(TAG, "isOneTimeScheduleSilent() get Instance=" + (pushMatchEvent.getResponse() instanceof Temperature));
        if ((pushMatchEvent.getResponse() instanceof Temperature)) {
            NciLog.warn(TAG, "isOneTimeScheduleSilent() get Tag=" + ((Temperature) pushMatchEvent.getResponse()).getTag());
            NciLog.warn(TAG, "isOneTimeScheduleSilent() get Action=" + ((Temperature) pushMatchEvent.getResponse()).getAction());
            NciLog.warn(TAG, "isOneTimeScheduleSilent() get status=" + pushMatchEvent.getStatusData().getStatus());
            NciLog.warn(TAG, "isOneTimeScheduleSilent() get Tag condition=" + (TextUtils.equals("EVENT_POST_HVAC_SCHEDULE_ONETIME", ((Temperature) pushMatchEvent.getResponse()).getTag())));
            NciLog.warn(TAG, "isOneTimeScheduleSilent() get Action condition=" + (TextUtils.equals("cancel", ((Temperature) pushMatchEvent.getResponse()).getAction())));
            NciLog.warn(TAG, "isOneTimeScheduleSilent() get status condition=" + (TextUtils.equals(pushMatchEvent.getStatusData().getStatus(), "CREATED")));
            // The tag and action tests are grouped, so CREATED is required for both. Tag other,
            // action cancel, status CREATED gives true; action cancel with status PENDING gives
            // false. TextUtils.equals handles null, so a null tag, action or status just fails its
            // test.
            returnStatus = (TextUtils.equals("EVENT_POST_HVAC_SCHEDULE_ONETIME", ((Temperature) pushMatchEvent.getResponse()).getTag()) || TextUtils.equals("cancel", ((Temperature) pushMatchEvent.getResponse()).getAction())) && TextUtils.equals(pushMatchEvent.getStatusData().getStatus(), "CREATED");
        }
        return returnStatus;
    }

    /**
     * Mirrors isOneTimeScheduleSilent for polling events. getActionStatus() must be non-null
     * whenever the response is a Temperature.
     */
    private boolean isOneTimeSchedulePolling(@NonNull ActionMatchEvent actionMatchEvent) {

        boolean returnStatus = false;
        NciLog.warn(TAG, "isOneTimeSchedulePolling() get Instance=" + (actionMatchEvent.getResponse() instanceof Temperature));
        if ((actionMatchEvent.getResponse() instanceof Temperature)) {
            NciLog.warn(TAG, "isOneTimeSchedulePolling() get Tag=" + ((Temperature) actionMatchEvent.getResponse()).getTag());
            NciLog.warn(TAG, "isOneTimeSchedulePolling() get Action=" + ((Temperature) actionMatchEvent.getResponse()).getAction());
            NciLog.warn(TAG, "isOneTimeSchedulePolling() get status=" + actionMatchEvent.getActionStatus().getStatus());
            NciLog.warn(TAG, "isOneTimeSchedulePolling() get Tag condition=" + (TextUtils.equals("EVENT_POST_HVAC_SCHEDULE_ONETIME", ((Temperature) actionMatchEvent.getResponse()).getTag())));
            NciLog.warn(TAG, "isOneTimeSchedulePolling() get Action condition=" + (TextUtils.equals("cancel", ((Temperature) actionMatchEvent.getResponse()).getAction())));
            NciLog.warn(TAG, "isOneTimeSchedulePolling() get status condition=" + (TextUtils.equals(actionMatchEvent.getActionStatus().getStatus(), "CREATED")));
            // Uses the same grouping as the push check, (one-time tag or cancel action) and status
            // CREATED, with the status read from getActionStatus() instead.
            returnStatus = (TextUtils.equals("EVENT_POST_HVAC_SCHEDULE_ONETIME", ((Temperature) actionMatchEvent.getResponse()).getTag()) || TextUtils.equals("cancel", ((Temperature) actionMatchEvent.getResponse()).getAction())) && TextUtils.equals(actionMatchEvent.getActionStatus().getStatus(), "CREATED");
        }
        return returnStatus;
    }


    /**
     * Called with a feature related polling status event that is final or confirms a created
     * one-time schedule or cancel action.
     */
    public abstract void onCallbackActionStatusConfirmation(@NonNull ActionMatchEvent event);

    /**
     * Checks whether the action type is related to this feature.
     *
     * @param type match type
     * @return {@code true} if feature related, {@code false} otherwise
     */
    protected boolean isPushStatusRelatedToFeature(String type) {
        // Does an exact, case-sensitive match against five action types, including
        // HvacStartOneTIme as spelled; a null type matches none and returns false. Subclasses can
        // override this to change which events reach both the push and polling handlers.
        return TextUtils.equals(type, "HvacStart") || TextUtils.equals(type, "RefreshHvacStatus") || TextUtils.equals(type, "HvacSchedule") || TextUtils.equals(type, "EngineStart") || TextUtils.equals(type, "HvacStartOneTIme");
    }
}
