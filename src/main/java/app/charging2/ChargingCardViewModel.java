/*
 * Turns battery-status results, remote charge actions and push or polling confirmations into one
 * int display code for a charging card, and builds and posts EV schedule settings. Battery results
 * fill batteryStatus, updateStateFromBattery maps its plug and charging values into state, and
 * updateCardView hands state to the attached ChargeScheduleView unless sleep mode forces 7. Charge
 * start and stop send remote requests and set waiting codes. Confirmations arrive through
 * onActionMatched and onPushConfirmed, which route by action type to result handlers that log
 * response time and ask for fresh battery data. A stored "ChargingStart" control in the push
 * manager pins state at 6 when a card attaches and after each battery result.
 */
package app.charging2;

import app.analytics3.AnalyticsEvents;
import org.greenrobot.eventbus.Subscribe;
import app.base.BaseApplication;
import app.battery.sync.BatterySynchroCoreModel;
import app.schedule.ChargeScheduleView;
import app.lifecycle.DashboardHelper;
import app.bottomsheet.GetDataEvent;
import events.TabSwitchEvent;
import app.logging.NciLog;
import app.di.registry.ServiceRegistry;
import resources.R;
import app.ui.SnackBarUtil;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.manager.polling.BatteryPollingManager;
import org.valmedex.service.core.cross.push.model.PushMatchEvent;
import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.nci.battery.model.BatteryStatus;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.VehicleControls;
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributesRequest;
import org.valmedex.service.nci.xddschedules.model.ScheduleProgram;

/**
 * Handlers share the single state field: most of them set it and then call updateCardView so that
 * the card shows the new code.
 */
public class ChargingCardViewModel extends BatterySynchroCoreModel implements ChargingView {
   private static final String TAG = "ChargingCardViewModel";

   /**
    * The same action type is used when posting schedule settings and when matching their
    * confirmations in onActionMatched and onPushConfirmed.
    */
   public static final String SETTINGS_PUSH = "EVSettings";

   /**
    * This is the code passed to showErrorRes. It starts at 3, the same value used whenever battery
    * data is missing or not recognised.
    */
   private int state = 3;

   /**
    * It is set from the plug status in updateStateFromBattery. While it is true, onChargeStart
    * does nothing and a successful charge action result forces state 5.
    */
   private boolean unplugged = false;

   /**
    * Elapsed-realtime stamp of the last start request. Zero means no timing is running, so
    * response-time logging is skipped.
    */
   private long chargeStartTime = 0L;
   private long stopTime = 0L;
   /**
    * Both logging helpers require this flag and clear it together with chargeStartTime. The action
    * and settings result handlers set it to true first.
    */
   boolean awaitingResponse = false;
    /**
     * Latest successful battery result. While it is null, several paths fall back to state 3 or 4.
     */
    private BatteryStatus batteryStatus = null;
   /**
    * Set by onSwitchingTabs and cleared in checkChargingState when that method falls through to a
    * battery refresh.
    */
   private Boolean tabSwitched=false;


    /**
     * The untyped card is cast, so anything other than a ChargeScheduleView throws
     * ClassCastException here.
     */
    @Override
    public void onCardViewAttached(Object cardView) {

      attachCardView((ChargeScheduleView) cardView);
   }

   @Override
   public void onCardViewAttached(CardViewLayout cardView) {
       attachCardView((ChargeScheduleView) cardView);

   }



   /**
    * Records the temperature in the push manager with the flag true, as the other successful
    * request results are recorded.
    */
   private void storeTemperature(Temperature temperature) {
      BaseApplication.getPushManagerInstance().addRequestResponse(temperature, true);
   }

   /**
    * Sleep mode shows code 7 in place of the computed code but leaves the stored state unchanged.
    * Nothing happens when no card is attached.
    */
   private void updateCardView() {
      if (mCardView != null) {
         ((ChargeScheduleView)mCardView).showErrorRes(DashboardHelper.isSleepModeEnabled() ? 7 :
                   state);
      }
   }

