/*
 * Door-lock card with its own flow, independent of the horn-and-lights base. A click sends
 * vehicles whose generation value is "1" to a bottom sheet and P02H vehicles straight to a
 * pin-code confirmation dialog. Other vehicles request a pin-code status and show pending state 4.
 * setControlsVisible records whether a pin code is set and reopens the confirmation. Confirming
 * starts the SRP lock screen, prompts for a pin code or launches the door action directly. While
 * attached, the view model's loading LiveData switches the button to success state 3 or idle state
 * 2.
 */
package org.valmedex.service.nci.remote.view.entrypoint.lockunlock;

import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import app.dialog.DialogClickListener;

import app.remote.lockunlock.DoorCardCallbacks;
import app.remote.lockunlock.LockCardViewModel;

import resources.R;

import view.cardview.CardListItemView;

import app.analytics.EventTracker;

import app.base.BaseApplication;

import app.lifecycle.DashboardHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;

import java.util.List;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.cardview.ErrorStateCardView;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.lockunlock.LockUnlockOptions;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.srp.model.SRPOrderModel;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

public class LockCardView extends BaseErrorCardView implements CardListItemView {

    private final boolean showTitle;
    /**
     * Starts as LOCK_DASH and becomes LOCK_REMOTE in initializeView when the current activity is
     * RemoteActivity. It is passed to startPinCodeRequest and LockUnlockOptions.
     */
    private int viewType = ErrorStateCardView.LockCommand.LOCK_DASH.getValue();
    private AppCompatImageButton actionButton;
    /**
     * Reused across showPinCodeDialog calls and reset to null when a dialog is dismissed, so the
     * next call builds a fresh one.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;
    /**
     * Set by setControlsVisible and read when the confirmation dialog's continue button is
     * pressed.
     */
    private boolean pinCodeSet;
    private final StateViewAddon stateManager = new StateViewAddon();
    private TextView titleView;
    private DialogClickListener pinCodeDialogListener;

    public LockCardView(@NonNull Context context) {
        this(context, null);
    }

