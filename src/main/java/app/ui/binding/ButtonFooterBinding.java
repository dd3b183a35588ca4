/*
 * Wraps a button-footer layout so callers get its action button, two text views, icon and two
 * guidelines as typed fields instead of repeated lookups. The only entry point is bind, which
 * takes a view that is already inflated. It finds each child by resource ID in a fixed order. It
 * then either returns a fully populated binding or throws, naming the first ID it could not find.
 * The root also serves as the container field, so both refer to the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;
import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class ButtonFooterBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final AppMaterialButton actionButton;

    public final AppCompatTextView primaryText;

    public final AppCompatImageView icon;

    public final AppCompatTextView secondaryText;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    private ButtonFooterBinding(ConstraintLayout rootView, ConstraintLayout container, AppMaterialButton actionButton, AppCompatTextView primaryText, AppCompatImageView icon, AppCompatTextView secondaryText, Guideline startGuideline, Guideline endGuideline) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.icon = icon;
        this.secondaryText = secondaryText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. The cast on the next line runs before any
     * lookup, so a root of another type fails with ClassCastException rather than with the
     * missing-view message below.
     */
    public static ButtonFooterBinding bind(View rootView) {
        int id;
        ConstraintLayout container = (ConstraintLayout) rootView;

        // Each failed lookup breaks out of this labeled block to the throw after it. Because id is
        // reassigned just before each lookup, it always holds the ID that failed. For example, if
        // the action button is absent, the message names buttonFooterAction and no later lookup is
        // attempted.
        missingId: {
            id = R.id.buttonFooterAction;
            AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.buttonFooterPrimaryText;
            AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.buttonFooterIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.buttonFooterSecondaryText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.buttonFooterStartGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.buttonFooterEndGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            return new ButtonFooterBinding((ConstraintLayout) rootView, container, actionButton,
                    primaryText, icon, secondaryText, startGuideline, endGuideline);
        }
        // Reached only through a break, since the block ends in a return; getResourceName turns
        // the failing integer ID into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
