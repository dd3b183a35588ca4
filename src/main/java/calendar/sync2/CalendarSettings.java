/*
 * Message type with an enabled flag and an entries list, built around one shared default instance.
 * Its zzf answers numbered requests through FieldTypeSwitchMap with a new instance, a builder,
 * field info, the default instance, a lazily made shared parser, or the byte 1.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zziu;
import com.google.android.gms.internal.connectionservice.zziz;
import com.google.android.gms.internal.connectionservice.zzjg;
import com.google.android.gms.internal.connectionservice.zzki;
import com.google.android.gms.internal.connectionservice.zzkp;

import java.util.List;

public final class CalendarSettings extends zziz implements zzki {
  private CalendarSettings() {
    this.entries = zziz.zzab();
  }
  
  public final List getEntriesList() {
    return this.entries;
  }
  
  private static final CalendarSettings DEFAULT_INSTANCE = new CalendarSettings();
  private boolean enabled_;
  private zzjg entries;
  /**
   * Volatile so a parser published by one thread under the lock is seen fully built by threads
   * that read it without the lock.
   */
  private static volatile zzkp parser;
  
  public static CalendarSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  static CalendarSettings defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // Static initialisers run in source order, so DEFAULT_INSTANCE is already set when it is
    // registered here.
    zziz.zzah(CalendarSettings.class, DEFAULT_INSTANCE);
  }
  
  public final boolean isEnabled() {
    return this.enabled_;
  }
  
  @Override
  protected final Object zzf(int i, Object obj, Object obj2) {
    if (i == 0) {
      throw null;
    }
    // i is one-based: if ordinalMap[i - 1] is 5, the shared parser is returned, while 0 or 7 fall
    // through to throw null.
    switch (FieldTypeSwitchMap.ordinalMap[i - 1]) {
      case 1:
        return new CalendarSettings();
      case 2:
        return new CalendarSettingsBuilder(null);
      case 3:
        Object[] fieldInfo = new Object[2];
        fieldInfo[0] = "";
        fieldInfo[1] = "";
        Object[] messageInfo = fieldInfo;
        return zziz.zzae(DEFAULT_INSTANCE, "", messageInfo);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        zzkp messageParser = parser;
        if (messageParser == null) {
          synchronized (CalendarSettings.class) {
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
  
}
