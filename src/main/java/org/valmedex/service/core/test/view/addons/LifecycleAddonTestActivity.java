/*
 * Test screen that registers a LifecycleAppCompatAddon in initializeAddons, without calling
 * super.initializeAddons, and inflates the shared test layout after super.onCreate has run. It
 * adds no behavior of its own beyond that addon and layout.
 */
package org.valmedex.service.core.test.view.addons;

import android.os.Bundle;

import org.valmedex.service.core.view.AddonActivity;

import app.addon.LifecycleAppCompatAddon;

import resources.R;

/**
 * Extends AddonActivity directly, so LifecycleAppCompatAddon is the only addon attached here.
 */
public class LifecycleAddonTestActivity extends AddonActivity {

    @Override
    public void initializeAddons() {
        addAddOn(new LifecycleAppCompatAddon());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
