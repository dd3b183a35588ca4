package accountcreation;

import app.accountcreation2.AccountCreationCallback;
import legal.ErrorView;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Model of the account creation welcome screen: it hands the help page URL to the screen, through
 * showError, once the screen asks for it and is attached.
 */
public class AccountCreationWelcomeModel extends CoreViewModel<ErrorView> implements AccountCreationCallback {
    private String helpUrl;

    @Override
    public void onAccountCreated() {
        helpUrl = NCIApplication.getInstance2().getHelpUrl();
        deliverHelpUrl();
    }

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        super.onViewCreated(screenContract);
        deliverHelpUrl();
    }

    private void deliverHelpUrl() {
        if (mView != null && helpUrl != null) {
            mView.showError(helpUrl);
        }
    }
}
