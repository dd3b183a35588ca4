/*
 * Lifecycle callbacks that each receive their AddonActivity. BaseCardView drives its attach state
 * from onCreate, onStart, onResume, onPause, onStop and onDestroy and leaves the other five empty.
 */
package org.valmedex.service.core.view.cardview;

import android.os.Bundle;
import android.view.View;

import org.valmedex.service.core.view.AddonActivity;

public interface CardViewLifecycle {
    void onCreate(Bundle savedInstanceState, AddonActivity parentAddonActivity);

    void onDestroy(AddonActivity parentAddonActivity);

    void onPause(AddonActivity parentAddonActivity);

    void onPreDestroy(AddonActivity parentAddonActivity);

    void onPreStop(AddonActivity parentAddonActivity);

    void onRestoreInstanceState(Bundle savedInstanceState, AddonActivity parentAddonActivity);

    void onResume(AddonActivity parentAddonActivity);

    void onSaveInstanceState(Bundle outState, AddonActivity parentAddonActivity);

    void onStart(AddonActivity parentAddonActivity);

    void onStop(AddonActivity parentAddonActivity);

    void setContentView(View view, AddonActivity parentAddonActivity);



}
