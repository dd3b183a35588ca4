/*
 * Operations that return zzel from zero, one or two byte arrays, each able to throw zzei.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzeh {
  zzel zza(byte[] first, byte[] second) throws zzei;

  zzel zzb(byte[] data) throws zzei;

  zzel zzc() throws zzei;

  zzel zzd(byte[] data) throws zzei;

  zzel zze() throws zzei;

  void zzf(boolean flag);
}
