/*
 * Edit screen for the firstName, lastName or login item. A NameValidator watcher, added after the
 * base class watchers, enables or disables the header button, sets or clears the name error and
 * updates isNameValid, which isValidData returns.
 */
package org.valmedex.service.nci.profile.view;

import resources.R;

import analytics3.AnalyticsScreen;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;

import org.valmedex.service.core.cross.validator.NameValidator;

public class EditProfileNameActivity extends AbstractEditProfileItemActivity {

	/**
	 * Starts false, so isValidData fails until the validator reports a valid name.
	 */
	boolean isNameValid = false;

	@Override
	public void addTextWatchers(TextInputEditText textInputEditText) {
		super.addTextWatchers(textInputEditText);
		textInputEditText.addTextChangedListener(
				new NameValidator() {
					@Override
					public void invalid() {
						setHeaderButtonEnabled(false);
						editProfileItemBinding.inputLayout.setError(getString(R.string.errorNameInvalid));
						isNameValid = false;

					}
					@Override
					public void valid() {
						setHeaderButtonEnabled(true);
						editProfileItemBinding.inputLayout.setError(null);
						isNameValid = true;
					}
				}
		);
	}

	@Override
	public AnalyticsScreen getScreenName() {
		// Any id other than "firstName", including "login", is reported as EDIT_LAST_NAME.
		return TextUtils.equals(itemId, "firstName")? AnalyticsScreen.EDIT_FIRST_NAME : AnalyticsScreen.EDIT_LAST_NAME;
	}

	@Override
	public boolean isItemIdValid() {
		return TextUtils.equals(itemId, "firstName") ||
				TextUtils.equals(itemId, "lastName") ||
				TextUtils.equals(itemId, "login");
	}

	@Override
	public boolean isValidData() {
		return isNameValid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(label);
	}

	@Override
	public void onErrorData() {
		// Disables the header button and clears the input layout's error text.
		setHeaderButtonEnabled(false);
		editProfileItemBinding.inputLayout.setError(null);
	}

}
