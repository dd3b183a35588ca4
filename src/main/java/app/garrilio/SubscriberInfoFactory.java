/*
 * Maps a subscriber class to the SubscriberInfo describing it.
 */
package app.garrilio;

public interface SubscriberInfoFactory {
    SubscriberInfo getSubscriberInfo(Class subscriberClass);
}
