/*
 * Minimal view contract with a single call to show a loading indicator.
 */
package app.servicestore2;

public interface LoadingView2 {
  void showLoading();
}
