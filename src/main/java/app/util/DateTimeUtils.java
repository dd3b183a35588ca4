package app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.base.BaseApplication;
import app.logging.NciLog;
import resources.R;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.ScheduleDay;

/**
 * Static date and time helpers only. The pattern fields below read string resources from
 * BaseApplication while the class initializes, so the application instance must exist before any
 * member of this class is first used. Every method builds its own formatter, because
 * SimpleDateFormat is not thread-safe.
 */
public abstract class DateTimeUtils {

    /**
     * Parse helpers try these patterns in this order. SimpleDateFormat.parse only needs a matching
     * prefix, so the first pattern that reads the start of the text wins. Patterns with Z or z
     * take the zone from the text; the others use the zone the parser is set to.
     */
    public static final String[] dateFormats = new String[]{
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyyMMdd",
            "MMdd",
            "yyyyMM",
            "HHmmss",
            "mmss",
            "HHmm",
            "HH:mm",
            "HH:mm:ss",
            "EEE MMM dd HH:mm:ss z yyyy",
            "dd/M HH:mm"
    };

    // Format patterns loaded from the string resources
    public static final String datePattern = BaseApplication.getInstance().getString(R.string.date_pattern);
    public static final String timePattern = BaseApplication.getInstance().getString(R.string.time_pattern);
    public static final String secondFormatPattern = BaseApplication.getInstance().getString(R.string.second_format_pattern);
    public static final String eighthFormatPattern = BaseApplication.getInstance().getString(R.string.eighth_format_pattern);
    public static final String eleventhFormatPattern = BaseApplication.getInstance().getString(R.string.eleventh_format_pattern);
    public static final String twelfthFormatPattern = BaseApplication.getInstance().getString(R.string.twelfth_format_pattern);
    public static final String outputPattern = BaseApplication.getInstance().getString(R.string.output_pattern);
    public static final String firstFormatPattern = BaseApplication.getInstance().getString(R.string.first_format_pattern);
    public static final String tenthFormatPattern = BaseApplication.getInstance().getString(R.string.tenth_format_pattern);
    public static final String sixthFormatPattern = BaseApplication.getInstance().getString(R.string.sixth_format_pattern);
    public static final String seventhFormatPattern = BaseApplication.getInstance().getString(R.string.seventh_format_pattern);
    /** Hour and minute of a time of day, as the time pickers and schedule labels show it. */
    public static final String dayMonthPattern = "HH:mm";
    /** Day, month and year of a due date. */
    public static final String minutesPattern = "dd/MM/yyyy";
    public static final String displayDatePattern = BaseApplication.getInstance().getString(R.string.display_date_pattern);

    /**
     * Hours and minutes come from the first two colon-separated fields and are placed on the
     * current UTC day. Seconds become 0 and milliseconds are kept from now, so "07:45" gives today
     * at 07:45:00 UTC. Non-numeric fields throw NumberFormatException, and fewer than two fields
     * throw ArrayIndexOutOfBoundsException.
     */
    private static Date timeOfDayToUtcDate(String timeOfDay, String dateFormat) {
        Calendar cal = new GregorianCalendar();
        String[] ts = timeOfDay.split(":");
        int h = Integer.parseInt(ts[0].trim());
        int m = Integer.parseInt(ts[1].trim());
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.set(Calendar.HOUR_OF_DAY, h);
        cal.set(Calendar.MINUTE, m);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime();
    }


    public static Boolean isTwentyNineDaysPassed(long currentTimeInMillis) {
        long previousTimeInMillis = NCIApplication.getInstance2().getBridge().getLastFirebasePostDate();
        // 0 means no earlier timestamp is stored, so the period counts as passed.
        if (previousTimeInMillis == 0L) {
            return true;
        } else {
            // toDays truncates, so 28 days 23 hours gives 28. The result stays false until a full
            // 29 days have elapsed.
            return TimeUnit.MILLISECONDS.toDays(currentTimeInMillis - previousTimeInMillis) >= 29L;
        }
    }

