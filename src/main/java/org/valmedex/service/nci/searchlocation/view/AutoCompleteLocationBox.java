/*
 * Text box that turns typed text into place searches and passes the chosen place to a
 * DialogController. Text longer than two characters clears both lists and posts message 556, which
 * runs onStop and listener.clear(). It then queues an autocomplete request centred on the best
 * known position. Results come back as GetDataEvents on the main thread, get appended to the
 * suggestions and post 555, which runs onStart to merge contact matches, refresh the adapter and
 * report the count. Pressing Done queues a place search instead, and its first candidate goes
 * straight to the listener. initialize runs from onFinishInflate, which creates the handler,
 * adapter and listeners.
 */
package org.valmedex.service.nci.searchlocation.view;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.dialog3.DialogController;
import app.dialog3.LifecycleCallbacks;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.location2.ContactAddressUtils;
import app.location3.LocationItem;
import app.logging.NciLog;
import resources.R;

import addresses.AddressArrayAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.model.country.CountriesFactory;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.searchlocation.model.ContactLocationItem;
import org.valmedex.service.nci.searchlocation.model.GooglePlaceLocationItem;
import org.valmedex.service.nci.searchlocation.model.SearchPlacesModel;
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.AutoCompletePlacesModel;
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.PlaceSearchResult;
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.Prediction;
import org.valmedex.service.nci.searchlocation.model.answer.candidateplace.Candidate;
import org.valmedex.service.nci.vlocation.model.VehicleLocation;

public class AutoCompleteLocationBox extends AppCompatAutoCompleteTextView implements LifecycleCallbacks {

    /**
     * Text must be longer than this, so at least three characters, before a request is sent.
     */
    private final int minQueryLength = 2;
    /**
     * Backing list handed to the adapter. It holds contact matches at the front, followed by place
     * predictions in arrival order.
     */
    private final ArrayList suggestions = new ArrayList<>();
    /**
     * Tracks which entries of suggestions came from contacts, so onStart can remove the previous
     * matches before inserting fresh ones.
     */
    private final ArrayList contactSuggestions = new ArrayList<>();
    private TextWatcher textWatcher;
    private AddressArrayAdapter adapter;

    private LatLng userLocation;
    /**
     * Filled only by onGetVehicleLocationEvent. It is the last fallback in getLatLng.
     */
    private LatLng vehicleLatLng;

    private DialogController listener;

    public AutoCompleteLocationBox(Context context) {
        super(context);
    }

    public AutoCompleteLocationBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteLocationBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created in initialize. Sending 555 or 556 queues the refresh or clear to run after the
     * current callback returns, instead of running it inline.
     */
    private SuggestionHandler handler;

    /**
     * Picks the search centre in this order: userLocation, then the vehicle location cached in the
     * session, then vehicleLatLng from the location event. Returns null when none is known, and
     * callers then report an error instead of searching.
     */
    private LatLng getLatLng() {
        LatLng latLng;
        if (userLocation != null) latLng = userLocation;
        else {
            VehicleLocation vehicleLocation = NCIApplication.getInstance2().getSessionCache().getVehicleLocation();
            if (vehicleLocation != null) latLng = new LatLng(vehicleLocation.getGpsLatitude(), vehicleLocation.getGpsLongitude());
            else latLng = vehicleLatLng;
        }
        return latLng;
    }

    /**
     * Ignores the click when listener is null or the entry is not a LocationItem. A type-3 item is
     * forwarded without coordinates; any other type needs a non-null LatLng.
     */
    private void handleItemClick(AdapterView parent, int position) {
        NciLog.warn("AutoCompleteLocationBox","doOnItemClick.position: " + position);
        Object aItem = parent.getItemAtPosition(position);
        if (aItem instanceof LocationItem && listener != null) {
            LocationItem locationItem = (LocationItem) aItem;
            NciLog.warn("AutoCompleteLocationBox","doOnItemClick.locationItem: " + locationItem);
            if ((locationItem.getType() == 3) || (locationItem.getLatLng() != null)) {
                listener.setListener(locationItem);
            }
        }
    }

