/*
 * Builds the explicit Intent that starts AddVehicleActivity through the Dart Henson Bundler. This
 * builder takes no extras, so build only merges the Bundler's bundle into the intent and returns
 * that same intent.
 */
package org.valmedex.service.nci.addvehicle.view;

import com.f2prateek.dart.henson.Bundler;

import android.content.Context;
import android.content.Intent;

/**
 * The type Add vehicle activity IntentBuilder.
 */
public class AddVehicleActivity$$IntentBuilder {

    private Bundler bundler = Bundler.create();

    private Intent intent;

    public AddVehicleActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, AddVehicleActivity.class);
    }

    public Intent build() {
        intent.putExtras(bundler.get());

        return intent;
    }
}
