/*
 * Shows a remote-unlock card whose button changes look through a StateViewAddon keyed by the ids 1
 * to 4, and sends a tap down one of several flows. The flow is chosen from the current vehicle's
 * CCS generation, cross-badge flag and SRP support, the brand region and service availability.
 * Inflation binds the views and registers all four button configs before the first state is
 * applied. While the card is attached, the view model's loading LiveData moves the button between
 * ids 3 and 2. The overridden card callbacks open the SRP code screen, a PIN-code dialog, the
 * device list or a bottom sheet.
 */
package org.valmedex.service.nci.remote.view.entrypoint.lockunlock;

import view.cardview.CardListItemView;

import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;

import app.remote.lockunlock.UnlockCardCallbacks;
import app.remote.lockunlock.UnlockCardViewModel;

import resources.R;

import app.base.BaseApplication;
import app.lifecycle.DashboardHelper;
import app.analytics.EventTracker;
import app.logging.NciLog;
import app.util.BrandRegion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.cardview.ErrorStateCardView;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.lockunlock.LockUnlockOptions;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.srp.model.SRPOrderModel;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

public class UnlockCardView extends BaseErrorCardView implements CardListItemView {

    private final AlertDialogFragment cardListener = null;

    /**
     * Raw list stored by setItems and cast to an ArrayList of Parcelable when sent as the
     * DEVICE_DETAILS extra, so callers must pass an ArrayList of Parcelable items or the cast
     * throws ClassCastException; a null list goes through as a null extra.
     */
    List deviceDetails = null;
    /**
     * Lock command code returned by getViewType and passed to startPinCodeRequest and
     * LockUnlockOptions; initializeView sets it to UNLOCK_REMOTE when the current activity is
     * RemoteActivity and to UNLOCK_DASH otherwise.
     */
    private int viewType = ErrorStateCardView.LockCommand.UNLOCK_DASH.getValue();

    private AppCompatImageButton unlockButton;
    private TextView statusText;
    /**
     * Assigned only in showEmptyState, so it stays null until that method has run at least once.
     */
    private DialogClickListener pinCodeDialogListener;
    /**
     * Upper-cased with Locale.ROOT so the text does not depend on the device locale; shown as the
     * error dialog's positive button.
     */
    private final String unlockLabel;
    private final StateViewAddon stateController;
    /**
     * Read from the unlockCardView styleable, defaulting to true when the attribute is absent.
     */
    private final boolean showStatusText;

    public UnlockCardView(final Context context) {
        this(context, null);
    }

