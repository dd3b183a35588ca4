/*
 * Renders a place Result as a row with name, vicinity, a coloured open, closed or unavailable
 * status, and a favourite icon. The vicinity width is half the system display width, computed once
 * in the constructor. Tapping the favourite icon hands the item at the current binding position to
 * onResultRemoved. Tapping the row hands both position and item to onResultUpdated and logs the
 * place name.
 */
package app.locationlist;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import resources.R;
import app.routeplanner.ResultListener;
import app.tracking.ButtonEvents;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.smartrouteplanner.model.OpeningHours;
import org.valmedex.service.nci.smartrouteplanner.model.Result;

public final class PlaceViewHolder extends RecyclerView.ViewHolder {
    private final MaterialTextView nameText;
    private final MaterialTextView vicinityText;
    private final MaterialTextView openStatusText;
    private final AppCompatImageView favoriteIcon;
    private final ResultListener listener;
    /**
     * Clicks read this list at the binding adapter position, so it must keep the adapter's item
     * order.
     */
    private List<Result> results;
    private final int screenWidth;
    private final int halfWidth;

    public PlaceViewHolder(View itemView, ResultListener onItemListener, List<Result> locations) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        Intrinsics.checkNotNullParameter(locations, "locations");
        this.listener = onItemListener;
        this.results = locations;
        View findViewById = itemView.findViewById(R.id.placeNameText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.placeVicinityText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.vicinityText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.placeOpenStatusText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.openStatusText = (MaterialTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.favoriteIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.favoriteIcon = (AppCompatImageView) findViewById4;
        // System resources give the full display width in pixels, independent of this view's
        // window; a 1080 px display yields halfWidth 540.
        Resources system = Resources.getSystem();
        int widthPixels = system.getDisplayMetrics().widthPixels;
        this.screenWidth = widthPixels;
        this.halfWidth = (int) (widthPixels * 0.5d);
    }

    /**
     * Wired to the favourite icon in bind, not to the row; rows without a binding position are
     * ignored.
     */
    private static final void onPlaceClicked(PlaceViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        this$0.listener.onResultRemoved(this$0.results.get(this$0.getBindingAdapterPosition()));
    }

    /**
     * Wired to the whole row in bind. The listener is told first and the name is logged after; the
     * log is skipped for a place with a null name.
     */
    private static final void onPlaceActionClicked(PlaceViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        this$0.listener.onResultUpdated(this$0.getBindingAdapterPosition(), this$0.results.get(this$0.getBindingAdapterPosition()));

        String name = this$0.results.get(this$0.getBindingAdapterPosition()).getName();
        if (name != null) {
            ButtonEvents.INSTANCE.logSpotCard(name);
        }
    }

    /**
     * Used for both a missing opening-hours object and a missing open-now flag; it also resets the
     * colour, which recycled rows need.
     */
    private final void styleUnavailable(MaterialTextView momentTv) {
        momentTv.setText(NCIApplication.getStringResource(R.string.openingHoursUnavailable));
        Context mContext = NCIApplication.getInstance2();
        momentTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextUnavailable));
    }

    public final void bind(Result location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.nameText.setText(location.getName());
        this.vicinityText.setText(location.getVicinity());
        // Mutates the view's existing layout params in place, so the vicinity column is capped at
        // halfWidth on the next layout pass.
        this.vicinityText.getLayoutParams().width = this.halfWidth;

        OpeningHours openingHours = location.getOpeningHours();
        // momentTv only records which branch ran. Missing opening hours leave it null, and the
        // check after the block shows unavailable. A null open-now flag styles unavailable inside
        // the block, then momentTv is set so the outer check does not repeat it. A true or false
        // open-now shows open or closed, so the status is written exactly once in every case.
        Unit momentTv;
        if (openingHours != null) {
            Boolean openNow = openingHours.getOpenNow();
            if (openNow != null) {
                if (openNow) {

                    openStatusText.setText(NCIApplication.getStringResource(R.string.openNowLabel));
                    Context mContext1 = NCIApplication.getInstance2();
                    openStatusText.setTextColor(ContextCompat.getColor(mContext1, R.color.colorOpenNow));

                } else {
                    openStatusText.setText(NCIApplication.getStringResource(R.string.closedLabel));
                    Context mContext = NCIApplication.getInstance2();
                    openStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.colorClosed));
                }
                momentTv = Unit.INSTANCE;
            } else {
                momentTv = null;
            }
            if (momentTv == null) {
                styleUnavailable(this.openStatusText);
            }
            momentTv = Unit.INSTANCE;
        } else {
            momentTv = null;
        }
        if (momentTv == null) {
            styleUnavailable(this.openStatusText);
        }
        if (location.isFavorite()) {
            this.favoriteIcon.setImageResource(R.drawable.iconFavoriteFilled);
        } else {
            this.favoriteIcon.setImageResource(R.drawable.iconFavoriteOutline);
        }

        // Icon and row handlers are replaced on each bind; they look the item up by position when
        // tapped rather than capturing location.
        this.favoriteIcon.setOnClickListener(v -> {
            onPlaceClicked(this, v);
        });
        this.itemView.setOnClickListener(v -> {
            onPlaceActionClicked(this, v);
        });
    }
}
