package org.valmedex.service.nci.addvehicle.view;

import bundle.BundleBuilder;

import android.content.Context;
import android.content.Intent;

/**
 * The type Add vehicle activity IntentBuilder.
 */
public class AddVehicleActivity$$IntentBuilder {

    private BundleBuilder bundler = BundleBuilder.create();

    private Intent intent;

    public AddVehicleActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, AddVehicleActivity.class);
    }

    public Intent build() {
        intent.putExtras(bundler.build());

        return intent;
    }
}
