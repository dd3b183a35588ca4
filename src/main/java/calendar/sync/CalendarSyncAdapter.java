/*
 * A Car2.Adapter subclass. Each createSyncAdapter call builds a zzdr through a zzec builder and
 * configures it with a new CalendarContentDelegate over the remote ContentResolver and this
 * adapter's mode. It then adds the stored handler supplier and returns zza() of the built result.
 */
package calendar.sync;

import android.content.ContentResolver;
import android.os.Handler;

import com.google.android.gms.internal.connectionservice.zzde;
import com.google.android.gms.internal.connectionservice.zzdl;
import com.google.android.gms.internal.connectionservice.zzdr;
import com.google.android.gms.internal.connectionservice.zzdy;
import com.google.android.gms.internal.connectionservice.zzec;

import java.util.function.Supplier;

/** SyncAdapter to sync Calendar objects. */
final class CalendarSyncAdapter extends Car2.Adapter {

  final zzdl delegateSource;
  final ContentResolver resolver;
  final Supplier handlerSupplier;

  CalendarSyncAdapter(zzdl loggerProvider,
      ContentResolver localContentResolver, int flags,
      zzdl delegateSource,
      ContentResolver remoteContentResolver,
      Supplier handlerSupplier) {
    // The local resolver and flags go to the base class with null as its last argument; the remote
    // resolver is kept here for the delegates.
    super(loggerProvider, localContentResolver, flags,
        null);
    this.delegateSource = delegateSource;
    this.resolver = remoteContentResolver;
    this.handlerSupplier = handlerSupplier;
  }

  @Override
  public final zzde createSyncAdapter(zzdy config, Handler callbackHandler) {
    zzec builder = zzdr.
        zza();
    // Each call creates its own CalendarContentDelegate, so returned adapters do not share a
    // delegate.
    configure(
        builder,
        config,
        callbackHandler,
        new CalendarContentDelegate(
            delegateSource, resolver, this.mode));
    builder.zzh(
        handlerSupplier);
    return builder.zzi().zza();
  }
}
