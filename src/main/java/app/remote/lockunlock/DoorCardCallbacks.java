/*
 * Callbacks a lock card uses to time, pin-check and send commands.
 */
package app.remote.lockunlock;

public interface DoorCardCallbacks {
    void markActionStart();

    void startPinCodeRequest(int currentViewType);

    void launchDoorAction(String code);
}
