/*
 * Returns zzcf.zze().zzd() when zzJ() is true and null otherwise; ColumnMapping.writeTo skips a
 * null value.
 */
package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzcf;

// Reads an optional field id.
public final class OptionalIdReader implements ValueExtractor {

  @Override
  public final Object extract(Object message) {
    zzcf source = (zzcf) message;
    int flags = EventContentDelegate.DEFAULT_FLAGS;
    Object id = null;
    if (source.zzJ()) {
      id = source.zze()
          .zzd();
    }
    return id;
  }
}
