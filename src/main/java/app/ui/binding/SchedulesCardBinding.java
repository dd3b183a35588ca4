/*
 * Binds a layout rooted in a ConstraintLayout that contains one schedules card view. inflate
 * inflates the layout without attaching it, optionally adds it to parent, then calls bind. bind
 * throws a NullPointerException with the card's resource name if the card is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;
import org.valmedex.service.nci.xddschedules.entrypoint.XddSchedulesCardView;

public final class SchedulesCardBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final XddSchedulesCardView schedulesCard;

    private SchedulesCardBinding(ConstraintLayout rootLayout, XddSchedulesCardView schedulesCard) {
        this.rootLayout = rootLayout;
        this.schedulesCard = schedulesCard;
    }

    public static SchedulesCardBinding bind(@NonNull View rootView) {
        Object target = rootView;
        XddSchedulesCardView card = ViewBindings.findChildViewById((View) target, R.id.schedules_card_view);
        if (card == null) throw new NullPointerException("Missing required view with ID: ".concat(((View) target).getResources().getResourceName(R.id.schedules_card_view)));
        return new SchedulesCardBinding((ConstraintLayout) rootView, card);
    }

    public static SchedulesCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(R.layout.schedules_card, parent, false);
        // parent must be non-null when attachToParent is true. Attaching separately keeps v as the
        // layout root, so bind receives it rather than the parent.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
