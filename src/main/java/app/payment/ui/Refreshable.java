package app.payment.ui;

/**
 * A refresh action paired with onClear to discard current content.
 */
public interface Refreshable {
    void refresh();

    void onClear();
}
