/*
 * Binds a layout whose root FrameLayout serves both as the binding root and as the container
 * field, and which holds one included child layout bound through RecyclerListBinding2. inflate
 * creates the frame_container layout and hands its root to bind. bind finds the view under
 * frame_container_content, binds it as a nested binding and builds this object, or throws naming
 * that id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class FrameContainerBinding implements ViewBinding {
    public final FrameLayout container;
    public final RecyclerListBinding2 innerBinding;
    private final FrameLayout rootView;

    private FrameContainerBinding(FrameLayout rootView, FrameLayout container, RecyclerListBinding2 innerBinding) {
        this.rootView = rootView;
        this.container = container;
        this.innerBinding = innerBinding;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layout = R.layout.frame_container;
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameContainerBinding bind(View rootView) {
        // The root view itself doubles as the container.
        FrameLayout container = (FrameLayout) rootView;
        int innerId = R.id.frame_container_content;
        View child =ViewBindings.findChildViewById(rootView,innerId);
        if (child != null) {
            // Any exception thrown inside the nested bind propagates unchanged instead of the
            // missing-id exception below.
            RecyclerListBinding2 innerBinding = RecyclerListBinding2.bind(child);
            return new FrameContainerBinding((FrameLayout) rootView, container, innerBinding);
        }
        String missingId = rootView.getResources().getResourceName(innerId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
