/*
 * Looks up the six child views of the climate control layout by ID and keeps them in final fields,
 * so callers reach them without lookups of their own. inflate builds the layout without a parent
 * and passes it to bind. bind checks the IDs one after another and either returns a binding or
 * throws a NullPointerException naming the first ID it could not find. The root stays private and
 * is reached only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;

import resources.R;

/**
 * Binding for the climate control screen: the status, the temperature card, the start button
 * and the bottom sheet (with its overlay) that confirms the start.
 */
public final class ClimateControlBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it is given to CoordinatorLayout, so a root of any
     * other type fails with a ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final ChooseTemperatureCardView temperatureCard;

    @NonNull
    public final MaterialButton startButton;

    @NonNull
    public final View sheetOverlay;

    @NonNull
    public final LinearLayout sheetLayout;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * Private so that instances come only from bind, after every view has been found non-null.
     */
    private ClimateControlBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialTextView statusText,
            @NonNull ChooseTemperatureCardView temperatureCard, @NonNull MaterialButton startButton,
            @NonNull View sheetOverlay, @NonNull LinearLayout sheetLayout, @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.temperatureCard = temperatureCard;
        this.startButton = startButton;
        this.sheetOverlay = sheetOverlay;
        this.sheetLayout = sheetLayout;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClimateControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the inflated root comes back unattached to
        // any parent before bind sees it.
        return bind(inflater.inflate(R.layout.climate_control, null, false));
    }

    @NonNull
    public static ClimateControlBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was missing.
        int id;
        // Each lookup that returns null breaks out of this block with id left at that view's ID,
        // and reaching the return means all six were found. For example, if sheetOverlay and
        // sheetLayout are both absent, the break at sheetOverlay happens first and only its name
        // is reported.
        missingId: {
            id = R.id.climateControlStatus;
            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.climateControlTemperature;
            ChooseTemperatureCardView temperatureCard = ViewBindings.findChildViewById(rootView, id);
            if (temperatureCard == null) {
                break missingId;
            }
            id = R.id.climateControlStart;
            MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.sheetOverlay;
            View sheetOverlay = ViewBindings.findChildViewById(rootView, id);
            if (sheetOverlay == null) {
                break missingId;
            }
            id = R.id.sheetLayout;
            LinearLayout sheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (sheetLayout == null) {
                break missingId;
            }
            id = R.id.climateControlConfirm;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            return new ClimateControlBinding((CoordinatorLayout) rootView, statusText, temperatureCard,
                    startButton, sheetOverlay, sheetLayout, confirmButton);
        }
        // getResourceName turns the numeric ID into its resource name, so the message shows a
        // readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
