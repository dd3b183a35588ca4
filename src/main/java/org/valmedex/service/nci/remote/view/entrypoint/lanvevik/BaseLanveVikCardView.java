/*
 * Shared card logic for horn-and-lights style remote actions: a button whose look follows integer
 * states, plus a Lottie animation shown in the busy states. Inflation runs initializeView, which
 * finds the child views, lets the subclass register its state configurations and wires the click
 * handler. Only after that step does setHeaderHeight apply states. A click passes the sleep and
 * service checks, then either asks the view model for a pin-code status (cross-badged vehicles
 * with a VIN) or starts the feature. The CardStateListener callbacks then start the feature, show
 * the pin-code failure dialog or prompt to set a pin code.
 */
package org.valmedex.service.nci.remote.view.entrypoint.lanvevik;

import app.cardview.CardStateListener;

import app.dialog.DialogClickListener;

import resources.R;

import app.state.view.StateViewAddon;

import app.lanvevik.LanveVikActions;

import app.lifecycle.DashboardHelper;

import app.base.BaseApplication;

import app.logging.NciLog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.remote.model.lanvevik.LanveVikOptions;
import org.valmedex.service.nci.srp.model.SRPOrderModel;

public abstract class BaseLanveVikCardView extends BaseErrorCardView implements CardStateListener  {

    /**
     * Read once from the card_view styleable and defaults to true when the attribute is absent.
     */
    private final boolean showTitle;
    /**
     * Stays false until initializeView has found the views and registered the state configs, and
     * guards setHeaderHeight until then.
     */
    protected boolean initialized = false;
    protected AppCompatImageButton actionButton;
    protected LottieAnimationView animationView;
    /**
     * Maps integer states to StateViewConfig entries. Subclasses fill it in registerStateViews,
     * and window attach and detach start and stop it.
     */
    protected StateViewAddon stateManager = new StateViewAddon();
    protected TextView titleView;
    /**
     * Created in initializeView, so it is still null if setButtonsEnabled runs before inflation
     * finishes.
     */
    private DialogClickListener pinCodeDialogListener;

    public BaseLanveVikCardView(@NonNull Context context) {
        this(context, null);
    }

