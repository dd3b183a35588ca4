/*
 * Adds horizontal space at the two ends of a RecyclerView list. Only the first item gets space on
 * its left and only the last item gets space on its right, which lets the end items sit nearer the
 * middle of the parent.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HourlyItemSpacing extends RecyclerView.ItemDecoration {

    public HourlyItemSpacing() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int width = view.getLayoutParams().width;

        // Extra space before the first and after the last item
        int padding = (parent.getWidth() - width) / 3;

        if (position == 0) {
            outRect.left = padding;
        }
        if (position == state.getItemCount() - 1) {
            outRect.right = padding;
        }
    }
}
