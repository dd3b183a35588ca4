/*
 * Shows a list of "day: hours" strings, each split into a day text and an hours text in an
 * item_weekday row. A null list gives zero rows, and null entries are skipped at bind time.
 * WeekdayViewHolder looks up both TextViews once, then on each bind splits the string and writes
 * the two parts.
 */
package app.adapter;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.R;

import java.util.List;

public final class WeekdayAdapter extends RecyclerView.Adapter<WeekdayAdapter.WeekdayViewHolder> {
    private final List<String> items;

    /**
     * The list is not checked for null here; getItemCount and bind both handle a null list.
     */
    public WeekdayAdapter(List items) {
        this.items = items;
    }

    @Override
    public WeekdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekday, parent, false);
        Intrinsics.checkNotNull(view);
        return new WeekdayViewHolder(view);
    }

    public void bind(WeekdayViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<String> list = this.items;
        if (list != null) {
            String item = list.get(position);
            // A null entry is skipped, so the holder's two texts are not set for that position.
            if (item != null) {
                holder.bind(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(WeekdayViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        List<String> list = this.items;
        // Returns 0 for a null list, so RecyclerView never asks bind for a row.
        return list != null ? list.size() : 0;
    }

    public static final class WeekdayViewHolder extends RecyclerView.ViewHolder {
        private final TextView dayView;
        private final TextView hoursView;

        public WeekdayViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The layout must contain R.id.day_text and R.id.hours_text; a missing id makes the
            // null check throw.
            View dayText = itemView.findViewById(R.id.day_text);
            Intrinsics.checkNotNullExpressionValue(dayText, "findViewById(...)");
            this.dayView = (TextView) dayText;
            View hoursText = itemView.findViewById(R.id.hours_text);
            Intrinsics.checkNotNullExpressionValue(hoursText, "findViewById(...)");
            this.hoursView = (TextView) hoursText;
        }

        // Splits "day: hours" at the first colon, keeping later colons in the hours part
        private final kotlin.Pair splitDayHours(String input) {
            // A limit of 0 splits at every colon, so "Mon: 9:00-17:00" gives ["Mon", " 9",
            // "00-17", "00"].
            List list = kotlin.text.StringsKt.split(input, new String[]{":"}, false, 0);
            // Every piece after the first is rejoined with ":" and trimmed, so the example yields
            // ("Mon", "9:00-17:00"). A limit of -1 means nothing is truncated, and input with no
            // colon gives an empty hours part.
            return new kotlin.Pair(kotlin.text.StringsKt.trim((CharSequence) (String) list.get(0)).toString(), kotlin.text.StringsKt.trim((CharSequence) CollectionsKt.joinToString((Iterable) list.subList(1, list.size()), ":", "", "", -1, "...", null)).toString());
        }

        public final void bind(String weekday) {
            Intrinsics.checkNotNullParameter(weekday, "weekday");
            kotlin.Pair splitDayHours = splitDayHours(weekday);
            String first = (String) splitDayHours.getFirst();
            String second = (String) splitDayHours.getSecond();
            this.dayView.setText(first);
            this.hoursView.setText(second);
        }
    }
}
