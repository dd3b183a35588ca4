/*
 * Shows history locations using one adapter, created during inflation over an empty list.
 * showCards later replaces that adapter's items, and an empty list hides the card. Row clicks go
 * to an OnResultListener through onResult. Unlike the favorite and contact cards, which pass true,
 * this adapter is built with false as its third argument.
 */
package org.valmedex.service.nci.searchlocation.view.suggestion.history;

import resources.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import addresses.AddressListAdapter;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;

import card.CardListView;

import app.callback2.OnResultListener;

import address.ui.AddressSelectionListener;

import app.location3.LocationItem;

import history.HistoryCardViewModel;

public class HistorySuggestionsCardView extends BaseErrorCardView implements CardListView {

    private RecyclerView recyclerView;

    private @Nullable AddressListAdapter adapter;
    /**
     * Gives setupAdapter a list to wrap before any data arrives.
     */
    private List<LocationItem> suggestions = new ArrayList<>();
    private @Nullable OnResultListener listener;

    public HistorySuggestionsCardView(Context context) {
        super(context);
    }

    public HistorySuggestionsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HistorySuggestionsCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.historySuggestionsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupAdapter();
    }

    private void setupAdapter() {
        final AddressSelectionListener listener = this::onSuggestionSelected;
        adapter =
                new AddressListAdapter(suggestions, R.drawable.historySuggestionResource, false, listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A non-empty list replaces both the field and the adapter's items. Nothing here makes the
     * card visible again, so a card hidden by an earlier empty list stays hidden.
     */
    @Override
    public void showCards(List cards) {
        if (!cards.isEmpty()) {
            suggestions = cards;
            // The adapter is still null only before inflation. In that case only the field is
            // updated, and setupAdapter later wraps this new list, so the items are not lost.
            if (adapter != null) {
                adapter.setItems(suggestions);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public Class getCardViewModelClass() {
        return HistoryCardViewModel.class;
    }

    /**
     * Passes the item on, possibly null. It is dropped while no listener is set.
     */
    private void onSuggestionSelected(@Nullable LocationItem item) {
        if (listener != null) {
            listener.onResult(item);
        }
    }

    public void setListener(@Nullable OnResultListener listener) {
        this.listener = listener;
    }
}
