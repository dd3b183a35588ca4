/*
 * View contract for a service store screen's loading, retry and error states.
 */
package app.servicestore2;

public interface ServiceStoreView {
  void showLoading();

  void showRetry();

  void showError(String errorMessage);
}
