/*
 * Implemented by a component that exposes restriction state as LiveData and binds it from an
 * AccountOperation.
 */
package app.restriction;

import androidx.lifecycle.LiveData;

import account.ops.AccountOperation;

public interface RestrictionViewOwner {
    LiveData getRestrictionLiveData();

    void bindRestrictionState(AccountOperation op);
}
