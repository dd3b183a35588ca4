/*
 * Edit screen for the profile email, with an address field and a confirmation field. Each field
 * has its own EmailValidator listener that sets a flag: emailValid for the address field and
 * email2Valid for the confirmation field. isValidData passes only when both fields are non-empty,
 * both flags are true and the two texts match; otherwise onErrorData shows the first failing
 * check. Once the data is validated, the trimmed address is stored in the edit-profile model under
 * itemId. A success event returns to ProfileActivity with that value, and a successful profile
 * update shows a snackbar and then logs out. A background decorator toggles between determinate
 * and indeterminate, and that state is kept across recreation along with the typed address.
 */
package org.valmedex.service.nci.profile.view;

import resources.R;

import app.ui.SnackBarUtil;

import app.ui.binding.EmailFormBinding2;

import analytics3.AnalyticsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import org.valmedex.service.core.cross.validator.EmailValidator;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;

public class EditProfileEmailActivity extends AbstractEditProfileItemActivity {

	/**
	 * Bundle key for the address text; the background state uses the literal key
	 * EDIT_PROFILE_BACKGROUND_STATE.
	 */
	private static final String EDIT_PROFILE_ITEM_STATE = "EDIT_PROFILE_ITEM_STATE";
	/**
	 * Both flags start false, so isValidData stays false until each field's validator has reported
	 * valid at least once.
	 */
	private boolean emailValid, email2Valid;
	/**
	 * Decorator switching the email form background between determinate and indeterminate states
	 */
	private IndeterminateStateWidgetDecorator editProfileBackgroundDecorator = null;
	
	/**
	 * Runs only from onCreate and only when itemId is "email": it prefills currentValue and moves
	 * the cursor to the end, e.g. a 12-character value leaves the selection at 12.
	 */
	private void initializeEditProfileView(){
		editProfileEmailBindingNonRci.emailEditText.setText(currentValue);
		editProfileEmailBindingNonRci.emailEditText.setSelection(
				editProfileEmailBindingNonRci.emailEditText.getText().length());
		// Create the background state decorator once
		if(editProfileBackgroundDecorator == null) {
			editProfileBackgroundDecorator =
					new IndeterminateStateWidgetDecorator(editProfileEmailBindingNonRci.emailFormBackground,
							0);
		}

		editProfileEmailBindingNonRci.emailEditText.setInputType(getEditTextInputType());
	}

