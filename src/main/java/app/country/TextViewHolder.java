package app.country;

import checks.NullChecks;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

final class TextViewHolder {

    private final AppCompatTextView textView;

    public final AppCompatTextView getTextView() {
        return this.textView;
    }

    public TextViewHolder(View view) {
        // Uses the platform text1 id; a null view is treated like a missing child.
        AppCompatTextView foundView = view != null ? (AppCompatTextView)view.findViewById(android.R.id.text1) : null;
        if (foundView == null) {
            NullChecks.checkNotNull(null);
        }

        this.textView = foundView;
    }
}
