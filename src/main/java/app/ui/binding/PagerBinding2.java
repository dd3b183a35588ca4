/*
 * Binds a ConstraintLayout-rooted layout that holds a LockableViewPager and an included footer
 * layout bound through AppBarToolbarBinding. inflate creates the pager_2 layout and passes its
 * root to bind. bind looks up the pager, then the footer container, binds the footer and builds
 * this object; if either lookup returns null, it throws naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;

import resources.R;

public final class PagerBinding2 implements ViewBinding {
    public final AppBarToolbarBinding footerBinding;
    public final LockableViewPager pager;
    private final ConstraintLayout rootView;

    private PagerBinding2(ConstraintLayout rootView, LockableViewPager pager, AppBarToolbarBinding footerBinding) {
        this.rootView = rootView;
        this.pager = pager;
        this.footerBinding = footerBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PagerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layout = R.layout.pager_2;
        // Inflating against parent with attachToRoot false gives the root parent's layout
        // parameters without adding it, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerBinding2 bind(View rootView) {
        int id = R.id.pager_view;
        LockableViewPager pager = ViewBindings.findChildViewById(rootView,id);
        if (pager != null) {
            id = R.id.pager_footer;
            View footerParent = ViewBindings.findChildViewById(rootView,id);
            if (footerParent != null) {
                // The footer binding is built before the constructor runs, and an exception from
                // AppBarToolbarBinding.bind propagates unchanged.
                AppBarToolbarBinding footerBinding = AppBarToolbarBinding.bind(footerParent);
                return new PagerBinding2((ConstraintLayout) rootView, pager, footerBinding);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
