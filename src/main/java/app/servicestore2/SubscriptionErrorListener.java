/*
 * Callback through which a subscription error message string is reported.
 */
package app.servicestore2;

public interface SubscriptionErrorListener {
  void onSubscriptionError(String Message);
}
