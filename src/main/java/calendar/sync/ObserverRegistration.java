package calendar.sync;

import android.database.ContentObserver;

/** Pairs a ContentObserverRegistry with an observer it registered. */
public final class ObserverRegistration {
  public final ContentObserverRegistry registration;
  public final ContentObserver observer;

  /**
   * Keeps the registry together with its observer so the pair can later be passed to
   * ContentObserverRegistry.unregister.
   */
  public ObserverRegistration(ContentObserverRegistry registration, ContentObserver observer) {
    this.registration = registration;
    this.observer = observer;
  }
}
