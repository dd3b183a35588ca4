/*
 * Builder for CalendarSettings, seeded with its default instance through zzit's constructor;
 * CalendarSettings.zzf creates it passing null.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zzit;
import com.google.android.gms.internal.connectionservice.zzki;

public final class CalendarSettingsBuilder extends zzit implements zzki {
  CalendarSettingsBuilder(DeviceQuery deviceQuery) {
    super(CalendarSettings.defaultInstance());
  }
}
