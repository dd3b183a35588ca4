/*
 * Shows a single-choice dialog of country names. CountryPickerDialogHelper.create sets the list,
 * the selected code and the listener on a new instance, and onCreateDialog reads all three, so
 * they must be set before the dialog is shown. The item whose code matches the selected code,
 * ignoring case, starts checked. A tap dismisses the dialog and passes the tapped position, which
 * is also the index into the same list, to the listener.
 */
package countrypicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.valmedex.service.core.cross.model.country.Country;

import java.util.List;

import resources.R;

/**
 * Lists the countries by name with the one of the selected code checked; choosing one closes the
 * dialog and hands its index in the list to the listener.
 */
public class CountryPickerDialog extends DialogFragment {

    public interface OnCountrySelectedListener {
        void onCountrySelected(int index);
    }

    private String selectedCode;
    private OnCountrySelectedListener listener;
    private List<Country> countries;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] names = new String[countries.size()];
        // Stays -1 when no code matches, or when the selected code is null, so no item is checked.
        // With duplicate codes, the last match is the one checked.
        int checked = -1;
        for (int i = 0; i < countries.size(); i++) {
            names[i] = countries.get(i).getName();
            if (countries.get(i).getCode().equalsIgnoreCase(selectedCode)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.countryLabel)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onCountrySelected(which);
                })
                .create();
    }

    public static final class CountryPickerDialogHelper {
        private CountryPickerDialogHelper() {
        }

        public static CountryPickerDialog create(String selectedCode, OnCountrySelectedListener listener,
                List<Country> countries) {
            CountryPickerDialog dialog = new CountryPickerDialog();
            dialog.selectedCode = selectedCode;
            dialog.listener = listener;
            dialog.countries = countries;
            return dialog;
        }
    }
}