   /**
    * Maps batteryStatus to a code. Plug 1 with charging 1.0 gives 1, plug 1 with charging 0.2
    * gives 2, and plug 0 or -1 gives 5 and sets unplugged. Floats are compared with ==, so only
    * exact values match, and any other charging value on a plugged vehicle gives 3. Plug values
    * other than 0, -1 and 1 leave state as it was.
    */
   private void updateStateFromBattery() {
      NciLog.warn(TAG, "updateStateAccordingToBatteryStatus() ==" + batteryStatus);

      // a pending action state (4 or 6) is only re-evaluated when a cross-badged CCS vehicle reports 0.3
      if ((state != 6 && state != 4)
              || (NCIApplication.getInstance().isCrossBadgedCcs() && batteryStatus != null
              && batteryStatus.getChargingStatus() != null && batteryStatus.getChargingStatus() == 0.3f)) {
         // Missing battery data resets the code to 3 and returns before unplugged is touched.
         if (batteryStatus == null || batteryStatus.getPlugStatus() == null
                 || batteryStatus.getChargingStatus() == null) {
            state = 3;
            return;
         }
         if (this.batteryStatus.getPlugStatus().equals(0) ||
                 this.batteryStatus.getPlugStatus() == -1) {
            unplugged=true;
            state= 5;
         } else if (this.batteryStatus.getPlugStatus().equals(1)) {
            unplugged=false;
            NciLog.warn(TAG, "updateStateAccordingToBatteryStatus() success"
                 + (this.batteryStatus.getChargingStatus() == 1.0f));
            NciLog.warn(TAG, "updateStateAccordingToBatteryStatus() "
                 + "charging status=" + this.batteryStatus.getChargingStatus());
            if (this.batteryStatus.getChargingStatus() == 1.0f) {
               NciLog.warn(TAG, "updateStateAccordingToBatteryStatus() charging");
               state = 1;
            } else if (this.batteryStatus.getChargingStatus() == 0.3f && NCIApplication.getInstance().isCrossBadgedCcs()){
               state = 9;
            } else if (this.batteryStatus.getChargingStatus() == 0.0f ||
                    this.batteryStatus.getChargingStatus() == 0.1f ||
                    this.batteryStatus.getChargingStatus() == 0.2f ||
                    this.batteryStatus.getChargingStatus() == 0.3f ||
                    this.batteryStatus.getChargingStatus() == 0.4f) {
               state = 2;
            } else if (this.batteryStatus.getChargingStatus() == -1.0f ||
                    this.batteryStatus.getChargingStatus() == -1.1f) {
               // Charging status -1.0 and -1.1 both map to 8.
               state = 8;
            } else {
               state = 3;
            }
         }
      }
      NciLog.warn(TAG, "updateStateAccordingToBatteryStatus() state==" + this.state);
   }


   /**
    * Picks the state when a card attaches with no stored ChargingStart control. Both branches end
    * at 5 before updateCardView: one sets it directly, and sendRemoteCommandWithState sets 5
    * before sending.
    */
   private void checkChargingState() {
      // A non-null ChargingStart entry in the push manager is shown as 6.
      BaseResponseData baseResponseData = BaseApplication.getPushManagerInstance().getControls("ChargingStart");
      NciLog.error(TAG, "Processing Keep state returns " + baseResponseData);
      if (baseResponseData != null) {
         state = 6;
         updateCardView();
      }
      else {
         state = 3;
         if (batteryStatus != null) {
            updateStateFromBattery();
            state = 3;
         } else {
            state = 4;
         }
         // A battery status fetch is sent only on a RemoteActivity, after a tab switch, or when no
         // battery data has arrived yet.
         if((!(BaseApplication.getCurrentOwner() instanceof RemoteActivity)) && !tabSwitched && batteryStatus != null ){
            state = 5;
         }else{
            tabSwitched = false;
            sendRemoteCommandWithState("get_battery_status", false);
         }

         updateCardView();
      }
   }

