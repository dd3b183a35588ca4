/*
 * Message type holding a map of values, which CalendarSettingsSchema describes as STRING keys to
 * CalendarSettings messages. It shares one default instance, parses streams through zzX, and its
 * zzf answers numbered requests via FieldTypeSwitchMap as CalendarSettings does, with the schema
 * entry as field info. SettingsSerializer reads and writes it, and SettingsPreferencesBuilder
 * removes keys from its map.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zziu;
import com.google.android.gms.internal.connectionservice.zziz;
import com.google.android.gms.internal.connectionservice.zzjj;
import com.google.android.gms.internal.connectionservice.zzkb;
import com.google.android.gms.internal.connectionservice.zzki;
import com.google.android.gms.internal.connectionservice.zzkp;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class SettingsPreferences extends zziz implements zzki {
  private SettingsPreferences() {
    this.values = zzkb.zza();
  }
  
  public final Map getValuesMap() {
    // Callers get a read-only view, so puts or removes through it throw
    // UnsupportedOperationException.
    return Collections.unmodifiableMap(this.values);
  }

  private static final SettingsPreferences DEFAULT_INSTANCE = new SettingsPreferences();
  private static volatile zzkp parser;
  /**
   * Package-private so SettingsPreferencesBuilder can swap in a mutable copy before removing a
   * key.
   */
  zzkb values;

  public static SettingsPreferences getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static SettingsPreferences parseFrom(InputStream inputStream) throws zzjj {
    
    // A stream that cannot be parsed throws zzjj, which SettingsSerializer turns into
    // CorruptionException.
    return (SettingsPreferences) zzX(DEFAULT_INSTANCE, inputStream);
  }

  static SettingsPreferences defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  
  @Override
  protected final Object zzf(int i, Object obj, Object obj2) {
    if (i == 0) {
      throw null;
    }
    switch (FieldTypeSwitchMap.ordinalMap[i - 1]) {
      case 1:
        return new SettingsPreferences();
      case 2:
        return new SettingsPreferencesBuilder(null);
      case 3:
        Object[] fieldInfo = new Object[2];
        fieldInfo[0] = "";
        fieldInfo[1] = CalendarSettingsSchema.fields;
        Object[] messageInfo = fieldInfo;
        return zzae(DEFAULT_INSTANCE, "", messageInfo);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        zzkp messageParser = parser;
        // The second read under the lock keeps two threads from each creating and publishing their
        // own parser.
        if (messageParser == null) {
          synchronized (SettingsPreferences.class) {
            messageParser = parser;
            if (messageParser == null) {
              messageParser = new zziu(DEFAULT_INSTANCE);
              parser = messageParser;
            }
          }
        }
        return messageParser;
      case 6:
        return Byte.valueOf((byte) 1);
    }
    throw null;
  }
  
  static {
    zzah(SettingsPreferences.class, DEFAULT_INSTANCE);
  }
}
