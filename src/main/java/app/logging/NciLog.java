/*
 * Wraps android.util.Log so warnings and errors are written only when the application reports
 * logging enabled. The flag is read once, when the class initializes, so later changes to the
 * setting do not take effect in this process. The default-tag variants use "NCILog".
 */
package app.logging;

import app.base.BaseApplication;

import android.util.Log;

public abstract class NciLog {
  /**
   * Reading this during class initialization requires BaseApplication's instance to exist before
   * the first logging call.
   */
  private static final boolean enabled =
      BaseApplication.getInstance().isLoggingEnabled();

  public static int warnDefault(String message) {
    return warn("NCILog", message);
  }

  public static int warn(String tag, String message) {
    if (enabled) {
      return Log.w(tag, message);
    }
    // -1 marks a suppressed call; when logging is enabled, Log's own result is returned.
    return -1;
  }

  public static int errorDefault(String message) {
    return error("NCILog", message);
  }

  public static int error(String TAG, String message) {
    if (enabled) {
      return Log.e(TAG, message);
    }
    return -1;
  }

  public static int errorWithThrowable(String TAG, String message, Throwable error) {
    if (enabled) {
      // The throwable's stack trace is logged along with the message.
      return Log.e(TAG, message, error);
    }
    return -1;
  }

  public static int warnLegacy(String TAG, String message) {
    if (enabled) {
      return Log.w(TAG, message);
    }
    return -1;
  }

  public static int warnWithThrowable(String TAG, String message, Throwable error) {
    if (enabled) {
      return Log.w(TAG, message, error);
    }
    return -1;
  }

  public static int warnFallback(String message) {
    // Same effect as warnDefault, routed through warnSecondary.
    return warnSecondary("NCILog", message);
  }

  public static int warnSecondary(String TAG, String message) {
    if (enabled) {
      return Log.w(TAG, message);
    }
    return -1;
  }

  public static int warnTertiary(String TAG, String message) {
    if (enabled) {
      return Log.w(TAG, message);
    }
    return -1;
  }

  public static int warnWithThrowableAlt(String TAG, String message, Throwable error) {
    if (enabled) {
      return Log.w(TAG, message, error);
    }
    return -1;
  }
}
