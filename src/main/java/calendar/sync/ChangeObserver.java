/*
 * A ContentObserver that, on every change notification delivered through its Handler, passes the
 * zza field of its zzcz callback to zzde.zzc, whatever the selfChange flag is.
 */
package calendar.sync;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.connectionservice.zzcz;
import com.google.android.gms.internal.connectionservice.zzde;

/** Simple wrapper to signal a ContentObserver.onChange() to a zzcz callback. */
final class ChangeObserver extends ContentObserver {
  final zzcz callback;

  ChangeObserver(ContentObserverRegistry registry, Handler handler, zzcz callback) {
    super(handler);
    this.callback = callback;
  }

  @Override
  public final void onChange(boolean selfChange) {
    zzde.zzc(callback.zza);
  }
}
