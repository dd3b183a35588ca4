/*
 * Describes one subscriber class: its event-handling methods as KeyPart entries and a link to its
 * superclass's info.
 */
package app.garrilio;

import app.keys.KeyPart;

public interface SubscriberInfo {
    Class getSubscriberClass();
    KeyPart[] getSubscriberMethods();
    SubscriberInfo getSuperSubscriberInfo();
}
