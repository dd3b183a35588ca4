/*
 * Binds a screen rooted in a CoordinatorLayout to typed fields, five of which are nested bindings
 * for included layouts. inflate builds the layout and passes its root to bind. bind walks nineteen
 * lookups in a fixed order, each inside the success of the previous one, and builds a nested
 * binding as soon as its included view is found. The first missing id ends binding with a
 * NullPointerException naming it; otherwise every field is set.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ToolbarScreenBinding implements ViewBinding {
    /**
     * Same object as coordinator2: both come from the rootView cast in bind.
     */
    private final CoordinatorLayout root;
    public final AppBarLayout appBar;
    /**
     * This field and navBarBinding, cardBinding, footerBinding and panelBinding hold nested
     * bindings built from the included views bottomNav, navBar, iconPair, lineChart and
     * spinnerFilter respectively; each included view is reached through its nested binding's
     * getRoot.
     */
    public final BottomNavBinding headerBinding;
    public final NavBarBinding navBarBinding;
    public final ConstraintLayout contentLayout;
    /**
     * Found by id coordinator below the root; it is not coordinator2, which is the root itself.
     */
    public final CoordinatorLayout coordinator;
    public final View divider;
    public final ConstraintLayout bottomBar;
    public final FrameLayout frame;
    public final IconPairBinding cardBinding;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    /**
     * Looked up like any other child, so the layout must give it the id group.
     */
    public final Group group;
    public final LineChartBinding footerBinding;
    public final FrameLayout frame2;
    public final CoordinatorLayout coordinator2;
    public final ConstraintLayout constraint2;
    public final FrameLayout frame3;
    public final SpinnerFilterBinding panelBinding;
    public final MaterialToolbar toolbar;
    public final MaterialTextView title;

    /**
     * Private; only bind calls it, after every argument was found.
     */
    private ToolbarScreenBinding(CoordinatorLayout root, AppBarLayout appBar, BottomNavBinding headerBinding, NavBarBinding navBarBinding, ConstraintLayout contentLayout, CoordinatorLayout coordinator, View divider, ConstraintLayout bottomBar, FrameLayout frame, IconPairBinding cardBinding, AppCompatImageView firstIcon, AppCompatImageView secondIcon, Group group, LineChartBinding footerBinding, FrameLayout frame2, CoordinatorLayout coordinator2, ConstraintLayout constraint2, FrameLayout frame3, SpinnerFilterBinding panelBinding, MaterialToolbar toolbar, MaterialTextView title) {
        this.root = root;
        this.appBar = appBar;
        this.headerBinding = headerBinding;
        this.navBarBinding = navBarBinding;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.divider = divider;
        this.bottomBar = bottomBar;
        this.frame = frame;
        this.cardBinding = cardBinding;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.group = group;
        this.footerBinding = footerBinding;
        this.frame2 = frame2;
        this.coordinator2 = coordinator2;
        this.constraint2 = constraint2;
        this.frame3 = frame3;
        this.panelBinding = panelBinding;
        this.toolbar = toolbar;
        this.title = title;
    }

    /**
     * Lookups run in field order, with the root cast for coordinator2 placed between frame2 and
     * constraint2. Example: if divider and toolbar are both absent, id holds R.id.divider when the
     * chain stops, so the message names divider and toolbar is never checked.
     */
    public static ToolbarScreenBinding bind(View rootView) {
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {

            id = R.id.bottomNav;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding != null) {
                // A failure inside BottomNavBinding.bind propagates as its own exception, so the
                // outer views after this point are not looked up; the same holds for the other
                // nested binds.
                BottomNavBinding header = BottomNavBinding.bind(headerBinding);

                id = R.id.navBar;
                View navBarBinding = ViewBindings.findChildViewById(rootView, id);
                if (navBarBinding != null) {
                    NavBarBinding navBar = NavBarBinding.bind(navBarBinding);

                    id = R.id.contentLayout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {

                        id = R.id.coordinator;
                        // This must be a CoordinatorLayout below the root; the root itself is cast
                        // separately further down.
                        CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
                        if (coordinator != null) {

                            id = R.id.divider;
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {

                                id = R.id.bottomBar;
                                ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
                                if (bottomBar != null) {

                                    id = R.id.frame;
                                    FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                                    if (frame != null) {

                                        id = R.id.iconPair;
                                        View cardBinding = ViewBindings.findChildViewById(rootView, id);
                                        if (cardBinding != null) {
                                            IconPairBinding card = IconPairBinding.bind(cardBinding);

                                            id = R.id.firstIcon;
                                            AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (firstIcon != null) {

                                                id = R.id.secondIcon;
                                                AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
                                                if (secondIcon != null) {

                                                    id = R.id.group;
                                                    // The generic lookup takes its type from the
                                                    // assignment, so a view of another class under this
                                                    // id throws ClassCastException instead of reaching
                                                    // the missing-view path.
                                                    Group group = ViewBindings.findChildViewById(rootView, id);
                                                    if (group != null) {

                                                        id = R.id.lineChart;
                                                        View footerBinding = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerBinding != null) {
                                                            LineChartBinding footer = LineChartBinding.bind(footerBinding);

                                                            id = R.id.frame2;
                                                            FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (frame2 != null) {
                                                                // Cast only after fourteen lookups succeed, so a
                                                                // root that is not a CoordinatorLayout throws
                                                                // ClassCastException only when all earlier views
                                                                // exist.
                                                                CoordinatorLayout coordinator2 = (CoordinatorLayout)rootView;

                                                                id = R.id.constraint2;
                                                                ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (constraint2 != null) {

                                                                    id = R.id.frame3;
                                                                    FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (frame3 != null) {

                                                                        id = R.id.spinnerFilter;
                                                                        View panelBinding = ViewBindings.findChildViewById(rootView, id);
                                                                        if (panelBinding != null) {
                                                                            SpinnerFilterBinding panel = SpinnerFilterBinding.bind(panelBinding);

                                                                            id = R.id.toolbar;
                                                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                            if (toolbar != null) {

                                                                                id = R.id.title;
                                                                                MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
                                                                                if (title != null) {
                                                                                    // coordinator2 is passed twice, as root and as its
                                                                                    // own field.
                                                                                    return new ToolbarScreenBinding(coordinator2, appBar, header, navBar, contentLayout, coordinator, divider, bottomBar, frame, card, firstIcon, secondIcon, group, footer, frame2, coordinator2, constraint2, frame3, panel, toolbar, title);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root, which bind needs; the parent
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.toolbarScreen, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }

        // Binding after attaching means a missing view throws while the root already sits in the
        // parent.
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
