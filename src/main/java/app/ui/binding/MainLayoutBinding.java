/*
 * Ties a FrameLayout root, inflated from R.layout.main_layout, to its overlay, content layout,
 * divider and coordinator, and to three nested bindings built from child views. inflate produces
 * the root and hands it to bind. bind looks the children up in order, calls each nested bind as
 * soon as its container view is found, and throws naming the first missing id. The FrameLayout
 * root is stored both privately for getRoot and as frameContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class MainLayoutBinding implements ViewBinding {
    private final FrameLayout rootFrame;

    public final View overlayView;

    public final ConstraintLayout contentLayout;

    /**
     * Built by SettingsRowBinding.bind on the view with id main_toolbar, so it refers to views
     * inside that child rather than to the child itself.
     */
    public final SettingsRowBinding toolbarBinding;

    public final ClimateScreenBinding panelBinding;

    public final View dividerView;

    /**
     * Same object as rootFrame, since bind passes its cast root for both.
     */
    public final FrameLayout frameContainer;

    public final CoordinatorLayout coordinatorLayout;

    public final BottomNavBinding footerBinding;

    private MainLayoutBinding(FrameLayout frame, View overlayView, ConstraintLayout contentLayout, SettingsRowBinding toolbarBinding, ClimateScreenBinding panelBinding, View dividerView, FrameLayout root, CoordinatorLayout coordinatorLayout, BottomNavBinding footerBinding) {
        this.rootFrame = frame;
        this.overlayView = overlayView;
        this.contentLayout = contentLayout;
        this.toolbarBinding = toolbarBinding;
        this.panelBinding = panelBinding;
        this.dividerView = dividerView;
        this.frameContainer = root;
        this.coordinatorLayout = coordinatorLayout;
        this.footerBinding = footerBinding;
    }

    /**
     * The nested bindings are created mid-chain, so any exception from SettingsRowBinding.bind,
     * ClimateScreenBinding.bind or BottomNavBinding.bind leaves this method at once, before later
     * ids are checked and without the missing-view message below.
     */
    public static MainLayoutBinding bind(View rootView) {
        int id = R.id.main_overlay;
        View overlayView = ViewBindings.findChildViewById(rootView, id);
        if (overlayView != null) {
            id = R.id.main_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.main_toolbar;
                View toolbarView = ViewBindings.findChildViewById(rootView, id);
                if (toolbarView != null) {
                    // Runs before main_panel is looked up, so the toolbar's own views are checked
                    // ahead of the remaining ids of this layout.
                    SettingsRowBinding toolbarBinding = SettingsRowBinding.bind(toolbarView);
                    id = R.id.main_panel;
                    View panelView = ViewBindings.findChildViewById(rootView, id);
                    if (panelView != null) {
                        ClimateScreenBinding panelBinding = ClimateScreenBinding.bind(panelView);
                        id = R.id.main_divider;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            // Cast only after the divider is found; a root of another type passes
                            // the earlier lookups and then fails here with ClassCastException.
                            FrameLayout root = (FrameLayout) rootView;
                            id = R.id.main_coordinator;
                            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
                            if (coordinatorLayout != null) {
                                id = R.id.main_footer;
                                View footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    BottomNavBinding footerBinding = BottomNavBinding.bind(footerView);
                                    // root fills both the private root and frameContainer.
                                    return new MainLayoutBinding(root, overlayView, contentLayout, toolbarBinding, panelBinding, dividerView, root, coordinatorLayout, footerBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names only ids checked directly in this method; id holds the one whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching, so the root is returned detached.
     */
    public static MainLayoutBinding inflate(LayoutInflater inflater) {
        return MainLayoutBinding.inflate(inflater, null, false);
    }

    public static MainLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToParent false. Passing parent still lets the inflater build
        // layout params from it; the view is added below only when requested.
        View root = inflater.inflate(R.layout.main_layout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; the one-argument overload
            // avoids this by passing false.
            parent.addView(root);
        }
        // The freshly inflated root goes through the same checks as any other view, so a layout
        // lacking a required id fails here.
        return MainLayoutBinding.bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }
}
