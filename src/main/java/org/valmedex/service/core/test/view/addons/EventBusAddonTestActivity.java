/*
 * Test screen whose initializeAddons attaches only an EventBusAddon, without calling super, and
 * records in the public testReceived flag when an Error event is delivered on the main thread.
 */
package org.valmedex.service.core.test.view.addons;

import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.AddonActivity;

import app.addon.EventBusAddon;

import resources.R;

public class EventBusAddonTestActivity extends AddonActivity {

    /**
     * Starts false; onDoTest sets it to true and nothing resets it.
     */
    public boolean testReceived = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoTest(Error test) {

        testReceived = true;
    }

    @Override
    public void initializeAddons() {
        addAddOn(new EventBusAddon());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
