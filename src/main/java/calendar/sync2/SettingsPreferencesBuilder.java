/*
 * Builder seeded with the SettingsPreferences default instance; removeValues edits the map of the
 * message held in zza and returns this for chaining.
 */
package calendar.sync2;

import com.google.android.gms.internal.connectionservice.zzit;
import com.google.android.gms.internal.connectionservice.zzkb;
import com.google.android.gms.internal.connectionservice.zzki;

public final class SettingsPreferencesBuilder extends zzit implements zzki {
  SettingsPreferencesBuilder(DeviceQuery deviceQuery) {
    super(SettingsPreferences.defaultInstance());
  }

  public final SettingsPreferencesBuilder removeValues(String str) {
    // A null key fails here with NullPointerException before the message is touched.
    str.getClass();
    // Must run before zza is read and its map changed below.
    zzy();
    SettingsPreferences settingsPreferences = (SettingsPreferences) this.zza;
    zzkb currentValues = settingsPreferences.values;
    // Copy the map before changing it when the current one is not mutable.
    if (!currentValues.zze()) {
      settingsPreferences.values = currentValues.zzb();
    }
    
    settingsPreferences.values.remove(str);
    return this;
  }
}
