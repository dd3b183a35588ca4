/*
 * Supplies a list of countries to a RecyclerView, inflating one row per entry and binding each row
 * with the country, its position and the currently selected country code. Each holder receives the
 * same click callback. The holder compares its country with the selected code to decide whether
 * its radio button is checked. update replaces the selected code and rebinds every row.
 */
package org.valmedex.service.nci.profile.view.adapter;

import resources.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.nci.profile.view.holder.EditProfileCountryItemViewHolder;
import org.valmedex.service.nci.profile.view.model.IOnClickCountryItem;

public class CountryItemAdapter extends RecyclerView.Adapter<EditProfileCountryItemViewHolder> {

    private final IOnClickCountryItem iOnClickCountryItem;
    private final List<Country> countryList;
    /**
     * Not final because update replaces it; it is read again on every bind, so a new value only
     * shows once rows are rebound.
     */
    private String selectedUserCountry;

    public CountryItemAdapter(final List<Country> countryList, final IOnClickCountryItem iOnClickCountryItem, String userCountry) {
        this.countryList = countryList;
        this.selectedUserCountry = userCountry;
        this.iOnClickCountryItem = iOnClickCountryItem;
    }

    private View getView(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.countryItem, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    @Override
    public void onBindViewHolder(EditProfileCountryItemViewHolder holder, int position) {
        // The position is passed on so the row's click callback can report which index was tapped.
        holder.bindItem(countryList.get(position), position, selectedUserCountry);
    }

    @Override
    public EditProfileCountryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditProfileCountryItemViewHolder(getView(parent), iOnClickCountryItem);
    }

    /**
     * Only stores the code; rows already on screen keep their old check state until they are
     * rebound.
     */
    public void setUserCountry(final String userCountry) {
        this.selectedUserCountry = userCountry;
    }

    public void update(final String userCountry) {
        setUserCountry(userCountry);
        // A full rebind is needed so the previously checked row is cleared as well as the new one
        // checked.
        notifyDataSetChanged();
    }
}
