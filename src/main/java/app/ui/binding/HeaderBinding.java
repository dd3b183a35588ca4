/*
 * Collects the garage header's twelve child references in one pass: eleven direct views and a
 * nested ErrorStateBinding built from the included error-state section. bind tries the ids in a
 * fixed order and stops at the first one that is absent. The constructor only stores what bind
 * found, so every field is non-null once an instance exists. The root is kept as a plain View, so
 * no cast of the root is made and any layout type is accepted.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binding of the garage header section that its enclosing binding looks up by id: the title, the
 * add-vehicle actions, the garage and connected vehicle lists and the error state.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialButton addVehicleButton;

    @NonNull
    public final MaterialButton secondaryAction;

    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final ConstraintLayout garageLayout;

    @NonNull
    public final RecyclerView garageList;

    @NonNull
    public final ConstraintLayout connectedSection;

    @NonNull
    public final MaterialTextView connectedToggle;

    @NonNull
    public final RecyclerView connectedList;

    @NonNull
    public final ConstraintLayout errorLayout;

    @NonNull
    public final MaterialTextView statusText;

    /**
     * Wraps the section found under headerErrorState; its errorView and progressView are reached
     * through this field rather than as fields of the header.
     */
    @NonNull
    public final ErrorStateBinding errorState;

    private HeaderBinding(@NonNull View rootView, @NonNull MaterialTextView titleText, @NonNull MaterialButton addVehicleButton, @NonNull MaterialButton secondaryAction, @NonNull AppCompatImageView arrowIcon, @NonNull ConstraintLayout garageLayout, @NonNull RecyclerView garageList, @NonNull ConstraintLayout connectedSection, @NonNull MaterialTextView connectedToggle, @NonNull RecyclerView connectedList, @NonNull ConstraintLayout errorLayout, @NonNull MaterialTextView statusText, @NonNull ErrorStateBinding errorState) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.addVehicleButton = addVehicleButton;
        this.secondaryAction = secondaryAction;
        this.arrowIcon = arrowIcon;
        this.garageLayout = garageLayout;
        this.garageList = garageList;
        this.connectedSection = connectedSection;
        this.connectedToggle = connectedToggle;
        this.connectedList = connectedList;
        this.errorLayout = errorLayout;
        this.statusText = statusText;
        this.errorState = errorState;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Twelve lookups run in declaration order, and a missing view anywhere ends the search. A
     * layout lacking both headerArrowIcon and headerStatusText is therefore reported only for
     * headerArrowIcon.
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup and left unchanged by break, which is how the
        // message after this block knows which id failed.
        missingId: {
            id = R.id.headerTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.headerAddVehicleButton;
            MaterialButton addVehicleButton = ViewBindings.findChildViewById(rootView, id);
            if (addVehicleButton == null) {
                break missingId;
            }

            id = R.id.headerSecondaryAction;
            MaterialButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAction == null) {
                break missingId;
            }

            id = R.id.headerArrowIcon;
            AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.headerGarageLayout;
            ConstraintLayout garageLayout = ViewBindings.findChildViewById(rootView, id);
            if (garageLayout == null) {
                break missingId;
            }

            id = R.id.headerGarageList;
            RecyclerView garageList = ViewBindings.findChildViewById(rootView, id);
            if (garageList == null) {
                break missingId;
            }

            id = R.id.headerConnectedSection;
            ConstraintLayout connectedSection = ViewBindings.findChildViewById(rootView, id);
            if (connectedSection == null) {
                break missingId;
            }

            id = R.id.headerConnectedToggle;
            MaterialTextView connectedToggle = ViewBindings.findChildViewById(rootView, id);
            if (connectedToggle == null) {
                break missingId;
            }

            id = R.id.headerConnectedList;
            RecyclerView connectedList = ViewBindings.findChildViewById(rootView, id);
            if (connectedList == null) {
                break missingId;
            }

            id = R.id.headerErrorLayout;
            ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.headerStatusText;
            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The included section is located like any other child and then bound on its own, so
            // its absence is reported here under headerErrorState.
            id = R.id.headerErrorState;
            View errorStateView = ViewBindings.findChildViewById(rootView, id);
            if (errorStateView == null) {
                break missingId;
            }
            // When the section exists but lacks a child, ErrorStateBinding.bind throws its own
            // NullPointerException naming errorStateErrorView or errorStateProgressView. That
            // exception leaves this method directly and is not reworded as a headerErrorState
            // miss.
            ErrorStateBinding errorState = ErrorStateBinding.bind(errorStateView);

            // Argument order must match the constructor's parameter order. Several parameters
            // share a type, such as the three MaterialTextViews, three ConstraintLayouts and two
            // RecyclerViews, so a swap would still compile but bind the wrong view.
            return new HeaderBinding(rootView, titleText, addVehicleButton, secondaryAction, arrowIcon, garageLayout, garageList, connectedSection, connectedToggle, connectedList, errorLayout, statusText, errorState);
        }
        // Runs only after a break; the message is the fixed prefix followed by the failing id's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
