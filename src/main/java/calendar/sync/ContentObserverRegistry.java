/*
 * Implements zzdk. Each zzb call registers a new ChangeObserver on the calendar provider's root
 * URI and returns an ObserverRegistration that pairs this registry with that observer. unregister
 * later detaches the observer through the same resolver.
 */
package calendar.sync;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CalendarContract;

import com.google.android.gms.internal.connectionservice.zzcz;
import com.google.android.gms.internal.connectionservice.zzdk;

/** Simple wrapper around ContentResolver to register and unregister ContentObservers. */
public final class ContentObserverRegistry implements zzdk {
  private final Handler handler;
  private final ContentResolver resolver;

  public ContentObserverRegistry(Handler handler, ContentResolver resolver) {
    this.handler = handler;
    this.resolver = resolver;
  }

  @Override
  public final ObserverRegistration zzb(zzcz callback) {
    ContentObserver observer = new ChangeObserver(this,
        handler, callback);
    // Setting notifyForDescendents to true lets changes under any CalendarContract sub-URI, such
    // as events or attendees, reach the observer.
    resolver.registerContentObserver(
        CalendarContract.CONTENT_URI, /* notifyForDescendents= */ true,
        observer);
    return new ObserverRegistration(this, observer);
  }

  /**
   * Takes the registry explicitly; pass the observer stored in the matching ObserverRegistration
   * to detach it.
   */
  public static void unregister(ContentObserverRegistry registry, ContentObserver observer) {
    registry.resolver.unregisterContentObserver(observer);
  }
}