    public UnlockCardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnlockCardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unlockLabel = getResources().getString(R.string.unlockAction).toUpperCase(Locale.ROOT);
        stateController = new StateViewAddon();
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.unlockCardView, 0, 0);
        // The finally block recycles the TypedArray even if reading the attribute throws.
        try {
            showStatusText = ta.getBoolean(R.styleable.unlockCardView_showStatusText, true);
        } finally {
            ta.recycle();
        }
    }

    // Button appearance for each state id passed to applyState
    private StateViewConfig buildStateView(final View view, final int stateId) {
        // Id 1 hides and disables the view, 2 leaves it shown and enabled, 3 hides, disables and
        // activates it, and 4 disables it but keeps it visible; any other id throws, so only these
        // four can be registered.
        switch (stateId) {
            case 1:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.unlockInactive)
                        .setHidden()
                        .setDisabled()
                        .build();
            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.unlockIdle)
                        .build();
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.unlockLoading)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .build();
            case 4:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.unlockDisabled)
                        .setDisabled()
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + stateId);
        }
    }

    private void setupClickListener() {
        unlockButton.setOnClickListener(view -> onUnlockClicked(view));
    }

    private void onUnlockClicked(View view) {
        boolean isCCS1Vehicle = false;
        boolean isCrossBadged = false;
        // CCS generation and the cross-badge flag are read only when user context, current vehicle
        // and VIN are all present; otherwise both flags stay false and the tap reaches the later
        // branches.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
            isCrossBadged = NCIApplication.getCurrentUserContext().getCurrentVehicle().isCrossBadged();
            String vehicleVin = NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
            String ccsGenType = BaseApplication.getInstance().getBridge().getCcsGenForVin(vehicleVin);
            isCCS1Vehicle = ccsGenType.equals("1");
            boolean isCCS2XFKVehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle().isCCS2XFKVehicle();
        }
        // Branch order decides the flow: a CCS1 vehicle that is not cross-badged, in the default
        // region, refreshes devices and disables the button (id 4), while a CCS1 vehicle outside
        // the default region opens a sheet through hideLoading. For example, CCS gen "1", default
        // region and cross-badged matches none of the first three branches and falls to the final
        // else.
        if (isCCS1Vehicle && BrandRegion.INSTANCE.isDefaultRegion() && !isCrossBadged) {
            if (getModel() != null) {
                getModel().onDeviceRefresh();
                stateController.applyState(getContext(), 4);
            }
        }
        else if(isCCS1Vehicle && !BrandRegion.INSTANCE.isDefaultRegion()){
            hideLoading();
        }
        else if (DashboardHelper.isServiceAvailable() && !isCCS1Vehicle && BrandRegion.INSTANCE.isDefaultRegion() && getModel() != null && !isCrossBadged) {
            getModel().onRegistrationRequested();
            stateController.applyState(getContext(), 4);
        } else {
            // Vehicles without SRP support go straight to the model's launchDoorAction, and SRP
            // vehicles reach showEmptyState unless a sleep dialog was shown or the service is
            // unavailable; the unlock event is logged in both cases.
            Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
            if (NCIApplication.getInstance() == null || vehicle == null || !vehicle.isSrpFunctionalitySupported()) {
                if (getModel() != null) {
                    getModel().launchDoorAction(null);
                }
            }else{
                if (!DashboardHelper.showSleepDialogIfNeeded(getContext())) {
                    if (DashboardHelper.isServiceAvailable()) {
                        showEmptyState();
                    }
                }
            }
            EventTracker.INSTANCE.logRemoteDoorUnlock();
        }
    }

    private void updateUnlockState(Boolean isUnlocking) {
        // Loading shows state 3, and finishing restores the idle state 2.
        if (isUnlocking) {
            stateController.applyState(getContext(), 3);
        } else {
            stateController.applyState(getContext(), 2);
        }
    }

    private void startDeviceDetailsActivity() {
        String vehicleVin = BaseApplication.getInstance().getAppId();
        // Opens the device list with the stored deviceDetails and the application's app id under
        // the vehicle_vin key; called from openDeviceDetailsFromDialog.
        Intent intent = Henson.with(NCIApplication.getInstance())
                .gotoDevicesList()
                .build();
        intent.putParcelableArrayListExtra("DEVICE_DETAILS", (ArrayList<? extends Parcelable>) deviceDetails);
        intent.putExtra("vehicle_vin", vehicleVin);
        getContext().startActivity(intent);
    }

    private void setupStateButtons() {
        // Every id later passed to applyState needs a config here, so this runs inside
        // initializeView, before onFinishInflate applies the first state.
        stateController.registerConfig(1, buildStateView(unlockButton, 1));
        stateController.registerConfig(2, buildStateView(unlockButton, 2));
        stateController.registerConfig(3, buildStateView(unlockButton, 3));
        stateController.registerConfig(4, buildStateView(unlockButton, 4));
    }

    private UnlockCardCallbacks getModel() {
        // Returns null when no view model is set; a view model that does not implement
        // UnlockCardCallbacks throws ClassCastException.
        return getViewModel() != null ? (UnlockCardCallbacks) getViewModel() : null;
    }

    private void initializeView() {
        // Visibility is set only when a vehicle VIN exists; without one the card keeps the
        // visibility it was inflated with.
        if (NCIApplication.hasVehicleVin()) {
            UserContext context = NCIApplication.getCurrentUserContext();
            Vehicle vehicle = context.getCurrentVehicle();
            setVisibility((vehicle != null && vehicle.hasFeatureRemoteLockUnlock()) ? View.VISIBLE : View.GONE);
        }
        unlockButton = findViewById(R.id.unlockButton);
        statusText = findViewById(R.id.unlockText);
        // The label text is still set below when the view is hidden, so it is ready if the
        // visibility changes later.
        if (!showStatusText) {
            statusText.setVisibility(View.GONE);
        }

        statusText.setText(NCIApplication.getStringResource(R.string.unlockCardLabel));
        setupStateButtons();

        // The view type is fixed from the activity that is current when the card is inflated and
        // is not checked again.
        if (NCIApplication.getInstance().getCurrentActivity() instanceof RemoteActivity) {
            viewType = ErrorStateCardView.LockCommand.UNLOCK_REMOTE.getValue();
        } else {
            viewType = ErrorStateCardView.LockCommand.UNLOCK_DASH.getValue();
        }
    }

    public void launchSrpUnlock() {
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
        // Without SRP support the code screen is skipped and launchDoorAction runs instead.
        // Otherwise the SRP code activity is started with unlock options and an order model built
        // from the app id, then markActionStart is called on the model.
        if (NCIApplication.getInstance() == null || vehicle == null || !vehicle.isSrpFunctionalitySupported()) {
            if (getModel() != null) {
                getModel().launchDoorAction(null);
            }
        } else {
            String vehicleVin = BaseApplication.getInstance().getAppId();
            String vehicleNickname = getContext().getString(R.string.srpUnlockTitle);
            LockUnlockOptions options = new LockUnlockOptions(getViewType(), 0, false);
            SRPOrderModel model = new SRPOrderModel(vehicleVin, "%s/RLU/Unlock");

            Intent intent = Henson.with(getContext())
                    .gotoSRPCodeActivity()
                    .featureAction("unlock")
                    .title(vehicleNickname)
                    .options(options)
                    .orderModel(model)
                    .vin(vehicleVin)
                    .build();

            getContext().startActivity(intent);
            if (getModel() != null) {
                getModel().markActionStart();
            }
        }
    }

    @Override
    public void setControlsVisible(boolean dkConfigured, boolean showUnlockOptions) {
        // A missing key configuration shows the PIN-code failure dialog with
        // pinCodeDialogListener. A configured key with unlock options starts the SRP flow, and one
        // without them opens the set-PIN dialog. In all three cases the button returns to idle (id
        // 2).
        if (!dkConfigured) {
            showAlertDialogPinCodeFailure(pinCodeDialogListener);
        } else if (showUnlockOptions) {
            launchSrpUnlock();
        } else {
            showDialogSetPinCode(getContext(), false);
        }
        stateController.applyState(getContext(), 2);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The loading flag goes to the set-PIN dialog and does not change the button state.
        showDialogSetPinCode(getContext(), isLoading);
    }

    @Override
    public Class getCardViewModelClass() {
        return UnlockCardViewModel.class;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is tied to the application-wide lifecycle owner and is not removed
        // automatically when this view leaves, so onDetachedFromWindow removes it. Without an
        // owner, neither the observer nor stateController.onStart is set up.
        if (BaseApplication.getLifecycleOwner() != null) {
            ((UnlockCardViewModel) getViewModel()).getLoadingState().observe(BaseApplication.getLifecycleOwner(), isUpdating -> {
                updateUnlockState((Boolean) isUpdating);
            });
            stateController.onStart(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // removeObservers drops every observer registered with this owner on the loading LiveData,
        // not only this card's. It runs before super so the model is still reachable.
        if (BaseApplication.getLifecycleOwner() != null && getViewModel() != null) {
            ((UnlockCardViewModel) getViewModel()).getLoadingState().removeObservers(BaseApplication.getLifecycleOwner());
            stateController.onStop(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initializeView must run first, because it binds unlockButton and registers the state
        // configs that the click listener and applyState use; sleep mode starts the button
        // disabled (id 4), otherwise it starts idle (id 2).
        initializeView();
        setupClickListener();
        stateController.applyState(getContext(), DashboardHelper.isSleepModeEnabled() ? 4 : 2);
    }

    @Override
    public void setItems(List items) {
        deviceDetails = items;
    }

    @Override
    public void showEmptyState() {
        // The PIN-code request starts only when no sleep dialog was shown, the service is
        // available and a view model exists; the dialog listener below is rebuilt on every call
        // either way.
        if (!DashboardHelper.showSleepDialogIfNeeded(getContext())) {
            if (DashboardHelper.isServiceAvailable() && getViewModel() != null) {
                NciLog.warnDefault("digital key success event called updateCardView inside unlockcardView>>>>>>>");
                ((UnlockCardCallbacks) getViewModel()).startPinCodeRequest (getViewType ());
            }
        }

        pinCodeDialogListener = new DialogClickListener() {
            @Override
            public void onNegativeClicked(DialogInterface dialogInterface, int which) {
                // Dismisses the dialog before opening the PIN-code activity with isUpdate false
                // for the application's app id.
                dialogInterface.dismiss();
                Intent intent = Henson.with (getContext ())
                        .gotoPinCodeActivity()
                        .isUpdate (false)
                        .vin(NCIApplication.getInstance().getAppId())
                        .build();
                getContext().startActivity(intent);
            }

            @Override
            public void onPositiveClicked(DialogInterface dialogInterface, int which) {
                // SRP unlock starts only for a current vehicle that has the SRP feature and whose
                // CCS generation is not "1"; the dialog is dismissed in every case.
                if (NCIApplication.getInstance().getCurrentVehicle() != null
                        && NCIApplication.getInstance().getCurrentVehicle().hasFeatureSRP()
                        && !NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGen().equals("1")) {
                    launchSrpUnlock();
                }
                dialogInterface.dismiss();
            }
        };
    }

    @Override
    public void showContent() {
        // Opens the EvreZa activity with the device list and the app id, marks the action start on
        // the model, then resets the button to idle.
        UnlockCardCallbacks model = (UnlockCardCallbacks) getViewModel();

        String vin = BaseApplication.getInstance().getAppId();
        Intent intent = Henson
                .with(getContext())
                .gotoEvreZaActivity()
                .isAccessedFromAddVehicle(false)
                .isAccessedFromCcs2(false)
                .vin(vin)
                .build();
        intent.putParcelableArrayListExtra("DEVICE_DETAILS", (ArrayList<? extends Parcelable>) deviceDetails);
        getContext().startActivity(intent);
        model.markActionStart();
        stateController.applyState(getContext(), 2);
    }

    @Override
    public void updateState2(boolean isLoading, boolean isEmpty, int selectedPosition) {

    }

    @Override
    public void setSelectedPosition(int position) {
        // The position is used directly as a state id, so only the registered ids 1 to 4 have a
        // button config.
        stateController.applyState(getContext(), position);
    }

    @Override
    public void hideLoading() {
        // Passes 3 to showBottomSheet on VehicleActivityDefault or to showRemoteSheet on
        // RemoteActivity; with any other current activity nothing happens.
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if(activity instanceof VehicleActivityDefault){
            ((VehicleActivityDefault) activity).showBottomSheet(3);
        }
        else if(BaseApplication.getInstance().getCurrentActivity() instanceof RemoteActivity){
            ((RemoteActivity) BaseApplication.getInstance().getCurrentActivity()).showRemoteSheet(3);
        }
    }

    @Override
    public void showError() {
        // The positive button, labelled with unlockLabel, opens the device list through
        // openDeviceDetailsFromDialog, and cancel only closes the dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle("").setMessage(R.string.unlockErrorMessage).setPositiveButton(unlockLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openDeviceDetailsFromDialog(UnlockCardView.this);
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    static void openDeviceDetailsFromDialog(UnlockCardView dialogPinCodeErrorListener) {
        // Static helper that reaches the private startDeviceDetailsActivity for a given card.
        dialogPinCodeErrorListener.startDeviceDetailsActivity();
    }

}
