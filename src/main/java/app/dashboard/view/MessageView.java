package app.dashboard.view;

/**
 * Adds a toast message to the progress and error-code callbacks of StatusView.
 */
public interface MessageView extends StatusView {
   void showToast(String message);
}
