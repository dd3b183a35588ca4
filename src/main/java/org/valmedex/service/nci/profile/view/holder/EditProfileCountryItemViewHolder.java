/*
 * Fills one country row with a display name and a checked state, and reports taps to the callback.
 * In a GCC brand region with Arabic active, the name comes from the platform locale with no
 * language set; otherwise it is the country's own name. Other regions use the default language's
 * name for the code. The radio button is checked when the row's code equals the selected code.
 */
package org.valmedex.service.nci.profile.view.holder;

import resources.R;
import app.util.BrandRegion;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.view.model.IOnClickCountryItem;

import app.util.LocaleHelper;

public class EditProfileCountryItemViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;
    private final IOnClickCountryItem onClickListener;
    private TextView txvTitle;
    private AppCompatRadioButton radioButton;

    public EditProfileCountryItemViewHolder(final View rootView, final IOnClickCountryItem onClickListener) {
        super(rootView);
        this.rootView = rootView;
        this.onClickListener = onClickListener;
        // Views are looked up once here so that rebinding a recycled row only updates their
        // contents.
        initializeCountryItemView();

    }

    private void initializeCountryItemView() {
        txvTitle = rootView.findViewById(R.id.countryTitle);
        radioButton = rootView.findViewById(R.id.countryRadioButton);
    }

    public void bindItem(final Country country, final int position, final String userCountry) {
        String countryName;
        if (BrandRegion.INSTANCE.isGcc()) {
            // With an empty language, Locale uses the default locale's language for
            // getDisplayCountry.
            if (LocaleHelper.isArabic())
                countryName = new Locale("", country.getCode()).getDisplayCountry();
            else
                countryName = country.getName();
        } else {
            // For example, default language "fr" and code "DE" give "Allemagne".
            countryName = new Locale(Locale.getDefault().getLanguage(), country.getCode()).getDisplayCountry();
        }
        txvTitle.setText(countryName);
        // An empty or null selection leaves the row unchecked; TextUtils.equals also accepts null.
        radioButton.setChecked(!TextUtils.isEmpty(userCountry) && (TextUtils.equals(userCountry, country.getCode())));
        // The listener is replaced on every bind so a recycled row reports its current country and
        // position, not the ones it showed before.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // Only this row's button is checked here; clearing another row depends on the
                    // list being rebound. With a null callback a tap does nothing.
                    radioButton.setChecked(true);
                    onClickListener.onClickItem(country.getCode(), position);
                }
            }
        });
    }

}
