/*
 * Declares one no-argument callback, onAccountCreated, for implementers to act on.
 */
package app.accountcreation2;

public interface AccountCreationCallback {
    void onAccountCreated();
}
