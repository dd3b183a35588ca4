/*
 * Binds the pager layout: inflate creates R.layout.pager5 and bind finds a LinearLayout under
 * R.id.content and a LockableViewPager, then stores them with the FrameLayout root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import resources.R;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;

/**
 * Binding for the pager5 layout. container and root are the same FrameLayout instance.
 */
public final class PagerBinding5 implements ViewBinding {
    public final LinearLayout linearLayout;
    public final LockableViewPager pager;
    public final FrameLayout container;
    private final FrameLayout root;

    private PagerBinding5(FrameLayout root, LinearLayout linearLayout, LockableViewPager pager, FrameLayout container) {
        this.root = root;
        this.linearLayout = linearLayout;
        this.pager = pager;
        this.container = container;
    }

    /**
     * Inflates detached with a null parent, leaving attachment to the caller.
     */
    public static PagerBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static PagerBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pager5, parent, false);
        // Reached only when attachToParent is true; a null parent then fails here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PagerBinding5 bind(View view) {
        String resourceName;
        // R.id.content must be a LinearLayout in this layout, while CardGridBinding2 and
        // ButtonPanelBinding expect a ConstraintLayout under the same id. The expected type comes
        // from each binding, not from the id.
        int id = R.id.content;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.pagerViewPager;
            LockableViewPager pager = ViewBindings.findChildViewById(view, id);
            if (pager != null) {
                // Cast only after both lookups succeed; a root that is not a FrameLayout throws
                // ClassCastException here.
                FrameLayout frameLayout = (FrameLayout) view;
                return new PagerBinding5(frameLayout, linearLayout, pager, frameLayout);
            }
        }
        // id names the lookup that failed, content or pagerViewPager.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
