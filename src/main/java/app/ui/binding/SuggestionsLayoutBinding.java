/*
 * Binds an already inflated suggestions layout whose root is a ScrollView. There is no inflate
 * method, so the caller must inflate the layout and pass its root to bind. bind checks the header
 * and three suggestion card views by id in that order and throws a NullPointerException naming the
 * first missing id. It wraps the header view with ListBinding.bind and only then casts the root
 * and builds the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestionsLayoutBinding implements ViewBinding {

    /**
     * The cast rootView. getRoot returns it typed as ScrollView, so callers can use scrolling
     * methods without a further cast.
     */
    private final android.widget.ScrollView rootScroll;

    /**
     * A nested binding made by ListBinding.bind from the view with id suggestionsHeader, not that
     * view itself.
     */
    public final ListBinding suggestionsHeader;

    public final org.valmedex.service.nci.searchlocation.view.suggestion.contact.ContactSuggestionsCardView contactSuggestions;

    public final org.valmedex.service.nci.searchlocation.view.suggestion.favorite.FavoriteSuggestionsCardView favoriteSuggestions;

    public final org.valmedex.service.nci.searchlocation.view.suggestion.history.HistorySuggestionsCardView historySuggestions;

    private SuggestionsLayoutBinding(
            android.widget.ScrollView rootScroll,
            ListBinding suggestionsHeader,
            org.valmedex.service.nci.searchlocation.view.suggestion.contact.ContactSuggestionsCardView contactSuggestions,
            org.valmedex.service.nci.searchlocation.view.suggestion.favorite.FavoriteSuggestionsCardView favoriteSuggestions,
            org.valmedex.service.nci.searchlocation.view.suggestion.history.HistorySuggestionsCardView historySuggestions) {
        this.rootScroll = rootScroll;
        this.suggestionsHeader = suggestionsHeader;
        this.contactSuggestions = contactSuggestions;
        this.favoriteSuggestions = favoriteSuggestions;
        this.historySuggestions = historySuggestions;
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootScroll;
    }

    /**
     * Each failure builds its message inline instead of through a helper, but the exception type
     * and message format match the other bindings in this package.
     */
    public static SuggestionsLayoutBinding bind(View rootView) {
        int id = resources.R.id.suggestionsHeader;
        android.view.View viewHeader = ViewBindings.findChildViewById(rootView, id);
        if (viewHeader == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // Runs only after the null check, so ListBinding.bind never receives null from here. Any
        // exception it throws propagates before the card views are looked up.
        ListBinding header = ListBinding.bind(viewHeader);

        id = resources.R.id.contactSuggestions;
        org.valmedex.service.nci.searchlocation.view.suggestion.contact.ContactSuggestionsCardView contactSuggestions = ViewBindings.findChildViewById(rootView, id);
        if (contactSuggestions == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = resources.R.id.favoriteSuggestions;
        org.valmedex.service.nci.searchlocation.view.suggestion.favorite.FavoriteSuggestionsCardView favoriteSuggestions = ViewBindings.findChildViewById(rootView, id);
        if (favoriteSuggestions == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        id = resources.R.id.historySuggestions;
        org.valmedex.service.nci.searchlocation.view.suggestion.history.HistorySuggestionsCardView historySuggestions = ViewBindings.findChildViewById(rootView, id);
        if (historySuggestions == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        // A root that is not a ScrollView throws ClassCastException here, after all children have
        // been found.
        return new SuggestionsLayoutBinding((android.widget.ScrollView) rootView,
                header,
                contactSuggestions,
                favoriteSuggestions,
                historySuggestions);
    }
}
