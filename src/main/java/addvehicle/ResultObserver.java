/*
 * Turns the FreezeState result of an account operation into a ProfileEditEvent and posts it to the
 * owning ResultViewModel's LiveData. invoke only delegates to onResult, which posts nothing when
 * the stored operation is null and always returns Unit.
 */
package addvehicle;

import account.ops.AccountOperation;
import app.freeze.FreezeState;
import app.freeze.ProfileEditEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

final class ResultObserver extends Lambda<Unit> implements Function1<FreezeState, Unit> {
    final AccountOperation accountOperation;
    final ResultViewModel resultViewModel;

    ResultObserver(AccountOperation accountOperation, ResultViewModel resultViewModel) {
        super(1);
        this.accountOperation = accountOperation;
        this.resultViewModel = resultViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(FreezeState freezeState) {
        return onResult(freezeState);
    }

    public final Unit onResult(FreezeState freezeState) {
        AccountOperation accountOperation = this.accountOperation;
        if (accountOperation != null) {
            MutableLiveData mutableLiveData = ResultViewModel.getMutableLiveData(this.resultViewModel);
            // postValue can be called from a background thread, and LiveData hands the value to
            // observers on the main thread.
            mutableLiveData.postValue(new ProfileEditEvent(accountOperation, freezeState));
        }
        return Unit.INSTANCE;
    }
}
