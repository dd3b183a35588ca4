/*
 * Contract for a profile item edit screen: save outcome callbacks, enabled state, item id
 * validity, and hooks that attach text watchers and supply the input type.
 */
package org.valmedex.service.nci.profile.view;

import com.google.android.material.textfield.TextInputEditText;

import org.valmedex.service.core.view.ScreenContract;

public interface IEditProfileItemActivity extends ScreenContract {

    void onSuccessProfile();

    void onFailedProfile();

    void setState(boolean isEnabled);

    boolean isItemIdValid();

    void addTextWatchers(TextInputEditText textInputEditText);

    int getEditTextInputType();

}
