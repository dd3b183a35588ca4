/*
 * Shows favorite locations in a RecyclerView and hides the card right after inflation. Each
 * non-empty list passed to showCards gets a new AddressListAdapter, whose row clicks reach the
 * ResultListener through onResult. An empty list hides the card.
 */
package org.valmedex.service.nci.searchlocation.view.suggestion.favorite;

import resources.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;

import app.callbacks.ResultListener;
import app.callbacks.ExtendedResultListener;

import addresses.AddressListAdapter;

import address.ui.AddressSelectionListener;

import app.location3.LocationItem;

import profilecard.ProfileCardPresenter;

public class FavoriteSuggestionsCardView extends BaseErrorCardView implements ExtendedResultListener {

    private RecyclerView recyclerView;

    private @Nullable ResultListener listener;

    public FavoriteSuggestionsCardView(Context context) {
        super(context);
    }

    public FavoriteSuggestionsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteSuggestionsCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.favoriteSuggestionsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Hidden from the start. Nothing in this class sets the card visible again.
        setVisibility(GONE);
    }

    /**
     * The history and contact cards keep one adapter and swap its items, but this card builds a
     * new adapter for each non-empty list, so the RecyclerView binds all rows again. The raw list
     * goes straight to the adapter without being kept in a field.
     */
    @Override
    public void showCards(List cards) {
        if (!cards.isEmpty()) {
            final AddressSelectionListener listener = this::onSuggestionSelected;
            recyclerView.setAdapter(
                    new AddressListAdapter(cards, R.drawable.favoriteSuggestionResource, true, listener));
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public Class getCardViewModelClass() {
        return ProfileCardPresenter.class;
    }

    /**
     * The item may be null and is passed on as it is. It is dropped when no listener is set.
     */
    private void onSuggestionSelected(@Nullable LocationItem item) {
        if (listener != null) {
            listener.onResult(item);
        }
    }

    public void setListener(@Nullable ResultListener listener) {
        this.listener = listener;
    }
}
