/*
 * Gives typed access to the views of the search-location screen, whose root is a LinearLayout. The
 * inflate overloads create R.layout.search_location_2 and pass its root to bind. bind finds
 * fourteen children by ID in a fixed order and hands the included header's root to
 * SearchHeaderBinding.bind for a nested binding. It uses the root itself as the container field.
 * The binding is built only if every lookup succeeds; otherwise bind throws, naming the first ID
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;
import org.valmedex.service.nci.searchlocation.view.AutoCompleteLocationBox;
import org.valmedex.service.nci.searchlocation.view.suggestion.SearchSuggestionsBox;

public final class SearchLocationBinding2 implements ViewBinding {
    /**
     * Held as a LinearLayout so getRoot can return that narrower type instead of a plain View.
     */
    private final LinearLayout rootView;

    public final FrameLayout frame;

    public final View overlay;

    /**
     * Nested binding for the included header, built from the header's root view so that
     * SearchHeaderBinding resolves the header's own children.
     */
    public final SearchHeaderBinding headerBinding;

    public final AppCompatImageView backIcon;

    /**
     * The same object as rootView, obtained by casting the root rather than by an ID lookup.
     */
    public final LinearLayout container;

    public final AutoCompleteLocationBox locationBox;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final ConstraintLayout resultsLayout;

    public final MaterialTextView emptyText;

    public final MaterialTextView errorText;

    public final MaterialTextView helpText;

    public final AppCompatImageView clearIcon;

    public final MaterialTextView actionText;

    public final SearchSuggestionsBox suggestionsBox;

    private SearchLocationBinding2(LinearLayout rootView, FrameLayout frame, View overlay, SearchHeaderBinding headerBinding, AppCompatImageView backIcon, LinearLayout container, AutoCompleteLocationBox locationBox, MaterialTextView titleText, MaterialTextView subtitleText, ConstraintLayout resultsLayout, MaterialTextView emptyText, MaterialTextView errorText, MaterialTextView helpText, AppCompatImageView clearIcon, MaterialTextView actionText, SearchSuggestionsBox suggestionsBox) {
        this.rootView = rootView;
        this.frame = frame;
        this.overlay = overlay;
        this.headerBinding = headerBinding;
        this.backIcon = backIcon;
        this.container = container;
        this.locationBox = locationBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resultsLayout = resultsLayout;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.helpText = helpText;
        this.clearIcon = clearIcon;
        this.actionText = actionText;
        this.suggestionsBox = suggestionsBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is left detached and gets no parent layout params.
     */
    public static SearchLocationBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is never left to the inflater; addView does it when attachToParent is true, and
     * then parent must be non-null.
     */
    public static SearchLocationBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_location_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run top to bottom and stop at the first null, so only the earliest missing ID is
     * reported. The one cast of the root in mid-sequence is the only step here that does not use
     * an ID.
     */
    public static SearchLocationBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.searchLocationFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.searchLocationOverlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.searchLocationHeader;
            View _headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (_headerBinding == null) {
                break missingId;
            }
            // The header's inner lookups happen here, before the back icon is checked, so a fault
            // inside the header surfaces from SearchHeaderBinding.bind first.
            SearchHeaderBinding headerBinding = SearchHeaderBinding.bind(_headerBinding);

            id = R.id.searchLocationBackIcon;
            AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            // This cast requires a LinearLayout root. It runs after the frame, overlay, header and
            // back icon lookups, so with a wrong root type those four are resolved before a
            // ClassCastException. id is not changed here, since no lookup occurs.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.searchLocationBox;
            AutoCompleteLocationBox locationBox = ViewBindings.findChildViewById(rootView, id);
            if (locationBox == null) {
                break missingId;
            }

            id = R.id.searchLocationTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.searchLocationSubtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.searchLocationResults;
            ConstraintLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultsLayout == null) {
                break missingId;
            }

            id = R.id.searchLocationEmptyText;
            MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.searchLocationErrorText;
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.searchLocationHelpText;
            MaterialTextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.searchLocationClearIcon;
            AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.searchLocationActionText;
            MaterialTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.searchLocationSuggestions;
            SearchSuggestionsBox suggestionsBox = ViewBindings.findChildViewById(rootView, id);
            if (suggestionsBox == null) {
                break missingId;
            }

            // Casts the root again to the same type; rootView and container end up as the same
            // object.
            return new SearchLocationBinding2((LinearLayout) rootView, frame, overlay, headerBinding,
                    backIcon, container, locationBox, titleText, subtitleText, resultsLayout,
                    emptyText, errorText, helpText, clearIcon, actionText, suggestionsBox);
        }
        // id holds the last ID assigned before the break, which is the one whose lookup returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