    public LockCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.card_view, 0, 0);
        try {
            showTitle = typedArray.getBoolean(R.styleable.card_view_show_title, true);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Static entry point used by the anonymous dialog listener to reach the private setup method.
     */
    static void openPinCodeSetupFor(LockCardView lockCardView) {
        lockCardView.openPinCodeSetup();
    }

    /**
     * 1 loading, hidden and disabled; 2 idle and enabled; 4 pending and disabled; 3 success,
     * hidden, disabled and activated. Any other state, for example 5, throws
     * IllegalArgumentException.
     */
    private StateViewConfig buildStateConfig(View view, int state) {

        switch (state) {
            case 1:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lock_loading)
                        .setHidden()
                        .setDisabled()
                        .build();
            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lock_idle)
                        .build();
            case 4:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lock_pending)
                        .setDisabled()
                        .build();
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lock_success)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }

    private void setupListeners() {
        actionButton.setOnClickListener(this::onActionClicked);
        // Negative opens pin setup; positive reopens the confirmation dialog rather than starting
        // the lock directly.
        pinCodeDialogListener = new DialogClickListener() {
            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
               openPinCodeSetupFor(LockCardView.this);
            }

            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                showPinCodeDialog();
                dialog.dismiss();
            }
        };
    }

    private void onActionClicked(View view) {

        String vin;
        // A vehicle whose stored value is "1" is handled by the vehicle or remote sheet instead
        if(NCIApplication.getCurrentUserContext()!=null && NCIApplication.getCurrentUserContext().getCurrentVehicle()!=null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin()!=null) {
            vin = NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
            // Matching vehicles return early, skipping every later branch and the analytics event.
            if (BaseApplication.getApp().getBridge().getCcsGenForVin(vin)
                    .equals("1")) {
                openVehicleOrRemote();
                return;
            }
        }
        // P02H vehicles go straight to the dialog, with no sleep or service check and no lock
        // analytics event.
        if (NCIApplication.getInstance() != null && NCIApplication.getInstance().getCurrentVehicle() != null && NCIApplication.getInstance().getCurrentVehicle().isP02HVehicle()) {
            showPinCodeDialog();
        } else {
            if (!DashboardHelper.showSleepDialogIfNeeded(getContext()) && DashboardHelper.isServiceAvailable()) {
                if (getViewModel() != null)
                    ((DoorCardCallbacks) getViewModel()).startPinCodeRequest(getViewType());
                // Pending state 4 disables the button even when no view model exists.
                // setControlsVisible later resets it to 2.
                stateManager.applyState(getContext(), 4);
            }
            // Logged whether or not the sleep and service checks passed.
            EventTracker.INSTANCE.logRemoteDoorLock();
        }
    }

    /**
     * true moves to success state 3; false returns to idle state 2.
     */
    private void onRemoteLockResult(Boolean success) {
        if (success) {
            stateManager.applyState(getContext(), 3);
        } else {
            stateManager.applyState(getContext(), 2);
        }
    }

    /**
     * SRP-capable vehicles branch on pinCodeSet: start the lock or ask to set a pin. Others launch
     * the door action directly when a model exists. The continue event is logged in every case.
     */
    private void onPinCodeDialogConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        Vehicle vehicle = NCIApplication.getInstance().getCurrentVehicle();
        if (NCIApplication.getInstance() != null && vehicle != null && vehicle.isSrpFunctionalitySupported()) {
            if (pinCodeSet) {
                startLockFeature();
            } else {
                showDialogSetPinCode(getContext(), false);
            }
        } else if (getModel() != null) {
            getModel().launchDoorAction(null);
        }
        EventTracker.INSTANCE.logDoorLockContinue();
    }

    private static void onPinCodeDialogCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
        EventTracker.INSTANCE.logDoorLockCancel();
    }

    /**
     * Dropping the builder makes the next showPinCodeDialog build a new one.
     */
    private void clearDialog(DialogInterface dialog) {
        dialogBuilder = null;
    }

    private void openPinCodeSetup() {
        Intent intent = Henson.with(getContext())
                .gotoPinCodeActivity()
                .isUpdate(false)
                .vin(NCIApplication.getInstance().getVin())
                .build();
        getContext().startActivity(intent);
    }

    private void registerStates() {
        stateManager.registerConfig(1, buildStateConfig(actionButton, 1));
        stateManager.registerConfig(2, buildStateConfig(actionButton, 2));
        stateManager.registerConfig(3, buildStateConfig(actionButton, 3));
        stateManager.registerConfig(4, buildStateConfig(actionButton, 4));
    }

    /**
     * Also assigns the field as a side effect; the caller assigns it again.
     */
    private AlertDialog.Builder getDialogBuilder() {
        String title = getResources().getString(R.string.dashboard_remote_door_enter_pin_code_title);
        dialogBuilder = new AlertDialog.Builder(getContext(), R.style.alert_dialog);
        dialogBuilder.setMessage(R.string.dashboard_remote_door_enter_pin_code_message);
        dialogBuilder.setTitle(title);
        return dialogBuilder;
    }

    private DoorCardCallbacks getModel() {
        return getViewModel() != null ? (DoorCardCallbacks) getViewModel() : null;
    }

    /**
     * The card becomes GONE when there is no vehicle or the vehicle lacks remote lock and unlock.
     * viewType reflects the current activity at inflation time only.
     */
    private void initializeView() {


        if (NCIApplication.hasVehicleVin()) {
            Vehicle v = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            setVisibility(v == null || !v.hasFeatureRemoteLockUnlock() ? View.GONE : View.VISIBLE);
        }

        actionButton = findViewById(R.id.car_entry_point_button);
        titleView = findViewById(R.id.title);
        if (!showTitle) {
            titleView.setVisibility(GONE);
        }
        titleView.setText(NCIApplication.getStringResource(R.string.door_lock));
        registerStates();
        if (NCIApplication.getInstance().getCurrentActivity() instanceof RemoteActivity)
            viewType = ErrorStateCardView.LockCommand.LOCK_REMOTE.getValue();
        else
            viewType = ErrorStateCardView.LockCommand.LOCK_DASH.getValue();
    }

    /**
     * Returns silently without a view model. It launches the door action directly when there is no
     * current vehicle, no SRP feature or generation value "1". Otherwise it opens the SRP code
     * screen and marks the action started.
     */
    public void startLockFeature() {

        DoorCardCallbacks viewModel = getViewModel()!=null?(DoorCardCallbacks) getViewModel():null;
        if (viewModel == null)
            return;
        if (NCIApplication.getInstance().getCurrentVehicle() == null || !NCIApplication.getInstance().getCurrentVehicle().hasFeatureSRP() || NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGen().equals("1")) {
            viewModel.launchDoorAction(null);
            return;
        }
        Intent intent;
        String vin = BaseApplication.getApp().getCurrentVin();
        String title = getContext().getString(R.string.lock_door_title);
        String rapid = "%s/RLU/Lock";
        intent = Henson.with(getContext())
                .gotoSRPCodeActivity()
                .featureAction("lock")
                .title(title)
                .options(new LockUnlockOptions(getViewType(), 0, true))
                .orderModel(new SRPOrderModel(vin, rapid))
                .vin(vin)
                .build();
        getContext().startActivity(intent);
        viewModel.markActionStart();
    }

    /**
     * Buttons are reattached on every call. setCancelable(false) means only the two buttons close
     * the dialog.
     */
    public void showPinCodeDialog() {
        if (dialogBuilder == null)
            dialogBuilder = getDialogBuilder();

        dialogBuilder.setPositiveButton(getContext().getString(R.string.continue_button), (dialog, which) -> onPinCodeDialogConfirmed(dialog, which));
        dialogBuilder.setNegativeButton(getContext().getString(android.R.string.cancel), (dialog, which) -> onPinCodeDialogCancelled(dialog, which));
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.setOnDismissListener(dialog -> clearDialog(dialog));
    }

    /**
     * Acts only for generation value "1", opening sheet 2 in whichever of the two activities is
     * current. The event is logged inside the check even when neither activity matches.
     */
    public void openVehicleOrRemote() {
        if (NCIApplication.getInstance().getCurrentVehicle() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle().getCcsGen().equals("1")) {
            Activity activity = BaseApplication.getApp().getCurrentActivity();
            if(activity instanceof VehicleActivityDefault){
                ((VehicleActivityDefault)activity).showBottomSheet(2);
            }else if(BaseApplication.getApp().getCurrentActivity() instanceof RemoteActivity){
                ((RemoteActivity)BaseApplication.getApp().getCurrentActivity()).showRemoteSheet(2);
            }

            EventTracker.INSTANCE.logDoorLockContinue();
        }
    }

    /**
     * Every outcome, including auth failure, ends in idle state 2, which re-enables the button.
     */
    @Override
    public void setControlsVisible(boolean hasValidAuth, boolean isSetPin) {
        if (!hasValidAuth) {
            showAlertDialogPinCodeFailure(pinCodeDialogListener);
        }
        else if(isSetPin) {
            pinCodeSet = true;
            showPinCodeDialog();
        }else{
            pinCodeSet = false;
            showPinCodeDialog();
        }
        stateManager.applyState(getContext(), 2);
    }


    @Override
    public void setLoading(boolean isLoading) {
        showDialogSetPinCode(getContext(), isLoading);
    }

    @Override
    public Class getCardViewModelClass() {
        return LockCardViewModel.class;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @CallSuper
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer and the state manager start only when both a lifecycle owner and a view
        // model exist. Detach mirrors this check.
        if(BaseApplication.getLifecycleOwner()!=null) {
            if (getViewModel() != null) {
                ((LockCardViewModel) getViewModel()).getLoadingState().observe(BaseApplication.getLifecycleOwner(), val -> onRemoteLockResult((Boolean) val));
                stateManager.onStart(null);
            }
        }
    }

    @CallSuper
    @Override
    protected void onDetachedFromWindow() {
        if(BaseApplication.getLifecycleOwner()!=null) {
            if (getViewModel() != null) {
                ((LockCardViewModel) getViewModel()).getLoadingState().removeObservers(BaseApplication.getLifecycleOwner());
                stateManager.onStop(null);
            }

        }
        // super runs after cleanup, while the view model is still reachable.
        super.onDetachedFromWindow();
    }

    @CallSuper
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeView();
        setupListeners();
        // initializeView must register the states first. Sleep mode starts the card in pending
        // state 4, otherwise in idle state 2.
        stateManager.applyState(getContext(), DashboardHelper.isSleepModeEnabled() ? 4 : 2);
    }

    @Override
    public void setItems(List items) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void setSelectedPosition(int position) {
        // The position is used directly as a state id; values outside 1 to 4 have no registered
        // config.
        stateManager.applyState(getContext(), position);
    }

    @Override
    public void updateState2(boolean hasValidAuth, boolean alertsEnabled, int IdleState) {
        
    }

    @Override
    public void hideLoading() {

    }
    @Override
    public void showError() {

    }
}
