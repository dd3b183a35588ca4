/*
 * Table from the one-based zziy constants to the case numbers used by the zzf switches in
 * CalendarSettings and SettingsPreferences, filled once when the class loads.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zziy;

abstract class FieldTypeSwitchMap {
  static final int[] ordinalMap;

  static {
    // One slot per zziy value; a slot never set stays 0, which no switch handles, so that request
    // reaches throw null.
    int[] map = new int[zziy.values$ar$edu$afe221de_0().length];
    ordinalMap = map;
    // Each lookup has its own try, so a constant missing at run time only leaves its slot at 0
    // instead of failing the whole class.
    try {
      int ordinal = zziy.zzd;
      if (ordinal == 0) {
        throw null;
      }
      map[ordinal - 1] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      int ordinal = zziy.zze;
      if (ordinal == 0) {
        throw null;
      }
      map[ordinal - 1] = 2;
    } catch (NoSuchFieldError unused2) {
    }
    try {
      int ordinal = zziy.zzc;
      if (ordinal == 0) {
        throw null;
      }
      map[ordinal - 1] = 3;
    } catch (NoSuchFieldError unused3) {
    }
    try {
      int ordinal = zziy.zzf;
      if (ordinal == 0) {
        throw null;
      }
      map[ordinal - 1] = 4;
    } catch (NoSuchFieldError unused4) {
    }
    try {
      int ordinal = zziy.zzg;
      if (ordinal == 0) {
        throw null;
      }
      map[ordinal - 1] = 5;
    } catch (NoSuchFieldError unused5) {
    }
    try {
      int ordinal = zziy.zza;
      if (ordinal == 0) {
        throw null;
      }
      map[ordinal - 1] = 6;
    } catch (NoSuchFieldError unused6) {
    }
    // Code 7 has no case in either zzf switch, so such a request also ends in throw null.
    try {
      int ordinal = zziy.zzb;
      if (ordinal == 0) {
        throw null;
      }
      ordinalMap[ordinal - 1] = 7;
    } catch (NoSuchFieldError unused7) {
    }
  }
}
