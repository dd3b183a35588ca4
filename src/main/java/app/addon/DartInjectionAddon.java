package app.addon;

import android.os.Bundle;

import com.f2prateek.dart.Dart;

import app.ui.base.BaseViewCallbacks;
import org.valmedex.service.core.view.AddonActivity;

/**
 * Lifecycle addon that injects the activity's intent extras with Dart during onCreate.
 */
public class DartInjectionAddon extends BaseViewCallbacks {

    public DartInjectionAddon() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, AddonActivity activity) {
        Dart.inject(activity);
    }
}
