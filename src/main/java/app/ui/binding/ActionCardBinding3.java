/*
 * Holds typed references to the children of an already inflated card layout whose root is a
 * CoordinatorLayout. The static bind method looks up five required children by resource id and
 * throws a NullPointerException naming the first id it cannot find. When every lookup succeeds,
 * bind passes the root and the children to the private constructor. There is no inflate method
 * here, so a caller must inflate the layout itself and hand its root view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ActionCardBinding3 implements ViewBinding {

    /**
     * Returned by getRoot. It is the view given to bind, cast, so bind throws ClassCastException
     * when that view is not a CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppMaterialButton homeButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActionCardBinding3(
            @NonNull CoordinatorLayout root,
            @NonNull AppMaterialButton homeButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView iconView,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText) {
        this.root = root;
        this.homeButton = homeButton;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Binds the child views of the given root view.
     *
     * @param view the view to bind to
     * @return the bound object
     */
    @NonNull
    public static ActionCardBinding3 bind(@NonNull View view) {
        // Reused for each lookup so that the error message can name the id whose lookup failed.
        int id;
        id = R.id.actionCardButton;
        // findChildViewById searches the descendants of the given view, and the result is cast to
        // the declared type at this assignment.
        AppMaterialButton homeButton = ViewBindings.findChildViewById(view, id);
        if (homeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.actionCardContent;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.actionCardIcon;
        AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.actionCardTitle;
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.actionCardSubtitle;
        MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Reached only when all five lookups succeed. Lookups stop at the first missing view, so
        // no partly filled binding is ever built.
        return new ActionCardBinding3((CoordinatorLayout) view, homeButton, contentLayout, iconView, titleText, subtitleText);
    }

}
