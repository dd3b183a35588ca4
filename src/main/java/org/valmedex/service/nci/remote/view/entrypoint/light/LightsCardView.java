/*
 * Lights-only card on the shared base card: supplies its state table, names LightsCategory as its
 * view model and sets the lights title. It hides itself when the current vehicle lacks the feature
 * flag.
 */
package org.valmedex.service.nci.remote.view.entrypoint.light;

import app.lights.category.LightsCategory;

import resources.R;

import app.state.view.StateViewConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.view.entrypoint.lanvevik.BaseLanveVikCardView;

public class LightsCardView extends BaseLanveVikCardView {

    public LightsCardView(@NonNull Context context) {
        this(context, null);
    }

    public LightsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same state layout as the horn-and-lights card with lights drawables: 1 loading and hidden; 2
     * and 3 idle; 4 and 5 pending, hidden, activated and disabled; 6 unavailable and disabled. The
     * button is hidden where the base class plays the animation, and any other state throws
     * IllegalArgumentException.
     */
    public static StateViewConfig buildStateConfig(View view, int state) {
        switch (state) {
            case 1:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lights_loading)
                        .setHidden()
                        .build();
            case 2:
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lights_idle)
                        .build();
            case 4:
            case 5:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lights_pending)
                        .setHidden()
                        .setActivated()
                        .setDisabled()
                        .build();
            case 6:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.lights_unavailable)
                        .setDisabled()
                        .build();
            default:
                throw new IllegalArgumentException("Missing implementation for state : " + state);
        }
    }

    @Override
    protected void registerStateViews() {
        stateManager.registerConfig(1, buildStateConfig(actionButton, 1));
        stateManager.registerConfig(2, buildStateConfig(actionButton, 2));
        stateManager.registerConfig(4, buildStateConfig(actionButton, 4));
        stateManager.registerConfig(3, buildStateConfig(actionButton, 3));
        stateManager.registerConfig(5, buildStateConfig(actionButton, 5));
        stateManager.registerConfig(6, buildStateConfig(actionButton, 6));
    }

    @Override
    public Class getCardViewModelClass() {
        return LightsCategory.class;
    }

    @CallSuper
    @Override
    protected void onFinishInflate() {
        // Calling super first guarantees titleView is assigned before setText.
        super.onFinishInflate();

        updateVisibility();

        titleView.setText(R.string.lights_title);
    }


    /**
     * Acts only when a VIN exists and reads the same hasFeatureLanveVik flag as the
     * horn-and-lights card. A null vehicle gives GONE.
     */
    private void updateVisibility()
    {
        if(NCIApplication.hasVehicleVin())
        {
            Vehicle v = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            setVisibility(v == null || !v.hasFeatureLanveVik() ? View.GONE : View.VISIBLE);
        }
    }
}
