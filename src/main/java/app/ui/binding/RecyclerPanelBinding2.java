/*
 * Wraps the R.layout.P0 layout: a FrameLayout root holding a LinearLayout, a RecyclerView and a
 * ConstraintLayout. inflate creates the tree and passes it to bind, which finds the three children
 * in order. bind throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.R;

public final class RecyclerPanelBinding2 implements ViewBinding {
    private final FrameLayout rootLayout;

    /**
     * Found under R.id.o, the same ID that other bindings here read as a LinearLayout or a
     * ConstraintLayout.
     */
    public final LinearLayout headerLayout;

    public final RecyclerView recyclerView;

    /**
     * Not a child: bind passes the root FrameLayout for both rootLayout and contentLayout.
     */
    public final FrameLayout contentLayout;

    public final ConstraintLayout footerLayout;

    private RecyclerPanelBinding2(FrameLayout rootLayout, LinearLayout headerLayout,
                                  RecyclerView recyclerView, FrameLayout contentLayout,
                                  ConstraintLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    public static RecyclerPanelBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root. When attachToParent is true,
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.P0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerPanelBinding2 bind(View rootView) {
        int id = R.id.o;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = R.id.e0;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The cast sits between the second and third lookups, so a root that is not a
                // FrameLayout fails only after headerLayout and recyclerView were found.
                FrameLayout contentLayout = (FrameLayout) rootView;
                id = R.id.tp;
                ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    return new RecyclerPanelBinding2(contentLayout, headerLayout, recyclerView, contentLayout, footerLayout);
                }
            }
        }
        // Example: with R.id.o and R.id.e0 found and R.id.tp missing, id is R.id.tp and the
        // message names its resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
