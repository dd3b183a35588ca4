/*
 * Binds a RoutePlanData into an ImageLabelBinding row: the last destination's name, the
 * reformatted estimated departure time, and the origin name after a localized label. The image
 * acts as a delete button that passes the plan id to onDeleteClick, while the row passes the whole
 * plan to onItemClick. Both handlers are replaced on every bind.
 */
package app.locationlist;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.charger.ui.ChargingUtils;
import resources.R;
import app.ui.binding.ImageLabelBinding;
import app.util.DateTimeUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.nci.srpinhouse.model.RoutePlanData;
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination;

public final class RoutePlanViewHolder extends RecyclerView.ViewHolder {
    private final ImageLabelBinding binding;
    /**
     * Used only to resolve the origin label string.
     */
    private final Context mContext;
    private final Function1 onDeleteClick;
    private final Function1 onItemClick;

    public RoutePlanViewHolder(Context context, ImageLabelBinding binding, Function1 onDeleteClick, Function1 onItemClick) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onDeleteClick, "onDeleteClick");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.mContext = context;
        this.binding = binding;
        this.onDeleteClick = onDeleteClick;
        this.onItemClick = onItemClick;
    }

    /**
     * Only the id leaves the holder on delete, while a row tap hands over the whole plan.
     */
    private static final void onDeleteClicked(RoutePlanViewHolder this$0, RoutePlanData routePlan, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(routePlan, "$routePlan");
        this$0.onDeleteClick.invoke(routePlan.getId());
    }

    private static final void onRouteClicked(RoutePlanViewHolder this$0, RoutePlanData routePlan, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(routePlan, "$routePlan");
        this$0.onItemClick.invoke(routePlan);
    }

    public final void bind(RoutePlanData routePlan) {
        Intrinsics.checkNotNullParameter(routePlan, "routePlan");
        ImageLabelBinding rowBinding = this.binding;

        List<ScheduledRouteDestination> destinations = routePlan.getAttributes().getDestinations();

        // getOrNull tolerates an empty list: size 0 gives index -1 and a null destination instead
        // of an exception, which leaves labelFive blank. The destinations list itself is
        // dereferenced without a null check.
        ScheduledRouteDestination destination = CollectionsKt.getOrNull(destinations, destinations.size() - 1);


        // labelFive is cleared, then written when a named destination exists.
        rowBinding.labelFive.setText("");
        if (destination != null) {
            String name = destination.getName();
            if (name != null) {
                rowBinding.labelFive.setText(name);
            }
        }

        // Input is parsed with the pattern yyyy-MM-dd'T'HH:mm:ssZ, offset included, and output as
        // a two-digit day, an unpadded month, then hours and minutes.
        rowBinding.labelFour.setText(DateTimeUtils.reformatDate(routePlan.getAttributes().getEstimatedTimeOfDeparture(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd/M HH:mm"));
        rowBinding.labelOne.setVisibility(View.VISIBLE);
        // A null or empty origin name shows as "--", so the label reads as the origin label, " : "
        // and then "--".
        CharSequence name = routePlan.getAttributes().getOrigin().getName();
        if (name != null) {
            if (name.length() <= 0) {
                name = "--";
            }
        } else {
            name = "--";
        }
        TextView textView = rowBinding.labelOne;

        ChargingUtils.Companion companion = ChargingUtils.Companion;
        // concatAll joins the three parts in order: label, separator, name.
        Object[] objArr = new Object[3];
        String originLabel = this.mContext.getString(R.string.routeOriginLabel);
        objArr[0] = originLabel;
        objArr[1] = " : ";
        objArr[2] = name;
        Intrinsics.checkNotNullExpressionValue(originLabel, "getString(...)");
        textView.setText(companion.concatAll(objArr));
        rowBinding.imageOne.setOnClickListener(it -> {
            onDeleteClicked(this, routePlan, it);
        });
        this.binding.getRoot().setOnClickListener(it -> {
            onRouteClicked(this, routePlan, it);
        });
    }
}
