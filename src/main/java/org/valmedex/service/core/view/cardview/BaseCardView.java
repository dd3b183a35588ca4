/*
 * Base card view that ties its data binding to an attach state kept in the state field, moved by
 * two routes: real window attach and detach, and the CardViewLifecycle callbacks of the hosting
 * AddonActivity. onCreate and onStart set ALIVING, onPause and onStop set DYING, and onResume and
 * onDestroy then call updateState, which runs onAttachedToWindow or onDetachedFromWindow by hand
 * with callBySystem cleared so the View superclass methods are skipped. Attach notifies the lazily
 * obtained CardViewListener and subscribes to EventBus and process foreground events; detach
 * reverses this. Subclasses also get PIN-code dialogs.
 */
package org.valmedex.service.core.view.cardview;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import app.base.BaseApplication;

import dataevents.ConnectivityChangedEvent;

import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;

import app.logging.NciLog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.viewmodel.cardview.CardViewListener;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

public abstract class BaseCardView extends MaterialCardView implements CardViewLifecycle, LifecycleObserver {

    private static final String TAG = "BaseCardView";
    public static final boolean PIN_SET_IN_VEHICLE = true;
    public static final boolean PIN_NOT_SET_IN_VEHICLE = false;
    /**
     * DEAD and ALIVE are settled states; ALIVING and DYING mean a lifecycle callback has asked for
     * an attach or detach that has not yet taken effect.
     */
    private static final int STATE_DYING = -1;
    private static final int STATE_ALIVING = 1;
    private static final int STATE_DEAD = -2;
    private static final int STATE_ALIVE = 2;

    /**
     * Cleared only by updateState just before its manual call; the attach or detach method then
     * skips its super call and sets the flag back to true.
     */
    private final AtomicBoolean callBySystem = new AtomicBoolean(true);
    /**
     * Package-private and starts DEAD; ErrorStateCardView's private state field of the same name
     * is a separate display state.
     */
    int state = STATE_DEAD;

    private CardViewListener cardViewModel = null;

    public BaseCardView(Context context) {
        super(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from onAppForeground while VehicleActivityDefault is the current activity.
     */
    public abstract void refreshOnAppResume();

    /**
     * alertType true picks the "set" title and message strings, false the "not set" ones, matching
     * PIN_SET_IN_VEHICLE and PIN_NOT_SET_IN_VEHICLE.
     */
    private AlertDialog.Builder createPinDialog(Context c, boolean alertType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.alert_dialog_style);
        builder.setTitle(getDialogTitle(alertType));
        builder.setMessage(getDialogMessage(alertType));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onSetPinConfirmed(c, dialog, which));
        return builder;
    }


    private String getDialogMessage(boolean alertType) {
        return alertType ? getContext().getString(R.string.pin_dialog_message_set) : getContext().getString(R.string.pin_dialog_message_not_set);

    }

    private String getDialogTitle(boolean alertType) {
        return alertType ? getContext().getString(R.string.pin_dialog_title_set) : getContext().getString(R.string.pin_dialog_title_not_set);
    }

    /**
     * Opens the PIN code screen in non-update mode with the application's id passed as vin, then
     * closes the dialog.
     */
    private static void onSetPinConfirmed(Context c, DialogInterface dialog, int which) {
        c.startActivity(Henson.with(c)
                .gotoPinCodeActivity()
                .isUpdate(Boolean.FALSE)
                .vin(NCIApplication.getInstance().getAppId())
                .build());
        dialog.dismiss();
    }

    public abstract Class getCardViewModelClass();

    /**
     * Keyed by the concrete subclass name so different card types sharing one owner get separate
     * view models.
     */
    protected String getCardViewModelKey() {
        return this.getClass().getCanonicalName();
    }


    /**
     * Null means ViewModelProvider's default factory is used; override to supply another.
     */
    public ViewModelProvider.Factory getCardViewFactory() {
        return null;
    }

