/*
 * Screen for entering one line of text, configured by extras for title, preset text, hint, length
 * limit and event type. onCreate applies the title, finds the views, installs the length filter
 * and text watcher, and then sets the confirm view's starting state. Confirm stays disabled while
 * the trimmed input is empty. After validation, the result is published through the
 * ResultViewModel supplied by the view-model addon.
 */
package org.valmedex.service.nci.garritix.view.edittext;

import resources.R;

import app.ui.binding.EditTextBinding;

import app.viewmodel.addon.ViewModelAddon;

import refresh.PullRefreshAddon;

import app.ui.result.ResultHandler;
import app.ui.result.ResultViewModel;

import analytics3.AnalyticsScreen;

import app.view.profile.ProfileView;

import org.valmedex.service.nci.garritix.view.FormValidationActivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Activity that allows a user to enter a text.
 */

public class EditTextActivity extends FormValidationActivity implements ProfileView
{
	public String title;
	public String text;

	/**
	 * A value of 0 or less means no length limit.
	 */
	public int maximumCharacters = 0;
	public String hint;
	public String eventType;

	protected TextInputLayout inputLayout;
	protected TextInputEditText inputEditText;

	private ViewModelAddon modelProvider;
	private EditTextBinding binding;
	private TextView confirmView = null;

	private void initializeListeners()
	{
		// With maximumCharacters 140, typing stops at 140 characters. setFilters replaces any
		// filters already on the field.
		if(maximumCharacters > 0)
			inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maximumCharacters) });
		inputEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(final Editable s)
			{
				// Trimming means input made only of spaces, such as "   ", still counts as empty
				// and keeps confirm disabled.
				String input = s.toString().trim();
				propagateEnabled(EditTextActivity.this, !input.isEmpty());
			}
		});
	}

	private void initializeViews()
	{
		inputLayout = findViewById(R.id.Ja);
		inputEditText = findViewById(R.id.Ia);
		// TextUtils.isEmpty also covers a null extra, so a missing text or hint leaves the view's
		// default in place.
		if(!TextUtils.isEmpty(text))
		{
			inputEditText.setText(text);
		}
		if(!TextUtils.isEmpty(hint))
		{
			inputLayout.setHint(hint);
		}
		// setConfirmEnabled dereferences confirmView, so this lookup must happen before the
		// watcher fires or setInputEnabled runs.
		confirmView = findViewById(R.id.pB);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!TextUtils.isEmpty(title))
		{
			setTitle(title);
		}

		// Views are initialized before listeners, because initializeListeners uses inputEditText.
		initializeViews();

		initializeListeners();

		// Preset text turns confirm on; an empty field turns it off.
		setInputEnabled(true);
	}

	static void propagateEnabled(final EditTextActivity activity, final boolean enabled)
	{
		activity.setConfirmEnabled(enabled);
	}

	/**
	 * Toggles clickability along with enabled state, so a disabled confirm view also ignores taps.
	 */
	private void setConfirmEnabled(final boolean enabled) {
		confirmView.setEnabled(enabled);
		confirmView.setClickable(enabled);
	}


	/**
	 * Returns whether the trimmed input is empty.
	 */
	public boolean isInputEmpty()
	{
		String inputValue = getDescription();
		return inputValue.isEmpty();
	}

	public void setInputEnabled(boolean enabled)
	{
		// Confirm is on only when enabled is true and the trimmed input is non-empty.
		setConfirmEnabled(!isInputEmpty() && enabled);
	}

	private ResultHandler getViewModel()
	{
		return (ResultHandler) modelProvider.getModel(ResultViewModel.class);
	}

	@Override
	public void close()
	{
		finish();
	}

	@Override
	public String getHeaderTitle()
	{
		return eventType;
	}

	@Override
	public String getDescription()
	{
		// Trims surrounding whitespace, so isInputEmpty and isValidData both judge the trimmed
		// value.
		return inputEditText.getText().toString().trim();
	}

	@Override
	public View getContentLayout()
	{
		// binding is assigned only here, and initializeAddons reads binding.pullRefresh, so this
		// must run before addons are registered.
		binding = EditTextBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public AnalyticsScreen getScreenName()
	{
		return AnalyticsScreen.EDIT_TEXT;
	}

	@Override
	public boolean isValidData()
	{
		return !isInputEmpty();
	}

	@Override
	public void onDataValidated()
	{
		getViewModel().publishResult();
	}

	@Override
	public void onErrorData()
	{

	}

	/**
	 * Registers the addons of this screen.
	 */
	@Override
	public void initializeAddons()
	{
		super.initializeAddons();

		addAddOn(new PullRefreshAddon(this, binding.pullRefresh));

		// The addon is stored in modelProvider, which getViewModel uses to fetch the
		// ResultViewModel.
		addAddOn(modelProvider = new ViewModelAddon(ResultViewModel.class)
		{
			@Override
			public ViewModelProvider.Factory getFactory(final Class modelClass)
			{
				return null;
			}
		});


	}
}
