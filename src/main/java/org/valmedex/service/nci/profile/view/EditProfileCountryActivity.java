/*
 * Edits the user's country by picking from a list rather than typing. The CountryContract model
 * delivers countries to onCountriesLoaded, which creates or refreshes the adapter and scrolls to
 * the selected entry. Clicking an item stores its value in the model and enables the header button
 * only when it differs from the starting value. On validation the model's code is sent as the
 * profile value; success returns to the profile screen with that code, and failure re-enables the
 * button. A decorator on the header shows the pending state, and its flag survives recreation.
 */
package org.valmedex.service.nci.profile.view;

import app.ui.binding.RecyclerPanelBinding3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.FormValidationActivity;
import org.valmedex.service.nci.profile.view.adapter.CountryItemAdapter;
import org.valmedex.service.nci.profile.view.model.IOnClickCountryItem;

import app.util.KeyboardUtils;
import app.viewmodel.addon.ViewModelAddon;
import app.phoneverification.CountryContract;
import app.phoneverification.CountryPresenter;
import analytics3.AnalyticsScreen;

public class EditProfileCountryActivity extends FormValidationActivity  implements IEditProfileCountryActivity, IOnClickCountryItem {

    /**
     * Same string as the public constant in AbstractEditProfileItemActivity, so both editors put
     * their result under one extra key.
     */
    private static final String EDIT_PROFILE_ITEM_RESULT = "EDIT_PROFILE_ITEM_RESULT";

    private static final String EDIT_PROFILE_BACKGROUND_STATE = "EDIT_PROFILE_BACKGROUND_STATE";

    private ViewModelAddon nViewModelAddon;

    /**
     * Created lazily in setState on the header view.
     */
    private IndeterminateStateWidgetDecorator editProfileBackgroundDecorator = null;

    private CountryItemAdapter countryItemAdapter = null;

    /**
     * Optional extra with the starting country code; it seeds the model in onCreate and is the
     * baseline for enabling the button.
     */
    String currentValue;

    String itemId;

    String label;

    private RecyclerPanelBinding3 bindingEditProfileCountry;

