/*
 * Sink that receives a byte array under a named topic.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzdy {
  void zza(String topicName, byte[] bytes);
}
