/*
 * Wraps the R.layout.P layout, a FrameLayout root with two included sub-layouts wrapped by
 * HeaderBinding4 and FooterBinding6. bind finds R.id.r9 and then R.id.v9, building each nested
 * binding straight after its view is found. It throws a NullPointerException naming the first ID
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.R;

public final class SplitPanelBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    public final HeaderBinding4 headerBinding;

    public final FooterBinding6 footerBinding;

    /**
     * The same object as the root: bind passes the cast root for both rootLayout and container.
     */
    public final FrameLayout container;

    private SplitPanelBinding(FrameLayout rootLayout, HeaderBinding4 headerBinding,
                              FooterBinding6 footerBinding, FrameLayout container) {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.container = container;
    }

    public static SplitPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplitPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated detached. When attachToParent is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.P, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplitPanelBinding bind(View rootView) {
        int id = R.id.r9;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            HeaderBinding4 headerBinding = HeaderBinding4.bind(headerView);
            id = R.id.v9;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
                FooterBinding6 footerBinding = FooterBinding6.bind(footerView);
                // The root is cast only after both included views have been found and bound.
                FrameLayout root = (FrameLayout) rootView;
                return new SplitPanelBinding(root, headerBinding, footerBinding, root);
            }
        }
        // id is R.id.r9 if the first include is absent and R.id.v9 if only the second is.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
