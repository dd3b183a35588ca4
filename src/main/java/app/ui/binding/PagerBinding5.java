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
 * Binding for the pager layout. container and root are the same FrameLayout instance.
 */
public final class PagerBinding5 implements ViewBinding {
    public final LinearLayout linearLayout;
    public final LockableViewPager pager;
    public final FrameLayout container;
    private final FrameLayout root;

    private PagerBinding5(FrameLayout frameLayout, LinearLayout linearLayout, LockableViewPager lockableViewPager, FrameLayout frameLayout2) {
        this.root = frameLayout;
        this.linearLayout = linearLayout;
        this.pager = lockableViewPager;
        this.container = frameLayout2;
    }

    public static PagerBinding5 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }

    public static PagerBinding5 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.pager, viewGroup, false);
        if (z) viewGroup.addView(inflate);
        return bind(inflate);
    }

    public static PagerBinding5 bind(View view) {
        String resourceName;
        int id = R.id.content;
        // Looked up under the shared content id, which CardGridBinding2 and ButtonPanelBinding
        // cast to ConstraintLayout. Here that view must be a LinearLayout.
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.pagerViewPager;
            LockableViewPager lockableViewPager = ViewBindings.findChildViewById(view, id);
            if (lockableViewPager != null) {
                // Cast only after both lookups succeed, then passed as both root and container.
                FrameLayout frameLayout = (FrameLayout) view;
                return new PagerBinding5(frameLayout, linearLayout, lockableViewPager, frameLayout);
            }
        }
        // id is content or pagerViewPager, whichever lookup returned null.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
