/*
 * Implements every ActivityEventListener callback with an empty body, so a subclass overrides only
 * the lifecycle events it needs and inherits no-ops for the rest. It also adds onBackPressed,
 * which returns false unless overridden.
 */
package app.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.addon.ActivityEventListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.valmedex.service.core.view.AddonActivity;

public abstract class BaseViewCallbacks implements ActivityEventListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onResume(@NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState, @NonNull AddonActivity activity) {
        // No-op
    }

    /**
     * onStart and onStop accept a null activity, unlike most other callbacks here, so overrides
     * must handle that case.
     */
    @Override
    public void onStart(@Nullable AddonActivity activity) {
        // No-op
    }

    @Override
    public void onPause(@NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onStop(@Nullable AddonActivity activity) {
        // No-op
    }

    @Override
    public void onDestroy(@NonNull AddonActivity activity) {
        // No-op
    }

    /**
     * The request code, result code and data are ignored here; a subclass that needs activity
     * results must override this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onPreStop(@NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onPreDestroy(@NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void onNewIntent(@NonNull Intent newIntent, @NonNull AddonActivity activity) {
        // No-op
    }

    /**
     * Both setTitle overloads do nothing here, so a title passed through this listener has no
     * effect unless a subclass overrides them.
     */
    @Override
    public void setTitle(int titleId, @NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void setTitle(@Nullable CharSequence title, @NonNull AddonActivity activity) {
        // No-op
    }

    @Override
    public void setContentView(@NonNull View view, @NonNull AddonActivity activity) {
        // No-op
    }

    // This method is not defined in the interface
    public boolean onBackPressed(@NonNull AddonActivity activity) {
        // This method does not override the interface, so it can only be reached through a
        // BaseViewCallbacks reference, not an ActivityEventListener one.
        return false;
    }
}
