/*
 * Finds the views of charging_stations_page once and holds them in fields, as a view binding does.
 * inflate builds the layout without a parent and passes it to bind. bind looks up four children by
 * id in a fixed order and throws on the first one it cannot find. The map panel and the sheet are
 * also exposed as ViewBinding objects whose getRoot returns them.
 */
package org.valmedex.service.nci.srpinhouse.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Views of charging_stations_page: the map panel (mapPanelBinding) and the bottom sheet (sheetBinding)
 * with the favourites label and the station list.
 */
public final class ChargingStationsBinding implements ViewBinding {
    private final CoordinatorLayout root;
    public final ViewBinding mapPanelBinding;
    public final ViewBinding sheetBinding;
    public final LinearLayout chargingStationsSheet;
    public final MaterialTextView favoriteLabel;
    public final RecyclerView rcChargingSpots;

    private ChargingStationsBinding(CoordinatorLayout root, ConstraintLayout mapPanel, LinearLayout sheet,
                                    MaterialTextView favoriteLabel, RecyclerView rcChargingSpots) {
        this.root = root;
        // ViewBinding has getRoot as its single abstract method, so a lambda returning the
        // captured panel implements it.
        this.mapPanelBinding = () -> mapPanel;
        this.sheetBinding = () -> sheet;
        this.chargingStationsSheet = sheet;
        this.favoriteLabel = favoriteLabel;
        this.rcChargingSpots = rcChargingSpots;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ChargingStationsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is returned detached;
        // getContentLayout in the activity hands it back as the screen's content.
        return bind(inflater.inflate(R.layout.charging_stations_page, null, false));
    }

    public static ChargingStationsBinding bind(View rootView) {
        // id is updated before each lookup so that, on failure, it names the view that was
        // missing.
        int id = R.id.chargingStationsMapPanel;
        ConstraintLayout mapPanel = ViewBindings.findChildViewById(rootView, id);
        if (mapPanel != null) {
            id = R.id.chargingStationsSheet;
            LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
            if (sheet != null) {
                id = R.id.chargingStationsFavoriteLabel;
                MaterialTextView favoriteLabel = ViewBindings.findChildViewById(rootView, id);
                if (favoriteLabel != null) {
                    id = R.id.rcChargingSpots;
                    RecyclerView rcChargingSpots = ViewBindings.findChildViewById(rootView, id);
                    if (rcChargingSpots != null) {
                        // The cast requires the layout's root to be a CoordinatorLayout; any other
                        // root type throws ClassCastException here.
                        return new ChargingStationsBinding((CoordinatorLayout) rootView, mapPanel, sheet,
                                favoriteLabel, rcChargingSpots);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
