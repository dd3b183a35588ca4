/*
 * Screen where the user types or picks a place; the chosen source and picked locations are handed
 * to a view model and the screen closes. Launch extras fill the package-visible source fields,
 * which the PlaceSearchView getters return unchanged. Picked items arrive in setListener, either
 * from the search box or from the suggestions card controller. A Google place only sends its id to
 * the view model, and the screen finishes once showPlaceDetails receives details with coordinates.
 * onCreate sets up the user position and back icon, while onStart wires listeners and checks
 * contacts access each time the screen becomes visible.
 */
package org.valmedex.service.nci.searchlocation.view;

import resources.R;

import app.ui.binding.SearchLocationBinding2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import app.base.BaseApplication;
import app.dialog3.DialogController;
import app.dialog3.PlaceSearchView;
import app.location3.LocationItem;
import app.logging.NciLog;
import app.searchlocation.SearchLocationCallbacks;
import app.searchlocation.SearchLocationViewModel;
import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import app.util.ThemeMode;
import app.viewmodel.addon.ViewModelAddon;
import analytics3.AnalyticsScreen;
import card.CardController;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.searchlocation.model.AbstractGoogleLocationItem;
import org.valmedex.service.nci.searchlocation.model.GooglePlaceLocationItem;
import org.valmedex.service.nci.searchlocation.model.SearchLocation;
import org.valmedex.service.nci.searchlocation.model.UserAddressLocationItem;
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel;
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.Result;

public class SearchLocationActivity extends BaseToolBarActivity implements PlaceSearchView, DialogController {

    /**
     * Set by the permission result callback or by requestContactsPermission, and read by hasData
     * and by the suggestions card controller's hasCards.
     */
    private boolean contactsPermissionGranted = false;
    private ViewModelAddon viewModelProvider;
    private SearchLocationBinding2 binding;
    /**
     * Mirrors the drop-down state reported through setVisible; showMessage uses it to dismiss the
     * list once and then reset it.
     */
    private boolean dropDownVisible;

    /**
     * Package-visible so the extra injector in the same package can assign these launch values
     * directly; each stays null when its extra is missing.
     */
    Serializable sourceData;

    String sourceTag;

    LatLng sourceLatLng;

    LatLng userLatLng;

    String sourceLocation;

