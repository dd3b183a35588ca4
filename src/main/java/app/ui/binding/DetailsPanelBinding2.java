/*
 * Binds an included section by looking up its twenty-eight views once, in the constructor, through
 * findViewById on the root. View.findViewById also checks the root itself, so the root can fill a
 * field whose id it carries. Nothing checks the results: a missing id leaves that field null, and
 * the failure surfaces only when a caller uses it. A view whose class differs from its field fails
 * at once with a ClassCastException. All fields are final, so views added under the root later are
 * never picked up; bind again to see them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import resources.R;

/**
 * Binding of an included section that its enclosing binding looks up by id and hands on whole.
 */
public final class DetailsPanelBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * The six layout fields group the sections of the panel. Each one is null when the included
     * layout lacks its id.
     */
    public final ConstraintLayout searchDestinationLayout;
    public final ConstraintLayout searchResultsLayout;
    public final ConstraintLayout routeLayout;
    public final ConstraintLayout destinationLayout;
    public final ConstraintLayout originLayout;
    public final ConstraintLayout navigationRow;
    /**
     * The icon fields, together with favoriteIcon below, are typed as AppCompatImageView. A plain
     * view carrying one of these ids fails construction instead of yielding null.
     */
    public final AppCompatImageView iconFilter;
    public final AppCompatImageView iconClose;
    public final AppCompatImageView iconTop;
    public final MaterialButton applyButton;
    public final MaterialTextView descriptionText;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView addressText;
    /**
     * The four containers are LinearLayouts. As with every field here, the lookup finds the first
     * view with the id, so duplicate ids in the section bind only one of them.
     */
    public final LinearLayout searchContainer;
    public final LinearLayout detailsContainer;
    public final LinearLayout infoContainer;
    public final LinearLayout actionsContainer;
    public final MaterialTextView placeNameText;
    public final MaterialTextView placeAddressText;
    public final AppCompatImageView favoriteIcon;
    /**
     * The option and action buttons are MaterialButtons. For example, if shareVehicleButton's id
     * is absent from the layout, bind still succeeds and only a later call on that field fails.
     */
    public final MaterialButton optionsButton;
    public final MaterialButton setDestinationButton;
    public final MaterialButton sendToCarButton;
    public final MaterialButton selectDestinationButton;
    public final MaterialButton directionsButton;
    public final MaterialButton dashboardButton;
    public final MaterialButton shareVehicleButton;

    private DetailsPanelBinding2(@NonNull View rootView) {
        this.rootView = rootView;
        this.searchDestinationLayout = rootView.findViewById(R.id.searchDestinationLayout);
        this.searchResultsLayout = rootView.findViewById(R.id.searchResultsLayout);
        this.routeLayout = rootView.findViewById(R.id.routeLayout);
        this.destinationLayout = rootView.findViewById(R.id.destinationLayout);
        this.originLayout = rootView.findViewById(R.id.originLayout);
        this.navigationRow = rootView.findViewById(R.id.navigationRow);
        this.iconFilter = rootView.findViewById(R.id.iconFilter);
        this.iconClose = rootView.findViewById(R.id.iconClose);
        this.iconTop = rootView.findViewById(R.id.iconTop);
        this.applyButton = rootView.findViewById(R.id.applyButton);
        this.descriptionText = rootView.findViewById(R.id.descriptionText);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.subtitleText = rootView.findViewById(R.id.subtitleText);
        this.addressText = rootView.findViewById(R.id.addressText);
        this.searchContainer = rootView.findViewById(R.id.searchContainer);
        this.detailsContainer = rootView.findViewById(R.id.detailsContainer);
        this.infoContainer = rootView.findViewById(R.id.infoContainer);
        this.actionsContainer = rootView.findViewById(R.id.actionsContainer);
        this.placeNameText = rootView.findViewById(R.id.placeNameText);
        this.placeAddressText = rootView.findViewById(R.id.placeAddressText);
        this.favoriteIcon = rootView.findViewById(R.id.favoriteIcon);
        this.optionsButton = rootView.findViewById(R.id.optionsButton);
        this.setDestinationButton = rootView.findViewById(R.id.setDestinationButton);
        this.sendToCarButton = rootView.findViewById(R.id.sendToCarButton);
        this.selectDestinationButton = rootView.findViewById(R.id.selectDestinationButton);
        this.directionsButton = rootView.findViewById(R.id.directionsButton);
        this.dashboardButton = rootView.findViewById(R.id.dashboardButton);
        this.shareVehicleButton = rootView.findViewById(R.id.shareVehicleButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsPanelBinding2 bind(@NonNull View rootView) {
        // Each call builds a new binding and repeats all twenty-eight lookups.
        return new DetailsPanelBinding2(rootView);
    }
}
