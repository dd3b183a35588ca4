/*
 * Lock card that supplies action "lock" and door type 0 and forwards its card callbacks to the
 * shared lock and unlock flow.
 */
package app.remote.lockunlock;

import android.os.SystemClock;

public class LockCardViewModel extends AbstractLockUnlockCardViewModel implements DoorCardCallbacks {


    @Override
    public int getDoorType() {
        return 0;
    }

    @Override
    public String getAction2() {
        return "lock";
    }

    @Override
    public void markActionStart() {
        actionStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void startPinCodeRequest(int currentViewType) {
        requestPinCodeStatus(currentViewType);
    }

    @Override
    public void launchDoorAction(String code) {
        // Recording the start first lets the success and failure handlers time this command;
        // "doors_hatch" is sent as the target.
        actionStartTime = SystemClock.elapsedRealtime();
        launchLockUnlock(getAction2(), "doors_hatch",code);
    }
}
