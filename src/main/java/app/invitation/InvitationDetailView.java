package app.invitation;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.ccs2.view.page.InvitationPage;

/**
 * Contract for the invitation detail screen; bindPage takes a position and the page for it.
 */
public interface InvitationDetailView extends ScreenContract {

    void showToast(String message);

    boolean isLoading();

    void showWarning(String message);

    void bindPage(int position, InvitationPage page);

    void showDialog(String message);

    void openInvitation(String url);
}
