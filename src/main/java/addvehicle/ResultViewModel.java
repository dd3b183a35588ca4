/*
 * Runs an account operation through the API client and exposes its outcome as ProfileEditEvent
 * values. bindRestrictionState passes the operation to the client with a ResultObserver bound to
 * this view model. The observer writes to the private mutable LiveData through the static
 * accessor, and callers read the same stream through getRestrictionLiveData.
 */
package addvehicle;

import account.ops.AccountOperation;
import api.text.ApiClientModule;
import app.freeze.ProfileEditEvent;
import app.restriction.RestrictionViewOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ResultViewModel extends ViewModel implements RestrictionViewOwner {
    private final MutableLiveData<ProfileEditEvent> mutableLiveData = new MutableLiveData<>();
    /**
     * This is the same object as mutableLiveData, but typed as LiveData so that callers cannot
     * post to it.
     */
    private final LiveData<ProfileEditEvent> liveData = mutableLiveData;

    public static final MutableLiveData getMutableLiveData(ResultViewModel resultViewModel) {
        return resultViewModel.mutableLiveData;
    }

    @Override // app.restriction.RestrictionViewOwner
    public void bindRestrictionState(AccountOperation accountOperation) {
        ApiClientModule.INSTANCE.provideApiClient().execute(accountOperation, new ResultObserver(accountOperation, this));
    }

    @Override // app.restriction.RestrictionViewOwner
    public LiveData<ProfileEditEvent> getRestrictionLiveData() {
        return liveData;
    }
}
