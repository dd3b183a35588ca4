/*
 * Base for subscriber descriptors. It holds the subscriber class, an optional class whose instance
 * describes the superclass, and a flag. createSubscriberMethod turns a method name and event type
 * into a KeyPart by reflection; subclasses supply getSubscriberMethods. getSuperSubscriberInfo
 * builds a fresh instance of the super info class on each call.
 */
package app.garrilio;

import app.keys.KeyPart;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    private final Class subscriberClass;
    private final Class superSubscriberInfoClass;
    private final boolean shouldCheckSuperclass;
    protected AbstractSubscriberInfo(Class subscriberClass, Class superSubscriberInfoClass, boolean shouldCheckSuperclass) {
        this.subscriberClass = subscriberClass;
        this.superSubscriberInfoClass = superSubscriberInfoClass;
        this.shouldCheckSuperclass = shouldCheckSuperclass;
    }
    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }
    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        if (superSubscriberInfoClass == null) {
            return null;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor, and a new object is
            // built on every call. Both checked reflection failures are rethrown as
            // RuntimeException.
            return (SubscriberInfo) superSubscriberInfoClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    protected KeyPart createSubscriberMethod(String methodName, Class eventType, ThreadMode threadMode,
                                             int priority, boolean sticky) {
        try {
            // getDeclaredMethod searches only methods declared on subscriberClass itself, of any
            // visibility, that take exactly one parameter of eventType; inherited methods are not
            // found.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new KeyPart(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            // A method that is absent, for example renamed or stripped by code shrinking, fails at
            // once with EventBusException wrapping the cause.
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
