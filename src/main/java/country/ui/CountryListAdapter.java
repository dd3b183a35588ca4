/*
 * Adapts a list of Country entries to RecyclerView rows inflated from RadioItemBinding and bound
 * by CountryViewHolder. Each holder receives the IOnClickCountryItem passed to the constructor.
 * The adapter keeps one selected code and name, seeded from the constructor's helpAndSupport
 * country. It passes both to every bind, along with the row's Country and position. Changing the
 * selection through selectCountry rebinds all rows.
 */
package country.ui;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.RadioItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.nci.profile.view.model.IOnClickCountryItem;

import profile.country.ui.CountryViewHolder;

public final class CountryListAdapter extends RecyclerView.Adapter<CountryViewHolder> {

    @NotNull
    private final Context context;

    @NotNull
    private final List<Country> countries;

    @NotNull
    private final IOnClickCountryItem itemListener;

    /**
     * Selected code and name start from helpAndSupport and change only through setSelectedCountry.
     */
    @NotNull
    private String selectedCode;

    @NotNull
    private String selectedName;

    public CountryListAdapter(@NotNull Context mContext,
                              @NotNull List<Country> countryList,
                              @NotNull IOnClickCountryItem iOnClickCountryItem,
                              @NotNull Country helpAndSupport) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(countryList, "countryList");
        Intrinsics.checkNotNullParameter(iOnClickCountryItem, "iOnClickCountryItem");
        Intrinsics.checkNotNullParameter(helpAndSupport, "helpAndSupport");

        this.context = mContext;
        this.countries = countryList;
        this.itemListener = iOnClickCountryItem;
        this.selectedCode = helpAndSupport.getCode();
        this.selectedName = helpAndSupport.getName();
    }

    @Override
    @NotNull
    public CountryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new CountryViewHolder(createItemBinding(parent), itemListener);
    }


    private RadioItemBinding createItemBinding(@NotNull ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params are generated from it.
        RadioItemBinding binding = RadioItemBinding.inflate(LayoutInflater.from(context), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onBindViewHolder(@NotNull CountryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every bind reads the current selection fields, so rebinding picks up a change made by
        // setSelectedCountry.
        holder.bind(countries.get(position), position, selectedCode, selectedName);
    }

    /**
     * Updates the selection without refreshing rows, so rows already bound keep the old values
     * until they are rebound. selectCountry adds the refresh.
     */
    public final void setSelectedCountry(@NotNull Country country) {
        Intrinsics.checkNotNullParameter(country, "country");
        selectedCode = country.getCode();
        selectedName = country.getName();
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public final void selectCountry(@NotNull Country country) {
        Intrinsics.checkNotNullParameter(country, "country");

        // Update selection
        setSelectedCountry(country);

        // Refresh UI
        this.notifyDataSetChanged();
    }

}
