/*
 * A single callback that resets whatever implements it.
 */
package app.payment.ui;

public interface Resettable {
    void reset();
}
