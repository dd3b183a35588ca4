package app.addon;

import android.os.Bundle;

import com.f2prateek.dart.Dart;

import app.ui.base.BaseViewCallbacks;
import org.valmedex.service.core.view.AddonActivity;

/**
 * Lifecycle addon that only passes the activity to Dart.Finder during onCreate.
 */
public class DartInjectionAddon extends BaseViewCallbacks {

    public DartInjectionAddon() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, AddonActivity activity) {
        Dart.Finder(activity);
    }
}
