package org.valmedex.service.nci.remote.view.entrypoint.charging;

import app.analytics.EventTracker;
import app.charging2.ChargingCardViewModel;
import app.charging2.ChargingView;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogFragment2;
import app.dialog.DialogClickListener;
import app.lifecycle.DashboardHelper;
import app.logging.NciLog;
import resources.R;
import app.schedule.ChargeScheduleView;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

/**
 * Charging card with a charge button, a status text and an animation, all driven by an integer
 * charging status through StateViewAddon. It is shown only for vehicles with remote charging.
 */
public class ChargingCardView extends BaseErrorCardView implements ChargeScheduleView {

    private static final String TAG = "ChargingCardView";
    private final String chargingStartTag = "charging-start";
    /**
     * Confirming stops charging, and cancelling does nothing.
     */
    private final DialogClickListener confirmDialogListener = new DialogClickListener() {
        @Override
        public void onPositiveClicked(DialogInterface dialog, int id) {
            stopCharging(chargingStartTag);
        }

        @Override
        public void onNegativeClicked(DialogInterface dialog, int id) {

        }
    };
    private final StateViewAddon chargingStateManager;
    /**
     * Read once in the constructor from the showStatusText attribute, which defaults to true. When
     * false, the status text is GONE from inflation on.
     */
    private final boolean statusTextVisible;
    private AppCompatImageButton chargeButton;
    private TextView statusTextView;
    private LottieAnimationView animationView;
    private boolean chargingActive = false;
    private ScheduleAttributes scheduleAttributes;
    private FragmentManager fragmentManager;

    public ChargingCardView(Context context) {
        this(context, null);
    }

    public ChargingCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.chargingStateManager = new StateViewAddon();

