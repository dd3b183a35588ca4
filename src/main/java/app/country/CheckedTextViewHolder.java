package app.country;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import android.view.View;
import android.widget.CheckedTextView;

final class CheckedTextViewHolder {

    private final CheckedTextView checkedTextView;

    public final CheckedTextView getCheckedTextView() {
        return this.checkedTextView;
    }

    public CheckedTextViewHolder(View view) {
       // A null view and a view without checked_text both reach Intrinsics.checkNotNull(null)
       // before the field is set.
       CheckedTextView foundView = view != null ? view.findViewById(R.id.checked_text) : null;
       if (foundView == null) {
          Intrinsics.checkNotNull(null);
       }

        this.checkedTextView = foundView;
    }
}
