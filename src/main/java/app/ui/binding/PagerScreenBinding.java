/*
 * Binds a pager screen, whose root is a FrameLayout, to typed fields. The fields cover a linear
 * container, a separator, a content layout, a guideline, a progress header bound through
 * DetailBinding2, a progress bar and a LockableViewPager. They also cover tab title and subtitle
 * texts, four divider views and a CoordinatorLayout. Both inflate overloads build the layout and
 * delegate to bind. bind checks fourteen required children in one nested chain and throws a single
 * NullPointerException naming the first missing one. The root object is stored twice, as rootView
 * and as pagerContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.pager.LockableViewPager;

import resources.R;

public final class PagerScreenBinding implements ViewBinding {

    /**
     * This is the same FrameLayout instance as pagerContainer, since bind passes the cast root for
     * both.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final LinearLayout linearContainer;
    @NonNull public final View separatorView;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final Guideline guideline;
    /**
     * Holds a nested binding built from the child with id R.id.pagerProgressHeader, rather than
     * the raw child view.
     */
    @NonNull public final DetailBinding2 progressHeader;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final LockableViewPager pager;
    /**
     * This is the screen's root, not a child found by id. It is assigned from the cast of the view
     * given to bind.
     */
    @NonNull public final FrameLayout pagerContainer;
    @NonNull public final MaterialTextView tabTitle;
    @NonNull public final MaterialTextView tabSubtitle;
    @NonNull public final View dividerA;
    @NonNull public final View dividerB;
    @NonNull public final View dividerC;
    @NonNull public final View dividerD;
    @NonNull public final CoordinatorLayout coordinator;

    /**
     * The sixteen parameters must match the field order. The root is passed first as rootView and
     * again as pagerContainer.
     */
    private PagerScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout linearContainer,
            @NonNull View separatorView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline guideline,
            @NonNull DetailBinding2 progressHeader,
            @NonNull ProgressBar progressBar,
            @NonNull LockableViewPager pager,
            @NonNull FrameLayout pagerContainer,
            @NonNull MaterialTextView tabTitle,
            @NonNull MaterialTextView tabSubtitle,
            @NonNull View dividerA,
            @NonNull View dividerB,
            @NonNull View dividerC,
            @NonNull View dividerD,
            @NonNull CoordinatorLayout coordinator) {
        this.rootView = rootView;
        this.linearContainer = linearContainer;
        this.separatorView = separatorView;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.progressHeader = progressHeader;
        this.progressBar = progressBar;
        this.pager = pager;
        this.pagerContainer = pagerContainer;
        this.tabTitle = tabTitle;
        this.tabSubtitle = tabSubtitle;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.dividerD = dividerD;
        this.coordinator = coordinator;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pagerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View view) {
        // Each step overwrites id before searching and nests the next step inside a null check. A
        // missing child therefore falls out to the throw at the end with id still set to that
        // child. For example, a layout without the third divider ends with id equal to
        // R.id.pagerDividerC.
        int id = R.id.pagerLinearContainer;
        LinearLayout linearContainer = ViewBindings.findChildViewById(view, id);
        if (linearContainer != null) {
            id = R.id.pagerSeparator;
            View separatorView = ViewBindings.findChildViewById(view, id);
            if (separatorView != null) {
                id = R.id.pagerContentLayout;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.pagerGuideline;
                    Guideline guideline = ViewBindings.findChildViewById(view, id);
                    if (guideline != null) {
                        id = R.id.pagerProgressHeader;
                        View progressHeaderView = ViewBindings.findChildViewById(view, id);
                        if (progressHeaderView != null) {
                            // The header's own binding runs before the progress bar and the later
                            // children are searched. Any exception it throws propagates out of
                            // this method first.
                            DetailBinding2 progressHeader = DetailBinding2.bind(progressHeaderView);
                            id = R.id.pagerProgressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.pagerViewPager;
                                LockableViewPager pager = ViewBindings.findChildViewById(view, id);
                                if (pager != null) {
                                    // The cast waits until the pager has been found. A root that
                                    // is not a FrameLayout therefore gets the missing-view error
                                    // when an earlier child is absent, and otherwise fails here
                                    // with ClassCastException.
                                    FrameLayout pagerContainer = (FrameLayout) view;
                                    id = R.id.pagerTabTitle;
                                    MaterialTextView tabTitle = ViewBindings.findChildViewById(view, id);
                                    if (tabTitle != null) {
                                        id = R.id.pagerTabSubtitle;
                                        MaterialTextView tabSubtitle = ViewBindings.findChildViewById(view, id);
                                        if (tabSubtitle != null) {
                                            id = R.id.pagerDividerA;
                                            View dividerA = ViewBindings.findChildViewById(view, id);
                                            if (dividerA != null) {
                                                id = R.id.pagerDividerB;
                                                View dividerB = ViewBindings.findChildViewById(view, id);
                                                if (dividerB != null) {
                                                    id = R.id.pagerDividerC;
                                                    View dividerC = ViewBindings.findChildViewById(view, id);
                                                    if (dividerC != null) {
                                                        id = R.id.pagerDividerD;
                                                        View dividerD = ViewBindings.findChildViewById(view, id);
                                                        if (dividerD != null) {
                                                            id = R.id.pagerCoordinator;
                                                            CoordinatorLayout coordinator = ViewBindings.findChildViewById(view, id);
                                                            if (coordinator != null) {
                                                                // Reached only when all fourteen lookups succeed.
                                                                // The cast root fills both the rootView and
                                                                // pagerContainer arguments.
                                                                return new PagerScreenBinding(
                                                                        pagerContainer,
                                                                        linearContainer, separatorView, contentLayout, guideline,
                                                                        progressHeader, progressBar, pager, pagerContainer,
                                                                        tabTitle, tabSubtitle, dividerA, dividerB, dividerC, dividerD, coordinator);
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
        // Reached from any of the fourteen nested checks. The message uses the resource name of
        // the id left by the failed step.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
