/*
 * Changes the current user's password. updatePassword turns on the view's loader and sends both
 * passwords in a patch request. onUpdateUserPassword handles the result event tagged
 * EVENT_PATCH_USER_PASSWORD: success logs the user out, and failure only hides the loader.
 */
package app.phoneverification;

import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.UserPasswords;
import org.valmedex.service.nci.profile.view.EditProfilePasswordActivity;

public class PasswordPresenter extends CoreViewModel implements PasswordContract {
    @Override
    public void updatePassword(String currentPassword, String newPassword) {
        ((EditProfilePasswordActivity) mView).showLoader(true);
        UserPasswords userPasswords = new UserPasswords(currentPassword, newPassword);
        ServiceRegistry registry = (ServiceRegistry) NCIApplication.getNciInstance().getAppComponent();
        registry.getConfigService().patchUserPassword(NCIApplication.getCurrentUserContext().getUser().getUserId(), userPasswords);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserPassword(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("EVENT_PATCH_USER_PASSWORD")) {
            if (getDataEvent.isSuccess()) {
                ((EditProfilePasswordActivity) mView).logout();
            } else {
                ((EditProfilePasswordActivity) mView).showLoader(false);
            }
        }
    }
}
