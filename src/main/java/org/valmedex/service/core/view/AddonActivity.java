package org.valmedex.service.core.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.addon.ActivityEventListener;
import events.ServiceEvent;
import app.ui.base.BaseViewCallbacks;

/**
 * Activity made of addons: initializeAddons registers them when the activity is created, and each
 * lifecycle callback is then passed to every addon in the order it was added.
 */
public class AddonActivity extends AppCompatActivity {

    private final List<ActivityEventListener> addons = new ArrayList<>();

    /**
     * Called from onCreate, before the addons receive onCreate. Subclasses add their addons here.
     */
    public void initializeAddons() {
    }

    public void addAddOn(ActivityEventListener addon) {
        addons.add(addon);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initializeAddons();
        super.onCreate(savedInstanceState);
        for (ActivityEventListener addon : addons) {
            addon.onCreate(savedInstanceState, this);
        }
        onCreateContent();
    }

    /**
     * Called at the end of onCreate, once the addons have received it: a screen that builds its
     * views sets them here, so they exist before the subclasses' onCreate code and its observers run.
     */
    protected void onCreateContent() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityEventListener addon : addons) {
            addon.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityEventListener addon : addons) {
            addon.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        for (ActivityEventListener addon : addons) {
            addon.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (ActivityEventListener addon : addons) {
            addon.onPreStop(this);
        }
        super.onStop();
        for (ActivityEventListener addon : addons) {
            addon.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        for (ActivityEventListener addon : addons) {
            addon.onPreDestroy(this);
        }
        super.onDestroy();
        for (ActivityEventListener addon : addons) {
            addon.onDestroy(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivityEventListener addon : addons) {
            addon.onSaveInstanceState(outState, this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (ActivityEventListener addon : addons) {
            addon.onRestoreInstanceState(savedInstanceState, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityEventListener addon : addons) {
            addon.onActivityResult(requestCode, resultCode, data, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityEventListener addon : addons) {
            addon.onNewIntent(intent, this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        dispatchContentView(findViewById(android.R.id.content));
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        dispatchContentView(view);
    }

    private void dispatchContentView(View view) {
        for (ActivityEventListener addon : addons) {
            addon.setContentView(view, this);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        for (ActivityEventListener addon : addons) {
            addon.setTitle(title, this);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The text is set directly, so the addons are not also told through setTitle(CharSequence).
        super.setTitle(getText(titleId));
        for (ActivityEventListener addon : addons) {
            addon.setTitle(titleId, this);
        }
    }

    /**
     * An addon that handles Back (BaseViewCallbacks.onBackPressed returns true) consumes it.
     */
    @Override
    public void onBackPressed() {
        for (ActivityEventListener addon : addons) {
            if (addon instanceof BaseViewCallbacks && ((BaseViewCallbacks) addon).onBackPressed(this)) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoNothing(ServiceEvent event) {
        // Do nothing
    }
}