   /**
    * Returns a new program. CHARGE_AND_PRECONDITIONING is retyped to PRECONDITIONING, CHARGE keeps
    * its type but is deactivated, and other types pass through unchanged. The departure time and
    * the seven day flags are copied, and the last constructor argument is null.
    */
   private static ScheduleProgram normalizeProgram(ScheduleProgram scheduleProgram) {
      String type = scheduleProgram.getProgramType();
      Boolean actStatus = scheduleProgram.getProgramActivationStatus();
      if ("CHARGE_AND_PRECONDITIONING".equals(type)) {
         type = "PRECONDITIONING";
      } else if ("CHARGE".equals(type)) {
         actStatus = false;
      }

      scheduleProgram = new ScheduleProgram(
              actStatus,
              type,
              scheduleProgram.getProgramDepartureTime(),
              scheduleProgram.getProgramActivationMonday(),
              scheduleProgram.getProgramActivationTuesday(),
              scheduleProgram.getProgramActivationWednesday(),
              scheduleProgram.getProgramActivationThursday(),
              scheduleProgram.getProgramActivationFriday(),
              scheduleProgram.getProgramActivationSaturday(),
              scheduleProgram.getProgramActivationSunday(),
              null);
      return scheduleProgram;
   }



   /**
    * Calls scheduleInAppReviewPost on the health records service with the key "charging" and an
    * empty second argument, after a successful charge action.
    */
   private void trackChargingScreen() {

      ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getHealthRecordsService().scheduleInAppReviewPost("charging",  "");
   }

   /**
    * Runs 10 seconds after a settings push result. It requests a synchronized battery status
    * fetch, then recomputes state from the battery data already held and redraws the card.
    */
   private void refreshBatteryStatusAfterPush() {
      sendRemoteCommand("get_battery_status", true);
      state = 3;
      updateStateFromBattery();
      updateCardView();
   }

   /**
    * Same steps as refreshBatteryStatusAfterPush. It is scheduled after EV settings are fetched
    * while no card is attached.
    */
   private void refreshBatteryStatusAfterFetch() {
      sendRemoteCommand("get_battery_status", true);
      state = 3;
      updateStateFromBattery();
      updateCardView();
   }

   /**
    * Logs the time since chargeStartTime as a charge error with the given status. Resetting both
    * fields stops a second log for the same request. Example: a start at 5000 ms and a failure at
    * 12000 ms log 7000.
    */
   private void logFailedResponseTime(String status) {
      if (0 != chargeStartTime && awaitingResponse) {
         long actionTime = SystemClock.elapsedRealtime() - chargeStartTime;
         AnalyticsEvents.INSTANCE.logRemoteChargeError(actionTime, status);
         chargeStartTime = 0L;
         awaitingResponse = false;
      }
   }

   /**
    * Success version of logFailedResponseTime, with the same reset so it logs only once.
    */
   private void logResponseTime() {
      if (0 != chargeStartTime && awaitingResponse) {
         long actionTime = SystemClock.elapsedRealtime() - chargeStartTime;
         AnalyticsEvents.INSTANCE.logRemoteChargeComplete(actionTime);
         chargeStartTime = 0L;
         awaitingResponse = false;
      }
   }

