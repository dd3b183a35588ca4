package app.dashboard.view;

/**
 * The lock status card as its view model drives it: an error when the lock status could not be
 * read.
 */
public interface LockCardView {

    void showError();
}
