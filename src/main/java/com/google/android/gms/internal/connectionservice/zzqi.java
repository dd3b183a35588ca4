/*
 * Adds no members to zzqj; zzqf extends it.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzqi extends zzqj {
}
