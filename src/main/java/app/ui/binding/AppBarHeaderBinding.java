/*
 * Finds the toolbar and title text of a layout whose root is an AppBarLayout. There is no inflate
 * method, so the view tree must already exist and be passed to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import resources.R;

public final class AppBarHeaderBinding implements ViewBinding {
    private final AppBarLayout rootLayout;

    public final MaterialToolbar toolbar;

    public final AppBarLayout appBarLayout;

    public final MaterialTextView titleText;

    private AppBarHeaderBinding(AppBarLayout rootLayout, MaterialToolbar toolbar,
                                AppBarLayout appBarLayout, MaterialTextView titleText) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
    }

    public static AppBarHeaderBinding bind(View rootView) {
        int id = R.id.WA;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            // The cast waits until the toolbar is found, so a missing toolbar is reported before a
            // wrong root type.
            AppBarLayout root = (AppBarLayout) rootView;
            id = R.id.yB;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The root fills both rootLayout and appBarLayout.
                return new AppBarHeaderBinding(root, toolbar, root, titleText);
            }
        }
        // id holds R.id.WA if the toolbar was missing and R.id.yB if only the title was.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public AppBarLayout getRoot() {
        return rootLayout;
    }
}