   /**
    * Handles the confirmed outcome of a ChargingStart action. On success with a plugged vehicle,
    * start gives 1, or on cross-badged CCS vehicles starts battery polling and gives 6; stop gives
    * 2; other actions re-read the battery. On failure, full battery data recomputes the code,
    * otherwise the code is 4 and a refresh command is sent. Every path ends with a battery fetch,
    * which sets 5 before the card update.
    */
   private void onChargingActionResult(boolean isSuccess, VehicleControls response, String status){
      // Set before logging so that this result can be timed when chargeStartTime is set.
      awaitingResponse = true;
      if (isSuccess) {
         logResponseTime();
         trackChargingScreen();

         NciLog.warn(TAG, "action status " + response.getAction());
         if (!unplugged) {
            if (response.getAction().equals("start")) {
              if (!NCIApplication.getInstance().isCrossBadgedCcs()){
                 state = 1;
                 // unplugged is false inside this branch, so the card's schedule control is
                 // disabled.
                 if (mCardView != null) {
                    ((ChargeScheduleView) mCardView).setScheduleEnabled(unplugged);
                 }
              }
              else {
                  NciLog.warn(TAG, "onCallbackSilentPushActionConfirmation() Its Polling call for battery");
                  BatteryPollingManager.Companion.startPolling(BatteryPollingManager.REMOTE_ACTION_ID);
                  state = 6;
              }
            } else if (response.getAction().equals("start")) {
               state = 1;
            } else if (response.getAction().equals("stop")) {
               state = 2;
            } else {
               updateStateFromBattery();
            }
         } else {
            state = 5;
         }
      } else {
         NciLog.warn(TAG, "onCallbackSilentPushActionConfirmation() logRemoteChargeError");
         logFailedResponseTime(status);
         if (null != batteryStatus
                 && batteryStatus.getPlugStatus() != null
                 && batteryStatus.getChargingStatus() != null) {
            state = 3;
            updateStateFromBattery();
         } else {
            state = 4;
            sendRemoteCommandWithState("post_refresh_battery_status", false);
         }
      }
      sendRemoteCommandWithState("get_battery_status", false);
      updateCardView();
   }

   /**
    * Handles a confirmed EV settings push by showing a success message or logging the failure
    * time. Either way a battery refresh follows 10 seconds later.
    */
   private void onSettingsPushResult(boolean isSuccess, String status){
      awaitingResponse = true;
      if (isSuccess) {
         NciLog.warn(TAG, "onCallbackSilentPushPostSettingsConfirmation :SilentPush success");
         SnackBarUtil.getInstance().showLongRes(true, R.string.push_success_msg);
      } else {
         logFailedResponseTime(status);
         NciLog.warn(TAG, "onCallbackSilentPushPostSettingsConfirmation :SilentPush failure");

      }
      // new Handler() binds to the Looper of the calling thread, so this must run on a thread that
      // has one.
      final Handler handler = new Handler();
      handler.postDelayed(this::refreshBatteryStatusAfterPush, 10000);

   }

   /**
    * Registers the card through the base model, then shows 6 if a ChargingStart control is stored.
    * Otherwise checkChargingState repeats that lookup and works out the code.
    */
   public void attachCardView(ChargeScheduleView cardView) {
      super.onCardViewAttached(cardView);

      BaseResponseData baseResponseData = BaseApplication.getPushManagerInstance().getControls("ChargingStart");
      NciLog.error(TAG, "Processing Keep state returns " + baseResponseData);
      if(baseResponseData != null) {
         state = 6;
         updateCardView();
      } else {
         checkChargingState();
      }
   }


   @Override
   public void applySchedule(ScheduleAttributes scheduleAttributes) {
      NciLog.warn(TAG, "scheduleAttributes: " + scheduleAttributes);
      if (null != scheduleAttributes.getPrograms()) {
         List<ScheduleProgram> programs = new ArrayList<>();
         for (ScheduleProgram program : scheduleAttributes.getPrograms()) {
            if (!isEmptyDefaultProgram(program)){
               programs.add(program);
            }
         }
         scheduleAttributes.setPrograms(programs);
      }
      NciLog.warn(TAG, "scheduleAttributes.programs: " + scheduleAttributes.getPrograms());
      if (null != scheduleAttributes.getPrograms()) {
         List<ScheduleProgram> programs = new ArrayList<>();
         for (ScheduleProgram program : scheduleAttributes.getPrograms()) {
            programs.add(normalizeProgram(program));
         }
         scheduleAttributes.setPrograms(programs);
      }
      NciLog.warn(TAG, "scheduleAttributes.programs default removed: " + scheduleAttributes.getPrograms());
      ScheduleAttributesRequest attributesRequest = createScheduleRequest(ChargingCardViewModel.SETTINGS_PUSH,
              scheduleAttributes.getLastSettingsUpdateTimestamp(),
              scheduleAttributes.getDelegatedActivated(),
              scheduleAttributes.getChargeModeRq(),
                scheduleAttributes.getChargeTimeStart(),
              scheduleAttributes.getChargeDuration(),
              scheduleAttributes.getPreconditioningTemperature(),
              scheduleAttributes.getPreconditioningHeatedStrgWheel(),
              scheduleAttributes.getPreconditioningHeatedRightSeat(),
              scheduleAttributes.getPreconditioningHeatedLeftSeat(),
              scheduleAttributes.getPrograms());

      NciLog.warn(TAG, "request: " + attributesRequest);

      ServiceRegistry registryService = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
      // Without a VIN on the current vehicle, the request is built and logged but not sent.
      if (NCIApplication.hasVehicleVin() && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
         registryService.getSchedulerService().postEvSettings(
                 attributesRequest);
      }

   }

