/*
 * Binds one calendar event into a card row of a RecyclerView list. The constructor looks up the
 * card and its four text views once, and bind fills them from a CalendarEvent each time the row is
 * reused for another item. The start time is shown as hours and minutes, and the optional day
 * label is turned into an English ordinal by toOrdinalDay. A click on the card passes the bound
 * event to the listener given at construction.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;
import resources.R;
import app.util.DateTimeUtils;

import android.icu.text.MessageFormat;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent;

public final class CalendarEventViewHolder extends RecyclerView.ViewHolder {
    private CalendarEventListener onItemClickListener;
    private final MaterialTextView nameText;
    private final MaterialTextView dayText;
    private final MaterialTextView locationText;
    private final MaterialTextView timeText;
    private final CardView card;

    public CalendarEventViewHolder(View itemView, CalendarEventListener onItemClickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
        View findViewById = itemView.findViewById(R.id.calendar_event_day);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.dayText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.calendar_event_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.calendar_event_time);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.timeText = (MaterialTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.calendar_event_location);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.locationText = (MaterialTextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.calendar_event_card);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.card = (CardView) findViewById5;
    }

    /**
     * Run this on every reuse of the holder, because it replaces the day label's visibility and
     * the click handler, so nothing from a previous item survives.
     */
    public final void bind(CalendarEvent event, boolean isShowCalenderIcon) {
        Intrinsics.checkNotNullParameter(event, "event");
        nameText.setText(event.getEventName());
        // Only a value of exactly 1 marks an all-day event; any other value shows the real start
        // time.
        if (event.getAllDayEvent() == 1) {
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(event.getEventStartTime());
            // Hour and minute are zeroed, so an all-day event always reads 00:00. For example, a
            // start of 14:37 becomes 00:00 on the same date; seconds are not shown by the HH:mm
            // pattern.
            calendarStart.set(Calendar.HOUR_OF_DAY, 0);
            calendarStart.set(Calendar.MINUTE, 0);
            Date startHours = calendarStart.getTime();
            Intrinsics.checkNotNullExpressionValue(startHours, "getTime(...)");
            timeText.setText(DateTimeUtils.newLocalFormat("HH:mm").format(startHours));
        } else {
            timeText.setText(DateTimeUtils.newLocalFormat("HH:mm").format(event.getEventStartTime()));
        }
        locationText.setText(event.getEventLocation());
        if (isShowCalenderIcon) {
            dayText.setVisibility(View.VISIBLE);
            TextView textView = dayText;
            // The two-digit day of the month, e.g. "07", is rendered by toOrdinalDay as "7th".
            String Day = DateTimeUtils.newLocalFormat("dd").format(event.getEventStartTime());
            Intrinsics.checkNotNullExpressionValue(Day, "format(...)");
            textView.setText(toOrdinalDay(Day));
        } else {
            dayText.setVisibility(View.GONE);
        }


        // A new listener is set on each bind, so the lambda captures the event of the current item
        // rather than one from an earlier binding.
        card.setOnClickListener((View v) -> onItemClickListener.onCalendarEventSelected(event));
    }

    /**
     * Converts a numeric day string to an English ordinal with ICU's ordinal MessageFormat: "03"
     * parses to 3 and formats as "3rd", and "22" becomes "22nd". Any failure, such as parseInt
     * throwing on a non-numeric string, returns the input unchanged.
     */
    public final String toOrdinalDay(String day) {
        Intrinsics.checkNotNullParameter(day, "day");
        String output = day;
        try {
            MessageFormat englishGBPluralFmt = new MessageFormat("{0,ordinal}", Locale.ENGLISH);
            String formatted = englishGBPluralFmt.format(new Integer[]{Integer.parseInt(output)});
            Intrinsics.checkNotNull(formatted);
            output = formatted;
        } catch (Exception e) {
            return output;
        }
        return output;
    }
}
