/*
 * Inflates the pager screen layout, or binds an existing root, and exposes a typed pager plus
 * nested bindings built from the tab and footer children. inflate always ends in bind. bind builds
 * the object only once every required child is found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;

import resources.R;

public final class PagerScreenBinding2 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout root;

    public final LockableViewPager pager;
    public final ConstraintLayout pagerLayout;
    public final HeaderBinding5 tabBinding;
    public final FooterBinding3 footerBinding;

    private PagerScreenBinding2(ConstraintLayout root, LockableViewPager pager, ConstraintLayout pagerLayout,
            HeaderBinding5 tabBinding, FooterBinding3 footerBinding) {
        this.root = root;
        this.pager = pager;
        this.pagerLayout = pagerLayout;
        this.tabBinding = tabBinding;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false even when attaching, so the parent only supplies layout parameters
        // and the view is added below. With attachToParent true the parent must be non-null, or
        // addView throws.
        View rootView = inflater.inflate(R.layout.layout_pager_screen, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after attaching, so if a child is missing, the view is already in parent when
        // the exception is thrown.
        return bind(rootView);
    }

    @NonNull
    public static PagerScreenBinding2 bind(@NonNull View rootView) {
        int id;
        // Left at the first required child that is missing; id then holds its resource id.
        missingId: {
            id = R.id.pager;
            LockableViewPager pager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast only after the pager lookup succeeds, so a missing pager is
            // reported before a wrong root type. This one view becomes both root and pagerLayout.
            ConstraintLayout pagerLayout = (ConstraintLayout) rootView;

            id = R.id.tab;
            View tabView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }
            // The whole tab view goes to HeaderBinding5.bind, whose result is exposed as
            // tabBinding.
            HeaderBinding5 tabBinding = HeaderBinding5.bind(tabView);

            id = R.id.footer;
            View footerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            FooterBinding3 footerBinding = FooterBinding3.bind(footerView);

            return new PagerScreenBinding2(pagerLayout, pager, pagerLayout, tabBinding, footerBinding);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
