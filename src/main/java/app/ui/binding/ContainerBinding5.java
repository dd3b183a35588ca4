/*
 * Binds a FrameLayout screen whose only looked-up child is an included header, exposed as a nested
 * IncludeHeaderBinding built from that child's subtree. Instances come from bind on an existing
 * root, or from inflate, which inflates R.layout.containerScreen and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ContainerBinding5 implements ViewBinding {

    private final FrameLayout root;

    public final FrameLayout container;

    public final IncludeHeaderBinding header;

    private ContainerBinding5(FrameLayout rootView, FrameLayout container,
            IncludeHeaderBinding header) {
        this.root = rootView;
        this.container = container;
        this.header = header;
    }

    @NonNull
    public static ContainerBinding5 bind(@NonNull View rootView) {
        FrameLayout root = (FrameLayout) rootView;

        // With a single required view there is no labeled block; a missing header throws at once
        // with its resource name.
        int id = R.id.containerHeader;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Any failure while binding the header's own children is raised inside
        // IncludeHeaderBinding.bind and propagates out of this method.
        IncludeHeaderBinding header = IncludeHeaderBinding.bind(headerView);

        return new ContainerBinding5((FrameLayout) rootView, root, header);
    }

    @NonNull
    public static ContainerBinding5 inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.containerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
