/*
 * One-method interface: zzb takes a zzcz and returns an ObserverRegistration.
 */
package com.google.android.gms.internal.connectionservice;

import calendar.sync.ObserverRegistration;

public interface zzdk {
    ObserverRegistration zzb(zzcz holder);
}