    private void initializeEditProfileView() {
        bindingEditProfileCountry.list.setLayoutManager(new LinearLayoutManager(this));
        setHeaderButtonEnabled(false);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeEditProfileView();
        if (!TextUtils.isEmpty(currentValue)) {
            getEditProfileCountryActivityModel().setCountryCode(currentValue,false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter from the RecyclerView before the activity is torn down.
        bindingEditProfileCountry.list.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onDataValidated() {
        KeyboardUtils.hideKeyboard(this);
        setHeaderButtonEnabled(false);
        setState(false);
        if (getEditProfileCountryActivityModel() != null) {
            getEditProfileCountryActivityModel().setProfileValue(itemId, getEditProfileCountryActivityModel().getCountryCode());
        }
    }

    @Override
    public void onErrorData() {
        setHeaderButtonEnabled(false);
    }

    /**
     * The first load builds the adapter with the list and the current code, then marks the user's
     * country; later loads reuse it and pass only the current code. Either way the list then
     * scrolls to the model's selected index.
     */
    private void updateCountryAdapter(List<Country> countries) {
        if (countryItemAdapter == null) {
            countryItemAdapter = new CountryItemAdapter(countries, this, getEditProfileCountryActivityModel().getCountryCode());
            bindingEditProfileCountry.list.setAdapter(countryItemAdapter);
            countryItemAdapter.setUserCountry(getEditProfileCountryActivityModel().getCountryCode());
            countryItemAdapter.notifyDataSetChanged();
        } else {
           countryItemAdapter.update(getEditProfileCountryActivityModel().getCountryCode());
        }
        bindingEditProfileCountry.list.getLayoutManager().scrollToPosition(getEditProfileCountryActivityModel().getSelectedCountryIndex());
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.EDIT_COUNTRY;
    }

    @Override
    public void onClickItem(String selectedCountry, int select) {
        // A null selection is ignored; otherwise the model is updated first, so isValidData and
        // onDataValidated read the new code.
        if (selectedCountry != null) {
            getEditProfileCountryActivityModel().setCountryCode(selectedCountry, true);
            onProfileValueChanged(selectedCountry);
        }
    }

    /**
     * Returns to the profile screen with the item id and the model's country code, reordering an
     * existing profile instance to the front, then finishes.
     */
    public void onSuccessEvent() {
        Intent preferenceResult = Henson.with(NCIApplication.getInstance()).gotoProfileActivity().build();
        preferenceResult.putExtra(ProfileActivity.class.getSimpleName(), itemId);
        preferenceResult.putExtra(EDIT_PROFILE_ITEM_RESULT, getEditProfileCountryActivityModel().getCountryCode());
        preferenceResult.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(preferenceResult);
        finish();
    }

    @Override
    public void onSuccessProfile() {
        onSuccessEvent();
    }

    @Override
    public void onFailedProfile() {
        onFailedEvent();
    }

    public void onFailedEvent() {
        setState(true);
        setHeaderButtonEnabled(true);
    }

    @Override
    public boolean isValidData() {
        return !TextUtils.isEmpty(getEditProfileCountryActivityModel().getCountryCode());
    }

    private CountryContract getEditProfileCountryActivityModel() {
        return (CountryContract) nViewModelAddon.getModel(CountryPresenter.class);
    }

    private void onProfileValueChanged(String value) {
        // Example: currentValue "FR" and a click on "fr" compare equal, so the button is disabled;
        // "DE" enables it. With no currentValue, any non-empty selection enables it.
        final String profileTextInput = value.trim().toLowerCase(Locale.ROOT);
        // currentValue is an optional extra
        setHeaderButtonEnabled(!TextUtils.equals(profileTextInput, currentValue == null ? null : currentValue.toLowerCase(Locale.ROOT)) && !TextUtils.isEmpty(value));
    }

    @Override
    public void onCountriesLoaded(final List<Country> countries) {
        updateCountryAdapter(countries);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(EDIT_PROFILE_BACKGROUND_STATE)) {
            setState(savedInstanceState.getBoolean(EDIT_PROFILE_BACKGROUND_STATE));
        }
    }

   @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (editProfileBackgroundDecorator != null) {
            // Stores whether the decorator reports state 0; onRestoreInstanceState passes this
            // flag back to setState.
            outState.putBoolean(EDIT_PROFILE_BACKGROUND_STATE, editProfileBackgroundDecorator.getState() == 0);
        }
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Registers the addon from which getEditProfileCountryActivityModel casts the
        // CountryPresenter model to CountryContract.
        nViewModelAddon = new ViewModelAddon(CountryPresenter.class) {

            @Override
            public ViewModelProvider.Factory getFactory(final Class aClass) {
                return null;
            }
        };
        addAddOn(nViewModelAddon);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editProfileBackgroundDecorator != null) {
            editProfileBackgroundDecorator.onStop();
        }
    }

    @Override
    public View getContentLayout() {
        // Must run before setState or initializeEditProfileView, both of which use this binding
        // without a null check.
        bindingEditProfileCountry = RecyclerPanelBinding3.inflate(getLayoutInflater());
        return bindingEditProfileCountry.getRoot();
    }

    public boolean isNavigationViewVisible() {
        return false;
    }

    public boolean isDisconnectionMenuVisible() {
        return false;
    }

    @Override
    public void setState(boolean state) {

        // Creates the decorator on the header the first time, then switches it: true gives the
        // determinate look, false the pending indeterminate one.
        if (editProfileBackgroundDecorator == null) {
            editProfileBackgroundDecorator = new IndeterminateStateWidgetDecorator(bindingEditProfileCountry.header, 0);
        }
        if (state) {
            editProfileBackgroundDecorator.setDeterminate();
        } else {
            editProfileBackgroundDecorator.setIndeterminate();
        }
    }
}
