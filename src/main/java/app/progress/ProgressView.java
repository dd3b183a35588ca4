/*
 * Screen contract for views that switch between a loading state and their content.
 */
package app.progress;

import org.valmedex.service.core.view.ScreenContract;

public interface ProgressView extends ScreenContract {

    void setIndeterminateState(boolean state);

    void showLoading();

    void showContent();

}
