/*
 * Adds horizontal gaps between the items of a RecyclerView. Each inner edge gets half the
 * configured spacing, so two neighbours together leave one full gap, while the outer ends of the
 * list get none. Top and bottom offsets stay as the base class sets them.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Half the spacing on inner edges, none before the first and after the last item
        outRect.left = position == 0 ? 0 : this.spacing / 2;
        // Integer halving drops an odd remainder, so a spacing of 9 gives 4 per side and an
        // 8-pixel gap.
        outRect.right = position == state.getItemCount() + (-1) ? 0 : this.spacing / 2;
    }
}
