/*
 * Screen contract for paged navigation: it toggles back and next, shows progress, and renders the
 * page at a position into a given container.
 */
package srp.view;

import android.view.ViewGroup;

import org.valmedex.service.core.view.ScreenContract;

public interface SrpNavigationView extends ScreenContract {
    void setBackEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);

    void setProgressVisible(boolean visible);

    void showPageInto(int position, ViewGroup container);
}
