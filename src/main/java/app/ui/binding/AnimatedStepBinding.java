/*
 * Holds typed references to the views of a step layout whose root is a FrameLayout. Callers either
 * inflate the layout through one of the inflate overloads, which end in bind, or call bind on a
 * view they already have. bind resolves six required descendants by id, throwing on the first one
 * missing, and casts the root view itself. That one root object is stored twice, as root and as
 * frame, and getRoot hands it back for adding to a parent or setting as content.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.view.component.StepIndicator;

import resources.R;

public final class AnimatedStepBinding implements ViewBinding {

    /**
     * Same object as frame; private so it is reached through getRoot.
     */
    private final FrameLayout root;
    public final AnimatedCompoundsButton toggleButton;
    public final AppCompatImageView icon;
    public final ConstraintLayout panel;
    /**
     * Not a child lookup: bind assigns the root view itself here, so frame and getRoot() return
     * the same FrameLayout.
     */
    public final FrameLayout frame;
    public final StepIndicator stepIndicator;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;

    private AnimatedStepBinding(FrameLayout root,
            AnimatedCompoundsButton toggleButton,
            AppCompatImageView icon,
            ConstraintLayout panel,
            FrameLayout frame,
            StepIndicator stepIndicator,
            MaterialTextView titleText,
            MaterialTextView subtitleText) {
        this.root = root;
        this.toggleButton = toggleButton;
        this.icon = icon;
        this.panel = panel;
        this.frame = frame;
        this.stepIndicator = stepIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Children are checked in declaration order, and each missing one produces a
     * NullPointerException naming its resource. The root cast sits between the panel and step
     * indicator lookups. So with a wrong root type and a missing toggle button, the
     * NullPointerException is thrown first. With a wrong root type and a missing title, the
     * ClassCastException comes first.
     */
    public static AnimatedStepBinding bind(View rootView) {
        int toggleButtonId = R.id.animated_step_toggle_button;
        AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, toggleButtonId);
        if (toggleButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(toggleButtonId));
        }
        int iconId = R.id.animated_step_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconId));
        }
        int panelId = R.id.animated_step_panel;
        ConstraintLayout panel = ViewBindings.findChildViewById(rootView, panelId);
        if (panel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(panelId));
        }
        // A cast rather than a lookup, so a root that is not a FrameLayout throws
        // ClassCastException at this point.
        FrameLayout frame = (FrameLayout) rootView;
        int stepIndicatorId = R.id.animated_step_indicator;
        StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, stepIndicatorId);
        if (stepIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(stepIndicatorId));
        }
        int titleTextId = R.id.animated_step_title_text;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }
        int subtitleTextId = R.id.animated_step_subtitle_text;
        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }
        return new AnimatedStepBinding(frame, toggleButton, icon, panel, frame, stepIndicator, titleText, subtitleText);
    }

    /**
     * Shorthand with no parent: the inflated view gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static AnimatedStepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when the caller asks to attach, so the parent only
     * supplies layout params. The view is then added by hand with addView before binding. This
     * means attachToRoot true requires a non-null root, while false allows root to be null.
     */
    public static AnimatedStepBinding inflate(LayoutInflater inflater,
                                               ViewGroup root,
                                               boolean attachToRoot) {
        View view = inflater.inflate(R.layout.animated_step, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
