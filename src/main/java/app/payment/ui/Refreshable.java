package app.payment.ui;

/**
 * The two choices of the subscription dialog: unsubscribe, or onClear to cancel the extension
 * ordered in advance.
 */
public interface Refreshable {
    void onUnsubscribeTapped();

    void onClear();
}
