/*
 * Base for toolbar screens with a save button. A click on the button runs validateData, which asks
 * the subclass's isValidData and then calls either onDataValidated or onErrorData.
 */
package org.valmedex.service.nci.garritix.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import resources.R;

public abstract class ActionToolbarActivity extends BaseToolBarActivity
{
    protected TextView tvSaveButton;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // findViewById needs the content view in place, so the lookup comes after super.onCreate
        // has done the base class's setup.
        tvSaveButton = findViewById(R.id.SAVE_BUTTON);
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.NAVIGATION_ICON);
        tvSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });

    }

    public abstract void onDataValidated();

    public abstract void onErrorData();


    public abstract boolean isValidData();

    /**
     * The text colour is changed together with the enabled state, so the two always match. Call
     * this only after onCreate, because tvSaveButton is null before then.
     */
    protected void setHeaderButtonEnabled(final boolean enabled)
    {
        tvSaveButton.setEnabled(enabled);

        if(enabled)
            tvSaveButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.TEXT_ENABLED, null));
        else
            tvSaveButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.TEXT_DISABLED, null));
    }
    /**
     * Each call runs exactly one of the two callbacks, and isValidData chooses which.
     */
    protected void validateData()
    {
        if(isValidData())
            onDataValidated();
        else
            onErrorData();
    }
}
