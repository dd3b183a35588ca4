/*
 * Holds step flags, a device id and payload-less event triggers as LiveData for observers. Every
 * setter and emit method uses postValue, so it may be called from any thread, and observers
 * receive the value later on the main thread. Triggers post null, so observers react to the
 * emission rather than to a value.
 */
package vehicle.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.UUID;

public final class VehicleViewModel extends ViewModel {
    private final MutableLiveData resetTrigger = new MutableLiveData();
    private final MutableLiveData refreshTrigger = new MutableLiveData();
    private final MutableLiveData clearTrigger = new MutableLiveData();
    private final MutableLiveData retryTrigger = new MutableLiveData();
    private final MutableLiveData submitTrigger = new MutableLiveData();
    private final MutableLiveData firstStepFlag = new MutableLiveData();
    private final MutableLiveData pendingSync = new MutableLiveData();
    private final MutableLiveData secondStepFlag = new MutableLiveData();
    private final MutableLiveData thirdStepFlag = new MutableLiveData();
    private final MutableLiveData deviceIdState = new MutableLiveData();
    private final MutableLiveData errorFlag = new MutableLiveData();
    private final MutableLiveData doneFlag = new MutableLiveData();
    private final MutableLiveData finishedFlag = new MutableLiveData();


    public VehicleViewModel() {
    }

    /**
     * Getters return the mutable holders typed as LiveData, so observers read them without posting
     * through that type.
     */
    public final LiveData getResetTrigger() {
        return this.resetTrigger;
    }

    /**
     * Nothing in this class posts to pendingSync.
     */
    public final LiveData getPendingState() {
        return this.pendingSync;
    }

    public final LiveData getRefreshTrigger() {
        return this.refreshTrigger;
    }

    public final LiveData getClearTrigger() {
        return this.clearTrigger;
    }

    public final LiveData getDeviceIdState() {
        return this.deviceIdState;
    }

    public final LiveData getSecondStepFlag() {
        return this.secondStepFlag;
    }

    /**
     * Backed by errorFlag, which only emitErrorTrigger posts to.
     */
    public final LiveData getErrorTrigger() {
        return this.errorFlag;
    }

    public final LiveData getThirdStepFlag() {
        return this.thirdStepFlag;
    }

    public final LiveData getFirstStepFlag() {
        return this.firstStepFlag;
    }

    public final LiveData getDoneTrigger() {
        return this.doneFlag;
    }

    public final LiveData getFinishedFlag() {
        return this.finishedFlag;
    }


    public final void emitResetTrigger() {
        // Several posts made before the main thread runs collapse into one delivery, so rapid
        // repeated emissions may reach observers only once.
        this.resetTrigger.postValue(null);
    }

    /**
     * Null is rejected before posting, so only UUIDs are ever posted to deviceIdState.
     */
    public final void setDeviceId(UUID deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceIdState.postValue(deviceId);
    }

    public final void emitRefreshTrigger() {
        this.refreshTrigger.postValue(null);
    }

    public final void emitDoneTrigger() {
        this.doneFlag.postValue(null);
    }

    /**
     * The boolean is boxed when posted, and a flag never set reads as null rather than false.
     */
    public final void setFirstStepFlag(boolean v) {
        this.firstStepFlag.postValue(v);
    }

    public final void emitErrorTrigger() {
        this.errorFlag.postValue(null);
    }

    public final void setFinishedFlag(boolean v) {
        this.finishedFlag.postValue(v);
    }

    public final void emitClearTrigger() {
        this.clearTrigger.postValue(null);
    }

    public final void setSecondStepFlag(boolean v) {
        this.secondStepFlag.postValue(v);
    }

    public final void setThirdStepFlag(boolean v) {
        this.thirdStepFlag.postValue(v);
    }
}
