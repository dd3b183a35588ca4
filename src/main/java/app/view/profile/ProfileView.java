/*
 * Screen contract that supplies header title and description, and closes.
 */
package app.view.profile;

import org.valmedex.service.core.view.ScreenContract;

public interface ProfileView extends ScreenContract {

    String getHeaderTitle();

    String getDescription();

    void close();
}
