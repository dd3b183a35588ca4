/*
 * Holds one zzka, made once at class load from a STRING key type and a MESSAGE value type with the
 * CalendarSettings default instance; SettingsPreferences uses it as field info.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zzka;
import com.google.android.gms.internal.connectionservice.zzmc;

abstract class CalendarSettingsSchema {
  static final zzka fields;
  
  static {
    zzmc keyType = zzmc.STRING;
    CalendarSettings calendarSettings = CalendarSettings.getDefaultInstance();
    zzka entry = zzka.zzd(keyType, "", zzmc.MESSAGE, calendarSettings);
    fields = entry;
  }
}
