/*
 * View contract offering two calls that each display an error message string.
 */
package app.servicestore2;

public interface ServiceErrorView {
  void showErrorMessage(String message);

  void showError(String errorMessage);
}
