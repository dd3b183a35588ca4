/*
 * Binds the search header. bind finds the app bar section by searchHeaderAppBar beneath the root,
 * wraps it in its own AppBarToolbarBinding and stores both with the root; a missing app bar throws
 * instead.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * The header of the search-location screen: its app bar with the toolbar.
 */
public final class SearchHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppBarToolbarBinding appBar;

    private SearchHeaderBinding(@NonNull View rootView, @NonNull AppBarToolbarBinding appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.searchHeaderAppBar;
        View appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The root is kept as a plain View with no cast, so any view with the app bar id beneath
        // it can serve as the root.
        return new SearchHeaderBinding(rootView, AppBarToolbarBinding.bind(appBar));
    }
}
