/*
 * Binds a FrameLayout-rooted layout that holds a ClimateXfkScheduleCardView and two included
 * layouts, one bound through BottomNavBinding and one through ToolbarHeaderBinding. inflate
 * creates the schedule_card layout and passes its root to bind. bind looks up the card, then the
 * view under schedule_card_header, then the view under schedule_card_section, and binds each
 * included layout as soon as it is found. The root FrameLayout is exposed both by getRoot and by
 * the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.climate.view.status.ClimateXfkScheduleCardView;

public final class ScheduleCardBinding implements ViewBinding {
    public final FrameLayout container;
    public final BottomNavBinding headerBinding;
    public final ToolbarHeaderBinding sectionBinding;
    public final ClimateXfkScheduleCardView scheduleCard;
    private final FrameLayout rootView;

    private ScheduleCardBinding(FrameLayout rootView, ClimateXfkScheduleCardView scheduleCard, BottomNavBinding headerBinding, ToolbarHeaderBinding sectionBinding, FrameLayout container) {
        this.rootView = rootView;
        this.scheduleCard = scheduleCard;
        this.headerBinding = headerBinding;
        this.sectionBinding = sectionBinding;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ScheduleCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScheduleCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layout = R.layout.schedule_card;
        View root = inflater.inflate(layout, parent, false);
        // attachToParent true needs a non-null parent. The root is added before bind runs, so if
        // bind then throws, the root stays attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScheduleCardBinding bind(View rootView) {
        int id = R.id.schedule_card_view;
        ClimateXfkScheduleCardView scheduleCard = ViewBindings.findChildViewById(rootView,id);
        if (scheduleCard != null) {
            id = R.id.schedule_card_header;
            View sectionParent = ViewBindings.findChildViewById(rootView,id);
            if (sectionParent != null) {
                BottomNavBinding headerBinding = BottomNavBinding.bind(sectionParent);
                id = R.id.schedule_card_section;
                View footerParent = ViewBindings.findChildViewById(rootView,id);
                if (footerParent != null) {
                    ToolbarHeaderBinding sectionBinding = ToolbarHeaderBinding.bind(footerParent);
                    // rootView is cast twice to fill both the root slot and the container slot. A
                    // root that is not a FrameLayout throws ClassCastException only after all
                    // three lookups and both nested bindings have succeeded.
                    return new ScheduleCardBinding((FrameLayout) rootView, scheduleCard, headerBinding, sectionBinding, (FrameLayout) rootView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
