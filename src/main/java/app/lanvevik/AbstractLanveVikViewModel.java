/*
 * Drives a remote action card whose target comes from the subclass's getTargetName, turning
 * requests and EventBus results into a numeric state that refreshCard hands to the card's header.
 * requestPinCodeStatus remembers the asking card's hash code in a static field shared by all
 * instances, and the PIN status result then enables only that card's buttons. A validated PIN
 * event for that card calls launch, which posts a "start" request and shows state 4. The post
 * result moves the card to 5 or back to 2, and a final status from polling or a silent push moves
 * it to 1, which a timer returns to 2 after five seconds. startTime and timerRunning together gate
 * the elapsed-time analytics, so each launch is logged at most once.
 */
package app.lanvevik;

import app.analytics.EventTracker;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.bottomsheet.PinCodeAPIProgressEvent;
import app.cardview.CardStateListener;
import app.di.registry.ServiceRegistry;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.lifecycle.DashboardHelper;
import app.logging.NciLog;
import analytics.remote.RemoteCommandAnalytics;
import resources.R;
import srp.SrpPinCodeValidatedEvent;
import app.ui.SnackBarUtil;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.remote.model.PinCodeStatus;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.lanvevik.LanveVikOptions;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.srp.model.SRPFeatureOptions;

public abstract class AbstractLanveVikViewModel extends CardViewModel implements LanveVikActions {
   /**
    * Static, so every instance compares against the card that last called requestPinCodeStatus;
    * any detach resets it to 0.
    */
   private static int selectedCardCode;
   protected VehicleControls vehicleControls;
   /**
    * Passed to setHeaderHeight by refreshCard unless sleep mode forces 6; 2 is the value
    * scheduleStop and the failure paths return to.
    */
   protected int state = 2;
   /**
    * Set by launch and cleared after a success or error is logged; 0 means no measurement is open.
    */
   protected long startTime = 0L;
   /**
    * Set by the final-status handlers just before logging, so recordUsageSuccess and
    * recordUsageEnd log only after a final status arrives for a started measurement.
    */
   boolean timerRunning = false;

   /**
    * Both attach overloads cast the view and go through attachCard.
    */
   @Override
   public void onCardViewAttached(Object view) {
      CardStateListener card = (CardStateListener)view;
      this.attachCard(card);
   }

   @Override
   public void onCardViewAttached(CardViewLayout view) {
      CardStateListener card = (CardStateListener)view;
      this.attachCard(card);
   }