    /**
     * Builds the item from the first candidate only, so the caller must pass a non-empty list. The
     * item is created with type code 3, the value the check accepts. listener is not null-checked
     * here.
     */
    private void handleCandidateSelection(List<Candidate> data) {
        GooglePlaceLocationItem locationItem = new GooglePlaceLocationItem();
        NciLog.warn("AutoCompleteLocationBox","doOnItemClick.locationItem: " + locationItem);
        locationItem.setPlaceId(data.get(0).getPlaceId());
        locationItem.setAddress(data.get(0).getFormattedAddress());
        if ((locationItem.getType() == 3) || (locationItem.getLatLng() != null)) {
            listener.setListener(locationItem);
        }
    }

    private void handlePlacesSuggestions(AutoCompletePlacesModel autoCompletePlacesModel) {
        // Drops the reply when the model or its predictions are null. The list then stays as
        // requestSuggestions left it, empty.
        if(((autoCompletePlacesModel != null) && (autoCompletePlacesModel.getPredictions() != null))) {
            String relevantInput = autoCompletePlacesModel.getUserInput();
            String currentInput = this.getText().toString();
            NciLog.warnLegacy("AutoCompleteLocationBox","doOnPlacesSuggestions.for related input = " + relevantInput + ", with current input = " + currentInput);
            // Discards a reply for older input. For example, a reply for "par" that arrives while
            // the box shows "pari" adds nothing.
            if(TextUtils.equals(relevantInput, currentInput)) {
                for(Prediction result: autoCompletePlacesModel.getPredictions()) {
                    GooglePlaceLocationItem item = new GooglePlaceLocationItem();
                    item.setPlaceId(result.getPlaceId());
                    if(result.getStructuredFormatting() != null) {
                        // The structured main text becomes the secondary name. Without structured
                        // formatting, getPlaceSecondaryName falls back to the display name.
                        item.setPlaceSecondaryName(result.getStructuredFormatting().getMainText());
                    }
                    item.setAddress(result.getDescription());
                    suggestions.add(item);
                }
            }
        }
    }

    private void handleTextChanged(CharSequence s) {
        if (isPerformingCompletion()) {
            return;    // Prevent refresh on suggestion selection
        }
        // With the threshold of 2, "ab" only calls showMessage with -1 as the count, while "abc"
        // starts a request.
        if (s.length() > minQueryLength) {
            requestSuggestions(s);

        } else {
            // listener is dereferenced without a check, so setListener must run before the user
            // can type.
            listener.showMessage(s.toString(), -1);
        }
    }

    private void initialize() {
        handler = new SuggestionHandler(this);
        // The adapter wraps the suggestions list itself, so list edits appear after
        // notifyDataSetChanged.
        adapter = new AddressArrayAdapter(getContext(), suggestions);
        setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        setUpListeners();
    }

