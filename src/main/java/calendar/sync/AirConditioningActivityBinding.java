/*
 * Takes a zzcc event builder and a String, wraps the string in a fresh zzch from zzcj.zza(),
 * attaches it to the event through zzh, and returns that same builder.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzcc;
import com.google.android.gms.internal.connectionservice.zzch;
import com.google.android.gms.internal.connectionservice.zzcj;

// Binds a string value as a zzch message on the event.
public final class AirConditioningActivityBinding
    implements ValueBinder {
  @Override
  public final Object bind(Object builder, Object value) {
    zzcc event = (zzcc) builder;
    String air_conditioning_activity = (String) value;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    zzch air_conditioning =
        zzcj.zza();
    // Sets the string on the new wrapper before it is attached to the event.
    air_conditioning.zza(air_conditioning_activity);
    event.zzh(air_conditioning);
    return event;
  }
}
