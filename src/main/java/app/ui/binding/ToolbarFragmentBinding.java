/*
 * Binds a FrameLayout root holding an app bar, a FragmentContainerView, a toolbar and a title text
 * view, and offers inflate overloads that build the toolbarFragment layout and then bind it. bind
 * checks appBar, fragmentContainer, toolbar and toolbarTitle in that order and names the first
 * missing one in a NullPointerException. The root is kept privately for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarFragmentBinding implements ViewBinding {
    public final AppBarLayout appBar;
    /**
     * Found under fragmentContainer; this binding only holds the reference and neither adds nor
     * replaces any fragment.
     */
    public final FragmentContainerView fragmentContainer;
    private final FrameLayout root;
    public final MaterialToolbar toolbar;
    public final MaterialTextView title;

    private ToolbarFragmentBinding(final FrameLayout root,
                                   final AppBarLayout appBar,
                                   final FragmentContainerView fragmentContainer,
                                   final MaterialToolbar toolbar,
                                   final MaterialTextView title) {
        this.root = root;
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.title = title;
    }

    /**
     * id is reassigned before each lookup. If appBar and fragmentContainer exist but no toolbar
     * does, the exception names toolbar, and toolbarTitle is never looked up. The FrameLayout cast
     * happens only in the constructor call, after all four views were found.
     */
    public static ToolbarFragmentBinding bind(final View rootView) {
        int id = R.id.appBar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.fragmentContainer;
            final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = R.id.toolbar;
                final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.toolbarTitle;
                    final MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        return new ToolbarFragmentBinding((FrameLayout) rootView, appBar, fragmentContainer,
                                toolbar, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent and no attachment, so the inflated root stays detached, with no layout params
     * taken from a parent.
     */
    public static ToolbarFragmentBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise. The root is attached before bind runs, so a missing-view failure leaves it added
     * to parent.
     */
    public static ToolbarFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                 final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.toolbarFragment, parent, false);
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