    @Override
    public View getContentLayout() {
        // Keeps the inflated binding for every later view access, so initializeViews and the
        // listeners depend on this having run first.
        binding = SearchLocationBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.SEARCH_LOCATION;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Registers the add-on that getViewModel later queries for the SearchLocationViewModel
        // instance.
        addAddOn(viewModelProvider = new ViewModelAddon(SearchLocationViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class c) {
                return null;
            }
        });
    }

    @Override
    public boolean hasData() {
        return contactsPermissionGranted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 3565: request code of the contacts permission request
        if (requestCode == 3565) {
            // An empty result array only logs a warning and leaves contactsPermissionGranted as it
            // was; otherwise only the first entry is checked, matching the single permission
            // requested.
            if (grantResults.length <= 0) {
                NciLog.warnDefault(getString(R.string.LOG_list2));
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactsPermissionGranted = true;
                updateContactsPermission(true);
            } else {
                contactsPermissionGranted = false;
                updateContactsPermission(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onStart, so this always-hidden keyboard mode replaces the visible
        // mode set by configureWindow each time the screen resumes.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground, so listeners are reattached and contacts access
        // is checked again each time.
        super.onStart();
        initializeListeners();
        configureWindow();
        requestContactsPermission();
    }

    private void updateContactsPermission(boolean isPermissionGranted) {
        binding.suggestionsBox.setPermissionContactsGranted(isPermissionGranted);
    }

    private void initializeListeners() {
        binding.locationBox.setListener(this);
        // hasCards mirrors the contacts flag, clearCards retries the permission request, and
        // addCard routes a picked suggestion through the same setListener path as the search box.
        binding.suggestionsBox.setListener(new CardController() {
            @Override
            public boolean hasCards() {
                return contactsPermissionGranted;
            }

            @Override
            public void clearCards() {
                requestContactsPermission();
            }

            @Override
            public void addCard(LocationItem locationItem) {
                SearchLocationActivity.this.setListener(locationItem);
            }
        });

        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the results panel, empties the text and re-enables touch focus so the box
                // can be typed into again.
                binding.resultsLayout.setVisibility(View.GONE);
                binding.locationBox.setText("");
                binding.locationBox.setFocusableInTouchMode(true);
            }
        });
    }

    private void initializeViews() {
        // A userLatLng extra takes precedence, and only without it is the device's last known
        // position fetched.
        if (userLatLng != null) {
            binding.locationBox.setUserLocation(userLatLng);
        } else {
            fetchLastLocation();
        }
        // DEVICE_THEME follows the system night flag, so night mode on gives the inverse arrow; a
        // theme value matching none of the three leaves the icon unchanged.
        String mode = BaseApplication.getInstance().getBridge().getAppTheme();

        if (mode.equalsIgnoreCase(ThemeMode.DARK_THEME.getValue())) {
            binding.backIcon.setImageResource(R.drawable.ic_arrow_back_inverse);
        } else if (mode.equalsIgnoreCase(ThemeMode.DEVICE_THEME.getValue())) {
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                binding.backIcon.setImageResource(R.drawable.ic_arrow_back_inverse);
            } else {
                binding.backIcon.setImageResource(R.drawable.ic_arrow_back);
            }
        } else if (mode.equalsIgnoreCase(ThemeMode.LIGHT_THEME.getValue())) {
            binding.backIcon.setImageResource(R.drawable.ic_arrow_back);
        }

        // In right-to-left layouts the back arrow is flipped by negating both scale factors.
        if (NCIApplication.getInstance().isRightToLeft()) {
            binding.backIcon.setScaleX(-1);
            binding.backIcon.setScaleY(-1);
        }
    }

    private void requestContactsPermission() {
        // With access already held, the flag and the suggestions box are updated at once;
        // otherwise the answer arrives in onRequestPermissionsResult under the same request code.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            contactsPermissionGranted = true;
            updateContactsPermission(true);
        } else {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 3565);
        }
    }

    private SearchLocationCallbacks getViewModel() {
        // Casts to the callbacks interface the rest of this class uses; the model comes from the
        // add-on registered in initializeAddons.
        return (SearchLocationCallbacks) this.viewModelProvider.getModel(SearchLocationViewModel.class);
    }

    private void configureWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Help text starts hidden until showMessage reports a longer search with no results.
        binding.helpText.setVisibility(View.GONE);
    }

    private void onLocationReceived(Location location) {
        // getLastLocation can succeed with no cached fix, which arrives here as null and is
        // ignored.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            binding.locationBox.setUserLocation(latLng);
        }
    }

    private void fetchLastLocation() {
        final FusedLocationProviderClient fusedLocationClient;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Without fine or coarse location access no request is made and the user position stays
        // unset; this class never asks for either permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Registering with the activity scopes the listener to it, so the listener is removed when
        // the activity stops.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, this::onLocationReceived);
    }

    @Override
    public void showMessage(String textSearched, int resultCount) {
        // Queries of two characters or fewer never show help; for longer ones it appears only on
        // zero results, so a four-letter query with 0 hits shows it and a two-letter one does not.
        if (textSearched.length() <= 2) {
            binding.helpText.setVisibility(View.GONE);
        } else {
            binding.helpText.setVisibility(resultCount == 0 ? View.VISIBLE : View.GONE);
        }
        if (dropDownVisible) {
            binding.locationBox.dismissDropDown();
            dropDownVisible = false;
        }
    }

    /**
     * These getters return the launch extras unchanged, so each is null when its extra was not
     * passed.
     */
    @Override
    public String getAddress() {
        return sourceTag;
    }

    @Override
    public String getPlaceId() {
        return sourceLocation;
    }

    @Override
    public Serializable getExtra() {
        return sourceData;
    }

    @Override
    public LatLng getLatLng() {
        return sourceLatLng;
    }

    @Override
    public void setListener(LocationItem locationItem) {
        NciLog.warnLegacy("SearchLocationActivity", "onLocationItemSelected: " + locationItem);
        // The text watcher is removed around setText so that showing the chosen address is not
        // treated as a newly typed query.
        binding.locationBox.removeTextWatcher();
        binding.locationBox.setText(locationItem.getAddress());
        binding.locationBox.addTextWatcher();
        String googlePlaceId = null;
        // A Google item only passes its place id to the view model and leaves the screen open.
        if (locationItem instanceof AbstractGoogleLocationItem) {
            AbstractGoogleLocationItem googleLocation = (AbstractGoogleLocationItem) locationItem;
            googlePlaceId = googleLocation.getPlaceId();
            getViewModel().onSearchQueryChanged(googlePlaceId);
        } else if (locationItem instanceof UserAddressLocationItem && locationItem.getLatLng() == null) {
            binding.actionText.setText(locationItem.getDisplayName());
            binding.titleText.setText(locationItem.getAddress());
            binding.resultsLayout.setVisibility(View.VISIBLE);
            binding.locationBox.setSelection(binding.locationBox.getText().length());
        } else {
            KeyboardUtils.hideKeyboard(this);
            // The source item is built from -1, two nulls, the sourceLatLng and sourceLocation
            // extras and the current time in milliseconds, then paired with the picked item.
            LocationItem source = new LocationItem(-1, null, null, sourceLatLng, sourceLocation, System.currentTimeMillis());
            SearchLocation searchLocation = new SearchLocation(source, locationItem);
            if (getViewModel() != null) {
                getViewModel().onLocationSelected(searchLocation);
            }

            // finish runs even when no view model is available, in which case the selection is not
            // passed on.
            finish();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void showPlaceDetails(PlaceDetailsModel place) {
        NciLog.warnLegacy("SearchLocationActivity", "onPlaceDetailsReceived: " + place);
        KeyboardUtils.hideKeyboard(this);
        Result placeDetails = place.getResult();
        // A missing result, geometry or location counts as failure: the view model gets null, an
        // error is reported to user and developer, and the screen stays open.
        if (placeDetails == null || placeDetails.getGeometry() == null || placeDetails.getGeometry().getLocation() == null) {
            if (getViewModel() != null) {
                getViewModel().onLocationSelected(null);
            }
            BaseApplication.getCrashReporterInstance().createErrorBuilder().enableReportToUser(BaseApplication.getAppResources().getString(R.string.LOG_list11))
                    .enableReportToDeveloper(BaseApplication.getAppResources().getString(R.string.LOG_list11)).buildAndManage();
        } else {
            LocationItem source = new LocationItem(-1, null, null, sourceLatLng, sourceLocation, System.currentTimeMillis());
            LocationItem target = new GooglePlaceLocationItem();
            target.setDisplayName(placeDetails.getName());
            target.setPhoneNumber(placeDetails.getFormattedPhoneNumber());
            target.setLatLng(placeDetails.getGeometry().getLocation().toLatLong());
            // The address joins the name and the formatted address, so name "A" with address "B"
            // becomes "A, B".
            target.setAddress(placeDetails.getName() + ", " + placeDetails.getFormattedAddress());
            SearchLocation searchLocation = new SearchLocation(source, target);
            getViewModel().onLocationSelected(searchLocation);
            finish();
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        dropDownVisible = isVisible;
    }
}