    public static String toDdMmYyyy(String isoDate) {
        // Only the text before the first 'T' is used: "2024-03-05T10:00:00Z" gives "05/03/2024".
        // isoDate must not be null, and a parse failure gives an empty string.
        String dateOnly = isoDate.split("T")[0]; // Split at 'T' to remove time
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Output in the default locale may use other digits; toDdMmYyyyEnglish always prints
        // Western ones.
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return outputFormat.format(inputFormat.parse(dateOnly));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toDdMmYyyyEnglish(String isoDate) {
        String dateOnly = isoDate.split("T")[0];
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH); // base format
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH); // always English
        try {
            return outputFormat.format(inputFormat.parse(dateOnly));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String slashDateToDdMmYyyy(String date) {
        String dateOnly = date.split("T")[0];// yyyy/MM/dd → dd/MM/yyyy
        DateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return outputFormat.format(inputFormat.parse(dateOnly));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toMonthDay(String dateStr) {
        String iso = dateStr.split("T")[0];
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // "2024-03-05" gives "March 05".
        DateFormat outputFormat = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
        try {
            return outputFormat.format(inputFormat.parse(iso));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Integer toYearMonthInt(Date date) {
        // Device zone, with the ROOT locale so the digits parse as an integer: March 2024 gives
        // 202403.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.ROOT);
        return Integer.parseInt(sdf.format(date));
    }

    public static Calendar calendarFromMillis(long dateMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis);
        return cal;
    }

    public static Calendar calendarFromString(String calendarString, String srcDateTimeFormat) {
        Date srcDate = parseDate(calendarString, srcDateTimeFormat);
        Calendar calendar = Calendar.getInstance();
        // Unparseable text leaves the calendar at the current time instead of returning null.
        if (srcDate != null) {
            calendar.setTime(srcDate);
        }
        return calendar;
    }

    /**
     * Returns the current timestamp in UTC, formatted using the specified date-time format pattern.
     *
     * @param srcDateTimeFormat the desired date-time format (e.g., "yyyy-MM-dd'T'HH:mm:ssZ")
     * @return a formatted UTC timestamp string, with "Z" replaced by "+00:00"
     */
    public static String currentUtcTimestamp(String srcDateTimeFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(srcDateTimeFormat, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = new Date();
            if (LocaleHelper.isArabic()) {
                return ArabicNumeralUtil.toWesternDigits(sdf.format(date).replace("Z", "+00:00"));
            } else {
                // In UTC the pattern letter Z prints "+0000", which this replace leaves alone.
                // Only a literal 'Z' or an X-pattern "Z" becomes "+00:00". Any exception, such as
                // an invalid pattern, is rethrown unchecked.
                return sdf.format(date).replace("Z", "+00:00");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Parse date using the ISO date-time format
     *
     * @param srcDate string containing the date to be formatted.
     * @return date
     */
    public static Date parseDefaultDate(@NonNull String srcDate) {
        return parseDate(srcDate, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    /**
     * Parses a date, trying the given pattern first and then the known formats
     *
     * @param dateToFormat  string containing the date to be formatted.
     * @param dateInputFormat date pattern, for the input date.
     *                        If empty, only the known formats are tried.
     * @return Date The parsed date
     */
    public static Date parseDate(@Nullable String dateToFormat, @Nullable String dateInputFormat) {
        if (dateToFormat == null) {
            return null;
        }
        Date parsedDate;
        // Every 'Z' becomes "+0000" so that the offset letter Z in the patterns accepts Zulu
        // timestamps. replaceAll changes all occurrences, not only a trailing one.
        if (dateToFormat.contains("Z")) {
            dateToFormat = dateToFormat.replaceAll("Z", "+0000");
        }
        // The caller's pattern is tried first. A null or empty pattern goes straight to the known
        // formats. Patterns without an offset are read in the device time zone, and the result is
        // null when nothing matches.
        parsedDate = (!TextUtils.isEmpty(dateInputFormat)) ? parseWithPattern(dateToFormat, dateInputFormat) : null;
        if (parsedDate != null) {
            return parsedDate;
        }
        // The fallback follows the dateFormats order. Trailing text after a match is ignored. For
        // example, "2024-03-05T10:00:00.123+0000" fails the first pattern at ".123" and is taken
        // by the second.
        for (String f : dateFormats) {
            parsedDate = parseWithPattern(dateToFormat, f);
            if (parsedDate != null) {
                return parsedDate;
            }
        }
        return null;
    }

    private static Date parseDateWithOffset(@NonNull String dateToFormat, @Nullable String dateInputFormat) {
        Date parsedDate;
        // Only text containing "+0000" can produce a date. The part before the first '+' is handed
        // on as a time of day; anything else gives null.
        String[] timeOffset = dateToFormat.contains("+0000") ? dateToFormat.split(Pattern.quote("+")) : null;
        parsedDate = (!TextUtils.isEmpty(dateInputFormat) && timeOffset != null) ? timeOfDayToUtcDate(timeOffset[0], dateInputFormat) : null;
        if (parsedDate != null) {
            return parsedDate;
        }
        for (String f : dateFormats) {
            if (timeOffset != null) {
                parsedDate = timeOfDayToUtcDate(timeOffset[0], f);
            }
            if (parsedDate != null) {
                return parsedDate;
            }
        }
        return null;
    }

    /**
     * Format the days of week selecting
     *
     * @param daysList list of selecting
     * @return String with format days of week
     */
    public static String formatScheduleDays(@NonNull List<ScheduleDay> daysList) {
        boolean isWeekDays = true;
        boolean isWeekEnd = true;
        isWeekDays = isWeekDays && daysList.contains(ScheduleDay.MONDAY);
        isWeekDays = isWeekDays && daysList.contains(ScheduleDay.TUESDAY);
        isWeekDays = isWeekDays && daysList.contains(ScheduleDay.WEDNESDAY);
        isWeekDays = isWeekDays && daysList.contains(ScheduleDay.THURSDAY);
        isWeekDays = isWeekDays && daysList.contains(ScheduleDay.FRIDAY);
        isWeekEnd = isWeekEnd && daysList.contains(ScheduleDay.SATURDAY);
        isWeekEnd = isWeekEnd && daysList.contains(ScheduleDay.SUNDAY);

        // Order matters: the all-seven check runs before the empty check. "Weekdays" and
        // "Weekends" also need the exact list size, so duplicates or extra days fall through to
        // the explicit list.
        if (isWeekDays && isWeekEnd) {
            return "Everyday";
        } else if (daysList.size() < 1) {
            return "Please select days";
        } else if (isWeekDays && daysList.size() == 5) {
            return "Weekdays";
        } else if (isWeekEnd && daysList.size() == 2) {
            return "Weekends";
        } else {
            // This sorts the caller's list in place, by ScheduleDay's natural order.
            Collections.sort(daysList);
            StringBuilder sb = new StringBuilder();
            sb.append("Every ");
            // A single day is written in full; several days use the first three characters of each
            // getDayName(). Names "Monday" and "Wednesday" give "Every Mon, Wed", and a lone
            // "Friday" gives "Every Friday".
            boolean isLastDay = daysList.size() == 1;

            for (int i = 0; i < daysList.size(); i++) {
                if (!isLastDay) {
                    sb.append(daysList.get(i).getDayName().substring(0, 3));
                } else {
                    sb.append(daysList.get(i).getDayName());
                }
                if (i != daysList.size() - 1) {
                    sb.append(", ");
                }
            }
            return sb.toString();
        }
    }

    public static String formatMidnight(String outputFormat) {
        // Get current date and set hours and minutes to zero
        Date date = new Date();
        // Only hours and minutes are cleared, in the device zone. Seconds and milliseconds of the
        // current time remain.
        date.setHours(0);
        date.setMinutes(0);

        // Format date to string in input-format
        DateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        // Unless cross-badged, the local-midnight instant is written as UTC wall time and read
        // back by Date(String) as device-local wall time. In UTC+2, local 00:00 is written as
        // 22:00 of the previous day, and that is what the output pattern shows.
        if (!NCIApplication.getInstance2().isCrossBadgedCcs()) {
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        // Parse the formatted date string back to a Date object
        Date parseDate = new Date(inputFormat.format(date));

        // Prepare date format parser for desired output format
        DateFormat parseFormat = new SimpleDateFormat(outputFormat, Locale.ENGLISH);

        // Format the parsed date using the provided output format
        return parseFormat.format(parseDate);
    }

    public static String formatCompactDateForDisplay(String compactDate) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = simpleFormat.parse(compactDate);
            cal.setTime(date);
        } catch (ParseException e) {
            NciLog.error("DateTimeUtils", "ParseException:" + e);
            return "";
        }
        if(LocaleHelper.isArabic()) {
            return ArabicNumeralUtil.toWesternDigits(
                    new SimpleDateFormat(displayDatePattern, Locale.getDefault()).format(date)
            );
        }
        else {
            return new SimpleDateFormat(displayDatePattern, Locale.getDefault()).format(date);
        }
    }

    public static String reformatDate(@NonNull String dateToFormat, @Nullable String dateInputFormat, String dateOutputFormat) {
        if (dateToFormat.contains("Z")) {
            dateToFormat = dateToFormat.replaceAll("Z", "+0000");
        }
        Date date = parseDate(dateToFormat, dateInputFormat);
        // The Arabic locale formats with English, so digits stay Western; other locales use the
        // device locale.
        if(LocaleHelper.isArabic())
        {
            return formatDateEnglish(date, dateOutputFormat);
        }
        else {
            return formatDateLocal(date, dateOutputFormat);
        }
    }

    //Show date in device local time
    public static String reformatDateInDefaultZone(@NonNull String dateToFormat, @Nullable String dateInputFormat, String dateOutputFormat) {
        if (dateToFormat.contains("Z")) {
            dateToFormat = dateToFormat.replaceAll("Z", "+0000");
        }
        Date date = parseDate(dateToFormat, dateInputFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(dateOutputFormat, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date.getTime());
    }

    //Show a UTC time of day in UTC, the zone it is stored in, whatever the device zone
    public static String reformatDateInFixedZone(@NonNull String dateToFormat, @Nullable String dateInputFormat, String dateOutputFormat) {
        if (dateToFormat.contains("Z")) {
            dateToFormat = dateToFormat.replaceAll("Z", "+0000");
        }
        Date date = parseDateWithOffset(dateToFormat, dateInputFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(dateOutputFormat, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date.getTime());
    }

    //Show date in device local time
    public static String reformatDateWithLocale(@NonNull String dateToFormat, @Nullable String dateInputFormat, String dateOutputFormat) {
        if (dateToFormat.contains("Z")) {
            dateToFormat = dateToFormat.replaceAll("Z", "+0000");
        }
        // This goes through parseDateWithOffset, so only input containing "+0000" gives a date.
        // Only its time of day is kept, on today's UTC date.
        Date date = parseDateWithOffset(dateToFormat, dateInputFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(dateOutputFormat, (LocaleHelper.isArabic() ? Locale.ENGLISH : Locale.getDefault()));
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date.getTime());
    }

    /**
     * Format time of day into local time zone
     *
     * @param timeOfDay  To be formatted into localtime using the current default device time zone
     * @param dateFormat Applied format
     * @return Formatted date
     */
    public static String formatTimeOfDayLocal(String timeOfDay, String dateFormat) {
        // This reads and prints in the device zone, so only the pattern changes: "9:05" with
        // "HH:mm" gives "09:05".
        String strDate = null;
        SimpleDateFormat desiredFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());

        Calendar utcCal = new GregorianCalendar();
        String[] ts = timeOfDay.split(":");
        int h = Integer.parseInt(ts[0].trim());
        int m = Integer.parseInt(ts[1].trim());
        utcCal.set(Calendar.HOUR_OF_DAY, h);
        utcCal.set(Calendar.MINUTE, m);
        utcCal.set(Calendar.SECOND, 0);
        try {
            NciLog.warn("DateTimeUtils", "Local Date: " + utcCal.toString());
            NciLog.warnLegacy("DateTimeUtils", "DST: " + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            NciLog.warnLegacy("DateTimeUtils", "UTC Date: " + desiredFormat.format(utcCal.getTime()));
        } catch (Exception e) {
            NciLog.error("DateTimeUtils", "Exception:" + e);
        }
        strDate = desiredFormat.format(utcCal.getTime());
        return strDate;
    }

    /**
     * Format time of day into zulu time
     *
     * @param timeOfDay  Time of day in the current default device time zone
     * @param dateFormat Applied format
     * @return Formatted date
     */
    public static String formatTimeOfDayUtc(String timeOfDay, String dateFormat) {
        String strDate = null;
        SimpleDateFormat desiredFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        desiredFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The time is taken as today in the device zone and printed in UTC. In UTC+2, "09:30" with
        // "HH:mm" gives "07:30". Today's offset is used, so the result moves by an hour across DST
        // changes.
        Calendar utcCal = new GregorianCalendar();
        String[] ts = timeOfDay.split(":");
        int h = Integer.parseInt(ts[0].trim());
        int m = Integer.parseInt(ts[1].trim());
        utcCal.set(Calendar.HOUR_OF_DAY, h);
        utcCal.set(Calendar.MINUTE, m);
        utcCal.set(Calendar.SECOND, 0);
        try {
            NciLog.warn("DateTimeUtils", "Local Date: " + utcCal.toString());
            NciLog.warnLegacy("DateTimeUtils", "DST: " + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            NciLog.warnLegacy("DateTimeUtils", "UTC Date: " + desiredFormat.format(utcCal.getTime()));
        } catch (Exception e) {
            NciLog.error("DateTimeUtils", "Exception:" + e);
        }
        strDate = desiredFormat.format(utcCal.getTime());
        return strDate;
    }

    private static String formatTimeOfDayLogged(String timeOfDay, String dateFormat) {
        String strDate = null;
        SimpleDateFormat desiredFormat = null;
        Calendar utcCal = null;
        try {
            desiredFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
            utcCal = new GregorianCalendar();
            String[] ts = timeOfDay.split(":");
            int h = Integer.parseInt(ts[0].trim());
            int m = Integer.parseInt(ts[1].trim());
            utcCal.set(Calendar.HOUR_OF_DAY, h);
            utcCal.set(Calendar.MINUTE, m);
            utcCal.set(Calendar.SECOND, 0);
            NciLog.warnLegacy("DateTimeUtils", "UTC Date: " + desiredFormat.format(utcCal.getTime()));
        } catch (Exception e) {
            NciLog.error("DateTimeUtils", "Exception:" + e);
        }
        // Still formats the calendar when the time of day could not be applied
        strDate = desiredFormat.format(utcCal.getTime());
        return strDate;
    }

    /**
     * Convert date-time stamp into another
     *
     * @param dateToFormat string containing the date time to be formatted.
     * @param srcDateTimeFormat date-time pattern, for the input date-time.
     *                        If empty, the known formats are tried.
     * @param timeOutPutFormat date-time pattern, for the output date-time.
     * @return the date formatted in UTC
     */
    public static String convertTimestamp(@NonNull String dateToFormat, @Nullable String srcDateTimeFormat, String timeOutPutFormat) {
        // This adds examples to the rule below. "2024-03-05T10:00:00+05:30" becomes
        // "2024-03-05T10:00:00Z", so the wall time is then read as UTC. Text shorter than six
        // characters throws here and passes on unchanged.
        try {
            // Replace a trailing offset with Z when the value is not in Zulu form
            if(!isValidFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", dateToFormat))
                dateToFormat = dateToFormat.substring(0, dateToFormat.length() - 6) + "Z";
        } catch(Exception e) {}
        Date date = parseDate(dateToFormat, srcDateTimeFormat);
        return formatDateUtc(date, timeOutPutFormat);
    }

    /**
     * Returns a formatter for the current locale; use when output should match the user's language/region.
     */
    public static SimpleDateFormat newLocalFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Returns an English Locale-based formatter; use when output should always be in English (digits/text).
     */
    public static SimpleDateFormat newEnglishFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /**
     * Returns a UTC Locale-based formatter; use when output should display in UTC.
     */
    private static SimpleDateFormat newUtcFormat(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    /**
     * Format an ISO-8601 instant into a localized day/time label, e.g., "Monday, October 06, 14:30".
     */
    public static String formatDayTimeLabel(String isoInstant) {
        if (TextUtils.isEmpty(isoInstant))
            return "";
        Date date = DateTimeUtils.parseDate(isoInstant, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return (date != null) ? DateTimeUtils.newLocalFormat("EEEE, MMMM dd, HH:mm").format(date) : "";
    }

    /**
     * Parses the given date string using the input format, adds one second in UTC,
     * and returns the result formatted using the output format.
     *
     * @param date         the date string to update
     * @param inputFormat  the format of the input date string
     * @param outputFormat the format for the returned date string
     * @return the updated date string, or null if parsing fails
     */
    public static String addOneSecond(String date, String inputFormat, String outputFormat) {
        try {
            SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat,Locale.getDefault());
            inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = inputFormatter.parse(date);
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(parsedDate);
            // Both sides use UTC, so the extra second rolls the date fields with no DST effect.
            // "2024-12-31T23:59:59" with "yyyy-MM-dd'T'HH:mm:ss" gives "2025-01-01T00:00:00". Any
            // failure, including a bad pattern, gives null.
            cal.add(Calendar.SECOND, 1);
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
            outputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            if(LocaleHelper.isArabic())
            {
                return ArabicNumeralUtil.toWesternDigits(outputFormatter.format(cal.getTime()).replace("Z", "+00:00"));
            }
            else {
                return outputFormatter.format(cal.getTime()).replace("Z", "+00:00");
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Format date with local settings
     *
     * @param date Date to be formatted
     * @return Formatted date
     */
    public static String formatIsoTimestamp(@NonNull Date date) {
        // Uses the device zone and locale, with an RFC 822 offset such as "+0100".
        return newLocalFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);
    }

    /**
     * Computes the number of days between today and the given ISO-8601 date string.
     * A positive value means the given date is in the past.
     *
     * @param isoDateTime an ISO-8601 date string (e.g., "2025-08-13T12:00:00Z")
     * @return the number of days between today and the provided date
     */
    public static int daysBetweenToday(String isoDateTime) {
        if (TextUtils.isEmpty(isoDateTime)) {
            return 0;
        }
        Date today = Calendar.getInstance().getTime();
        Date otherDate = DateTimeUtils.parseDate(isoDateTime, "yyyy-MM-dd'T'HH:mm:ssZ");
        long diffMillis = today.getTime() - otherDate.getTime();
        // This counts whole 24-hour blocks, truncated toward zero. 36 hours ago gives 1 and 36
        // hours ahead gives -1; calendar days are not counted.
        return (int) (diffMillis / (24 * 60 * 60 * 1000)); // Convert ms to days
    }

    public static String getTimeZoneOffsetLabel(String timestamp) {
        String timeZoneOffset = "";
        try {
            if (!isValidFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", timestamp)) {
                // The last six characters are taken as the offset: "...T10:00:00+05:30" gives
                // "+05:30". Null or too-short input throws and falls back to "+00:00".
                timeZoneOffset = timestamp.substring(timestamp.length() - 6);
                timeZoneOffset = NCIApplication.getInstance2().getResources().getString(R.string.timezone_offset_label, timeZoneOffset);
            } else
                timeZoneOffset = NCIApplication.getInstance2().getResources().getString(R.string.timezone_offset_label, "+00:00");
        } catch (Exception e) {
            //making the UTC timezone difference as default one
            timeZoneOffset = NCIApplication.getInstance2().getResources().getString(R.string.timezone_offset_label, "+00:00");
        }
        return timeZoneOffset;
    }

    public static int daysBetween(Calendar startDate, Calendar endDate) {
        long end = endDate.getTimeInMillis();
        long start = startDate.getTimeInMillis();
        // This truncates to whole 24-hour periods. Two midnights two calendar days apart across a
        // DST start are 47 hours apart, which gives 1.
        return (int) TimeUnit.MILLISECONDS.toDays(end - start);
    }

    public static String[] getMonthBounds(int year, int month) {
        String[] bounds = new String[2];
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        // month is 1-based here, while Calendar months are 0-based. The calendar is lenient, so
        // month 13 becomes January of the next year.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDay = cal.getTime();
        // The maximum is taken for the month just set: (2024, 2) gives "20240201" and "20240229".
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDay = cal.getTime();

        SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        bounds[0] = compactFormat.format(firstDay);
        bounds[1] = compactFormat.format(lastDay);
        return bounds;
    }

    /**
     * Calculates the number of minutes between two times given as strings ('T'HH:mm'Z').
     * If the first time is not before the second (by string comparison), the second is taken on the next day.
     *
     * @param time1 start time as a string (e.g., "T08:30Z")
     * @param time2 end time as a string (e.g., "T10:45Z")
     * @return the difference in minutes between time1 and time2
     */
    public static Integer minutesBetweenTimes(@NonNull String time1, @NonNull String time2) {
        // Both times are parsed on 1 January 1970 in the device zone; the quoted 'Z' applies no
        // zone. A parse failure returns 0.
        SimpleDateFormat format = newLocalFormat("'T'HH:mm'Z'");
        int diffInMinutes = 0;
        try {
            Date date1 = format.parse(time1);
            Date date2 = format.parse(time2);

            // If the start is not before the end in string order, the end is taken on the next
            // day. "T22:00Z" to "T01:00Z" gives 180, and equal times give 1440, not 0.
            if (isFirstNotBeforeSecond(time1, time2)) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date2);
                cal.add(Calendar.DATE, 1);
                date2 = cal.getTime();
            }
            long diffInMillies = date2.getTime() - date1.getTime();
            diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diffInMillies);
        } catch (ParseException e) {
            NciLog.error("DateTimeUtils", "ParseException:" + e);
        }
        return diffInMinutes;
    }

    public static String formatDateLocal(Date date, String dateFormat) {
        SimpleDateFormat desiredFormat = newLocalFormat(dateFormat);
        return desiredFormat.format(date);
    }

    /**
     * Add minutes to a time, rolling over to the next day if needed.
     *
     * @param time time to add minutes to
     * @param minutesToAdd number of minutes to add
     * @return the updated time as a string
     */
    public static String addMinutesToTime(@NonNull String time, @NonNull Integer minutesToAdd) {
        // Zero or negative amounts return the input unchanged.
        if (minutesToAdd < 1) {
            return time;
        }
        SimpleDateFormat format = newLocalFormat("'T'HH:mm'Z'");
        String result = time;
        try {
            Date inputDate = format.parse(time);
            Date outputDate = format.parse(time);

            // Only the time of day survives the format, so passing midnight wraps: "T23:30Z" plus
            // 45 gives "T00:15Z". A parse failure returns the input.
            long timeInMillies = TimeUnit.MINUTES.toMillis(minutesToAdd);
            long totalTimeInMillies = inputDate.getTime() + timeInMillies;
            outputDate.setTime(totalTimeInMillies);
            result = format.format(outputDate);
        } catch (ParseException e) {
            NciLog.error("DateTimeUtils", "Exception:" + e);
        }
        return result;
    }

    public static String formatDateEnglish(Date date, String dateFormat) {
        SimpleDateFormat desiredFormat = newEnglishFormat(dateFormat);
        return desiredFormat.format(date);
    }

    /**
     * Calculates the difference in hours between two times of today.
     *
     * @param time1 the first time as a String
     * @param time2 the second time as a String
     * @return the difference in hours between time1 and time2
     */
    public static int hoursBetweenTimes(String time1, String time2) {
        int diffHours = 0;
        String today = formatDateLocal(new Date(), datePattern);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try {
            // timePattern must cover both the date written by datePattern and the time, because
            // both are parsed as one string.
            cal1.setTime(new SimpleDateFormat(timePattern, Locale.getDefault()).parse(today + " " + time1));
            cal2.setTime(new SimpleDateFormat(timePattern, Locale.getDefault()).parse(today + " " + time2));
            long diff = cal2.getTime().getTime() - cal1.getTime().getTime();
            long diffDay = diff / (24 * 60 * 60 * 1000);
            // This keeps the hours left after whole days, as an absolute value: "08:00" and
            // "10:30" give 2. A gap of 24 to 47 hours reports 24. Parse failures are reported and
            // give 0.
            long diffHour = (diff - (diffDay * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            if (diffDay == 1)
                diffHours = 24;
            else
                diffHours = diffHour < 0 ? (int) -diffHour : (int) diffHour;
        } catch (ParseException e) {
            reportError(e);
        }
        return diffHours;
    }

    /**
     * Format date in UTC with a specific format
     *
     * @param date       date to be formatted
     * @param dateFormat Applied format
     * @return Formatted date
     */
    public static String formatDateUtc(Date date, String dateFormat) {
        SimpleDateFormat desiredFormat = newUtcFormat(dateFormat);
        return desiredFormat.format(date);
    }

    /**
     * Converts a date string from one format to another.
     *
     * @param actualDate    actual date string
     * @param currentFormat current date format
     * @param newFormat     new date format
     * @return new date string, or "-1" if parsing fails
     */
    public static String convertDateFormat(String actualDate, String currentFormat, String newFormat) {

        SimpleDateFormat curFormatter = new SimpleDateFormat(currentFormat, Locale.getDefault());
        SimpleDateFormat newFormatter = new SimpleDateFormat(newFormat, Locale.getDefault());
        Date dateObj;
        try {
            // "-1" marks any parse failure.
            dateObj = curFormatter.parse(actualDate);
            if (dateObj == null) {
                return "-1";
            }
        } catch (Exception e) {
            return "-1";
        }
        return newFormatter.format(dateObj);
    }

    /**
     * Reads a UTC date string in currentFormat and writes it in newFormat, still in UTC.
     *
     * @return new date string, or "-1" if parsing fails
     */
    public static String getFormattedDateTimesUTC(String actualDate, String currentFormat, String newFormat) {
        return convertUtcDate(actualDate, currentFormat, newUtcFormat(newFormat));
    }

    /**
     * Reads a UTC date string in currentFormat and writes it in newFormat in the device's zone.
     *
     * @return new date string, or "-1" if parsing fails
     */
    public static String getFormattedDateTimesUTCtoLocale(String actualDate, String currentFormat, String newFormat) {
        return convertUtcDate(actualDate, currentFormat, new SimpleDateFormat(newFormat, Locale.getDefault()));
    }

    private static String convertUtcDate(String actualDate, String currentFormat, SimpleDateFormat newFormatter) {
        try {
            Date dateObj = newUtcFormat(currentFormat).parse(actualDate);
            return dateObj == null ? "-1" : newFormatter.format(dateObj);
        } catch (Exception e) {
            return "-1";
        }
    }

    /**
     * Formats a millisecond timestamp to a string using the given format.
     *
     * @param timeMillis timestamp in milliseconds
     * @param pattern desired date format
     * @return formatted date string
     */
    public static String formatMillis(long timeMillis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(timeMillis);
    }

    /**
     * Parse a date string using multiple known formats and return milliseconds since epoch.
     *
     * @param dateStr input date string
     * @return milliseconds since epoch
     * @throws IllegalArgumentException if no format matches
     */
    public static long parseAnyFormatToMillis(String dateStr) {
        for (String format : dateFormats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                // Patterns without an offset are read as UTC here, while parseDate uses the device
                // zone. The 'Z' to "+0000" rewrite is not applied.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // set timezone to UTC
                Date date = sdf.parse(dateStr);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception ignored) {
                // Try next format
            }
        }
        // If none of the formats worked
        throw new IllegalArgumentException("Invalid date format: " + dateStr);
    }

    /**
     * Gets the current date as a string.
     *
     * @return current date in "yyyy-MM-dd" format
     */
    public static String currentDateString(){
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    /**
     * Converts a local date-time string to an ISO-8601 UTC string.
     *
     * @param input Date-time string in "dd/MM/yyyy HH:mm" format
     * @return ISO-8601 formatted date string in UTC
     */
    public static String toUtcIsoFromLocal(String input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        inputFormat.setTimeZone(TimeZone.getDefault()); // Assume local input

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // In UTC+1, "05/03/2024 14:30" gives "2024-03-05T13:30:00.000Z". The method returns null
        // when parsing fails.
        outputFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // Output in UTC

        String utcIso = null;
        try {
            Date date = inputFormat.parse(input);
            utcIso = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utcIso;
    }

    /**
     * Gets the current date/time as an ISO-8601 formatted string in UTC timezone.
     *
     * @return Current UTC date-time in ISO-8601 format (e.g. "2025-05-27T21:13:20.345+0000")
     */
    public static String currentIsoTimestampUtc() {
        // DateTimeFormatter's Z prints "+0000" for UTC, unlike the quoted 'Z' in
        // currentUtcIsoDate.
        return ZonedDateTime.now(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
    }

    /**
     * Returns the current UTC date and time as an ISO 8601 string:
     * Example: 2025-05-27T15:30:59Z
     *
     * @return String representation of current UTC date-time
     */
    public static String currentUtcIsoDate() {
        // DateTimeFormatter.ofPattern prints ASCII digits whatever the default locale, so no digit
        // conversion is applied here.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .withZone(ZoneOffset.UTC);
        return formatter.format(Instant.now());
    }

    private static void reportError(@NonNull Exception exception) {
        BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(exception).enableReportToDeveloper(exception.getMessage()).buildAndManage();
    }

    public static String formatDuration(int minutes, boolean showAbbreviatedTime) {
        int hours;

        // Anything over 1440 minutes gets the over-one-day label; exactly 1440 still shows as 24
        // hours.
        if (minutes > 1440) {
            return NCIApplication.getInstance2().getResources().getString(R.string.duration_over_one_day);
        }
        hours = minutes / 60;
        minutes = minutes % 60;
        int singleHourKey;
        int pluralHourKey;

        if (showAbbreviatedTime) {
            singleHourKey = R.string.duration_minutes_short;
            pluralHourKey = R.string.duration_hours_minutes_short;
        } else {
            singleHourKey = R.string.duration_minutes;
            pluralHourKey = R.string.duration_hours_minutes;
        }

        // 90 minutes splits into 1 hour and 30 minutes and uses the hours-and-minutes string.
        // Under 60 minutes uses the minutes-only string. Whole hours use duration_hours with every
        // space removed.
        if (hours == 0) {
            return NCIApplication.getInstance2().getResources().getString(singleHourKey, minutes);
        }
        if (minutes == 0) {
            return NCIApplication.getInstance2().getResources().getString(R.string.duration_hours, hours).replace(" ", "");
        }
        return NCIApplication.getInstance2().getResources().getString(pluralHourKey, hours, minutes);
    }

    /**
     * The buckets are: morning [0, 12), afternoon [12, 16), evening [16, 20), and night from 20
     * up. Negative hours fall in none of them.
     */
    public static boolean isAfternoonHour(int hourOfDay) {
        return hourOfDay >= 12 && hourOfDay < 16;
    }

    /**
     * Same thresholds as formatDuration, but with the alternate strings. The full minutes-only
     * string is shared with formatDuration.
     */
    public static String formatDurationAlternate(int minutes, boolean showAbbreviatedTime) {
        int hours;

        if (minutes > 1440) {
            return NCIApplication.getInstance2().getResources().getString(R.string.duration_over_one_day);
        }
        hours = minutes / 60;
        minutes = minutes % 60;
        int singleHourKey;
        int pluralHourKey;

        if (showAbbreviatedTime) {
            singleHourKey = R.string.duration_minutes_short_alternate;
            pluralHourKey = R.string.duration_hours_minutes_short_alternate;
        } else {
            singleHourKey = R.string.duration_minutes;
            pluralHourKey = R.string.duration_hours_minutes_alternate;
        }

        if (hours == 0) {
            return NCIApplication.getInstance2().getResources().getString(singleHourKey, minutes);
        }
        if (minutes == 0) {
            return NCIApplication.getInstance2().getResources().getString(R.string.duration_hours, hours).replace(" ", "");
        }
        return NCIApplication.getInstance2().getResources().getString(pluralHourKey, hours, minutes);
    }

    public static Boolean isInstantWithinRange(@Nullable String start, @Nullable String end, @Nullable String instantString) {
        try {
            if (start != null && end != null && instantString != null) {
                Instant startInstant = Instant.parse(start.trim());
                Instant endInstant = Instant.parse(end.trim());
                Instant instant = Instant.parse(instantString.trim());
                // Both ends are inclusive. A null argument or unparseable text gives false. If
                // start is after end, only an exact match on either end is true.
                return instant.equals(startInstant) || instant.equals(endInstant) || (instant.isAfter(startInstant) && instant.isBefore(endInstant));
            }
            return false;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    public static String formatMinutesAsHours(int totalMinutes) {
        int totalHours = totalMinutes / 60;
        int hours = totalHours / 60;
        int minutes = totalHours % 60;
        if (hours == 0) {
            return NCIApplication.getInstance2().getResources().getString(R.string.duration_minutes, minutes);
        }
        return NCIApplication.getInstance2().getResources().getString(R.string.duration_hours_minutes, hours, minutes);
    }

    public static boolean isEveningHour(int hourOfDay) {
        return hourOfDay >= 16 && hourOfDay < 20;
    }

    public static String toSlashDateKeepZone(String isoDate) {
        // Input format with time zone
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());

        // Output format only date, in the input formatter's (default) time zone
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // inputFormat still has the device zone here, so the date is shown in device time, not in
        // the text's own offset. In UTC+2, "2024-03-05T23:30:00+00:00" gives "2024/03/06". The
        // method returns null when parsing fails.
        outputFormat.setTimeZone(TimeZone.getTimeZone(inputFormat.getTimeZone().getID()));

        try {
            Date date = inputFormat.parse(isoDate); // full datetime with offset
            return outputFormat.format(date);       // formatted as yyyy/MM/dd
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isSameMonthOnOrAfterDay(Date selectedDate, Date todayDate) {
        try {
            Calendar selected = Calendar.getInstance();
            selected.setTime(selectedDate);

            Calendar today = Calendar.getInstance();
            today.setTime(todayDate);

            // Same year and month in the device zone, with an equal or later day. Today the 15th
            // and selected the 20th gives true; any other month gives false.
            return selected.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    selected.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                    selected.get(Calendar.DAY_OF_MONTH) >= today.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            NciLog.error("DateTimeUtils", "Exception:" + e);
            return false;
        }
    }

    public static String convertToIsoWithOffset(String inputDateTime, String inputFormat) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat, Locale.ENGLISH); // locale-independent
        inputFormatter.setTimeZone(TimeZone.getDefault());
        // ISO 8601 format with numeric offset
        SimpleDateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH);
        isoFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = inputFormatter.parse(inputDateTime);
            String formattedDate = isoFormatter.format(date);
            // XXX prints "Z" for UTC, so after the replace the result always ends in "+00:00". In
            // UTC+1, "05/03/2024 14:30" read as "dd/MM/yyyy HH:mm" gives
            // "2024-03-05T13:30:00+00:00". The method returns null when parsing fails.
            return LocaleHelper.isArabic() ? ArabicNumeralUtil.toWesternDigits(formattedDate.replace("Z", "+00:00")) : formattedDate.replace("Z", "+00:00");
        } catch (ParseException e) {
            NciLog.warn("DateTimeUtils", e.toString());
        }
        return null;
    }

    public static boolean isMorningHour(int hourOfDay) {
        return hourOfDay >= 0 && hourOfDay < 12;
    }

    public static String formatTimeHourMinute(@NonNull String dateString, Boolean isUtc) {
        Date scheduledTime = null;
        // Patterns without an offset are read in the device zone, and the first pattern that
        // parses wins.
        for (String format : dateFormats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH); // locale-independent
            try {
                scheduledTime = sdf.parse(dateString);
                if(scheduledTime != null)
                    break;
            } catch (ParseException e) {}
        }
        if(scheduledTime != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH); // always English digits
            // isUtc is unboxed, so it must not be null. When false, the time is shown in the
            // device zone.
            if (isUtc)
                timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return timeFormat.format(scheduledTime);
        }
        return null;
    }

    /**
     * This is a plain lexicographic comparison. It matches time order only for same-width,
     * zero-padded text such as "T08:30Z"; "9:00" compares after "10:00".
     */
    public static boolean isFirstNotBeforeSecond(@NonNull String first, @NonNull String second) {
        int compareResult = first.compareTo(second);
        return compareResult >= 0;
    }

    public static String formatAnyToCtime(String inputDate) {
        for (String format : dateFormats) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.ENGLISH);
                // Input without an offset is taken as UTC and shown in the device zone with
                // default-locale names. No match gives an empty string.
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // assume UTC input
                Date date = inputFormat.parse(inputDate);
                if (date != null) {
                    SimpleDateFormat outputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
                    outputFormat.setTimeZone(TimeZone.getDefault());
                    return outputFormat.format(date);
                }
            } catch (Exception ignored) {
                // Try next format
            }
        }
        return "";
    }

    public static boolean isNightHour(int hourOfDay) {
        return hourOfDay >= 20;
    }

    public static Date currentDate() {
        return Calendar.getInstance().getTime();
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Checks if two date-time strings represent the same calendar day.
     *
     * @param dateString1 The first date string
     * @param dateString2 The second date string
     * @return true if both dates fall on the same day; false otherwise
     */
    public static boolean isSameDayString(String dateString1, String dateString2) {
        // A "yyyy-MM-dd" parse reads only the leading date. Full timestamps therefore compare by
        // their written date, not by their instant.
        Date date1 = parseDate(dateString1, "yyyy-MM-dd");
        Date date2 = parseDate(dateString2, "yyyy-MM-dd");
        if (date1 != null && date2 != null) {
            return isSameDay(date1, date2);
        }
        return false;
    }

    /**
     * Converts a Calendar object to an integer representing the date.
     *
     * @param calendar The Calendar instance.
     * @return Date as an integer in YYYYMMDD format.
     */
    public static int calendarToYyyyMmDdInt(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // MONTH is 0-based, hence the +1: 5 March 2024 gives 20240305.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year * 10000 + month * 100 + day;
    }

    public static boolean isToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }

    /**
     * Calculates the number of minutes between two ISO-8601 formatted dates.
     *
     * @param firstDate the first date string (ISO-8601)
     * @param secondDate the second date string (ISO-8601)
     * @return the difference in minutes between the two dates
     */
    public static long minutesBetweenIsoDates(String firstDate, String secondDate) {
        long diffInMinutes = 0;
        Date date1 = parseDate(firstDate, "yyyy-MM-dd'T'HH:mm:ssZ");
        Date date2 = parseDate(secondDate, "yyyy-MM-dd'T'HH:mm:ssZ");
        if (date1 != null && date2 != null) {
            // The value is second minus first, truncated to whole minutes. It is also 0 when
            // either string fails to parse.
            long diffMillis = date2.getTime() - date1.getTime();
            diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis);
        }
        return diffInMinutes;
    }

    public static boolean isValidFormat(String format, String value) {
        Date date = null;
        try {
            // The value is read and written in UTC, so no zone shift alters the text. If the
            // default locale formats with other digits, input with Western digits cannot
            // round-trip.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdf.parse(value);
            // This is a round trip: the value is valid only if formatting the parsed date gives
            // back exactly the same text. Lenient parsing alone accepts "2024-3-5" for
            // "yyyy-MM-dd", but that reformats to "2024-03-05" and fails here.
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            NciLog.error("DateTimeUtils", "isValidFormat:" + ex);
        }
        return date != null;
    }

    /**
     * Returns the start date minus the end date in days, for compact date strings in the format "yyyyMMdd".
     *
     * <p>This method uses {@link #parseDate(String, String)} to parse the input date strings.
     * If either date string is {@code null} or cannot be parsed, 0 is returned.</p>
     *
     * @param startCompactDate the start date in compact format (e.g., "20250610")
     * @param endCompactDate   the end date in compact format (e.g., "20250603")
     * @return the number of days from the end date to the start date as a long; 0 if either date is invalid
     */
    public static long daysBetweenCompact(String startCompactDate, String endCompactDate) {
        long days = 0;
        Date startDate = parseDate(startCompactDate, "yyyyMMdd");
        Date endDate = parseDate(endCompactDate, "yyyyMMdd");
        if (startDate != null && endDate != null) {
            // The value is start minus end: "20250610" and "20250603" give 7, and a later end
            // gives a negative value. Both are local midnights, so a span over a DST start loses
            // an hour and truncates down by a day.
            days = TimeUnit.DAYS.convert(startDate.getTime() - endDate.getTime(), TimeUnit.MILLISECONDS);
            NciLog.warn("DateTimeUtils", "findDifferenceDates () date difference " + days);
        }
        return days;
    }

    public static boolean isWithinMillis(Date date, long millis) {
        // A future date gives a negative difference, so it always counts as within range.
        return (currentTimeMillis() - date.getTime()) < millis;
    }

    /**
     * Converts an ISO date string (yyyy-MM-dd...) → yyyy/MM/dd
     */
    public static String isoDateToSlash(String isoDate) {
        String dateOnly = isoDate.split("T")[0];// take only date part

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        try {
            return outputFormat.format(inputFormat.parse(dateOnly));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isTomorrow(Date date) {
        // This subtracts a fixed 24 hours, not one calendar day.
        return DateUtils.isToday(date.getTime() - 86400000L);
    }

    public static String formatDayMonth(String dateString) {
        Date parsedDate = null;

        // The first pattern that parses wins, read in the device zone. The method returns null
        // when nothing matches.
        for (String format : dateFormats) {
            SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.ENGLISH); // locale-independent
            inputFormat.setTimeZone(TimeZone.getDefault());
            try {
                parsedDate = inputFormat.parse(dateString);
                if(parsedDate != null)
                    break;
            } catch (ParseException e) {}
        }
        if (parsedDate != null) {
            // Format as dd/MM for output
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM", Locale.ENGLISH); // locale-independent
            return outputFormat.format(parsedDate);
        }

        return null; // return null if parsing fails
    }

    public static Calendar parseIsoToCalendar(String isoDateTime) {
        // XXX reads both "Z" and offsets such as "+05:30". The method returns null on failure, and
        // the calendar uses the device zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
        try {
            Date date = format.parse(isoDateTime);
            Calendar calendar = Calendar.getInstance(); // default timezone
            if (date != null) {
                calendar.setTime(date);
            }
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatWithOutputPattern(String inputIsoString)  {
        // Define input format with a literal 'Z', read in the device's default time zone
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // The 'Z' is plain text, so the wall time is taken as device time and converted to UTC on
        // output. In UTC+2, "2024-03-05T10:00:00.000Z" is shown as 08:00 UTC.
        inputFormat.setTimeZone(TimeZone.getDefault());

        // Define output format using the predefined pattern
        SimpleDateFormat outputFormat = new SimpleDateFormat(DateTimeUtils.outputPattern, Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // Output in UTC

        String formattedDate = null;
        try {
            Date date = inputFormat.parse(inputIsoString);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * This removes every 'T' and 'Z'. With includeTimeOffset true, "2024/03/05T10:30Z" becomes
     * "2024/03/05 10:30"; with false it becomes "2024/03/0510:30".
     */
    private static String removeDateSeparators(String timestamp, Boolean includeTimeOffset) {
        return timestamp.replace("T", includeTimeOffset ? " " : "").replace("Z", "");
    }

    /**
     * Returns null on failure. Uses the device locale and zone; only a matching prefix is needed.
     */
    private static Date parseWithPattern(String srcTimestamp, String srcPattern) {
        SimpleDateFormat formatter = newLocalFormat(srcPattern);
        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(srcTimestamp);
        } catch (ParseException e) {}
        return parsedDate;
    }

    /**
     * Compares the day of year of a date-time stamp in UTC with the same instant in the device time zone
     *
     * @param timeToCompare string containing the date time to be compared.
     * @param compareDirection comparison direction; false negates the result.
     * @return comparison of the UTC day of year with the local one
     */
    public static int compareDates(@NonNull String timeToCompare, boolean compareDirection) {
        // Any exception leaves the result at 0, the same as for equal days.
        int monthDayTime = 0;
        try {
            String pattern = "yyyy/MM/dd'T'HH:mm'Z'";
            timeToCompare = formatTimeOfDayLogged(removeDateSeparators(timeToCompare, false), pattern);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date theDate = sdf.parse(removeDateSeparators(timeToCompare, true));
            if (theDate == null)
                return 0;
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(theDate);

            // Same instant in the device time zone
            Calendar todayCal1 = Calendar.getInstance();
            todayCal1.setTime(theDate);

            // Compare DAY_OF_YEAR in UTC with the local one
            monthDayTime = Integer.compare(cal.get(Calendar.DAY_OF_YEAR), todayCal1.get(Calendar.DAY_OF_YEAR));
            if (!compareDirection)
                monthDayTime = -monthDayTime;
        } catch (Exception ex) {
            NciLog.error("DateTimeUtils", "Exception: " + ex);
        }
        return monthDayTime;
    }

    public interface TimeSetListener {
        void onTimeSet(String hourOfDay, int hour, int minute);

        void onTimeCalendarSet(Calendar calendar);
    }

    // Shows a Material time picker and reports the chosen time to the listener
    public static class TimePickerFragment extends DialogFragment {
        private final static String ARG_HOUR_OF_DAY = "ARG_HOUR_OF_DAY";
        private final static String ARG_MINUTES = "ARG_MINUTES";
        public TimeSetListener listener;
        private FragmentActivity activity;

        public static TimePickerFragment newInstanceForTime(int hour, int minute) {
            TimePickerFragment frag = new TimePickerFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_HOUR_OF_DAY, hour);
            args.putInt(ARG_MINUTES, minute);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            if (context instanceof FragmentActivity) {
                this.activity = (FragmentActivity) context;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();

            int initialHour = c.get(Calendar.HOUR_OF_DAY);
            int initialMinute = c.get(Calendar.MINUTE);

            boolean hasArgs = (getArguments() != null);

            // Set initial time if it exists in the Arguments bundle
            if (hasArgs && getArguments().containsKey(ARG_HOUR_OF_DAY)) {
                initialHour = getArguments().getInt(ARG_HOUR_OF_DAY);
            }

            if (hasArgs && getArguments().containsKey(ARG_MINUTES)) {
                initialMinute = getArguments().getInt(ARG_MINUTES);
            }

            final MaterialTimePicker picker =
                    new MaterialTimePicker.Builder()
                            .setTimeFormat(TimeFormat.CLOCK_24H)
                            .setHour(initialHour)
                            .setInputMode(0)
                            .setMinute(initialMinute)
                            .build();
            // The returned Dialog is only a placeholder for this DialogFragment. The
            // MaterialTimePicker is shown as its own fragment, so both are dismissed when the user
            // confirms.
            Dialog dialog = new Dialog(getActivity());
            picker.addOnPositiveButtonClickListener(view ->
                    onPositiveClick(picker, dialog, view));
            picker.addOnCancelListener(dialogInterface ->
                    onNegativeClick(dialog, dialogInterface));
            picker.show(getParentFragmentManager(), "TimePickerFragment");

            return dialog;
        }

        private void onPositiveClick(MaterialTimePicker picker, Dialog dialog, View view) {
            applyTime(picker.getHour(), picker.getMinute());
            dialog.dismiss();
            picker.dismiss();
        }

        private static void onNegativeClick(Dialog dialog, DialogInterface dialogInterface) {
            dialog.dismiss();
        }

        public void applyTime(int hour, int minute) {
            if (listener != null) {
                if(LocaleHelper.isArabic())
                {
                    // In Arabic locale the text is built with English digits, so it stays "HH:mm"
                    // in Western digits, such as "07:05".
                    String time = String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
                    listener.onTimeSet(time, hour, minute);
                }
                else
                {
                    String time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
                    listener.onTimeSet(time, hour, minute);
                }
                // This is today's date in the device zone with seconds and milliseconds cleared,
                // sent after onTimeSet.
                Calendar calTime = Calendar.getInstance();
                calTime.set(Calendar.HOUR_OF_DAY, hour);
                calTime.set(Calendar.MINUTE, minute);
                calTime.set(Calendar.SECOND, 0);
                calTime.set(Calendar.MILLISECOND, 0);
                listener.onTimeCalendarSet(calTime);
            }
        }
    }

    public interface DateSetListener {
        void onDatePicked(Date date);
    }

    // Shows a DatePickerDialog and reports the chosen date to the listener
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private static final String ARG_YEAR = "ARG_YEAR";
        private static final String ARG_MONTH = "ARG_MONTH";
        public DateSetListener listener;
        /**
         * This field is static, so newInstanceForDate sets it for every instance. The value stays
         * until the next such call.
         */
        private static Boolean futureOnly = false;

        private static final String ARG_DAY = "ARG_DAY";
        private FragmentActivity activity;

        public static DatePickerFragment newInstance() {
            return new DatePickerFragment();
        }

        public static DatePickerFragment newInstanceForDate(int year, int month, int day, Boolean futureReqd) {
            DatePickerFragment frag = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_YEAR, year);
            // month is 0-based, as DatePickerDialog and Calendar.MONTH expect.
            args.putInt(ARG_MONTH, month);
            args.putInt(ARG_DAY, day);
            futureOnly = futureReqd;
            frag.setArguments(args);
            return frag;
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            if (context instanceof FragmentActivity) {
                this.activity = (FragmentActivity) context;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();

            int initialDay = c.get(Calendar.DAY_OF_MONTH);
            int initialMonth = c.get(Calendar.MONTH);
            int initialYear = c.get(Calendar.YEAR);

            boolean hasArgs = (getArguments() != null);

            // Set initial date if it exists in the Arguments bundle
            if (hasArgs && getArguments().containsKey(ARG_YEAR)) {
                initialYear = getArguments().getInt(ARG_YEAR);
            }

            if (hasArgs && getArguments().containsKey(ARG_MONTH)) {
                initialMonth = getArguments().getInt(ARG_MONTH);
            }

            if (hasArgs && getArguments().containsKey(ARG_DAY)) {
                initialDay = getArguments().getInt(ARG_DAY);
            }

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, initialYear, initialMonth, initialDay);

            c.clear();
            Calendar tomorrow = Calendar.getInstance();
            // The minimum date is now, or the same time tomorrow when futureOnly is set.
            tomorrow.add(Calendar.DAY_OF_YEAR, futureOnly ? 1 : 0);
            dialog.getDatePicker().setMinDate(tomorrow.getTimeInMillis());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (listener != null) {
                // Only the date fields are set; the time of day stays at the moment of selection.
                Calendar calDate = Calendar.getInstance();
                calDate.set(Calendar.YEAR, year);
                calDate.set(Calendar.MONTH, month);
                calDate.set(Calendar.DAY_OF_MONTH, day);
                listener.onDatePicked(calDate.getTime());
            }
        }
    }

    /** The date with its weekday, as the store shows end and charge dates. */
    public static final String weekdayPattern = "EEE, dd/MM/yyyy";
}
