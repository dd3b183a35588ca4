/*
 * Builder interface that adds a range supplier setter and a build method.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.function.Supplier;

public interface zzec extends zzdf {

  public zzec zzh(Supplier supplier);

  public zzed zzi();
}
