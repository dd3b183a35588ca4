/*
 * Gives typed access to the views of the appBarWeb layout. A caller either inflates the layout
 * with inflate, which hands the new root to bind, or calls bind on a root it already has. bind
 * resolves each required id under the root in a fixed order, wraps two sub-layouts in
 * BottomNavBinding and ScrollDetailBinding2, and passes every result to the private constructor.
 * The first id that resolves to null ends bind with a NullPointerException naming that id, so a
 * returned binding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class AppBarWebBinding implements ViewBinding {
    public final AppBarLayout appBar;
    /**
     * Binding for the view found under R.id.bottomNav, built by BottomNavBinding.bind from that
     * view during bind.
     */
    public final BottomNavBinding appBarContentBinding;
    /**
     * Binding for the view found under R.id.scrollDetail, built by ScrollDetailBinding2.bind.
     */
    public final ScrollDetailBinding2 contentBinding;
    /**
     * The root view itself, the same object getRoot returns; coordinatorLayout below is a
     * different CoordinatorLayout found by id under it.
     */
    public final CoordinatorLayout coordinator;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout fragmentContainer;
    public final WebView webView;
    public final MaterialToolbar toolbar;
    public final MaterialTextView titleText;
    private final CoordinatorLayout root;

    /**
     * Private so that bind, which has already checked every view, is the only caller; it stores
     * each argument unchanged, and root and coordinator receive the same view.
     */
    private AppBarWebBinding(
            final CoordinatorLayout root,
            final AppBarLayout appBar,
            final BottomNavBinding appBarContentBinding,
            final ScrollDetailBinding2 contentBinding,
            final CoordinatorLayout coordinator,
            final CoordinatorLayout coordinatorLayout,
            final FrameLayout fragmentContainer,
            final WebView webView,
            final MaterialToolbar toolbar,
            final MaterialTextView titleText
    ) {
        this.root = root;
        this.appBar = appBar;
        this.appBarContentBinding = appBarContentBinding;
        this.contentBinding = contentBinding;
        this.coordinator = coordinator;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.webView = webView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a CoordinatorLayout, or the cast further down throws ClassCastException.
     * The lookups are nested so that each one runs only after every earlier one succeeded.
     * Example: if the toolbar lookup returns null, the app bar, both sub-layouts,
     * coordinatorLayout, fragmentContainer and webView were found, the title lookup never runs,
     * and the message carries the resource name of R.id.toolbar.
     */
    public static AppBarWebBinding bind(final View rootView) {
        final int appBarId = R.id.appBar;
        final View appBarView = rootView;
        // findChildViewById searches the views under rootView, not rootView itself; it returns
        // null when the id is absent, while a view of another class under the id makes this typed
        // assignment throw ClassCastException.
        final AppBarLayout appBar = ViewBindings.findChildViewById(appBarView, appBarId);
        if (appBar != null) {
            final int bottomNavId = R.id.bottomNav;
            final View bottomNavView = rootView;
            final View bottomNavRoot = ViewBindings.findChildViewById(bottomNavView, bottomNavId);
            if (bottomNavRoot != null) {
                // The nested binding is built as soon as its view is found, so anything
                // BottomNavBinding.bind throws propagates before the remaining ids are checked.
                final BottomNavBinding appBarContentBinding = BottomNavBinding.bind(bottomNavRoot);
                final int scrollDetailId = R.id.scrollDetail;
                final View scrollDetailView = rootView;
                final View contentRoot = ViewBindings.findChildViewById(scrollDetailView, scrollDetailId);
                if (contentRoot != null) {
                    final ScrollDetailBinding2 contentBinding = ScrollDetailBinding2.bind(contentRoot);
                    // The root is not looked up by id; it is cast here and later passed both as
                    // root and as coordinator.
                    final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                    final int coordinatorLayoutId = R.id.coordinatorLayout;
                    final View coordinatorLayoutView = rootView;
                    final CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(coordinatorLayoutView, coordinatorLayoutId);
                    if (coordinatorLayout != null) {
                        final int fragmentContainerId = R.id.fragmentContainer;
                        final View fragmentContainerView = rootView;
                        final FrameLayout fragmentContainer = ViewBindings.findChildViewById(fragmentContainerView, fragmentContainerId);
                        if (fragmentContainer != null) {
                            final int webViewId = R.id.webView;
                            final View webViewView = rootView;
                            final WebView webView = ViewBindings.findChildViewById(webViewView, webViewId);
                            if (webView != null) {
                                final int toolbarId = R.id.toolbar;
                                final View toolbarView = rootView;
                                final MaterialToolbar toolbar = ViewBindings.findChildViewById(toolbarView, toolbarId);
                                if (toolbar != null) {
                                    final int titleId = R.id.toolbarTitle;
                                    final View titleView = rootView;
                                    final MaterialTextView titleText = ViewBindings.findChildViewById(titleView, titleId);
                                    if (titleText != null) {
                                        return new AppBarWebBinding(
                                                coordinator,
                                                appBar,
                                                appBarContentBinding,
                                                contentBinding,
                                                coordinator,
                                                coordinatorLayout,
                                                fragmentContainer,
                                                webView,
                                                toolbar,
                                                titleText
                                        );
                                    }
                                    // Each throw sits after the if that tested its view, so the
                                    // message names the id that failed; getResourceName turns the
                                    // integer id into its readable resource name.
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                            .getResourceName(titleId));
                                }
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                        .getResourceName(toolbarId));
                            }
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                    .getResourceName(webViewId));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                .getResourceName(fragmentContainerId));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(coordinatorLayoutId));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(scrollDetailId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(bottomNavId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(appBarId));
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against a parent
     * and the view stays unattached.
     */
    public static AppBarWebBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on
     * it.
     */
    public static AppBarWebBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with false and then calling addView keeps root as the layout's own root, which
        // bind needs; with true, LayoutInflater would return parent instead. A non-null parent
        // still supplies layout parameters for the root.
        final View root = inflater.inflate(R.layout.appBarWeb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
