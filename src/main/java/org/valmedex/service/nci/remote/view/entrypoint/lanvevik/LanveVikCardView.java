/*
 * Horn-and-lights card: supplies the state table for the shared base card, names LanveVikViewModel
 * as its view model and sets its title. It hides itself when the current vehicle lacks the
 * feature.
 */
package org.valmedex.service.nci.remote.view.entrypoint.lanvevik;

import app.lanvevik.LanveVikViewModel;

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

public class LanveVikCardView extends BaseLanveVikCardView {
    public LanveVikCardView(@NonNull Context context) {
        this(context, null);
    }

    public LanveVikCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanveVikCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps a state to the button's look: 1 loading and hidden; 2 and 3 idle; 4 and 5 pending,
     * hidden, activated and disabled; 6 unavailable and disabled. The button is hidden exactly in
     * states 1, 4 and 5, where the base class plays the animation. Any other value, such as 7,
     * throws IllegalArgumentException.
     */
    public static StateViewConfig buildStateConfig(View view, int state) {
        switch (state) {
            case 1:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.horn_lights_loading)
                        .setHidden()
                        .build();
            case 2:
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.horn_lights_idle)
                        .build();
            case 4:
            case 5:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.horn_lights_pending)
                        .setHidden()
                        .setActivated()
                        .setDisabled()
                        .build();
            case 6:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setLeftOffset(R.drawable.horn_lights_unavailable)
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
        return LanveVikViewModel.class;
    }

    @CallSuper
    @Override
    protected void onFinishInflate() {
        // super runs first so initializeView has assigned titleView before it is used.
        super.onFinishInflate();

        updateVisibility();

        titleView.setText(R.string.horn_lights_title);
    }


    /**
     * Visibility changes only when a VIN exists; otherwise the inflated visibility is kept. A null
     * current vehicle hides the card.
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
