/*
 * Minimal screen on BaseActivity that inflates the shared test layout, so it gets the base addons
 * and theme choice, and ignores every BaseResultEvent in its main-thread handler.
 */
package org.valmedex.service.core.test.view;

import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.BaseActivity;

import resources.R;

public class TestActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseResult(events.BaseResultEvent result) {
    }
}
