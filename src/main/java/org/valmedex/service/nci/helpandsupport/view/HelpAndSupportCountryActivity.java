/*
 * Shows a selectable list of countries and lets the user save one choice. The three
 * package-private fields are filled from the launching Intent's extras by the extra injector.
 * setupViews builds the list through refreshAdapter. Each tap goes to onClickItem, which updates
 * the save button, stores the new index and moves the selection. The save button then stores that
 * index with the application and finishes with RESULT_OK.
 */
package org.valmedex.service.nci.helpandsupport.view;

import resources.R;

import app.ui.binding.RecyclerListBinding6;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Locale;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.cross.model.country.CountryList;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.FormValidationActivity;
import org.valmedex.service.nci.profile.view.model.IOnClickCountryItem;

import analytics3.AnalyticsScreen;
import app.bottomnavigation.BottomNavigationAddon;
import app.logging.NciLog;
import app.util.KeyboardUtils;
import country.ui.CountryListAdapter;

public class HelpAndSupportCountryActivity extends FormValidationActivity
        implements IOnClickCountryItem {

    private RecyclerListBinding6 binding;
    private CountryListAdapter adapter = null;

    /**
     * These are package-private so the extra injector in this package can assign them.
     */
    String currentValue;
    CountryList country;
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter before destruction drops the RecyclerView's reference to it.
        binding.recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(new BottomNavigationAddon(this, 19112014));
    }

    @Override
    public View getContentLayout() {
        binding = RecyclerListBinding6.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.EDIT_COUNTRY;
    }

    private void setupViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.ic_close);
        tvSaveButton.setOnClickListener(this::onSaveClicked);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Save starts disabled and is enabled only when a tap picks a name different from
        // currentValue.
        setHeaderButtonEnabled(false);
        // ensure list of current country is displayed.
        refreshAdapter();
    }

    private void onSaveClicked(View view) {
        // Only the index is stored, not the country, and it is a position in country's list.
        NCIApplication.setStoredStartType(selectedIndex);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void updateSaveEnabled(String newValue) {
        // The comparison ignores case, and it ignores surrounding spaces on the tapped name only.
        // For example, currentValue "France" lowercases to "france" and a tap on " france " trims
        // and lowercases to "france"; the two match, so save is disabled. The empty check uses the
        // untrimmed newValue. If currentValue is null the button is left as it is.
        String normalizedValue = newValue.trim().toLowerCase(Locale.ROOT);
        if (currentValue != null) {
            setHeaderButtonEnabled(!TextUtils.equals(normalizedValue, currentValue.toLowerCase(Locale.ROOT)) && !TextUtils.isEmpty(newValue));
        }
    }

    /**
     * The first call creates the adapter with the list and its preselected entry, attaches it and
     * redraws every row. Later calls only move the selection. Either way the list then scrolls to
     * selectedIndex, which must be within the list size.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            if (country != null) {
                adapter = new CountryListAdapter(this, country.getList(), this, country.getList().get(selectedIndex));
            }
            binding.recyclerView.setAdapter(adapter);
            adapter.setSelectedCountry(country.getList().get(selectedIndex));
            adapter.notifyDataSetChanged();
        } else if (country != null) {
            adapter.selectCountry(country.getList().get(selectedIndex));
        }
        if (binding.recyclerView.getLayoutManager() != null) {
            binding.recyclerView.getLayoutManager().scrollToPosition(selectedIndex);
        }
    }

    @Override
    public void onDataValidated() {
        KeyboardUtils.hideKeyboard(this);
        setHeaderButtonEnabled(false);
    }

    @Override
    public void onErrorData() {
        setHeaderButtonEnabled(false);
    }


    @Override
    public boolean isValidData() {
        // Data counts as valid only when currentValue is non-empty.
        return !TextUtils.isEmpty(currentValue);
    }

    @Override
    public void onClickItem(String name, int position) {
        NciLog.warnDefault("Help and support country "+name+" "+position);
        // The save state is computed from the tapped name before the index changes, and
        // refreshAdapter then moves the selection to the new position.
        updateSaveEnabled(name);
        selectedIndex = position;
        refreshAdapter();
    }

}
