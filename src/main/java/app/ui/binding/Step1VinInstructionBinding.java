/*
 * Gives typed access to the views of a ConstraintLayout hierarchy: two guidelines, an icon, a
 * button, a title and a subtitle. bind is the only way to build it: it casts the root first, then
 * resolves six ids in order and passes the root twice, along with the found views, to the private
 * constructor. The first id that resolves to null ends bind with a NullPointerException naming it,
 * so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class Step1VinInstructionBinding implements ViewBinding {
    public final AppMaterialButton actionButton;
    /**
     * The root view itself, identical to the object getRoot returns.
     */
    public final ConstraintLayout container;
    public final AppCompatImageView icon;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    private final ConstraintLayout root;

    /**
     * Called only from bind, with root passed as both root and container; the two Guideline and
     * two MaterialTextView parameters share types, so their order must match bind.
     */
    private Step1VinInstructionBinding(
            final ConstraintLayout root,
            final ConstraintLayout container,
            final Guideline startGuideline,
            final Guideline endGuideline,
            final AppCompatImageView icon,
            final AppMaterialButton actionButton,
            final MaterialTextView titleText,
            final MaterialTextView subtitleText
    ) {
        this.root = root;
        this.container = container;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.icon = icon;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout. Example: if R.id.instructionButton is absent, both
     * guidelines and the icon were found, the title and subtitle are never looked up, and the
     * message names R.id.instructionButton.
     */
    public static Step1VinInstructionBinding bind(final View rootView) {
        // The cast runs before any id is checked, so a root of the wrong class throws
        // ClassCastException even when required views are also missing.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        final int startGuidelineId = R.id.instructionGuidelineStart;
        final View startGuidelineView = rootView;
        // findChildViewById searches below rootView, so the root cannot satisfy this id itself.
        final Guideline startGuideline = ViewBindings.findChildViewById(startGuidelineView, startGuidelineId);
        if (startGuideline != null) {
            final int endGuidelineId = R.id.instructionGuidelineEnd;
            final View endGuidelineView = rootView;
            final Guideline endGuideline = ViewBindings.findChildViewById(endGuidelineView, endGuidelineId);
            if (endGuideline != null) {
                final int iconId = R.id.instructionIcon;
                final View iconView = rootView;
                final AppCompatImageView icon = ViewBindings.findChildViewById(iconView, iconId);
                if (icon != null) {
                    final int buttonId = R.id.instructionButton;
                    final View buttonView = rootView;
                    final AppMaterialButton actionButton = ViewBindings.findChildViewById(buttonView, buttonId);
                    if (actionButton != null) {
                        final int titleId = R.id.instructionTitle;
                        final View titleView = rootView;
                        final MaterialTextView titleText = ViewBindings.findChildViewById(titleView, titleId);
                        if (titleText != null) {
                            final int subtitleId = R.id.instructionSubtitle;
                            final View subtitleView = rootView;
                            final MaterialTextView subtitleText = ViewBindings.findChildViewById(subtitleView, subtitleId);
                            if (subtitleText != null) {
                                return new Step1VinInstructionBinding(
                                        root,
                                        root,
                                        startGuideline,
                                        endGuideline,
                                        icon,
                                        actionButton,
                                        titleText,
                                        subtitleText
                                );
                            }
                            // getResourceName makes the message show the id's resource name rather
                            // than its integer.
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                    .getResourceName(subtitleId));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                .getResourceName(titleId));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(buttonId));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(iconId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(endGuidelineId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(startGuidelineId));
    }
}
