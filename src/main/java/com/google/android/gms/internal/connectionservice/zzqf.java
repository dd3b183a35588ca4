/*
 * Adds no members to zzqi; zzqg implements it to return a wrapped instance.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzqf extends zzqi {
}
