/*
 * Renders one step of route directions as a numbered line. The number comes from the holder's
 * position in its adapter, and the step's HTML instructions are converted to styled text.
 */
package app.locationlist;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.charger.ui.ChargingUtils;

import org.valmedex.service.nci.srpinhouse.model.RouteStep;

public final class RouteStepViewHolder extends RecyclerView.ViewHolder {
    private final MaterialTextView stepText;

    public RouteStepViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.routeStepText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.stepText = (MaterialTextView) findViewById;
    }

    public final void bind(RouteStep value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Object[] objArr = new Object[4];
        // The number is the adapter position plus one, not a value from the step, so the row at
        // position 0 shows 1.
        int stepNumber = getBindingAdapterPosition() + 1;
        // Markup in the instruction becomes styled text.
        CharSequence fromHtml = HtmlCompat.fromHtml(value.getHtmlInstructions(), HtmlCompat.FROM_HTML_MODE_LEGACY);
        Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
        // For example, the third row passes 3, ".", " " and its styled instruction, in that order.
        objArr[0] = Integer.valueOf(stepNumber);
        objArr[1] = ".";
        objArr[2] = " ";
        objArr[3] = fromHtml;
        this.stepText.setText(ChargingUtils.Companion.concatAll(objArr));
    }
}