    public BaseLanveVikCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLanveVikCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray is recycled in finally so it is released even if reading the attribute
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.card_view, 0, 0);
        try {
            showTitle = typedArray.getBoolean(R.styleable.card_view_show_title, true);
        } finally {
            typedArray.recycle();
        }
    }

    private void onActionClicked(View view) {
        // Nothing happens unless the sleep-dialog helper returns false and the service is reported
        // available.
        if (!DashboardHelper.showSleepDialogIfNeeded(getContext()) && DashboardHelper.isServiceAvailable()) {
            if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance().isCrossBadgedCcs()) {
                // The request is tagged with this view's hashCode, the same id that
                // startRemoteFeature puts into LanveVikOptions.
                getHornLightViewModel().requestPinCodeStatus(hashCode());
            } else {
                startRemoteFeature();
            }
        }
    }

    /**
     * SRC_ATOP paints the color only where the layer is already drawn, so shapes keep their
     * outline but take the single theme color.
     */
    private static ColorFilter createColorFilter(Integer color, LottieFrameInfo frameInfo) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Opens the pin-code screen in create mode (isUpdate false) for the current VIN. It is reached
     * from the negative button of the pin-code failure dialog.
     */
    private void openPinCodeSetup() {
        Intent intent = Henson.with(getContext())
                .gotoPinCodeActivity()
                .isUpdate(false)
                .vin(NCIApplication.getInstance().getVin())
                .build();
        getContext().startActivity(intent);
    }

    /**
     * States 1, 4 and 5 show and play the animation; every other state cancels it and hides it
     * with INVISIBLE, so its space stays reserved. Example: state 5 gives alpha 120 of 255, about
     * 47% opacity, and state 1 gives full opacity.
     */
    private void applyStateAppearance(int state) {
        switch (state) {
            case 5:
            case 4:
            case 1:
                animationView.setVisibility(View.VISIBLE);
                // TextUtils.equals accepts null, so a null target name selects light.json.
                boolean isHorn = TextUtils.equals("horn_lights",
                        getHornLightViewModel().getTargetName());
                animationView.setAnimation(isHorn ? "horn.json" : "light.json");

                // Tint every layer of the animation with the theme color
                Integer activeColor = DashboardHelper.resolveThemeAttribute(getContext(), R.attr.icon_tint);
                animationView.addValueCallback(new KeyPath("**"),LottieProperty.COLOR_FILTER,frameInfo -> createColorFilter(activeColor, frameInfo));
                animationView.setImageAlpha((state == 5 || state == 4) ? 120 : 255);
                animationView.playAnimation();
                break;
            default:
                animationView.cancelAnimation();
                animationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plain cast with no type check; a view model of another type throws ClassCastException.
     */
    private LanveVikActions getHornLightViewModel() {
        return (LanveVikActions) getViewModel();
    }

    /**
     * Called from initializeView after actionButton is found, so each config can reference the
     * button.
     */
    protected abstract void registerStateViews();

    protected void startRemoteFeature() {
        LanveVikActions viewModel = (LanveVikActions) getViewModel();

        // Non-cross-badged vehicles launch directly with fixed arguments 5 and true. A null view
        // model makes the call a no-op.
        if (!NCIApplication.getInstance().isCrossBadgedCcs() || viewModel == null) {
            if (viewModel != null) {
                viewModel.launch(viewModel.getTargetName(), 5, true, null);
            }
        } else {
            Intent intent;
            String vin = BaseApplication.getApp().getCurrentVin();
            String title;
            String rapid;
            // A switch on a null String throws NullPointerException. "lights" maps to the
            // LightOnly path; "horn_lights" and any other name map to HornLight.
            switch (viewModel.getTargetName()) {
                case "lights":
                    title = getContext().getString(R.string.lights_start_title);
                    rapid = "%s/RHL/Start/LightOnly";
                    break;
                case "horn_lights":
                default:
                    title = getContext().getString(R.string.horn_lights_start_title);
                    rapid = "%s/RHL/Start/HornLight";
                    break;
            }
            intent = Henson.with(getContext())
                    .gotoSRPCodeActivity()
                    .featureAction("start")
                    .title(title)
                    .options(new LanveVikOptions(
                            hashCode(),
                            viewModel.getTargetName(),
                            5,
                            true
                    ))
                    .orderModel(new SRPOrderModel(vin,rapid))
                    .vin(vin)
                    .build();
            getContext().startActivity(intent);
        }
    }

    @Override
    public void setHeaderHeight(int headerHeight) {
        // The argument is logged and used as a state id, not as a height.
        NciLog.warnSecondary("BaseLanveVikCardView", "View switch to a new state : " + headerHeight);
        // Calls made before initialization are dropped, not queued.
        if (initialized) {
            stateManager.applyState(getContext(), headerHeight);
            applyStateAppearance(headerHeight);
        }
    }

    @Override
    public void setButtonsEnabled(boolean hasAuth, boolean hasPinCode) {

        // Failed auth shows the failure dialog; valid auth with a pin code starts the feature;
        // valid auth without one prompts to set it.
        if (!hasAuth) {
            showAlertDialogPinCodeFailure(pinCodeDialogListener);
        }
        else if((hasPinCode) )
        {
            startRemoteFeature();
        }
        else{
            showDialogSetPinCode(getContext(),false);
        }
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        showDialogSetPinCode(getContext(), isLoading);
    }

    /**
     * Order matters: the views must exist before registerStateViews builds configs from
     * actionButton, and initialized is set only after registration.
     */
    protected void initializeView() {
        actionButton = findViewById(R.id.car_entry_point_button);
        animationView = findViewById(R.id.animation_view);
        titleView = findViewById(R.id.title);
        if(!showTitle){
            titleView.setVisibility(GONE);
        }
        registerStateViews();
        actionButton.setOnClickListener(this::onActionClicked);
        initialized = true;
        // Negative dismisses and then opens pin setup; positive starts the feature and then
        // dismisses.
        pinCodeDialogListener = new DialogClickListener() {
            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
                openPinCodeSetup();
            }

            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                startRemoteFeature();
                dialog.dismiss();
            }
        };
    }

    @CallSuper
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stateManager.onStart(null);
    }

    @CallSuper
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateManager.onStop(null);
    }

    @CallSuper
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the inflated children can be found; subclasses call this method
        // first and only then use titleView.
        initializeView();
    }


}