   // Puts the card back into the stopped state five seconds after a start.
   private void scheduleStop() {
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            // Runs on the Looper of the thread that created the Handler. It also writes "stop"
            // into the held controls, so a later restoreState on the same instance shows 2 rather
            // than starting again.
            AbstractLanveVikViewModel.this.state = 2;
            AbstractLanveVikViewModel.this.vehicleControls.setAction("stop");
            AbstractLanveVikViewModel.this.refreshCard();
         }
      }, 5000L);
   }

   /**
    * Called on every attach, so a reattached card picks up its pending, running or stopped state.
    */
   private void restoreState() {
      // A kept "LanveVik" state for this target means a request is still pending, so the card
      // shows 5 and skips the checks below.
      BaseResponseData keptState = BaseApplication.getPushManagerInstance().getControls("LanveVik");
      NciLog.warn("AbstractLanveVikCardViewModel", "Processing Keep state returns " + keptState);
      if (keptState != null) {
         // Kept controls replace the held ones even for another target; the target check then
         // fails, and the checks below set 2.
         this.vehicleControls = (VehicleControls)keptState;
         if (TextUtils.equals(this.vehicleControls.getTarget(), this.getTargetName())) {
            this.state = 5;
            this.refreshCard();
            return;
         }
      }

      // Example: held controls for this target with action "start" give state 1 and a fresh
      // five-second stop timer; any other action or target gives 2. With no controls a default
      // "stop" one is created, so later handlers always have an object to update.
      if (this.vehicleControls == null) {
         this.state = 2;
         this.vehicleControls = new VehicleControls("LanveVik", "stop", (String)null, 5, this.getTargetName(), (String)null);
      } else if (TextUtils.equals(this.vehicleControls.getTarget(), this.getTargetName())) {
         if (TextUtils.equals(this.vehicleControls.getAction(), "start")) {
            this.state = 1;
            this.scheduleStop();
         } else {
            this.state = 2;
         }
      } else {
         this.state = 2;
      }

      this.refreshCard();
   }

   /**
    * A target of "horn_lights", in any letter case, is reported as "hl" and every other target as
    * "light".
    */
   private void sendSuccessAnalytics() {
      ((ServiceRegistry)BaseApplication.getInstance().getAppComponent()).getHealthRecordsService().scheduleInAppReviewPost(this.getTargetName().equalsIgnoreCase("horn_lights") ? "hl" : "light", "");
   }

   private void updatePinStatus(GetDataEvent event) {
      NciLog.warn("AbstractLanveVikCardViewModel", "current  view hasCode= " + selectedCardCode);
      if (this.mCardView != null) {
         NciLog.warn("AbstractLanveVikCardViewModel", "card view hasCode= " + ((CardStateListener)this.mCardView).hashCode() + "current  view hasCode= " + selectedCardCode);
         // Only the card that asked for the status changes. The first flag is the request result
         // and the second is true only when the request succeeded and the status is true; && skips
         // the PinCodeStatus cast on failure.
         if (((CardStateListener)this.mCardView).hashCode() == selectedCardCode) {
            ((CardStateListener)this.mCardView).setButtonsEnabled(event.isSuccess(), event.isSuccess() && ((PinCodeStatus)event.getData()).getStatus());
         }
      }

   }

   @Override
   public void launch(String target, int duration, boolean activate, String srpProof) {
      NciLog.warn("AbstractLanveVikCardViewModel", "launchLanveVik() called with: duration = [" + duration + "], isStart = [" + activate + "]");
      // The request is posted only with a VIN and an attached card; state 4 stays until
      // handleActionSent sets the next value.
      if (NCIApplication.hasVehicleVin() && this.mCardView != null) {
         this.state = 4;
         NCIApplication application = NCIApplication.getInstance();
         ((ServiceRegistry)application.getAppComponent()).getRemoteConfigService().postVehicleAction("LanveVik", NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), "start", duration, this.getTargetName(), srpProof, "EVENT_POST_HORN_LIGHTS");
         this.refreshCard();
      }

      // These run on every call, so the measurement starts even when no request was posted.
      this.recordUsageStart();
      this.startTime = SystemClock.elapsedRealtime();
   }

   @Override
   public void requestPinCodeStatus(int cardHashCode) {
      if (NCIApplication.hasVehicleVin()) {
         EventBus.getDefault().post(new PinCodeAPIProgressEvent(true));
         // Stored after the progress event is posted; onResultPinCodeStatus posts the matching
         // false event and uses this code to pick the card.
         selectedCardCode = cardHashCode;
         ((ServiceRegistry)NCIApplication.getInstance().getAppComponent()).getRemoteConfigService().getPinCodeStatus(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), "EVENT_GET_PIN_CODE_STATUS");
      }
   }

   /**
    * True only when the action type is "LanveVik" and the target equals this model's target.
    */
   protected boolean matchesAction(String actionType, String target) {
      boolean matches;
      if (actionType.equals("LanveVik") && target.equals(this.getTargetName())) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * Forwards the flag to the remote config service, only when a VIN exists.
    */
   public void setPinLoading(boolean validated) {
      if (NCIApplication.hasVehicleVin()) {
         ((ServiceRegistry)NCIApplication.getInstance().getAppComponent()).getRemoteConfigService().setPinCodeValidated(validated);
      }
   }

   /**
    * Only the targets "horn_lights" and "lights" log a start; any other target logs nothing.
    */
   protected void recordUsageStart() {
      if (this.getTargetName().equals("horn_lights")) {
         EventTracker.INSTANCE.logLanveVik();
      } else if (this.getTargetName().equals("lights")) {
         EventTracker.INSTANCE.logLights();
      }

   }

   /**
    * Example: startTime 10000 and elapsedRealtime 12500 log 2500 ms together with the status, then
    * both gate fields reset so a second final event logs nothing.
    */
   protected void recordUsageEnd(String status) {
      if (this.startTime != 0L && this.timerRunning) {
         long elapsed = SystemClock.elapsedRealtime() - this.startTime;
         if (this.getTargetName().equals("horn_lights")) {
            RemoteCommandAnalytics.instance.logLanveVikError(elapsed, status);
         } else if (this.getTargetName().equals("lights")) {
            RemoteCommandAnalytics.instance.logLightsError(elapsed, status);
         }

         this.startTime = 0L;
         this.timerRunning = false;
      }

   }

   /**
    * Polling results. Only final statuses for this model's action type and target are handled.
    * Both outcomes end in handleSilentPush, so polling and silent pushes drive the card the same
    * way.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onActionStatusEvent(ActionMatchEvent event) {
      if (event.getResponse() instanceof VehicleControls) {
         if (this.matchesAction(event.getActionType(), ((VehicleControls)event.getResponse()).getTarget())) {
            if (event.isFinalStatus()) {
               NciLog.warn("AbstractLanveVikCardViewModel", "Receiving the ActionMatchEvent for Lights/LanveVik");
               // Must be set before recordUsageSuccess or recordUsageEnd, which check it.
               this.timerRunning = true;
               if (event.isSuccess()) {
                  this.recordUsageSuccess();
                  this.sendSuccessAnalytics();
               } else {
                  this.recordUsageEnd(event.getActionStatus().getStatus());
                  NciLog.warn("AbstractLanveVikCardViewModel", "onActionStatusEvent() Error code from  Polling" + event.getActionStatus().getError() + "    " + event.getActionStatus().getErrorCode());
                  this.handlePinError(event.getActionStatus().getErrorCode());
               }

               this.handleSilentPush(event.isSuccess(), (VehicleControls)event.getResponse());
            }
         }
      }
   }

   /**
    * Result of the post made by launch. Every target posts with the same tag, so handleActionSent
    * filters by target.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onCallBackActionSentToValmedex(GetDataEvent event) {
      NciLog.warn("AbstractLanveVikCardViewModel", "onCallBackActionSentToValmedex event.tag=" + event.getTag());
      if (event.matchesTag("EVENT_POST_HORN_LIGHTS")) {
         // A failed post carries no data.
         this.handleActionSent(event.isSuccess(), (VehicleControls)event.getData());
      }

   }

   /**
    * Silent-push counterpart of onActionStatusEvent, reading status and error code from
    * getStatusData instead of the action status.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onCallbackSilentPushActionConfirmation(PushMatchEvent event) {
      NciLog.warn("AbstractLanveVikCardViewModel", "onCallbackSilentPushActionConfirmation silentPushData.actionType=" + event.getActionType());
      if (event.getResponse() instanceof VehicleControls) {
         if (this.matchesAction(event.getActionType(), ((VehicleControls)event.getResponse()).getTarget())) {
            if (event.isFinalStatus()) {
               NciLog.warn("AbstractLanveVikCardViewModel", "onCallbackSilentPushActionConfirmation.target=" + ((VehicleControls)event.getResponse()).getTarget() + ", action=" + ((VehicleControls)event.getResponse()).getAction());
               this.timerRunning = true;
               if (event.isSuccess()) {
                  this.recordUsageSuccess();
                  this.sendSuccessAnalytics();
               } else {
                  this.recordUsageEnd(event.getStatusData().getStatus());
                  NciLog.warn("AbstractLanveVikCardViewModel", "onCallbackSilentPushActionConfirmation() Error code from  onCallbackSilentPushActionConfirmation" + event.getStatusData().getErrorCode());
                  this.handlePinError(event.getStatusData().getErrorCode());
               }

               this.handleSilentPush(event.isSuccess(), (VehicleControls)event.getResponse());
            }
         }
      }
   }

   /**
    * Resets the shared card code that updatePinStatus and handlePinError compare against.
    */
   @Override
   public void onCardViewDetached() {
      super.onCardViewDetached();
      selectedCardCode = 0;
      NciLog.warn("AbstractLanveVikCardViewModel", "Clear the has code value");
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onResultPinCodeStatus(GetDataEvent event) {
      if (event.matchesTag("EVENT_GET_PIN_CODE_STATUS")) {
         // Hides the progress shown by requestPinCodeStatus before applying the result.
         EventBus.getDefault().post(new PinCodeAPIProgressEvent(false));
         this.updatePinStatus(event);
      }

   }

   /**
    * Launches only when every check passes in turn: card attached, options of the LanveVik type,
    * options hash code equal to this card's, no PIN error, proof present, target non-empty and
    * equal to this model's target, and a validated event with a non-empty action.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onResultPinCodeValidatedEvent(SrpPinCodeValidatedEvent event) {
      if (this.mCardView != null) {
         SRPFeatureOptions featureOptions = event.getFeatureOptions();
         if (featureOptions instanceof LanveVikOptions) {
            LanveVikOptions options = (LanveVikOptions)featureOptions;
            if (options == null) {
               NciLog.warn("AbstractLanveVikCardViewModel", "onResultPinCodeValidatedEvent: options are null");
            } else {
               NciLog.warn("AbstractLanveVikCardViewModel", "onResultPinCodeValidatedEvent: View Hashcode : " + ((CardStateListener)this.mCardView).hashCode());
               NciLog.warn("AbstractLanveVikCardViewModel", "onResultPinCodeValidatedEvent: Options Hashcode : " + options.getOptionsHashCode());
               // Each card has its own view model, so this keeps the other cards from launching on
               // one card's PIN entry.
               if (((CardStateListener)this.mCardView).hashCode() != options.getOptionsHashCode()) {
                  return;
               }

               // handlePinError returns true for "8" and "12", and those codes stop here without
               // launching.
               if (!this.handlePinError(event.getSrpErrorCode())) {
                  if (event.getSrpProof() == null) {
                     NciLog.warn("AbstractLanveVikCardViewModel", "onResultPinCodeValidatedEvent: srp proof is null");
                  } else if (TextUtils.isEmpty(options.getTarget())) {
                     NciLog.warn("AbstractLanveVikCardViewModel", "onResultPinCodeValidatedEvent: no target defined in options");
                  } else if (TextUtils.equals(options.getTarget(), this.getTargetName())) {
                     if (event.isValidated() && !TextUtils.isEmpty(event.getAction())) {
                        this.setPinLoading(true);
                        this.launch(options.getTarget(), options.getDuration(), options.getActivate(), event.getSrpProof().getProof());
                     } else {
                        NciLog.warn("AbstractLanveVikCardViewModel", "onResultPinCodeValidatedEvent: failure");
                        SnackBarUtil.getInstance().showResMessage(false, R.string.pin_validation_failed);
                     }

                  }
               }
            }
         }
      }
   }

   /**
    * Sets the header to 6 directly, the value refreshCard uses in sleep mode; state is left as it
    * is, so the next refresh recomputes the header.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onSleepDialogClickEvent(SleepDialogClickEvent event) {
      if (event.isClicked()) {
         if (this.mCardView != null) {
            ((CardStateListener)this.mCardView).setHeaderHeight(6);
         }

      }
   }

   /**
    * Same gating and reset as recordUsageEnd, with a success event per target instead of an error.
    */
   protected void recordUsageSuccess() {
      if (this.startTime != 0L && this.timerRunning) {
         long elapsed = SystemClock.elapsedRealtime() - this.startTime;
         if (this.getTargetName().equals("horn_lights")) {
            RemoteCommandAnalytics.instance.logLanveVikSuccess(elapsed);
         } else if (this.getTargetName().equals("lights")) {
            RemoteCommandAnalytics.instance.logLightsComplete(elapsed);
         }

         this.startTime = 0L;
         this.timerRunning = false;
      }

   }

   protected void handleActionSent(boolean success, VehicleControls controls) {
      // A failed post carries no controls: the card goes back to idle with the failure message. On
      // success the controls are kept so restoreState can show the pending state after reattach.
      if (controls == null || controls.getTarget() != null && controls.getTarget().equals(this.getTargetName())) {
         NciLog.warn("AbstractLanveVikCardViewModel", "onCallBackActionSentToValmedex result=" + controls);
         if (success) {
            this.state = 5;
            BaseApplication.getPushManagerInstance().addRequestResponse(controls, Boolean.TRUE);
         } else {
            this.state = 2;
            SnackBarUtil.getInstance().showLong(false, BaseApplication.getInstance().getString(R.string.action_request_failed));
         }
      } else {
         // A result for another target also resets this card to 2 and refreshes it.
         this.state = 2;
      }

      this.refreshCard();
   }

   /**
    * Example: a successful "start" for this target gives 1 and a five-second stop timer; "stop"
    * gives 2; any other action leaves state as it is. In each of these cases the action and target
    * are copied into the held controls. A failure for this target gives 2 with action "stop", and
    * a result for another target only refreshes.
    */
   protected void handleSilentPush(boolean success, VehicleControls controls) {
      NciLog.warn("AbstractLanveVikCardViewModel", "receive silentPushData for light : action" + controls.getAction() + ", and traget=" + controls.getTarget());
      if (success) {
         if (controls.getTarget() != null && controls.getTarget().equals(this.getTargetName())) {
            if (controls.getAction() != null) {
               if (controls.getAction().equals("start")) {
                  this.state = 1;
                  this.scheduleStop();
               } else if (controls.getAction().equals("stop")) {
                  this.state = 2;
               }
            }

            this.vehicleControls.setAction(controls.getAction());
            this.vehicleControls.setTarget(controls.getTarget());
         }
      } else if (controls.getTarget() != null && controls.getTarget().equals(this.getTargetName())) {
         this.state = 2;
         this.vehicleControls.setAction("stop");
      }

      this.refreshCard();
   }

   /**
    * super runs first so the card is stored before restoreState refreshes it.
    */
   public void attachCard(CardStateListener card) {
      super.onCardViewAttached(card);
      this.restoreState();
   }

   // Error codes "8" and "12" mean a PIN code has to be set or entered first.
   protected boolean handlePinError(String errorCode) {
      // Returns true for "8" or "12", and false for null or any other code.
      NciLog.warn("AbstractLanveVikCardViewModel", "showDialogToSetPinCode()  Card view error code from  silent push= " + errorCode + " error code= 12compare =" + TextUtils.equals(errorCode, "12"));
      boolean result = false;
      boolean matched;
      if (errorCode != null && (TextUtils.equals(errorCode, "8") || TextUtils.equals(errorCode, "12"))) {
         if (this.mCardView != null && ((CardStateListener)this.mCardView).hashCode() == selectedCardCode) {
            NciLog.warn("AbstractLanveVikCardViewModel", "showDialogToSetPinCode() Card view =" + ((CardStateListener)this.mCardView).hashCode() + "Selected card view hadCode =" + selectedCardCode);
            NciLog.warn("AbstractLanveVikCardViewModel", "showDialogToSetPinCode() Card view =");
            // Only the card that asked for PIN status is changed: loading is switched off in the
            // service, and the card's loading view is shown for "8" and hidden for "12".
            this.setPinLoading(false);
            ((CardStateListener)this.mCardView).setLoadingVisible(TextUtils.equals(errorCode, "8"));
         }

         // Both codes keep true through the nested check below, so "8" and "12" return the same
         // value.
         matched = true;
         result = matched;
         if (!TextUtils.equals(errorCode, "8")) {
            if (TextUtils.equals(errorCode, "12")) {
               result = matched;
            } else {
               result = false;
            }
         }
      }

      return result;
   }

   /**
    * Example: state 5 with sleep mode on sets the header to 6, and with it off sets 5; with no
    * card attached nothing happens.
    */
   protected void refreshCard() {
      if (this.mCardView != null) {
         ((CardStateListener)this.mCardView).setHeaderHeight(DashboardHelper.isSleepModeEnabled() ? 6 : this.state);
      }

   }
}
