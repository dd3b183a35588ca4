/*
 * Binds a FrameLayout root holding a LinearLayout, an inner FrameLayout and a RecyclerView. Two
 * inflate overloads build the recyclerFrame layout and then bind it. The root is kept both as the
 * private root and as the public container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class RecyclerFrameBinding2 implements ViewBinding {
    public final FrameLayout container;
    public final LinearLayout linearLayout;
    /**
     * The inner FrameLayout found under recyclerFrameFrame; distinct from container, which is the
     * root itself.
     */
    public final FrameLayout frame;
    public final RecyclerView recycler;
    private final FrameLayout root;

    private RecyclerFrameBinding2(final FrameLayout root, final LinearLayout linearLayout,
                                  final FrameLayout frame, final FrameLayout container,
                                  final RecyclerView recycler) {
        this.root = root;
        this.linearLayout = linearLayout;
        this.frame = frame;
        this.container = container;
        this.recycler = recycler;
    }

    /**
     * Lookups run linearLayout, frame, recycler, with id updated before each, so the message names
     * the first one missing. The root is cast to FrameLayout between the frame and recycler
     * checks, so a wrong root type is noticed only once the first two children exist.
     */
    public static RecyclerFrameBinding2 bind(final View rootView) {
        int id = R.id.recyclerFrameLinearLayout;
        final LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            id = R.id.recyclerFrameFrame;
            final FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame != null) {
                final FrameLayout container = (FrameLayout) rootView;
                id = R.id.recyclerFrameRecycler;
                final RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                if (recycler != null) {
                    return new RecyclerFrameBinding2(container, linearLayout, frame,
                            container,
                            recycler);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and attachToParent false, so the root is inflated without layout params
     * from a parent and stays detached.
     */
    public static RecyclerFrameBinding2 inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly after the detached inflate; bind then runs on the already attached root.
     */
    public static RecyclerFrameBinding2 inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.recyclerFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
