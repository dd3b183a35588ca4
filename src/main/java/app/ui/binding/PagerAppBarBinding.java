/*
 * Binds the pagerAppBar layout, a ConstraintLayout root holding an included app bar and a
 * ViewPager. inflateWithParent inflates the layout detached, optionally adds it to parent, then
 * calls bind. bind finds the app bar view, wraps it with AppBarToolbarBinding.bind, and then finds
 * the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.R;

public final class PagerAppBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Nested binding over the view with id appBar; its toolbar and title text are reached through
     * it.
     */
    @NonNull
    public final AppBarToolbarBinding appBar;

    @NonNull
    public final ViewPager pager;

    private PagerAppBarBinding(@NonNull ConstraintLayout root, @NonNull AppBarToolbarBinding appBar, @NonNull ViewPager pager) {
        this.root = root;
        this.appBar = appBar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PagerAppBarBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.pagerAppBar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PagerAppBarBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The nested bind casts the app bar view to AppBarLayout and throws its own
            // NullPointerException if toolbar or toolbarTitleText is absent. Such a failure names
            // that inner id, and the pager is never looked up.
            AppBarToolbarBinding binding_appBar = AppBarToolbarBinding.bind(appBar);

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new PagerAppBarBinding((ConstraintLayout) rootView, binding_appBar, pager);
        }
        // Only the two ids assigned in this method can reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
