/*
 * List adapter that shows string options and puts a check icon on the one selected position.
 * getView reuses recycled rows, and setSelectedIndex changes the selection and redraws the list.
 */
package app.routeplanner2;

import resources.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class OptionsAdapter extends BaseAdapter {

    private final Context context;
    private final List options;
    /**
     * An index outside 0..size-1, such as -1, leaves every row unchecked.
     */
    private int selectedIndex;

    public OptionsAdapter(Context context, List options, int selectedIndex) {
        this.context = context;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public String getItem(int position) {
        return (String) options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return (long) position;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View inflatedView;
        TextView optionText;
        View checkIcon;
        // Reuses a recycled row when one is given. Both child views are looked up on every call,
        // since there is no holder cache.
        if (view == null) {
            inflatedView = LayoutInflater.from(context).inflate(R.layout.optionItem, parent, false);
        } else {
            inflatedView = view;
        }

        View optionTextView = inflatedView.findViewById(R.id.optionText);
        optionText = (MaterialTextView) optionTextView;
        View checkIconView = inflatedView.findViewById(R.id.checkIcon);
        checkIcon = (AppCompatImageView) checkIconView;
        optionText.setText((CharSequence) options.get(position));
        // Set both ways, since a recycled row may have been the checked one.
        checkIcon.setVisibility(position != selectedIndex ? View.GONE : View.VISIBLE);

        return inflatedView;
    }

}
