/*
 * Holds one row containing a radio button, and sets the button's text and checked state from the
 * values passed to bind.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import resources.R;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
    private SelectableStringAdapter adapter;
    private final RadioButton radioButton;

    public RadioViewHolder(SelectableStringAdapter adapter, View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.adapter = adapter;
        // The row layout must contain R.id.radio_button; checkNotNullExpressionValue throws if
        // findViewById returns null.
        View radioView = itemView.findViewById(R.id.radio_button);
        Intrinsics.checkNotNullExpressionValue(radioView, "findViewById(...)");
        this.radioButton = (RadioButton) radioView;
    }

    public final RadioButton getRadioButton() {
        return this.radioButton;
    }

    public final void bind(String value, boolean isSelected) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The checked state and the text are both set on every bind, so a reused holder shows only
        // the new values.
        this.radioButton.setChecked(isSelected);
        this.radioButton.setText(value);
    }
}
