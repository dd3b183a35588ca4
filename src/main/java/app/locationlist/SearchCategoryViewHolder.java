/*
 * Binds a search category to a row that shows an optional icon and a name looked up from a string
 * resource id, and it reports taps. A tap first notifies the CategoryListener with the category.
 * It then logs the selection under a key derived from the category type, together with the
 * AnalyticsScreen given at construction. Because the screen comes from the constructor, the same
 * holder class logs under whichever screen created it.
 */
package app.locationlist;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.tracking.ButtonEvents;

import app.routeplanner.CategoryListener;

import app.charger.ui.ChargingUtils;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.SearchCategory;

import analytics3.AnalyticsScreen;

public final class SearchCategoryViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatImageView iconImage;
    private final MaterialTextView categoryText;
    private final CategoryListener listener;
    private final AnalyticsScreen screen;

    /**
     * The screen is stored only for logging. Each of the three arguments is null-checked before
     * any view lookup.
     */
    public SearchCategoryViewHolder(View itemView, CategoryListener onItemListener, AnalyticsScreen screen) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.listener = onItemListener;
        this.screen = screen;
        View findViewById = itemView.findViewById(R.id.itemIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.iconImage = (AppCompatImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.categoryName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.categoryText = (MaterialTextView) findViewById2;
    }

    /**
     * The listener is notified before the analytics call, so a failure while building the key or
     * logging happens only after the selection has been delivered.
     */
    private static final void onCategoryClick(SearchCategoryViewHolder searchCategoryViewHolder, SearchCategory searchCategory, View view) {
        searchCategoryViewHolder.listener.onCategorySelected(searchCategory);
        String categoryKey = ChargingUtils.Companion.categoryKey(searchCategory.getCategoryType());
        ButtonEvents.INSTANCE.logCategorySelection(categoryKey, searchCategoryViewHolder.screen);
    }

    public final void bind(final SearchCategory searchCategory) {
        Intrinsics.checkNotNullParameter(searchCategory, "searchCategory");
        // getIcon returns a drawable resource id or null. A value sets and shows the icon. Null
        // hides it, so a recycled row never keeps a previous category's image visible.
        Number iconNumber = searchCategory.getIcon();
        Unit icon;
        if (iconNumber != null) {
            int iconId = iconNumber.intValue();
            this.iconImage.setImageResource(iconId);
            this.iconImage.setVisibility(View.VISIBLE);
            icon = Unit.INSTANCE;
        } else {
            icon = null;
        }
        if (icon == null) {
            this.iconImage.setVisibility(View.GONE);
        }
        // getCategoryName is treated as a string resource id and resolved here, not displayed as
        // text.
        this.categoryText.setText(NCIApplication.getStringFromResource(searchCategory.getCategoryName()));
        // The click handler captures this call's category, replacing the one from any earlier
        // bind.
        this.itemView.setOnClickListener(view -> onCategoryClick(SearchCategoryViewHolder.this, searchCategory, view));
    }
}
