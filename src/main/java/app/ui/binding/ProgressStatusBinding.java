/*
 * Binds the progressStatus layout, rooted in a ConstraintLayout. Most children are included
 * sub-layouts held as nested bindings, and only the ProgressBar is kept as a view. Either inflate
 * overload creates the tree and hands its root to bind. bind checks each id in order, wraps each
 * included view in its binding class, and stops with a NullPointerException naming the first id
 * that finds no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ProgressStatusBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final BottomNavBinding statusBar;

    public final ProgressBar progressBar;

    public final ScrollFormBinding detailRow;

    public final ButtonRowBinding actionRow;

    /**
     * Bound from R.id.statusFooter, not an id named footer, so a missing footer is reported under
     * statusFooter.
     */
    public final AppBarToolbarBinding footer;

    private ProgressStatusBinding(ConstraintLayout root, BottomNavBinding statusBar,
            ProgressBar progressBar, ScrollFormBinding detailRow, ButtonRowBinding actionRow,
            AppBarToolbarBinding footer) {
        this.root = root;
        this.statusBar = statusBar;
        this.progressBar = progressBar;
        this.detailRow = detailRow;
        this.actionRow = actionRow;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so the inflater returns the layout root, which bind casts to
        // ConstraintLayout; when attachToParent is true, parent must be non-null, since it is used
        // without a check.
        View root = inflater.inflate(R.layout.progressStatus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressStatusBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.statusBar;
            // Each included sub-layout is fetched as a plain View and checked for null before its
            // binding class's bind sees it, so the nested bind is never given null.
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }
            BottomNavBinding bindingStatusBar = BottomNavBinding.bind(statusBar);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.detailRow;
            View detailRow = ViewBindings.findChildViewById(rootView, id);
            if (detailRow == null) {
                break missingId;
            }
            ScrollFormBinding bindingDetailRow = ScrollFormBinding.bind(detailRow);

            id = R.id.actionRow;
            View actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }
            ButtonRowBinding bindingActionRow = ButtonRowBinding.bind(actionRow);

            id = R.id.statusFooter;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            AppBarToolbarBinding bindingFooter = AppBarToolbarBinding.bind(footer);

            // Reached only when all five lookups found a view and each nested bind returned.
            return new ProgressStatusBinding((ConstraintLayout) rootView, bindingStatusBar,
                    progressBar, bindingDetailRow, bindingActionRow, bindingFooter);
        }
        // Only a break reaches here, with id naming the first failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
