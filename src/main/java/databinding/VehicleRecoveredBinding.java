/*
 * Wraps the inflated vehicle-recovered layout so callers reach its root and home button without
 * looking them up. Both inflate overloads inflate the layout and pass the view to bind. bind finds
 * the home button by id, wraps it in a ButtonContainer and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.R;

/**
 * Binds the vehicle-recovered screen: a LinearLayout root holding the button row with the home
 * button.
 */
public final class VehicleRecoveredBinding implements ViewBinding {
    @NonNull
    public final ButtonContainer buttonContainer;

    private final LinearLayout root;

    private VehicleRecoveredBinding(@NonNull LinearLayout root, @NonNull ButtonContainer buttonContainer) {
        this.root = root;
        this.buttonContainer = buttonContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VehicleRecoveredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VehicleRecoveredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so the view handed to
        // bind is the layout's own root rather than the parent. An attachToParent of true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.vehicle_recovered, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VehicleRecoveredBinding bind(@NonNull View rootView) {
        int id = R.id.vehicleRecoveredHomeButton;
        MaterialButton homeButton = ViewBindings.findChildViewById(rootView, id);
        if (homeButton != null) {
            // The root is cast to LinearLayout, so bind must get the layout's root view, not one
            // of its children.
            return new VehicleRecoveredBinding((LinearLayout) rootView, new ButtonContainer(homeButton));
        }
        // A layout without the home button fails here with an exception naming the missing id's
        // resource name, so no binding ever holds a null button.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The button row of the screen.
     */
    public static final class ButtonContainer {
        @NonNull
        public final MaterialButton homeButton;

        ButtonContainer(@NonNull MaterialButton homeButton) {
            this.homeButton = homeButton;
        }
    }
}
