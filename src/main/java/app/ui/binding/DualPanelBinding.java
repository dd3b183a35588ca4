/*
 * Wraps the R.layout.N1 layout: a FrameLayout root with a ConstraintLayout child and two included
 * sub-layouts wrapped by IncludeBinding and SummaryBinding3. bind checks R.id.o, R.id.fn and
 * R.id.gn in that order and builds each nested binding right after its view is found. The first
 * missing view makes bind throw a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.R;

public final class DualPanelBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    /**
     * Found under R.id.o, the same ID that DetailPanelBinding and RecyclerPanelBinding2 read as a
     * LinearLayout. Each layout must therefore declare that ID with the type its own binding
     * expects.
     */
    public final ConstraintLayout topLayout;

    /**
     * The same object as the root: bind passes the cast root for both rootLayout and container.
     */
    public final FrameLayout container;

    public final IncludeBinding itemBinding;

    public final SummaryBinding3 summaryBinding;

    private DualPanelBinding(FrameLayout rootLayout, ConstraintLayout topLayout,
                             FrameLayout container, IncludeBinding itemBinding,
                             SummaryBinding3 summaryBinding) {
        this.rootLayout = rootLayout;
        this.topLayout = topLayout;
        this.container = container;
        this.itemBinding = itemBinding;
        this.summaryBinding = summaryBinding;
    }

    public static DualPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DualPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false here. Attaching, when asked for, is done by addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.N1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DualPanelBinding bind(View rootView) {
        int id = R.id.o;
        ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
        if (topLayout != null) {
            // The cast runs after R.id.o is found and before the nested lookups, so a wrong root
            // type surfaces only once topLayout exists.
            FrameLayout container = (FrameLayout) rootView;
            id = R.id.fn;
            View itemView = ViewBindings.findChildViewById(rootView, id);
            if (itemView != null) {
                // The nested binding is built before R.id.gn is searched.
                IncludeBinding itemBinding = IncludeBinding.bind(itemView);
                id = R.id.gn;
                View summaryView = ViewBindings.findChildViewById(rootView, id);
                if (summaryView != null) {
                    SummaryBinding3 summaryBinding = SummaryBinding3.bind(summaryView);
                    return new DualPanelBinding(container, topLayout, container, itemBinding, summaryBinding);
                }
            }
        }
        // id is R.id.o, R.id.fn or R.id.gn, whichever lookup first came back null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
