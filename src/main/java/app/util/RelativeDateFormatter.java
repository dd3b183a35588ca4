/*
 * Picks a label for how recent a timestamp is, returning the caller's fallback for a null date or
 * when no branch assigns a label. Today's dates are bucketed by age, tomorrow gets its own label,
 * and any other date is formatted with the date pattern.
 */
package app.util;

import java.util.Date;

import org.valmedex.service.nci.garritix.NCIApplication;

import resources.R;

public abstract class RelativeDateFormatter {
   public static String getRelativeTime(Date date, int hourValue, String fallback) {
      if (date != null) {
         if (DateTimeUtils.isToday(date)) {
            // Age is recomputed from the current time at each test. A time later today has a
            // negative age and gets the within-minute label. Five minutes is 300000 ms, which is
            // over 60000 but within 600000, so the ten-minute label applies.
            if (DateTimeUtils.currentTimeMillis() - date.getTime() <= 60000L) {
               fallback = NCIApplication.getStringResource(R.string.withinMinuteLabel);
            } else if (DateTimeUtils.currentTimeMillis() - date.getTime() <= 600000L) {
               fallback = NCIApplication.getStringResource(R.string.withinTenMinutesLabel);
            } else if (DateTimeUtils.currentTimeMillis() - date.getTime() <= 3600000L) {
               fallback = NCIApplication.getStringResource(R.string.withinHourLabel);
            } else if (DateTimeUtils.currentTimeMillis() - date.getTime() <= 86400000L) {
               // Between one hour and a day, the label comes from the caller's hourValue, not from
               // the date. If no period check matches, the fallback is kept.
               if (DateTimeUtils.isMorningHour(hourValue)) {
                  fallback = NCIApplication.getStringResource(R.string.morningLabel);
               } else if (DateTimeUtils.isAfternoonHour(hourValue)) {
                  fallback = NCIApplication.getStringResource(R.string.afternoonLabel);
               } else if (DateTimeUtils.isEveningHour(hourValue)) {
                  fallback = NCIApplication.getStringResource(R.string.eveningLabel);
               } else if (DateTimeUtils.isNightHour(hourValue)) {
                  fallback = NCIApplication.getStringResource(R.string.nightLabel);
               }
            }
         } else if (DateTimeUtils.isTomorrow(date)) {
            fallback = NCIApplication.getStringResource(R.string.tomorrowLabel);
         } else {
            fallback = DateTimeUtils.formatDateLocal(date, DateTimeUtils.datePattern);
         }
      }

      return fallback;
   }
}
