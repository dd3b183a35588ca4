/*
 * Message class built around one shared default instance that the static block registers: zza
 * returns a builder from it, zzc parses bytes against it, and zzf answers numbered requests. Its
 * repeated field zzf grows through access$1300 and is read through zzd.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.List;

public final class zze extends
    zziz implements
    zzki {
  private static volatile zzkp zze;

  private static final zzje zzb =
          new zzb();

  private static final zze zzd = new zze();

  private int zzg;
  zzjd zzf = zziz.zzaa();
  private String zzh = "";

  static {
    zziz.zzah(
         zze.class, zzd);
  }

  private zze() {}

  public static zzc zza() {
    return (zzc) zzd.zzS();
  }

  static zze zzb() {
    return zzd;
  }

  public static zze zzc(byte[] input)
      throws zzjj {
    return (zze) zziz.zzY(zzd, input);
  }

  /** Appends the given items to the repeated list, making it mutable first if needed. */
  static void access$1300(zze message, Iterable values) {
    zzjd items = message.zzf;
    if (!items.zzc()) {
      // When the list cannot be changed, it is replaced through zzd with twice its current size,
      // so 3 items gives 6.
      int size = items.size();
      message.zzf = items.zzd(size + size);
    }
    for (zzd item : (Iterable<zzd>) values) {
      message.zzf.zzh(item.zza());
    }
  }

  public final List zzd() {
    return new zzjf(this.zzf, zzb);
  }

  @Override
  protected final Object zzf(int method, Object param1, Object param2) {
    int[] ordinalMap = zza.zza;
    if (method == 0) {
      throw null;
    }
    switch (ordinalMap[method - 1]) {
      case 1:
        return new zze();
      case 2:
         return new zzc(null);
      case 3:
        Object[] objects =
            new Object[]{
                "",
                "",
                ""};
        return zziz.zzae(
            zzd, "", objects);
      case 4:
        return zzd;
      case 5:
        // The volatile field is read once without the lock and again under the class lock, so
        // concurrent callers store only one zziu.
        zzkp p = zze;
        if (p == null) {
          synchronized (zze.class) {
            p = zze;
            if (p == null) {
              p = new zziu(zzd);
              zze = p;
            }
          }
        }
        return p;
      case 6:
        return (byte) 1;
      default:
        throw null;
    }
  }
}
