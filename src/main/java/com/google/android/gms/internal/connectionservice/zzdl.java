package com.google.android.gms.internal.connectionservice;

import calendar.sync2.CalendarLogger;

/** Provider of loggers. */
public interface zzdl {

  /** Returns a logger with the given name. */
  CalendarLogger zza(String loggerName);
}
