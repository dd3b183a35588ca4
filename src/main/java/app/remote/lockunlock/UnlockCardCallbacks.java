/*
 * Unlock card callbacks, adding device refresh and registration to the door actions.
 */
package app.remote.lockunlock;

public interface UnlockCardCallbacks {

    void launchDoorAction(String code);

    void onDeviceRefresh();

    void markActionStart();

    void startPinCodeRequest(int currentViewType);

    void onRegistrationRequested();

}
