/*
 * Wraps an already inflated ConstraintLayout and resolves five child views by resource ID into
 * public final fields, so callers reach them without repeating lookups. The static bind method is
 * the only way to build an instance. It casts the root and checks each ID in a fixed order. It
 * then either passes every view to the private constructor or throws for the first ID it cannot
 * find. No inflate method is offered here, so the layout must be inflated elsewhere and handed to
 * bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ButtonRowBinding4 implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Holds the same object as root, because bind passes the cast rootView for both; unlike the
     * other fields it is not found by ID.
     */
    public final ConstraintLayout container;

    public final MaterialButton actionButton;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView message;

    @NonNull
    public final MaterialButton closeButton;

    private ButtonRowBinding4(ConstraintLayout rootView, ConstraintLayout container,
            MaterialButton actionButton, MaterialTextView titleText,
            MaterialTextView subtitleText, @NonNull MaterialTextView message, @NonNull MaterialButton closeButton) {
        this.root = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.message = message;
        this.closeButton = closeButton;
    }

    @NonNull
    public static ButtonRowBinding4 bind(@NonNull View rootView) {
        // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs
        // before any child lookup.
        ConstraintLayout root = (ConstraintLayout) rootView;

        // Reassigned before each lookup, so after a break it still holds the ID of the first view
        // that was not found.
        int id;
        idMissing: {
            id = R.id.buttonRowActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break idMissing;
            }

            id = R.id.buttonRowTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break idMissing;
            }

            id = R.id.buttonRowSubtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break idMissing;
            }

            id = R.id.message;
            MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break idMissing;
            }

            id = R.id.closeButton;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break idMissing;
            }

            return new ButtonRowBinding4((ConstraintLayout) rootView, root, actionButton, titleText,
                    subtitleText, message, closeButton);
        }
        // Reached only through a break. For example, if the action button and title are found but
        // buttonRowSubtitleText is not, id still holds that ID and getResourceName turns it into
        // the readable name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
