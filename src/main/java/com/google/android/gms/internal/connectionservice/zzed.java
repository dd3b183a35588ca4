/*
 * Component whose zza method yields a zzeb sync manager.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzed {
  zzeb zza();
}
