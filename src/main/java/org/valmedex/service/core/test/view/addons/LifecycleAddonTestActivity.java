package org.valmedex.service.core.test.view.addons;

import android.os.Bundle;

import org.valmedex.service.core.view.AddonActivity;

import addons.LifecycleAddon;

import resources.R;

/**
 * Extends AddonActivity directly, so LifecycleAddon is the only addon attached here.
 */
public class LifecycleAddonTestActivity extends AddonActivity {

    @Override
    public void initializeAddons() {
        addAddOn(new LifecycleAddon());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
