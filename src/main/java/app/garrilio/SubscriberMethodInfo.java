/*
 * Plain descriptor of one subscriber method: name, event type, thread mode, priority and sticky
 * flag. SubscriberInfoIndex reads it through package-private fields.
 */
package app.garrilio;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethodInfo {
    final String methodName;
    final ThreadMode threadMode;
    final Class eventType;
    final int priority;
    final boolean sticky;
    public SubscriberMethodInfo(String methodName, Class eventType, ThreadMode threadMode,
                                int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }
    /**
     * Defaults to ThreadMode.POSTING, priority 0 and not sticky.
     */
    public SubscriberMethodInfo(String methodName, Class eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }
    /**
     * Uses the given thread mode, with the same priority 0 and non-sticky defaults.
     */
    public SubscriberMethodInfo(String methodName, Class eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