    private void setUpListeners() {
        // Kept in a field so removeTextWatcher can detach this same instance.
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dispatchTextChanged(AutoCompleteLocationBox.this, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        addTextWatcher();

        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dispatchItemClick(AutoCompleteLocationBox.this, parent, position);
            }
        });

        setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done action starts a place search. Returning false leaves the event
                // unconsumed, so the view still applies its default handling.
                if ( actionId == EditorInfo.IME_ACTION_DONE) {
                    dispatchEditorAction(AutoCompleteLocationBox.this, view.getText());
                }
                return false;
            }
        });
    }

    private void requestSuggestions(CharSequence s) {
        NciLog.warnSecondary("AutoCompleteLocationBox","requestSuggestions.input: " + s );
        // Stale place and contact entries are dropped before the request, and replies later append
        // to the emptied list.
        suggestions.clear();
        contactSuggestions.clear();
        // Runs onStop, and so listener.clear(), after this method finishes.
        handler.sendEmptyMessage(556);
        LatLng latLng = getLatLng();
        if ((latLng != null)){
            // The language is derived from the device's default locale, mapped through
            // CountriesFactory.
            SearchPlacesModel searchPlacesModel = new SearchPlacesModel(s.toString(),latLng, 10000,CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().getLanguage()));
            ((ServiceRegistry)NCIApplication.getInstance2().getAppComponent())
                    .getUpdateService()
                    .queueAutocomplete(searchPlacesModel);
        } else {
            // With no known position, no request is sent; the same error text goes to both the
            // user and the developer.
            BaseApplication.getCrashReporterInstance().createErrorBuilder()
                    .enableReportToUser(BaseApplication.getAppResources().getString(R.string.location_search_error))
                    .enableReportToDeveloper(BaseApplication.getAppResources().getString(R.string.location_search_error))
                    .buildAndManage();
        }
    }

    /**
     * Uses the app id as the VIN. The reply arrives as an EVENT_GET_LOCATION event handled by
     * onGetVehicleLocationEvent. An empty id sends nothing.
     */
    private void requestVehicleLocation(){
        String vin = BaseApplication.getInstance().getAppId();
        NciLog.warnSecondary("AutoCompleteLocationBox","requestVehicleLocation.vin: " + vin );
        if(!TextUtils.isEmpty(vin)) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent())
                    .getPreferenceService()
                    .requestLocation(vin,"get_location","EVENT_GET_LOCATION");
        }
    }

    /**
     * Same flow as requestSuggestions but queues a place search, whose result is handled by
     * onGetPlacesSearchResultEvent.
     */
    private void requestSuggestionsOnSubmit(CharSequence s) {
        NciLog.warnSecondary("AutoCompleteLocationBox","requestSuggestions.input: " + s );
        suggestions.clear();
        contactSuggestions.clear();
        handler.sendEmptyMessage(556);
        LatLng latLng = getLatLng();
        // Empty text still clears both lists and posts 556 before returning, so Done on an empty
        // box clears the listener without searching.
        if (s.length() <= 0) return;
        if ((latLng != null)){
            SearchPlacesModel searchPlacesModel = new SearchPlacesModel(s.toString(),latLng, 10000,CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().getLanguage()));
            ((ServiceRegistry)NCIApplication.getInstance2().getAppComponent())
                    .getUpdateService()
                    .queuePlaceSearch(searchPlacesModel);
        } else {
            BaseApplication.getCrashReporterInstance().createErrorBuilder()
                    .enableReportToUser(BaseApplication.getAppResources().getString(R.string.location_search_error))
                    .enableReportToDeveloper(BaseApplication.getAppResources().getString(R.string.location_search_error))
                    .buildAndManage();
        }
    }

    /**
     * Each dispatch method forwards to a handler on the box passed in; the anonymous listeners
     * always pass this box.
     */
    private void dispatchItemClick(AutoCompleteLocationBox autoCompleteLocationBox, AdapterView<?> parent, int position) {
        autoCompleteLocationBox.handleItemClick(parent, position);
    }

    private void dispatchTextChanged(AutoCompleteLocationBox autoCompleteLocationBox, CharSequence s) {
        autoCompleteLocationBox.handleTextChanged(s);
    }

    private void dispatchEditorAction(AutoCompleteLocationBox autoCompleteLocationBox, CharSequence text) {
        autoCompleteLocationBox.requestSuggestionsOnSubmit(text);
    }

    /**
     * Runs for message 555 after each reply. When listener.hasData() is true, it replaces the
     * previous contact matches with contacts matching the current text.
     */
    @Override
    public void onStart() {
        NciLog.warnLegacy("AutoCompleteLocationBox", "updateSuggestions");
        if(listener.hasData()) {
            List<ContactLocationItem> items = ContactAddressUtils.searchContacts(getText().toString());
            suggestions.removeAll(contactSuggestions);
            contactSuggestions.clear();
            for (ContactLocationItem item : items) {
                // Inserting each match at index 0 reverses their order: matches [A, B] leave
                // suggestions starting [B, A, ...].
                suggestions.add(0, item);
                contactSuggestions.add(0, item);
            }
        }

        adapter.notifyDataSetChanged();
        // Reports the current text with the merged count, contacts included.
        listener.showMessage(getText().toString(),suggestions.size());
    }

    @Override
    public void onStop() {
        NciLog.warnSecondary("AutoCompleteLocationBox","updateProgress");
        listener.clear();
    }

    // 555 refreshes the suggestion list, 556 signals a search in progress
    private static class SuggestionHandler extends Handler {
        private final LifecycleCallbacks owner;

        SuggestionHandler(LifecycleCallbacks owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 555 maps to onStart and 556 to onStop; any other code is ignored.
            switch (msg.what) {
                case 555:
                    owner.onStart();
                    break;
                case 556:
                    owner.onStop();
                    break;
            }
        }
    }

    /**
     * Empties the suggestion list under the box, contacts included.
     */
    public void clearSuggestions() {
        suggestions.clear();
        // contactSuggestions is emptied too, so the next onStart has nothing stale to remove.
        contactSuggestions.clear();
        adapter.notifyDataSetChanged();
    }

    public void addTextWatcher() {
        this.addTextChangedListener(textWatcher);
    }

    /**
     * While the watcher is removed, text changes trigger no search and no showMessage call.
     */
    public void removeTextWatcher() {
        this.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with the unregister in onDetachedFromWindow. The vehicle
        // location is requested now, so vehicleLatLng may be filled before the first search.
        EventBus.getDefault().register(this);
        requestVehicleLocation();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Handler, adapter and listeners are created here. A box built in code without inflation
        // never runs initialize.
        initialize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlacesAutocompleteSuggestionsEvent(GetDataEvent event) {

        // EventBus delivers every GetDataEvent to all three subscriber methods, so each one
        // filters by its own tag.
        if (event.matchesTag("GET_PLACES_SUGGESTIONS_EVENT_TYPE")) {
            NciLog.warn("AutoCompleteLocationBox","onGetPlacesAutocompleteSuggestionsEvent.data: " + event.getData() );
            if (event.isSuccess()) {
                handlePlacesSuggestions((AutoCompletePlacesModel) event.getData());
            }
            // Posted even on failure, so onStart still refreshes the list and reports the count.
            handler.sendEmptyMessage(555);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlacesSearchResultEvent(GetDataEvent event) {

        if (event.matchesTag("GET_PLACES_SEARCH_RESULT_EVENT_TYPE")) {
            NciLog.warn("AutoCompleteLocationBox","onGetPlacesSearchResultEvent.data: " + event.getData() );
            if (event.isSuccess()) {
                // A non-empty candidate list sends the first candidate to the listener. An empty
                // or missing list makes the listener visible and reports the search error instead.
                if (((PlaceSearchResult)event.getData()).getCandidates() != null && ((PlaceSearchResult)event.getData()).getCandidates().size() > 0) {
                    handleCandidateSelection(((PlaceSearchResult)event.getData()).getCandidates());
                }
                else
                {
                    listener.setVisible(true);
                    BaseApplication.getCrashReporterInstance().createErrorBuilder()
                            .enableReportToUser(BaseApplication.getAppResources().getString(R.string.location_search_error))
                            .enableReportToDeveloper(BaseApplication.getAppResources().getString(R.string.location_search_error))
                            .buildAndManage();
                }
            }
            // Posted whether or not the search succeeded, as in the autocomplete handler.
            handler.sendEmptyMessage(555);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleLocationEvent(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_LOCATION")) {
            NciLog.warn("AutoCompleteLocationBox","onGetVehicleLocationEvent.data: " + event.getData() );
            // A null payload keeps the previous vehicleLatLng.
            if(event.getData() != null) {
                vehicleLatLng = new LatLng(((VehicleLocation)event.getData()).getGpsLatitude(), ((VehicleLocation)event.getData()).getGpsLongitude());
            }
        }
    }

    public void setListener(DialogController listener) {
        // Must be set before any text change, key action or handler message, because those paths
        // call the listener without a null check.
        this.listener = listener;
    }

    public void setUserLocation(LatLng userLocation) {
        // When non-null, this takes precedence over both vehicle positions in getLatLng.
        this.userLocation = userLocation;
    }
}
