/*
 * Test screen that exposes its toolbar interactions as public fields for inspection.
 * initializeAddons builds a ToolBarAddonImpl with home-as-up enabled and the toolbar, options-menu
 * and title view ids, keeps it in toolbarAddon, and routes its home clicks to onHomeClicked, which
 * sets navigatedBack. onCreate inflates the toolbar test layout and binds two buttons; each click
 * flips its boolean and pushes the new value to the matching toggle on the addon.
 */
package org.valmedex.service.core.test.view.addons;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.valmedex.service.core.view.AddonActivity;

import toolbar.ToolBarAddon;
import toolbar.ToolBarAddonImpl;

import resources.R;

public class ToolBarAddonTestActivity extends AddonActivity {

    public Button firstToggleButton;
    public boolean firstToggleState;

    public Button secondToggleButton;
    public boolean secondToggleState;

    public boolean navigatedBack;
    public ToolBarAddon toolbarAddon;

    /**
     * Both toggle states start true, so the first click on either button sends false to the addon;
     * navigatedBack stays false until a home click.
     */
    public ToolBarAddonTestActivity() {

        super();
        firstToggleButton = null;
        firstToggleState = true;

        secondToggleButton = null;
        secondToggleState = true;

        navigatedBack = false;
    }

    public void onHomeClicked() {
        navigatedBack = true;
    }

    public void onFirstToggleClicked() {

        firstToggleState = !firstToggleState;

        toolbarAddon.setFirstToggleEnabled(firstToggleState);
    }

    public void onSecondToggleClicked() {

        secondToggleState = !secondToggleState;

        toolbarAddon.setSecondToggleEnabled(secondToggleState);
    }

    @Override
    public void initializeAddons() {
        // The assignment inside the call keeps the addon reachable for the toggle handlers and for
        // setting the home listener right after.
        addAddOn(toolbarAddon = new ToolBarAddonImpl(true, R.id.generic_toolbar, R.id.toolbarOptionsMenu, R.id.toolbarTitle));
        toolbarAddon.setOnHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomeClicked();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_toolbar);

        firstToggleButton = findViewById(R.id.test_first_toggle);
        firstToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstToggleClicked();
            }
        });

        secondToggleButton = findViewById(R.id.test_second_toggle);
        secondToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondToggleClicked();
            }
        });
    }
}
