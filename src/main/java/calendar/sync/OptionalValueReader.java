/*
 * Returns zzcf.zza().zza() when zzH() is true and null otherwise; ColumnMapping.writeTo skips a
 * null value.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzcf;

// Reads an optional value.
public final class OptionalValueReader implements ValueExtractor {

  @Override
  public final Object extract(Object message) {
    zzcf source = (zzcf) message;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    Object value = null;
    if (source.zzH()) {
      value = source.zza()
          .zza();
    }
    return value;
  }
}
