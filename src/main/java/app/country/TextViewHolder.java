/*
 * Finds the android.R.id.text1 AppCompatTextView once, in the constructor, and exposes it through
 * getTextView.
 */
package app.country;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

final class TextViewHolder {

    private final AppCompatTextView textView;

    public final AppCompatTextView getTextView() {
        return this.textView;
    }

    public TextViewHolder(View view) {
        AppCompatTextView foundView = view != null ? view.findViewById(android.R.id.text1) : null;
        // A null view and a view without text1 both fail here, before the field is set.
        if (foundView == null) {
            Intrinsics.checkNotNull(null);
        }

        this.textView = foundView;
    }
}
