/*
 * A bottom-sheet dialog, themed with bottomSheetStyle, that shows a title, a close button and a
 * vertical list of items. The constructor inflates the layout and keeps the views. Callers then
 * fill the sheet with setTitle and setContent, and item clicks reach the given ItemClickListener
 * through ItemListAdapter.
 */
package app.dialog2;

import kotlin.jvm.internal.Intrinsics;

import resources.R;


import app.ui.binding.RecyclerListBinding4;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public final class ListBottomSheet extends BottomSheetDialog {
    private RecyclerView contentList;
    private TextView titleView;
    private TextView closeButton;
    private ConstraintLayout rootLayout;

    public ListBottomSheet(Context context) {
        super(context, R.style.bottomSheetStyle);
        // Views are bound here so that setTitle and setContent can find them; both still skip
        // their work if a view field is null.
        initViews();
    }

    private final void initViews() {
        RecyclerListBinding4 binding = RecyclerListBinding4.inflate(getLayoutInflater());
        // Kotlin's Intrinsics check throws if the inflated binding is null.
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        setContentView(binding.getRoot());

        // Initialize views
        titleView = binding.titleText;
        contentList = binding.contentRecycler;
        closeButton = binding.closeButton;

        // ✅ Close button behavior
        closeButton.setOnClickListener(v -> dismiss());

        rootLayout = binding.rootLayout;

        if (rootLayout != null) {
            // Set background
            rootLayout.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.bottomSheetBackground)
            );
        }
    }

    // ✅ Content list with its click listener
    public final void setContent(List contentList, ItemClickListener itemClick, int selectedIndex, int dimmedIndex) {
        // Null arguments fail at once with an exception. The parameter shadows the field, which is
        // why the field is read as this.contentList below.
        Intrinsics.checkNotNullParameter(contentList, "contentList");
        Intrinsics.checkNotNullParameter(itemClick, "itemClick");
        RecyclerView recyclerView = this.contentList;
        if (recyclerView != null) {
            // Each call installs a new adapter and a new layout manager, replacing earlier
            // content. selectedIndex and dimmedIndex are passed through unchanged.
            recyclerView.setAdapter(new ItemListAdapter(contentList, itemClick, selectedIndex, dimmedIndex));
        }

        recyclerView = this.contentList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
    }

    // ✅ Title
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        TextView titleText = titleView;
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
