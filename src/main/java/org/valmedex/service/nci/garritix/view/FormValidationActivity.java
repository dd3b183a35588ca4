package org.valmedex.service.nci.garritix.view;

import resources.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Activity that validate data on save
 */
public abstract class FormValidationActivity extends BaseToolBarActivity {

    protected TextView tvSaveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout in place after super.onCreate must contain saveButton, or setting the
        // listener throws NullPointerException.
        tvSaveButton = findViewById(R.id.saveButton);
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.toolbarNavigationIcon);
        tvSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });
    }

    /**
     * Validate data for current Activity
     *
     * @return if data is valid, true is returned, otherwise false
     */
    public abstract boolean isValidData();

    /**
     * Called when data is not valid
     */
    public abstract void onErrorData();

    /**
     * called when data is valid
     */
    public abstract void onDataValidated();

    /**
     * Keeps the text colour in step with the enabled state, so a disabled button also looks
     * disabled.
     */
    protected void setHeaderButtonEnabled(boolean state) {
        tvSaveButton.setEnabled(state);
        if (state) {
            tvSaveButton.setTextColor(ResourcesCompat.getColor(getResources(),
                    R.color.textEnabled, null));
        } else {
            tvSaveButton.setTextColor(ResourcesCompat.getColor(getResources(),
                    R.color.textDisabled, null));
        }
    }

    /**
     * Check if current Activity data is valid, if true then is called {@link #onDataValidated()} otherwise {@link #onErrorData()}
     */
    protected void validateData() {
        // Exactly one of the two callbacks runs for each save tap.
        if (isValidData()) onDataValidated();
        else onErrorData();
    }
}
