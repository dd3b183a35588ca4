/*
 * Receives start and stop notifications from its holder.
 */
package app.dialog3;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();
}
