package com.google.android.gms.internal.connectionservice;

import common.TimeRange;

/** Interface to an object that can create data stores for a time range. */
public interface zzdw {

  /**
   * Creates a new data store instance for the given time range.
   * @param timeRange Range over which the entries will be contained.
   * @return Instance of a data store for the given time range
   */
  zzdx zza(TimeRange timeRange);
}
