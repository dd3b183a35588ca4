/*
 * Fills one recycled country row: it sets the label text, sets the radio's checked state from the
 * selection passed in, and installs a click handler on bottomLayout. In the GCC brand region with
 * an Arabic locale, the label is rebuilt from the country code through java.util.Locale. Names
 * that contain the Dubai or Abu Dhabi names also get a fixed suffix. bind must run on every reuse,
 * because it overwrites the state left by the previous item.
 */
package profile.country.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.BrandRegion;

import app.ui.binding.RadioItemBinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import kotlin.text.StringsKt;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.view.model.IOnClickCountryItem;

import app.util.LocaleHelper;
import app.util.StringFormatter;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    private final RadioItemBinding binding;
    /**
     * May be null; then taps on the row do nothing.
     */
    private final IOnClickCountryItem clickListener;

    public CountryViewHolder(RadioItemBinding binding, IOnClickCountryItem clickListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        this.clickListener = clickListener;
    }

    public final void bind(final Country item, final int position, String selectedCode, String selectedName) {
        String displayCountry;
        Intrinsics.checkNotNullParameter(item, "item");
        final RadioItemBinding radioItemBinding = this.binding;
        if (BrandRegion.INSTANCE.isGcc()) {
            // Case-sensitive substring match (ignoreCase false). It is tested before the Abu Dhabi
            // check, so a name containing both gets the Dubai suffix.
            if (LocaleHelper.isArabic() && StringsKt.contains(item.getName(), LocaleHelper.INSTANCE.getDubaiName(), false)) {
                // An empty language with the item's code as region gives the country name in the
                // default locale, followed by " - " and the suffix. setRegion throws
                // IllformedLocaleException for a malformed code.
                displayCountry = new Locale.Builder().setLanguage("").setRegion(item.getCode()).build().getDisplayCountry() + " - " + (Locale.getDefault().getLanguage().equals("ar") ? "دبي" : "Dubai && Northern Emirates");
                radioItemBinding.textItem.setText(displayCountry);
            } else if (LocaleHelper.isArabic() && StringsKt.contains(item.getName(), LocaleHelper.INSTANCE.getAbuDhabiName(), false)) {
                displayCountry = new Locale.Builder().setLanguage("").setRegion(item.getCode()).build().getDisplayCountry() + " - " + (Intrinsics.areEqual(Locale.getDefault().getLanguage(), "ar") ? "أبو ظبي" : "Abu Dhabi");
                radioItemBinding.textItem.setText(displayCountry);
            } else if (LocaleHelper.isArabic()) {
                TextView textView = radioItemBinding.textItem;
                StringFormatter stringFormatter = StringFormatter.INSTANCE;
                // Same Locale lookup as above, then every word is capitalized; no suffix is added.
                String countryName = new Locale.Builder().setLanguage("").setRegion(item.getCode()).build().getDisplayCountry();
                Intrinsics.checkNotNullExpressionValue(countryName, "getDisplayCountry(...)");
                textView.setText(stringFormatter.capitalizeWords(countryName));
            } else {
                radioItemBinding.textItem.setText(item.getName());
            }
            // Selected only when both the stored code and the stored name match this item
            radioItemBinding.radioGroup.setChecked((TextUtils.isEmpty(selectedCode) || !TextUtils.equals(selectedCode, item.getCode()) || TextUtils.isEmpty(selectedName) || !TextUtils.equals(selectedName, item.getName())) ? false : true);
        } else {
            // Outside GCC only the code is compared. For example, selectedCode AE checks the item
            // coded AE whatever its name, and an empty or null selectedCode checks nothing.
            radioItemBinding.radioGroup.setChecked((TextUtils.isEmpty(selectedCode) || !TextUtils.equals(selectedCode, item.getCode())) ? false : true);
            radioItemBinding.textItem.setText(item.getName());
        }
        // The handler captures this bind's item and position, so a tap reports the position given
        // at bind time.
        radioItemBinding.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickCountryItem iOnClickCountryItem;
                iOnClickCountryItem = CountryViewHolder.this.clickListener;
                if (iOnClickCountryItem != null) {
                    // Checks this row before notifying; other rows' radios are not cleared here.
                    radioItemBinding.radioGroup.setChecked(true);
                    iOnClickCountryItem.onClickItem(item.getName(), position);
                }
            }
        });
    }
}
