/*
 * Single-method contract for publishing a result, implemented by ResultViewModel.
 */
package app.ui.result;

public interface ResultHandler {
    void publishResult();
}
