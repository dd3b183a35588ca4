/*
 * Wraps a layout whose root view is itself a ClimateCommandCardView, so no child lookups are
 * needed. inflate builds the view, optionally adds it to a parent and calls bind. bind casts the
 * root and stores that one object twice, as rootView and as commandCard.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.climate.command.ClimateCommandCardView;

import resources.R;

public final class ClimateCommandCardBinding implements ViewBinding {

    @NonNull
    private final ClimateCommandCardView rootView;

    @NonNull
    public final ClimateCommandCardView commandCard;

    private ClimateCommandCardBinding(@NonNull ClimateCommandCardView rootView,
                                      @NonNull ClimateCommandCardView commandCard) {
        this.rootView = rootView;
        this.commandCard = commandCard;
    }

    @NonNull
    public static ClimateCommandCardBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout params.
        // Attaching is done by the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.climateCommandCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ClimateCommandCardBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type fails here with ClassCastException.
        ClimateCommandCardView card = (ClimateCommandCardView) view;
        return new ClimateCommandCardBinding(card, card);
    }

    @NonNull
    @Override
    public ClimateCommandCardView getRoot() {
        return rootView;
    }
}
