/*
 * Sends remote lock and unlock commands for the current vehicle and turns their results, which
 * arrive as EventBus events, into card state, analytics and snackbars. A subclass records
 * actionStartTime, pin code status is requested, and a validated SRP pin event leads to
 * launchLockUnlock, which turns loading on. Final polling or push results set actionPending, log
 * the elapsed time through handleActionSuccess or handleActionFailure, clear loading and then call
 * onLockUnlockComplete, which refetches lock status. selectedViewType is static, so every instance
 * shares it, and the last requestPinCodeStatus call decides which card reacts to pin code results.
 * Subclasses supply the action and door type through LockUnlockSource.
 */
package app.remote.lockunlock;

import analytics.remote.RemoteCommandAnalytics;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.bottomsheet.PinCodeAPIProgressEvent;
import view.cardview.CardListItemView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import network.NetworkUtils;
import app.di.registry.ServiceRegistry;
import resources.R;
import srp.SrpPinCodeValidatedEvent;
import app.ui.SnackBarUtil;
import app.util.BrandRegion;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.PinCodeStatus;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.lockunlock.LockUnlockOptions;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.srp.model.SRPFeatureOptions;

public abstract class AbstractLockUnlockCardViewModel extends CardViewModel
        implements LockUnlockSource {

    /**
     * Start time in SystemClock.elapsedRealtime milliseconds, set by a subclass; 0 means nothing
     * is being timed, and both result handlers skip analytics while it is 0.
     */
    protected long actionStartTime = 0L;
    /**
     * Set true by the final-status handlers just before they call the success or failure path; it
     * is cleared together with actionStartTime.
     */
    boolean actionPending = false;
    /**
     * Set only when a registration status request is sent; a subclass result handler uses it to
     * react only to its own request.
     */
    boolean evreZaRequested = false;

    /**
     * Static, so every lock and unlock instance shares one value; pin code handlers act only when
     * the attached card's view type equals it.
     */
    private static int selectedViewType;
    /**
     * Set only when a device details request is actually scheduled, so a result handler can ignore
     * results it did not ask for.
     */
    boolean deviceDetailsRequested = false;
    /**
     * Lets the unlock card handle a pin code status result once per request; onResultPinCodeStatus
     * clears it after use.
     */
    boolean pinStatusRequested = false;
    /**
     * Null until the first attachment; onCardAttached uses null to choose between fetching lock
     * status and reusing the stored network flag.
     */
    private Boolean keepState;
    private String deviceId = null;
    /**
     * True while a lock or unlock command is outstanding; set in launchLockUnlock and
     * onCardAttached, cleared by the result handlers.
     */
    private final MutableLiveData loadingState = new MutableLiveData();

    @Override
    public void onCardViewAttached(Object viewType) {
        // Both attach overloads funnel into onCardAttached; the cast throws ClassCastException for
        // any view that is not a CardListItemView.
        onCardAttached((CardListItemView) viewType);
    }

    @Override
    public void onCardViewAttached(CardViewLayout viewType) {
        onCardAttached((CardListItemView) viewType);
    }
    /**
     * @param status push type
     * @return checking push event matches
     */
    private boolean isPushStatusRelatedToFeature(String status) {
        // Compares against a non-null constant, so a null status gives false.
        return TextUtils.equals(status, "LockUnlock");
    }


    private void handleActionSuccess() {
        // Requires both a recorded start and a final event. When polling and push both deliver a
        // final success, the first one logs and resets the start time to 0, so the second logs
        // nothing.
        if (actionStartTime != 0L && actionPending) {
            long endTime = SystemClock.elapsedRealtime();
            // Example: start 10000 and end 13500 give 3500 ms to log.
            long actionLength = endTime - actionStartTime;
             if ((TextUtils.equals(getAction2(), "unlock"))) {
                SnackBarUtil.getInstance().showLongResStyled( true,  false, R.string.unlockSuccess);
                RemoteCommandAnalytics.instance.logUnlockComplete(actionLength);
             } else if (TextUtils.equals(getAction2(), "lock")) {
                SnackBarUtil.getInstance().showLongResStyled( true,  false, R.string.lockSuccess);
                RemoteCommandAnalytics.instance.logLockComplete(actionLength);
                // Only a successful lock schedules the in-app review post.
                trackLockAction();

            }

            loadingState.setValue(false);
            actionStartTime = 0L;
            actionPending = false;
        }
    }


    /**
     * Hands the returned controls to the push manager only on success; a failed post call is only
     * logged.
     */
    private void onSetLockUnlockResult(boolean status, VehicleControls vehicleControls) {
        NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onCallResultSetLockUnlock: Inside");
        if (status) {
            NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onCallResultSetLockUnlock: VehicleControls : " + vehicleControls);
            BaseApplication.getPushManagerInstance().addRequestResponse(vehicleControls, true);
        }
    }

    private void updateCardView(boolean enableStatus, boolean hasNetwork, int snackBarPosition){
        // Stores the network flag in keepState so later attachments can reuse it.
        keepState = hasNetwork;
        ((CardListItemView)mCardView).updateState2(enableStatus,keepState,snackBarPosition);
    }

    private boolean handlePinCodeError(String errorCode) {
        NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "showDialogToSetPinCode()  Card view error code from  silent push= " + errorCode + " error code= 12compare =" + TextUtils.equals(errorCode, "12") );
        // Only error codes "8" and "12" count as pin code errors; null or any other code returns
        // false.
        boolean retry = (errorCode != null && (TextUtils.equals(errorCode, "8") || TextUtils.equals(errorCode, "12")));

        if (retry) {

            if(mCardView != null) {
                NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(),"erroCode not null view =" + ((CardListItemView) mCardView).getViewType() + "Selected card view hadCode ="+ selectedViewType);
            }
            // Only the card whose view type was selected for the pin request clears the pin
            // session; its loading is set true for "8" and false for "12".
            if (mCardView != null && ((CardListItemView) mCardView).getViewType() == selectedViewType) {
                NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(),"showDialogToSetPinCode() Card view =" + ((CardListItemView) mCardView).getViewType() + "Selected card view hadCode ="+ selectedViewType);
                setPinCodeSession(false);
                ((CardListItemView) mCardView).setLoading(TextUtils.equals(errorCode,"8"));
            }

            retry = TextUtils.equals(errorCode, "8") || TextUtils.equals(errorCode, "12");
        }
        return retry;
    }

    public void fetchLockStatus() {
        // With a VIN, the request is sent and its result arrives elsewhere; without one, the card
        // is disabled using the stored network flag.
        if (NCIApplication.hasVehicleVin()) {
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
            registry.getRemoteConfigService().requestLockStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        } else {
            updateCardView(false, keepState, 0);
        }
    }

    public void requestPinCodeStatus(int currentViewType) {
        if (NCIApplication.hasVehicleVin()) {
            // Shows pin progress; onResultPinCodeStatus hides it when the tagged result arrives.
            EventBus.getDefault().post(new PinCodeAPIProgressEvent(true));
            selectedViewType = currentViewType;
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
            // Set before the request so the result handler can see it; the tag passed below is the
            // one onResultPinCodeStatus matches.
            pinStatusRequested = true;
            registry.getRemoteConfigService().requestPinCodeStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),"EVENT_GET_PIN_CODE_STATUS");
        }
    }

    public LiveData getLoadingState() {
        return loadingState;
    }


    public void requestDeviceDetails() {
        Vehicle current = NCIApplication.getInstance2().getCurrentVehicle2();
        Vehicle vehicle = current == null ? null : ((NCIApplication) (BaseApplication.getInstance())).findVehicleByVin(current.getVin());
        // Device details are scheduled only when a VIN exists, the current vehicle is found by
        // VIN, its CCS generation is "1" and the region is the default one.
        if (NCIApplication.hasVehicleVin() && vehicle!=null && vehicle.getCcsGen().equals("1") && BrandRegion.INSTANCE.isDefaultRegion()) {
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
           deviceDetailsRequested=true;
            registry.getUserService().scheduleDeviceDetails(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    public void requestEvreZaRegistration() {
        // Read before the VIN check, so deviceId is updated even when no request is sent.
        deviceId = NCIApplication.getInstance2().getAndroidId();
        if (NCIApplication.hasVehicleVin()) {
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
            evreZaRequested = true;
            registry.getUserService().scheduleRegistrationStatus(NCIApplication.getInstance2().getUserId2(), NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),deviceId);
        }
    }

    /**
     * Passes the flag to the remote config service; does nothing without a VIN.
     */
    public void setPinCodeSession(boolean value) {
        if (NCIApplication.hasVehicleVin()) {
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance2().getAppComponent();
            registry.getRemoteConfigService().setPinCodeStatus(value);
        }
    }

    /**
     * This function is Invoked to call the post API to perform
     * lock or unlock the door based on given actionType.
     *
     * @param actionType -> action type for door open and close
     * @param parameter  -> by which parameter lock or unlock applied
     * @param code       --> code sent along with the command
     */
    public void launchLockUnlock(String actionType, String parameter,String code) {

        // When offline it returns silently: no loading state, no snackbar and no request.
        if(!NetworkUtils.isOnline(NCIApplication.getInstance2())){
            return;
        }
        deviceId = NCIApplication.getInstance2().getAndroidId();
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        // Throws NullPointerException when there is no current vehicle.
        Objects.requireNonNull(vehicle);
        // The device id is sent only for unlock in the default region on vehicles without the HVAC
        // pre-settings feature. For example, unlock in the default region without that feature
        // sends deviceId, while lock always sends null.
        String subDeviceId = vehicle.hasFeatureHvacPreSettings() ?
                null :
                (BrandRegion.INSTANCE.isDefaultRegion() && actionType.equals("unlock")) ?
                        deviceId :
                        null;
        NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "launchSetLockUnlock API Called");
        // Loading turns on before the request and stays on until a final status handler clears it.
        loadingState.setValue(true);
        ((ServiceRegistry) NCIApplication.getInstance2()
                .getAppComponent())
                .getRemoteConfigService()
                .lockUnlock(
                NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),
                actionType,
                parameter,
                code,
                subDeviceId
        );
        // Confirms only that the request was sent, not that it succeeded.
        SnackBarUtil.getInstance().showLongResStyled( false,  true, R.string.lockUnlockRequestSent);
    }


    /**
     * Same guard and timing as the success path, but it logs the status string as the error reason
     * and leaves loadingState to the callers.
     */
    protected void handleActionFailure(String actionStatus) {
        if (actionStartTime != 0L && actionPending) {
            long endTime = SystemClock.elapsedRealtime();
            long actionLength = endTime - actionStartTime;
             if (getAction2().equals("unlock")) {
                RemoteCommandAnalytics.instance.logUnlockError(actionLength, actionStatus);
            } else if (getAction2().equals("lock")) {
                RemoteCommandAnalytics.instance.logLockError(actionLength, actionStatus);
            }

            actionStartTime = 0L;
            actionPending = false;
        }
    }

    /**
     * Polling path, mirrored by onCallActionSetLockUnlock for push. Intermediate statuses are
     * ignored. Setting actionPending lets only the instance with a recorded start time log
     * analytics, but every instance clears its loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionStatusEvent(ActionMatchEvent event) {
        // Other feature types and non-final statuses are ignored, so loading stays on while
        // intermediate updates arrive.
        if (!isPushStatusRelatedToFeature(event.getActionType())) return;
        if (!event.isFinalStatus()) {
            return;
        }
        actionPending = true;

        if (event.isSuccess()) {
            handleActionSuccess();
            loadingState.setValue(false);
        } else {
            handleActionFailure(event.getActionStatus().getStatus());
            loadingState.setValue(false);
            // On failure the card is moved to position 2 before the error code is checked.
            if (mCardView != null) {
                ((CardListItemView) mCardView).setSelectedPosition(2);
            }
            NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onActionStatusEvent() Error code from  Polling" + event.getActionStatus().getError() + "    " + event.getActionStatus().getErrorCode());
            // The returned retry flag is not used here; only the side effects on the selected card
            // matter.
            handlePinCodeError(event.getActionStatus().getErrorCode());
        }
        if (mCardView != null) {
            NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "Test =" + ((CardListItemView) mCardView).getViewType() + "Selected card view hadCode =" + selectedViewType);
        }
        NciLog.error(AbstractLockUnlockCardViewModel.class.getSimpleName(), "Receiving the ActionMatchEvent for Lock/Unlock");
        // The response is cast to VehicleControls and handed to the completion hook, which by
        // default refetches lock status.
        onLockUnlockComplete(event.isSuccess(), (VehicleControls) event.getResponse());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallActionSetLockUnlock(final PushMatchEvent event) {
         // Push counterpart of onActionStatusEvent; the error comes from getStatusData instead of
         // getActionStatus.
         if (!isPushStatusRelatedToFeature(event.getActionType())) return;
         if (!event.isFinalStatus()) {
            return;
        }
        actionPending = true;
        if (event.isSuccess()) {
            handleActionSuccess();
            loadingState.setValue(false);
        } else {
            handleActionFailure(event.getStatusData().getStatus());
            loadingState.setValue(false);
            if (mCardView != null) {
                ((CardListItemView) mCardView).setSelectedPosition(2);
            }
            NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onCallActionSetLockUnlock() Error code from  onCallActionSetLockUnlock" + event.getStatusData().getErrorCode());
            handlePinCodeError(event.getStatusData().getErrorCode());
        }
        if (mCardView != null) {
            NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "Test =" + ((CardListItemView) mCardView).getViewType() + "Selected card view hadCode =" + selectedViewType);
        }
        onLockUnlockComplete(event.isSuccess(), (VehicleControls) event.getResponse());
    }

    /**
     * Stores the returned vehicle controls when the lock/unlock post call succeeded.
     * @param event the event containing data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallResultSetLockUnlock(final GetDataEvent event) {
        NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onCallResultSetLockUnlock event tag: " + event.getTag() + "event has tag " + event.matchesTag("EVENT_POST_LOCK_UNLOCK"));
        // EventBus delivers each GetDataEvent to every GetDataEvent subscriber, so each handler
        // filters by tag.
        if (event.matchesTag("EVENT_POST_LOCK_UNLOCK")) {
            NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onCallResultSetLockUnlock: RemoteEventType.EVENT_POST_LOCK_UNLOCK)");
            onSetLockUnlockResult(event.isSuccess(), (VehicleControls) event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPinCodeStatus(final GetDataEvent event) {
        NciLog.warnDefault("digital key success event called >>>>>>>");
        if (event.matchesTag("EVENT_GET_PIN_CODE_STATUS")) {
            // Progress is hidden as soon as the tagged result arrives, even when no card matches.
            EventBus.getDefault().post(new PinCodeAPIProgressEvent(false));
            NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "current  view type= " + selectedViewType);
            if ( mCardView != null) {
                {
                    NciLog.warn(AbstractLockUnlockCardViewModel.class.getSimpleName(), "card view hasCode= " + ((CardListItemView) mCardView).getViewType() + "current  view hasCode= " + selectedViewType);
                    // The unlock card updates only while its own request flag is set and then
                    // clears it; the lock card updates on every matching result.
                    if (((CardListItemView) mCardView).getViewType() == selectedViewType) {
                        if (TextUtils.equals(getAction2(), "unlock")) {
                            if (pinStatusRequested) {
                                NciLog.warnDefault("digital key success event called updateCardView>>>>>>>");
                                updatePinCodeCard(event);
                                pinStatusRequested=false;
                            }
                        } else {
                            updatePinCodeCard(event);
                        }
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPinCodeValidatedEvent(final SrpPinCodeValidatedEvent event) {

        if (mCardView == null) return;

        final SRPFeatureOptions options = event.getFeatureOptions();

        // Filters run in order: attached card, LockUnlockOptions for this view type, no pin code
        // error, a proof, a non-empty target, then matching door type and action.
        if (!(options instanceof LockUnlockOptions)) return;

        LockUnlockOptions lockUnlockOptions = (LockUnlockOptions) options;

        if (lockUnlockOptions == null) {
            NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onResultPinCodeValidatedEvent: options are null");
            return;
        }

        NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onResultPinCodeValidatedEvent: View ViewType : " + ((CardListItemView) mCardView).getViewType());
        NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onResultPinCodeValidatedEvent: Options ViewType : " + lockUnlockOptions.getViewType());

        if (((CardListItemView) mCardView).getViewType() != lockUnlockOptions.getViewType()) return;

        // Pin error codes "8" and "12" end handling here after handlePinCodeError has updated the
        // card.
        if (handlePinCodeError(event.getSrpErrorCode())) {
            return;
        }

        if (event.getSrpProof() == null) {
            NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onResultPinCodeValidatedEvent: srp proof is null");
            return;
        }

        if (TextUtils.isEmpty(lockUnlockOptions.getTarget())) {
            NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onResultPinCodeValidatedEvent: no target defined in options");
            return;
        }


        if (lockUnlockOptions.getDoorType() != getDoorType()) return;

        if (!TextUtils.equals(lockUnlockOptions.getAction(), getAction2())) return;

        // A validated pin with a non-empty action sends the command with the SRP proof and then
        // marks the pin session active.
        if (event.isValidated() && !TextUtils.isEmpty(event.getAction())) {
            launchLockUnlock(lockUnlockOptions.getAction(), lockUnlockOptions.getTarget(), event.getSrpProof().getProof());
            setPinCodeSession(true);
        } else {
            // Set so that handleActionFailure logs "SRP_FAILURE" when a start time was recorded.
            actionPending =true;
            NciLog.warnTertiary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "onResultPinCodeValidatedEvent: failure");
            SnackBarUtil.getInstance().showResMessage(false, R.string.pinCodeValidationFailed);
            handleActionFailure("SRP_FAILURE");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepDialogClickEvent(final SleepDialogClickEvent event) {
        // Position 4 is selected only when the dialog was clicked and a card view is attached.
        if (event.isClicked() && mCardView != null) {
            ((CardListItemView) mCardView).setSelectedPosition(4);
        }

    }


    /**
     * The default hook ignores its arguments and only refreshes lock status.
     */
    protected void onLockUnlockComplete(final boolean isSuccess, final VehicleControls data) {
        fetchLockStatus();
    }

    /**
     * Called only after a successful lock.
     */
    protected void trackLockAction() {
        ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getHealthRecordsService().scheduleInAppReviewPost("Lock","");
    }

    public void onCardAttached(CardListItemView cardView) {
        super.onCardViewAttached(cardView);

        // When the push manager holds LockUnlock controls whose action equals this card's action,
        // loading is turned back on at attachment.
        BaseResponseData retVal = BaseApplication.getPushManagerInstance().getControls("LockUnlock");
        NciLog.warnSecondary(AbstractLockUnlockCardViewModel.class.getSimpleName(), "Processing Keep state returns " + retVal);
        if (retVal != null && TextUtils.equals(((VehicleControls) retVal).getAction(), getAction2())) {
                loadingState.setValue(true);
        }

        // The first attachment stores false and fetches lock status; later ones enable the card
        // with the stored network flag.
        if(keepState ==null) {
            keepState = false;
            fetchLockStatus();
        } else {
            updateCardView(true, keepState, 0);
        }
    }

    /**
     * Controls are visible on success, and the second flag is true only on success with a true
     * PinCodeStatus; on failure the data is never cast.
     */
    protected void updatePinCodeCard(GetDataEvent event) {
        if (mCardView != null) {
            ((CardListItemView) mCardView).setControlsVisible(event.isSuccess(), (event.isSuccess() && ((PinCodeStatus) event.getData()).getStatus()));
        }
    }

}