	/**
	 * Only the address field comes through here, from setEditorActionListeners. The first watcher
	 * forwards every edit to onProfileValueChanged, the second updates emailValid, and the base
	 * class watchers are added last.
	 */
	@Override
	public void addTextWatchers(TextInputEditText textInputEditText) {
		textInputEditText.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						onProfileValueChanged(s.toString());
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}
					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
					}
				}
		);
		textInputEditText.addTextChangedListener(
				new EmailValidator() {
					@Override
					public void invalid() {
						emailValid = false;
					}
					@Override
					public void valid() {
						emailValid = true;
					}
				}
		);
		super.addTextWatchers(textInputEditText);
	}

	@Override
	public View getContentLayout() {
		// The binding is assigned only here, which is why later methods null-check
		// editProfileEmailBindingNonRci before using it.
		editProfileEmailBindingNonRci = EmailFormBinding2.inflate(getLayoutInflater());
		return editProfileEmailBindingNonRci.getRoot();
	}

	@Override
	public int getEditTextInputType() {
		// Adding the two flags gives the same result as a bitwise OR, because the class bit and
		// the variation bit do not overlap.
		return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS +
		InputType.TYPE_CLASS_TEXT;
	}

	@Override
	public AnalyticsScreen getScreenName() {
		return AnalyticsScreen.EDIT_EMAIL;
	}

	@Override
	public boolean isItemIdValid() {
		return TextUtils.equals(itemId, "email");
	}

	@Override
	public boolean isValidData() {
		return !TextUtils.isEmpty(editProfileEmailBindingNonRci.emailEditText.getText().toString()) && emailValid
				&& !TextUtils.isEmpty(editProfileEmailBindingNonRci.emailConfirmationEditText.getText().toString()) && email2Valid
				&& TextUtils.equals(editProfileEmailBindingNonRci.emailConfirmationEditText.getText().toString(), editProfileEmailBindingNonRci.emailEditText.getText().toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(label);
		// For any other itemId the field starts empty and no decorator is made here;
		// setState(false) creates one lazily around emailFormLayout.
		if(isItemIdValid()) {
			initializeEditProfileView();
		}
		editProfileEmailBindingNonRci.clearEmailButton.setOnClickListener(v -> editProfileEmailBindingNonRci.emailEditText.getText().clear());
		editProfileEmailBindingNonRci.clearEmailConfirmationButton.setOnClickListener(v -> editProfileEmailBindingNonRci.emailConfirmationEditText.getText().clear());

		// The confirmation field only updates email2Valid; its edits are not forwarded to
		// onProfileValueChanged.
		editProfileEmailBindingNonRci.emailConfirmationEditText.addTextChangedListener(
				new EmailValidator() {
					@Override
					public void invalid() {
						email2Valid = false;
					}
					@Override
					public void valid() {
						email2Valid = true;
					}
				}
		);
		// Must run after the binding exists, since it attaches the editor action and text watchers
		// to the address field.
		setEditorActionListeners();
	}

	@Override
	public void onDataValidated() {
		super.onDataValidated();

		if(editProfileEmailBindingNonRci != null){
			// Clears a mismatch or validation error left on the address layout before the value is
			// handed to the model.
			editProfileEmailBindingNonRci.emailInputLayout.setError(null);

			if(getEditProfileActivityModel() != null){
				getEditProfileActivityModel().setProfileValue(itemId,
						editProfileEmailBindingNonRci.emailEditText.getText().toString().trim());
			}
		}
	}

	@Override
	public void onErrorData() {
		// Checks run in a fixed order and show at most one error: an invalid address first, then
		// an invalid confirmation, then a mismatch. An empty field gets errorFieldEmpty instead of
		// errorEmailInvalid. The address error goes on the EditText, while the other two go on the
		// confirmation layout.
		if(!emailValid){
			String mail = editProfileEmailBindingNonRci.emailEditText.getText().toString();
			int errorMessage = TextUtils.isEmpty(mail) ? R.string.errorFieldEmpty : R.string.errorEmailInvalid;
			editProfileEmailBindingNonRci.emailEditText.setError(getString(errorMessage));
		} else if (!email2Valid) {
			String mail = editProfileEmailBindingNonRci.emailConfirmationEditText.getText().toString();
			int errorMessage = TextUtils.isEmpty(mail) ? R.string.errorFieldEmpty : R.string.errorEmailInvalid;
			editProfileEmailBindingNonRci.emailConfirmationInputLayout.setError(getString(errorMessage));
		} else if (!TextUtils.equals(editProfileEmailBindingNonRci.emailConfirmationEditText.getText().toString(), editProfileEmailBindingNonRci.emailEditText.getText().toString())) {
			editProfileEmailBindingNonRci.emailConfirmationInputLayout.setError(getString(R.string.errorEmailsDoNotMatch));
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(editProfileEmailBindingNonRci != null) {
			// setText fires the field's text watchers, so the validator and onProfileValueChanged
			// run again on the restored text.
			if(savedInstanceState.containsKey(EDIT_PROFILE_ITEM_STATE)) {
				editProfileEmailBindingNonRci.emailEditText.setText(
						savedInstanceState.getString(EDIT_PROFILE_ITEM_STATE));
			}
			if (savedInstanceState.containsKey("EDIT_PROFILE_BACKGROUND_STATE")) {
				// True means the decorator state was 0 when saved, and it maps to setState(true),
				// i.e. determinate.
				setState(savedInstanceState.getBoolean("EDIT_PROFILE_BACKGROUND_STATE"));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(editProfileEmailBindingNonRci != null) {
			if(editProfileBackgroundDecorator != null) {
				// Stored only when a decorator exists; with no decorator the key is absent and
				// restore leaves the state alone.
				outState.putBoolean("EDIT_PROFILE_BACKGROUND_STATE",
						editProfileBackgroundDecorator.getState() == 0);
			}
			outState.putString(EDIT_PROFILE_ITEM_STATE,
					editProfileEmailBindingNonRci.emailEditText.getText().toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(editProfileBackgroundDecorator != null){
			editProfileBackgroundDecorator.onStop();
		}
	}

	@Override
	public void onSuccessEvent(){
		if(editProfileEmailBindingNonRci != null) {
			// The item id goes under ProfileActivity's simple class name as the key.
			// REORDER_TO_FRONT brings an existing ProfileActivity forward, and finish removes this
			// screen.
			Intent intent = Henson.with(NCIApplication.getInstance2()).gotoProfileActivity().build();
			intent.putExtra(ProfileActivity.class.getSimpleName(), itemId);
			intent.putExtra("EDIT_PROFILE_ITEM_RESULT", editProfileEmailBindingNonRci.emailEditText.getText().toString().trim());
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onSuccessProfile() {
		SnackBarUtil.getInstance().showLongRes(true, R.string.profileEmailUpdated);
		// The 2500 ms delay on the main looper lets the snackbar show before logout runs.
		new Handler(Looper.getMainLooper()).postDelayed(() -> NCIApplication.getInstance2().logout(false), 2500L);
	}

	@Override
	public void setState(boolean state) {
		if(editProfileEmailBindingNonRci != null) {
			if (state) {
				if (editProfileBackgroundDecorator != null) {
					editProfileBackgroundDecorator.setDeterminate();
				}
			} else {
				if (editProfileBackgroundDecorator == null) {
					editProfileBackgroundDecorator =
							new IndeterminateStateWidgetDecorator(
									editProfileEmailBindingNonRci.emailFormLayout,
									0);
				}
				editProfileBackgroundDecorator.setIndeterminate();
			}
		}
	}

	private void setEditorActionListeners() {
		if (editProfileEmailBindingNonRci != null) {
			editProfileEmailBindingNonRci.emailEditText.setOnEditorActionListener(
					(v, actionId, event) -> onEditorActionReceived(actionId, event)
			);
			addTextWatchers(editProfileEmailBindingNonRci.emailEditText);
		}
	}
}
