/*
 * Shows contact-based locations in a RecyclerView, with a permission view that takes the list's
 * place while contacts access is not granted. The card hides itself after inflation and is shown
 * again only by setPermissionContactsGranted. That method also switches between the list and the
 * permission view and, when access is granted and a view model is attached, asks that
 * TelroViaEventType model to load. The loaded items arrive through showCards and replace the
 * adapter's items. A click on the permission view calls disconnect on the Connection, and a row
 * click calls setCallback with the picked item.
 */
package org.valmedex.service.nci.searchlocation.view.suggestion.contact;

import resources.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;

import card.CardListView;

import app.connection.Connection;

import addresses.AddressListAdapter;

import address.ui.AddressSelectionListener;

import app.location3.LocationItem;

import telrovia.event.TelroViaEventType;

public class ContactSuggestionsCardView extends BaseErrorCardView implements CardListView {

    private RecyclerView recyclerView;
    private View emptyView;

    private @Nullable AddressListAdapter adapter;
    /**
     * Starts as an empty list so the adapter built during inflation has something to wrap.
     * showCards replaces this list rather than changing it.
     */
    private List<LocationItem> suggestions = new ArrayList<>();
    private @Nullable Connection listener;

    public ContactSuggestionsCardView(Context context) {
        super(context);
    }

    public ContactSuggestionsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactSuggestionsCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindClickListeners();
        // The card stays hidden whatever the layout says until setPermissionContactsGranted runs.
        setVisibility(GONE);
    }

    private void bindViews() {
        emptyView = findViewById(R.id.contactPermissionView);
        recyclerView = findViewById(R.id.contactSuggestionsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // When no listener has been set yet, this step is skipped and the permission view keeps
        // its layout visibility.
        if (listener != null) {
            emptyView.setVisibility(listener.isConnected() ? GONE : VISIBLE);
        }
        setupAdapter();
    }

    private void bindClickListeners() {
        emptyView.setOnClickListener(this::onEmptyViewClicked);
    }

    private void setupAdapter() {
        final AddressSelectionListener listener = this::onSuggestionSelected;
        adapter = new AddressListAdapter(suggestions, R.drawable.contactSuggestionResource, true, listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A non-empty list replaces the adapter's items. An empty list hides the whole card only when
     * the listener reports connected. With no listener, or when it is not connected, the card
     * keeps its current visibility, and that includes the permission view.
     */
    @Override
    public void showCards(List cards) {
        if (!cards.isEmpty()) {
            this.suggestions = cards;
            if (adapter != null) {
                adapter.setItems(suggestions);
            }
        } else if (listener != null && listener.isConnected()) {
            setVisibility(GONE);
        }
    }

    @Override
    public Class getCardViewModelClass() {
        return TelroViaEventType.class;
    }

    /**
     * Through SearchSuggestionsBox, disconnect clears the controller's cards.
     */
    private void onEmptyViewClicked(View v) {
        if (listener != null) {
            listener.disconnect();
        }
    }

    private void onSuggestionSelected(@Nullable LocationItem item) {
        if (listener != null) {
            listener.setCallback(item);
        }
    }

    public void setListener(@Nullable Connection listener) {
        this.listener = listener;
    }

    /**
     * Needs inflation first, since emptyView and recyclerView are bound there. For example, false
     * shows the permission view, hides the list and loads nothing, while true does the opposite
     * and calls loadLocationHistory if a view model is attached.
     */
    public void setPermissionContactsGranted(boolean isGranted) {
        setVisibility(VISIBLE);
        emptyView.setVisibility(isGranted ? GONE : VISIBLE);
        recyclerView.setVisibility(isGranted ? VISIBLE : GONE);
        if (isGranted && getViewModel() != null) {
            ((TelroViaEventType) getViewModel()).loadLocationHistory();
        }
    }
}
