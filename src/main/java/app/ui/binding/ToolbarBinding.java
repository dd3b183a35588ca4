/*
 * Gives typed access to the app bar views: a MaterialToolbar and three MaterialTextViews under an
 * AppBarLayout root. bind looks them up in a fixed order, casts the root after the first lookup,
 * and throws on the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ToolbarBinding implements ViewBinding {
    /**
     * Same AppBarLayout as appBarLayout, returned by getRoot.
     */
    private final AppBarLayout root;

    /** Android View */
    public final MaterialToolbar toolbar;

    /** Android View */
    public final AppBarLayout appBarLayout;

    /** Android View */
    public final MaterialTextView titleText;

    /** Android View */
    public final MaterialTextView subtitleText;

    /** Android View */
    public final MaterialTextView actionButton;

    private ToolbarBinding(AppBarLayout root, MaterialToolbar toolbar,
            AppBarLayout appBarLayout, MaterialTextView titleText,
            MaterialTextView subtitleText, MaterialTextView actionButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    public static ToolbarBinding bind(View rootView) {
        // Carries the id of each lookup as it runs, so after a break it names the view that was
        // absent.
        int id;
        missingId: {
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbarBar);
            if (toolbar == null) {
                break missingId;
            }

            // Cast after the toolbar lookup, so a root of another class throws ClassCastException
            // only when the toolbar id was found.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;

            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.toolbarTitleText);
            if (titleText == null) {
                break missingId;
            }

            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id = R.id.toolbarSubtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            // The view under this id must be a MaterialTextView, or the assignment throws
            // ClassCastException instead of reaching the null check.
            MaterialTextView actionButton = ViewBindings.findChildViewById(rootView, id = R.id.actionButton);
            if (actionButton == null) {
                break missingId;
            }

            // appBarLayout is passed as both root and the appBarLayout field.
            return new ToolbarBinding(appBarLayout, toolbar, appBarLayout, titleText, subtitleText, actionButton);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

}
