/*
 * Wraps the R.layout.M1 layout: a FrameLayout root holding a LinearLayout and two included
 * sub-layouts, each wrapped through its own binding class's bind. inflate builds the tree, and
 * bind finds the three required children in order, nesting the child bindings as it goes. Any
 * missing child ends in a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.R;

public final class DetailPanelBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    public final LinearLayout listLayout;

    /**
     * Built by HeaderBinding.bind from the view found under R.id.Gg.
     */
    public final HeaderBinding headerBinding;

    /**
     * Built by PanelBinding2.bind from the view found under R.id.Kg.
     */
    public final PanelBinding2 contentBinding;

    /**
     * The same object as the root: bind passes the root FrameLayout for both rootLayout and
     * footer.
     */
    public final FrameLayout footer;

    private DetailPanelBinding(FrameLayout rootLayout, LinearLayout listLayout,
                               HeaderBinding headerBinding, PanelBinding2 contentBinding,
                               FrameLayout footer) {
        this.rootLayout = rootLayout;
        this.listLayout = listLayout;
        this.headerBinding = headerBinding;
        this.contentBinding = contentBinding;
        this.footer = footer;
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true it must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.M1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailPanelBinding bind(View rootView) {
        // R.id.o is also the first ID read by other bindings in this package. Here it must be a
        // LinearLayout, or the assignment fails with ClassCastException.
        int id = R.id.o;
        LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
        if (listLayout != null) {
            id = R.id.Gg;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                // Each nested binding is created as soon as its view is found, before the next
                // lookup runs.
                HeaderBinding headerBinding = HeaderBinding.bind(headerView);
                id = R.id.Kg;
                View contentView = ViewBindings.findChildViewById(rootView, id);
                if (contentView != null) {
                    PanelBinding2 contentBinding = PanelBinding2.bind(contentView);
                    FrameLayout root = (FrameLayout) rootView;
                    return new DetailPanelBinding(root, listLayout, headerBinding, contentBinding, root);
                }
            }
        }
        // Example: with R.id.o present and R.id.Gg absent, id is still R.id.Gg and its resource
        // name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
