/*
 * Builds one label per day of a given month, in the form "1 JAN", "2 JAN" and so on up to the
 * month's last day. The month argument is zero-based, as in Calendar. getDaysInMonth converts it
 * to YearMonth's one-based month to find the month length, and buildDayLabels steps a Calendar
 * through those days and formats each one.
 */
package app.chart2;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class MonthLabelBuilder {
    public static final MonthLabelBuilder INSTANCE = new MonthLabelBuilder();

    private MonthLabelBuilder() {
    }

    public final int getDaysInMonth(int month, int year) {
        // The zero-based month is shifted by one, so month 1 becomes February and returns 29 in a
        // leap year. A month outside 0..11 makes YearMonth.of throw.
        return YearMonth.of(year, month + 1).lengthOfMonth();
    }

    public final List<String> buildDayLabels(int month, int year) {
        List<String> labels = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        // Locale.ENGLISH fixes the month abbreviations, and "d" leaves single-digit days unpadded,
        // so the fifth of March formats as "5 Mar".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
        instance.set(Calendar.MONTH, month);
        instance.set(Calendar.YEAR, year);
        int daysInMonth = getDaysInMonth(month, year);
        // A month always has at least 28 days, so this check always passes. The loop adds days 1
        // through daysInMonth, inclusive.
        if (daysInMonth >= 0) {
            int day = 1;
            while (true) {
                instance.set(Calendar.DAY_OF_MONTH, day);
                String format = simpleDateFormat.format(instance.getTime());
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                // Locale.ROOT keeps the uppercasing independent of the device locale.
                String upperCase = format.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                labels.add(upperCase);
                if (day == daysInMonth) {
                    break;
                }
                day++;
            }
        }
        return labels;
    }
}
