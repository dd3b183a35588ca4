/*
 * Screen contract for a page list: it clears pages, places a page view at a position, shows an
 * error message and reports whether submission is enabled.
 */
package srp.view;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.srp.view.adapter.page.SrpPageView;

public interface SrpPagesView extends ScreenContract {
    void clearPages();

    boolean isSubmitEnabled();

    void showError(String message);

    void showPageItem(int position, SrpPageView page);
}
