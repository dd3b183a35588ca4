/*
 * Holds three suggestion cards (favorites, contacts and history) and sends every item picked in
 * any of them to one CardController through addCard. The cards are looked up and wired in
 * onFinishInflate. The contact card needs more than a plain item callback, so it gets a Connection
 * adapter: isConnected asks the controller whether it has cards, disconnect clears them, and
 * setCallback adds the item. Until setListener supplies a controller, every selection and query is
 * a no-op, and isConnected returns false.
 */
package org.valmedex.service.nci.searchlocation.view.suggestion;

import resources.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.searchlocation.view.suggestion.contact.ContactSuggestionsCardView;
import org.valmedex.service.nci.searchlocation.view.suggestion.favorite.FavoriteSuggestionsCardView;
import org.valmedex.service.nci.searchlocation.view.suggestion.history.HistorySuggestionsCardView;

import app.location3.LocationItem;

import card.CardController;

import app.connection.Connection;

/** The search suggestions box view, displaying different suggestion types. */
public class SearchSuggestionsBox extends LinearLayout implements ScreenContract {

    private FavoriteSuggestionsCardView favoriteSuggestions;
    private ContactSuggestionsCardView contactSuggestions;
    private HistorySuggestionsCardView historySuggestions;

    /**
     * Shared target for all three cards. Each lambda and the Connection read this field when they
     * are called, not when they are bound, so setListener can come before or after inflation.
     */
    private @Nullable CardController listener;

    public SearchSuggestionsBox(Context context) {
        super(context);
    }

    public SearchSuggestionsBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchSuggestionsBox(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The child cards exist only after the XML children are inflated, so lookup and wiring happen
     * here. An instance built in code without inflation never has its card fields set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        favoriteSuggestions = findViewById(R.id.favoriteSuggestionsCard);
        contactSuggestions = findViewById(R.id.contactSuggestionsCard);
        historySuggestions = findViewById(R.id.historySuggestionsCard);
    }

    private void bindListeners() {
        favoriteSuggestions.setListener(this::onFavoriteSelected);
        contactSuggestions.setListener(
                new Connection() {
                    @Override
                    public boolean isConnected() {
                        return listener != null && listener.hasCards();
                    }

                    @Override
                    public void disconnect() {
                        if (listener != null) {
                            listener.clearCards();
                        }
                    }

                    @Override
                    public void setCallback(LocationItem item) {
                        if (listener != null) {
                            listener.addCard(item);
                        }
                    }
                });
        historySuggestions.setListener(this::onHistorySelected);
    }

    private void onFavoriteSelected(@Nullable LocationItem item) {
        if (listener != null) {
            listener.addCard(item);
        }
    }

    private void onHistorySelected(@Nullable LocationItem item) {
        if (listener != null) {
            listener.addCard(item);
        }
    }

    public void setListener(CardController listener) {
        this.listener = listener;
    }

    /**
     * Passes straight to the contact card. It must run after inflation, because contactSuggestions
     * is assigned only in onFinishInflate.
     */
    public void setPermissionContactsGranted(boolean isGranted) {
        contactSuggestions.setPermissionContactsGranted(isGranted);
    }
}
