/*
 * Binds a list screen layout, rooted at a ConstraintLayout, to typed fields: a frame, a nested
 * header binding and a RecyclerView. Both inflate overloads build the view tree from list_fragment
 * and always pass its root through bind. bind looks each child up in a fixed order and throws a
 * NullPointerException naming the first id that has no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ListFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final FrameLayout frameLayout;

    public final AppBarToolbarBinding headerBinding;

    public final RecyclerView recyclerView;

    private ListFragmentBinding(ConstraintLayout rootLayout,
            FrameLayout frameLayout,
            AppBarToolbarBinding headerBinding,
            RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
    }

    public static ListFragmentBinding bind(View rootView) {
        int id = R.id.fragment_frame;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.fragment_header;
        View headerBindingView = ViewBindings.findChildViewById(rootView, id);
        if (headerBindingView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The header view gets its own binding, built from the child found above. Whatever that
        // binding checks runs before the recycler lookup below.
        AppBarToolbarBinding headerBinding = AppBarToolbarBinding.bind(headerBindingView);
        id = R.id.fragment_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ListFragmentBinding((ConstraintLayout) rootView, frameLayout, headerBinding, recyclerView);
    }

    public static ListFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the inflated root gets no layout params from a parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater derive the root's layout
        // params from parent. It also makes inflate return the layout root rather than parent,
        // which bind needs. Calling with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
