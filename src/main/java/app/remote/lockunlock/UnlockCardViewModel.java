/*
 * Unlock card that supplies action "unlock" and door type 0 and also manages the digital key
 * device list and registration status. onDeviceRefresh calls requestDeviceDetails, which sets
 * deviceDetailsRequested. onResultDeviceDetailsStatus shows the devices, and if this phone's
 * Android ID is listed, it requests registration status, which onResultEvreZaStatus then handles.
 * Each request flag lets its handler act only on a result that was asked for and is cleared after
 * handling.
 */
package app.remote.lockunlock;

import org.greenrobot.eventbus.Subscribe;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import view.cardview.CardListItemView;
import app.events.EvreZaSuccessEvent;
import app.logging.NciLog;
import resources.R;
import app.ui.SnackBarUtil;

import android.os.SystemClock;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.srp.model.DeviceDetailsResponses;
import org.valmedex.service.nci.srp.model.DevicesDataList;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

public class UnlockCardViewModel extends AbstractLockUnlockCardViewModel implements UnlockCardCallbacks{

    /**
     * If this device's Android ID is in the list, only registration status is requested. Otherwise
     * 10 or more devices show the error view and fewer show content, so 10 other devices give
     * showError and 3 give showContent. A null list shows content.
     */
    private void updateDeviceList(final List list) {
        if( mCardView == null){
            return;
        }
        if (list != null) {
            String androidId = NCIApplication.getInstance2().getAndroidId();
            for (int i = 0, size = list.size(); i < size; i++) {
                if (Objects.equals(((DevicesDataList) list.get(i)).getDeviceId(), androidId)) {
                    onRegistrationRequested();
                    return;
                }
            }
            if (list.size() >= 10) {
                ((CardListItemView) mCardView).showError();
            } else {
                ((CardListItemView) mCardView).showContent();
            }
        } else {
            ((CardListItemView) mCardView).showContent();
        }
    }

    @Override
    public void launchDoorAction(String code) {
        // The start time is set before sending so unlock analytics measure this command.
        actionStartTime = SystemClock.elapsedRealtime();
        launchLockUnlock(getAction2(), "doors_hatch", code);
    }

    @Override
    public void onDeviceRefresh() {
        requestDeviceDetails();
    }

    @Override
    public int getDoorType() {
        return 0;
    }

    @Override
    public String getAction2() {
        return "unlock";
    }

    @Override
    public void markActionStart() {
        actionStartTime = SystemClock.elapsedRealtime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvreZaSuccessEvent(final EvreZaSuccessEvent event) {
        NciLog.warn(UnlockCardViewModel.class.getSimpleName(), "onEvreZaSuccessEvent ");
        // On success with a card attached, a CCS generation "1" vehicle hides loading; any other
        // vehicle, or one not found by VIN, shows the empty state.
        if (event.isEvreZaSuccess() && mCardView != null) {
            Vehicle vehicle = ((NCIApplication) (BaseApplication.getInstance())).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            if(vehicle!=null && vehicle.getCcsGen().equals("1")) {
                    NciLog.warnDefault("digital key success called>>>>>>>");
                ((CardListItemView) mCardView).hideLoading();
            } else {
                ((CardListItemView) mCardView).showEmptyState();
            }
        }
    }

    /**
     * This method calls when registered listener get data from server
     * handle response accordingly
     * if response is not success then display message in snackbar
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultDeviceDetailsStatus(final GetDataEvent event) {
        UserProfile profile = null;
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getProfile() != null) {
            profile = NCIApplication.getCurrentUserContext().getProfile();
        }
        // Handles the result only for its own request, with a matching tag, an attached card, and
        // VehicleActivityDefault or RemoteActivity in front; otherwise the flag stays set for a
        // later event.
        if (deviceDetailsRequested && event.matchesTag("EVENT_GET_DEVICE_DETAILS") && mCardView != null && (BaseApplication.getInstance().getCurrentActivity() instanceof VehicleActivityDefault || BaseApplication.getInstance().getCurrentActivity() instanceof RemoteActivity)) {
            if (event.isSuccess()) {
                Vehicle vehicle = ((NCIApplication) (BaseApplication.getInstance())).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
                if(vehicle!=null && vehicle.getCcsGen().equals("1")) {
                    {
                        // Devices are shown only when the response's mail id equals the signed-in
                        // profile's email; without a profile the card shows plain content.
                        if (profile != null && Objects.equals(profile.getEmail(), ((DeviceDetailsResponses) event.getData()).getData().getAttributes().getMailId())) {
                            List<DevicesDataList> devices = ((DeviceDetailsResponses) event.getData()).getData().getAttributes().getDevices();
                            ((CardListItemView) mCardView).setItems(devices);
                            updateDeviceList(devices);
                        } else {
                            ((CardListItemView) mCardView).showContent();
                        }
                    }
                } else {
                    ((CardListItemView) mCardView).showEmptyState();
                }
            } else {
                // Error codes 404020 and 404021 show content without a snackbar; any other error
                // shows the device details error message.
                if(!Objects.equals(event.getError().getCode(), "404020") && !Objects.equals(event.getError().getCode(), "404021")) {
                    String message = NCIApplication.getStringResource(R.string.deviceDetailsError);
                    SnackBarUtil.getInstance().showTextMessage(false, message);
                } else {
                    ((CardListItemView) mCardView).showContent();
                }
            }
            // Cleared after either outcome, so later results with the same tag are ignored until
            // the next refresh.
            deviceDetailsRequested = false;
        }


    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvreZaStatus(final GetDataEvent event) {
        // The tag and card are checked before evreZaRequested; vehicle and error code handling
        // follow the device details handler.
        if (event.matchesTag("EVENT_GET_DEVICE_REGISTRATION_STATUS") && mCardView != null) {
                NciLog.warn(UnlockCardViewModel.class.getSimpleName(), "current  view hasCode= " + getAction2());

                if (evreZaRequested) {
                    NciLog.warnDefault("UnlockCardViewModel digital key called");
                    if (event.isSuccess()) {
                        Vehicle vehicle = ((NCIApplication) (BaseApplication.getInstance())).findVehicleByVin(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
                        if(vehicle!=null && vehicle.getCcsGen().equals("1")) {
                            ((CardListItemView) mCardView).hideLoading();
                        } else {
                            ((CardListItemView) mCardView).showEmptyState();
                        }
                    } else {
                        if(!Objects.equals(event.getError().getCode(), "404020") && !Objects.equals(event.getError().getCode(), "404021")) {
                            String message = NCIApplication.getStringResource(R.string.evreZaStatusError);
                            SnackBarUtil.getInstance().showTextMessage(false, message);
                        } else {
                            ((CardListItemView) mCardView).showContent();
                        }
                    }
                    // Cleared only after this handler has acted on its own request.
                    evreZaRequested = false;
                }


        }
    }

    @Override
    public void startPinCodeRequest(int currentViewType) {
        requestPinCodeStatus(currentViewType);
    }

    @Override
    public void onRegistrationRequested() {
        requestEvreZaRegistration();
    }
}