   @Override
   public void onChargeStart(String stun, int refreshBatteryRequest, boolean isCharging) {
      if (NCIApplication.hasVehicleVin() && !unplugged) {
         if (batteryStatus != null && batteryStatus.getPlugStatus() != null && batteryStatus.getChargingStatus() != null) {
            if (batteryStatus.getPlugStatus() == 1 && batteryStatus.getChargingStatus() != 1.0f) {

               ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getRemoteConfigService()
                       .startCharging(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
               state = 4;
               NCIApplication.getInstance().getBridge().setChargingRequested(true);
               updateCardView();
               chargeStartTime = SystemClock.elapsedRealtime();
            }
         }
      }
   }

   /**
    * Asks the download service to run the command for the current vehicle, passing its CAN
    * generation and the sync flag. It does nothing without a VIN or a vehicle, and unlike
    * sendRemoteCommandWithState it leaves state alone.
    */
   public void sendRemoteCommand(String command, Boolean shouldSynchronize) {
      if (NCIApplication.hasVehicleVin() && null != NCIApplication.getInstance()) {
         Vehicle currentVehicle = NCIApplication.getInstance().getCurrentVehicle2();
         if (null != currentVehicle && null != currentVehicle.getVin()) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getDownloadService().updateChargeSchedule(currentVehicle.getVin(), command, currentVehicle.getCanGeneration(), shouldSynchronize);
         }
      }
   }

   @Override
   public void onActionMatched(ActionMatchEvent event) {
      if (TextUtils.equals(event.getActionType(), "ChargingStart")) {
         onChargingActionResult(event.isSuccess(), (VehicleControls)event.getResponse(), event.getActionStatus().getStatus());
      } else if (TextUtils.equals(event.getActionType(), ChargingCardViewModel.SETTINGS_PUSH)) {
         onSettingsPushResult(event.isSuccess(), event.getActionStatus().getStatus());
      }
   }

   @Override
   public void onPushConfirmed(PushMatchEvent event) {
      if (TextUtils.equals(event.getActionType(), "ChargingStart")) {
         onChargingActionResult(event.isSuccess(), (VehicleControls)event.getResponse(), event.getStatusData().getStatus());
      } else if (TextUtils.equals(event.getActionType(), ChargingCardViewModel.SETTINGS_PUSH)) {
         onSettingsPushResult(event.isSuccess(), event.getStatusData().getStatus());
      }
   }

    @Override
    public Float getChargingStatus() {
        return null!=batteryStatus? batteryStatus.getChargingStatus(): null;
    }

    @Override
   public void onBatteryStatusResult(GetDataEvent getDataEvent) {
      if (getDataEvent.matchesTag("EVENT_GET_BATTERY_STATUS")) {
         NciLog.warn(TAG, "battery testnin" + getDataEvent);
          if (getDataEvent.isSuccess()&&null!=getDataEvent.getData()) {
              this.batteryStatus = (BatteryStatus)getDataEvent.getData();
              updateStateFromBattery();

              this.batteryStatus.storeBatteryDetails();
          }
          else {
              state=3;
          }
          BaseResponseData baseResponseData = BaseApplication.getPushManagerInstance().getControls("ChargingStart");
          NciLog.error(TAG, "Processing Keep state returns " + baseResponseData);
          if (baseResponseData != null) {
             state = 6;
          }
          updateCardView();
      }
   }


