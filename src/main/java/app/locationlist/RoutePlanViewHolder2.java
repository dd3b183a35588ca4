/*
 * Binds one saved route to a list row, showing the last destination's name, an origin line with a
 * resource label in front, an avoid-options summary and a fixed icon. The constructor looks up the
 * six views once. Each bind call fills them and installs click handlers that capture the route
 * just bound, so a reused holder acts on the route from its latest bind. Tapping the row hands the
 * route to the RouteListener. Tapping the action button passes the route id as a string to
 * onRouteNameChanged and logs an event using the destination text the row is showing.
 */
package app.locationlist;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.tracking.ButtonEvents;

import app.routeplanner.RouteListener;

import app.charger.ui.ChargingUtils;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.FavoriteRouteDestination;
import org.valmedex.service.nci.srpinhouse.model.Route;

public final class RoutePlanViewHolder2 extends RecyclerView.ViewHolder {
    private final AppCompatImageView routeIcon;
    private final RouteListener listener;
    private final MaterialTextView destinationText;
    private final MaterialTextView originText;
    private final MaterialTextView viaText;
    private final MaterialTextView avoidText;
    private final AppCompatImageView saveButton;

    /**
     * Each findViewById result is null-checked before the cast, so a layout that lacks any of
     * these ids fails here with an exception rather than later in bind.
     */
    public RoutePlanViewHolder2(View itemView, RouteListener onItemListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        this.listener = onItemListener;
        View findViewById = itemView.findViewById(R.id.routeDestination);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.destinationText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.routeVia);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.viaText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.routeOrigin);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.originText = (MaterialTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.routeAvoidOptions);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.avoidText = (MaterialTextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.itemIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.routeIcon = (AppCompatImageView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.itemActionButton);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.saveButton = (AppCompatImageView) findViewById6;
    }

    /**
     * The id is passed as a string through String.valueOf. The logged name is read from the view
     * at click time rather than from the route, so it is whatever text the row currently holds,
     * with the fixed label "saved".
     */
    private static final void onSaveClick(RoutePlanViewHolder2 routePlanViewHolder2, Route route, View view) {
        routePlanViewHolder2.listener.onRouteNameChanged(String.valueOf(route.getId()));
        ButtonEvents.INSTANCE.logDeleteRoute(routePlanViewHolder2.destinationText.getText().toString(), "saved");
    }

    private static final void onRouteClick(RoutePlanViewHolder2 routePlanViewHolder2, Route route, View view) {
        routePlanViewHolder2.listener.onRouteSelected(route);
    }

    /**
     * Every view's visibility is set on each call, because a recycled holder keeps the state of
     * the row it showed before.
     */
    public final void bind(final Route routePlan) {
        Intrinsics.checkNotNullParameter(routePlan, "routePlan");
        List<FavoriteRouteDestination> destinations = routePlan.getDestinations();
        if (!destinations.isEmpty()) {
            // Only the last destination's name is shown. A null or empty name hides the view.
            CharSequence last = destinations.get(destinations.size() - 1).getName();
            Unit destinationSet;
            if (last != null) {
                if (last.length() > 0) {
                    this.destinationText.setVisibility(View.VISIBLE);
                    this.destinationText.setText(last);
                } else {
                    this.destinationText.setVisibility(View.GONE);
                }
                destinationSet = Unit.INSTANCE;
            } else {
                destinationSet = null;
            }
            // destinationSet stays null only when the name is null, so a null name and an empty
            // name both leave the view GONE, and only a non-empty name shows it.
            if (destinationSet == null) {
                this.destinationText.setVisibility(View.GONE);
            }
        } else {
            this.destinationText.setVisibility(View.GONE);
        }
        // getOrigin() is dereferenced without a check. As with the destination, a null or empty
        // origin name hides the line.
        CharSequence originName = routePlan.getOrigin().getName();
        Unit originSet = null;
        if (originName != null) {
            if (originName.length() > 0) {
                this.originText.setVisibility(View.VISIBLE);
                // The four parts are passed in order: label, colon, space, name. For example, with
                // a label "Start" and an origin named "Home", the parts are "Start", ":", " ",
                // "Home".
                Object[] objArr = new Object[4];
                String stringFromResource = NCIApplication.getStringFromResource(R.string.routeOriginLabel);
                Intrinsics.checkNotNullExpressionValue(stringFromResource, "getStringFromResource(...)");
                objArr[0] = stringFromResource;
                objArr[1] = ":";
                objArr[2] = " ";
                objArr[3] = originName;
                this.originText.setText(ChargingUtils.Companion.concatAll(objArr));
            } else {
                this.originText.setVisibility(View.GONE);
            }
            originSet = Unit.INSTANCE;
        }
        if (originSet == null) {
            this.originText.setVisibility(View.GONE);
        }
        // The via line is hidden and the avoid line shown for every route, whatever the route
        // contains.
        this.viaText.setVisibility(View.GONE);
        this.avoidText.setVisibility(View.VISIBLE);
        // The three avoid flags are passed in highway, tolls, ferries order.
        this.avoidText.setText(ChargingUtils.Companion.buildFilterSummary(routePlan.getAvoidHighway(), routePlan.getAvoidTolls(), routePlan.getAvoidFerries()));
        this.routeIcon.setImageResource(R.drawable.routeIcon);
        // Both lambdas capture routePlan from this call, replacing any listener set by an earlier
        // bind.
        this.saveButton.setOnClickListener(view -> onSaveClick(RoutePlanViewHolder2.this, routePlan, view));
        this.itemView.setOnClickListener(view -> onRouteClick(RoutePlanViewHolder2.this, routePlan, view));
    }
}
