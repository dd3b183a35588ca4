/*
 * Declares a single startRefresh call for types that can reload their content.
 */
package app.notification.history;

public interface Refreshable {
    void startRefresh();
}