        @SuppressLint("CustomViewStyleable") TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChargingCardView, 0, 0);
        // Recycling in finally returns the TypedArray even if reading the attribute throws.
        try {
            statusTextVisible = ta.getBoolean(R.styleable.ChargingCardView_showStatusText, true);
        } finally {
            ta.recycle();
        }
    }

    /**
     * false disables the button and re-enables it 5000 ms later, while true does nothing. new
     * Handler() binds to the calling thread's looper, so this must run on a thread that has one.
     */
    private void disableButtonTemporarily(boolean enable) {
        NciLog.error(TAG, "countDownTimerButton ");
        if (!enable) {
            chargeButton.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chargeButton.setEnabled(true);
                }
            }, 5000);
        }
    }

    /**
     * Statuses 1 to 9 are handled, and any other status throws IllegalArgumentException. For
     * status 1 the button is also disabled unless stop charging is available.
     */
    private StateViewConfig createImageButtonState(View view, int status) {

        switch (status) {
            case 1:
                if (NCIApplication.getInstance2().hasStopChargingUid()) {
                    return new StateViewConfig.Builder()
                            .setView(view)
                            .setLeftOffset(R.drawable.charging_button_idle)
                            .setHidden()
                            .setActivated()
                            .build();
                }
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.charging_button_idle)
                        .setHidden()
                        .setDisabled()
                        .setActivated()
                        .build();
            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.charging_button_plugged)
                        .build();
            case 3:
            case 5:
            case 7:
            case 8:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.charging_button_disabled)
                        .setDisabled()
                        .build();
            case 4:
            case 6:
            case 9:
                chargingActive = true;
                if (NCIApplication.getInstance2().hasStopChargingUid()) {
                    return new StateViewConfig.Builder()
                            .setView(view)
                            .setLeftOffset(R.drawable.charging_button_stop)
                            .setHidden()
                            .setActivated()
                            .build();
                } else {
                    return new StateViewConfig.Builder()
                            .setView(view)
                            .setLeftOffset(R.drawable.charging_button_active)
                            .setHidden()
                            .setActivated()
                            .build();
                }
            default:
                throw new IllegalArgumentException("State " + status + " not implemented in getChargingImageButtonStateFor().");
        }
    }

    /**
     * Only statuses 1 to 8 are handled, and 9 throws. So setupStateMappings must never register a
     * text config for 9.
     */
    private StateViewConfig createTextViewState(View view, int status) {

        switch (status) {
            case 1:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.charging_status_idle)
                        .setDisabled()
                        .build();
            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.charging_status_plugged)
                        .build();

            case 3:
            case 7:
            case 8:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.status_not_available)
                        .build();
            case 4:
            case 6:
                // For statuses 4 and 6, IVI type two shows the "plugged" text and other IVI types
                // show "idle".
                if (NCIApplication.getInstance2().isIviTypeTwo()) {
                    return new StateViewConfig.Builder()
                            .setView(view)
                            .setBottomOffset(R.string.charging_status_plugged)
                            .build();
                } else {
                    return new StateViewConfig.Builder()
                            .setView(view)
                            .setBottomOffset(R.string.charging_status_idle)
                            .build();
                }
            case 5:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setBottomOffset(R.string.charging_status_pending)
                        .build();

            default:
                throw new IllegalArgumentException("State " + status + " not implemented in getChargingTextViewStateFor().");
        }
    }

    /**
     * Charging status 1 both starts charging and opens the stop confirmation. Any other status
     * only starts it. Both paths run only when no sleep dialog is shown and the service is
     * available, but the start event is logged either way.
     */
    private void onChargeButtonClicked(View view) {
        ChargingView chargingViewModel = (ChargingView) getViewModel();
        if (chargingViewModel != null && chargingViewModel.getChargingStatus() != null && chargingViewModel.getChargingStatus().floatValue() == 1) {
            if (!DashboardHelper.showSleepDialogIfNeeded(getContext()) && DashboardHelper.isServiceAvailable()) {
                startCharging(chargingStartTag);
                showStopChargingDialog(R.string.charge_stop_confirmation_dialog_title, R.string.charge_stop_confirmation_dialog_message, confirmDialogListener);
            }
            EventTracker.INSTANCE.logRemoteChargeStart();
        } else {
            if (!DashboardHelper.showSleepDialogIfNeeded(getContext()) && DashboardHelper.isServiceAvailable()) {
                startCharging(chargingStartTag);
            }
            EventTracker.INSTANCE.logRemoteChargeStart();
        }
    }

    private void onScheduleConfirmed(DialogInterface dialog, int id) {
        // The schedule is applied only if showSchedule stored one and a view model exists. The
        // dialog is dismissed either way.
        if (scheduleAttributes != null && getViewModel() != null) {
            ((ChargingView) getViewModel()).applySchedule(scheduleAttributes);
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * This runs on both new and reused fragments, so a reused dialog always gets the latest texts
     * and listener.
     */
    private void configureDialog(@StringRes int title, @StringRes int description, int dialogType, final AlertDialogFragment alertDialogFragment, final DialogClickListener listener) {
        alertDialogFragment.setDialogType(dialogType);
        alertDialogFragment.setDialogResIds(title, description);
        alertDialogFragment.setListener(listener);
    }

    // Registers the button and status text configuration for each charging state.
    private void setupStateMappings() {
        // Button configs cover statuses 1 to 9 and text configs cover 1 to 8. Both views must
        // already be bound.
        chargingStateManager.registerConfig(1, createImageButtonState(chargeButton, 1)); // Button state.
        chargingStateManager.registerConfig(2, createImageButtonState(chargeButton, 2)); // Button state.
        chargingStateManager.registerConfig(4, createImageButtonState(chargeButton, 4)); // Button state.
        chargingStateManager.registerConfig(3, createImageButtonState(chargeButton, 3)); // Button state.
        chargingStateManager.registerConfig(5, createImageButtonState(chargeButton, 5)); // Button state.
        chargingStateManager.registerConfig(6, createImageButtonState(chargeButton, 6)); // Button state.
        chargingStateManager.registerConfig(7, createImageButtonState(chargeButton, 7)); // Button state.
        chargingStateManager.registerConfig(8, createImageButtonState(chargeButton, 8)); // Button state.
        chargingStateManager.registerConfig(9, createImageButtonState(chargeButton, 9)); // Button state.
        chargingStateManager.registerConfig(1, createTextViewState(statusTextView, 1)); // Status Text view state.
        chargingStateManager.registerConfig(2, createTextViewState(statusTextView, 2)); // Status Text view state.
        chargingStateManager.registerConfig(3, createTextViewState(statusTextView, 3)); // Status Text view state.
        chargingStateManager.registerConfig(5, createTextViewState(statusTextView, 5)); // Status Text view state.
        chargingStateManager.registerConfig(7, createTextViewState(statusTextView, 7)); // Status Text view state.
        chargingStateManager.registerConfig(8, createTextViewState(statusTextView, 8)); // Status Text view state.
        chargingStateManager.registerConfig(6, createTextViewState(statusTextView, 6)); // Status Text view state.
        chargingStateManager.registerConfig(4, createTextViewState(statusTextView, 4)); // Status Text view state.
    }

    private void initializeView() {
        // Without a VIN the card keeps its inflated visibility.
        if (NCIApplication.hasVehicleVin()) {
            Vehicle vehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            // Set the visibility of the charging card based on vehicle features.
            setVisibility(vehicle != null && vehicle.hasFeatureRemoteCharging() ? VISIBLE : GONE);
        }
        chargeButton = findViewById(R.id.charging_button);
        statusTextView = findViewById(R.id.charging_status_text);
        animationView = findViewById(R.id.charging_animation);
        if (!statusTextVisible) {
            statusTextView.setVisibility(GONE);
        }
        // This must follow the findViewById calls, because the configs capture these view
        // references.
        setupStateMappings();
        chargeButton.setOnClickListener(this::onChargeButtonClicked);

        Context context = getContext();
        // Any other context leaves fragmentManager null, and showSchedule tries the lookup again.
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }

        // Status 3 is not 6, so the card starts with the animation stopped and invisible.
        // animationView must be bound before this call.
        setSelectedDay(3);
    }

    protected void showStopChargingDialog(@StringRes int title, @StringRes int description, DialogClickListener listener) {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag "Dialog_stop_charging" lets an existing dialog be reused, so repeated taps do
        // not stack new ones.
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) fragmentManager.findFragmentByTag("Dialog_stop_charging");
        if (alertDialogFragment == null) {
            AlertDialogFragment newDialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(title, description, R.string.dialog_confirm_button, android.R.string.cancel);
            configureDialog(title, description, 2, newDialogFragment, listener);
            fragmentManager.beginTransaction().add(newDialogFragment, "Dialog_stop_charging").commit();
        } else {
            configureDialog(title, description, 2, alertDialogFragment, listener);
            fragmentManager.beginTransaction().show(alertDialogFragment).commit();
        }
    }

    protected void startCharging(String tag) {
        if (getViewModel() != null) {
            // CCS2XF vehicles disable preconditioning instead of calling onChargeStart.
            if (NCIApplication.getInstance2().isCcs2xfVehicle()) {
                ((ChargingView) getViewModel()).disablePreconditioning();
            } else {
                ((ChargingView) getViewModel()).onChargeStart(tag, 5, true);
            }
        }
    }

    @Override
    public void showSchedule(ScheduleAttributes scheduleAttributes) {
        // Stored for onScheduleConfirmed even when the dialog cannot be shown below.
        this.scheduleAttributes = scheduleAttributes;
        if (fragmentManager == null) {
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            }
        }

        DialogFragment ev_alert_dialog_fragment = new AlertDialogFragment2.Builder()
                .setDialogType(2)
                .setTitle(getResources().getString(R.string.ev_settings_alert_title))
                .setMessage(getResources().getString(R.string.ev_settings_alert_message))
                .setPositiveButtonText(getResources().getString(R.string.ev_settings_alert_confirm))
                .setNegativeButtonText(getResources().getString(R.string.ev_settings_alert_dismiss))
                .setShowNegativeButton(true).setPositiveClickListener((dialogInterface, i) -> onScheduleConfirmed(dialogInterface, i))
                .setNegativeClickListener((dialogInterface, i) -> dismissDialog(dialogInterface, i)).setButtonCancellable(false).build();

        // Without a fragment manager, or when S0() returns true, the dialog is built but never
        // shown.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            ev_alert_dialog_fragment.show(fragmentManager, "get_ev_settings_alert");
        }
    }

    @Override
    public void setScheduleEnabled(boolean enable) {
        // Only false has an effect: it blocks the charge button for 5 seconds.
        disableButtonTemporarily(enable);
    }

    protected void stopCharging(String tag) {
        if (getViewModel() != null) {
            ((ChargingView) getViewModel()).onChargeComplete(tag, 5, false);
        }
    }

    @Override
    public void setSelectedDay(int status) {
        // Only status 6 shows the animation. Every other status stops it and makes it invisible.
        if (status == 6) {
            animationView.setVisibility(VISIBLE);
            animationView.cancelAnimation();
            animationView.setAnimation("charging.json");
            @ColorInt int toColor = DashboardHelper.resolveThemeAttribute(getContext(), R.attr.themeColor);
            // The KeyPath "**" matches every layer, so the whole animation is tinted with the
            // theme color using SRC_ATOP.
            animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new PorterDuffColorFilter(toColor, PorterDuff.Mode.SRC_ATOP)));
            // In this branch status is always 6, so alpha is 120 of 255, about 47 % opacity.
            animationView.setImageAlpha(status == 6 ? 120 : 255);
            animationView.playAnimation();

        } else {
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showErrorRes(int status) {
        NciLog.warn(TAG, "charging status=" + status);
        // The registered configs for this status are applied first, then the animation is updated.
        chargingStateManager.applyState(getContext(), status);
        setSelectedDay(status);
    }

    @Override
    public Class getCardViewModelClass() {
        return ChargingCardViewModel.class;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The state manager's start and stop follow window attach and detach.
        chargingStateManager.onStart(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        chargingStateManager.onStop(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeView();
    }
}
