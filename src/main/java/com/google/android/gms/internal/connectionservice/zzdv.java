package com.google.android.gms.internal.connectionservice;

/** A value along with the entry by which this value can be identified. */
public final class zzdv {
  private final zzkh zza;
  private final Object zzb;

  public zzdv(zzkh key, Object value) {
    this.zza = key;
    this.zzb = value;
  }

  public final zzkh zza() {
    return zza;
  }

  public final Object zzb() {
    return zzb;
  }
}
