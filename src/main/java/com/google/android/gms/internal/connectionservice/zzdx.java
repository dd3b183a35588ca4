package com.google.android.gms.internal.connectionservice;

import common.FeatureConfig;

/** Generic interface for a data store that stores key-value pairs. */
public interface zzdx {

  /**
   * Returns the zzdv indexed by key for the given object, or null if none exist.
   * @param object top level entry. Will never be null.
   * @param key key of the zzdv to be returned. Will never be null.
   * @return a zzdv with the given key, or null if none exist.
   */
  zzdv zzf(Object object, String key);

  /**
   * Returns the list of child entries for the given object.
   */
  FeatureConfig zzg(Object object);

  /** Reads a value from the data store for the entry with the corresponding key. */
  Object zzi(Object destination, String key);

  /**
   * Writes a new key-entry pair to the top-level parent.
   *
   * @param object object to insert a new entry in. Will never be null.
   * @param newValue entry to insert. Will never be null.
   * @return the value of the written entry.
   */
  Object zzj(Object object, zzkh newValue);

  /**
   * Updates an existing key-entry pair of the top-level parent.
   *
   * @param object object to update. Will never be null.
   * @param newValue entry to update.
   * @return the key of the updated value
   */
  String zzk(Object object, String key, zzkh newValue);

  /**
   * Delete an entry with a given key from the parent.
   *
   * @param object top-level object to delete from. Will never be null.
   * @param key key of the stored entry. Will never be null.
   * @return true if a deletion occurred, else false
  */
  boolean zzm(Object object, String key);
}
