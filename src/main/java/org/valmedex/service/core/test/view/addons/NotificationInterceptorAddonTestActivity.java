/*
 * Screen that only inflates the shared test layout, inheriting BaseActivity's addon set,
 * process-lifecycle observation and theme choice in setContentView.
 */
package org.valmedex.service.core.test.view.addons;

import android.os.Bundle;

import org.valmedex.service.core.view.BaseActivity;

import resources.R;

public class NotificationInterceptorAddonTestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