   @Override
   public void onChargingStartResult(GetDataEvent getDataEvent) {
      if (getDataEvent.isSuccess()) {
         state = 6;
         BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), true);
      } else {
         state = 3;
         updateStateFromBattery();
      }
      updateCardView();
   }


   @Override
   public void onRefreshBatteryStatusResult(GetDataEvent getDataEvent) {
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
   public void onResultBatteryChargingState(GetDataEvent getDataEvent) {
      NciLog.error(TAG, "onVehicleControls=" + getDataEvent.getStatus() + " et tag=" + getDataEvent.getTag());
      if (getDataEvent.matchesTag("EVENT_POST_CHARGING_STOP")) {
         if (getDataEvent.isSuccess()) {
            BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), false);
            SnackBarUtil.getInstance().showLongResStyled(false, true, R.string.charging_stop_message);
         } else {
            SnackBarUtil.getInstance().showLongResStyled(false, false, R.string.error_charging_stop);
         }
      }
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetEvSettings(GetDataEvent getDataEvent) {
      if (getDataEvent.matchesTag("EVENT_GET_EV_SETTINGS")) {
         NciLog.warn(TAG, "onResultGetEvSettings :: event = " + getDataEvent);
         if (getDataEvent.isSuccess()) {
            ScheduleAttributes setup = (ScheduleAttributes) getDataEvent.getData();
            if (setup == null
               || setup.getPrograms() == null
               || setup.getPrograms().isEmpty()) {
               SnackBarUtil.getInstance().showLongRes(false, R.string.error_request_failed);
            } else {
               boolean hasProgramToStore = false;
               for (ScheduleProgram program : setup.getPrograms()) {
                  // Boolean.TRUE.equals treats a null activation status as inactive, and the loop
                  // stops at the first program that qualifies.
                  if ("CHARGE_AND_PRECONDITIONING".equals(program.getProgramType())
                     || ("CHARGE".equals(program.getProgramType())
                     && Boolean.TRUE.equals(program.getProgramActivationStatus()))) {
                     hasProgramToStore = true;
                     break;
                  }
               }
               if (hasProgramToStore) {
                  if (mCardView != null) {
                     ((ChargeScheduleView)mCardView).showSchedule(setup);
                  } else {
                     SnackBarUtil.getInstance().showLongRes(true, R.string.push_success_msg);
                     final Handler handler = new Handler();
                     handler.postDelayed(this::refreshBatteryStatusAfterFetch, 10000);
                  }
               }
            }
         }
      }
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
   public void onResultPostEvSettings(GetDataEvent getDataEvent) {
      if (getDataEvent.matchesTag("EVENT_POST_EV_SETTINGS")) {
         NciLog.warn(TAG, "onResultPostEvSettings :: event = " + getDataEvent);
         if (getDataEvent.isSuccess()) {
            BaseApplication.getPushManagerInstance().addRequestResponse((BaseResponseData) getDataEvent.getData(), true);
         } else {
            SnackBarUtil.getInstance().showLongRes(false, R.string.error_request_failed);
         }
      }
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
   public void onResultTemperatureUpdateEvent(GetDataEvent getDataEvent) {
      if (getDataEvent.matchesTag("EVENT_POST_HVAC_START") || getDataEvent.matchesTag("EVENT_POST_HVAC_SCHEDULE_ONETIME")) {
         if (getDataEvent.getData() != null) {
            ((Temperature)getDataEvent.getData()).setTag(getDataEvent.getTag());
         }
         if (getDataEvent.isSuccess()) {
            storeTemperature((Temperature) getDataEvent.getData());
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onSleepDialogClickEvent(SleepDialogClickEvent sleepDialogClickEvent){
      if(sleepDialogClickEvent.isClicked() && mCardView != null) {
         ((ChargeScheduleView) mCardView).showErrorRes(7);
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onSwitchingTabs(TabSwitchEvent tabSwitchEvent){
      tabSwitched= true;
   }

   /**
    * Passes the settings values to the ScheduleAttributesRequest constructor in the same order.
    */
   public ScheduleAttributesRequest createScheduleRequest(String actionType,
                                    String lastSettingsUpdateTimestamp,
                                    Boolean delegatedActivated,
                                    String chargeModeRq,
                                    String chargeTimeStart,
                                    Integer chargeDuration,
                                    Double preconditioningTemperature,
                                    Boolean preconditioningHeatedStrgWheel,
                                    Boolean preconditioningHeatedRightSeat,
                                    Boolean preconditioningHeatedLeftSeat,
                                    List<ScheduleProgram> programs) {
      return new ScheduleAttributesRequest(lastSettingsUpdateTimestamp,
      delegatedActivated,
      chargeModeRq,
              chargeTimeStart,
      chargeDuration,
      preconditioningTemperature,
      preconditioningHeatedStrgWheel,
      preconditioningHeatedRightSeat,
      preconditioningHeatedLeftSeat,
      programs);
   }

   @Override
   public void onChargeComplete(String stun, int refreshBatteryRequest, boolean isCharging) {
      if (null != batteryStatus && null != batteryStatus.getChargingStatus()) {
         if (batteryStatus.getChargingStatus() == 1.0f) {
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getRemoteConfigService()
                    .stopCharging(NCIApplication.getInstance().getVin());
            state = 6;
            NCIApplication.getInstance().getBridge().setChargingRequested(false);
            updateCardView();
             ((ChargeScheduleView)mCardView).setSelectedDay(state);
            stopTime = SystemClock.elapsedRealtime();

         }
      }
   }

   /**
    * True only for a program marked default that is explicitly inactive, has no type, has
    * departure time 00:00:00.000000 and has every weekday explicitly false. A null in any of these
    * fields makes it count as not empty.
    */
   public boolean isEmptyDefaultProgram(ScheduleProgram program) {
      String DEFAULT_DEPARTURE_TIME = "00:00:00.000000";
      if (Boolean.TRUE.equals(program.isDefaultProgram()) && Boolean.FALSE.equals(program.getProgramActivationStatus())) {
         if (null == program.getProgramType() && DEFAULT_DEPARTURE_TIME.equals(program.getProgramDepartureTime())
                 && Boolean.FALSE.equals(program.getProgramActivationMonday())
                 && Boolean.FALSE.equals(program.getProgramActivationTuesday())
                 && Boolean.FALSE.equals(program.getProgramActivationWednesday())
                 && Boolean.FALSE.equals(program.getProgramActivationThursday())
                 && Boolean.FALSE.equals(program.getProgramActivationFriday())
                 && Boolean.FALSE.equals(program.getProgramActivationSaturday())
                 && Boolean.FALSE.equals(program.getProgramActivationSunday())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Only requests the EV settings, with argument false, when a VIN exists; it changes no local
    * state.
    */
   public void disablePreconditioning(){
      if (NCIApplication.hasVehicleVin()) {
         ServiceRegistry registryService = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
         registryService.getSchedulerService().getEvSettings(false);
      }
   }

   /**
    * Sets state to 5 before sending, even when nothing is sent because there is no VIN or vehicle.
    * Otherwise it sends the same request as sendRemoteCommand.
    */
   public void sendRemoteCommandWithState(String command, Boolean shouldSynchronize) {
      state = 5;
      if (NCIApplication.hasVehicleVin() && null != NCIApplication.getInstance()) {
         Vehicle currentVehicle = NCIApplication.getInstance().getCurrentVehicle2();
         if (null != currentVehicle && null != currentVehicle.getVin()) {
            ServiceRegistry registryService = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
            registryService.getDownloadService().updateChargeSchedule(currentVehicle.getVin(), command, currentVehicle.getCanGeneration(), shouldSynchronize);
         }
      }
   }




}
