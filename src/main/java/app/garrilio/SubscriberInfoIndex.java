/*
 * Subscriber info built from a fixed array of method descriptors, with no superclass info link.
 */
package app.garrilio;

import app.keys.KeyPart;

public class SubscriberInfoIndex extends AbstractSubscriberInfo {
    private final SubscriberMethodInfo[] methodInfos;
    public SubscriberInfoIndex(Class subscriberClass, boolean shouldCheckSuperclass, SubscriberMethodInfo[] methodInfos) {
        super(subscriberClass, null, shouldCheckSuperclass);
        this.methodInfos = methodInfos;
    }
    @Override
    public synchronized KeyPart[] getSubscriberMethods() {
        int length = methodInfos.length;
        KeyPart[] methods = new KeyPart[length];
        for (int i = 0; i < length; i++) {
            SubscriberMethodInfo info = methodInfos[i];
            methods[i] = createSubscriberMethod(info.methodName, info.eventType, info.threadMode,
                    info.priority, info.sticky);
        }
        return methods;
    }

}
