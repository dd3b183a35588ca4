/*
 * Screen contract for login: loading indicator, messages and the remember-me state.
 */
package app.login2;

import org.valmedex.service.core.view.ScreenContract;

public interface LoginView extends ScreenContract {
   void showLoading();

   void hideLoading();

   void showMessage(String message);

   void setRememberMe(Boolean rememberMe);
}
