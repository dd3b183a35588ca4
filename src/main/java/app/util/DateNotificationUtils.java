/*
 * Formats notification timestamps, parsing each input with DateTimeUtils.parseDate against a
 * pattern that has six fractional-second digits and a zone offset. In the Arabic locale each
 * method formats in English rather than the local locale, so month names and digits come out in
 * Latin script.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.logging.NciLog;

public abstract class DateNotificationUtils {
   public static String formatDate(String dateString) {
      Date date = DateTimeUtils.parseDate(dateString, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
      return LocaleHelper.isArabic() ? DateTimeUtils.formatDateEnglish(date, DateTimeUtils.timePattern) : DateTimeUtils.formatDateLocal(date, DateTimeUtils.timePattern);
   }

   public static String formatDayMonth(String dateString) {
      Date date = DateTimeUtils.parseDate(dateString, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
      SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd", Locale.US);
      if (LocaleHelper.isArabic()) {
         dateFormat = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
      }
      return dateFormat.format(date);
   }

    public static String formatDateWithYear(String dateString) {
        try {
            Date date = DateTimeUtils.parseDate(dateString, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
            // The output is the full month name, a two-digit day, a comma and a four-digit year,
            // with no space after the comma.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd,yyyy", Locale.US);
            if (LocaleHelper.isArabic()) {
                dateFormat = new SimpleDateFormat("MMMM dd,yyyy", Locale.ENGLISH);
            }
            return dateFormat.format(date);
        } catch (Exception e) {
            NciLog.warn("DateNotificationUtils", e.getMessage());
            return "";
        }
    }

}
