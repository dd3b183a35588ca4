/*
 * Wraps an inflated view tree whose root is a ConstraintLayout, finding a circle view and a nested
 * summary view by id and keeping typed references to them. bind is the only way to build an
 * instance: it checks both ids in order, throws on the first one missing, and hands the summary
 * view to its own binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.restrictions.view.area.DynamicCircleView;

import resources.R;

public final class CircleAreaBinding implements ViewBinding {
    /**
     * Holds the same object as contentLayout, because bind passes the cast root view for both.
     */
    private final ConstraintLayout rootLayout;

    public final DynamicCircleView circleView;

    public final ConstraintLayout contentLayout;

    public final SimpleLayoutBinding summaryBinding;

    private CircleAreaBinding(ConstraintLayout rootLayout,
            DynamicCircleView circleView,
            ConstraintLayout contentLayout,
            SimpleLayoutBinding summaryBinding) {
        this.rootLayout = rootLayout;
        this.circleView = circleView;
        this.contentLayout = contentLayout;
        this.summaryBinding = summaryBinding;
    }

    public static CircleAreaBinding bind(View rootView) {
        int id = R.id.circle_view;
        DynamicCircleView circleView = ViewBindings.findChildViewById(rootView, id);
        if (circleView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This cast runs only after the circle view was found. A root with no circle_view
        // therefore reports the NullPointerException even when the root is not a ConstraintLayout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.circle_summary;
        View summaryBindingView = ViewBindings.findChildViewById(rootView, id);
        if (summaryBindingView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        SimpleLayoutBinding summaryBinding = SimpleLayoutBinding.bind(summaryBindingView);
        return new CircleAreaBinding(contentLayout, circleView, contentLayout, summaryBinding);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
