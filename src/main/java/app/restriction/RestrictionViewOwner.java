package app.restriction;

import androidx.lifecycle.y_2;

import account.ops.AccountOperation;

/**
 * Exposes restriction live data and binds the restriction state of an AccountOperation.
 */
public interface RestrictionViewOwner {
    y_2 getRestrictionLiveData();

    void bindRestrictionState(AccountOperation op);
}
