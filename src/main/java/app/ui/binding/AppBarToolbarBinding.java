/*
 * Wraps an already inflated app bar view and exposes its toolbar and title text as typed fields.
 * Instances come only from bind, which looks up each required child by id and casts the root to
 * AppBarLayout. It throws a NullPointerException naming the first id it cannot find, so every
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class AppBarToolbarBinding implements ViewBinding {

    @NonNull
    private final AppBarLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Same object as root: bind passes the cast rootView for both arguments, so callers may use
     * either.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialTextView titleText;

    private AppBarToolbarBinding(@NonNull AppBarLayout root, @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout appBarLayout, @NonNull MaterialTextView titleText) {
        this.root = root;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppBarToolbarBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root itself is the app bar, so no lookup is needed here. A root of another type
            // fails this cast with a ClassCastException instead of the missing-id message.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;

            id = R.id.toolbarTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AppBarToolbarBinding((AppBarLayout) rootView, toolbar, appBarLayout,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
