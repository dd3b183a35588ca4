/*
 * Callback that receives each changed query string.
 */
package app.routeplanner;

public interface QueryListener {
    void onQueryChanged(String query);
}
