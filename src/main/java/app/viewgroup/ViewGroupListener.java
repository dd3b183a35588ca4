/*
 * Callbacks for a view group attaching and detaching, plus a lock-push state flag.
 */
package app.viewgroup;

public interface ViewGroupListener {
    void isLockSilentPushRunning(Boolean running);

    void onViewGroupAttached(Object viewGroup);

    void onViewGroupDetached();
}
