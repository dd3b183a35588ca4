/*
 * Binds the panel2 layout, whose root is a FrameLayout, into public final fields. These cover a
 * header, an icon, a body, five text views, and a vehicle section made of an image, two texts and
 * two MaterialButtons. Both inflate overloads end in bind, which looks up each id in order and
 * throws a NullPointerException naming the first one that is missing. The container field is not
 * looked up: it is the root itself, so container and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.google.android.material.button.MaterialButton;
import resources.R;

/**
 * View binding for layout '{@link R.layout#panel2}'.
 */
public final class PanelBinding2 implements ViewBinding {

    /**
     * The view given to bind, cast to FrameLayout. The container field holds the same object.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Same object as root. bind assigns the cast root view here instead of searching for a child.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView captionText;

    @NonNull
    public final MaterialTextView footerText;

    @NonNull
    public final MaterialTextView hintText;

    public final AppCompatImageView vehicleImage;

    public final MaterialTextView addVehicleText;

    public final MaterialTextView garageText;

    public final MaterialButton addVehicleButton;

    public final MaterialButton garageButton;

    /**
     * Only bind constructs instances. The order of the parameters must match bind's final call,
     * because many of them share a type.
     */
    private PanelBinding2(
            @NonNull FrameLayout root,
            @NonNull ConstraintLayout headerLayout,
            @NonNull AppCompatImageView iconView,
            @NonNull FrameLayout container,
            @NonNull ConstraintLayout bodyLayout,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView captionText,
            @NonNull MaterialTextView footerText,
            @NonNull MaterialTextView hintText,
            AppCompatImageView vehicleImage,
            MaterialTextView addVehicleText,
            MaterialTextView garageText,
            MaterialButton addVehicleButton,
            MaterialButton garageButton) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.container = container;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.vehicleImage = vehicleImage;
        this.addVehicleText = addVehicleText;
        this.garageText = garageText;
        this.addVehicleButton = addVehicleButton;
        this.garageButton = garageButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Binds the views of layout '{@link R.layout#panel2}'.
     *
     * @param view the view to bind to
     * @return the bound object
     */
    @NonNull
    public static PanelBinding2 bind(@NonNull View view) {
        // Holds the id of the current lookup so the exception message can name it through
        // getResourceName.
        int id;
        id = R.id.panelHeader;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelIcon;
        AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // This cast sits between lookups. A root that is not a FrameLayout throws
        // ClassCastException here, after the header and icon lookups have already succeeded.
        FrameLayout container = (FrameLayout) view;
        id = R.id.panelBody;
        ConstraintLayout bodyLayout = ViewBindings.findChildViewById(view, id);
        if (bodyLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelTitle;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelSubtitle;
        MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelCaption;
        MaterialTextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelFooter;
        MaterialTextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelHint;
        MaterialTextView hintText = ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The vehicle-section lookups start here and follow the same rule: each is required, and
        // the first missing id ends binding.
        id = R.id.panelVehicleImage;
        AppCompatImageView vehicleImage = ViewBindings.findChildViewById(view, id);
        if (vehicleImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelAddVehicleText;
        MaterialTextView addVehicleText = ViewBindings.findChildViewById(view, id);
        if (addVehicleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelGarageText;
        MaterialTextView garageText = ViewBindings.findChildViewById(view, id);
        if (garageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelAddVehicleButton;
        // Cast to MaterialButton at this assignment, so a view of another class at this id raises
        // ClassCastException.
        MaterialButton addVehicleButton = ViewBindings.findChildViewById(view, id);
        if (addVehicleButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.panelGarageButton;
        MaterialButton garageButton = ViewBindings.findChildViewById(view, id);
        if (garageButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast again here, and this cast and the one assigned to container yield the
        // same object.
        return new PanelBinding2((FrameLayout) view, headerLayout, iconView, container, bodyLayout, titleText, subtitleText, captionText, footerText, hintText, vehicleImage, addVehicleText, garageText, addVehicleButton, garageButton);
    }

    /**
     * Inflates layout '{@link R.layout#panel2}' and binds its views.
     *
     * @param inflater the {@link LayoutInflater} to use for inflation
     * @return the bound object
     */
    @NonNull
    public static PanelBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null container and false. The layout comes back detached, and its root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout '{@link R.layout#panel2}' and binds its views.
     *
     * @param inflater  the {@link LayoutInflater} to use for inflation
     * @param container the view group to add the inflated layout to
     * @return the bound object
     */
    @NonNull
    public static PanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // Inflating with false lets a non-null container supply layout params only, so bind
        // receives the inflated root instead of the container.
        View view = inflater.inflate(R.layout.panel2, container, false);
        // When attachToContainer is true, container must be non-null, because addView is called on
        // it directly.
        if (attachToContainer) {
            container.addView(view);
        }
        // bind runs after addView, so a missing child throws with the view already attached.
        return bind(view);
    }
}
