/*
 * Wraps an already-inflated card layout whose root is a ConstraintLayout, looking up five required
 * child views once and exposing them as final fields so callers do not repeat the lookups. The
 * static bind method is the only way to get an instance. It resolves each child by resource id and
 * fails on the first one that is absent. Only then does it cast the root and hand everything to
 * the private constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ActionCardBinding4 implements ViewBinding {

    /**
     * Kept private and reached through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout so callers need no cast.
     */
    private final ConstraintLayout root;
    public final AppMaterialButton lostVehicleButton;
    public final MaterialTextView titleText;
    public final AppCompatImageView iconStart;
    public final MaterialTextView subtitleText;
    public final AppCompatImageView iconEnd;

    /**
     * Private so that every instance comes from bind, which has already checked that each child
     * argument is non-null.
     */
    private ActionCardBinding4(ConstraintLayout root,
            AppMaterialButton lostVehicleButton,
            MaterialTextView titleText,
            AppCompatImageView iconStart,
            MaterialTextView subtitleText,
            AppCompatImageView iconEnd) {
        this.root = root;
        this.lostVehicleButton = lostVehicleButton;
        this.titleText = titleText;
        this.iconStart = iconStart;
        this.subtitleText = subtitleText;
        this.iconEnd = iconEnd;
    }

    /**
     * Lookups run in field order, each searching the descendants of rootView. The first child that
     * cannot be found raises a NullPointerException whose message carries the id's resource name
     * rather than its integer value, so the absent view can be identified from a crash log. A
     * child found with the right id but a different class throws ClassCastException at the
     * assignment, because findChildViewById returns a generic type.
     */
    public static ActionCardBinding4 bind(View rootView) {
        int buttonId = R.id.action_card_button;
        AppMaterialButton lostVehicleButton = ViewBindings.findChildViewById(rootView, buttonId);
        if (lostVehicleButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(buttonId));
        }
        int titleTextId = R.id.action_card_title_text;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }
        int iconStartId = R.id.action_card_icon_start;
        AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, iconStartId);
        if (iconStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconStartId));
        }
        int subtitleTextId = R.id.action_card_subtitle_text;
        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }
        int iconEndId = R.id.action_card_icon_end;
        AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, iconEndId);
        if (iconEnd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconEndId));
        }
        // The root cast happens only after all five children are found, so a root that is not a
        // ConstraintLayout is reported here, and only when no child is missing.
        return new ActionCardBinding4((ConstraintLayout) rootView, lostVehicleButton, titleText, iconStart, subtitleText, iconEnd);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
