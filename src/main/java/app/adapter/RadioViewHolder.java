package app.adapter;

import V6.s_2;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import resources.R;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
    private SelectableStringAdapter adapter;
    private final RadioButton radioButton;

    public RadioViewHolder(SelectableStringAdapter adapter, View itemView) {
        super(itemView);
        s_2.k(adapter, "adapter");
        s_2.k(itemView, "itemView");
        this.adapter = adapter;
        View findViewById = itemView.findViewById(R.id.radio_button);
        s_2.j(findViewById, "findViewById(...)");
        this.radioButton = (RadioButton) findViewById;
    }

    public final RadioButton getRadioButton() {
        return this.radioButton;
    }

    /**
     * Both checked state and text are set on every bind. A recycled row therefore never shows
     * another row's selection.
     */
    public final void bind(String value, boolean isSelected) {
        s_2.k(value, "value");
        this.radioButton.setChecked(isSelected);
        this.radioButton.setText(value);
    }
}
