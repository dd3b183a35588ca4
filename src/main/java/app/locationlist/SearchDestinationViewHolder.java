/*
 * Shows a search destination's name and address in a row and sends two kinds of taps to a
 * DestinationSearchListener. Tapping the row passes the whole item to onDestinationSelected.
 * Tapping the action button passes the item's id to onDestinationQueryChanged and logs an event.
 * The isRecent flag, set only in the constructor, decides whether that event carries the "recent"
 * or "favourite" label. A holder therefore logs the same label for every item it binds.
 */
package app.locationlist;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.tracking.ButtonEvents;

import app.routeplanner.DestinationSearchListener;

import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem;

public final class SearchDestinationViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are the two fixed labels the action-button event can carry, chosen by isRecent.
     */
    private final String recentLabel;
    private final String favouriteLabel;
    private final MaterialTextView nameText;
    private final MaterialTextView addressText;
    private final AppCompatImageView iconImage;
    private final AppCompatImageView favoriteButton;
    private final DestinationSearchListener listener;
    private boolean isRecent;

    /**
     * isRecent is fixed at construction. Each of the four views is null-checked after lookup, so a
     * layout missing one fails here.
     */
    public SearchDestinationViewHolder(View itemView, DestinationSearchListener onItemListener, boolean isRecent) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        this.listener = onItemListener;
        this.isRecent = isRecent;
        View findViewById = itemView.findViewById(R.id.destinationName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.destinationAddress);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.addressText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.itemIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.iconImage = (AppCompatImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.itemActionButton);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.favoriteButton = (AppCompatImageView) findViewById4;
        this.recentLabel = "recent";
        this.favouriteLabel = "favourite";
    }

    private static final void onItemClick(SearchDestinationViewHolder searchDestinationViewHolder, SearchDestinationItem searchDestinationItem, View view) {
        searchDestinationViewHolder.listener.onDestinationSelected(searchDestinationItem);
    }

    /**
     * The listener runs first, then the event is logged.
     */
    private static final void onFavoriteClick(SearchDestinationItem searchDestinationItem, SearchDestinationViewHolder searchDestinationViewHolder, View view) {
        searchDestinationViewHolder.listener.onDestinationQueryChanged(searchDestinationItem.getId());
        // For example, a holder built with isRecent true logs "recent", and one built with false
        // logs "favourite".
        String label = searchDestinationViewHolder.isRecent ? searchDestinationViewHolder.recentLabel : searchDestinationViewHolder.favouriteLabel;
        ButtonEvents buttonEvents = ButtonEvents.INSTANCE;
        // The name comes from the displayed text at click time, not from the item, so it reflects
        // whatever the last bind set.
        String charSequence = searchDestinationViewHolder.nameText.getText().toString();
        Intrinsics.checkNotNullExpressionValue(charSequence, "toString(...)");
        buttonEvents.logDeleteRoute(charSequence, label);
    }

    /**
     * Only the two texts and the click handlers change per item. No visibility is touched, so a
     * null name or address simply shows as empty text.
     */
    public final void bind(final SearchDestinationItem destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        this.nameText.setText(destination.getName());
        this.addressText.setText(destination.getAddress());
        // Both handlers capture this call's destination and overwrite those from any earlier bind.
        this.itemView.setOnClickListener(view -> onItemClick(SearchDestinationViewHolder.this, destination, view));
        this.favoriteButton.setOnClickListener(view -> onFavoriteClick(destination, SearchDestinationViewHolder.this, view));
    }
}