    /**
     * Returns the cached model once one is obtained; until then it returns null while the model
     * class or current owner is null and retries on the next call. The result is cast to
     * CardViewModel, so getCardViewModelClass must name a CardViewModel subclass.
     */
    public CardViewListener getViewModel() {
        if (cardViewModel == null && getCardViewModelClass() != null && BaseApplication.getCurrentOwner() != null) {
            if (getCardViewFactory() == null) {
                cardViewModel = (CardViewModel) new ViewModelProvider(BaseApplication.getCurrentOwner())
                        .get(getCardViewModelKey(), getCardViewModelClass());
            } else {
                cardViewModel = (CardViewModel) new ViewModelProvider(BaseApplication.getCurrentOwner(), getCardViewFactory()).get(getCardViewModelKey(), getCardViewModelClass());
            }
        }
        return cardViewModel;
    }


    /**
     * Guarded because the attach path can run twice, by the system and by hand, and EventBus
     * rejects a second registration of the same subscriber.
     */
    private void registerEventBus() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the process lifecycle's ON_START, which the card observes only between attach and
     * detach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        NciLog.warn(TAG, "onAppForeground");
        if (NCIApplication.getInstance().getCurrentActivity() instanceof VehicleActivityDefault)
            refreshOnAppResume();
    }

    protected void showDialogSetPinCode(Context c, boolean pinSetBySystem) {
        Dialog d = createPinDialog(c, pinSetBySystem).create();
        // Not cancelable, so the OK button, which opens the PIN screen, is the only way to close
        // it.
        d.setCancelable(false);
        d.show();
    }

    @Override
    protected void onAttachedToWindow() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        NciLog.error(TAG, "State while onAttachedToWindow called " + this.getClass().getSimpleName() + " state : " + state);
        // A manual call from updateState skips super.onAttachedToWindow and only resets the flag.
        if (callBySystem.get()) {
            NciLog.error(TAG, "onAttachedToWindow for " + this.getClass().getSimpleName() + " by the system");
            super.onAttachedToWindow();
        } else {
            NciLog.error(TAG, "onAttachedToWindow for " + this.getClass().getSimpleName() + " by hand");
            callBySystem.set(true);
        }

        // A card already ALIVE is skipped, and a hidden card keeps its state; for example after
        // onResume a hidden card stays ALIVING until a later attach finds it visible.
        if (state != STATE_ALIVE && getVisibility() == View.VISIBLE) {
            NciLog.error(TAG, "onAttachedToWindow for " + this.getClass().getSimpleName() + " Updating the data");
            if (cardViewModel == null)
                cardViewModel = getViewModel();
            if (cardViewModel != null)
                cardViewModel.onCardViewAttached(this);

            state = STATE_ALIVE;

        }
        registerEventBus();
    }

    /**
     * Delivered on the main thread; with no connection the card is disabled and not clickable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChangedEvent(ConnectivityChangedEvent connectivityChangedEvent) {
        NciLog.warnLegacy(TAG, "onConnectivityChangedEvent " + connectivityChangedEvent.isConnected());
        setEnabled(connectivityChangedEvent.isConnected());
        setClickable(connectivityChangedEvent.isConnected());

    }

    @Override
    public void onCreate(Bundle savedInstanceState, AddonActivity parent) {
        state = STATE_ALIVING;
        NciLog.error(TAG, "onCreate called " + this.getClass().getSimpleName() + " state : " + state);
    }


    @Override
    public void onDestroy(AddonActivity parent) {
        // Only a card left DYING by onPause or onStop is detached here; a DEAD card is left alone.
        if (state != STATE_DEAD && state == STATE_DYING) {
            updateState();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        NciLog.error(TAG, "State while DetachedFromWindow called " + this.getClass().getSimpleName() + " state : " + state);
        // A card not yet DEAD notifies its model once and becomes DEAD; getViewModel may create
        // and cache the model at this point.
        if (state != STATE_DEAD) {
            NciLog.error(TAG, "onDetachedFromWindow for " + this.getClass().getSimpleName() + " Updating the data");
            if (getViewModel() != null && cardViewModel != null)
                cardViewModel.onCardViewDetached();
            state = STATE_DEAD;
        }

        // As on attach, a manual call skips the super method and only resets the flag.
        if (callBySystem.get()) {
            NciLog.error(TAG, "onDetachedFromWindow for " + this.getClass().getSimpleName() + " by the system");
            super.onDetachedFromWindow();
        } else {
            NciLog.error(TAG, "onDetachedFromWindow for " + this.getClass().getSimpleName() + " by hand");
            callBySystem.set(true);
        }

        unregisterEventBus();
    }


    @Override
    public void onPause(AddonActivity parent) {
        state = STATE_DYING;
        NciLog.error(TAG, "onPause called " + this.getClass().getSimpleName() + " state : " + state);
    }


    @Override
    public void onPreDestroy(AddonActivity parent) {

    }

    @Override
    public void onPreStop(AddonActivity parent) {

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, AddonActivity parent) {

    }

    @Override
    public void onResume(AddonActivity parent) {
        // Example: onCreate sets ALIVING, onStart keeps it, and here updateState runs a manual
        // attach that makes a visible card ALIVE.
        if (state != STATE_ALIVE && state == STATE_ALIVING) {
            updateState();
        }
        NciLog.error(TAG, "onResume called " + this.getClass().getSimpleName() + " state : " + state);
    }


    @Override
    public void onSaveInstanceState(Bundle outState, AddonActivity parent) {

    }

    @Override
    public void onStart(AddonActivity parent) {
        // Any state but ALIVE, including DEAD after a detach, becomes ALIVING.
        state = state != STATE_ALIVE ? STATE_ALIVING : state;
        NciLog.error(TAG, "onStart called " + this.getClass().getSimpleName() + " state : " + state);
    }

    @Override
    public void onStop(AddonActivity parent) {
        // Any state but DEAD becomes DYING, so onDestroy will then detach the card.
        state = state != STATE_DEAD ? STATE_DYING : state;
        NciLog.error(TAG, "onStop called " + this.getClass().getSimpleName() + " state : " + state);
    }

    @Override
    public void setContentView(View view, AddonActivity parent) {

    }

    /**
     * Shown only when the current activity is a BaseActivity and no fragment tagged "info" is
     * present, so repeated failures do not stack dialogs.
     */
    protected void showAlertDialogPinCodeFailure(DialogClickListener listener) {
        FragmentActivity sup = null;
        Context c = null;
        c = BaseApplication.getInstance().getCurrentActivity();
        if (c instanceof BaseActivity) {
            sup = (BaseActivity) c;
            AlertDialogFragment dialogFrag = (AlertDialogFragment) sup.getSupportFragmentManager().findFragmentByTag("info");

            if (null == dialogFrag) {
                dialogFrag = AlertDialogFragment.newInstance();
                dialogFrag.setTitleAndMessage("", c.getString(R.string.pin_code_failure_message));
                dialogFrag.setDialogType(2);
                dialogFrag.setPositiveButtonRes(R.string.pin_code_failure_positive_button);
                dialogFrag.setNegativeButtonRes(R.string.pin_code_failure_negative_button);
                dialogFrag.setCancelable(false);
                dialogFrag.setListener(listener);
                sup.getSupportFragmentManager().beginTransaction().add(dialogFrag, "info").commit();
            }
        }
    }

    /**
     * Only ALIVING and DYING lead to a manual attach or detach.
     */
    public void updateState() {
        callBySystem.set(false);
        switch (state) {
            case STATE_ALIVING:
                onAttachedToWindow();
                break;
            case STATE_DYING:
                onDetachedFromWindow();
                break;
        }
    }
}
