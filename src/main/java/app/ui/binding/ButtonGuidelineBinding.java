/*
 * Holds direct references to the views of a layout with two buttons, a title, a message and two
 * guidelines, so callers reach them without repeated lookups. The static bind method is the only
 * way to build an instance. It casts the given root to ConstraintLayout, finds each child by
 * resource ID, and fails fast with a NullPointerException naming the first ID it cannot find.
 * Every field is final and set once by the private constructor, so a binding never changes after
 * bind returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ButtonGuidelineBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * This is never a separate child view, so layout changes made through this field and through
     * getRoot() act on one and the same view.
     */
    public final ConstraintLayout contentLayout;

    public final AppMaterialButton positiveButton;

    public final AppMaterialButton negativeButton;

    public final MaterialTextView titleText;

    public final MaterialTextView messageText;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    private ButtonGuidelineBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            AppMaterialButton positiveButton,
            AppMaterialButton negativeButton,
            MaterialTextView titleText,
            MaterialTextView messageText,
            Guideline startGuideline,
            Guideline endGuideline) {

        this.root = root;
        this.contentLayout = contentLayout;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: root must be a ConstraintLayout, or the cast throws ClassCastException before
     * any lookup runs. ViewBindings.findChildViewById searches root's children and their
     * descendants but not root itself, so each ID must belong to a view inside the root.
     */
    public static ButtonGuidelineBinding bind(View root) {

        final ConstraintLayout constraintLayout = (ConstraintLayout) root;

        // One variable is reused for every lookup so the shared error path reports whichever ID
        // just failed. Checks run in field order, so only the first absent view is named.
        int id;

        id = R.id.positiveButton;
        AppMaterialButton positiveButton =
                ViewBindings.findChildViewById(root, id);
        if (positiveButton == null) {
            throw new NullPointerException(missing(root, id));
        }

        id = R.id.negativeButton;
        AppMaterialButton negativeButton =
                ViewBindings.findChildViewById(root, id);
        if (negativeButton == null) {
            throw new NullPointerException(missing(root, id));
        }

        id = R.id.guidelineTitleText;
        MaterialTextView titleText =
                ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw new NullPointerException(missing(root, id));
        }

        id = R.id.messageText;
        MaterialTextView messageText =
                ViewBindings.findChildViewById(root, id);
        if (messageText == null) {
            throw new NullPointerException(missing(root, id));
        }

        id = R.id.startGuideline;
        Guideline startGuideline =
                ViewBindings.findChildViewById(root, id);
        if (startGuideline == null) {
            throw new NullPointerException(missing(root, id));
        }

        id = R.id.endGuideline;
        Guideline endGuideline =
                ViewBindings.findChildViewById(root, id);
        if (endGuideline == null) {
            throw new NullPointerException(missing(root, id));
        }

        // The root layout also serves as the content layout.
        return new ButtonGuidelineBinding(
                constraintLayout,
                constraintLayout,
                positiveButton,
                negativeButton,
                titleText,
                messageText,
                startGuideline,
                endGuideline
        );
    }

    /**
     * Builds the error text from the full resource name of id; getResourceName throws
     * Resources.NotFoundException if id does not resolve.
     */
    private static String missing(View view, int id) {
        return "Missing required view with ID: " +
                view.getResources().getResourceName(id);
    }
}
