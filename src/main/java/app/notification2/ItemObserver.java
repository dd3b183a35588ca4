package app.notification2;

/**
 * Handed from a notification adapter to its view holders; the providers that implement it keep a
 * reference to their adapter.
 */
public interface ItemObserver {
}
