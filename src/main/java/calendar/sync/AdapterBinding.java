package calendar.sync;

import com.google.android.gms.internal.connectionservice.zzdy;

/**
 * Holds an adapter with its matching configuration.
 */
public final class AdapterBinding {
  public final Car2.Adapter adapter;
  public final zzdy config;

  /**
   * Both references are stored as given, with no null checks.
   */
  public AdapterBinding(Car2.Adapter adapter, zzdy config) {
    this.adapter = adapter;
    this.config = config;
  }
}
