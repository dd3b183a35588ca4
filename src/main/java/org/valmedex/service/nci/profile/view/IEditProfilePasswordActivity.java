/*
 * Contract implemented by EditProfilePasswordActivity for toggling its loader and logging out.
 */
package org.valmedex.service.nci.profile.view;

import org.valmedex.service.core.view.ScreenContract;

public interface IEditProfilePasswordActivity extends ScreenContract {

    void showLoader(boolean isLoading);

    void logout();

}
