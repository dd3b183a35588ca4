/*
 * Wraps the Integer minutes value in a new zzby from zzca.zzb(), attaches it to the zzcc event
 * through zze, and returns the same builder.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzby;
import com.google.android.gms.internal.connectionservice.zzca;
import com.google.android.gms.internal.connectionservice.zzcc;

// Binds a reminder minutes value.
public final class ReminderWriter implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object value) {
    zzcc event = (zzcc) builder;
    Integer reminderMinutes = (Integer) value;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    zzby reminderInfo = zzca.zzb();
    reminderInfo.zza(reminderMinutes);
    event.zze(reminderInfo);
    return event;
  }
}
